/*
 * Binds a list of school items into item_index_recommend rows, each showing an image, name, course
 * count, comment count, address, star rating and the distance from the app's stored location. Rows
 * are recycled through a ViewHolder kept as the view's tag, so the findViewById lookups run only
 * when a row is first inflated. Only the two-argument constructor sets both the list and the image
 * loader that getCount and getView depend on.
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
import com.miladex.bean.FindSchoolListBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

public class FindSchoolAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Holds the caller's list by reference, since the constructor assigns it without copying, so
	 * getCount always reads its current size.
	 */
	private List<FindSchoolListBean.FindSchoolItem> data;

	public FindSchoolAdapter(Context context) {
		this.context = context;
	}

	public FindSchoolAdapter(Context context, List<FindSchoolListBean.FindSchoolItem> data) {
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
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		FindSchoolListBean.FindSchoolItem item = data.get(position);
		if (null == convertView) {
			holder = new ViewHolder();
			// Inflating with a null parent drops the layout_* attributes of the XML root, so the
			// list applies its own defaults.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_recommend, null);
			holder.ivSchoolImg = (ImageView) convertView
					.findViewById(R.id.ivSchoolImg);
			holder.tvSchoolTitle = (TextView) convertView
					.findViewById(R.id.tvSchoolTitle);
			holder.tvSchoolCourseNum = (TextView) convertView
					.findViewById(R.id.tvSchoolCourseNum);
			holder.tvDistance = (TextView) convertView
					.findViewById(R.id.tvDistance);
			holder.tvSchoolAdress = (TextView) convertView
					.findViewById(R.id.tvSchoolAdress);
			holder.tvSchoolAllCmt = (TextView) convertView
					.findViewById(R.id.tvSchoolAllCmt);
			holder.rbSchool = (RatingBar) convertView
					.findViewById(R.id.rbSchool);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The image is resized on every bind from the screen width. With a displayWidth of 1080 it
		// gets 378 by 291 pixels, because the int cast truncates 291.6. The params type means the
		// image sits in a LinearLayout.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				(int) (Constant.displayWidth * 0.35f),
				(int) (Constant.displayWidth * 0.27f));
		holder.ivSchoolImg.setLayoutParams(layoutParams);
		imageLoader.DisplayImage("http://course-images.example"
				+ item.s_defaultimg, holder.ivSchoolImg);

		Log.e("item", item.s_schoolname + "");
		holder.tvSchoolTitle.setText(item.s_schoolname);
		holder.tvSchoolCourseNum.setText(item.kc_num);
		holder.tvSchoolAllCmt.setText(item.pl_num);
		// City, zone and street are joined with no separator, and a null part shows as "null".
		holder.tvSchoolAdress.setText(item.s_city + item.s_zone
				+ item.s_street);
		holder.rbSchool.setProgress(Integer.valueOf(item.s_star));

		// 计算两个位置之间的距离
		LatLng pt1 = new LatLng(item.s_latitude, item.s_longitude);
		// The second point is the app's stored location read at bind time, so the distance changes
		// only when the row is bound again.
		LatLng pt2 = new LatLng(QDCourseApplication.getLatLoc(),
				QDCourseApplication.getLngLoc());
		// The distance is divided by 1000 and shown with one decimal place, so a distance of 1234
		// becomes "1.2km".
		holder.tvDistance.setText(new DecimalFormat("0.0")
				.format((DistanceUtil.getDistance(pt1, pt2) / 1000.0))
				+ "km");
		return convertView;
	}

	class ViewHolder {
		ImageView ivSchoolImg;
		TextView tvSchoolTitle;
		TextView tvSchoolCourseNum;
		TextView tvDistance;
		TextView tvSchoolAdress;
		TextView tvSchoolAllCmt;
		RatingBar rbSchool;
	}
}
