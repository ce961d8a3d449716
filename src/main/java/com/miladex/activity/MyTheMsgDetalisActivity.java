/*
 * Shows one message fetched by the id passed in the intent and, for messages marked as a red
 * packet, lets the user claim it. A claim adds the returned hb_money to the count held by the
 * application, then shows a dialog whose close button also finishes this screen. Both requests use
 * msgId and the application's user id, and JSON errors are only printed.
 */
package com.miladex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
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

public class MyTheMsgDetalisActivity extends Activity{
	//我的---系统消息---消息详情
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;//标题
	@ViewInject(R.id.tvTitle)
	private TextView tvTitle;//消息标题
	@ViewInject(R.id.tvContent)
	private TextView tvContent;//消息内容
	@ViewInject(R.id.tvTime)
	private TextView tvTime;//消息时间
	@ViewInject(R.id.tvGetRedpick)
	private TextView tvGetRedpick;//领取红包
	private String msgId=null;//消息id
	private String msgIsMoney=null;//消息是否是红包
	private String link=null;//消息link
	private Intent intent=null;//跳转
	private Context context=null;//上下文

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_msg_details);
		ViewUtils.inject(this);
		context=this;
		intent=getIntent();
		// Both keys are the extras set by the list screen when a row is tapped.
		msgId=intent.getStringExtra("msgId");//取出跳转出携带的值
		System.out.println("红包详情Msg Details "+msgId);//消息id
		msgIsMoney=intent.getStringExtra("msgIsMoney");//领取红包
		tvSchNewChoFavTitle.setText("信息详情");
		//当消息是红包时，显示领取红包按钮
		if(Integer.valueOf(msgIsMoney)==1){//显示领取红包
			tvGetRedpick.setVisibility(View.VISIBLE);
		}
		initData();
	}
	
	private void initData(){

		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token",
				UrlConfig.getCEncryKeyStr());
		params.put("id", msgId);
		params.put("uid", QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyTheMsgDetails(), params,
				new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						System.out.println(result);
						// The progress closes before parsing, so it also closes when parsing
						// throws.
						CustomProgress.dismiss(context);
						try {
							JSONObject jo=new JSONObject(result);
							boolean success=jo.getBoolean("success");
							if(success){//成功
								// data is read as a string and parsed again, which works whether
								// the server nests an object or sends it as JSON text.
								JSONObject dataJo=new JSONObject(jo.getString("data"));
								tvTitle.setText(dataJo.getString("tz_title"));//消息标题
								tvContent.setText(dataJo.getString("tz_content"));//消息内容
								tvTime.setText("发布时间："+dataJo.getString("tz_createtime"));//消息时间
								
								// link is read with getString, so a response without it throws
								// after title, content and time are already shown.
								link=dataJo.getString("link");//消息link
								
							}else{
								Common.showMessage(context, "消息详情获取失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						// Failures only close the progress, leaving the fields blank with no
						// message.
						CustomProgress.dismiss(context);
					}
				});
	}
	
	@OnClick(R.id.tvGetRedpick)
	public void tvGetRedpick(View getpick){//领取红包
		//领取红包接口
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		// The claim uses the same message id as the detail request, sent as tid.
		params.put("userid",QDCourseApplication.getUserId_2());// userid
		params.put("tid", msgId);// tid
		System.out.println("红包详情userid "+QDCourseApplication.getUserId_2());
		System.out.println("红包详情tid "+msgId);
		IRequest.post(context, UrlConfig.getMyTheMsgGetRedpick(), params,
				new RequestListener() {

					@Override
					public void requestSuccess(String result) {
						CustomProgress.dismiss(context);
						System.out.println("领取红包  "+result);
						
						try {
							JSONObject jo=new JSONObject(result);
							boolean success=jo.getBoolean("success");
							if(success){//领取红包
								// On a successful claim, msg holds an object carrying hb_money
								// rather than a code.
								JSONObject msgJo=new JSONObject(jo.getString("msg"));
								int hb_money=msgJo.getInt("hb_money");//红包数
								//更新Application保存的红包数
								System.out.println(QDCourseApplication.getUserRedpick()+"红包数");
								// Adds to the stored count: a count of 5 and hb_money of 3 store
								// 8.
								QDCourseApplication.setUserRedpick(QDCourseApplication.getUserRedpick()+hb_money);
								System.out.println(QDCourseApplication.getUserRedpick()+"红包数");
								
								final Dialog dialog=new Dialog(context,R.style.MyDialogTheme);//构造器
								dialog.setContentView(R.layout.dialog_my_th_msg_details_getredpick);//确定dialog显示的内容
								ImageView cancle=(ImageView) dialog.findViewById(R.id.cancle);//获取控件
								// Closing the dialog also finishes the screen and returns to the
								// message list.
								cancle.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {//关闭dialog
										dialog.dismiss();
										finish();
									}
								});
								dialog.show();//显示对话框
								
								
							}else{//领取失败
								// A false success flag is the only case with a message; network
								// errors close the progress silently.
								Common.showMessage(context, "领取失败！");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void requestError(VolleyError error) {
						CustomProgress.dismiss(context);
					}
				});
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View ivBack){//返回
		finish();
	}
	
}
