/*
 * Shows the current user's saved crowd items in a list. onCreateView inflates the shared list
 * layout and keeps its ListView. onActivityCreated then posts the token and user id to the server
 * and wires row clicks. The reply's list is stored in zc and also handed to the adapter, so a
 * tapped row's position picks the same item that opens IndexCrowdDetailsActivity.
 */
package com.miladex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.IndexCrowdDetailsActivity;
import com.miladex.adapter.MyTheCollectCrowdAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexCrowdListBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.List;

/**
 * ClassName: MyTheCollectCrowdFragment 
 * ClassDescription:众筹收藏
 */
public class MyTheCollectCrowdFragment extends Fragment {
	private View view;
	private ListView collectCrowdList;
	private Context context;
	private MyTheCollectCrowdAdapter adapter;
	/**
	 * Set only from a successful reply with non-null data. It is the same list the adapter
	 * displays, so row positions line up with its indices.
	 */
	public List<IndexCrowdListBean.IndexCrowdItem> zc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		// With a null root the inflated layout is not attached here. The fragment attaches the
		// returned view itself.
		view = inflater.inflate(R.layout.just_listview, null);
		collectCrowdList = (ListView) view.findViewById(R.id.lvOrderList);
		return view;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		System.out.println("众筹收藏列表  " + "用户id     "
				+ QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyCollectCrowd(), 
				IndexCrowdListBean.class, params,
				new RequestJsonListener<IndexCrowdListBean>() {

					@Override
					public void requestSuccess(IndexCrowdListBean result) {
						// A reply with success false shows a parameter error. A successful reply
						// with null data shows "no information". An empty but non-null list just
						// leaves the ListView empty.
						if (result.success) {
							if (result.data != null) {
								zc = result.data;
								adapter = new MyTheCollectCrowdAdapter(context,
										result.data);
								collectCrowdList.setAdapter(adapter);

							} else {
								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
					}

					@Override
					public void requestError(VolleyError error) {
						Common.showMessage(context, "请求失败！");
					}
				});
		// The listener is registered right after the request is sent, before any reply. Clicks can
		// only reach rows once an adapter has been set from a successful reply.
		collectCrowdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						IndexCrowdDetailsActivity.class);
				// The detail screen receives the item's zc_id under the key "courseId".
				intent.putExtra("courseId", zc.get(position).zc_id);
				startActivity(intent);
			}
		});

		super.onActivityCreated(savedInstanceState);
	}

}
