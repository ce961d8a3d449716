/*
 * Shows two MyOrderIntergralYesOrNoFragment pages, built with false and then true, in a ViewPager
 * and keeps a RadioGroup in step with it. Selecting a page checks the matching radio button, and
 * checking a button moves the pager. Each listener therefore triggers the other, but the loop
 * stops at once: checking the button that is already checked, or setting the page that is already
 * current, fires no further event.
 */
package com.miladex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.fragment.MyOrderIntergralYesOrNoFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MyOrderIntergralActivity extends FragmentActivity
{
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	private ViewPager viewPager;
	private RadioGroup orderRadio;
	private FrameLayout order_content;
	private ArrayList<Fragment> orderFragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_intergral);
		// Fills the @ViewInject field and binds the @OnClick method, so it must run after
		// setContentView and before the title is set on the next line.
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("积分订单");
		
		viewPager = (ViewPager) findViewById(R.id.order_pager);
		orderRadio = (RadioGroup) findViewById(R.id.order_radio);
		
		orderFragmentList = new ArrayList<Fragment>();
		// List index 0 holds the false page and index 1 the true page; these indices must match
		// the cases in both switch statements below.
		orderFragmentList.add(new MyOrderIntergralYesOrNoFragment(false));
		orderFragmentList.add(new MyOrderIntergralYesOrNoFragment(true));
		
		// Returns the same two prebuilt fragment instances, so the count is always 2.
		FragmentPagerAdapter fAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return orderFragmentList.size();
			}
			
			@Override
			public Fragment getItem(int position) {
				return orderFragmentList.get(position);
			}
		};
		viewPager.setAdapter(fAdapter);
		
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int position) {
				System.out.println(position+"");
				switch (position) {
					case 0:
						orderRadio.check(R.id.rb_detail);
						break;
					case 1:
						orderRadio.check(R.id.rb_store);
						break;
				}
			}

			public void onPageScrollStateChanged(int state) {
			}

			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

		});

		orderRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.rb_detail:
						viewPager.setCurrentItem(0);
						break;
					case R.id.rb_store:
						viewPager.setCurrentItem(1);
						break;
				}

			}
		});
		
		// Starts on page 0; checking rb_detail also fires onCheckedChanged, which sets item 0
		// again with no effect.
		viewPager.setCurrentItem(0);
		orderRadio.check(R.id.rb_detail);
	}

	/**
	 * Bound to the back icon by ViewUtils.inject in onCreate.
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
