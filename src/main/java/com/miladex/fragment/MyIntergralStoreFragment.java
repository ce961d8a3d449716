/*
 * Points exchange store: loads the items the user can redeem and opens an item's detail screen on
 * tap. initData shows a progress dialog and posts the token and user id. On success it keeps
 * result.data in the data field and in a new MyIntergralStoreAdapter, and the dialog is dismissed
 * on every outcome. The row click listener is set right after the request is queued, so it exists
 * before the reply. It reads data by raw row position, since this list has no header.
 */
package com.miladex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyIntergralGoodsDetailsActivity;
import com.miladex.adapter.MyIntergralStoreAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.MyIntergralStoreBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

/**
 * 我的界面--积分兑换
 *
 */
public class MyIntergralStoreFragment extends BaseFragment
{

	private View view;
	private ListView storeList;
	private MyIntergralStoreAdapter orderIntergralStoreAdapter;
	private List<MyIntergralStoreBean.IntergralStoreItem> data;
	private MyIntergralStoreBean myIntergralStoreBean;

	@Override
	public View initView(LayoutInflater inflater)
	{
		view = inflater.inflate(R.layout.just_listview, null);
		ViewUtils.inject(getActivity(), view);
		storeList = (ListView) view.findViewById(R.id.lvOrderList);
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState)
	{
		// Shown before the request; every branch of both callbacks ends by dismissing it, so the
		// dialog does not stay up.
		CustomProgress.show(context, "store", false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyIntergralStoreList(), MyIntergralStoreBean.class, params, new RequestJsonListener<MyIntergralStoreBean>()
		{
			@Override
			public void requestSuccess(MyIntergralStoreBean result)
			{
				if (result.success) {
					if (result.data != null) {
						data = result.data;
						orderIntergralStoreAdapter = new MyIntergralStoreAdapter(context, result.data);
						storeList.setAdapter(orderIntergralStoreAdapter);
						// The whole reply is kept alongside its list, though only data is read in
						// this class.
						myIntergralStoreBean = result;
					} else {
						Common.showMessage(context, "result.data为空！");
					}
				} else {
					Common.showMessage(context, "请求参数有误！");
				}
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError arg0)
			{
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});

		storeList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				Intent intent = new Intent(getActivity(), MyIntergralGoodsDetailsActivity.class);
				// The position maps straight to the data index; e.g. the third row, position 2,
				// sends data.get(2).s_id as "sid". data is only set by a successful reply with
				// rows.
				intent.putExtra("sid", data.get(arg2).s_id);
				startActivity(intent);

			}
		});
	}

}
