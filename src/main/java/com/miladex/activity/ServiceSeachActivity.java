/*
 * Search screen with two lists that swap according to the search field's focus. While the field
 * has focus, the history list shows, with a header of clickable hot-search tags and a footer that
 * clears history; otherwise the result list shows. A term from the search button, a tag or a
 * history row goes through the same steps: move focus off the field, then call doSearch, which
 * posts the keyword and token and fills the result list or shows the no-data label. History is
 * kept in the "search_history" preferences under "history" as a comma-terminated string. It is
 * reloaded into historyResult each time the field gains focus, and hasHistory records whether any
 * was found.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.adapter.ServiceClassifyAdapter;
import com.miladex.bean.ServiceClassifyBean;
import com.miladex.config.UrlConfig;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.view.FlowLayout;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.util.ArrayList;
import java.util.List;

public class ServiceSeachActivity extends Activity
{
	/**
	 * Reassigned in onCreate to the layout inside the inflated list header, which is where the
	 * tags are placed.
	 */
	@ViewInject(R.id.llHotSearch)
	private LinearLayout llHotSearch;
	@ViewInject(R.id.edtSearchLeft)
	private EditText edtSearchLeft;
	@ViewInject(R.id.lvHistorySearch)
	private ListView lvHistorySearch;
	@ViewInject(R.id.lvResultSearch)
	private ListView lvResultSearch;
	@ViewInject(R.id.llEditLayout)
	private LinearLayout llEditLayout;
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tvNoData)
	private TextView tvNoData;

	private FlowLayout flowLayout;
	private Context context;
	private Intent intent;
	/**
	 * Tag labels and their TextViews share indices; each view's tag holds its index.
	 */
	private List<String> categoryList = new ArrayList<String>();
	private List<TextView> categoryViewList = new ArrayList<TextView>();
	private LinearLayout hearderViewLayout;
	private TextView footViewLayout;
	/**
	 * Matches the single header added to lvHistorySearch, so an item-click position minus 1 is the
	 * history index.
	 */
	private int headerViewCount = 1;
	private TextView tvClieanHistory;
	/**
	 * True only when the last load found stored history; cleanHistory does nothing while it is
	 * false.
	 */
	private boolean hasHistory = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_service_search);
		
		ViewUtils.inject(this);

		context = this;
		intent = getIntent();
		
		tvSchNewChoFavTitle.setText("客服中心");
		// Must be set before any focus change, since both focus handlers use it.
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		
		edtSearchLeft.setOnFocusChangeListener(new OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
			
				if(hasFocus)
				{
					editHasFocus();
				}else
				{
					editHasNoFocus();
				}
			}
		});
		
		// A touch on the container takes focus from the search field, which fires editHasNoFocus
		// through the field's focus listener. Returning false lets the touch continue to child
		// views.
		llEditLayout.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				llEditLayout.setFocusable(true);
				llEditLayout.setFocusableInTouchMode(true);
				llEditLayout.requestFocus();
				return false;
			}
		});

		hearderViewLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.head_index_search, null);
		llHotSearch = (LinearLayout) hearderViewLayout.findViewById(R.id.llHotSearch);
		// Builds 11 fixed labels, for i from 0 to 10 inclusive; index 1 and index 5 get their own
		// text.
		for (int i = 0; i <= 10; i++)
		{
			if(i==1){
				categoryList.add("外语");
			}else if(i==5){
				categoryList.add("广州大学"+i);
			}else{
				categoryList.add("课程"+i);
			}
		}
		llHotSearch.addView(createLoadedView());
		// The header and footer are added before any adapter is set in getSearchHistory, which
		// older ListView versions require.
		lvHistorySearch.addHeaderView(hearderViewLayout);
		hearderViewLayout.findViewById(R.id.lineView).setVisibility(View.VISIBLE);
		
		footViewLayout = (TextView) LayoutInflater.from(context).inflate(R.layout.foot_service_search, null);
		lvHistorySearch.addFooterView(footViewLayout);
		footViewLayout.setOnClickListener(new OnClickListener()
		{
			
			@Override
			public void onClick(View v) {
				cleanHistory();
			}
		});
		
		// The first load sets the footer text and the history adapter before the user interacts.
		getSearchHistory();
	}
	
	/**
	 * 获取本地历史纪录
	 */
	private void getSearchHistory()
	{
		System.out.println("getSearchHistory");
		historyResult = null;
		SharedPreferences sp = getSharedPreferences("search_history",MODE_PRIVATE);
		// The default string acts as a marker for "no key stored", which also covers the state
		// after cleanHistory. For a stored "a,b,", split gives ["a","b"] because String.split
		// drops trailing empty strings.
		String history = sp.getString("history", "暂无搜索记录");
		if(!history.equals("暂无搜索记录")){
			
			historyResult = history.split(",");
		}
		
		if(historyResult == null){
			hasHistory = false;
			footViewLayout.setText("暂无搜索记录!");
			lvHistorySearch.setAdapter(null);
		}else{
			hasHistory = true;
			footViewLayout.setText("清除搜索记录!");
			historyAdapter = new ArrayAdapter<String>(context, R.layout.item_service_history_search,historyResult);
			lvHistorySearch.setAdapter(historyAdapter);
			
		}
		
	}
	
	/**
	 * Focus moves off the field first, so the result list shows while the search runs.
	 */
	@OnClick(R.id.tvSearchRight)
	public void tvSearchRight(View v){
		llEditLayout.setFocusable(true);
		llEditLayout.setFocusableInTouchMode(true);
		llEditLayout.requestFocus();
		editHasNoFocus();
		if(!TextUtils.isEmpty(edtSearchLeft.getText().toString().trim()))
		{
			save();
			doSearch(edtSearchLeft.getText().toString().trim());
			// The field is cleared only after save() has read its text; doSearch already has the
			// term as an argument.
			edtSearchLeft.setText("");
		}else
		{
			Toast.makeText(getApplicationContext(), "请输入搜索内容！", Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 搜索
	 * @param doSearchStr：搜索内容
	 */
	private void doSearch(String doSearchStr) {
		CustomProgress.show(context, null, false, null);
		RequestParams params = new RequestParams();
		params.put("keyword", doSearchStr);
		params.put("token", UrlConfig.getCEncryKeyStr());
				
		IRequest.post(context, UrlConfig.getServiceClassify(), ServiceClassifyBean.class,params ,new RequestJsonListener<ServiceClassifyBean>() {
			
			@Override
			public void requestSuccess(ServiceClassifyBean result) {
				
				// The progress dialog is dismissed after every branch, including a success with
				// null data.
				if(result.success)
				{
					// When data is null, the result list is emptied and the no-data label is shown.
					if(result.data!=null){
						adapter = new ServiceClassifyAdapter(context, result.data);
						lvResultSearch.setAdapter(adapter);
						tvNoData.setVisibility(View.GONE);
					}else
					{
						lvResultSearch.setAdapter(null);
						tvNoData.setVisibility(View.VISIBLE);
					}
				}else{
					Common.showMessage(context, "请求参数有误！");
				}
				
				CustomProgress.dismiss(context);
			}
			
			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context, "请求失败！");
				CustomProgress.dismiss(context);
			}
		});
	}

	private String[] historyResult;
	private ArrayAdapter<String> historyAdapter;
	private ServiceClassifyAdapter adapter;
	@OnClick(R.id.ivBack)
	public void ivBack(View v){
		finish();
	}
	
	private InputMethodManager imm;
	/**
	 * History is reloaded on each focus gain, so terms saved since the last load appear.
	 */
	public void editHasFocus()
	{
		System.out.println("焦点！！！！");
			getSearchHistory();
			imm.showSoftInput(edtSearchLeft, 0);
			
			lvHistorySearch.setVisibility(View.VISIBLE);
			lvResultSearch.setVisibility(View.GONE);
	}
	public void editHasNoFocus()
	{
		System.out.println("No焦点！！！！");
		//隐藏软键盘
		imm.hideSoftInputFromWindow(edtSearchLeft.getWindowToken(), 0);
		lvHistorySearch.setVisibility(View.GONE);
		lvResultSearch.setVisibility(View.VISIBLE);
		
	}
	
	// 创建已加载好的view
	protected View createLoadedView() {
		ScrollView mScrollView = new ScrollView(context);
			mScrollView.setFillViewport(true);

			// 绘制最外层流式布局
			flowLayout = new FlowLayout(context);
			
					// Uses the same 5 dip value for padding and for the spacing between tags.
					int layoutPadding = dip2px(5);
					flowLayout.setPadding(layoutPadding, layoutPadding,layoutPadding, layoutPadding);
					flowLayout.setHorizontalSpacing(layoutPadding);
					flowLayout.setVerticalSpacing(layoutPadding);

			for (int i = 0; i < categoryList.size(); i++) {
				TextView tv = new TextView(context);
				
					tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
					tv.setTextColor(context.getResources().getColor(R.color.gray));

				String text = categoryList.get(i);
				tv.setText(text);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
				tv.setGravity(Gravity.CENTER);
					setTvPadding(tv);
				
				initTvClick(tv,text);
				// Read back in the click handler to find the previous tag in categoryViewList by
				// index.
				tv.setTag(i);
				flowLayout.addView(tv);
				categoryViewList.add(tv);
			}
			mScrollView.addView(flowLayout);
		return mScrollView;
	}

	private void setTvPadding(TextView tv) {
		int textPaddingV = dip2px(4);
		int textPaddingH = dip2px(7);
		tv.setPadding(textPaddingH, textPaddingV, textPaddingH, textPaddingV);
	}
	
	protected int currentPosition;
	protected int lastPosition;
	/**
	 * Adds 0.5 before truncating, so the result is rounded to the nearest pixel; 7 dip at density
	 * 1.5 gives 10.5 + 0.5 = 11.0, which becomes 11.
	 */
	public int dip2px(int dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}

	private void initTvClick(TextView tv,String text) {
		tv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentPosition starts at 0, so the first click restyles tag 0 as unselected
				// before highlighting the clicked tag. Clicking the same tag twice resets it and
				// then highlights it again.
				lastPosition = currentPosition;
				currentPosition = Integer.parseInt(tv.getTag().toString());
				TextView lastTv = categoryViewList.get(lastPosition);
				lastTv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_unselect));
				lastTv.setTextColor(context.getResources().getColor(R.color.gray));

					tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.circle_tag_second_category_select));
					tv.setTextColor(context.getResources().getColor(R.color.gray));

				// Padding is set again after the background change, because setting a background
				// drawable can replace the view's padding with the drawable's own padding.
				setTvPadding(lastTv);
				setTvPadding(tv);
				
				// Tag clicks search straight away and are not added to history.
				if(!TextUtils.isEmpty(text))
				{
					llEditLayout.setFocusable(true);
					llEditLayout.setFocusableInTouchMode(true);
					llEditLayout.requestFocus();
					editHasNoFocus();
					doSearch(text);
				}
			}
		});
	}
	
	//点击历史搜索的内容进行搜索
	@OnItemClick(R.id.lvHistorySearch)
	public void lvHistorySearch(AdapterView<?> parent, View view,int position, long id)
	{
		// Rejects the header, where position 0 gives -1, and the footer, where position length+1
		// gives length. It also rejects any click while no history is loaded.
		int index = position-headerViewCount;
		// 点击头部或尾部时不在历史记录范围内
		if(historyResult == null || index < 0 || index >= historyResult.length)
		{
			return;
		}
		if(!TextUtils.isEmpty(historyResult[index]))
		{
			llEditLayout.setFocusable(true);
			llEditLayout.setFocusableInTouchMode(true);
			llEditLayout.requestFocus();
			editHasNoFocus();
			doSearch(historyResult[index]);
		}
	}
	
	/**
	 * Stores history as one comma-terminated string, e.g. "a,b,". The text is only appended when
	 * it is not already a whole entry. A comma inside the text becomes separate entries when read
	 * back.
	 */
	public void save(){
		// With stored "a,b,", the text "b" is skipped because ",a,b," contains ",b,". The text "c"
		// is stored as "a,b,c,".
		String text = edtSearchLeft.getText().toString().trim();
		SharedPreferences mysp = getSharedPreferences("search_history", MODE_PRIVATE);
		String old_text = mysp.getString("history", "");
		// The new string is always built, but it is written only when the duplicate check passes.
		StringBuilder builder=new StringBuilder(old_text);
		builder.append(text+",");
		//判断输入的内容是否是重复的
		if(!("," + old_text).contains("," + text + ",")){
			SharedPreferences.Editor myeditor = mysp.edit();
			myeditor.putString("history", builder.toString());
			myeditor.commit();
		}
	}
	
	//清除历史纪录
	private void cleanHistory(){
		// clear() removes every key in this preferences file, so the next load falls back to the
		// marker default and shows no history.
		if(hasHistory)
		{
			SharedPreferences sp = getSharedPreferences("search_history", MODE_PRIVATE);  
			SharedPreferences.Editor editor = sp.edit();  
			editor.clear();  
			editor.commit();  
			historyResult = null;
			hasHistory = false;
			footViewLayout.setText("暂无搜索记录!");
			lvHistorySearch.setAdapter(null);
		}
	}
}
