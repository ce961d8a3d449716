package com.miladex.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The order screens' pager, declared in their layouts.
 */
public class MyViewPager extends LazyViewPager {

	public MyViewPager(Context context) {
		super(context);
	}

	/**
	 * Only the framework constructors are forwarded; layout inflation uses the two-argument one.
	 */
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
