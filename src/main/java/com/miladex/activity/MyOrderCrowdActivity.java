/*
 * Hosts five crowd-order list fragments in a swipeable pager and keeps a radio group in step with
 * it. A page change checks the matching radio button, and a checked button moves the pager, so the
 * order of the fragment list must match the button-to-index mapping in both switch statements.
 * Startup selects page 0 and its button explicitly.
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
import com.miladex.fragment.MyOrderCrowdCmtFragment;
import com.miladex.fragment.MyOrderCrowdCompeletFragment;
import com.miladex.fragment.MyOrderCrowdNoPayFragment;
import com.miladex.fragment.MyOrderCrowdOverFragment;
import com.miladex.fragment.MyOrderCrowdUsefulFragment;
import com.miladex.view.LazyViewPager;
import com.miladex.view.MyViewPager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MyOrderCrowdActivity extends FragmentActivity {
	
	private Context context;
	private Intent intent;
	
	private MyViewPager viewPager;
	private RadioGroup orderRadio;
	
	@ViewInject(R.id.tvSchNewChoFavTitle)private TextView tvSchNewChoFavTitle;
	
	/**
	 * The position of each fragment in this list is its page index, which the radio mappings below
	 * rely on.
	 */
	private ArrayList<Fragment> orderFragmentList;
	private FrameLayout order_content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
		setContentView(R.layout.activity_my_order_crowd);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("众筹订单");
		viewPager = (MyViewPager) findViewById(R.id.order_pager);
		orderRadio = (RadioGroup)findViewById(R.id.order_radio);		
		
		orderFragmentList = new ArrayList<>();
		orderFragmentList.add(new MyOrderCrowdNoPayFragment());
		orderFragmentList.add(new MyOrderCrowdUsefulFragment());
		orderFragmentList.add(new MyOrderCrowdCmtFragment());
		orderFragmentList.add(new MyOrderCrowdCompeletFragment());
		orderFragmentList.add(new MyOrderCrowdOverFragment());		
		
		// The adapter builds no fragments of its own; it serves the prebuilt list by position, and
		// getCount follows the list size.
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
		// A swipe to page 2, for example, checks rb_comment; that fires the radio listener, which
		// asks for page 2 again, the page already shown.
		viewPager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			System.out.println(position + "");
				switch (position) {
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
				default:
					break;
				}
			}
			@Override
			public void onPageScrolled(int position, float positionOffset,int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		
		// The reverse mapping from button id to page index; an unknown id leaves the pager where
		// it is.
		orderRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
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
				default:
					break;
				}
			}
		});	
		
		// The pager and the radio group are each set to the first entry; checking rb_nopay also
		// fires the radio listener, which selects page 0 once more.
		viewPager.setCurrentItem(0);
		orderRadio.check(R.id.rb_nopay);
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
}
