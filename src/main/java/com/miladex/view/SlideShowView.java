package com.miladex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Home banner container. MainActivity only declares a field of this type.
 */
public class SlideShowView extends FrameLayout {

	/**
	 * Only the framework constructors; nothing is added to FrameLayout's behaviour.
	 */
	public SlideShowView(Context context) {
		super(context);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
