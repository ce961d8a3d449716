/*
 * Wraps Baidu geocoding and transit route search for one city and address, which the constructor
 * stores. getLocationFromAddress geocodes the address within that city, and onGetGeoCodeResult
 * prints the coordinates and shows them in a toast. getDistanceWithLocation runs a transit search
 * between two points. onGetTransitRouteResult keeps the first route line's distance in the
 * distance field. Both callbacks need a context for their toasts, so the no-argument constructor
 * leaves them without one.
 */
package com.miladex.utils;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

/**
 * 百度地图的相关工具类
 */
public class MapUtils implements OnGetGeoCoderResultListener, OnGetRoutePlanResultListener{

	private Context context;
	private String address;
	
	private String city;
	private LatLng latLng;
	private String lat;
	private String lng;
	
	private String starStr;
	private String endStr;
	private LatLng fromLatLng;
	private LatLng toLatLng;
	/**
	 * Null until a transit search succeeds, then the first route line's distance as a string.
	 */
	private String distance;
	
	private GeoCoder gcSearch;				// 地理编码
	private RoutePlanSearch rpSearch; 		// 路线规划
	private PlanNode starNode;
    private PlanNode endNode;
	
	
	public MapUtils (){}
	/**
	 * @param context	上下文
	 * @param city		当前的城市
	 * @param address	地址
	 */
	public MapUtils(Context context, String city, String address) {
		this.context = context;
		this.city = city;
		this.address = address;
	}
	
	/**
	 * 根据地点名字获取其经纬度
	 */
	public void getLocationFromAddress(){
		// Each call makes a new GeoCoder; the result arrives in onGetGeoCodeResult.
		gcSearch = GeoCoder.newInstance();
		gcSearch.setOnGetGeoCodeResultListener(this);
		//address表示需要进行位置编码的地址，city表示地址所在的城市
		gcSearch.geocode(new GeoCodeOption().city(city).address(address));
	}
	
	
	/**
	 * @return  返回保存的地址
	 */
	public String getAddressFromLocation(){
		// Returns the address passed to the constructor; no lookup is made.
		return address;
	}
	
	
	/**
	 * 获取两点之间的距离，根据坐标来求距离
	 * @param fromLatLng	起点坐标
	 * @param toLatLng		终点坐标
	 */
	public void getDistanceWithLocation(LatLng fromLatLng, LatLng toLatLng){
		// The search is limited to the constructor's city, and its outcome arrives in
		// onGetTransitRouteResult.
		this.fromLatLng = fromLatLng;
		this.toLatLng = toLatLng;
		//获取距离
		rpSearch = RoutePlanSearch.newInstance();
		rpSearch.setOnGetRoutePlanResultListener(this);
		// 设置起终点信息
		starNode = PlanNode.withLocation(fromLatLng);
		endNode = PlanNode.withLocation(toLatLng);
		TransitRoutePlanOption trpOption = new TransitRoutePlanOption();
		trpOption.from(starNode);
		trpOption.city(city);
		trpOption.to(endNode);
		// 进行路线规划检索
		rpSearch.transitSearch(trpOption);
	}
	
	/**
	 * 根据地点名字获取两点之间的距离，暂未实现
	 * @return				始终返回0
	 */
	public int getDistanceWithPlaceName(){
    	return 0;
    }
	
	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		if (result == null
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
			return;
		}
		// %f prints six decimals, for example 纬度：30.500000 经度：120.100000.
		String strInfo = String.format("纬度：%f 经度：%f",
				result.getLocation().latitude, result.getLocation().longitude);
		System.out.println(strInfo);
		Toast.makeText(context, "哈哈哈哈哈哈哈" + strInfo, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
	}
	
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			Toast.makeText(context, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
			return;
		}
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
            // 起终点或途经点地址有岐义
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // Only the first returned route line is used, and its distance is stored as a string.
            this.distance = String.valueOf(result.getRouteLines().get(0).getDistance());
            System.out.println("距离" + distance);
        }
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}
}
