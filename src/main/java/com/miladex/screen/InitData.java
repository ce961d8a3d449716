/*
 * Finds the user's current city and caches the city data and course categories for it as XML files
 * in the app cache directory. The constructor calls location(), which reuses a city already stored
 * in QDCourseApplication, falls back to the default city when there is no network, and otherwise
 * starts the Baidu location client. A location fix reaches MyLocationListenner, which asks the
 * GeoCoder for a reverse geocode. onGetReverseGeoCodeResult then trims the city name, stores it in
 * the application and calls exportCityXml and exportClassXml. The city field carries the chosen
 * city between these steps.
 */
package com.miladex.screen;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.FindCourseCategoryBean;
import com.miladex.config.UrlConfig;
import com.miladex.db.CityXmlManager;
import com.miladex.db.CourseXmlManager;
import com.miladex.db.DBHelper;
import com.miladex.db.DBManager;
import com.miladex.utils.Common;
import com.miladex.utils.ToolNet;
import com.miladex.volly.IRequest;
import com.miladex.volly.RequestJsonListener;
import com.miladex.volly.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class InitData implements OnGetGeoCoderResultListener {
	private Context context;
	private Activity activity;
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	private GeoCoder mSearch = null; // 搜索模块
	private boolean firstLocation = false;
	private SQLiteDatabase sqLiteDatabase = null;
	/**
	 * Rows that DBManager.search returns for the current city; exportCityXml writes them out.
	 */
	ArrayList<HashMap<String, Object>> allData = null;
	/**
	 * Set by location() or by the reverse-geocode callback; exportCityXml reads it, so it must be
	 * set before each export.
	 */
	private String city;
	
	/**
	 * Written to getCacheDir(); each export opens it without append, so the old content is
	 * replaced.
	 */
	private String CITI_FILE_NAME = "city_info.xml";		//保存本地的城市
	
	//打开课程类别
	public ArrayList<HashMap<String, Object>> courseCategory = null;
	private String fileName = "coursecategory_info.xml";

	/**
	 * Locating starts at once, and context must be an Activity because location() casts it for the
	 * network check.
	 */
	public InitData(Context context) {
		this.context = context;
		location();
	}
	
	/**
	 * 定位
	 */
	private void location() {
		// A city kept from an earlier run is exported at once, but locating still runs afterwards
		// and may replace it.
		if (!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())) {//判断之前是否已经定位过
			city = QDCourseApplication.getCityCurrent();
			//生成城市到xml文件中
			exportCityXml();
		}
		mLocClient = new LocationClient(context); // 定位SDK
		mLocClient.registerLocationListener(myListener); // 注册定位监听接口
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(1000); // 设置发起定位请求的间隔时间为1000ms
		// Without a network the client is never started, so no reverse geocode follows and the
		// default city becomes both the location city and the current city.
		if (ToolNet.hasNetWorkConnect((Activity)context)) {
			mLocClient.setLocOption(option);
			mLocClient.start();
		} else {
			Common.showMessage(context, "定位失败！请打开网络重新定位！");
			System.out.println("WelcomeActivity~~~ " + "定位失败！请打开网络重新定位！");
			QDCourseApplication.setCityLocation(QDCourseApplication.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication.getCityDefault());
			city = QDCourseApplication.getCityDefault();
			//生成城市到xml文件中
			exportCityXml();
		}
		// mSearch must exist before MyLocationListenner handles a fix, because the listener calls
		// reverseGeoCode on it.
		mSearch = GeoCoder.newInstance(); // 初始化搜索模块，注册事件监听
		mSearch.setOnGetGeoCodeResultListener(this);
	}
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		String cityStr;
		// A null or failed result falls back to the default city, but it neither updates the city
		// field nor writes any XML.
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			QDCourseApplication.setCityLocation(QDCourseApplication.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication.getCityDefault());
			return;
		}
		// The stored address is the street and the street number joined with no separator.
		QDCourseApplication.setAddressLoc(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
		cityStr = result.getAddressDetail().city;
		// 去掉城市名末尾的“市”字; a result without a city name takes the default city.
		cityStr = TextUtils.isEmpty(cityStr) ? QDCourseApplication.getCityDefault() : cityStr.substring(0, cityStr.length() - 1);
		QDCourseApplication.setCityLocation(cityStr);
		QDCourseApplication.setCityCurrent(cityStr);
		city = cityStr;
		System.out.println(cityStr);
		System.out.println(result.getAddressDetail().street + result.getAddressDetail().streetNumber);
		//生成城市到xml文件中
		exportCityXml();
		//导出课程类型
		exportClassXml(city);
	}

	
	
	/**
	 * Writes the rows that match city to city_info.xml. DBHelper prepares and opens the database,
	 * DBManager searches it, and the handle is closed before the file is written. On
	 * FileNotFoundException the stack trace is printed and no file is written.
	 */
	private void exportCityXml() {
		System.out.println("WelcomeActivity exportCityXml");
		DBHelper dbHelper = new DBHelper(context);
		dbHelper.createDataBases();
		sqLiteDatabase = dbHelper.getWritableDatabase();
		DBManager dbManager = new DBManager(context);
		allData = dbManager.search(city);
		sqLiteDatabase.close();
		
		File file = new File(context.getCacheDir(), CITI_FILE_NAME);
		try {
			FileOutputStream fos = new FileOutputStream(file);
			CityXmlManager.exportCityInfoXML(fos, allData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Receives fixes from mLocClient, which requests them every 1000 ms until it is stopped.
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A handled fix saves the latitude and longitude in the application, requests the
			// reverse geocode that picks the city, and stops the client.
			if (!firstLocation) {
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				System.out.println("WelcomeActivity~~~ " + location.getAddrStr());
				System.out.println("WelcomeActivity~~~ " + location.getCity());
				QDCourseApplication.setLatLoc(ll.latitude);
				QDCourseApplication.setLngLoc(ll.longitude);
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				onDestroy();
			}
		}

	}
	
	private void onDestroy(){
		mLocClient.stop();
	}
	
	
//----------------------------------------------筛选部分---------------------------------------------
	
	private void exportClassXml(String city) {
		RequestParams params = new RequestParams();
		params.put("token", UrlConfig.getCEncryKeyStr());
		params.put("city", city);
		IRequest.post(context, UrlConfig.getFindScreenCategory(),
				FindCourseCategoryBean.class, params,
				new RequestJsonListener<FindCourseCategoryBean>() {
					@Override
					public void requestSuccess(FindCourseCategoryBean result) {
						if (result.success) {
							System.out.println("true");
							if (result.data != null) {
								courseCategory = new ArrayList<HashMap<String, Object>>();
								for (int i = 0; i < result.data.size(); i++) {
									HashMap<String, Object> item = new HashMap<String, Object>();
									// id is the list index, so a response with two entries gets
									// ids 0 and 1.
									item.put("id", i);
									item.put("class1", result.data.get(i).class1);
									item.put("class2", result.data.get(i).class2);
									courseCategory.add(item);
								}
								File file = new File(context.getCacheDir(), fileName);
								try {
									FileOutputStream fos = new FileOutputStream(file);
									CourseXmlManager.exportCourseInfoXML(fos, courseCategory);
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
	
}
