/*
 * Builds the search screen: a course list whose single header holds a flow of tappable tag chips.
 * onCreateView inflates the page and the header layout. onActivityCreated fills categoryList,
 * turns it into chips inside the header, attaches the header and starts the course request.
 * Because the header takes list position 0, clicks subtract headerViewCount before indexing data.
 * Chip taps move a one-chip selection between the views in categoryViewList, tracked by
 * lastPosition and currentPosition.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.adapter.FindCourseAdapter;
import com.miladex.bean.FindCourseListBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.FlowLayout;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 * **/
@SuppressLint("ValidFragment") 
public class IndexSearchCourseFragment extends Fragment {
	
	private View view;

	private LinearLayout hearderViewLayout;	//添加控件的布局
	private LinearLayout llHotSearch;
	private ListView searchCourseList;
	
	private Context context;
	
	private FlowLayout flowLayout;//分类

	/**
	 * Index of the chip selected before the latest tap. It is used to restore that chip's
	 * unselected look.
	 */
	protected int lastPosition;
	/**
	 * Index of the selected chip. It starts at 0, so the first tap resets chip 0 to the unselected
	 * style.
	 */
	protected int currentPosition;//当前的位置

	private boolean CONVERSION = false;

	private List<String> categoryList = new ArrayList<String>();
	/**
	 * Chip views in the same order as categoryList. A chip's tag equals its index here, which lets
	 * the click handler look up the previous chip.
	 */
	private List<TextView> categoryViewList = new ArrayList<TextView>();
	
	private FindCourseAdapter findCourseAdapter;//课程列表的adapter
	
	private List<FindCourseListBean.FindCourseItem> data;
	
	/**
	 * Matches the one header view added in onActivityCreated. Rows before it are not courses.
	 */
	private int headerViewCount = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_index_search_course, null);
		
		searchCourseList = (ListView)view.findViewById(R.id.lvOrderList);	//课程列表的显示

		hearderViewLayout = (LinearLayout) LayoutInflater.from(context)
				.inflate(R.layout.head_index_search,null);//列表的头布局
		
		llHotSearch = (LinearLayout)hearderViewLayout.findViewById(R.id.llHotSearch);//添加热门搜索的布局

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The loop runs eleven times, for i from 0 through 10. Entry 5 gets a different prefix,
		// and each other entry is a numbered course label.
		for (int i = 0; i <= 10; i++) {
			if(i==5){
				categoryList.add("广州大学"+i);
			}else{
				categoryList.add("课程"+i);
			}
		}

		// The chips must be added to the header before addHeaderView, so the header is complete
		// when it is attached.
		llHotSearch.addView(createLoadedView());
		// The header is added before initData sets an adapter, so it appears above the course
		// rows.
		searchCourseList.addHeaderView(hearderViewLayout);
		
		initData();	//加载课程的列表信息
		
		searchCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Taps on the header itself (position 0) are ignored.
				if (position < headerViewCount) {
					return;
				}
				Intent intent = new Intent(getActivity(),FindCourseDetailsActivity.class);
				// List positions are shifted by the header count. For example, tapping position 3
				// opens data item 2.
				intent.putExtra("courseId", data.get(position-headerViewCount).kc_id);
				startActivity(intent);
			}
		});
		super.onActivityCreated(savedInstanceState);
	}
	
	private void initData(){
		CustomProgress.show(context, null, true, null);//请求数据
		RequestParams params = new RequestParams();
		params.put("token",UrlConfig.getCEncryKeyStr());//秘钥
		IRequest.post(context, UrlConfig.getFindCourseList(), FindCourseListBean.class, params, new RequestJsonListener<FindCourseListBean>() {

			@Override
			public void requestSuccess(FindCourseListBean t) {
				Log.e("BeanResult",t.success+"");
				// The dialog is dismissed first, so it closes before any branch below runs.
				CustomProgress.dismiss(context);
				if(t.success==true){
					if(t.data != null){
						data = t.data;
						findCourseAdapter = new FindCourseAdapter(getActivity(),t.data);
						searchCourseList.setAdapter(findCourseAdapter);
					}else{
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
						// Clearing the adapter removes course rows left over from an earlier load.
						searchCourseList.setAdapter(null);
					}
				}else{
					Common.showMessage(context, "请求参数有误！");
					searchCourseList.setAdapter(null);
				}
			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context,"请求失败！");
				searchCourseList.setAdapter(null);
				CustomProgress.dismiss(context);
			}
		});
	}

	/**
	 * Wraps a FlowLayout of chips in a ScrollView. Each chip gets its style, padding, click
	 * handler and index tag, and is added to categoryViewList.
	 */
	protected View createLoadedView() {
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setFillViewport(true);
		flowLayout = new FlowLayout(context);

		// The same 5dp value serves as inner padding and as the horizontal and vertical gap
		// between chips.
		int layoutPadding = dip2px(5);
		flowLayout.setPadding(layoutPadding, layoutPadding, layoutPadding,
				layoutPadding);
		flowLayout.setHorizontalSpacing(layoutPadding);
		flowLayout.setVerticalSpacing(layoutPadding);

		for (int i = 0; i < categoryList.size(); i++) {
			final TextView tv = new TextView(context);
			tv.setBackgroundDrawable(context.getResources().getDrawable(
					R.drawable.circle_tag_second_category_unselect));
			tv.setTextColor(context.getResources().getColor(R.color.gray));
			final String text = categoryList.get(i);
			tv.setText(text);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setGravity(Gravity.CENTER);
			// Padding is applied after the background drawable is set, because setting a
			// background can replace the view's padding with the drawable's.
			setTvPadding(tv);
			initTvClick(tv, text);
			// The tag is set after initTvClick, which still works because the listener reads the
			// tag only when a tap happens.
			tv.setTag(i);

			flowLayout.addView(tv);
			categoryViewList.add(tv);
		}

		mScrollView.addView(flowLayout);
		return mScrollView;
	}

	private void setTvPadding(final TextView tv) {
		int textPaddingV = dip2px(4);
		int textPaddingH = dip2px(7);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
	}

	public int dip2px(int dip) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel. At density 1.5, 5dp gives 7.5 + 0.5 = 8 pixels;
		// at density 2.0 it gives 10.5, truncated to 10.
		return (int) (dip * scale + 0.5f);
	}


	private void initTvClick(final TextView tv, final String text) {
		tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				lastPosition = currentPosition;
				// The tag holds the Integer index set in createLoadedView, so its string form
				// parses back to that index.
				currentPosition = Integer.parseInt(tv.getTag().toString());
				TextView textView = categoryViewList.get(lastPosition);
				textView.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.circle_tag_second_category_unselect));
				textView.setTextColor(context.getResources().getColor(R.color.gray));
				tv.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.circle_tag_second_category_select));
				tv.setTextColor(context.getResources().getColor(R.color.gray));
				// Both chips get their padding back after the background swap. Tapping the
				// already-selected chip restyles it as unselected and then as selected again.
				setTvPadding(textView);
				setTvPadding(tv);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

}
