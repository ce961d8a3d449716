/*
 * Password-change form. A button press reads the old, new and confirmation fields, trimmed, and
 * stops with a message if any is empty or the two new values differ. post() then shows a progress
 * dialog and sends the token, user id, old password and new password. Both callbacks dismiss the
 * dialog, and the screen closes only when the parsed response equals 1.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.model.PostResultModel;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MySettingChangePwdActivity extends Activity
{
	@ViewInject(R.id.edtOldPwd)
	private EditText edtOldPwd;				//原密码
	@ViewInject(R.id.edtNewPwd1)
	private EditText edtNewPwd1;			//新密码
	@ViewInject(R.id.edtNewPwd2)
	private EditText edtNewPwd2;			//确认密码
	@ViewInject(R.id.tvToGoal)
	private TextView tvToGoal;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;	//页面标题
	@ViewInject(R.id.btnPost)
	private Button btnPost;					//提交按钮
	
	private Intent intent;
	private Context context;
	
	/**
	 * Filled by the button handler and read later by post(), so post() is only valid after a click
	 * has set them.
	 */
	private String edtOldPwdStr;
	private String edtNewPwd1Str;
	private String edtNewPwd2Str;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_setting_change_password);
		
		ViewUtils.inject(this);
		
		intent = getIntent();
		context = this;
		
		tvSchNewChoFavTitle.setText("修改密码");
		btnPost = (Button) findViewById(R.id.btnPost);
		
		btnPost.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) {
					// Trimming means " abc" and "abc" count as the same value for both the empty
					// checks and the match check.
					edtOldPwdStr = edtOldPwd.getText().toString().trim();
					edtNewPwd1Str = edtNewPwd1.getText().toString().trim();
					edtNewPwd2Str = edtNewPwd2.getText().toString().trim();
					//非空判断
					if(edtOldPwdStr.isEmpty())
					{
						Common.showMessage(context, "请输入原密码！");
						return;
					}
					if(edtNewPwd1Str.isEmpty())
					{
						Common.showMessage(context, "请输入新密码！");
						return;
					}
					if(edtNewPwd2Str.isEmpty())
					{
						Common.showMessage(context, "请输入确认密码！");
						return;
					}
					//重复密码是否相同
					if(!edtNewPwd1Str.equals(edtNewPwd2Str)){
						Common.showMessage(context, "2次输入的新密码不同！请检查！");
						return;
					}
					
					post();
			}
		});
	}
	
	
	
	
	private void post() {
		
		CustomProgress.show(context, null, false, null);
		
		RequestParams params = new RequestParams();
		
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("password", edtOldPwdStr);
		// Only the first new-password field is sent; the confirmation field serves only the local
		// match check.
		params.put("newpassword", edtNewPwd1Str);
		
		IRequest.post(context, UrlConfig.getMyChangePwd(),params , new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				// The dialog is dismissed before the response is parsed, so it closes even if
				// parsing shows a failure message.
				CustomProgress.dismiss(context);
				System.err.println(json);
				// Any return value other than 1 leaves the screen open with the entered values, so
				// the user can correct them and press again.
				if (PostResultModel.getPostResutlStr(context, json, "原密码错误！", "修改成功！", "", "", "token错误！", "参数不完整！") == 1) {
					finish();
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
				
				System.err.println(e.toString());
				
				// The dialog is dismissed on error as well, so a failed request never leaves it
				// showing.
				CustomProgress.dismiss(context);
				Common.showMessage(context, "请求失败！");
			}
		});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
