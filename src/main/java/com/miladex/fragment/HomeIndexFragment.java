/*
 * Home screen fragment that finds the user's city, loads five course and school sections for that
 * city, and shows a fixed grid of eight shortcuts. onCreateView starts a Baidu LocationClient; the
 * first fix is reverse-geocoded, and onGetReverseGeoCodeResult stores the city in
 * QDCourseApplication, writes city and category XML into the cache directory, then calls initData.
 * initData posts the city to the index endpoint and gives each returned list its own adapter, or
 * shows that section's placeholder image when the list is absent. The item-click handlers read
 * those same public lists by position. A city switch, or the application's refresh flag seen in
 * onResume, clears the lists and requests them again through refreshIndexData.
 */
package com.miladex.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrelia.muye.R;
import com.miladex.activity.FindCourseDetailsActivity;
import com.miladex.activity.FindSchoolDetalisActivity;
import com.miladex.activity.IndexCrowdActivity;
import com.miladex.activity.IndexCrowdDetailsActivity;
import com.miladex.activity.IndexNewestChoicenessFavorableActivity;
import com.miladex.activity.MainActivity;
import com.miladex.activity.MyInteragralActivity;
import com.miladex.activity.MyLoginActivity;
import com.miladex.activity.MyOrderCourseActivity;
import com.miladex.activity.MyRedpickVoucherActivity;
import com.miladex.activity.SwitchCityActivity;
import com.miladex.adapter.IndexChoicenessAdapter;
import com.miladex.adapter.IndexCrowdAdapter;
import com.miladex.adapter.IndexFavorableAdapter;
import com.miladex.adapter.IndexNewestAdapter;
import com.miladex.adapter.IndexRecommendAdapter;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseCategoryBean;
import com.miladex.bean.IndexBean;
import com.miladex.config.UrlConfig;
import com.miladex.db.CityXmlManager;
import com.miladex.db.CourseXmlManager;
import com.miladex.db.DBHelper;
import com.miladex.db.DBManager;
import com.miladex.utils.Common;
import com.miladex.utils.CustomProgress;
import com.miladex.utils.ToolNet;
import com.miladex.view.NoScrollGridView;
import com.miladex.view.NoScrollListView;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 首页
 */
