/*
 * Shows all comments for one school. onCreate takes the school id from the Intent, looks up the
 * title, list and summary views, and calls initDate. initDate posts the id with a token. On
 * success it fills the comment count, the positive-rating percentage and the like count, and hands
 * result.data to FindSchoolAllCmtAdapter.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.FindSchoolAllCmtAdapter;
import com.miladex.bean.FindSchoolAllCmtBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 学校评论界面
 */

public class FindSchoolAllCommentActivity extends Activity {

	private Intent intent;
	private Context context;
	private String schoolId;
	private TextView tvSchNewChoFavTitle, tvCmtNum, tvGoodCmtPecent, tvIsZan;

	private FindSchoolAllCmtAdapter adapter;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_all_comment_sch);
		// The views are looked up with findViewById below, so inject only wires the @OnClick back
		// handler here.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// A missing extra leaves schoolId null, and it is sent as xid in that form.
		schoolId = intent.getStringExtra("schoolId");
		System.out.println(schoolId + " ------");

		tvSchNewChoFavTitle = (TextView) findViewById(R.id.tvSchNewChoFavTitle);
		tvSchNewChoFavTitle.setText("学校评论");
		listView = (ListView) findViewById(R.id.lvCommentList);
		tvCmtNum = (TextView) findViewById(R.id.tvCmtNum);
		tvGoodCmtPecent = (TextView) findViewById(R.id.tvGoodCmtPecent);
		tvIsZan = (TextView) findViewById(R.id.tvIsZan);

		initDate();
	}

	private void initDate() {
		// The progress dialog is dismissed at the end of both the success and error callbacks.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("xid", schoolId);
		params.put("token", UrlConfig.getCEncryKeyStr());

		IRequest.post(context, UrlConfig.getFindSchoolComment(),
				FindSchoolAllCmtBean.class, params,
				new RequestJsonListener<FindSchoolAllCmtBean>() {

					@Override
					public void requestSuccess(FindSchoolAllCmtBean result) {
						Log.e("FindAllCommentActivity", result.success + "");

						if (result.success == true) {
							// The summary counts are only updated when data is present, so a null
							// list leaves them at their layout values.
							if (result.data != null) {
								// For example, pl_num 12, haopin 95 and haopin_num 30 display as
								// "共12个评论", "95%" and "30人".
								tvCmtNum.setText("共" + result.pl_num + "个评论");
								tvGoodCmtPecent.setText(result.haopin + "%");
								tvIsZan.setText(result.haopin_num + "人");

								adapter = new FindSchoolAllCmtAdapter(context,
										result.data);
								// Each load builds a new adapter over the returned list and
								// replaces any earlier one.
								listView.setAdapter(adapter);
							} else {
								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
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
		this.finish();
	}
}
