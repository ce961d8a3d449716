/*
 * Static helpers used across screens: short toasts, a jump to the login screen, a dialog that asks
 * before dialling, phone and email format checks, and turning a seconds-timestamp string into a
 * date with dots or dashes.
 */
package com.miladex.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.miladex.activity.MyLoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 公共方法
 */
public class Common {

	public static void showMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 无网络提示
	 */
	public static void showMessageNotNwt(Context context) {
		showMessage(context, "网络不可用，请检查网络！");
	}

	/**
	 * 未登录时跳转到登录界面
	 */
	public static void leaveForLogin_Default(Context context) {
		context.startActivity(new Intent(context, MyLoginActivity.class));
	}

	/**
	 * 确认后拨打电话
	 */
	public static void MakingCall2(final Context context, String title,
			String message, final String phone) {
		// The dialer starts only after "确定" is tapped and only when phone is non-empty.
		// ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!TextUtils.isEmpty(phone)) {
							context.startActivity(new Intent(Intent.ACTION_DIAL,
									Uri.parse("tel:" + phone)));
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * 手机号码
	 */
	public static boolean isMobile(String mobile) {
		// The number must be eleven digits, starting with 1 followed by 3–9. "13812345678" passes,
		// "12812345678" fails, and null returns false.
		return mobile != null && Pattern.matches("^1[3-9]\\d{9}$", mobile);
	}

	/**
	 * 手机号码或固定电话
	 */
	public static boolean isMobile2(String phone) {
		// A landline is also accepted: 0, two or three more digits, an optional dash, then 7 or 8
		// digits, as in "010-12345678".
		return phone != null
				&& Pattern.matches("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$", phone);
	}

	/**
	 * 邮箱，空串视为未填写
	 */
	public static boolean isEmail(String email) {
		// TextUtils.isEmpty also counts null as blank, so null returns true as well.
		return TextUtils.isEmpty(email)
				|| Pattern.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$", email);
	}

	/**
	 * 秒数转 yyyy.MM.dd
	 */
	public static String getByTimeDatePoint(String time) {
		return formatSeconds(time, "yyyy.MM.dd");
	}

	/**
	 * 秒数转 yyyy-MM-dd
	 */
	public static String getByTimeDateAcross(String time) {
		return formatSeconds(time, "yyyy-MM-dd");
	}

	private static String formatSeconds(String time, String pattern) {
		if (TextUtils.isEmpty(time)) {
			return "";
		}
		try {
			// The input is seconds, so it is multiplied by 1000 for Date. With the device in UTC,
			// "86400" gives one day after the epoch. Surrounding spaces are trimmed, and
			// non-numeric text yields "".
			return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(time.trim()) * 1000));
		} catch (NumberFormatException e) {
			return "";
		}
	}
}
