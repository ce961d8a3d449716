/*
 * Loads the current user's collected courses once the activity is created and shows them in a
 * list; tapping a row opens the course details screen with that course's kc_id. The context field
 * is captured from getActivity in onCreateView and used by the request and its messages. data and
 * the adapter are both set from the same reply list, which the click handler indexes by position.
 * Until a reply with data arrives, the list has no adapter and no rows.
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
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.adapter.MyTheCollectCourseAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyCollectCourseBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.List;

@SuppressLint("ValidFragment")
public class MyTheCollectCourseFragment extends Fragment {

	private View view;
	private Context context;
	private List<MyCollectCourseBean.MyCollectCourseItem> data;
	private ListView collectCourseList;//定义listview；
	private MyTheCollectCourseAdapter myTheCollectCourseAdapter;
	private boolean CONVERSION=false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// Captured here because onActivityCreated, which runs after this method, uses it for the
		// request and for the toasts and messages.
		context=getActivity();
		view = inflater.inflate(R.layout.just_listview, null);//加载布局
		collectCourseList = (ListView) view.findViewById(R.id.lvOrderList);//获取控件
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The same token and userid pair used by the order lists identifies whose collected
		// courses are returned.
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("userid", QDCourseApplication.getUserId_2());
		IRequest.post(context, UrlConfig.getMyCollectCourse(), MyCollectCourseBean.class, params, new RequestJsonListener<MyCollectCourseBean>() {

			@Override
			public void requestSuccess(MyCollectCourseBean result) {
				Log.e("BeanResult",result.success+"");
				// There are three outcomes: the list is shown, a successful reply without data
				// gets a short toast, or a failed reply goes to Common.showMessage.
				if(result.success){
					if(result.data!=null){
						data = result.data;
						myTheCollectCourseAdapter = new MyTheCollectCourseAdapter(getActivity(), result.data);
						collectCourseList.setAdapter(myTheCollectCourseAdapter);//收藏课程
					}else{
						Toast.makeText(context, "暂无商品信息！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Common.showMessage(context, "请求参数有误！");
				}

			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context, "请求失败！");

			}
		});
		// Set right after the request is queued, because the reply arrives later. Taps can only
		// happen once rows built from result.data are on screen, so data is already assigned.
		collectCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent(getActivity(), FindCourseDetailsActivity.class);
				intent.putExtra("courseId", data.get(position).kc_id);
				startActivity(intent);
			}
		});
		super.onActivityCreated(savedInstanceState);
	}

}
