/*
 * Picks the city the app starts with, stores it in QDCourseApplication, writes that city's
 * district data to an XML file in the cache directory and opens MainActivity. If a current city is
 * already stored, or there is no network, the default city is used straight away. Otherwise the
 * location client is started. The listener saves the fix's coordinates and asks the GeoCoder for
 * an address. onGetReverseGeoCodeResult then takes the city from that address, or falls back to
 * the default. Every path sets the shared city field before calling exportCityXml, because that
 * method reads the field.
 */
package com.miladex.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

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
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.db.CityXmlManager;
import com.miladex.db.DBHelper;
import com.miladex.db.DBManager;
import com.miladex.utils.Common;
import com.miladex.utils.ToolNet;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 默认城市界面
 */
public class WelcomeActivity extends Activity implements OnGetGeoCoderResultListener {
	/*百度定位*/
	LocationClient mLocClient;
	/**
	 * Receives location fixes once mLocClient is started, and passes the first accepted fix to
	 * reverse geocoding.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	/*百度地图反地理编码*/
	private GeoCoder mSearch = null;	// 百度地图反地理编码

	/*是否找到定位信息*/
	private boolean firstLocation = false;

	private Context context;		// 上下文入参
	private Activity activity;

	/**
	 * Opened and closed only inside exportCityXml.
	 */
	private SQLiteDatabase sqLiteDatabase = null;
	private Intent intent;
	/**
	 * The city whose districts exportCityXml looks up, so it must be set before each call.
	 */
	private String city;
	private TextView textView1,textView2;

	/**
	 * Rows returned by DBManager.search for the current city, later written out as XML.
	 */
	ArrayList<HashMap<String, Object>> allData = null;
	/**
	 * Name of the file in the cache directory that exportCityXml overwrites on each call.
	 */
	private String fileName = "city_info.xml";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);		// 设置是否有标题
		setContentView(R.layout.activity_welcome);
		// 支持极光接口
		JPushInterface.init(getApplicationContext());

		/* 界面初始化 */
		context = this;
		activity = this;
		intent = getIntent();	// 转入的跳转信息

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		//定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		// A non-empty current city skips location entirely: the client, built above for onDestroy,
		// is never started. The default city is exported, MainActivity opens and onCreate ends.
		if(!TextUtils.isEmpty(QDCourseApplication.getCityCurrent())){
			city = QDCourseApplication.getCityDefault();
			exportCityXml();
			intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			this.finish();		// 关闭当前页面
			return;
		}
		// The options are applied only in the networked branch below.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for repeated fixes every 1000 ms; the listener and onDestroy stop this after the
		// first one.
		option.setScanSpan(1000);
		
		// Without a connection no fix is requested, and both stored cities are set to the default.
		if(ToolNet.hasNetWorkConnect(activity)==true){
		mLocClient.setLocOption(option);
		mLocClient.start();
		} else {
			Common.showMessage(context, "定位失败！请打开网络重新定位！");
			System.out.println("WelcomeActivity~~~ 定位失败！请打开网络重新定位！");
			QDCourseApplication.setCityLocation(QDCourseApplication.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication.getCityDefault());
			city = QDCourseApplication.getCityDefault();
			exportCityXml();
			intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			this.finish();		// 关闭当前页面
		}
		
		// 初始化搜索模块，注册事件监听
		mSearch = GeoCoder.newInstance();
		mSearch.setOnGetGeoCodeResultListener(this);

	}
	/**
	 * 获取地理编码信息回调
	 */
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	/**
	 * 获取反地理编码信息回调
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// On a null or failed result both cities fall back to the default, whose districts are
		// exported before MainActivity opens.
		if (result == null ||result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(WelcomeActivity.this, "定位结果失败！",Toast.LENGTH_LONG).show();
			QDCourseApplication.setCityLocation(QDCourseApplication.getCityDefault());
			QDCourseApplication.setCityCurrent(QDCourseApplication.getCityDefault());
			city = QDCourseApplication.getCityDefault();
			exportCityXml();
			startActivity(new Intent(context, MainActivity.class));
			this.finish();
		} else {
			// Street and number are joined with no separator, for example "中山路" + "12号" gives
			// "中山路12号".
			String addressLoc = result.getAddressDetail().street + result.getAddressDetail().streetNumber;
			QDCourseApplication.setAddressLoc(addressLoc);
			// This local variable hides the field until this.city is set below. The substring
			// drops the last character whatever it is, so "杭州市" (three characters) becomes "杭州".
			String city = result.getAddressDetail().city;
			// 去掉末尾的“市”字
			// A result without a city name takes the default city.
			city = TextUtils.isEmpty(city) ? QDCourseApplication.getCityDefault() : city.substring(0, city.length()-1);
			// Location city and current city get the same value here, so the next launch takes the
			// early exit in onCreate.
			QDCourseApplication.setCityLocation(city);
			QDCourseApplication.setCityCurrent(city);
			this.city = city;
			exportCityXml();
			intent = new Intent(context, MainActivity.class);
			startActivity(intent);
			this.finish();		// 关闭当前页面
		}

	}

	@Override
	public void onDestroy() {
		mLocClient.stop();
		super.onDestroy();
	}
	/*内部类、定位监听器的实现*/
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Only fixes that arrive while this flag is false are handled; nothing in this class
			// sets it.
			if (firstLocation == false) {
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				System.out.println("WelcomeActivity~~~ "+location.getAddrStr());
				System.out.println("WelcomeActivity~~~ "+location.getCity());
				// Coordinates are stored before the reverse lookup, so they are kept even if that
				// lookup fails.
				QDCourseApplication.setLatLoc(ll.latitude);
				QDCourseApplication.setLngLoc(ll.longitude);

				// 反地理编码获得具体位置
				mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
				// Shows the raw latitude and longitude on the welcome screen while the address
				// lookup runs.
				textView1.setText(String.valueOf(ll.latitude));
				textView2.setText(String.valueOf(ll.longitude));

				// Calling onDestroy here stops mLocClient so no further fixes trigger more
				// lookups.
				onDestroy();
			}
		}
	}

	/**
	 * Looks up this.city in the database and writes the matching rows to city_info.xml in the
	 * cache directory. If the file cannot be opened, only a stack trace is printed and
	 * MainActivity still opens.
	 */
	private void exportCityXml() {
		System.out.println("WelcomeActivity exportCityXml");
		DBHelper dbHelper = new DBHelper(context);

		// Prepares the database file before a connection is opened on it.
		dbHelper.createDataBases();
		sqLiteDatabase = dbHelper.getWritableDatabase();

		/* 查找数据库 */
		DBManager dbManager = new DBManager(context);
		// The query goes through a separate DBManager, and the connection opened above is closed
		// right after it.
		allData = dbManager.search(city);	// 查找数据库
		sqLiteDatabase.close();	// 关闭SQLiteDatabase
		// Each call replaces the previous file's contents.
		File file = new File(this.getCacheDir(), fileName);	// 打开文件
		try {
			FileOutputStream fos = new FileOutputStream(file);
			CityXmlManager.exportCityInfoXML(fos, allData);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the push library can track when this screen is in the foreground.
		JPushInterface.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
	}
}
