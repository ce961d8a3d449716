package com.miladex.screen;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * A filter panel the find screens declare but never build.
 */
public class ViewRight extends LinearLayout implements ViewBaseAction {

	public ViewRight(Context context) {
		super(context);
	}

	/**
	 * This panel is empty, and show and hide do nothing.
	 */
	@Override
	public void show() {
	}

	@Override
	public void hide() {
	}
}
