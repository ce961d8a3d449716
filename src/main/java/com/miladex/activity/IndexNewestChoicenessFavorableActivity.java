/*
 * Hosts one of three home-page fragments in the flNewChsFav frame. The int extra NEW_CHO_FAV
 * chooses it: 0 is newest, 1 is chosen and 2 is favourable. When the extra is absent it falls back
 * to 0, and any other value leaves the frame empty. Only the fragment that is shown gets created.
 */
package com.miladex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.FrameLayout;

import com.belrelia.muye.R;
import com.miladex.fragment.IndexChocenestFragment;
import com.miladex.fragment.IndexFavorableFragment;
import com.miladex.fragment.IndexNewestFragment;

import java.util.List;

/**
 * 首页的最新精选优惠的总界面
 */
public class IndexNewestChoicenessFavorableActivity extends FragmentActivity {

	private Context context;
	private Intent intent;
	private int viewFlag;
	private FrameLayout frameLayout;//总frameLayout
	private IndexNewestFragment newest;//最新页面
	private IndexChocenestFragment choceness;//精选页面
	private IndexFavorableFragment favorable;//优惠页面
	
	private List<Fragment> fragmentList;
	private Fragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_index_newest_choiceness_favorable);
		
		context = this;
		intent = getIntent();
		//接收值，显示视图
		viewFlag = intent.getIntExtra("NEW_CHO_FAV", 0);
		frameLayout = (FrameLayout)findViewById(R.id.flNewChsFav);
		initView(viewFlag);
	}
	/**
	 * 创建视图，默认显示最新界面
	 * @param viewFlag
	 */
	private void initView(int viewFlag) {
		switch (viewFlag) {
		case 0:
			newest = new IndexNewestFragment();
			showView(newest);
			break;
		case 1:
			choceness = new IndexChocenestFragment();
			showView(choceness);
			break;
		case 2:
			favorable = new IndexFavorableFragment();
			showView(favorable);
			break;

		// An unknown flag creates no fragment, so the screen shows only the empty frame.
		default:
			break;
		}
	}

	/**
	 * 动态加载视图
	 * @param fragment
	 */
	private void showView(Fragment fragment) {
		// replace removes any fragment already in the frame before adding this one. The commit is
		// asynchronous, so the fragment is attached after onCreate returns.
		getSupportFragmentManager().beginTransaction().replace(R.id.flNewChsFav,fragment).commit();
	}

}
