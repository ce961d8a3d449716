/*
 * Lists crowdfunding courses for the current city and opens the details screen for the tapped row.
 * onCreate injects the views, sets the title and calls initData. initData posts one request and,
 * on success with data, keeps the list in zc and hands that same list to the adapter. The item
 * click reads zc at the clicked position, so it relies on the adapter showing rows in the list's
 * order. The lifecycle overrides only print their own names before calling through to the
 * superclass.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.IndexCrowdListAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexCrowdListBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.List;

/* 众筹列表界面 */
public class IndexCrowdActivity extends Activity {

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView activityTitle;
	@ViewInject(R.id.lvFindList)
	private ListView listView;

	private Context context;
	private Intent intent;
	/**
	 * Holds the list given to the adapter; it is null until a successful response with data
	 * arrives.
	 */
	public List<IndexCrowdListBean.IndexCrowdItem> zc;
	private IndexCrowdListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_indx_crowd_list);
		// Injection must happen before the title field is set just below, otherwise that field is
		// still null.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();

		/* 设置界面标题 */
		activityTitle.setText("众筹课程");

		initData();
		System.out.println("IndexCrowdActivity   onCreate");
		System.out.println("IndexCrowdActivity   onCreate");
		System.out.println("IndexCrowdActivity   onCreate");

	}

	private void initData() {
		// The dialog is dismissed in both the success and error callbacks.
		CustomProgress.show(context,null,false,null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		// Results are filtered by the city cached in the application object when the request is
		// built, so a later city change needs a new request.
		params.put("city", QDCourseApplication.getCityCurrent());
		IRequest.post(context, UrlConfig.getMyIntergralCrowdList(), IndexCrowdListBean.class, params,
				new RequestJsonListener<IndexCrowdListBean>() {

					@Override
					public void requestSuccess(IndexCrowdListBean result) {
						// A true flag with null data shows a "no information" toast; a false flag
						// shows the parameter-error message instead.
						if (result.success) {
							if (result.data != null) {
								zc = result.data;
								adapter = new IndexCrowdListAdapter(context, result.data);
								listView.setAdapter(adapter);
							} else {
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}

						} else {
							System.err.println(result.success);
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

	@OnItemClick(R.id.lvFindList)
	public void lvFindList(AdapterView<?> parent, View view, int position, long id) {
		/* 众筹课程跳转 */
		intent = new Intent(context, IndexCrowdDetailsActivity.class);
		// The crowdfunding item's id is passed under the "courseId" key, which the details screen
		// reads.
		intent.putExtra("courseId", zc.get(position).zc_id);
		startActivity(intent);
	}

	// 返回键响应
	@OnClick(R.id.ivBack)
	public void ivBack(View v) {

		// Closes only this list, returning to the screen that opened it.
		finish();

	}

	@Override
	protected void onResume() {
		System.out.println("IndexCrowdActivity   onResume");
		System.out.println("IndexCrowdActivity   onResume");
		System.out.println("IndexCrowdActivity   onResume");
		super.onResume();
	}
	
	

	@Override
	protected void onRestart() {
		System.out.println("IndexCrowdActivity   onRestart");
		System.out.println("IndexCrowdActivity   onRestart");
		System.out.println("IndexCrowdActivity   onRestart");
		super.onRestart();
	}

	@Override
	protected void onStart() {
		System.out.println("IndexCrowdActivity   onStart");
		System.out.println("IndexCrowdActivity   onStart");
		System.out.println("IndexCrowdActivity   onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		System.out.println("IndexCrowdActivity   onStop");
		System.out.println("IndexCrowdActivity   onStop");
		System.out.println("IndexCrowdActivity   onStop");
		super.onStop();
	}

	@Override
	protected void onPause() {
		System.out.println("IndexCrowdActivity   onPause");
		System.out.println("IndexCrowdActivity   onPause");
		System.out.println("IndexCrowdActivity   onPause");
		super.onPause();
	}

}
