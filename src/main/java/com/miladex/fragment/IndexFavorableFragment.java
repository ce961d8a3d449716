/*
 * Lists discounted courses using the same layout and flow as the other course-list fragments.
 * initView inflates the view, injects the back-icon click handler, titles the screen and sets the
 * row click listener. initData posts the current city and token to the discount-list URL. A
 * successful reply fills data and a new adapter built from the same list. A tapped row's position
 * is used directly as an index into data to pick the course id passed to the details activity. The
 * progress dialog is closed on each outcome.
 */
package com.miladex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.adapter.IndexChoiceness2Adapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.base.BaseFragment;
import com.miladex.bean.IndexNewestListBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class IndexFavorableFragment extends BaseFragment {
	
	private View view;
	
	private Context context;
	
	private TextView viewTitle;
	private ListView listView;
	/**
	 * Set only when a reply succeeds with non-null data. It is the list the click handler indexes,
	 * so it must stay the same list the adapter shows.
	 */
	private List<IndexNewestListBean.IndexNewestItem> data;
	
	private IndexChoiceness2Adapter choicenessAdapter;
	private Intent intent;
	
	@Override
	public View initView(LayoutInflater inflater) {
		context = getActivity();
		view = inflater.inflate(R.layout.activity_my_the_msg, null);
		// Injection connects the @OnClick method ivBack to its view in this layout, which is why
		// the handler needs no manual listener.
		ViewUtils.inject(this, view);
		
		listView = (ListView)view.findViewById(R.id.lvMsgList);
		viewTitle = (TextView)view.findViewById(R.id.tvSchNewChoFavTitle);
		
		viewTitle.setText("优惠课程");
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					// The row position equals the index in data because the list has no header
					// rows. For example, position 2 opens item 2.
					intent = new Intent(context,FindCourseDetailsActivity.class);
					intent.putExtra("courseId", data.get(position).kc_id);	//课程的id
					startActivity(intent);
			}
		});
		
		return view;
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		CustomProgress.show(context, null, false, null);//请求数据
		
		RequestParams params = new RequestParams();
		params.put("city", QDCourseApplication.getCityCurrent());//当前定位的城市
		params.put("token",UrlConfig.getCEncryKeyStr());//秘钥
		
		IRequest.post(context, UrlConfig.getIndexFavorableList(), IndexNewestListBean.class,params, new RequestJsonListener<IndexNewestListBean>() {

			@Override
			public void requestSuccess(IndexNewestListBean t) {
				Log.e("BeanResult",t.success+"");
				
				// Three outcomes follow: success with data binds the list, success with null data
				// shows a notice, and any other reply reports bad parameters.
				if(t.success==true){
					
					if(t.data != null){
						data = t.data;
						
						choicenessAdapter = new IndexChoiceness2Adapter(getActivity(),t.data);
						listView.setAdapter(choicenessAdapter);
					}else{
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Common.showMessage(context, "请求参数有误！");
				}
				
				// Placed after the branches so every parsed reply closes the dialog opened at the
				// start of initData.
				CustomProgress.dismiss(context);
			}

			@Override
			public void requestError(VolleyError e) {
				
				Common.showMessage(context,"请求失败！");
				
				// Failure also closes the dialog so the screen is not left blocked.
				CustomProgress.dismiss(context);
			}
		});
	}
	
	@OnClick(R.id.ivSchNewChoFavBack)
	public void ivBack(View v) {
		getActivity().finish();
	}
}
