/*
 * Fills course list rows with a picture loaded by ImageLoader, a title, three badges, old and
 * discounted prices, quota, places left and a start–end range. The picture's size is recomputed
 * from the screen width on every bind. Only the two-argument constructor sets the list and the
 * image loader that getCount and getView read.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.FindCourseListBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

/**
 * 寻找课程适配器
 *
 */
public class FindCourseAdapter extends BaseAdapter {
	private Context context;
	private List<FindCourseListBean.FindCourseItem> data;
	
	/**
	 * Loads course pictures off the list's own thread into the given ImageView.
	 */
	private ImageLoader imageLoader;
	
	public FindCourseAdapter(Context context) {
		this.context = context;
	}
	
	public FindCourseAdapter(Context context, List<FindCourseListBean.FindCourseItem> data) {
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
		FindCourseListBean.FindCourseItem d = data.get(position);
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_course, null);
			vh.ivCourseImg = (ImageView) convertView.findViewById(R.id.ivCourseImg);
			vh.ivNewest = (ImageView) convertView.findViewById(R.id.ivNewest);
			vh.ivChoosest = (ImageView) convertView.findViewById(R.id.ivChoosest);
			vh.ivFavorable = (ImageView) convertView.findViewById(R.id.ivFavorable);
			vh.tvCourseTitle = (TextView) convertView.findViewById(R.id.tvCourseTitle);
			vh.tvCourseOPrice = (TextView) convertView.findViewById(R.id.tvCourseOPrice);
			vh.tvCourseFPrice = (TextView) convertView.findViewById(R.id.tvCourseFPrice);
			vh.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);
			vh.tvResidue = (TextView) convertView.findViewById(R.id.tvResidue);
			vh.tvStartingTime = (TextView) convertView.findViewById(R.id.tvStartingTime);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Width is 35% and height 27% of Constant.displayWidth, with the casts cutting off
		// fractions. For a 1080-pixel-wide screen: 1080 × 0.35 = 378 and 1080 × 0.27 = 291.6 →
		// 291.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)(Constant.displayWidth * 0.35f), (int)(Constant.displayWidth * 0.27f));
		vh.ivCourseImg.setLayoutParams(lp);
		// kc_defaultimg is a path on the server, so it is appended to the fixed base address.
		imageLoader.DisplayImage("http://course-server.example" + d.kc_defaultimg, vh.ivCourseImg);
		vh.tvCourseTitle.setText(d.kc_title);
		// The flag strings are parsed as integers, so a non-numeric value throws. Only 1 shows a
		// badge. Each flag sets its badge in both branches, so a reused row never keeps a badge
		// from its previous course.
		if (Integer.valueOf(d.isnewst) != 1) {
			vh.ivNewest.setVisibility(View.GONE);
		} else {
			vh.ivNewest.setVisibility(View.VISIBLE);
		}
		if (Integer.valueOf(d.isgood) != 1) {
			vh.ivChoosest.setVisibility(View.GONE);
		} else {
			vh.ivChoosest.setVisibility(View.VISIBLE);
		}
		if (Integer.valueOf(d.iscut) != 1) {
			vh.ivFavorable.setVisibility(View.GONE);
		} else {
			vh.ivFavorable.setVisibility(View.VISIBLE);
		}
		// Both prices are shown as text after "¥", with no number formatting.
		vh.tvCourseOPrice.setText("¥" + d.kc_oldprice);
		vh.tvCourseFPrice.setText("¥" + d.kc_privilegeprice);
		vh.tvQuota.setText(d.kc_num);
		vh.tvResidue.setText(d.kc_surplus);
		// Start and end times are joined with "-" as they come from the server.
		vh.tvStartingTime.setText(d.kc_begintime + "-" + d.kc_overtime);
		return convertView;
	}
	
	class ViewHolder {
		ImageView ivCourseImg;
		ImageView ivNewest;
		ImageView ivChoosest;
		ImageView ivFavorable;
		TextView tvCourseTitle;
		TextView tvCourseOPrice;
		TextView tvCourseFPrice;
		TextView tvQuota;
		TextView tvResidue;
		TextView tvStartingTime;
	}
	
}
