/*
 * Binds the user's collected course items to rows of a list view, using the same inflate-once,
 * holder-in-tag reuse as the other adapters. Each bind builds the cover image URL from a fixed
 * prefix and the item's image path, and hands it to the ImageLoader. It hides three badge images,
 * then fills the title, the struck-through original price, the discounted price, quota, remaining
 * places and raw begin-end times. The ImageLoader exists only when the list constructor is used.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.MyCollectCourseBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class MyTheCollectCourseAdapter extends BaseAdapter {
	private Context context;
	private List<MyCollectCourseBean.MyCollectCourseItem> data;
	private ImageLoader imageLoader;
	/**
	 * Only written and read inside getView; it holds the URL of the row most recently bound.
	 */
	private String imageUrl;

	/**
	 * Leaves data and imageLoader null, while getCount and getView read both.
	 */
	public MyTheCollectCourseAdapter(Context context) {
		this.context = context;
	}

	public MyTheCollectCourseAdapter(Context context,
			List<MyCollectCourseBean.MyCollectCourseItem> data) {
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
		// Rows expose no item and an id of 0, so clicks must look up data in the caller's list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyCollectCourseBean.MyCollectCourseItem item = data.get(position);
		ViewHolder viewHolder = null;
		// Runs only when no recycled view is offered; the log line marks each new inflation.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			System.out.println("newest__getView");
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find_course, null);
			
			viewHolder.ivCourseImg = (ImageView) convertView
					.findViewById(R.id.ivCourseImg);
			viewHolder.ivNewest = (ImageView) convertView
					.findViewById(R.id.ivNewest);
			viewHolder.ivChoosest = (ImageView) convertView
					.findViewById(R.id.ivChoosest);
			viewHolder.ivFavorable = (ImageView) convertView
					.findViewById(R.id.ivFavorable);

			viewHolder.tvCourseTitle = (TextView) convertView
					.findViewById(R.id.tvCourseTitle);
			viewHolder.tvCourseOPrice = (TextView) convertView
					.findViewById(R.id.tvCourseOPrice);
			viewHolder.tvCourseFPrice = (TextView) convertView
					.findViewById(R.id.tvCourseFPrice);
			viewHolder.tvQuota = (TextView) convertView
					.findViewById(R.id.tvQuota);
			viewHolder.tvResidue = (TextView) convertView
					.findViewById(R.id.tvResidue);
			viewHolder.tvStartingTime = (TextView) convertView
					.findViewById(R.id.tvStartingTime);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Builds the image URL and writes it at error level several times.
		StringBuffer sb = new StringBuffer();
		sb.append("http://images.example");
		sb.append(item.kc_defaultimg);
		Log.e("StringBuffer", sb.toString());
		Log.e("StringBuffer", sb.toString());
		Log.e("StringBuffer", sb.toString());
		Log.e("Adapter", "http://images.example"+item.kc_defaultimg);
		Log.e("Adapter", "http://images.example"+item.kc_defaultimg);
		Log.e("Adapter", "http://images.example"+item.kc_defaultimg);
		imageUrl = "http://images.example"+item.kc_defaultimg;
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		imageLoader.DisplayImage(imageUrl, viewHolder.ivCourseImg);
		// The three badges are hidden for every row, whatever the item holds, so none of them ever
		// shows in this list.
		viewHolder.ivNewest.setVisibility(View.INVISIBLE);
		viewHolder.ivChoosest.setVisibility(View.INVISIBLE);
		viewHolder.ivFavorable.setVisibility(View.INVISIBLE);

		viewHolder.tvCourseTitle.setText(item.kc_title);
		// Both prices carry a leading yuan sign.
		viewHolder.tvCourseOPrice.setText("¥" + item.kc_oldprice);
		// Strike-through marks the original price. It is added to the paint's other flags.
		viewHolder.tvCourseOPrice.setPaintFlags(
				viewHolder.tvCourseOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// Setting the flag again on a recycled row changes nothing, because OR with a bit already
		// set leaves it set.
		viewHolder.tvCourseFPrice.setText("¥" + item.kc_privilegeprice);
		viewHolder.tvQuota.setText(item.kc_num);
		viewHolder.tvResidue.setText(item.kc_surplus);
		// Begin and end times are shown as received, joined by a dash, with no date formatting.
		viewHolder.tvStartingTime.setText(item.kc_begintime+"-" + item.kc_overtime);
		return convertView;
	}

	class ViewHolder {
		ImageView ivCourseImg, ivNewest, ivChoosest, ivFavorable;
		TextView tvCourseTitle, tvCourseOPrice, tvCourseFPrice, tvQuota,
				tvResidue, tvStartingTime;
	}
}
