/*
 * Collects a text review and a grade for one crowdfunding order and posts them to the server.
 * onCreate reads the school, course, order id and order number from the launching intent. The
 * radio-group handler keeps the grade text current. The submit handler checks the text, sends the
 * text, grade, star value, user id and a token along with the intent values, and closes the screen
 * once the server reports success. The caller must supply all four extras, because they are sent
 * exactly as received.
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
import android.widget.RadioGroup;
import android.widget.RatingBar;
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
import com.lidroid.xutils.view.annotation.event.OnRadioGroupCheckedChange;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderCrowdCommentActivity extends Activity{
	private Context context;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	private Intent intent;
	
	@ViewInject(R.id.edtCommentText)
	private EditText edtCommentText;
	@ViewInject(R.id.rbCommentStar)
	private RatingBar rbCommentStar;
	@ViewInject(R.id.rgCommentGroup)
	private RadioGroup rgCommentGroup;
	
	/**
	 * These values are copied from the intent extras in onCreate and sent unchanged as rid, renum,
	 * kid and sid. An absent extra stays null.
	 */
	private String re_id,re_num,courseId,schoolId;
	/**
	 * pl_glade starts as the positive grade, so a submit made without touching the radio group
	 * still sends a grade. onCheckedChanged overwrites it.
	 */
	private String pl_desc,pl_glade="好评";
	private int pl_star = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_order_comment);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		schoolId = intent.getStringExtra("schoolId");
		courseId = intent.getStringExtra("courseId");
		re_id = intent.getStringExtra("re_id");
		re_num = intent.getStringExtra("re_num");
		
		System.out.println("intent  "+schoolId);
		System.out.println("intent  "+courseId);
		System.out.println("intent  "+re_id);
		System.out.println("intent  "+re_num);
		tvSchNewChoFavTitle.setText("订单评论");
	}
	
	@OnClick(R.id.btnDoComment)
	public void btnDoComment(View view){
		// The text is trimmed before the emptiness check, so whitespace-only input is rejected and
		// no request is made.
		if(TextUtils.isEmpty(edtCommentText.getText().toString().trim())){
			Common.showMessage(context, "评论内容不能为空！");
		}else {
			// The progress dialog opened here is closed at the start of both the success and the
			// error callbacks.
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("token", UrlConfig.getCEncryKeyStr());
			params.put("rid", re_id);
			params.put("sid", schoolId);
			params.put("kid", courseId);
			params.put("renum", re_num);
			params.put("userid", QDCourseApplication.getUserId_2());
			params.put("pl_glade", pl_glade);
			params.put("pl_desc", edtCommentText.getText().toString().trim());
			// The star value is the rating bar's raw progress as a string, so its scale follows
			// the bar's max and step settings in the layout rather than a fixed star count.
			params.put("pl_star", String.valueOf(rbCommentStar.getProgress()));
			System.out.println("rid  "+re_id);
			System.out.println("sid  "+schoolId);
			System.out.println("kid  "+courseId);
			System.out.println("renum  "+re_num);
			System.out.println("userid  "+QDCourseApplication.getUserId_2());
			System.out.println("pl_glade  "+pl_glade);
			System.out.println("pl_desc  "+edtCommentText.getText().toString().trim());
			System.out.println("pl_star  "+rbCommentStar.getProgress());
			
			IRequest.post(context, UrlConfig.getMyOrderCrowdComment(), params, new RequestListener() {
				
				@Override
				public void requestSuccess(String json) {
					CustomProgress.dismiss(context);
					System.out.println(json);
					try {
						JSONObject jo = new JSONObject(json);
						// On success the screen closes. On failure, msg picks the message: 0 means
						// the review failed, -1 a token error and -2 incomplete parameters. Any
						// other code shows nothing.
						if(jo.getBoolean("success")){
							//评论成功！
							Common.showMessage(context, "评论成功！");
							finish();
						}else {
							int msg = jo.getInt("msg");
							if(msg == 0){
								//评论失败！
								Common.showMessage(context, "评论失败！");
							}else if(msg == -1){
								//token错误！
								Common.showMessage(context, "token错误！");
							}else if(msg == -2){
								//参数不完整！
								Common.showMessage(context, "参数不完整！");
							}
						}
					} catch (JSONException e) {
						// A malformed body or a missing success or msg key ends up here. The
						// dialog is already closed, but the user sees no message and the screen
						// stays open.
						e.printStackTrace();
					}
				}
				
				@Override
				public void requestError(VolleyError e) {
					CustomProgress.dismiss(context);
					Common.showMessage(context, "请求失败！");
				}
			});
		}
	}
	
	@OnRadioGroupCheckedChange(R.id.rgCommentGroup)
	public void onCheckedChanged(RadioGroup group, int checkedId){
		// Both satisfied choices map to the same positive grade, the ordinary choice to neutral
		// and the last to negative. An unknown id keeps the previous grade.
		switch(checkedId){
			case R.id.rbVerySatisfaction:
				pl_glade = "好评";
				break;
			case R.id.rbSatisfaction:
				pl_glade = "好评";
				break;
			case R.id.rbOrdinary:
				pl_glade = "中评";
				break;
			case R.id.rbYawp:
				pl_glade = "差评";
				break;
			default:
				break;
		}
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View view){
		finish();
	}

}
