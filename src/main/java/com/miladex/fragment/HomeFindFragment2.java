/*
 * Hosts a two-page pager, course list first and school list second, switched by a radio group. The
 * pager is built in a runnable posted to the view. The page listener and the radio listener keep
 * each other in step: swiping checks the matching button and swaps the bar background, and
 * checking a button moves the pager and closes the other page's filter panel if it is open. The
 * public helpers reach the pages through the adapter's getItem.
 */
package com.miladex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;

import java.util.ArrayList;

public class HomeFindFragment2 extends Fragment {
	
	@SuppressWarnings("unused")
	private int onCreate_Count;
	@SuppressWarnings("unused")
	private int onCreateView_Count;
	@SuppressWarnings("unused")
	private int onActivityCreated_Count;
	private View view;
	private ViewPager viewPager;
	private RadioGroup orderRadio;
	
	private ArrayList<Fragment> orderFragmentList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreate_Count++;
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = LayoutInflater.from(getActivity()).inflate(
				R.layout.fragment_find2, null);
		viewPager = (ViewPager) view.findViewById(R.id.lvFindList);
		orderRadio = (RadioGroup) view.findViewById(R.id.order_radio);
		ViewUtils.inject(this, view);
		onCreateView_Count++;
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		onActivityCreated_Count++;
		// support-v4 r7's pager adapter runs the fragment manager's pending transactions inside
		// setAdapter, which the manager refuses while it is still adding this fragment.
		view.post(new Runnable() {
			@Override
			public void run() {
				initPager();
			}
		});
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Creates a new page list with new fragments on every call.
	 */
	private void initPager() {
		orderFragmentList = new ArrayList<Fragment>();
		orderFragmentList.add(new FindCourseFragment());
		orderFragmentList.add(new FindSchoolFragment());
		// The pager reuses the pages it finds in the fragment manager, so instantiateItem stores the
		// page it shows and getItem returns it: the hide and state helpers below reach that page.
		FragmentPagerAdapter fAdapter = new FragmentPagerAdapter(getFragmentManager()) {
			@Override
			public int getCount() {
				return orderFragmentList.size();
			}
			@Override
			public Fragment getItem(int position) {
				return orderFragmentList.get(position);
			}
			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				Fragment fragment = (Fragment) super.instantiateItem(container, position);
				orderFragmentList.set(position, fragment);
				return fragment;
			}
		};
		// ViewPager raises limits below 1 to 1, so the neighbouring page is still kept.
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(fAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Page 0 pairs with rb_detail and fx_marquee2, and page 1 pairs with rb_store and
				// fx_marquee.
				switch (position) {
				case 0:
					orderRadio.check(R.id.rb_detail);
					orderRadio.setBackgroundResource(R.drawable.fx_marquee2);
					break;
				case 1:
					orderRadio.check(R.id.rb_store);
					orderRadio.setBackgroundResource(R.drawable.fx_marquee);
					break;
				}
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		orderRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group,
					int checkedId) {
				// Switching to the course page closes the school page's filter panel, and
				// switching to the school page closes the course page's panel.
				switch (checkedId) {
				case R.id.rb_detail:
					viewPager.setCurrentItem(0);
					orderRadio.setBackgroundResource(R.drawable.fx_marquee2);
					if (getSchoolWindowState()) {
						hideSchoolWd();
					}
					
					break;

				case R.id.rb_store:
					viewPager.setCurrentItem(1);
					orderRadio.setBackgroundResource(R.drawable.fx_marquee);
					if (getCourseWindowState()) {
						hideCourseWd();
					}
					
					break;
				}

			}
		});
		// Opens on the school page. Checking rb_store also fires the radio listener, which sets
		// the same page and background again.
		viewPager.setCurrentItem(1);
		orderRadio.check(R.id.rb_store);
	}
	/** 隐藏课程列表界面的筛选条件界面 */
	public void hideCourseWd() {
		((FindCourseFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(0)).hideWindow();
	}
	/** 隐藏机构列表界面的筛选条件界面 */
	public void hideSchoolWd() {
		((FindSchoolFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(1)).hideWindow();
	}
	/** 获取课程列表界面筛选条件界面的显示状态 */
	public boolean getCourseWindowState(){
		// viewPager is null until onCreateView runs, and in that case the panel is reported as
		// hidden.
		if (viewPager != null) {
			return ((FindCourseFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(0)).getWindowState();
		}
		return false;
	}
	/** 获取机构列表界面筛选条件界面的显示状态 */
	public boolean getSchoolWindowState(){
		// Same guard as the course helper, here checking the school page at index 1.
		if (viewPager != null) {
			return ((FindSchoolFragment)((FragmentPagerAdapter)viewPager.getAdapter()).getItem(1)).getWindowState();
		}
		return false;
	}
	
}
