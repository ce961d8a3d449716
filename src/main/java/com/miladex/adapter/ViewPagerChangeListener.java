/*
 * Keeps a page counter label in step with a ViewPager and redraws the pager's container while
 * pages scroll. onPageSelected writes the 1-based page over length, so position 2 of 5 pages shows
 * 3/5.
 */
package com.miladex.adapter;

import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ViewPagerChangeListener implements ViewPager.OnPageChangeListener{

	
	private RelativeLayout viewPagerContainer;
	private TextView ivCourseImgArr;
	private int length;
	
	public ViewPagerChangeListener(RelativeLayout viewPagerContainer,
			TextView ivCourseImgArr, int length) {
		super();
		this.viewPagerContainer = viewPagerContainer;
		this.ivCourseImgArr = ivCourseImgArr;
		this.length = length;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// The container is optional; when it is null the redraw is skipped.
		if (viewPagerContainer != null)
			viewPagerContainer.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		ivCourseImgArr.setText((position+1)+"/"+length);
		System.out.println("onPageSelected "+position);
	}

}
