/*
 * Shows a title-less screen with three swipeable pages of collected items (courses, training
 * institutions, groups), kept in step with a radio group of tabs. The fragment list's order fixes
 * each page's index, and both listeners depend on that mapping. Swiping a page checks the matching
 * radio button, and checking a button moves the pager. The back button closes the screen.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.Intent;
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
import com.miladex.fragment.MyTheCollectCourseFragment;
import com.miladex.fragment.MyTheCollectCrowdFragment;
import com.miladex.fragment.MyTheCollectSchoolFragment;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

public class MyTheCollectActivity extends FragmentActivity {
	
	private RadioGroup orderRadio;
	private Context context;
	private Intent intent;
	private ViewPager viewPager;
	private FrameLayout order_content;
	private ArrayList<Fragment> orderFragmentList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, otherwise the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_collect);
		// Binds the title field and back click, so it must run before the title is set on the next
		// lines.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("我的收藏");
		viewPager = (ViewPager) findViewById(R.id.order_pager);
		orderRadio = (RadioGroup) findViewById(R.id.order_radio);
		
		// Index order here is the page order: 0 course, 1 training institution, 2 group, matching
		// rb_detail, rb_store and rb_crowd.
		orderFragmentList = new ArrayList<Fragment>();
		orderFragmentList.add(new MyTheCollectCourseFragment());//课程
		orderFragmentList.add(new MyTheCollectSchoolFragment());//培训机构
		orderFragmentList.add(new MyTheCollectCrowdFragment());//群组
		
		// The adapter hands out the fragment instances built above, by position, and its count is
		// the list size, 3.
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
		 
		// 监听viewpage 改变时 导航快速跟着变化
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				// 在页面改变的时候选中状态改变
				System.out.println(position+"");
				// Example: swiping to page 1 checks rb_store, which fires onCheckedChanged and
				// calls setCurrentItem(1), the page already shown.
				switch (position) {
				case 0:
					orderRadio.check(R.id.rb_detail);
					break;
				case 1:
					orderRadio.check(R.id.rb_store);
					break;
				case 2:
					orderRadio.check(R.id.rb_crowd);
					break;
				// Positions past 2 leave the tabs unchanged.
				default:
					break;
				}
			}
		});
		
		orderRadio.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each tab id maps back to the same page index used in onPageSelected, so the two
				// switches must be changed together.
				switch (checkedId) {
				case R.id.rb_detail://课程
					viewPager.setCurrentItem(0);
					break;

				case R.id.rb_store://培训机构
					viewPager.setCurrentItem(1);
					break;
					
				case R.id.rb_crowd://群组
					viewPager.setCurrentItem(2);
					break;
					
				// Ids other than the three tabs leave the pager where it is.
				default:
					break;
				}

			}
		});
		
        // Starts on the course page with its tab checked, so pager and tabs agree before any user
        // input.
        viewPager.setCurrentItem(0);
        orderRadio.check(R.id.rb_detail);
	}
	
	@ViewInject(R.id.tvSchNewChoFavTitle)//标题
	private TextView tvSchNewChoFavTitle;
	
	/**
	 * Bound by the injection above; closes the screen.
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		finish();
	}
	
}
