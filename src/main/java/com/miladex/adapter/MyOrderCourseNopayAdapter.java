/*
 * Fills list rows for course entries using the item_my_orderstate_course_no layout. Each row shows
 * an image, title, a fixed status label, total and remaining counts, price and date range. getView
 * reuses recycled rows through a ViewHolder stored in the view tag. Only the two-argument
 * constructor sets the list and the image loader that getView and getCount depend on.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.MyOrderCourseBean;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;

import java.util.List;

public class MyOrderCourseNopayAdapter extends BaseAdapter {

	private List<MyOrderCourseBean.MyOrderCourseItem> data;
	private Context context;

	private ImageLoader imageLoader;

	/**
	 * Sets only the context. The list and the image loader stay unset.
	 */
	public MyOrderCourseNopayAdapter(Context context) {

		this.context = context;

	}

	public MyOrderCourseNopayAdapter(Context context,
			List<MyOrderCourseBean.MyOrderCourseItem> data) {
		this.context = context;
		// Stored by reference, so the adapter reflects whatever the caller's list holds at redraw
		// time.
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The row count is the list size. An empty list yields no rows.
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
		MyOrderCourseBean.MyOrderCourseItem bean = data.get(position);
		ViewHolder holder;
		// This layout differs from the yes layout: it has total and remaining count fields and no
		// order number field.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_orderstate_course_no, null);
			holder.ivCourseImg = (ImageView) convertView
					.findViewById(R.id.ivCourseImg);
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tvCourseName);
			holder.tvOrderState = (TextView) convertView
					.findViewById(R.id.tvOrderState);
			holder.tvTotalQT = (TextView) convertView
					.findViewById(R.id.tvTotalQT);
			holder.tvResidueQT = (TextView) convertView
					.findViewById(R.id.tvResidueQT);
			holder.tvCoursePrice = (TextView) convertView
					.findViewById(R.id.tvCoursePrice);
			holder.tvCourseDate = (TextView) convertView
					.findViewById(R.id.tvCourseDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A fixed host is prefixed onto the item's image path before loading it into the row's
		// image view.
		imageLoader.DisplayImage("http://courses.example" + bean.kc_defaultimg,
				holder.ivCourseImg);
		holder.tvCourseName.setText(bean.kc_title);
		
		// Every row gets the same status label regardless of re_status, so re_status is never read
		// here.
		holder.tvOrderState.setText("待付款");
		// Total is taken from kc_num and remaining from kc_surplus, each passed to setText as
		// stored.
		holder.tvTotalQT.setText(bean.kc_num);
		holder.tvResidueQT.setText(bean.kc_surplus);
		holder.tvCoursePrice.setText("¥" + bean.kc_privilegeprice);
		// Both times go through Common.getByTimeDatePoint and are joined with a hyphen to form the
		// range.
		holder.tvCourseDate.setText(Common.getByTimeDatePoint(bean.kc_begintime)
				+ "-" + Common.getByTimeDatePoint(bean.kc_overtime));
		return convertView;
	}

	/**
	 * Caches the seven child views of one row, filled once when the row is inflated.
	 */
	class ViewHolder {
		
		
		TextView tvCourseDate;
		TextView tvCourseName;
		TextView tvCoursePrice;
		TextView tvOrderState;
		TextView tvTotalQT;
		TextView tvResidueQT;
		ImageView ivCourseImg;
	}

}