@SuppressLint("ValidFragment")
public class HomeIndexFragment extends Fragment implements
		OnGetGeoCoderResultListener {

	private Activity activity;
	private Context context;

	private View view;
	private boolean isFirstLoading = false;

	public interface OnArticleSelectedListener {

		void onArticleSelected(Uri articleUri);
	}

	@ViewInject(R.id.tvCrowd)
	private TextView tvCrowd;

	/**
	 * Bound to R.id.gvCrowd even though the field is a list view; gvCrowd below receives its item
	 * clicks. The same pairing holds for lvRecommend and gvRecommend.
	 */
	@ViewInject(R.id.gvCrowd)
	private NoScrollListView lvCrowd;
	@ViewInject(R.id.ivCrowd)
	private ImageView ivCrowd;

	@ViewInject(R.id.tvNewest)
	private TextView tvNewest;

	@ViewInject(R.id.gvNewest)
	private NoScrollGridView gvNewest;
	@ViewInject(R.id.ivNewest)
	private ImageView ivNewest;

	@ViewInject(R.id.tvChoiceness)
	private TextView tvChoiceness;

	@ViewInject(R.id.gvChoiceness)
	private NoScrollGridView gvChoiceness;
	@ViewInject(R.id.ivChoiceness)
	private ImageView ivChoiceness;

	@ViewInject(R.id.tvFavorable)
	private TextView tvFavorable;

	@ViewInject(R.id.gvFavorable)
	private NoScrollGridView gvFavorable;
	@ViewInject(R.id.ivFavorable)
	private ImageView ivFavorable;

	@ViewInject(R.id.tvRecommend)
	private TextView tvRecommend;

	@ViewInject(R.id.gvRecommend)
	private NoScrollListView lvRecommend;
	@ViewInject(R.id.ivRecommend)
	private ImageView ivRecommend;
	@ViewInject(R.id.gvAllFunction)
	private GridView gvAllFunction;

	@ViewInject(R.id.tvCity)
	private TextView tvCity;
	@ViewInject(R.id.tvGotoSearch)
	private TextView tvGotoSearch;

	/**
	 * Parallel to functionName: index i gives the icon and label of grid cell i, and the switch in
	 * functionUI is keyed to the same positions. Both arrays need the same length and order.
	 */
	private int[] functionImg = { R.drawable.crowdfunding, R.drawable.newest,
			R.drawable.choiceness, R.drawable.sy_favorable,
			R.drawable.red_packet, R.drawable.consumption,
			R.drawable.integral, R.drawable.indent };
	/**
	 * Labels read by index in the functionUI loop, which runs up to functionImg.length, so this
	 * array must be at least as long as functionImg.
	 */
	private String[] functionName = { "众筹", "最新", "精选", "优惠", "红包", "消费券", "积分",
			"订单" };

	/**
	 * Taken from getActivity in onCreate with a cast, so the host activity must be a MainActivity.
	 * Only gvCrowd uses it, as the context for its Intent.
	 */
	private MainActivity mainActivity;

	/**
	 * One shared field reused by every navigation handler; each handler builds a new Intent before
	 * starting it, so no state carries over between clicks.
	 */
	private Intent intent;

	private IndexCrowdAdapter crowdAdapter;
	private IndexNewestAdapter newestAdapter;
	private IndexChoicenessAdapter choicenessAdapter;
	private IndexFavorableAdapter favorableAdapter;
	private IndexRecommendAdapter recommendAdapter;

	/**
	 * The five section lists stay null until initData receives a successful response with that
	 * field present. The matching item-click handler indexes into each list by the clicked
	 * position.
	 */
	public List<IndexBean.CrowdItem> zc;
	public List<IndexBean.NewestItem> news;
	public List<IndexBean.ChoosestItem> selection;
	public List<IndexBean.FavorbleItem> cut;
	public List<IndexBean.SchoolItem> school;
	public List<IndexBean.PushItem> pushhead;

	/**
	 * Incremented and printed for logging only; no logic reads either counter.
	 */
	private int onCreate_Count = 0;
	private int onActivityCreated_Count = 0;

	/*** 百度地图定位 ***/
	public MyLocationListenner myListener = new MyLocationListenner();
	/**
	 * Created in location(), which runs from onCreateView. onDestroy stops it, and the location
	 * listener also calls onDestroy.
	 */
	LocationClient mLocClient;

	// 根据gps坐标获取地址位置

	private GeoCoder mSearch = null; // 地理编码检索
	/**
	 * Only read in the location listener and never set to true here, so that guard always passes;
	 * stopping the client is what ends the updates.
	 */
	private boolean firstLocation = false; // 定位
	/**
	 * City that exportCityXml looks up in the database. location() sets it from the current or
	 * default city, and the reverse-geocode success path sets it to the trimmed city name.
	 */
	private String city;
	/**
	 * Rows returned by DBManager.search for city, then written out as city_info.xml.
	 */
	ArrayList<HashMap<String, Object>> allData = null;
	private SQLiteDatabase sqLiteDatabase = null;
	private String CITI_FILE_NAME = "city_info.xml";
	public ArrayList<HashMap<String, Object>> courseCategory = null;
	private String fileName = "coursecategory_info.xml";
	/**
	 * Set to true by refreshIndexData and never cleared, so every initData call after the first
	 * refresh shows and dismisses the progress dialog.
	 */
	private boolean switchCityFlag;

	public HomeIndexFragment() {

	}

	/**
	 * Super runs first, then the host is captured; the counter is only printed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		onCreate_Count++;
		System.out.println("Index onCreate" + onCreate_Count);

	}

	/**
	 * Sets context before inflating, because location() and initData both use it. Location lookup
	 * therefore starts as soon as the view exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		view = inflater.inflate(R.layout.fragment_index, container, false);
		// Binds the @ViewInject fields and the @OnClick and @OnItemClick methods to this view. It
		// runs before location() so that tvCity is bound before the geocode callbacks write to it.
		ViewUtils.inject(this, view);
		location();
		return view;
	}

	/**
	 * Builds the shortcut grid before the superclass call; gvAllFunction is already bound because
	 * onCreateView ran earlier.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		functionUI();
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Posts token and city to the index endpoint and fills the five sections from the callback.
	 * The data only changes once the response arrives, after this method has returned.
	 */
	private void initData() {
		// The progress dialog is only shown once a refresh has set switchCityFlag. Both callbacks
		// dismiss it under the same flag, so show and dismiss stay paired.
		if (switchCityFlag){

		CustomProgress.show(context, null, true, null);
		}
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		// The current city wins when it is non-empty; otherwise the default is sent. For example,
		// after a failed reverse lookup both values are the default city.
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			params.put("city", QDCourseApplication.getCityCurrent());
		} else {
			params.put("city", QDCourseApplication.getCityDefault());
		}
		IRequest.post(context, UrlConfig.getIndex(), IndexBean.class, params,
				new RequestJsonListener<IndexBean>() {

					@Override
					public void requestSuccess(IndexBean result) {

						Log.e("BeanResult", result.success + "");
						// A false success flag skips all five sections and leaves the earlier
						// lists and adapters as they were.
						if (result.success) {
							// Each section is handled on its own: a null field shows that
							// section's placeholder image, while a non-null list, even an empty
							// one, gets a new adapter and hides the image. Up to five "no info"
							// toasts can appear for one response.
							if (result.zc != null) {
								System.out.println("众筹 " + result.zc.size());
								zc = result.zc;
								crowdAdapter = new IndexCrowdAdapter(context,
										zc);
								lvCrowd.setAdapter(crowdAdapter);
								ivCrowd.setVisibility(View.GONE);
							} else {

								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
								ivCrowd.setVisibility(View.VISIBLE);
							}
							if (result.news != null) {
								System.out.println("最新 " + result.news.size());
								news = result.news;
								newestAdapter = new IndexNewestAdapter(context,
										news);
								gvNewest.setAdapter(newestAdapter);
								ivNewest.setVisibility(View.GONE);
							} else {

								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
								ivNewest.setVisibility(View.VISIBLE);
							}
							if (result.selection != null) {
								System.out.println("精选 " + result.selection.size());
								selection = result.selection;
								choicenessAdapter = new IndexChoicenessAdapter(
										context, selection);
								gvChoiceness.setAdapter(choicenessAdapter);
								ivChoiceness.setVisibility(View.GONE);
							} else {

								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
								ivChoiceness.setVisibility(View.VISIBLE);
							}
							if (result.cut != null) {
								System.out.println("优惠 " + result.cut.size());
								cut = result.cut;
								favorableAdapter = new IndexFavorableAdapter(
										context, cut);
								gvFavorable.setAdapter(favorableAdapter);
								ivFavorable.setVisibility(View.GONE);
							} else {

								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
								ivFavorable.setVisibility(View.VISIBLE);
							}
							if (result.school != null) {
								System.out.println("学校 " + result.school.size());
								school = result.school;
								recommendAdapter = new IndexRecommendAdapter(
										context, school);
								lvRecommend.setAdapter(recommendAdapter);
								ivRecommend.setVisibility(View.GONE);
							} else {

								Toast.makeText(context, "暂无信息！",
										Toast.LENGTH_SHORT).show();
								ivRecommend.setVisibility(View.VISIBLE);
							}
						} else {
							Common.showMessage(context, "请求参数有误！");
						}
						// Runs for both the success and the failed-flag branches, so the dialog
						// closes whatever the response contains.
						if (switchCityFlag){
						CustomProgress.dismiss(context);
						}

					}

					// Shows a failure message and closes the dialog; the lists and adapters are
					// left unchanged.
					@Override
					public void requestError(VolleyError e) {
						Common.showMessage(context, "请求失败！");
						if (switchCityFlag){
							CustomProgress.dismiss(context);
							}

					}
				});
	}

	/***********************************************************************
	 * 众筹
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvCrowd)
	public void tvCrowd(View v) {
		// Header tap opens the crowd list screen; the item taps below open single entries instead.
		intent = new Intent(getActivity(), IndexCrowdActivity.class);
		startActivity(intent);
	}

	/**
	 * Passes the crowd item's zc_id as "courseId". It relies on zc being the list the current
	 * adapter was built from, so position matches.
	 */
	@OnItemClick(R.id.gvCrowd)
	public void gvCrowd(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(mainActivity, IndexCrowdDetailsActivity.class);
		intent.putExtra("courseId", zc.get(position).zc_id);
		System.out.println(zc.get(position).zc_id + "@@@@@@@@@@@@@@@@@@@@@@@@@@");
		startActivity(intent);

	}

	/***********************************************************************
	 * 最新
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvNewest)
	public void tvNewest(View v) {
		intent = new Intent(getActivity(), IndexNewestChoicenessFavorableActivity.class);
		// The same activity serves three sections, chosen by NEW_CHO_FAV: 0 here, 1 for choiceness
		// and 2 for favorable. The shortcut grid uses the same values.
		intent.putExtra("NEW_CHO_FAV", 0);
		startActivity(intent);
	}

	/**
	 * Newest, choiceness and favorable items all open FindCourseDetailsActivity with their kc_id
	 * as "courseId".
	 */
	@OnItemClick(R.id.gvNewest)
	public void gvNewest(AdapterView<?> parent, View view, int position, long id) {
		intent = new Intent(context, FindCourseDetailsActivity.class);
		intent.putExtra("courseId", news.get(position).kc_id);
		System.out.println("IndexNewestActivity" + news.get(position).kc_id);
		startActivity(intent);
	}

	/***********************************************************************
	 * 精选
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvChoiceness)
	public void tvChoiceness(View v) {
		intent = new Intent(getActivity(),
				IndexNewestChoicenessFavorableActivity.class);
		intent.putExtra("NEW_CHO_FAV", 1);
		startActivity(intent);
	}

	@OnItemClick(R.id.gvChoiceness)
	public void gvChoiceness(AdapterView<?> parent, View view, int position,
			long id) {

		intent = new Intent(context, FindCourseDetailsActivity.class);
		intent.putExtra("courseId", selection.get(position).kc_id);
		startActivity(intent);
	}

	/***********************************************************************
	 * 优惠
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvFavorable)
	public void tvFavorable(View v) {
		intent = new Intent(getActivity(),
				IndexNewestChoicenessFavorableActivity.class);
		intent.putExtra("NEW_CHO_FAV", 2);
		startActivity(intent);
	}

	@OnItemClick(R.id.gvFavorable)
	public void gvFavorable(AdapterView<?> parent, View view, int position,
			long id) {

		intent = new Intent(context, FindCourseDetailsActivity.class);
		intent.putExtra("courseId", cut.get(position).kc_id);
		startActivity(intent);
	}

	/***********************************************************************
	 * 机构
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvRecommend)
	public void tvRecommend(View v) {

		// Does not start an activity; it clicks the host's rb_find button, switching tabs inside
		// MainActivity.
		getActivity().findViewById(R.id.rb_find).performClick();

	}

	@OnItemClick(R.id.gvRecommend)
	public void gvRecommend(AdapterView<?> parent, View view, int position,
			long id) {

		intent = new Intent(context, FindSchoolDetalisActivity.class);
		intent.putExtra("schoolId", school.get(position).s_id);
		System.out.println(school.get(position).s_id + "@@@@@@@@@@@@@@@@@@@@@@@@@@");
		startActivity(intent);
	}

	/***********************************************************************
	 * 首页功能UI
	 * 
	 **********************************************************************/

	private void functionUI() {
		// Builds one map per shortcut with the keys "itemImage" and "itemName", which
		// SimpleAdapter binds to R.id.functionImg and R.id.functionName. It is called from
		// onActivityCreated and again from refreshIndexData, and each call replaces the adapter
		// and the click listener.
		System.out.println("functionUI");
		ArrayList<HashMap<String, Object>> item = new ArrayList<HashMap<String, Object>>();

		for (int i = 0; i < functionImg.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemImage", functionImg[i]);
			map.put("itemName", functionName[i]);
			item.add(map);
		}

		SimpleAdapter simpleAdapter = new SimpleAdapter(getActivity(), item,
				R.layout.item_index_gradview, new String[] { "itemImage",
						"itemName" }, new int[] { R.id.functionImg,
						R.id.functionName }) {
		};

		gvAllFunction.setAdapter(simpleAdapter);
		// Positions 0 to 3 repeat the section header actions. Positions 4 to 7 need a login and
		// send the user to MyLoginActivity otherwise.
		gvAllFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {
				case 0:
					intent = new Intent(getActivity(), IndexCrowdActivity.class);
					startActivity(intent);
					break;
				case 1:
					intent = new Intent(getActivity(),
							IndexNewestChoicenessFavorableActivity.class);
					intent.putExtra("NEW_CHO_FAV", 0);
					startActivity(intent);

					break;
				case 2:
					intent = new Intent(getActivity(),
							IndexNewestChoicenessFavorableActivity.class);
					intent.putExtra("NEW_CHO_FAV", 1);
					startActivity(intent);
					break;
				case 3:
					intent = new Intent(getActivity(),
							IndexNewestChoicenessFavorableActivity.class);
					intent.putExtra("NEW_CHO_FAV", 2);
					startActivity(intent);
					break;
				case 4:
					if (QDCourseApplication.isLogin()) {
						intent = new Intent(getActivity(),
								MyRedpickVoucherActivity.class);
						// Red packet (position 4) and voucher (position 5) open the same activity
						// and differ only by REDPICK_VOCHER, which is 0 and 1. Every login
						// redirect passes 1.
						intent.putExtra("REDPICK_VOCHER", 0);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(),
								MyLoginActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					}
					break;
				case 5:
					if (QDCourseApplication.isLogin()) {
						intent = new Intent(getActivity(),
								MyRedpickVoucherActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(),
								MyLoginActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					}
					break;
				case 6:
					if (QDCourseApplication.isLogin()) {
						intent = new Intent(getActivity(),
								MyInteragralActivity.class);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(),
								MyLoginActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					}
					break;
				case 7:
					if (QDCourseApplication.isLogin()) {
						intent = new Intent(getActivity(),
								MyOrderCourseActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					} else {
						intent = new Intent(getActivity(),
								MyLoginActivity.class);
						intent.putExtra("REDPICK_VOCHER", 1);
						startActivity(intent);
					}
					break;
				}
			}
		});
	}

	/***********************************************************************
	 * 城市切换
	 * 
	 **********************************************************************/
	@OnClick(R.id.tvCity)
	public void tvCity(View v) {
		// Request code 0 is the one onActivityResult checks to reload data for the chosen city.
		intent = new Intent(context, SwitchCityActivity.class);
		this.startActivityForResult(intent, 0);

	}

	// 点击搜索框跳转的事件
	@OnClick(R.id.edtGotoSearch)
	public void edtGotoFind(View v) {

		// Same tab switch as the recommend header, triggered from the search box.
		getActivity().findViewById(R.id.rb_find).performClick();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_CANCELED is handled. The label is read from getCityCurrent before the
		// refresh, so it shows whatever the switch screen stored.
		switch (requestCode) {
		case 0:
			// SwitchCityActivity sets no result, so backing out of it without choosing a city also
			// reaches this branch and reloads the page.
			if (resultCode == Activity.RESULT_CANCELED) {
				tvCity.setText(QDCourseApplication.getCityCurrent());
				refreshIndexData();
			}

			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 选点切换城市，刷新首页数据
	 */
	private void refreshIndexData() {
		// Without a network nothing is cleared or requested, and only a message is shown; the
		// shortcut grid is rebuilt in both cases.
		if (ToolNet.hasNetWorkConnect(getActivity())) {
			// Each list is cleared only if it exists, because a section that never arrived is
			// still null.
			if (zc != null) {
				zc.clear();
			}
			if (news != null) {
				news.clear();
			}

			if (selection != null) {
				selection.clear();
			}
			if (cut != null) {
				cut.clear();
			}
			if (school != null) {
				school.clear();
			}
			// Set before initData so that call, and every later one, shows the progress dialog.
			switchCityFlag =true;
			initData();
			// Runs right after initData returns, before the new response can replace the lists, so
			// each adapter redraws against the cleared data.
			if (crowdAdapter != null) {
				crowdAdapter.notifyDataSetChanged();
			}
			if (newestAdapter != null) {
				newestAdapter.notifyDataSetChanged();
			}

			if (choicenessAdapter != null) {
				choicenessAdapter.notifyDataSetChanged();
			}
			if (favorableAdapter != null) {
				favorableAdapter.notifyDataSetChanged();
			}
			if (recommendAdapter != null) {
				recommendAdapter.notifyDataSetChanged();
			}
		} else {
			Common.showMessageNotNwt(getActivity());
		}
		functionUI();
	}

	/***********************************************************************
	 * 定位
	 * 
	 **********************************************************************/
	private void location() {
		// When a current city is already known, its XML is exported before any fix arrives, so the
		// cache holds data even if location fails.
		context = getActivity();
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {
			city = QDCourseApplication.getCityCurrent();
			exportCityXml();
		}
		mLocClient = new LocationClient(context); // 声明LocationClient类
		mLocClient.registerLocationListener(myListener); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 1000 ms; the listener stops the client after handling the first
		// one.
		option.setScanSpan(1000);
		// ”gcj02”：国测局坐标；
		// ”bd09ll”：百度经纬度坐标；
		// ”bd09”：百度墨卡托坐标；

		if (ToolNet.hasNetWorkConnect((Activity) context)) {
			// Options are applied and the client is started only when a network is present.
			mLocClient.setLocOption(option);
			mLocClient.start();// 启动定位SDK
		} else {
			// With no network, both the location city and the current city become the default and
			// that city's XML is exported. No reverse lookup follows, so initData is not called
			// from here.
			Common.showMessage(context, "定位失败！请打开网络重新定位！");
			System.out.println("WelcomeActivity~~~ 定位失败！请打开网络重新定位！");
			QDCourseApplication.setCityLocation(QDCourseApplication
					.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication
					.getCityDefault());
			city = QDCourseApplication.getCityDefault();
			exportCityXml();
		}
		// 百度地图 地址解析
		mSearch = GeoCoder.newInstance();
		// Forward and reverse geocode results both come back to this fragment through its two
		// OnGetGeoCoderResultListener methods.
		mSearch.setOnGetGeoCodeResultListener(this);

	}

	/**
	 * 经纬度定位回调
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

		// Receives the forward geocode issued from onGetReverseGeoCodeResult; on success it only
		// logs, and no state changes here.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "经纬度定位失败！", Toast.LENGTH_LONG).show();
			return;

		} else {
			System.out.println("终极定位 address   " + result.getAddress());
			System.out.println("终极定位location    " + result.getLocation().latitude
					+ "," + result.getLocation().longitude);
		}

	}

	/**
	 * 反geo检索结果回调
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		// On failure, the stored cities fall back to the default and its home data is requested.
		// tvCity is not updated.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			// initData then reads the default back through getCityCurrent and posts it.
			QDCourseApplication.setCityLocation(QDCourseApplication
					.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication
					.getCityDefault());
			initData();
		} else {

			// Success path: it stores the address and city, exports the cached XML, updates the
			// label, and then loads home data.
			System.out.println("首页定位经纬度2   " + result.getLocation().latitude
					+ "," + result.getLocation().longitude);
			// The stored address is street plus street number with no separator between them.
			QDCourseApplication.setAddressLoc(result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber);
			// Trims the last character of the city name, for example a three-character name
			// becomes its first two; Math.max keeps an empty name empty rather than failing.
			String cityStr = result.getAddressDetail().city;
			// 去掉城市名末尾的一个字
			cityStr = cityStr.substring(0, Math.max(0, cityStr.length() - 1));

			// The location and current city are both set to the trimmed name, so a later initData
			// posts this name.
			QDCourseApplication.setCityLocation(cityStr);
			QDCourseApplication.setCityCurrent(cityStr);
			city = cityStr;
			System.out.println(result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber);

			System.out.println("终极定位前 address  " + result.getAddressDetail().district
					+ result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber);
			System.out.println("终极定位前 addressdetails  " + result.getAddress());
			System.out.println("终极定位前 location  " + result.getLocation().latitude
					+ "," + result.getLocation().longitude);

			// Forward-geocodes district, street and number within the trimmed city; the answer
			// only reaches the logging in onGetGeoCodeResult.
			mSearch.geocode(new GeoCodeOption().address(
					result.getAddressDetail().district
							+ result.getAddressDetail().street
							+ result.getAddressDetail().streetNumber).city(
					city));

			// Uses the city field set just above, so the cache matches the located city.
			exportCityXml();

			// The location city was just set to cityStr, so the default is shown only when the
			// trimmed name is empty, for example when the city name had one character.
			if (QDCourseApplication.getCityLocation() == null
					|| QDCourseApplication.getCityLocation().isEmpty()) {
				tvCity.setText(QDCourseApplication.getCityDefault());
				System.out.println("Index getCityDefault"
						+ QDCourseApplication.getCityDefault());
			} else {
				tvCity.setText(QDCourseApplication.getCityLocation());
				System.out.println("Index getCityLocation"
						+ QDCourseApplication.getCityLocation());
			}
			// Category export uses the label text, which is the trimmed city or the default, and
			// runs whether or not a network is present.
			exportClassXml(tvCity.getText().toString().trim());

			// Home data needs a network here; without one only a message is shown and the sections
			// stay as they were.
			if (ToolNet.hasNetWorkConnect(getActivity())) {
				initData();
			} else {
				Common.showMessageNotNwt(getActivity());
			}
		}
	}

	/**
	 * Stops location updates before the superclass call. The listener also calls this method, so
	 * stop can run more than once.
	 */
	@Override
	public void onDestroy() {
		/* 停止定位 */
		mLocClient.stop();
		super.onDestroy();
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {
		/**
		 * Saves the coordinates to QDCourseApplication and starts the reverse lookup that drives
		 * the rest of the load.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {

			if (!firstLocation) {

				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());

				System.out.println("HomeIndexFragment~~~ HomeIndexFragment " + location.getAddrStr());
				System.out.println("HomeIndexFragment~~~ getCity " + location.getCity());
				System.out.println("首页定位经纬度   " + ll.latitude + "," + ll.longitude);
				System.out.println("首页定位地址   " + location.getAddrStr());
				System.out.println("首页定位地址   " + location.getCity()
						+ location.getDistrict() + location.getStreet()
						+ location.getStreetNumber());

				// These coordinates are stored before the reverse lookup, so they are available
				// even if that lookup fails.
				QDCourseApplication.setLatLoc(ll.latitude);
				QDCourseApplication.setLngLoc(ll.longitude);
				// The answer arrives in onGetReverseGeoCodeResult. That callback is the only place
				// besides refreshIndexData that calls initData, so home data loads only after a
				// reverse lookup or a refresh.
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				/* 拿到定位结果后停止定位 */

				HomeIndexFragment.this.onDestroy();
			}

		}

	}

	/*** 导出分类 **/

	private void exportClassXml(String city) {

		// Fetches the course categories for a city and writes them to coursecategory_info.xml in
		// the cache directory. A request error is ignored, and a false success flag is only
		// logged.
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("city", city);
		IRequest.post(context, UrlConfig.getFindScreenCategory(),
				FindCourseCategoryBean.class, params,
				new RequestJsonListener<FindCourseCategoryBean>() {

					@Override
					public void requestSuccess(
							FindCourseCategoryBean CategoryBean) {
						if (CategoryBean.success) {
							System.out.println("true");
							if (CategoryBean.data != null) {
								// A new list replaces courseCategory on each successful call; a
								// null data field leaves the previous list and file in place.
								courseCategory = new ArrayList<HashMap<String, Object>>();
								for (int i = 0; i < CategoryBean.data.size(); i++) {
									HashMap<String, Object> map = new HashMap<String, Object>();
									// "id" is the item's position in the response, 0 for the first
									// category, not an id from the server.
									map.put("id", i);
									map.put("class1",
											CategoryBean.data.get(i).class1);
									map.put("class2",
											CategoryBean.data.get(i).class2);
									courseCategory.add(map);
								}
								// The file is created again on every successful call, so the
								// newest categories replace the earlier cache.
								File file = new File(
										context.getCacheDir(), fileName);
								try {
									FileOutputStream fos = new FileOutputStream(
											file);
									// 将记录导出
									CourseXmlManager.exportCourseInfoXML(fos,
											courseCategory);
								} catch (FileNotFoundException e) {
									e.printStackTrace();
								}
							}

						} else {
							System.out.println("false");
						}
					}

					@Override
					public void requestError(VolleyError e) {

					}
				});

	}

	/** 创建城市的xml 数据 **/

	private void exportCityXml() {
		// Copies the database rows for the city field into city_info.xml in the cache directory;
		// city must be set before this is called.
		System.out.println("WelcomeActivity exportCityXml");

		DBHelper myDbHelper = new DBHelper(context);
		myDbHelper.createDataBases();
		sqLiteDatabase = myDbHelper.getWritableDatabase();
		DBManager dbManager = new DBManager(context);

		// The database is opened through DBHelper, while the query goes through a separate
		// DBManager built from the same context.
		allData = dbManager.search(city);

		// Closes the handle opened above, after the query results are already in allData.
		sqLiteDatabase.close();

		// Overwrites city_info.xml each time; a FileNotFoundException is printed and the XML
		// export is skipped.
		File file = new File(context.getCacheDir(), CITI_FILE_NAME);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			// 将记录导出
			CityXmlManager.exportCityInfoXML(fos, allData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Reloads only when QDCourseApplication flags it, then clears the flag straight away, even
	 * though the reload request is still pending.
	 */
	@Override
	public void onResume() {
		System.out.println("HomeIndexFragment onResume");
		System.out.println("HomeIndexFragment onResume");
		System.out.println("HomeIndexFragment onResume");
		if (QDCourseApplication.isNeedRefresh()) {
			refreshIndexData();
			QDCourseApplication.setNeedRefresh(false);
		}

		super.onResume();

	}
}
