/*
 * Shows a screen whose title is set to the campus-map text, with a back button that closes it;
 * onCreate drops the title bar, sets the layout, binds the views and fills in the title.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 显示当前学校校园地图的类
 */
public class FindCourseRouteInfoActivity extends Activity {

	private Intent intent;
	private Context context;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	// 返回
	@ViewInject(R.id.ivBack)
	private ImageView ivBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature above must run before setContentView, because Android throws once
		// content has been added to the window.
		setContentView(R.layout.activity_find_course_route_info);
		// Binds the @ViewInject fields and the @OnClick handler from the inflated layout, so it
		// must follow setContentView and come before the title view is used.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// 设置标题内容
		tvSchNewChoFavTitle.setText("校园地图");
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		this.finish();
	}
}
