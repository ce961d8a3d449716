package com.miladex.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The support ViewPager with its own page change listener type, which the order screens pass to
 * the inherited setOnPageChangeListener. The support library keeps at least one page on each side
 * of the current one.
 */
public class LazyViewPager extends ViewPager {

	public LazyViewPager(Context context) {
		super(context);
	}

	/**
	 * The constructor layout XML inflation uses.
	 */
	public LazyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Declares the same three methods as the parent interface, so any implementation is also a
	 * ViewPager listener and must provide all three.
	 */
	public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
		void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

		void onPageSelected(int position);

		void onPageScrollStateChanged(int state);
	}
}
