/*
 * Shows every comment on one crowdfunding item. onCreate reads courseId from the launching intent,
 * finds the header and list views, then calls initDate. initDate posts courseId as "zid" with a
 * token to the crowd-comment endpoint. On success it writes the total, good-rating percentage and
 * like count into the header and binds the returned list to the ListView through
 * IndexCrowdAllCmtAdapter. The progress dialog opened before the request is dismissed in both the
 * success and the error callback.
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
import com.miladex.adapter.IndexCrowdAllCmtAdapter;
import com.miladex.bean.IndexCrowdAllCmtBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 众筹-全部评论
 */
public class IndexCrowdAllCommentActivity extends Activity {

	private Context context;
	private Intent intent;
	private ListView listView;
	private TextView tvSchNewChoFavTitle;//标题
	private TextView tvCmtNum;//评论数量
	private TextView tvGoodCmtPecent;//好评率
	private TextView tvIsZan;//有多少人赞
	
	private String courseId;
	private IndexCrowdAllCmtAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_all_comment_sch);
		ViewUtils.inject(this);
		
		context = this;
		intent = getIntent();
		courseId = intent.getStringExtra("courseId");
		System.out.println(courseId+" ------");
		
		tvSchNewChoFavTitle = (TextView)findViewById(R.id.tvSchNewChoFavTitle);
		tvSchNewChoFavTitle.setText("众筹评论");
		listView = (ListView)findViewById(R.id.lvCommentList);
		tvCmtNum = (TextView)findViewById(R.id.tvCmtNum);
		tvGoodCmtPecent = (TextView)findViewById(R.id.tvGoodCmtPecent);
		tvIsZan = (TextView)findViewById(R.id.tvIsZan);
		// Runs after every view is looked up, because the response callback writes straight into
		// these fields.
		initDate();
	}
	/*
	 * 请求网络数据
	 */
	private void initDate() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("zid",courseId);
		System.out.println("众筹全部评论   " + courseId);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getIndexCrowdComment(), IndexCrowdAllCmtBean.class, params, new RequestJsonListener<IndexCrowdAllCmtBean>() {

			@Override
			public void requestSuccess(IndexCrowdAllCmtBean result) {
				Log.e("FindAllCommentActivity", result.success+"");
				// A false success flag shows the bad-parameter message. A true flag with null data
				// only shows the no-information toast, and the list keeps no adapter.
				if (result.success) {
					if (result.data != null) {
						tvCmtNum.setText("共"+result.zp_plnum+"个评论");
						// The percentage arrives without a sign, so 95 is shown as "95%".
						tvGoodCmtPecent.setText(result.haopinglu+"%");
						tvIsZan.setText(result.haoping_num+"人");
						
						// A new adapter is built on each successful response, and it replaces any
						// adapter set before.
						adapter = new IndexCrowdAllCmtAdapter(context,result.data);
						listView.setAdapter(adapter);
						
					} else {
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Common.showMessage(context, "请求参数有误！");
				}
				// Sits after the whole branch, so the dialog closes on every success path,
				// including the empty and failed-flag cases.
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}
	/**
	 * 返回
	 * @param v
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
}
