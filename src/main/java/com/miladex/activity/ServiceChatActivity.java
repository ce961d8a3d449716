/*
 * Online support chat that loads the user's message history from the server when it opens. The
 * send button posts the typed text and, when the server confirms the send, appends the message to
 * the list locally instead of reloading. Both requests carry the user id and the token from
 * UrlConfig, and both show a blocking progress indicator that their callbacks dismiss. The field
 * data holds the displayed list: initData replaces it with the server's list, and tv_sendMsg
 * appends to it and creates the adapter if the history never loaded.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.ServiceChatAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.ServiceChatBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.utils.DateUtils;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceChatActivity extends Activity {
	private Context context;
	private Intent intent;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;

	@ViewInject(R.id.lv_Message)
	private ListView lv_Message;
	@ViewInject(R.id.edtSendMsg)
	private TextView edtSendMsg;
	/**
	 * Starts empty so a send can still append when the history request failed or returned no data.
	 */
	private List<ServiceChatBean.ServiceChatItem> data = new ArrayList<ServiceChatBean.ServiceChatItem>();

	private ServiceChatAdapter adapter;
	private ServiceChatBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_chat);
		context = this;
		intent = getIntent();
		ViewUtils.inject(this);
		tvSchNewChoFavTitle.setText("在线咨询");
		initData();
	}

	private void initData() {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("token", UrlConfig.getCEncryKeyStr());
		System.out.println("userid   "+QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getServiceChatOnline(),
				ServiceChatBean.class, params,
				new RequestJsonListener<ServiceChatBean>() {
					@Override
					public void requestSuccess(ServiceChatBean result) {
						Log.e("FindAllCommentActivity", result.success + "");
						if (result.success) {
							if (result.data != null) {
								// data and the new adapter receive the same list object, so later
								// appends in tv_sendMsg go into the list the adapter was built
								// with before notifyDataSetChanged is called.
								data = result.data;
								adapter = new ServiceChatAdapter(context,
										result.data);
								lv_Message.setAdapter(adapter);
								// Passing the size, one past the last index, moves the list to its
								// end so the newest message is in view.
								lv_Message.setSelection(data.size());
							} else {
								Toast.makeText(context, "暂无聊天信息！", Toast.LENGTH_SHORT)
										.show();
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

	@OnClick(R.id.tv_sendMsg)
	public void tv_sendMsg(View v) {
		// Input made only of whitespace counts as empty, and nothing is sent.
		if (TextUtils.isEmpty(edtSendMsg.getText().toString().trim())) {
			Common.showMessage(context, "请输入咨询内容！");
		} else {
			CustomProgress.show(context, null, false, null);
			RequestParams params = new RequestParams();
			params.put("userid", QDCourseApplication.getUserId_2());
			System.out.println("userid   "+QDCourseApplication.getUserId_2());
			System.out.println("请求前 " +edtSendMsg.getText().toString().trim());
			params.put("info", edtSendMsg.getText().toString().trim());
		
			params.put("token", UrlConfig.getCEncryKeyStr());
			IRequest.post(context, UrlConfig.getServiceSendMsg(), params,
					new RequestListener() {
						// These fields belong to this one-off listener; each tap creates a new
						// listener, so their values never carry over between sends.
						private boolean success=false;
						private int msg=0;
						@Override
						public void requestSuccess(String json) {
							
							// Dismissed first so that every success path, including a JSON parse
							// failure, clears the indicator.
							CustomProgress.dismiss(context);
							try {
								JSONObject jo = new JSONObject(json);
								success = jo.getBoolean("success");
								msg = jo.getInt("msg");
								// Only a reply with success true is acted on, and msg then picks
								// the outcome: -1 token rejected, -2 user id not received, 0 send
								// failed, 1 sent. A reply with success false or any other msg
								// value shows nothing.
								if (success) {
									if(msg==-1){
										Common.showMessage(context, "token错误！");
									}else if(msg==-2){
										Common.showMessage(context, "没有接收到用户id！");
									} else if (msg == 0) {
										Common.showMessage(context, "发送失败！");
									} else if (msg == 1) {
										bean = new ServiceChatBean();
										final ServiceChatBean.ServiceChatItem item = bean.new ServiceChatItem();
										DateUtils dateUtils=new DateUtils();
										item.from=String.valueOf(0);
										item.on_sendtime=dateUtils.AM_PM()+dateUtils.shortTime();
										// This overwrites the formatted time with Unix seconds, as
										// the server sends them.
										item.on_sendtime=String.valueOf(System.currentTimeMillis()/1000);
										// The text is read from the input box again here, when the
										// reply arrives, and the box is cleared only after this
										// read.
										item.on_info=edtSendMsg.getText().toString().trim();
										System.out.println("item.from"+item.from);
										System.out.println(String.valueOf(System.currentTimeMillis()));
										data.add(item);
										// The adapter is missing when the history never loaded; it
										// is built here on data so the new entry still appears.
										if(adapter==null){
											System.out.println("聊天adapter为空     ");
											adapter = new ServiceChatAdapter(context,
													data);
											lv_Message.setAdapter(adapter);
										}else{
											System.out.println("聊天adapter不为空     notify");
											adapter.notifyDataSetChanged();
										}
										InputMethodManager imm = (InputMethodManager) getSystemService(
												Context.INPUT_METHOD_SERVICE);
										imm.hideSoftInputFromWindow(
												edtSendMsg.getWindowToken(),
												0); 
										System.out.println("完成后 " +edtSendMsg.getText().toString().trim());
										// Clearing happens after on_info was filled, so the
										// appended entry keeps the sent text.
										edtSendMsg.setText("");
										edtSendMsg.clearFocus();
										lv_Message.setSelection(data.size());
									}
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							

						}

						@Override
						public void requestError(VolleyError e) {
							// A network failure only clears the indicator; no message is shown and
							// the typed text stays in the box.
							CustomProgress.dismiss(context);
						}
					});
		}
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}

}
