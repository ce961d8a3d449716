/*
 * Contact-support screen that shows the hotline number from the call_phone string resource and
 * hands it to Common.MakingCall2 when the call entry is tapped.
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
import com.miladex.utils.Common;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ServiceCallPhoneActivity extends Activity {
	private Context context;
	private Intent intent;
	@ViewInject(R.id.tv_question_title)
	private TextView tv_question_title;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tv_phone)
	private TextView tv_phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_callphone);
		tv_phone=(TextView) findViewById(R.id.tv_phone);
		ViewUtils.inject(this);
		context = this;
		tvSchNewChoFavTitle.setText("联系客服");
		// Shows the same resource the call handler reads, so the displayed number and the one
		// passed on always match.
		tv_phone.setText(getResources().getString(R.string.call_phone));
	}
	
	@OnClick(R.id.tv_callphone)
	public void tv_callphone(View v){
		// Passes a title, a prompt that embeds the number, and then the bare number as the last
		// argument.
		Common.MakingCall2(context,  "联系客服","即将拨打客服热线：" + getString(R.string.call_phone),getString(R.string.call_phone));
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
