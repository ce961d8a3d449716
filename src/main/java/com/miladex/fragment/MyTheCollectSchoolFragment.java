/*
 * Shows the current user's saved schools in a list, following the same flow as the crowd list. A
 * progress dialog is shown before the request and dismissed in both callbacks. A successful reply
 * with data fills the adapter and the data field. A row tap then looks up the school at that
 * position and opens FindSchoolDetalisActivity with its s_id.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.adapter.MyTheCollectSchoolAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyCollectSchoolBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.List;

/**
 * ClassName: MyTheCollectSchoolFragment
 * ClassDescription:学校收藏
 */
@SuppressLint("ValidFragment")
public class MyTheCollectSchoolFragment extends Fragment {
	private Context context;
	private View view;
	private ListView collectSchoolList;
	private MyTheCollectSchoolAdapter myTheCollectSchoolAdapter;
	/**
	 * Holds the list from the last successful reply with data. It is the same list the adapter
	 * shows, so click positions index straight into it.
	 */
	public List<MyCollectSchoolBean.MyCollectSchoolItem> data;
	private boolean CONVERSION = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.just_listview, null);
		collectSchoolList = (ListView) view.findViewById(R.id.lvOrderList);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Shown before the request so the user waits for the reply. requestSuccess and
		// requestError both dismiss it, so neither outcome leaves it open.
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyCollectSchool(),
				MyCollectSchoolBean.class, params,
				new RequestJsonListener<MyCollectSchoolBean>() {

					@Override
					public void requestSuccess(MyCollectSchoolBean result) {
						Log.e("BeanResult", "Test");
						Log.e("BeanResult", result.success + "");
						// Three outcomes: success with data fills the list, success with null data
						// shows a short toast, and no success shows a parameter error.
						if (result.success) {
							Log.e("BeanResult", "Test");
							if (result.data != null) {
								data = result.data;
								Log.e("BeanResult", "Test");
								Log.e("BeanResult", result.data.size() + "");
								// getActivity() here is the same Activity stored in context during
								// onCreateView, since onActivityCreated runs after it.
								myTheCollectSchoolAdapter = new MyTheCollectSchoolAdapter(
										getActivity(), result.data);
								collectSchoolList
										.setAdapter(myTheCollectSchoolAdapter);
							} else {
								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						// Placed after the branches so the dialog closes on every outcome of a
						// parsed reply.
						CustomProgress.dismiss(context);
					}

					@Override
					public void requestError(VolleyError error) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
		collectSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent mIntent = new Intent(getActivity(),
						FindSchoolDetalisActivity.class);
				// The detail screen gets the school id under the key "schoolId".
				mIntent.putExtra("schoolId", data.get(position).s_id);
				startActivity(mIntent);
			}
		});
		super.onActivityCreated(savedInstanceState);
	}
}
