/*
 * Shows a web page explaining red packets, vouchers or points, picked by the "urlTag" extra. The
 * values 1, 2 and 3 each set the title and take the page address from UrlConfig, and the page
 * loads in a WebView with JavaScript enabled. initDate is a separate path that posts the token to
 * the same address and fills title and description text from a MyIntroduceBean reply.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.bean.MyIntroduceBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

/**
 * 消费券、红包、积分介绍
 * 
 */
public class MyAllIntroduceActivity extends Activity {

	private TextView tvSchNewChoFavTitle;// 标题

	private TextView tvIntroduceTitle;// 说明标题

	private TextView tvIntroduceContent;// 说明

	private Intent intent;

	private int urlTag;

	private String url = "";

	private Context context;

	private WebView myWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 让窗口不显示标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_all_introduce);

		context = this;

		intent = getIntent();

		tvSchNewChoFavTitle = (TextView) findViewById(R.id.tvSchNewChoFavTitle);
		myWebView = (WebView) findViewById(R.id.myWebView);

		// A missing extra gives 0, which matches no branch, so the title stays unset and url keeps
		// its initial value.
		urlTag = intent.getIntExtra("urlTag", 0);

		if (urlTag == 1) {
			tvSchNewChoFavTitle.setText("红包介绍");
			url = UrlConfig.getMyRedpickIntroduce();

		} else if (urlTag == 2) {

			tvSchNewChoFavTitle.setText("消费券介绍");
			url = UrlConfig.getMyVoucherIntroduce();
		} else if (urlTag == 3) {
			tvSchNewChoFavTitle.setText("积分介绍");
			url = UrlConfig.getMyIntergralIntroduce();
		}

		WebSettings webSettings = myWebView.getSettings();
		// Lets scripts in the loaded explanation page run.
		webSettings.setJavaScriptEnabled(true);// 支持js
		myWebView.loadUrl(url);// 加载页面
	}

	/**
	 * On a reply whose success is true, shows the name and description from result.data. Otherwise
	 * it shows a no-description message, and a network error shows a request-failed message.
	 */
	private void initDate() {
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, url, MyIntroduceBean.class, params,
				new RequestJsonListener<MyIntroduceBean>() {
					@Override
					public void requestSuccess(MyIntroduceBean result) {
						if (result.success) {
							tvIntroduceTitle.setText(result.data.d_name);
							tvIntroduceContent
									.setText(result.data.d_description);
						} else {
							Common.showMessage(context, "暂无说明！");
						}
					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "数据请求失败！");
					}
				});
	}

}
