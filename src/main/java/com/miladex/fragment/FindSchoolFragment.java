/*
 * Shows the schools for the current city and lets the user narrow the list with a three-tab filter
 * bar before asking the server again. onResume resets the filter fields, builds the left, middle
 * and sort panels, gives them to the ExpandTabView with their tab titles, wires the selection
 * listeners, loads the unfiltered list and caches the course categories as XML in the cache
 * directory. Panel selections only store area, street, bigcate, smallcate and sortFlag in fields.
 * doSearch reads all of those fields to build the filtered request. Both request paths replace
 * data and install a new adapter, and row clicks read school ids from data.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.belrelia.muye.R;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.adapter.FindSchoolAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseCategoryBean;
import com.miladex.bean.FindSchoolListBean;
import com.miladex.config.UrlConfig;
import com.miladex.db.CourseXmlManager;
import com.miladex.screen.ExpandTabView;
import com.miladex.screen.ViewLeft;
import com.miladex.screen.ViewMiddle;
import com.miladex.screen.ViewRight;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class FindSchoolFragment extends Fragment {

	private boolean CONVERSION = false;
	private Context context;
	private View view;
	private ListView collectSchoolList;
	private ExpandTabView expandTabView;
	private ViewLeft viewLeft;
	private ViewMiddle viewMiddle;
	private ViewRight viewRight;
	private Drawable drawable;
	
	private FindSchoolAdapter findSchoolAdapter;
	/**
	 * Rows last received. The click handler indexes this list by list position, so it has to be
	 * the same list that was passed to the adapter set last.
	 */
	private List<FindSchoolListBean.FindSchoolItem> data;
	
	private String area;
	private String street;
	private String bigcate;
	private String smallcate;
	/**
	 * doSearch sends this value as the order parameter, written as a decimal string. Each sort
	 * option's click handler sets it to that option's index.
	 */
	private int sortFlag = 0;	//0,综合；1，距离；2，星级
	private View viewSort;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept for the requests, toasts and progress dialog, which all run after this method
		// returns.
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_find_school_listview, null);
		collectSchoolList = (ListView) view.findViewById(R.id.lvOrderList);
		expandTabView = (ExpandTabView) view.findViewById(R.id.etvSchoolScreen);
		
		return view;
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// onResume calls initData as well, so the first display issues two list requests, and
		// whichever response arrives last fills the list.
		initData();
		collectSchoolList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(getActivity(),FindSchoolDetalisActivity.class);
				System.out.println("FindSchoolListActivity  schoolId  "+data.get(position).s_id);
				// The detail screen receives the school id under the key "schoolId".
				intent.putExtra("schoolId", data.get(position).s_id);
				startActivity(intent);
			}
		});
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Posts only city and token to the school list endpoint, with no filters. On success with a
	 * non-null list, it keeps the list in data and wraps it in a fresh adapter. A null list shows
	 * a toast and leaves the old rows in place, and success false shows a message.
	 */
	private void initData() {
		RequestParams params = new RequestParams();	
		String city = "";
		// Falls back to the default city when no current city is set, as doSearch does.
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			city = QDCourseApplication.getCityCurrent();
		}else {
			city = QDCourseApplication.getCityDefault();
		}
		params.put("city", city);
		params.put("token", UrlConfig.getCEncryKeyStr());
		IRequest.post(context, UrlConfig.getFindSchoolList(), FindSchoolListBean.class, params, new RequestJsonListener<FindSchoolListBean>() {

			@Override
			public void requestSuccess(FindSchoolListBean result) {
				Log.e("BeanResult",result.success + "");
				if (result.success) {
					if (result.data != null) {
						data = result.data;
						findSchoolAdapter =  new FindSchoolAdapter(getActivity(), result.data);
						collectSchoolList.setAdapter(findSchoolAdapter);
					}else {
						Toast.makeText(context, "暂无商品信息！", Toast.LENGTH_SHORT).show();
					}
				}else {
					Common.showMessage(context, "请求参数有误！");
				}
			}

			@Override
			public void requestError(VolleyError e) {
				Common.showMessage(context, "请求失败！");
			}
		});
	}
	
	
	/**
	 * These two lists run in parallel: the panel at index i belongs to the tab titled by the
	 * string at index i. getPositon relies on that index to find the tab whose title to change.
	 */
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private ArrayList<String> mTextArray = new ArrayList<String>();
	/**
	 * Creates new panel instances on every call. Because onResume calls this, each resume discards
	 * the previous panels and whatever they had selected.
	 */
	private void initView() {
		viewLeft = new ViewLeft(context);
		viewMiddle = new ViewMiddle(context);
		initSortView();
	}
	private void initSortView() {
		viewSort = LayoutInflater.from(context).inflate(R.layout.diy_find_screen_sort, null);
		drawable = context.getResources().getDrawable(R.drawable.gy_check);
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set once
		// here to the drawable's minimum size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		final TextView tvSort = (TextView)viewSort.findViewById(R.id.tvSort);
		final TextView tvRecently = (TextView)viewSort.findViewById(R.id.tvRecently);
		final TextView tvGoodCmt = (TextView)viewSort.findViewById(R.id.tvGoodCmt);
		TextView tvSortSure = (TextView)viewSort.findViewById(R.id.tvSortSure);
		// Each sort option acts only when it is not already selected. It moves the single
		// check-mark drawable onto itself and sets sortFlag to its index. No request is made until
		// the confirm button is pressed.
		tvSort.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sortFlag!=0) {
					tvSort.setCompoundDrawables(null, null, drawable, null);
					tvRecently.setCompoundDrawables(null, null, null, null);
					tvGoodCmt.setCompoundDrawables(null, null, null, null);
					sortFlag=0;
				}
			}
		});
		tvRecently.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sortFlag!=1) {
					tvSort.setCompoundDrawables(null, null, null, null);
					tvRecently.setCompoundDrawables(null, null, drawable, null);
					tvGoodCmt.setCompoundDrawables(null, null, null, null);
					sortFlag=1;
				}
			}
		});
		tvGoodCmt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (sortFlag!=2) {
					tvSort.setCompoundDrawables(null, null, null, null);
					tvRecently.setCompoundDrawables(null, null, null, null);
					tvGoodCmt.setCompoundDrawables(null, null, drawable, null);
					sortFlag=2;
				}
			}
		});
		tvSortSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The search runs first, then the open sort panel is closed.
				doSearch();
				expandTabView.onPressBack();
			}
		});
	}
	
	/**
	 * Refills both arrays in the same order, so index 0 holds viewLeft under "附近", index 1 holds
	 * viewMiddle under "分类", and index 2 holds the sort panel under "排序". The bar's old children
	 * are removed before the new panels are set.
	 */
	private void initVaule() {
		if (mViewArray != null || mViewArray.size()>0) {
			mViewArray.clear();
		}
		mViewArray.add(viewLeft);
		mViewArray.add(viewMiddle);
		mViewArray.add(viewSort);
		
		if (mTextArray != null || mTextArray.size()>0) {
			mTextArray.clear();
		}
		mTextArray.add("附近");
		mTextArray.add("分类");
		mTextArray.add("排序");
		
		expandTabView.removeAllViews();
		expandTabView.removeAllViewsInLayout();
		expandTabView.setValue(mTextArray, mViewArray);
	}
	/**
	 * The area and big-category callbacks only store their value. The street and small-category
	 * callbacks also retitle their tab and run doSearch, so picking an area alone does not search.
	 */
	private void initListener() {
		viewLeft.setOnAreaSelectListener(new ViewLeft.OnAreaSelectListener() {

			@Override
			public void getAreaValue(String areaString) {
				area = areaString;
			}
		});
		
		viewLeft.setOnSelectListener(new ViewLeft.OnSelectListener() {
			@Override
			public void getValue(String showText) {
				street = showText;
				onRefresh(viewLeft, showText);
				doSearch();
			}
		});
		
		viewMiddle.setOnBigcateSelectListener(new ViewMiddle.OnBigcateSelectListener() {
			
			@Override
			public void getBigcateValue(String bigcateString) {
				bigcate = bigcateString;
			}
		});
		
		viewMiddle.setOnSelectListener(new ViewMiddle.OnSelectListener() {
			@Override
			public void getValue(String showText) {
				smallcate = showText;
				onRefresh(viewMiddle, showText);
				doSearch();
			}
		});
	}
	/**
	 * Closes the open panel, then looks up the tab index of the given panel. The title is written
	 * only when the panel is found (index not -1) and the text differs from the current title.
	 */
	private void onRefresh(View view, String showText) {
		expandTabView.onPressBack();
		int position = getPositon(view);
		if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
			expandTabView.setTitle(showText, position);
		}
	}
	/**
	 * Compares by reference, not equals, and returns the first match. A panel that is not in the
	 * array yields -1.
	 */
	private int getPositon(View tView) {
		for (int i = 0; i < mViewArray.size(); i++) {
			if (mViewArray.get(i) == tView) {
				return i;
			}
		}
		return -1;
	}
	/** 隐藏过滤条件界面 */
	public void hideWindow() {
		if (expandTabView != null) {
			expandTabView.onPressBack();
		}
	}
	/** 判断过滤条件 window 是否显示 */
	public boolean getWindowState(){
		// Before the view exists, the method reports the panel as hidden.
		if (expandTabView != null) {
			return expandTabView.getState();
		}
		return false;
	}
	@Override
	public void onResume() {
		super.onResume();
		System.out.println("school onResume");
		// Rebuilds the tab views, listeners, list and category cache on every resume, and resets
		// the filter values with them.
		area = street = bigcate = smallcate = null;
		// The sort panel is rebuilt below from its layout, so resetting the flag here keeps it in
		// step with the fresh panel.
		sortFlag = 0;
		initView();
		initVaule();
		initListener();
		initData();
		// The category cache uses the same current-or-default city rule as the list requests.
		exportClassXml(TextUtils.isEmpty(QDCourseApplication.getCityCurrent()) ? QDCourseApplication.getCityDefault() : QDCourseApplication.getCityCurrent());
	}
	
	/**
	 * Builds the filtered request. City, order and token are always sent. Zone, row, bigcate and
	 * smallcate are each sent only when non-empty and not equal to their "all" option text.
	 * Example: area "A", street null, bigcate "不限", smallcate "B", sortFlag 2 sends city, zone=A,
	 * smallcate=B, order=2 and token.
	 */
	private void doSearch(){
		System.out.println("--------------");
		System.out.println("area\t"+area);
		System.out.println("street\t"+street);
		System.out.println("bigcate\t"+bigcate);
		System.out.println("smallcate\t"+smallcate);
		System.out.println("sortFlag\t"+sortFlag);
		
		// The progress dialog is shown before posting, and both callbacks dismiss it.
		CustomProgress.show(context, null, false, null);

		RequestParams params = new RequestParams();
		
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			params.put("city", QDCourseApplication.getCityCurrent());
			System.out.println("城市       ?city="+QDCourseApplication.getCityCurrent());
		}else {
			params.put("city", QDCourseApplication.getCityDefault());
		}
		// "全城" counts as no zone filter, just like an empty value.
		if (!TextUtils.isEmpty(area) && !area.equals("全城")) {
			params.put("zone", area);
			System.out.println("区域       &zone="+area);
		}
		if (!TextUtils.isEmpty(street) && !street.equals("全区")) {
			params.put("row", street);
			System.out.println("街道       &row="+street);
		}
		if (!TextUtils.isEmpty(bigcate) && !bigcate.equals("不限")) {
			params.put("bigcate", bigcate);
			System.out.println("课程一级       &bigcate="+bigcate);
		}
		if (!TextUtils.isEmpty(smallcate) && !smallcate.equals("不限")) {
			params.put("smallcate", smallcate);
			System.out.println("课程二级       &smallcate="+smallcate);
		}
		params.put("order", String.valueOf(sortFlag));
		System.out.println("排序       &order="+String.valueOf(sortFlag));
		params.put("token", UrlConfig.getCEncryKeyStr());
		
		// Posts to the sort endpoint, not the plain list endpoint that initData uses.
		IRequest.post(context, UrlConfig.getFindSchoolSort(), FindSchoolListBean.class, params, new RequestJsonListener<FindSchoolListBean>() {
			@Override
			public void requestSuccess(FindSchoolListBean result) {
				CustomProgress.dismiss(context);
				Log.e("BeanResult",result.success + "");
				if (result.success) {
					if (result.data != null) {
						System.out.println("课程筛选结果数量         "+result.data.size());
						System.out.println("result.data != null  不为空");
						// Empties the previous list object, which the old adapter still holds,
						// before the field is pointed at the new list.
						if (data != null) {
							data.clear();
						}
						data = result.data;
						System.out.println("课程筛选结果数量2         "+data.size());
						data=result.data;
						findSchoolAdapter =  new FindSchoolAdapter(getActivity(), data);
						collectSchoolList.setAdapter(findSchoolAdapter);
					}else {
						System.out.println("result.data == null   为空");
						Toast.makeText(context, "没有符合条件的课程！", Toast.LENGTH_SHORT).show();
					}
				}else {
					// Unlike the null-data case, a failed result empties the current rows in place
					// and refreshes the existing adapter, so the list shows as empty.
					if (data != null) {
						data.clear();
					}
					if (findSchoolAdapter != null) {
						findSchoolAdapter.notifyDataSetChanged();
					}
					Toast.makeText(context, "没有符合条件的课程！", Toast.LENGTH_SHORT).show();
				}
			}
			@Override
			public void requestError(VolleyError e) {
				CustomProgress.dismiss(context);
				Common.showMessage(context, "请求失败！");
			}
		});
		
	}
	/** 把分类信息写入到缓存目录的xml文件保存 */
	private void exportClassXml(String city) {
		System.out.println("SwitchCityActivity exportCityXml");
		
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("city", city);
		
		IRequest.post(context, UrlConfig.getFindScreenCategory(), FindCourseCategoryBean.class, params, new RequestJsonListener<FindCourseCategoryBean>() {
			
			@Override
			public void requestSuccess(FindCourseCategoryBean result) {
				if (result.success && result.data != null) {
					ArrayList<HashMap<String, Object>> courseCategory = new ArrayList<HashMap<String,Object>>();
					for (int i = 0; i < result.data.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("id", i+1);
						map.put("class1", result.data.get(i).class1);
						map.put("class2", result.data.get(i).class2);
						courseCategory.add(map);
					}
					String fileName = "coursecategory_info.xml";
					File file = new File(context.getCacheDir(), fileName);
					FileOutputStream fos;
					try {
						// Opening the stream truncates an existing file, so each successful
						// response replaces the whole cache.
						fos = new FileOutputStream(file);
						CourseXmlManager.exportCourseInfoXML(fos, courseCategory);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					
				}
			}
			
			@Override
			public void requestError(VolleyError e) {
				
			}
		});
	}
	
}
