/*
 * Shows a course's school on a map: the launching intent supplies the name, city, street and
 * address, the address is geocoded within the city, and the geocoder callback places a marker,
 * centers the map and shows a label over the spot. The coordinates found there are stored in
 * fields and passed on, with the other extras, when the bus-lines view opens the route list. The
 * map view follows the activity's resume, pause and destroy calls, and the geocoder and marker
 * icon are released on destroy.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.belrelia.muye.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class FindCourseLocationActivity extends Activity implements
		OnGetGeoCoderResultListener {
	private Context context;
	private BitmapDescriptor bitmapDescriptor;// 地理坐标图标
	private MarkerOptions markerOptions;// 地理覆盖物
	private Marker mMarker;
	private BaiduMap mBaiduMap;// 地理地图
	private GeoCoder geoCoder;
	private Intent intent;
	private MapView mMapView = null; // 地图控件
	private MapStatus mStatus;// 地图状态信息
	private MapStatusUpdate mapStatusUpdate;// 地图更新
	private String schoolTitle;
	private String courseCity;
	private String courseAddress;
	private String courseStreet;
	/**
	 * These stay 0.0 until a geocode result with a location arrives, so opening the route list
	 * before that, or after a failed lookup, passes zeros.
	 */
	private double courseLat;// 课程纬度坐标
	private double courseLng;// 课程经度坐标

	@ViewInject(R.id.ivBack)
	private ImageView ivBack;// 返回
	@ViewInject(R.id.tvSchNewChoFavTitle)
	private TextView tvSchNewChoFavTitle;
	@ViewInject(R.id.tvBusLines)
	private TextView tvBusLines;
	@ViewInject(R.id.tvSchoolName)
	private TextView tvSchoolName;
	@ViewInject(R.id.tvSchoolAddress)
	private TextView tvSchoolAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_find_course_location);
		// Must follow setContentView, since injection looks up the annotated views and binds the
		// OnClick methods in the inflated layout.
		ViewUtils.inject(this);
		context = this;
		intent = getIntent();
		courseStreet = intent.getStringExtra("courseStreet");
		schoolTitle = intent.getStringExtra("schoolTitle");
		courseCity = intent.getStringExtra("courseCity");
		courseAddress = intent.getStringExtra("courseAddress");
		System.out.println("courseCity " + courseCity);
		System.out.println("courseAddress " + courseAddress);

		tvSchoolName.setText(schoolTitle);
		tvSchoolAddress.setText(courseAddress);
		tvSchNewChoFavTitle.setText("校园地图");

		// 地图定位
		locationMap();
	}

	// 地图定位
	private void locationMap() {
		mMapView = (MapView) findViewById(R.id.mapView);
		// 隐藏缩放控件
		mMapView.showZoomControls(false);
		mMapView.showScaleControl(false);
		mBaiduMap = mMapView.getMap();
		// 设置地图坐标
		GeoCodeOption geoCodeOption = new GeoCodeOption();
		// A suffix is appended to the city extra before it narrows the address search.
		geoCodeOption.city(courseCity + "市");// 所在城市

		// 设置地址
		geoCodeOption.address(courseAddress);
		// Geo搜索
		geoCoder = GeoCoder.newInstance();
		// The lookup is asynchronous; its answer arrives in onGetGeoCodeResult on this activity.
		geoCoder.geocode(geoCodeOption);
		geoCoder.setOnGetGeoCodeResultListener(this);
	}

	@OnClick(R.id.ivBack)
	public void ivBack(View view) {
		finish();
	}

	// 查看公交路线
	@OnClick(R.id.tvBusLines)
	public void tvBusLines(View view) {
		// Reassigns the intent field, replacing the launching intent it held.
		intent = new Intent(context, FindCourseRouteListActivity.class);
		intent.putExtra("courseStreet", courseStreet);
		intent.putExtra("courseTitle", schoolTitle);
		intent.putExtra("courseLat", courseLat);
		intent.putExtra("courseLng", courseLng);
		intent.putExtra("courseCity", courseCity);
		intent.putExtra("courseAddress", courseAddress);
		startActivity(intent);
	}

	// 地理编码回调接口
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

		// A null result or one without a location leaves the map, marker and coordinates
		// untouched.
		if (result != null && result.getLocation() != null) {
			courseLat = result.getLocation().latitude;
			courseLng = result.getLocation().longitude;
			bitmapDescriptor = BitmapDescriptorFactory
					.fromResource(R.drawable.fx_dtmap);
			markerOptions = new MarkerOptions();
			markerOptions.icon(bitmapDescriptor).position(result.getLocation());
			// 创建覆盖物
			mMarker = (Marker) mBaiduMap.addOverlay(markerOptions);
			// 更新中心点位置
			mStatus = new MapStatus.Builder().target(result.getLocation())
					.zoom(18).build();
			// Recenters on the found point at zoom level 18.
			mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mStatus);
			mBaiduMap.setMapStatus(mapStatusUpdate);
			// 创建InfoWindow展示的view

			// 创建一个TextView
			TextView location = new TextView(getApplicationContext());
			location.setGravity(Gravity.CENTER);
			location.setBackgroundResource(R.drawable.popup);
			location.setText(schoolTitle);
			location.setTextColor(Color.BLACK);
			// 显示InfoWindow 在mMarker上面
			InfoWindow mInfoWindow = new InfoWindow(
					BitmapDescriptorFactory.fromView(location),
					result.getLocation(), -47, null);
			// The window anchors the label at the geocoded point, offset vertically from it.
			mBaiduMap.showInfoWindow(mInfoWindow);
		}

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mMapView.onDestroy();
		// 销毁释放检索对象
		geoCoder.destroy();
		// The icon is only created after a successful geocode, so it may still be null here.
		if (bitmapDescriptor != null) {
			bitmapDescriptor.recycle();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view must follow the activity lifecycle, so resume and pause are forwarded to
		// it.
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

}
