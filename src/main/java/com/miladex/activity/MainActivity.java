/*
 * Hosts the app's four main pages as fragments stacked in one FrameLayout and switches among them
 * from a RadioGroup. onCreate stores the screen size in Constant, binds the annotated views,
 * applies the saved push setting, builds the fragment list in tab order, adds the first page and
 * checks its button. Each tab change hides the visible fragment and either adds the chosen one on
 * its first visit or shows it on later visits, with current_fragment recording which index is on
 * screen. The back key first closes the find fragment's course or school window before leaving.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.belrelia.muye.R;
import com.miladex.config.Constant;
import com.miladex.fragment.HomeFindFragment2;
import com.miladex.fragment.HomeIndexFragment;
import com.miladex.fragment.HomeMyFragment;
import com.miladex.fragment.HomeServiceFragment;
import com.miladex.view.SlideShowView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

/** 
 * 项目主界面 
 */  
public class MainActivity extends BaseActivity{	
	
	//轮播图
	SlideShowView  slideShowView;
	
	@ViewInject(R.id.main_content)
	private FrameLayout main_content;
	@ViewInject(R.id.main_radio)
	private RadioGroup main_radio;
	
	private int CoutIndex=0; 
	private Context context;

	private ArrayList<Fragment> fragmentList;
	
	/**
	 * Index into fragmentList of the page on screen. The listener passes it to switchFragment
	 * before overwriting it, so it must always match what is visible.
	 */
	private int current_fragment = 0;
	
	public String courseId;
	

	/**
	 * Kept as a field because the same instance sits at index 1 and onBackPressed asks it about
	 * its open windows.
	 */
	private HomeFindFragment2 findFragment = new HomeFindFragment2();
	
	private FragmentTransaction transaction;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Has to run before setContentView, so it sits after super.onCreate but ahead of the
		// layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);	
		
		context=this;
		
        //获取手机屏幕信息
        final DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);									
		Constant.displayWidth  = dm.widthPixels;		
		Constant.displayHeight = dm.heightPixels;

		// Fills the @ViewInject fields. It has to follow setContentView, and main_radio stays null
		// until it runs.
		ViewUtils.inject(this);
		
		chechPushState();
				
		fragmentList = new ArrayList<Fragment>();
		fragmentList.add(new HomeIndexFragment());
		fragmentList.add(findFragment);
		fragmentList.add(new HomeServiceFragment());
		fragmentList.add(new HomeMyFragment());
		
		
		main_radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{

				switch (checkedId){
					case R.id.rb_index: {
						switchFragment(current_fragment, 0);
						current_fragment = 0;
						 
						break;
					}
					case R.id.rb_find:{
						switchFragment(current_fragment, 1);
						current_fragment = 1; 
						
						break;
					}
					case R.id.rb_service:{
						switchFragment(current_fragment, 2);
						current_fragment = 2;
						
						break;
					}
					case R.id.rb_my:{
						switchFragment(current_fragment, 3);
						current_fragment = 3;
						
						break;
					}
					default:
						break;
				}
				
			}
		});
		System.out.println("MainActivity   onCreate");
		System.out.println("MainActivity   onCreate");
		System.out.println("MainActivity   onCreate");
		
		showFragment(0);
		// If rb_index is not already checked, this fires the listener, which calls
		// switchFragment(0, 0). That hides the added index page and shows it again in one
		// transaction, so the page stays visible.
		main_radio.check(R.id.rb_index);
	}


	
	private void chechPushState() {

		System.out.println("检查是否推送");
		SharedPreferences sPreferences=getSharedPreferences("jpush_ini",MODE_PRIVATE);
	    // A missing key counts as true, so push resumes until the setting is saved as false.
	    boolean pushState=sPreferences.getBoolean("pushState", true);//默认开启推送
	    System.out.println("getPushState  "+pushState);
	    if (pushState) {

			JPushInterface.resumePush(getApplicationContext());

		} else {

			JPushInterface.stopPush(getApplicationContext());
		}
		
	}


	/**
	 * Adds without hiding anything, so it suits only the first page, when nothing else is in the
	 * container.
	 */
	public void showFragment(int i) {
		FragmentManager sfm = getSupportFragmentManager();
		sfm.beginTransaction().add(R.id.main_content, fragmentList.get(i))
				.commit();
	}

	public void switchFragment(int currentFragment, int desFragment) {
		if (fragmentList.get(currentFragment) == null
				|| fragmentList.get(desFragment) == null) {
			return;
		}
		transaction = getSupportFragmentManager().beginTransaction();
		// The first visit adds the page and later visits only show it, so each fragment is added
		// once and keeps its state. For example, going from index to find the first time hides 0
		// and adds 1. Coming back to find later hides the current page and shows 1.
		if (!fragmentList.get(desFragment).isAdded()) {
			transaction.hide(fragmentList.get(currentFragment))
					.add(R.id.main_content, fragmentList.get(desFragment))
					.commit();
		} else {
			transaction.hide(fragmentList.get(currentFragment))
					.show(fragmentList.get(desFragment)).commit();
		}
	}
	@Override
	public void onBackPressed() {
		System.out.println("back");
		// An open course window is closed first, then a school window. Only when neither is open
		// does back leave the activity.
		if(findFragment.getCourseWindowState()){
			findFragment.hideCourseWd();
		}else if(findFragment.getSchoolWindowState()){
			findFragment.hideSchoolWd();
		}else{
			super.onBackPressed();
		}
	}
}
