/*
 * Shows the current user's crowdfunding orders with status 2, and tapping a row opens the details
 * screen with its re_id and re_num. The inherited isFirstLoading flag decides what onResume does:
 * it either calls firstLoading to fetch the list or rebuilds the adapter over the cached data
 * field. A reply clears the flag. Unlike the status 0 list, a row tap does not set it again, so
 * coming back from details shows the cached rows without a new request.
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
 * 我的订单 众筹已完成列表
 */
public class MyOrderCrowdOverFragment extends BaseFragment{
	private View view;
	private ListView listView;
	private MyOrderCrowdNopayAdapter adapter;
	private List<MyOrderCrowdBean.MyOrderCrowdItem> data = new ArrayList<MyOrderCrowdBean.MyOrderCrowdItem>();

	@Override
	public View initView(LayoutInflater inflater) {
		view = inflater.inflate(R.layout.just_listview, null);
		listView = (ListView) view.findViewById(R.id.lvOrderList);
		//监听 已完成 众筹
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes data, which is the same list the current adapter was built
				// from.
				Intent intent = new Intent(context, MyOrderCrowdDetailsActivity.class);
				intent.putExtra("re_id", data.get(position).re_id);
				//上传订单编号
				intent.putExtra("re_num", data.get(position).re_num);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {

	}
	private void firstLoading(){
		CustomProgress.show(context, null, false, null);
		// Emptied first, list included, so a reply with no rows leaves the list empty.
		data.clear();
		listView.setAdapter(adapter);

		RequestParams params = new RequestParams();
		//status   0待付款   1待使用   2已完成
		params.put("token", UrlConfig.getCEncryKeyStr());  
		params.put("userid", QDCourseApplication.getUserId_2());
		// This is the only parameter that differs from the other crowdfunding order requests;
		// token and userid form the same per-user pair.
		params.put("status", "2");
		System.out.println("众筹status   "+2);
		System.out.println("众筹待付款userid   "+QDCourseApplication.getUserId_2());

		IRequest.post(context, UrlConfig.getMyOrderCrowd(), MyOrderCrowdBean.class, params, new RequestJsonListener<MyOrderCrowdBean>() {

			@Override
			public void requestSuccess(MyOrderCrowdBean result) {
				Log.e("BeanResult",result.success+"|  Nopay");
				if(result.success){
					// data takes the server list only when there is one; a success without a list
					// leaves it emptied.
					if(result.data!=null){
						data = result.data;
						adapter = new MyOrderCrowdNopayAdapter(getActivity(), result.data);
						listView.setAdapter(adapter);
					}
				}else{
					// On a failed reply, msg 5 gets a short toast and every other code goes to
					// Common.showMessage.
					if(result.msg==5){
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}else{
						Common.showMessage(context, "请求参数有误！");
					}
				}
				// Not reached on a network error, so requestError leaves the flag as it was and
				// the next onResume fetches again.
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
		// True sends a fresh request. False only rebinds the cached list, for instance when
		// returning from the details screen.
		if(isFirstLoading){
			  Log.e("BeanResult", isFirstLoading+"  initData  |  Nopay  ");
			  firstLoading();
		}else{
			  Log.e("BeanResult", isFirstLoading+"  initData  |  Nopay  ");
			  adapter = new MyOrderCrowdNopayAdapter(getActivity(), data);
			  listView.setAdapter(adapter);
		}
	 
	}
}
