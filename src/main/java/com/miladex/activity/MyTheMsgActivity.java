/*
 * Loads the system message list in one POST and opens a detail screen for a tapped row. The
 * returned list is kept in data, which both the adapter and the click handler read, so a row's
 * position maps straight to its item.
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
import com.miladex.adapter.MyTheMsgAdapter;
import com.miladex.bean.MyTheMsgBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class MyTheMsgActivity extends Activity{
	//我的---系统消息
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;//标题
	private ListView lvMsgList;//系统消息列表
	private MyTheMsgAdapter theMsgAdatper;//系统消息列表适配器
	/**
	 * Stays null until a successful response with a list arrives; until then no adapter is set, so
	 * no row can be clicked.
	 */
	public List<MyTheMsgBean.TheMsgItem> data;//数据bean
	private Intent intent=null;//跳转
	private Context context=null;//上下文
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_the_msg);
		ViewUtils.inject(this);
		context=this;
		intent=getIntent();
		tvSchNewChoFavTitle.setText("系统消息");//标题
		lvMsgList=(ListView) this.findViewById(R.id.lvMsgList);
		initData();
		
		lvMsgList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				//跳转至消息详情
				intent=new Intent(context,MyTheMsgDetalisActivity.class);
				// The keys msgId and msgIsMoney must match what the detail screen reads with
				// getStringExtra.
				intent.putExtra("msgId", data.get(position).tz_id);//跳转，携带tz_id，进去消息详情
				System.out.println("红包列表Msg List "+data.get(position).tz_id);
				intent.putExtra("msgIsMoney", data.get(position).tz_ismoney);//跳转，携带tz_ismoney
				System.out.println("putExtra(msgIsMoney)  "+data.get(position).tz_ismoney);
				startActivity(intent);
			}
		});
		
	}
	
	private void initData(){
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token",
				UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getMyTheMsg(), MyTheMsgBean.class, params,
				new RequestJsonListener<MyTheMsgBean>() {

					@Override
					public void requestSuccess(MyTheMsgBean result) {
						// A false success flag shows a parameter error; the progress is closed
						// after either branch.
						if(result.success){//判断是否请求成功
							if(result.data!=null){//判断数据里是否有内容
								data=result.data;
								theMsgAdatper=new MyTheMsgAdapter(context, result.data);
								lvMsgList.setAdapter(theMsgAdatper);
							}else{//无内容
								Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
							}
						}else{//请求失败msg
							Common.showMessage(context, "请求参数有误！");
						}
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError error) {
						// On network failure the list is left empty and no adapter is set.
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}
	
	@OnClick(R.id.ivBack)
	public void ivBack(View ivBack){//返回
		finish();
	}
	
}
