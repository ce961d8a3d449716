/*
 * Lets the user replace the bound phone in two steps that share the activity's fields. Asking for
 * a code reads the new number into newPhoneStr and starts the 60-second TimeCount, which keeps the
 * code button disabled while it runs. Binding later sends oldPhoneStr from the application, that
 * stored newPhoneStr and the typed code. The shared timer is stopped when the code request fails
 * and again in onDestroy.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for changing the bound phone. A code is sent to the new number, then the old number, the
 * new number and the code are posted together. On success the new number is stored and RESULT_OK
 * is returned to the caller.
 */
public class MyTheInfoUpdatePhoneActivity extends Activity {
	//我的---信息---更改绑定手机号
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;//标题
	@ViewInject(R.id.tvOldPhone)
	private TextView tvOldPhone;//手机号码显示
	@ViewInject(R.id.editNewPhone)
	private EditText editNewPhone;//新手机号
	@ViewInject(R.id.tvGetVerifiCode)
	private TextView tvGetVerifiCode;//获取验证码点击
	@ViewInject(R.id.editVerifiCode)
	private EditText editVerifiCode;//验证码
	@ViewInject(R.id.btnBand)
	private Button btnBand;//绑定
	private TimeCount time=null;
	private String oldPhoneStr=null;//旧手机号
	/**
	 * Set only in getVerifiCode, so the bind request carries the number the last code was sent to,
	 * not what the field holds at bind time; it is still null if no code was requested.
	 */
	private String newPhoneStr=null;//新手机号
	private String verifiCodeStr=null;//验证码
	private Context context=null;//上下文
	private Intent intent=null;//跳转
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_info_update_phone);
		ViewUtils.inject(this);
		context=this;
		intent=getIntent();
		tvSchNewChoFavTitle.setText("绑定手机");
		oldPhoneStr=QDCourseApplication.getUserPhone();
		tvOldPhone.setText("已绑定手机号："+oldPhoneStr);
		// 60 000 ms in 1 000 ms steps; onTick shows whole seconds left, for example 45 000 ms
		// remaining shows 45秒.
		time=new TimeCount(1000*60, 1000);//实例化倒计时
	}

	//绑定
	@OnClick(R.id.btnBand)
	public void btnBand(View btnBand){
		// Only the code field is checked here; both phone numbers come from the stored fields.
		if(editVerifiCode.getText().toString().trim().isEmpty()){//判断是否为空
			Common.showMessage(context, "请输入验证码！");
		}else{
			verifiCodeStr=editVerifiCode.getText().toString().trim();
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("token",
					UrlConfig.getCEncryKeyStr());
			params.put("phone", oldPhoneStr);
			params.put("newphone", newPhoneStr);
			params.put("yzm", verifiCodeStr);
			System.out.println("绑定phone   "+oldPhoneStr);
			System.out.println("绑定newphone   "+newPhoneStr);
			
			IRequest.post(context, UrlConfig.getMyUpdateBandPhone(), params,
					new RequestListener() {

						@Override
						public void requestSuccess(String result) {
							CustomProgress.dismiss(context);
							System.out.println(result);
							try {
								JSONObject jo=new JSONObject(result);
								// A body without a boolean success field throws JSONException,
								// which is only printed, so after the progress closes the user
								// sees no message.
								boolean success=jo.getBoolean("success");
								if(success){
									// Updating the application's copy first means screens that
									// read getUserPhone see the new number once this one finishes.
									QDCourseApplication.setUserPhone(newPhoneStr);
									// RESULT_OK tells the opening screen that the phone
									// changed.
									MyTheInfoUpdatePhoneActivity.this.setResult(RESULT_OK);//跳转的参数
									MyTheInfoUpdatePhoneActivity.this.finish();//直接关闭当前页面并返回上一页面
								}else{
									// msg must be an integer here; codes other than 0, 2 and 4
									// show no message at all.
									int msg=jo.getInt("msg");
									if(msg==0){//msg为0
										Common.showMessage(context, "修改失败！");
									}else if(msg==2){
										Common.showMessage(context, "验证码错误！");
									}else if(msg==4){
										Common.showMessage(context, "没有这个验证码！");
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}

						@Override
						public void requestError(VolleyError error) {
							CustomProgress.dismiss(context);
							Common.showMessage(context, "请求失败！");
						}
					});
		}
	}
	
	//返回
	@OnClick(R.id.ivBack)
	public void ivBack(View ivBack){
		finish();
	}
	
	//关闭页面时停止倒计时
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops pending ticks so onTick and onFinish don't touch this screen's views after it is
		// destroyed.
		time.cancel();
	}
	
	//获取验证码点击
	@OnClick(R.id.tvGetVerifiCode)
	public void tvGetVerifiCode(View get){//获取验证码点击
		if(editNewPhone.getText().toString().trim().isEmpty()){//判断是否为空
			Common.showMessage(context, "请输入新手机号！");
		}else{
			// The timer starts and the button is disabled before the request. If the request fails
			// the timer is cancelled and the button re-enabled.
			time.start();//开启倒计时
			tvGetVerifiCode.setClickable(false);
			getVerifiCode();
		}
	}
	
	//获取验证码
	public void getVerifiCode(){//获取验证码
		// The number is captured at request time and reused by the later bind request.
		newPhoneStr=editNewPhone.getText().toString().trim();
		
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token",
				UrlConfig.getCEncryKeyStr());
		params.put("phone", newPhoneStr);
		System.out.println("新号码	"+newPhoneStr);
		IRequest.post(context, UrlConfig.getVerifiCode(), params,
				new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						CustomProgress.dismiss(context);
						System.out.println("注册验证码 "+result);
						// The countdown keeps running on success, so the button stays disabled
						// until onFinish.
						Common.showMessage(MyTheInfoUpdatePhoneActivity.this, "验证码发送成功，请注意查收！");
					}

					@Override
					public void requestError(VolleyError error) {
						CustomProgress.dismiss(context);//进度条取消
						Common.showMessage(MyTheInfoUpdatePhoneActivity.this, "验证码发送失败，请重新发送！");
						// Undoes what tvGetVerifiCode did before the request, so the user can ask
						// again right away.
						time.cancel();
						tvGetVerifiCode.setText("重新发送验证码");
						tvGetVerifiCode.setClickable(true);
					}
				});
	}
	
	//短信验证码---倒计时
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);//参数依次为总时长，和计时的时间间隔
		}

		//计时结束时执行
		@Override
		public void onFinish() { 
			// Re-enables the button after the full 60 seconds pass without a failure.
			tvGetVerifiCode.setText("重新发送验证码");
			tvGetVerifiCode.setClickable(true);
		}

		// 计时过程
		@Override
		public void onTick(long millisUntilFinished) {//计时过程显示
			// Disabling on every tick keeps the button locked for the whole countdown.
			tvGetVerifiCode.setClickable(false);
			tvGetVerifiCode.setText(millisUntilFinished / 1000+"秒");//防止计时过程中重复点击
		}
	}

}
