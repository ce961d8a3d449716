/*
 * A customer-service home screen that, the first time its view's activity is created, posts a
 * request for category labels and common questions. The labels become views in ll_classify through
 * AnomalyTextView, and the question texts fill lv_common. The loaded data lives in instance lists,
 * and isFirstGetData is set true in onCreate and false on the first successful response. So when
 * only the view is rebuilt, it is refilled from those lists without another request. Methods
 * marked @OnClick and @OnItemClick, bound by ViewUtils.inject, open chat (login required), phone,
 * search and the question screen.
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
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.ServiceCallPhoneActivity;
import com.miladex.activity.ServiceChatActivity;
import com.miladex.activity.ServiceQuestionActivity;
import com.miladex.activity.ServiceSeachActivity;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.ServiceBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.AnomalyTextView;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeServiceFragment extends Fragment{

	private Context context;
	private Intent intent;

	@ViewInject(R.id.tvSearchRight)
	private TextView tvSearchRight;
	@ViewInject(R.id.edtSearchLeft)
	private TextView edtSearchLeft;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.ivBack)
	private ImageView ivBack;//匹配标题回退块
	@ViewInject(R.id.ll_classify)
	private LinearLayout ll_classify;
	@ViewInject(R.id.lv_common)
	private ListView lv_common;
	@ViewInject(R.id.myScrollView)
	private ScrollView myScrollView;

	/**
	 * Labels copied from the response's cate array; the lists are appended to, never replaced.
	 */
	private List<String> categoryList = new ArrayList<String>();
	private List<TextView> categoryViewList = new ArrayList<TextView>();
	private ArrayList<String> mArrayList = new ArrayList<String>(); 	// 常见问题-集合body
	/**
	 * Filled in the same order as questionData, so list row i shows the question of questionData
	 * item i.
	 */
	private ArrayList<String> mQuestionList = new ArrayList<String>();	//问题(大家都在问)列表显示集合
	/**
	 * Replaced by the response's data list on success; until then it is the empty list created
	 * here.
	 */
	private List<ServiceBean.QuestionItem> questionData = new ArrayList<ServiceBean.QuestionItem>();

	private int onCreate_Count,onCreateView_Count,onActivityCreated_Count;
	private View view;

	private boolean isFirstGetData = false;//为true表示尚未成功获取数据，需要请求
	@Override
	public void onCreate(Bundle savedInstanceState) {
		context = getActivity();
		// Set only when a new instance is created. If only the view is rebuilt, onCreate does not
		// run again, and the flag keeps the value left by the last response.
		isFirstGetData = true;
		onCreate_Count++;
		System.out.println("Service onCreate"+onCreate_Count);
		super.onCreate(savedInstanceState);
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated against the container without attaching, so the root gets the container's
		// layout params and the fragment manager adds it.
		view = inflater.inflate(R.layout.fragment_service, container, false);
		ViewUtils.inject(this, view);
		edtSearchLeft.getBackground().setAlpha(100);// 设置半透明背景 参数在0--255之间
		tvSearchRight.getBackground().setAlpha(200);
		tvSchNewChoFavTitle.setText("客服中心");
		// The title bar's back icon is hidden on this screen.
		ivBack.setVisibility(View.GONE);
		onCreateView_Count++;
		System.out.println("Service onCreateView"+onCreateView_Count);
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The request and the counter both run only while no load has succeeded. After that, a new
		// view gets the loaded labels and questions.
		if (isFirstGetData) {
			initData();//获取数据
			onActivityCreated_Count++;
			System.out.println("Service onActivityCreated_Count"+onActivityCreated_Count);
		} else {
			// categoryList keeps its labels, while categoryViewList is emptied so no views from
			// the old layout are carried into the build for the new ll_classify.
			categoryViewList.clear();
			new AnomalyTextView(context, categoryList, categoryViewList, ll_classify);
			lv_common.setAdapter(new ArrayAdapter<String>(context,R.layout.item_service_index_commen, mQuestionList));
		}
		super.onActivityCreated(savedInstanceState);
	}
	private void initData() {
		// The progress dialog closes in both callbacks below.
		CustomProgress.show(context, null, true, null);
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getServiceIndex(), ServiceBean.class,
				params, new RequestJsonListener<ServiceBean>() {
					@Override
					public void requestSuccess(ServiceBean result) {
						if (result.success) {
							// Cleared on any success=true response, even when cate is empty or
							// data is null. An error or success=false leaves it true, so the next
							// onActivityCreated requests again.
							isFirstGetData = false;
							if (result.cate.length>0) {
								for (int i = 0; i < result.cate.length; i++) {
									categoryList.add(result.cate[i]);
								}
								new AnomalyTextView(context, categoryList, categoryViewList, ll_classify);
							}
							if (result.data != null) {
								questionData = result.data;
								// Questions are appended in the response's order; for example,
								// three items give three rows matching questionData indices 0 to
								// 2.
								for (int i = 0; i < result.data.size(); i++) {
									mQuestionList.add(result.data.get(i).qa_question);
								}
								ArrayAdapter<String> arrayAdapter = 
										new ArrayAdapter<String>(context,R.layout.item_service_index_commen, mQuestionList);
						        lv_common.setAdapter(arrayAdapter);  //设置Adapter
						        // Once the list is filled, the outer ScrollView is moved back to
						        // its top.
						        myScrollView.smoothScrollTo(0, 0);
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						// Placed after both branches so the dialog closes in every success case.
						CustomProgress.dismiss(context);
					}
					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
						CustomProgress.dismiss(context);
					}
				});
	}
	/**
	 * Appends four fixed strings to mArrayList and returns it; each call appends again, so two
	 * calls leave eight entries.
	 */
	private ArrayList<String> getData() {
		// init mArrayList
		mArrayList.add("购买后凭什么去上课00？");
		mArrayList.add("购买后凭什么去上课1111？");
		mArrayList.add("购买后凭什么去上课22222？");
		mArrayList.add("购买后凭什么去上课333333333？");
		return mArrayList;
	}
	/**
	 * Only the chat entry needs a login; without one, the login activity opens instead.
	 */
	@OnClick(R.id.ll_chat)
	public void ll_chat(View view){
		if (QDCourseApplication.isLogin()) {
			intent = new Intent(context, ServiceChatActivity.class);
			startActivity(intent);
		} else {
			intent = new Intent(context, MyLoginActivity.class);
			startActivity(intent);
		}
	}
	@OnClick(R.id.ll_callphone)
	public void ll_callphone(View view){
		intent = new Intent(context, ServiceCallPhoneActivity.class);
		startActivity(intent);
	}
	@OnClick(R.id.edtSearchLeft)
	public void edtSearchLeft(View view){
		intent = new Intent(context, ServiceSeachActivity.class);
		startActivity(intent);
	}
	/**
	 * position and id are not read: every row opens the same screen with a fixed title and the
	 * whole question list.
	 */
	@OnItemClick(R.id.lv_common)
	public void lv_common(AdapterView<?> parent, View view, int position,long id){
		
		intent = new Intent(context, ServiceQuestionActivity.class);
        intent.putExtra("TITLE", "大家都在问");
        // questionData is declared as List, so it is cast to match putExtra(String, Serializable);
        // it carries the response's list, or the empty ArrayList before any load.
        intent.putExtra("questionData", (Serializable)questionData);
        startActivity(intent);
	}
	
	/**
	 * Nothing is refreshed on resume; data is loaded only through onActivityCreated.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}
}
