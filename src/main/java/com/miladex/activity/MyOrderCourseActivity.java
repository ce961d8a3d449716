/*
 * Shows course orders as five swipeable fragment pages tied to a radio group of tabs. Each page
 * change checks the matching radio button, and each radio check moves the pager to the matching
 * page, so the two stay in step whichever one the user touches. The fragment list order fixes the
 * page indexes that both switch statements rely on.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.fragment.MyOrderCourseCmtFragment;
import com.miladex.fragment.MyOrderCourseCompeletFragment;
import com.miladex.fragment.MyOrderCourseNoPayFragment;
import com.miladex.fragment.MyOrderCourseOverFragment;
import com.miladex.fragment.MyOrderCourseUsefulFragment;
import com.miladex.view.LazyViewPager;
import com.miladex.view.MyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MyOrderCourseActivity extends FragmentActivity {
	private TextView tvSchNewChoFavTitle;

	/**
	 * Order here defines the page index: 0 no-pay, 1 useful, 2 comment, 3 complete, 4 over,
	 * matching both switches below.
	 */
	private ArrayList<Fragment> orderFragmentList;

	private MyViewPager viewPager;
	private RadioGroup orderRadio;
	private FrameLayout order_content;

	private Intent intent;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_course);
		ViewUtils.inject(this);

		// These fields have no @ViewInject, so they are looked up by hand; inject is still needed
		// for the @OnClick back handler.
		viewPager = (MyViewPager) findViewById(R.id.order_pager);
		orderRadio = (RadioGroup) findViewById(R.id.order_radio);

		tvSchNewChoFavTitle = (TextView) findViewById(R.id.tvSchNewChoFavTitle);
		tvSchNewChoFavTitle.setText("我的订单");

		orderFragmentList = new ArrayList<Fragment>();
		orderFragmentList.add(new MyOrderCourseNoPayFragment());
		orderFragmentList.add(new MyOrderCourseUsefulFragment());
		orderFragmentList.add(new MyOrderCourseCmtFragment());
		orderFragmentList.add(new MyOrderCourseCompeletFragment());
		orderFragmentList.add(new MyOrderCourseOverFragment());

		// getItem hands back the instances built above by index, and getCount returns 5 for the
		// five fragments.
		FragmentPagerAdapter fAdapter = new FragmentPagerAdapter(
				getSupportFragmentManager()) {

			@Override
			public int getCount() {
				return orderFragmentList.size();
			}

			@Override
			public Fragment getItem(int i) {
				return orderFragmentList.get(i);
			}
		};

		viewPager.setAdapter(fAdapter);
		// keep the radio buttons in sync with the current page
		viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int arg0) {
				System.out.println(arg0 + "");
				// Checking a radio here fires onCheckedChanged, which asks the pager for the page
				// it is already on, so the two listeners do not loop.
				switch (arg0) {
				case 0:
					orderRadio.check(R.id.rb_nopay);
					break;
				case 1:
					orderRadio.check(R.id.rb_useful);
					break;
				case 2:
					orderRadio.check(R.id.rb_comment);
					break;
				case 3:
					orderRadio.check(R.id.rb_compelet);
					break;
				case 4:
					orderRadio.check(R.id.rb_over);
					break;
				}

			}
		});

		orderRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Reverse mapping from radio id to page index; an id not listed leaves the pager
				// where it is.
				switch (checkedId) {
				case R.id.rb_nopay:
					viewPager.setCurrentItem(0);
					break;
				case R.id.rb_useful:
					viewPager.setCurrentItem(1);
					break;
				case R.id.rb_comment:
					viewPager.setCurrentItem(2);
					break;
				case R.id.rb_compelet:
					viewPager.setCurrentItem(3);
					break;
				case R.id.rb_over:
					viewPager.setCurrentItem(4);
					break;
				}
			}
		});

		// Starts on the first page with its radio checked, so both widgets agree from the start.
		viewPager.setCurrentItem(0);
		orderRadio.check(R.id.rb_nopay);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		this.finish();
	}
}
