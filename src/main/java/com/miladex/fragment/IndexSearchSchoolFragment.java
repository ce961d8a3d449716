/*
 * Search page inside the home screen: shows a strip of tappable hot-search tags above a list of
 * schools fetched from the server, and opens a school's detail screen when a row is tapped.
 * onCreateView inflates the root view and a separate header layout. onActivityCreated then builds
 * the tag labels, puts the tag strip into the header, attaches the header to the list, starts the
 * request and wires row clicks. The tags keep a single selection through lastPosition and
 * currentPosition, which index into categoryViewList. Row positions are shifted by headerViewCount
 * to reach the fetched data.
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
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.adapter.FindSchoolAdapter;
import com.miladex.bean.FindSchoolListBean;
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
 * 首页内 通过学校关键字进行搜索数据
 *
 */
@SuppressLint("ValidFragment")
public class IndexSearchSchoolFragment extends Fragment
{

	private Context context;
	private View view;
	private ListView searchSchoolList;
	private boolean CONVERSION = false;
	private List<String> categoryList = new ArrayList<String>();
	private List<TextView> categoryViewList = new ArrayList<TextView>();
	private int headerViewCount = 1;// 给ListView添加HeaderView
	private FlowLayout flowLayout;
	private LinearLayout hearderViewLayout, llHotSearch;
	/**
	 * Index of the previously and currently selected tag. Both start at 0, so the first tap resets
	 * tag 0 to the unselected look before highlighting the tapped one.
	 */
	protected int lastPosition;
	protected int currentPosition;
	private FindSchoolAdapter findSchoolAdapter;
	/**
	 * Rows from the last successful reply with data; row clicks index into it, and it stays null
	 * until such a reply arrives.
	 */
	private List<FindSchoolListBean.FindSchoolItem> data;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_index_search_school, null);
		searchSchoolList = (ListView) view.findViewById(R.id.lvOrderList);
		// The header is inflated with no parent so it can be handed to addHeaderView later; its
		// llHotSearch child receives the tag strip.
		hearderViewLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head_index_search, null);
		llHotSearch = (LinearLayout) hearderViewLayout.findViewById(R.id.llHotSearch);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{

		// Builds 11 tags, indices 0 through 10 inclusive, with index 5 using a different prefix. A
		// tag's index in this list becomes its view tag and its index in categoryViewList, so both
		// lists start empty for each new view.
		categoryList.clear();
		categoryViewList.clear();
		for (int i = 0; i <= 10; i++) {
			if (i == 5) {
				categoryList.add("广州大学" + i);
			} else {
				categoryList.add("课程" + i);
			}
		}

		// createLoadedView reads categoryList, so the labels must be filled before this call.
		llHotSearch.addView(createLoadedView());
		// The header is added before initData starts the request, so it is in place before the
		// reply sets any adapter.
		searchSchoolList.addHeaderView(hearderViewLayout);
		initData();
		searchSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				// 点击的是HeaderView，不对应任何学校
				if (arg2 < headerViewCount) {
					return;
				}
				// ListView positions count the header, so position 1 maps to data index 0; e.g.
				// tapping position 3 opens the school at data.get(2).
				Intent intent = new Intent(getActivity(), FindSchoolDetalisActivity.class);
				
				System.out.println("FindSchoolListActivity  schoolId  "+data.get(arg2-headerViewCount).s_id);
				intent.putExtra("schoolId", data.get(arg2-headerViewCount).s_id);
				
				startActivity(intent);
			}
		});
		super.onActivityCreated(savedInstanceState);
	}

	private void initData()
	{
		// Only the token is sent. A successful reply with data fills both the data field and a new
		// adapter; null data or a failed flag clears the list's adapter and shows a message
		// instead.
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getFindSchoolList(), FindSchoolListBean.class, params, new RequestJsonListener<FindSchoolListBean>()
		{

			@Override
			public void requestSuccess(FindSchoolListBean result)
			{
				Log.e("BeanResult", result.success + "");
				CustomProgress.dismiss(context);
				if (result.success) {
					if (result.data != null) {
						data = result.data;
						findSchoolAdapter = new FindSchoolAdapter(getActivity(), result.data);
						searchSchoolList.setAdapter(findSchoolAdapter);
					} else {
						searchSchoolList.setAdapter(null);
						Toast.makeText(context, "暂无信息！", Toast.LENGTH_SHORT).show();
					}
				} else {
					searchSchoolList.setAdapter(null);
					Common.showMessage(context, "请求参数有误！");
				}
			}

			@Override
			public void requestError(VolleyError arg0)
			{
				searchSchoolList.setAdapter(null);
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}

	protected View createLoadedView()
	{
		// The tag strip is a FlowLayout wrapped in a ScrollView that fills its viewport, with one
		// TextView per label, each starting with the unselected look.
		ScrollView mScrollView = new ScrollView(context);
		mScrollView.setFillViewport(true);
		flowLayout = new FlowLayout(context);
		// 5 dp is used for padding and for both spacings; at density 1.5 that is (int)(7.5 + 0.5)
		// = 8 px.
		int layoutPadding = dip2px(5);
		flowLayout.setPadding(layoutPadding, layoutPadding, layoutPadding, layoutPadding);
		flowLayout.setHorizontalSpacing(layoutPadding);// 水平间距
		flowLayout.setVerticalSpacing(layoutPadding);// 垂直边距

		for (int i = 0; i < categoryList.size(); i++)
		{
			final TextView tv = new TextView(context); // 创建需要展示的View
			tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
			tv.setTextColor(context.getResources().getColor(R.color.gray));

			String text = categoryList.get(i);
			tv.setText(text); // 将字符串作为内容填充
			tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tv.setGravity(Gravity.CENTER);

			setTvPadding(tv);
			initTvClick(tv, text);
			// The click listener parses this index back to set currentPosition.
			tv.setTag(i);
			flowLayout.addView(tv);
			categoryViewList.add(tv);
		}
		mScrollView.addView(flowLayout);
		return mScrollView;
	}

	private void setTvPadding(TextView tv)
	{
		// 4 dp vertical and 7 dp horizontal; at density 1.5 these give 6 px and 11 px.
		int textPaddingV = dip2px(4);
		int textPaddingH = dip2px(7);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
	}

	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public int dip2px(int dip)
	{
		// Rounds to the nearest pixel by adding 0.5 before truncating; e.g. 7 dp at density 2.0
		// gives (int)(14.5) = 14.
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	/**
	 * TextView的点击事件
	 *
	 * @param tv
	 * @param text
	 */
	private void initTvClick(final TextView tv, final String text)
	{
		tv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Moves the selection: the previous tag goes back to the unselected background and
				// the tapped tag gets the selected one, while the text stays gray for both.
				// Tapping the same tag again hits one view twice, and the selected look wins
				// because it is applied last.
				lastPosition = currentPosition;
				currentPosition = Integer.parseInt(tv.getTag().toString());

				TextView textView = categoryViewList.get(lastPosition);
				textView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
				textView.setTextColor(context.getResources().getColor(R.color.gray));

				tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_select));
				tv.setTextColor(context.getResources().getColor(R.color.gray));

				// Padding is re-applied after the background swap, because setting a background
				// drawable can replace a view's padding with the drawable's own.
				setTvPadding(textView);
				setTvPadding(tv);
			}
		});
	}
}
