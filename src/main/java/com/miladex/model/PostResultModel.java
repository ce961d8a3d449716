package com.miladex.model;

import android.content.Context;

import com.miladex.utils.Common;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses a server reply of the form {"success":..,"msg":..} and shows the toast matching its code.
 * The fields are static and shared by all calls. Each call first sets success false and msg 0, so a
 * reply that lacks a field or does not parse is read on its own, not with the previous call's values.
 */
public class PostResultModel {
	private static String msgStr;
	private static int msg;
	private static String renum;
	private static boolean success;
	private static JSONObject jo;

	/**
	 * With success true, msg 1 shows toast_1 and 2 shows toast_2. With success false, -1 shows
	 * toast_4, -2 toast_5, 0 toast_0 and 3 toast_3. Any other code shows nothing. Returns msg.
	 */
	public static int getPostResutlStr(Context context, String obj,
			String toast_0, String toast_1, String toast_2, String toast_3,
			String toast_4, String toast_5) {
		success = false;
		msg = 0;
		try {
			jo = new JSONObject(obj);
			success = jo.getBoolean("success");
			msg = jo.getInt("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (success) {
			if (msg == 1) {
				Common.showMessage(context, toast_1);
			} else if (msg == 2) {
				Common.showMessage(context, toast_2);
			}
		} else if (msg == -1) {
			Common.showMessage(context, toast_4);
		} else if (msg == -2) {
			Common.showMessage(context, toast_5);
		} else if (msg == 0) {
			Common.showMessage(context, toast_0);
		} else if (msg == 3) {
			Common.showMessage(context, toast_3);
		}
		System.out.println(msg);
		return msg;
	}

	public static int getPostResutl(Context context, String obj,
			String toast_0, String toast_1, String toast_2, String toast_3,
			String toast_4, String toast_5) {
		success = false;
		msg = 0;
		try {
			jo = new JSONObject(obj);
			success = jo.getBoolean("success");
			// success is read before msg. A reply without "msg" still updates success but leaves
			// msg at 0.
			msg = jo.getInt("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A true success shows toast_0 whatever msg holds. Otherwise -k shows toast_k for k from 1
		// to 5.
		if (success) {
			// {"success":true}
			Common.showMessage(context, toast_0);
		} else if (msg == -1) {
			Common.showMessage(context, toast_1);
		} else if (msg == -2) {
			Common.showMessage(context, toast_2);
		} else if (msg == -3) {
			Common.showMessage(context, toast_3);
		} else if (msg == -4) {
			Common.showMessage(context, toast_4);
		} else if (msg == -5) {
			Common.showMessage(context, toast_5);
		}
		System.out.println(msg);
		return msg;
	}

	/**
	 * Returns {msg, renum} as strings. Both stay null if success, msg or renum is missing. Toasts
	 * appear only on failure, with -k mapping to toast_k; toast_0 is never shown.
	 */
	public static String[] getPostResutlArray(Context context, String obj,
			String toast_0, String toast_1, String toast_2, String toast_3,
			String toast_4, String toast_5) {
		String info[] = new String[2];
		success = false;
		msg = 0;
		try {
			jo = new JSONObject(obj);
			success = jo.getBoolean("success");
			msg = jo.getInt("msg");
			renum = jo.getString("renum");
			info[0] = String.valueOf(msg);
			info[1] = renum;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (!success) {
			if (msg == -1) {
				Common.showMessage(context, toast_1);
			} else if (msg == -2) {
				Common.showMessage(context, toast_2);
			} else if (msg == -3) {
				Common.showMessage(context, toast_3);
			} else if (msg == -4) {
				Common.showMessage(context, toast_4);
			} else if (msg == -5) {
				Common.showMessage(context, toast_5);
			}
		}
		System.out.println(msg);
		return info;
	}

}
