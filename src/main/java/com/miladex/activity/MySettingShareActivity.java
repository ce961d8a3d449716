/*
 * Shows a title-less screen with its heading set to a fixed share-settings label, and a back
 * button that closes it.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MySettingShareActivity extends Activity {
	
	private Context context;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework throws because window features can no
		// longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_setting_sharesetting);
		
		// Fills the annotated title field and binds the back click, so it must precede the setText
		// call below, which would otherwise hit a null field.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		tvSchNewChoFavTitle.setText("分享设置");
	}
	
	@ViewInject(R.id.tvSchNewChoFavTitle)//标题
	private TextView tvSchNewChoFavTitle;
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		finish();
	}
	
}
