/*
 * Shows a titled page whose only content is a WebView loading the address from the URL extra; the
 * back button closes it.
 */
package com.miladex.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 课程安排：加载extra "URL"（kc_anpai / zc_kcanpai）给出的页面
 */
public class FindCoursePlanActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.myWebView)
	private WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_course_plan);
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("课程安排");
		// JavaScript is enabled before loadUrl, so the page's scripts can run as soon as it loads.
		myWebView.getSettings().setJavaScriptEnabled(true);// 支持js
		myWebView.loadUrl(getIntent().getStringExtra("URL"));// 加载页面
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
