/*
 * Shows up to ten recommended schools as rows of item_index_recommend, each with a sized image,
 * the name, course and comment counts, a rating bar, an address and the distance from the device.
 * That distance is worked out in getView from the location QDCourseApplication reports at that
 * moment. Separately, getLatLng sends an address to a Baidu geocoder, and the answer arrives later
 * in onGetGeoCodeResult. That callback measures the distance from the location captured when the
 * adapter was built and shows it in a toast.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.GeoUtils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 首页 推荐学校
 * 
 */
public class IndexRecommendAdapter extends BaseAdapter implements OnGetGeoCoderResultListener {
	private Context context;
	private List<IndexBean.SchoolItem> school;

	private String distanceStr;
	private double distanceDouble;
	private String thisCity;
	/**
	 * Both coordinates are read once, when the adapter is created. Later location changes reach
	 * getView but not onGetGeoCodeResult.
	 */
	private double lat1 = QDCourseApplication.getLatLoc();//当前纬度
	private double lng1 = QDCourseApplication.getLngLoc();//当前经度
	/**
	 * One geocoder is made for each adapter during field setup, so the one-argument constructor
	 * creates it too.
	 */
	private GeoCoder gcSearch = GeoCoder.newInstance();
	private ImageLoader imageLoader;
	
    
	public IndexRecommendAdapter(Context context) {
		this.context = context;
	}
	
	public IndexRecommendAdapter(Context context, List<IndexBean.SchoolItem> school) {
		this.context = context;
		this.school = school;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Caps the list at ten rows, so 14 schools show 10.
		return school.size() <= 10 ? school.size() : 10;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexBean.SchoolItem item = school.get(position);
		System.out.println("推荐学校View：" + item.s_schoolname);
		ViewHolder v = null;

		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_recommend, null);
			v.ivSchoolImg = (ImageView) convertView.findViewById(R.id.ivSchoolImg);
			v.tvSchoolTitle = (TextView) convertView.findViewById(R.id.tvSchoolTitle);
			v.tvSchoolCourseNum = (TextView) convertView.findViewById(R.id.tvSchoolCourseNum);
			v.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			v.tvSchoolAdress = (TextView) convertView.findViewById(R.id.tvSchoolAdress);
			v.tvSchoolAllCmt = (TextView) convertView.findViewById(R.id.tvSchoolAllCmt);
			v.rbSchool = (RatingBar) convertView.findViewById(R.id.rbSchool);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		
		// The image is 35% of the display width wide and 27% of it high, so 1080 px gives 378 by
		// 291.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (Constant.displayWidth * 0.35f), (int) (Constant.displayWidth * 0.27f));
		v.ivSchoolImg.setLayoutParams(params);

		imageLoader.DisplayImage("http://media.example" + item.s_defaultimg, v.ivSchoolImg); 
		v.tvSchoolTitle.setText(item.s_schoolname);
		v.tvSchoolCourseNum.setText(item.s_kcnum);
		v.tvSchoolAllCmt.setText(item.s_plnum);
		// setProgress sets raw progress units, which map to stars through the bar's max and step
		// size.
		v.rbSchool.setProgress(Integer.valueOf(item.s_star));
		// City, zone and street are joined with no separator.
		v.tvSchoolAdress.setText(item.s_city + item.s_zone + item.s_street);
		
		//计算距离
		LatLng pt1 = new LatLng(item.s_latitude, item.s_longitude);
		LatLng pt2 = new LatLng(QDCourseApplication.getLatLoc(), QDCourseApplication.getLngLoc());
		DecimalFormat df = new DecimalFormat("0.0");//格式化小数 
		// DistanceUtil returns meters, and dividing by 1000 and formatting to one decimal gives
		// kilometers, so 2345 m shows as "2.3km".
		v.tvDistance.setText(df.format(DistanceUtil.getDistance(pt1, pt2) / 1000) + "km");
		return convertView;
	}

	class ViewHolder {
		ImageView ivSchoolImg;
		TextView tvSchoolTitle, tvSchoolCourseNum,tvDistance ,tvSchoolAdress, tvSchoolAllCmt;
		RatingBar rbSchool;
	}
    /**
     * 获取地址详细信息
     * @param city 地址所在的城市
     * @param address 详细地址信息
     */
    public void getLatLng(String city, String address) {
    	// Registering this adapter before calling geocode routes the asynchronous answer to
    	// onGetGeoCodeResult. Each call sets the same listener again.
    	gcSearch.setOnGetGeoCodeResultListener(this);
    	GeoCodeOption gcOption = new GeoCodeOption();
    	gcOption.city(city);
    	gcOption.address(address);
    	gcSearch.geocode(gcOption);
    }

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
		// A null result or any error code other than NO_ERROR shows a "no result found" toast
		// instead of a distance.
		if (result == null 
				|| result.error != SearchResult.ERRORNO.NO_ERROR) {
            //详细地址没有解析到结果
            Toast.makeText(context, "抱歉，未能找到结果", Toast.LENGTH_LONG).show();
		} else {
			String strInfo = String.format("纬度：%f 经度：%f",
					result.getLocation().latitude, result.getLocation().longitude);
    		System.out.println(thisCity + " " + strInfo);
    		// The distance in meters between the location taken at construction and the geocoded
    		// point goes into distanceDouble, which keeps only the latest result.
    		distanceDouble = GeoUtils.getDistanceOfMeter(lat1, lng1, result.getLocation().latitude, result.getLocation().longitude);
    		Toast.makeText(context, thisCity + " " + distanceDouble, Toast.LENGTH_LONG).show();
    		System.out.println(thisCity + " " + distanceDouble);
    	}
	}

	/**
	 * Required by the listener interface; reverse-geocode answers are not acted on here.
	 */
	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		
	}
}
