/*
 * Lists the current user's points-store orders fetched from the server, and tapping a row opens
 * the order details screen with that row's o_id. The request is sent from onActivityCreated, after
 * onCreateView has inflated the list. The reply fills both the data field and a new adapter, and
 * the click handler reads positions from that same data list. The CONVERSION flag passed to the
 * constructor is stored and read only in onActivityCreated, and no value from it goes into the
 * request.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyIntergralGoodsOrderDetailsActivity;
import com.miladex.adapter.MyIntergralStoreAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyIntergralStoreBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.List;

/**
 * Silences the lint check that expects fragments to have only a no-argument constructor, since
 * this one takes the CONVERSION argument.
 */
@SuppressLint("ValidFragment")
public class MyOrderIntergralYesOrNoFragment extends Fragment {

	private View view;
	private ListView OrderIntergralYesOrNoList;//定义listview；
	private MyIntergralStoreAdapter myOrderIntergralYesOrNoAdapter;
	private boolean CONVERSION=false;
	private List<MyIntergralStoreBean.IntergralStoreItem> data;

	public MyOrderIntergralYesOrNoFragment(boolean CONVERSION){//初始化构造器
		this.CONVERSION=CONVERSION;
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.just_listview, null);//加载布局
		OrderIntergralYesOrNoList = (ListView) view.findViewById(R.id.lvOrderList);//获取控件
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Both branches attach myOrderIntergralYesOrNoAdapter. On the first pass it is still null,
		// so the list starts with no rows until requestSuccess sets a new adapter.
		if (CONVERSION==true) {
			OrderIntergralYesOrNoList.setAdapter(myOrderIntergralYesOrNoAdapter);//已使用
		} else if (CONVERSION==false) {
			OrderIntergralYesOrNoList.setAdapter(myOrderIntergralYesOrNoAdapter);//未使用
		}
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	private void initData() {
		RequestParams params = new RequestParams();
		// Only token and userid are sent, so the reply covers the user's points-store orders
		// whichever CONVERSION value was given.
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		IRequest.post(getActivity(), UrlConfig.getMyIntergralOrder(), MyIntergralStoreBean.class, params, new RequestJsonListener<MyIntergralStoreBean>() {
			@Override
			public void requestSuccess(MyIntergralStoreBean result) {
				// A failed reply shows a message. A successful reply with null data changes
				// nothing and leaves the list as it was.
				if (!result.success) {
					Common.showMessage(getActivity(), "请求参数有误！");
				} else if (result.data != null) {
					data = result.data;
					myOrderIntergralYesOrNoAdapter = new MyIntergralStoreAdapter(getActivity(), result.data);
					OrderIntergralYesOrNoList.setAdapter(myOrderIntergralYesOrNoAdapter);
				}
			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(getActivity(), "请求失败！");
			}
		});
		// Registered right after the request is sent. Rows exist only once the adapter built from
		// result.data is attached, and data is assigned just before that, so position matches
		// data.
		OrderIntergralYesOrNoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), MyIntergralGoodsOrderDetailsActivity.class);
				intent.putExtra("o_id", data.get(position).o_id);
				startActivity(intent);
			}
		});
	}

}
