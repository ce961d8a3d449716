/*
 * Shows the app name from resources and the installed version name read from the package manager.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 关于：应用名称与版本号
 */
public class MySettingAboutActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.tvAppName)
	private TextView tvAppName;// 应用名称
	@ViewInject(R.id.tvAppVersion)
	private TextView tvAppVersion;// 版本号

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_setting_about);
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("关于");
		tvAppName.setText(R.string.app_name);
		// Looking up this app's own package normally succeeds; if it throws, the version view
		// keeps its layout text and the exception is only logged.
		try {
			tvAppVersion.setText("版本号："
					+ getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
