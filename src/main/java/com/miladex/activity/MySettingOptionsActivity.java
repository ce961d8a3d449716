/*
 * Sends user feedback: the trimmed content and the optional contact phone are posted with the
 * token and user id. A progress dialog covers the request, and the screen closes only when the
 * reply is judged a success.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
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

/**
 * 意见反馈
 */
public class MySettingOptionsActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;// 标题
	@ViewInject(R.id.edt_option)
	private EditText edt_option;// 反馈内容
	@ViewInject(R.id.edt_phone)
	private EditText edt_phone;// 联系方式
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_setting_opinion_feedback);
		ViewUtils.inject(this);
		context = this;
		tvSchNewChoFavTitle.setText("意见反馈");
	}

	@OnClick(R.id.btn_summit)
	public void btnSummit(View v) {
		String content = edt_option.getText().toString().trim();
		// Blank or whitespace-only content is rejected before any dialog or request; the phone
		// field may be left empty.
		if (TextUtils.isEmpty(content)) {
			Common.showMessage(context, "反馈内容不能为空！");
			return;
		}
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("content", content);
		params.put("phone", edt_phone.getText().toString().trim());
		IRequest.post(context, UrlConfig.getMyOption(), params, new RequestListener() {
			@Override
			public void requestSuccess(String json) {
				CustomProgress.dismiss(context);
				// Only a return value of 1 finishes the screen; any other value leaves the form
				// filled so it can be sent again.
				if (PostResultModel.getPostResutlStr(context, json, "提交失败！", "提交成功！", "", "", "token错误！", "参数不完整！") == 1) {
					finish();
				}
			}

			@Override
			public void requestError(VolleyError e) {
				// On a network error the form also stays open with its text.
				CustomProgress.dismiss(context);
				Common.showMessage(context, "请求失败！");
			}
		});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View v) {
		finish();
	}
}
