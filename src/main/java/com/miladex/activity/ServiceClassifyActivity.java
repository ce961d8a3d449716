/*
 * Shows the support questions for one category: the TITLE extra sets the heading and is sent as
 * the search keyword. The server's answer either fills the list or reveals a no-data label.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.ServiceClassifyAdapter;
import com.miladex.bean.ServiceClassifyBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class ServiceClassifyActivity extends Activity {
	private String title;
	private Context context;
	private ServiceClassifyAdapter adapter;
	@ViewInject(R.id.tvNoData)
	private TextView tvNoData;
	@ViewInject(R.id.lv_question_list)
	private ListView lv_question_list;

	private Intent intent;
	@ViewInject(R.id.tv_question_title)
	private TextView tv_question_title;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_questions);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// An absent extra leaves title null, and that value is used as it is for both the heading
		// and the keyword.
		title = intent.getStringExtra("TITLE");
		tv_question_title.setText(title);
		tvSchNewChoFavTitle.setText("客服中心");
		/* 请求数据，以传来的TITLE作为关键字 */
		initData();
	}

	private void initData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("keyword", title);
		// The keyword travels with the token from UrlConfig, as in the other requests of these
		// screens.
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getServiceClassify(),
				ServiceClassifyBean.class, params,
				new RequestJsonListener<ServiceClassifyBean>() {
					@Override
					public void requestSuccess(ServiceClassifyBean result) {
						if (result.success) {
							// A successful reply with null data shows the no-data label; any list,
							// even an empty one, is set on the list view and hides the label.
							if (result.data != null) {
								adapter = new ServiceClassifyAdapter(context,
										result.data);
								lv_question_list.setAdapter(adapter);
								tvNoData.setVisibility(View.GONE);
							} else {
								tvNoData.setVisibility(View.VISIBLE);
							}
						} else {
							// A reply with success false leaves the list and the no-data label as
							// they were.
							Common.showMessage(context, "请求参数有误！");
						}
						// Dismissed on each success branch and in requestError, so the blocking
						// indicator comes down after any reply.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}

}
