/*
 * Order tab for status "4": fetches the user's orders with that status and opens order details
 * when a row is tapped. onResume decides what to show from the inherited isFirstLoading flag. When
 * the flag is set, firstLoading empties the list, posts the token, user id and status, and the
 * reply stores the rows and clears the flag. When the flag is clear, the cached data is rebound
 * without a request. A row tap here does not touch the flag, so returning from the details screen
 * reuses the cached rows, and initData only logs.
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
import com.miladex.activity.MyOrderCourseDetailsActivity;
import com.miladex.adapter.MyOrderCourseCompeletAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyOrderCourseBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单内的所有状态的fragment--已完成
 *
 */
public class MyOrderCourseCompeletFragment extends BaseFragment
{

	private View view;
	private ListView listView;
	/**
	 * Starts empty so the cached-data branch of onResume always has a list to bind; a successful
	 * reply swaps in result.data as the new reference.
	 */
	private List<MyOrderCourseBean.MyOrderCourseItem> data = new ArrayList<MyOrderCourseBean.MyOrderCourseItem>();
	private MyOrderCourseCompeletAdapter adapter;

	@Override
	public View initView(LayoutInflater inflater)
	{
		view = inflater.inflate(R.layout.just_listview, null);
		listView = (ListView) view.findViewById(R.id.lvOrderList);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(context, MyOrderCourseDetailsActivity.class);
				// Positions map straight to data indexes because no header is added; e.g. position
				// 0 sends the first order's re_id and re_num.
				intent.putExtra("re_id", data.get(arg2).re_id);
				intent.putExtra("re_num", data.get(arg2).re_num);
				startActivity(intent);
			}
		});
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		System.out.println("crowd compelet  initData");
	}

	private void firstLoading()
	{
		CustomProgress.show(context, null, false, null);
		// Emptied first, list included, so a reply with no rows leaves the list empty.
		data.clear();
		listView.setAdapter(adapter);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		// Status "4" picks the orders for this tab from the same URL the evaluate tab calls with
		// "3".
		params.put("status", "4");
		IRequest.post(context, UrlConfig.getMyOrderCourse(), MyOrderCourseBean.class, params, new RequestJsonListener<MyOrderCourseBean>()
		{
			@Override
			public void requestSuccess(MyOrderCourseBean result)
			{
				Log.e("BeanResult", result.success + "|  Complete");
				if (result.success) {
					if (result.data != null) {
						data = result.data;
						adapter = new MyOrderCourseCompeletAdapter(getActivity(), result.data);
						listView.setAdapter(adapter);
					} else {
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				} else {
					Common.showMessage(context, "请求参数有误！");
				}
				// Cleared whether or not the reply had data or a success flag; only a network
				// error leaves it set, so the next resume retries.
				isFirstLoading = false;
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError e)
			{
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}


	@Override
	public void onResume()
	{
		super.onResume();
		System.out.println("compelet   onResume "+isFirstLoading);
		if (isFirstLoading) {
			System.out.println("crowd compelet if  isFirstLoading");
			firstLoading();
		}else {
			System.out.println("crowd compelet else  data");
			// Reached when no reload is pending: the rows kept from the last reply are shown again
			// through a new adapter, with no request.
			adapter = new MyOrderCourseCompeletAdapter(getActivity(), data);
			listView.setAdapter(adapter);
		}
	}
}
