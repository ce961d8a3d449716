/*
 * Shows a modal loading dialog built in code, with a spinner and an optional message line. The
 * dialog currently shown is kept in a static field, so each show first dismisses the previous one.
 */
package com.miladex.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框，同一时间只显示一个
 */
public class CustomProgress extends Dialog {

	private static CustomProgress customProgress;

	public CustomProgress(Context context) {
		super(context);
	}

	public static CustomProgress show(Context context, CharSequence message,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// Dismissing first means a second call replaces the visible dialog instead of stacking
		// another one over it.
		dismiss(context);
		customProgress = new CustomProgress(context);
		customProgress.requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(40, 40, 40, 40);
		layout.addView(new ProgressBar(context));
		// A null or empty message shows the spinner alone.
		if (!TextUtils.isEmpty(message)) {
			TextView tvMessage = new TextView(context);
			tvMessage.setText(message);
			layout.addView(tvMessage);
		}
		customProgress.setContentView(layout);
		customProgress.setCancelable(cancelable);
		// Touching outside never closes the dialog. Back cancels it only when cancelable is true,
		// and that cancel calls cancelListener.
		customProgress.setCanceledOnTouchOutside(false);
		customProgress.setOnCancelListener(cancelListener);
		customProgress.show();
		return customProgress;
	}

	/**
	 * 关闭正在显示的对话框，没有时什么也不做
	 */
	public static void dismiss(Context context) {
		if (customProgress != null) {
			customProgress.dismiss();
			// Clearing the field makes a repeated dismiss do nothing and releases the dialog along
			// with its context.
			customProgress = null;
		}
	}
}
