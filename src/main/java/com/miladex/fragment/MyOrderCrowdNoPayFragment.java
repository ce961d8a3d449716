/*
 * Shows the current user's crowdfunding orders with status 0 in a list, and tapping a row opens
 * the order details screen. initView builds the list and its click handler, and onResume either
 * fetches from the server through firstLoading or rebinds the cached data list. The inherited
 * isFirstLoading flag links them: a completed reply clears it, and tapping a row sets it again, so
 * coming back from details refetches. The data field is shared by the click handler, the reply
 * callback and onResume, so row positions index the list the adapter was given.
 */
package com.miladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyOrderCrowdDetailsActivity;
import com.miladex.adapter.MyOrderCrowdNopayAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyOrderCrowdBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单 众筹待付款列表
 */
public class MyOrderCrowdNoPayFragment extends BaseFragment{
	private View view;
	private ListView listView;
	private MyOrderCrowdNopayAdapter adapter;
	/**
	 * Starts as an empty list, so the first clear() and the rebind in onResume work before any
	 * reply arrives. A successful reply replaces the reference rather than filling this list.
	 */
	private List<MyOrderCrowdBean.MyOrderCrowdItem> data = new ArrayList<MyOrderCrowdBean.MyOrderCrowdItem>();

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.just_listview, null);
		listView = (ListView) view.findViewById(R.id.lvOrderList);
		//监听  跳转到众筹订单详情界面
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position comes straight from the ListView, so it must be a valid index in data;
				// the row's re_id goes to the details screen.
				Intent intent = new Intent(context, MyOrderCrowdDetailsActivity.class);
				intent.putExtra("re_id", data.get(position).re_id);
				//上传订单编号
				intent.putExtra("re_num", data.get(position).re_num);
				System.out.println("众筹待付款    跳转reid   "+data.get(position).re_id);
				// Raised before leaving, so that when the user comes back onResume calls
				// firstLoading and fetches the list again instead of rebinding the cached rows.
				isFirstLoading = true;
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		Log.e("BeanResult",isFirstLoading+"  initData  |  Nopay  ");

	}
	private void firstLoading(){
		// Both callbacks dismiss this indicator, so a success reply, a failure reply and a network
		// error each close it.
		CustomProgress.show(context, null, false, null);
		// Emptied first, list included, so a reply with no rows leaves the list empty; on success
		// the reference is replaced by result.data, so after an error data stays empty.
		data.clear();
		listView.setAdapter(adapter);
		RequestParams params = new RequestParams();
		//status   0众筹待付款   1众筹待使用   2众筹已完成
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		params.put("status", "0");
		System.out.println("众筹待付款status   "+0);
		System.out.println("众筹待付款userid   "+QDCourseApplication.getUserId_2());
		System.out.println("众筹待付款请求   "+UrlConfig.getMyOrderCrowd()+"?status="+"0"+"&token=***"+"&userid="+QDCourseApplication.getUserId_2());

		// The reply arrives later through the listener. Until then the list shows the emptied
		// data.
		IRequest.post(context, UrlConfig.getMyOrderCrowd(), MyOrderCrowdBean.class, params, new RequestJsonListener<MyOrderCrowdBean>() {

			@Override
			public void requestSuccess(MyOrderCrowdBean result) {
				Log.e("BeanResult",result.success+"|  Nopay");
				if(result.success){
					// data takes the server list only when there is one; a success without a list
					// leaves it emptied.
					if(result.data!=null){
						data = result.data;
						  System.out.println("众筹待付款数量    "+data.size());
						adapter = new MyOrderCrowdNopayAdapter(getActivity(), result.data);
						listView.setAdapter(adapter);
					}
				}else{
					// A failed reply with msg 5 gets a short toast; any other failure code goes to
					// Common.showMessage.
					if(result.msg==5){
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}else{
						Common.showMessage(context, "请求参数有误！");
					}
				}
				// Cleared for success and failure replies alike, but requestError does not clear
				// it, so after a network error the next onResume sends the request again.
				isFirstLoading = false;
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);

			}
		});

	}
	@Override
	public void onResume() {
		super.onResume();
		
		System.out.println("no pay   onResume  "+isFirstLoading);
		// For example, right after a row tap the flag is true, so this path refetches. After a
		// completed reply with no tap since, the else branch rebuilds the adapter over the cached
		// data and sends no request.
		if(isFirstLoading ){
				System.out.println("crowd nopay if  isFirstLoading");
			  firstLoading();
		}else{
			
				System.out.println("crowd nopay else  data");
			  adapter = new MyOrderCrowdNopayAdapter(getActivity(), data);
			  listView.setAdapter(adapter);
		}
	 
	}
	
	@Override
	public void onPause() {
		System.out.println("nopay  onPause");
		System.out.println("nopay  onPause");
		System.out.println("nopay  onPause");
		super.onPause();
	}
	
	@Override
	public void onStop() {
		System.out.println("nopay  onStop");
		System.out.println("nopay  onStop");
		System.out.println("nopay  onStop");
		super.onStop();
	}
}
