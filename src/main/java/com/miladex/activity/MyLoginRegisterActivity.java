/*
 * Runs a phone-number registration screen: the phone number, SMS code and password are checked
 * locally, then posted with a token to the register URL. A success response opens a dialog that
 * closes the screen, and failure codes become short messages. Tapping the code label starts the
 * shared TimeCount countdown, disables the label, and posts a code request for the entered number.
 * A failed code request cancels the countdown and re-enables the label, and onDestroy cancels the
 * timer.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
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

public class MyLoginRegisterActivity extends Activity {
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tvToGoal)
	private TextView tvToGoal;
	@ViewInject(R.id.edtUserName)
	private EditText edtUserName;
	@ViewInject(R.id.edtPwd)
	private EditText edtPwd;
	@ViewInject(R.id.cbSeePwd)
	private CheckBox cbSeePwd;
	@ViewInject(R.id.tvGetVerifiCode)
	private TextView tvGetVerifiCode;
	@ViewInject(R.id.edtVerifiCode)
	private EditText edtVerifiCode;
	/**
	 * Created once in onCreate and shared by the code-request tap, the code request's error
	 * callback and onDestroy.
	 */
	private TimeCount time;
	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_login_register);
		// Fills the @ViewInject fields and binds the @OnClick handlers; the view fields stay null
		// until this runs.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();

		tvSchNewChoFavTitle.setText("注册");
		tvToGoal.setText("登录");

		// 60 seconds in 1-second steps; the first tick shows about 60秒 and the label counts down
		// from there.
		time = new TimeCount(60000, 1000);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		this.finish();
	}

	@OnClick(R.id.tvToGoal)
	public void tvToGoal(View v) {
		this.finish();
	}

	// 关闭页面时停止倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		time.cancel();
	}

	@OnClick(R.id.btnRegister)
	public void btnRegister(View v) {
		final String userName = edtUserName.getText().toString();
		final String password = edtPwd.getText().toString();
		final String verifiCode = edtVerifiCode.getText().toString();
		// The checks run in order and stop at the first failure, so the user sees only one message
		// per tap.
		if (userName.isEmpty() || userName == null) {
			Common.showMessage(context, "手机号不能为空！");
		} else if (!Common.isMobile(userName)) {
			Common.showMessage(context, "请输入正确的手机号！");
		} else if (verifiCode.isEmpty() || verifiCode == null) {
			Common.showMessage(context, "验证码不能为空！");
		} else if (password.isEmpty() || password == null) {
			Common.showMessage(context, "密码不能为空！");
		} else if (password.length() < 6 || password.length() > 16) {
			Common.showMessage(context, "密码长度不符！");
		} else {
			// Both callbacks dismiss this progress dialog before they do anything else.
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("token", UrlConfig.getCEncryKeyStr());
			params.put("username", edtUserName.getText().toString());
			params.put("password", edtPwd.getText().toString());
			params.put("yzm", edtVerifiCode.getText().toString());
			IRequest.post(context, UrlConfig.getMyRegister(), params,
					new RequestListener() {

						@Override
						public void requestSuccess(String json) {
							CustomProgress.dismiss(context);
							System.out.println("注册   " + json);
							try {
								JSONObject jo = new JSONObject(json);
								boolean success = jo.getBoolean("success");
								// Read before success is tested; only codes -1, 0, 2 and 4 get a
								// message below, and any other code shows nothing.
								int msg = jo.getInt("msg");
								if (success) {
									CustomDialog.Builder builder = new CustomDialog.Builder(
											context);
									builder.setTitle("提示");
									builder.setMessage("注册成功！点击确定去登录！");
									builder.setPositiveButton("确定",
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.dismiss();
													// The screen closes only after the user confirms the
													// success dialog.
													finish();
												}
											});
									builder.create().show();
								} else {
									if (msg == -1) {
										Common.showMessage(context, "token错误");
									} else if (msg == 0) {
										Common.showMessage(context, "注册失败！");
									} else if (msg == 2) {
										Common.showMessage(context, "用户名已被注册！");
									} else if (msg == 4) {
										Common.showMessage(context, "短信验证码错误！");
									}
								}
							} catch (JSONException e) {
								// A response that is not the expected JSON is only logged, and the
								// user sees no message.
								e.printStackTrace();
							}
						}

						@Override
						public void requestError(VolleyError e) {
							// The entered fields are kept so the user can retry.
							CustomProgress.dismiss(context);
							Common.showMessage(context, "请求失败！");
						}

					});
		}
	}

	@OnClick(R.id.cbSeePwd)
	public void cbSeePwd(View v) {
		// Checked shows the password as plain text; unchecked masks it again.
		if (cbSeePwd.isChecked()) {
			edtPwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
		} else {
			edtPwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
		}
	}

	@OnClick(R.id.tvGetVerifiCode)
	public void tvGetVerifiCode(View v) {
		String userName = edtUserName.getText().toString();
		if (userName.isEmpty() || userName == null) {
			Common.showMessage(context, "手机号不能为空！");
		} else if (!Common.isMobile(userName)) {
			Common.showMessage(context, "请输入正确的手机号！");
		} else {
			// The countdown starts and the label is disabled before the request goes out, so
			// repeated taps cannot send another request within the 60 seconds.
			time.start();
			tvGetVerifiCode.setClickable(false);
			getVerifiCode();
		}
	}

	public void getVerifiCode() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("phone", edtUserName.getText().toString());
		IRequest.post(context, UrlConfig.getVerifiCode(), params,
				new RequestListener() {

					@Override
					public void requestSuccess(String json) {
						// Success only logs the reply; the countdown keeps running until onFinish
						// re-enables the label.
						CustomProgress.dismiss(context);
						System.out.println("注册验证码 " + json);
					}

					@Override
					public void requestError(VolleyError e) {
						CustomProgress.dismiss(context);
						// Cancelling stops onFinish from running, so the label is reset here
						// instead.
						time.cancel();
						tvGetVerifiCode.setText("重新发送验证码");
						tvGetVerifiCode.setClickable(true);

					}

				});
	}

	/**
	 * Created in onCreate on the main thread, so its callbacks run there and may update the label
	 * directly.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			tvGetVerifiCode.setText("重新发送验证码");
			tvGetVerifiCode.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// This is reasserted on every tick, so the label stays unclickable while the
			// countdown runs; a failed request cancels it.
			tvGetVerifiCode.setClickable(false);
			// Integer division drops the remainder: 45 300 ms left shows "45秒".
			tvGetVerifiCode.setText(millisUntilFinished / 1000 + "秒");
		}
	}
}
