/*
 * A horizontal bar of equal-width toggle buttons, one per panel; checking a button shows its panel
 * in a focusable popup below the bar. At most one popup is open: every click first dismisses the
 * current one, and onDismiss unchecks the tab that opened it and calls hide on panels that
 * implement ViewBaseAction. The last shown position and button are kept for onDismiss, and
 * getState and onPressBack let the host close the popup on a back press.
 */
package com.miladex.screen;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 筛选栏：每个标题一个切换按钮，点击在栏下弹出对应的面板，再点一次或按返回关闭
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {
	private Context mContext;
	private ArrayList<ToggleButton> mToggleButton = new ArrayList<ToggleButton>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private PopupWindow popupWindow;
	private ToggleButton selectedButton;
	/**
	 * Index of the panel in the current popup; onDismiss reads it to find the panel to hide.
	 */
	private int selectPosition;

	public ExpandTabView(Context context) {
		super(context);
		init(context);
	}

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Called again on every resume with new panels, so the old tabs are dropped first. Title i goes
	 * with panel i.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		onPressBack();
		removeAllViews();
		mToggleButton.clear();
		mViewArray.clear();
		// The loop runs over the panels, so textArray needs at least as many titles; extra titles
		// are ignored.
		for (int i = 0; i < viewArray.size(); i++) {
			final int position = i;
			ToggleButton tButton = new ToggleButton(mContext);
			tButton.setText(textArray.get(i));
			tButton.setTextOn(textArray.get(i));
			tButton.setTextOff(textArray.get(i));
			tButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicking the open tab unchecks it and closes its popup, so nothing reopens;
					// clicking another tab closes the old popup, whose onDismiss unchecks the old
					// tab, then opens the new one.
					onPressBack();
					if (((ToggleButton) view).isChecked()) {
						showPopup(position);
					}
				}
			});
			// Zero width with weight 1 splits the bar evenly among the tabs.
			addView(tButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mToggleButton.add(tButton);
			mViewArray.add(viewArray.get(i));
		}
	}

	private void showPopup(int position) {
		selectPosition = position;
		selectedButton = mToggleButton.get(position);
		View view = mViewArray.get(position);
		// A panel shown in an earlier popup is detached first, because a view can have only one
		// parent.
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		// Focusable, so the filter's text box can be typed into; a tap outside or the back key
		// then closes the popup and onDismiss unchecks the tab.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popupWindow.setOnDismissListener(this);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).show();
		}
		popupWindow.showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		// Runs for every dismissal, including outside taps and the back key, so the tab is
		// unchecked however the popup closes.
		selectedButton.setChecked(false);
		View view = mViewArray.get(selectPosition);
		if (view instanceof ViewBaseAction) {
			((ViewBaseAction) view).hide();
		}
	}

	/**
	 * Closes the open panel and unchecks its tab; returns whether one was open.
	 */
	public boolean onPressBack() {
		if (getState()) {
			popupWindow.dismiss();
			return true;
		}
		return false;
	}

	/** 是否有面板正在显示 */
	public boolean getState() {
		return popupWindow != null && popupWindow.isShowing();
	}

	public String getTitle(int position) {
		// Returns the button's current text, which setTitle may have replaced.
		return mToggleButton.get(position).getText().toString();
	}

	/**
	 * All three texts are set, otherwise the toggle would switch back to its old on or off label
	 * the next time its state changes.
	 */
	public void setTitle(String title, int position) {
		ToggleButton tButton = mToggleButton.get(position);
		tButton.setText(title);
		tButton.setTextOn(title);
		tButton.setTextOff(title);
	}
}
