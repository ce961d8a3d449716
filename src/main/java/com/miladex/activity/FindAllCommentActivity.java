/*
 * Shows the full comment list for one course, using the id passed in the starting Intent under
 * "cmtId". onCreate binds the header views and then calls initDate, which posts that id with a
 * token and fills the list and the comment count from the parsed reply. A progress dialog covers
 * the request from the moment it is sent until either callback runs.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

/**
 * 课程全部评论
 *
 */
public class FindAllCommentActivity extends Activity{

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
	private String cmtId;
	
	private Context context;
	private Intent intent;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar must be turned off before setContentView, or the request for the window
		// feature is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_all_comment_sch);
		context = this;
		intent = getIntent();
		// A missing extra gives null here, and that null is what gets posted as "kid".
		cmtId = intent.getStringExtra("cmtId");
		
		System.out.println(cmtId + " ------");
		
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
		// The dialog opened here is closed by both callbacks, so it stays up for exactly one
		// request.
		CustomProgress.show(context,null,false,null);
		RequestParams params = new RequestParams();
		// The server expects the course id under the key "kid", not "cmtId".
		params.put("kid", cmtId);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context,UrlConfig.getFindCourseComment(),
				FindCourseAllCmtBean.class,params, new RequestJsonListener
				<FindCourseAllCmtBean>(){
					@Override
					public void requestSuccess(FindCourseAllCmtBean result) {
						Log.e("FindAllCommentActivity",result.success+"");
						if(result.success){
							// A successful reply may still carry no list; that case shows a toast
							// and leaves the list empty.
							if(result.data != null){
								// The count comes from pl_num, not from the list size; for
								// example, pl_num 12 shows "共12个评论".
								tvCmtNum.setText("共" + result.pl_num + "个评论");
								tvGoodCmtPecent.setText("京东");
								tvIsZan.setText("京东");
								adapter = new FindCourseAllCmtAdapter(context, result.data);
								listView.setAdapter(adapter);
							}else{
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}
						}else{
							Common.showMessage(context, "请求参数有误！");
						}
						// This runs after all three branches above, so the dialog closes whether
						// the data was shown, absent or rejected.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError error) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
		});
	}
}
