/*
 * Resets a forgotten password using an SMS code. tvGetVerifiCode checks the phone, starts a
 * 60-second TimeCount and posts the phone to the code endpoint. btnRegister checks the phone,
 * code, both passwords' lengths and their match, then posts them with a token to the reset
 * endpoint. It parses the raw JSON reply by hand and, on success, shows a dialog whose button
 * closes the screen. The shared timer is created in onCreate and is cancelled on a code-request
 * error and in onDestroy.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.CustomDialog;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码界面
 * 
 *
 */
public class MyLoginForgetPWDActivity extends Activity {
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.tvToGoal)
	private TextView tvToGoal;// 头部右边标题
	@ViewInject(R.id.edtPhone)
	private EditText edtPhone;// 手机号
	@ViewInject(R.id.tvGetVerifiCode)
	private TextView tvGetVerifiCode;// 获取验证码
	@ViewInject(R.id.edtVerifiCode)
	private EditText edtVerifiCode;// 验证码
	@ViewInject(R.id.edtPwd)
	private EditText edtPwd;// 输入密码
	@ViewInject(R.id.edtPwd2)
	private EditText edtPwd2;// 确认密码
	private Context context;
	private Intent intent;
	/**
	 * Created once in onCreate and reused for every code request; start and cancel come from
	 * several handlers.
	 */
	private TimeCount time;// 验证码倒计时

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_login_forget_password);
		ViewUtils.inject(this);

		context = this;
		intent = this.getIntent();
		//设置标题
		tvSchNewChoFavTitle.setText("忘记密码");
		//设置头部右边标题
		tvToGoal.setText("登录");
		
		// Runs 60000 ms in total with one tick per 1000 ms, so the code button stays locked for
		// about a minute.
		time=new TimeCount(60000, 1000);
	}
	/**
	 * 返回上一界面
	 * @param view
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
	
	/**
	 * 头部右边标题
	 * @param view
	 */
	@OnClick(R.id.tvToGoal)
	public void tvToGoal(View view) {
		// The header's right title reads "登录" and just closes this screen, returning to whatever
		// opened it.
		finish();
	}
	
	//关闭页面时停止倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further onTick and onFinish calls, so they no longer touch this
		// activity's views after it is destroyed.
		time.cancel();
	}
	/**
	 * 确定按钮
	 * @param view
	 */
	@OnClick(R.id.btnRegister)
	public void btnRegister(View view) {
		String userName = edtPhone.getText().toString();
		String password = edtPwd.getText().toString();
		String password2 = edtPwd2.getText().toString();
		String verifiCode = edtVerifiCode.getText().toString();
		
		// Checks run in order, and the first one that fails shows its message and stops the
		// submit.
		if (userName.trim().isEmpty()) {
			Common.showMessage(context, "手机号不能为空！");
		} else
			// 验证手机号是否合法
			if (Common.isMobile(userName)) {
				if (verifiCode.trim().isEmpty()) {
					Common.showMessage(context, "验证码不能为空！");
				} else
					// 密码不能为空
					if (password.trim().isEmpty()) {
						Common.showMessage(context, "密码不能为空！");
					} else
						// 验证密码长度是否合法
						if ((password.length() < 6) || (password.length() > 16)) {
							Common.showMessage(context, "密码长度不符！");
						} else
							// 验证确认密码是否为空
							if (password2.trim().isEmpty()) {
								Common.showMessage(context, "确认密码不能为空！");
							} else
								// 验证确认密码长度是否合法
								if ((password2.length() < 6) || (password2.length() > 16)) {
									Common.showMessage(context, "确认密码长度不符！");
								} else {
									// 验证确认密码与密码是否一致
									if (!password.trim().equals(password2.trim())) {
										Common.showMessage(context, "确认密码与前次输入不相同！");
									} else {
										//通过Api提交新密码
										CustomProgress.show(context, null, false, null);
										RequestParams params=new RequestParams();
										params.put("token", UrlConfig.getCEncryKeyStr());
										params.put("phone", userName);
										params.put("pwd", password);
										// Both entries are sent, and the server's msg -3 reports a
										// mismatch on its side.
										params.put("pwd1", password2);
										params.put("yzm", verifiCode);
										System.out.println("    "+userName);
										System.out.println("    "+verifiCode);
										// This overload takes a RequestListener that receives the
										// raw JSON string, so the reply is parsed by hand below.
										IRequest.post(context, UrlConfig.getMyForgetPwd(), params, new RequestListener() {
											
											@Override
											public void requestSuccess(String json) {
												CustomProgress.dismiss(context);
												System.out.println(json);
												try {
													JSONObject jo=new JSONObject(json);
													  // getBoolean and getInt throw JSONException if a key
													  // is missing or has the wrong type, which lands in
													  // the catch and shows the failure message.
													  boolean isUser   	 = jo.getBoolean("success");
													  int msg   	 = jo.getInt("msg");
													  System.out.println(isUser+""+msg);
													  if (isUser) {
														  CustomDialog.Builder builder = new CustomDialog.Builder(context);
											    			builder.setTitle("提示");
											    			builder.setMessage("密码已修改！点击确定去登录！");
											    			builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
											    				@Override
											    				public void onClick(DialogInterface dialog, int which) {
											    					dialog.dismiss();
											    					finish();
											    				}
											    			});
											    			
											    			builder.create().show();
													}else {
														// Codes 0, -1, -2 and -3 each show a message. Any
														// other code leaves the screen without feedback.
														if (msg==0) {
															Common.showMessage(context, "该用户不存在！");
														}else if(msg==-1){
															Common.showMessage(context, "token错误");
														}else if(msg==-2){
															Common.showMessage(context, "非法验证码！");
														}else if(msg==-3){
															Common.showMessage(context, "2次密码不一样！");
														}
													}
												} catch (JSONException e) {
													e.printStackTrace();
													Common.showMessage(context, "请求失败！");
												}
											}
											
											@Override
											public void requestError(VolleyError e) {
												CustomProgress.dismiss(context);
												Common.showMessage(context, "请求失败！");
											}
										});
									}
								}
			}else {
				Common.showMessage(context, "请输入正确的手机号！");
			}
	}
	/**
	 * 获取验证码
	 * @param view
	 */
	@OnClick(R.id.tvGetVerifiCode)
	public void tvGetVerifiCode(View view) {
		String userName = edtPhone.getText().toString();
		// 手机不能为空
		if (userName.isEmpty() || userName == null) {
			Common.showMessage(context, "手机号不能为空！");
		} else
			// 验证手机号是否合法
			if (Common.isMobile(userName)) {
				// The timer starts before the request is sent, and the button is disabled at once
				// without waiting for the first tick.
				time.start();
				tvGetVerifiCode.setClickable(false);
				// 调用Api接口发送验证码到该手机号
				getVerifiCode();
			} else {
				Common.showMessage(context, "请输入正确的手机号！");
			}
	}
	
	/**
	 * 获取验证码
	 */
	public void getVerifiCode(){
		CustomProgress.show(context, null, false, null);
		RequestParams params=new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		// The phone is trimmed here, unlike the untrimmed value used in the checks.
		params.put("phone", edtPhone.getText().toString().trim());
		IRequest.post(context, UrlConfig.getVerifiCode(), params, new RequestListener() {
			
			@Override
			public void requestSuccess(String json) {
				CustomProgress.dismiss(context);
				// A reply only gets logged. The countdown keeps running, and the button stays
				// locked until onFinish.
				System.out.println("注册验证码 "+json);
			}
			
			@Override
			public void requestError(VolleyError e) {
				CustomProgress.dismiss(context);
				// On failure the countdown stops and the button is re-enabled at once, so the user
				// can ask again without waiting a minute.
				time.cancel();
				tvGetVerifiCode.setText("重新发送验证码");
				tvGetVerifiCode.setClickable(true);
			}
		});
	}
	/**
	 * 验证码倒计时
	 *
	 */
	class TimeCount extends CountDownTimer {

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Called when the countdown ends uncancelled; it unlocks the button for a new request.
			tvGetVerifiCode.setText("重新发送验证码");
			tvGetVerifiCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			tvGetVerifiCode.setClickable(false);
			// Integer division turns milliseconds into whole seconds: for example, 45300 ms left
			// shows "45秒".
			tvGetVerifiCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
