/*
 * Binds collected school items to rows of the index recommend layout. Each bind sizes the cover
 * image from the screen width, loads it, and fills name, course count, comment count and address.
 * It converts the star string to RatingBar progress. It also shows the straight-line distance, via
 * the Baidu map utilities, from the school to the location held by QDCourseApplication, in
 * kilometres to one decimal. Rows use the inflate-once, holder-in-tag pattern.
 */
package com.miladex.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.MyCollectSchoolBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class MyTheCollectSchoolAdapter extends BaseAdapter{
	private Context context;
	private List<MyCollectSchoolBean.MyCollectSchoolItem> data;
	private ImageLoader imageLoader;
	
	/**
	 * Leaves data and imageLoader null, while getCount and getView read both.
	 */
	public MyTheCollectSchoolAdapter(Context context) {
		this.context = context;
	}
	
	public MyTheCollectSchoolAdapter(Context context,List<MyCollectSchoolBean.MyCollectSchoolItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Rows expose no item and an id of 0, so callers use their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectSchoolBean.MyCollectSchoolItem schoolItem = data.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_recommend,null);
			viewHolder.ivSchoolImg = (ImageView) convertView.findViewById(R.id.ivSchoolImg);
			viewHolder.tvSchoolTitle = (TextView) convertView.findViewById(R.id.tvSchoolTitle);
			viewHolder.tvSchoolCourseNum = (TextView) convertView.findViewById(R.id.tvSchoolCourseNum);
			viewHolder.tvDistance = (TextView) convertView.findViewById(R.id.tvDistance);
			viewHolder.tvSchoolAllCmt = (TextView) convertView.findViewById(R.id.tvSchoolAllCmt);
			viewHolder.tvSchoolAdress = (TextView) convertView.findViewById(R.id.tvSchoolAdress);
			viewHolder.rbSchool = (RatingBar) convertView.findViewById(R.id.rbSchool);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		
		// The image is 0.35 by 0.27 of the display width. For example, a width of 1080 gives 378
		// by 291 pixels, since 291.6 truncates to 291.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (Constant.displayWidth*0.35f), (int) (Constant.displayWidth*0.27f));
		viewHolder.ivSchoolImg.setLayoutParams(layoutParams);
		imageLoader.DisplayImage("http://images.example"+schoolItem.s_defaultimg, viewHolder.ivSchoolImg);
		Log.e("item", ""+schoolItem.s_schoolname);
		viewHolder.tvSchoolTitle.setText(schoolItem.s_schoolname);
		
		viewHolder.tvSchoolCourseNum.setText(schoolItem.kcnum);	
		viewHolder.tvSchoolAllCmt.setText(schoolItem.pl_num);
		// City, zone and street are joined with no separator.
		viewHolder.tvSchoolAdress.setText(schoolItem.s_city+schoolItem.s_zone+schoolItem.s_street);
		// s_star must be an integer string. It sets the bar's progress, not its rating, so the
		// stars shown depend on the bar's max and step.
		viewHolder.rbSchool.setProgress(Integer.valueOf(schoolItem.s_star));
		LatLng s_LatLng = new LatLng(schoolItem.s_latitude, schoolItem.s_longitude);
		// The current position is read from the application each bind, so distances follow the
		// latest stored location.
		LatLng c_LatLng = new LatLng(QDCourseApplication.getLatLoc(), QDCourseApplication.getLngLoc());
		
		// The distance comes in metres and is divided by 1000 to give kilometres. For example,
		// 2360 metres gives 2.36, shown as "2.4km".
		viewHolder.tvDistance.setText(new DecimalFormat("0.0").format((DistanceUtil.getDistance(s_LatLng, c_LatLng))/1000)+"km");

		return convertView;
	}
	
	
	class ViewHolder{
		ImageView ivSchoolImg;
		TextView tvSchoolTitle, tvSchoolCourseNum, tvDistance, tvSchoolAllCmt, tvSchoolAdress;
		RatingBar rbSchool;
	}
}
