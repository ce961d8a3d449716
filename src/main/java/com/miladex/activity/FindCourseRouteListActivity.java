/*
 * Lists public-transit routes to a course location using the Baidu route-planning search. onCreate
 * reads the course's coordinates, city and address from the launching Intent, registers this
 * activity as the search listener and starts a transit search from a fixed start point. The search
 * button instead runs a search by place names within the course's city. Results arrive
 * asynchronously in onGetTransitRouteResult, which fills the ListView with one row per route line.
 * The RoutePlanSearch instance is created in onCreate and destroyed in onDestroy.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.belrelia.muye.R;
import com.miladex.utils.Common;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class FindCourseRouteListActivity extends Activity implements
		OnGetRoutePlanResultListener {

	private Intent intent;
	private Context context;

	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	// 返回
	@ViewInject(R.id.ivBack)
	private ImageView ivBack;
	@ViewInject(R.id.edtFrom)
	private EditText edtFrom;
	@ViewInject(R.id.edtTo)
	private TextView edtTo;
	@ViewInject(R.id.lvRouteListInfo)
	private ListView lvRouteListInfo;
	@ViewInject(R.id.tvSearch)
	private TextView tvSearch;

	// 获取课程相关信息所需变量
	private double courseLat, courseLng;
	private String courseTitle;
	private String courseCity;
	private String courseAddress;

	RoutePlanSearch mSearch = null; // 搜索模块
	OverlayManager routeOverlay = null;
	private LatLng starLan, endLan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_course_route_list);
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();

		// 设置标题内容
		tvSchNewChoFavTitle.setText("公交线路");

		// 取出课程相关必要信息，以便后面进行相关操作
		courseLat = intent.getDoubleExtra("courseLat", 0.0);
		// Absent extras leave the coordinates at 0.0 and the strings null; courseCity and
		// courseAddress are then passed into every search and into edtTo.
		courseLng = intent.getDoubleExtra("courseLng", 0.0);
		courseTitle = intent.getStringExtra("courseTitle");
		courseCity = intent.getStringExtra("courseCity");
		courseAddress = intent.getStringExtra("courseAddress");
		edtTo.setText(courseAddress);

		// 初始化搜索模块，注册搜索事件监听
		mSearch = RoutePlanSearch.newInstance();
		// The listener is registered before initRouteList issues its search, so that search's
		// result is delivered to this activity.
		mSearch.setOnGetRoutePlanResultListener(this);

		initRouteList();
	}

	/**
	 * Searches from a fixed start to the course's coordinates from the extras. These locals shadow
	 * the fields of the same name, which stay unset.
	 */
	private void initRouteList() {
		// 固定的起点与课程的终点坐标
		LatLng starLan = new LatLng(23.138311, 113.382508);
		LatLng endLan = new LatLng(courseLat, courseLng);
		PlanNode stNode = PlanNode.withLocation(starLan);
		PlanNode enNode = PlanNode.withLocation(endLan);

		// The city option limits transit planning to courseCity; the result comes back later
		// through onGetTransitRouteResult, not from this call.
		mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
				.city(courseCity).to(enNode));
		System.out.println(starLan.latitude + " " + starLan.longitude);
		System.out.println(endLan.latitude + " " + endLan.longitude);
	}

	@OnClick(R.id.tvSearch)
	public void tvSearch(View view) {
		// Trimming makes whitespace-only input count as empty, so "  " shows the prompt instead of
		// searching; the search itself uses the untrimmed text.
		if (edtFrom.getText().toString().trim().isEmpty()) {
			Common.showMessage(context, "请输入起点！");
		} else {
			// Both ends are resolved by name within courseCity, and the destination is the address
			// text rather than the coordinates used by initRouteList.
			PlanNode stNode = PlanNode.withCityNameAndPlaceName(courseCity, edtFrom.getText().toString());
			PlanNode enNode = PlanNode.withCityNameAndPlaceName(courseCity, courseAddress);
			mSearch.transitSearch((new TransitRoutePlanOption()).from(stNode)
					.city(courseCity).to(enNode));
			System.out.println(edtFrom.getText().toString());
			System.out.println(courseAddress);
		}
	}

	/**
	 * Only transit searches are started in this class, so walking results are ignored.
	 */
	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {

	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		System.out.println("onGetTransitRouteResult");

		// A null result or any error code shows the toast and leaves whatever list is already
		// displayed unchanged.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
		if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Each line is listed as one row: its title, then its steps' instructions. Reading
			// step 0 requires every route line to have at least one step.
			List<String> rows = new ArrayList<String>();
			// For example, two route lines with three steps each give two rows, each made of the
			// title followed by three instruction lines.
			for (int i = 0; i < result.getRouteLines().size(); i++) {
				System.out.println("getDuration()" + result.getRouteLines().get(i).getTitle());
				System.out.println("getStarting getTitle()" + result.getRouteLines().get(i).getStarting().getTitle());
				System.out.println("getTerminal getTitle()" + result.getRouteLines().get(i).getTerminal().getTitle());
				System.out.println("getAllStep getInstructions()" + result.getRouteLines().get(i).getAllStep().get(0).getInstructions());
				String row = result.getRouteLines().get(i).getTitle();
				for (TransitRouteLine.TransitStep step : result.getRouteLines().get(i).getAllStep()) {
					row += "\n" + step.getInstructions();
				}
				rows.add(row);
			}
			// A new adapter is set on every successful search, so the list shows only the latest
			// results.
			lvRouteListInfo.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
			return;
		}
	}

	/**
	 * Only transit searches are started in this class, so driving results are ignored.
	 */
	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {

	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Releases the search instance created in onCreate.
		mSearch.destroy();
		super.onDestroy();
	}

}
