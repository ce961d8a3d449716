/*
 * Shows all comments for a course together with the count, the positive rating and the number of
 * users behind it, using the id passed under "courseId". onCreate binds the header views and calls
 * initDate, which posts the id with a token and fills the list and headers from the reply. A
 * progress dialog covers the request until either callback runs; the back button closes the
 * screen.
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
import com.miladex.adapter.FindCourseAllCmtAdapter;
import com.miladex.bean.FindCourseAllCmtBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 课程全部评论
 *
 */
public class FindCourseAllCommentActivity extends Activity{

	// 评论数量
	private TextView tvCmtNum;
	// 评论的总好评率
	private TextView tvGoodCmtPecent;
	// 点赞人数
	private TextView tvIsZan;
	// 课程大标题
	private TextView tvSchNewChoFavTitle;
	// 评论ListView
	private ListView listView;

	private FindCourseAllCmtAdapter adapter;
	// 课程全部评论 id
	private String courseId;
	
	private Context context;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_all_comment_sch);
		// Injection is used here only to wire the ivBack click handler; the view fields are still
		// looked up by hand below.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		// The key here is "courseId"; a missing extra is posted as null under "kid".
		courseId = intent.getStringExtra("courseId");
		
		System.out.println(courseId + " ------");
		
		tvSchNewChoFavTitle = (TextView) findViewById(R.id.tvSchNewChoFavTitle);
		tvSchNewChoFavTitle.setText("课程评论");
		
		listView = (ListView) findViewById(R.id.lvCommentList);
		tvCmtNum = (TextView) findViewById(R.id.tvCmtNum);
		tvGoodCmtPecent = (TextView) findViewById(R.id.tvGoodCmtPecent);
		tvIsZan = (TextView) findViewById(R.id.tvIsZan);
		
		initDate();
	}
	
	/**
	 * 请求所有评论数据
	 * */
	private void initDate() {
		// The dialog opened here is closed in every path of both callbacks.
		CustomProgress.show(context,null,false,null);
		RequestParams params = new RequestParams();
		params.put("kid", courseId);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context,UrlConfig.getFindCourseComment(),
				FindCourseAllCmtBean.class,params, new RequestJsonListener
				<FindCourseAllCmtBean>(){
					@Override
					public void requestSuccess(FindCourseAllCmtBean result) {
						Log.e("FindAllCommentActivity",result.success+"");
						if(result.success){
							if(result.data != null){
								tvCmtNum.setText("共" + result.pl_num + "个评论");
								// haopin is shown as a percentage and haopin_num as a head count;
								// for example, 95 and 40 display as "95%" and "40人".
								tvGoodCmtPecent.setText(result.haopin + "%");
								tvIsZan.setText(result.haopin_num + "人");
								adapter = new FindCourseAllCmtAdapter(context, result.data);
								listView.setAdapter(adapter);
							}else{
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Common.showMessage(context, "请求参数有误！");
						}
						// This line runs whether the reply was shown, empty or rejected, so the
						// dialog never outlives a successful response.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError error) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
		});
	}

	/**
	 * Back closes the screen without setting a result.
	 */
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		finish();
	}
}
