/*
 * Settings screen that shows a stored push-notification flag in a toggle, turns the push service
 * on or off when the toggle is tapped, and routes to the feedback, password, about and logout
 * actions. The flag lives in the private preferences file "jpush_ini" under the key "pushState".
 * chechPushState reads it during onCreate and the toggle handler writes it, so both must keep the
 * same file name and key. The feedback and password entries need a login, and onRestart sends a
 * logged-out user to the login screen when this screen comes back.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.jpush.android.api.JPushInterface;

import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.utils.Common;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MyTheSettingActivity extends Activity {
	private Context context;
	private Intent intent;
	@ViewInject(R.id.toggle_jpush)
	private ToggleButton toggle_jpush;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_setting);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("设置");
		/* 初始化需要先去 SharedPreferences 中读取数据 ，根据读取到的情况设置 toggle_jpush 初始状态。 */
		chechPushState();
	}
	private void chechPushState() {
		SharedPreferences sharedPref = getSharedPreferences("jpush_ini",
				MODE_PRIVATE);
		// A missing key reads as true, so on a fresh install the toggle starts switched on.
		boolean pushState = sharedPref.getBoolean("pushState", true);
		System.out.println("getPushState  "+pushState);
		if (pushState == true) {
			toggle_jpush.setChecked(true);
		} else {
			toggle_jpush.setChecked(false);
		}
	}
	@OnClick(R.id.tvOptionFeedback)
	public void tvOptionFeedback(View view) {
		// Only a logged-in user opens the feedback screen; otherwise control passes to
		// Common.leaveForLogin_Default instead.
		if (QDCourseApplication.isLogin()) {
			intent = new Intent(context, MySettingOptionsActivity.class);
			startActivity(intent);
		} else {
			Common.leaveForLogin_Default(context);
		}
	}

	@OnClick(R.id.tvChangePwd)
	public void tvChangePwd(View view) {
		if (QDCourseApplication.isLogin()) {
			intent = new Intent(context, MySettingChangePwdActivity.class);
			startActivity(intent);
		} else {
			Common.leaveForLogin_Default(context);
		}
	}

	@OnClick(R.id.tvAboutAPP)
	public void tvAboutAPP(View view) {
		intent = new Intent(context, MySettingAboutActivity.class);
		startActivity(intent);
	}

	@OnClick(R.id.llCheckForUpdate)
	public void llCheckForUpdate(View view) {
		// No update request is made; every tap shows the same fixed message.
		Common.showMessage(context, "当前为最新版本！");
	}

	@OnClick(R.id.btnExitLogin)
	public void btnExitLogin(View view) {
		QDCourseApplication.exitLogin();
		
		finish();
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
	
	@OnClick(R.id.toggle_jpush)
	public void toggle_jpush(View b){
		SharedPreferences sharedPref = getSharedPreferences("jpush_ini",
				MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPref.edit();
		//判断toggle_jpush是否被开启
		if (toggle_jpush.isChecked()) {
			editor.putBoolean("pushState", true);
			toggle_jpush.setChecked(true);
			System.out.println("putPushState  true");
			//重新连接jpush service
			JPushInterface.resumePush(getApplicationContext());
		} else {
			editor.putBoolean("pushState",false);
			System.out.println("putPushState  false");
			JPushInterface.stopPush(getApplicationContext());
			/* 取消JPush推送的服务 */
			toggle_jpush.setChecked(false);
		}
		// commit writes synchronously, so the next chechPushState call reads the new value.
		editor.commit();
	}
	@Override
	protected void onRestart() {
		// If the session ended while this screen was stopped, the user is sent to the login screen
		// and this screen closes.
		if (!QDCourseApplication.isLogin()) {
			intent = new Intent(context, MyLoginActivity.class);
			startActivity(intent);
			finish();
		}
		super.onRestart();
	}

}
