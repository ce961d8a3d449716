/*
 * Binds a school's course list into item_index_course rows showing a cover image, title,
 * struck-through original price, discounted price and remaining quota. Views are looked up once
 * per inflated row and then reused through a ViewHolder in the row's tag. Only the two-argument
 * constructor sets the course list and the image loader that getCount and getView need.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.FindSchoolDetailsBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class FindSchoolDetailsCourseAdapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Holds the caller's list by reference, and every item is shown with no cap on the count.
	 */
	private List<FindSchoolDetailsBean.FindSchoolCourse> kc;

	public FindSchoolDetailsCourseAdapter(Context context,
			List<FindSchoolDetailsBean.FindSchoolCourse> data) {
		this.context = context;
		this.kc = data;
		imageLoader = new ImageLoader(context);
	}

	public FindSchoolDetailsCourseAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return kc.size();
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
		FindSchoolDetailsBean.FindSchoolCourse findSchoolKcItem = kc.get(position);
		if (null == convertView) {
			holder = new ViewHolder();
			// Passing null as the parent skips the layout_* attributes of the XML root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_course, null);
			holder.ivCourse = (ImageView) convertView
					.findViewById(R.id.ivCourse);
			holder.tvCrowdTitle = (TextView) convertView
					.findViewById(R.id.tvCrowdTitle);
			holder.tvOrgPrice = (TextView) convertView
					.findViewById(R.id.tvOrgPrice);
			holder.tvPrfPrice = (TextView) convertView
					.findViewById(R.id.tvPrfPrice);
			holder.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cover URL is the fixed host plus kc_defaultimg, and the next line echoes the same
		// URL to standard error.
		imageLoader.DisplayImage("http://course-images.example"
				+ findSchoolKcItem.kc_defaultimg, holder.ivCourse);
		System.err.println("```" + "http://course-images.example"
				+ findSchoolKcItem.kc_defaultimg);
		holder.tvCrowdTitle.setText(findSchoolKcItem.kc_title);
		// Prices get a "¥" prefix, so "99" shows as "¥99". The call below adds strike-through to the
		// paint's other flags, and it runs again on every bind of a recycled row.
		holder.tvOrgPrice.setText("¥" + findSchoolKcItem.kc_oldprice);
		// 加删除线
		holder.tvOrgPrice.setPaintFlags(holder.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The discounted price gets the same "¥" prefix but no strike-through flag.
		holder.tvPrfPrice.setText("¥" + findSchoolKcItem.kc_privilegeprice);
		// The remaining quota is shown as the raw field value, with no unit or prefix.
		holder.tvQuota.setText(findSchoolKcItem.kc_surplus);
		return convertView;
	}

	class ViewHolder {
		ImageView ivCourse;
		TextView tvCrowdTitle;
		TextView tvOrgPrice;
		TextView tvPrfPrice;
		TextView tvQuota;
	}
}
