/*
 * Lets a user log in with phone and password, and links to registration and password reset.
 * tvLogin checks that both inputs are non-empty, then posts them with a token to the login
 * endpoint. A success reply is copied field by field into QDCourseApplication's static setters
 * before the screen finishes. A failure reply has its msg code mapped to a message. The intent
 * field is shared: it first holds the launching intent and is then replaced by each navigation
 * handler.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyUserInfoBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 登录界面
 * 
 *
 */
public class MyLoginActivity extends Activity {
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.tvToGoal)
	private TextView tvToGoal;// 头部右边标题
	@ViewInject(R.id.edtPhone)
	private EditText edtPhone;// 手机号
	@ViewInject(R.id.edtPwd)
	private EditText edtPwd;// 密码
	private Context context;
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_login);
		ViewUtils.inject(this);

		context = this;
		intent = this.getIntent();
		//设置标题
		tvSchNewChoFavTitle.setText("登录");
		//设置头部右边标题
		tvToGoal.setText("注册");
	}

	/**
	 * 点击头部右边标题，跳转到注册界面
	 * 
	 * @param view
	 */
	@OnClick({ R.id.tvToGoal, R.id.tvRegister })
	public void tvToGoal(View view) {
		// 跳转到注册界面
		intent = new Intent(context, MyLoginRegisterActivity.class);
		// Both the header's right title and the register link reach this handler. The login screen
		// stays underneath, so backing out of registration returns here.
		startActivity(intent);
	}

	/**
	 * 忘记密码
	 * 
	 * @param view
	 */
	@OnClick(R.id.tvForgetPwd)
	public void tvForgetPwd(View view) {
		//跳转到忘记密码界面
		intent = new Intent(context, MyLoginForgetPWDActivity.class);
		startActivity(intent);
	}

	/**
	 * 登录主页
	 * 
	 * @param view
	 */
	@OnClick(R.id.tvLogin)
	public void tvLogin(View view) {
		// The account is trimmed before the empty check, so an all-space account is rejected. The
		// password is checked untrimmed, so any non-empty text, spaces included, goes on.
		if (edtPhone.getText().toString().trim().isEmpty()) {
			Common.showMessage(context, "请输入账号！");
		} else {
			if (edtPwd.getText().toString().isEmpty()) {
				Common.showMessage(context, "请输入密码！");
			}else {
				//请求服务器验证用户是否存在以及信息的准确性
				CustomProgress.show(context, "登陆中……", false, null);
				RequestParams params=new RequestParams();
				params.put("token", UrlConfig.getCEncryKeyStr());
				// Sent exactly as typed, without the trim used in the check above.
				params.put("username", edtPhone.getText().toString());
				params.put("password", edtPwd.getText().toString());
				System.out.println("登录账号 京东"+"	"+edtPhone.getText().toString().trim());
				IRequest.post(context, UrlConfig.getMyLogin(), MyUserInfoBean.class, params, new RequestJsonListener<MyUserInfoBean>() {
					@Override
					public void requestSuccess(MyUserInfoBean result) {
						// Closed before branching, so the dialog never stays up whichever path the
						// reply takes.
						CustomProgress.dismiss(context);
						System.out.println(" 京东"+"	"+result.success);
						//int msg表示当前状态
						if (result.success) {
							//说明登录成功,保存用户个人信息
							QDCourseApplication.setLogin(true);
							QDCourseApplication.setLoginPhone(result.data.u_name);
							QDCourseApplication.setLoginPwd(result.data.u_pwd);
							QDCourseApplication.setUserId(result.data.u_id);
							QDCourseApplication.setUserImg(result.data.u_headimg);
							QDCourseApplication.setUserName(result.data.u_nickname);
							// TextUtils.isEmpty covers both null and "", and in either case the
							// level is stored as "0".
							if (!TextUtils.isEmpty(result.data.u_grade)) {
								QDCourseApplication.setUserLevel(result.data.u_grade);
							}else {
								QDCourseApplication.setUserLevel("0");
							}
							QDCourseApplication.setUserSex(result.data.u_sex);
							QDCourseApplication.setUserProf(result.data.u_work);
							QDCourseApplication.setUserPhone(result.data.u_phone);
							QDCourseApplication.setUserEmail(result.data.u_mail);
							//积分，消费券，红包等
							QDCourseApplication.setUserIntergral(Integer.valueOf(result.data.u_jifen));
							QDCourseApplication.setUserVourcherl(Integer.valueOf(result.data.youhuiquan));
							QDCourseApplication.setUserRedpick(Integer.valueOf(result.data.hongbao));
					
							//测试用户信息获取是否正确用
							System.out.println("-----------个人信息-----------"
									+"\n登录号码: "+result.data.u_name
									+"\n用户id: "+result.data.u_id
									+"\n头像: "+result.data.u_headimg
									+"\n昵称: "+result.data.u_nickname
									+"\n等级: "+result.data.u_grade
									+"\n性别: "+result.data.u_sex
									+"\n职业: "+result.data.u_work
									+"\n绑定号码: "+result.data.u_phone
									+"\n绑定邮箱: "+result.data.u_mail
									+"\n积分: "+result.data.u_jifen
									+"\n消费券: "+result.data.youhuiquan
									+"\n红包: "+result.data.hongbao);
					
							// Closing the screen returns to the screen that opened the login.
							finish();
						}else {
							// Known codes are 0 for no such user, 3 for a wrong password and -1
							// for a bad token. Any other code falls through with no message.
							switch (result.msg) {
							case 0:
								Common.showMessage(context, "用户名不存在！");
								break;
							case 3:
								Common.showMessage(context, "密码错误！");
								break;
							case -1:
								Common.showMessage(context, "token错误！");
								break;
							}
						}
						
					}
					
					@Override
					public void requestError(VolleyError e) {
						// The progress dialog is dismissed before the message, so the user can
						// retry at once.
						CustomProgress.dismiss(context);
						Common.showMessage(context, "数据获取失败！");
					}
				});
			}
		}
	}

	/**
	 * 返回上个界面
	 * 
	 * @param view
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}
}
