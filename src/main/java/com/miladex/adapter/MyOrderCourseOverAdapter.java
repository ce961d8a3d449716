/*
 * Fills list rows for course orders from MyOrderCourseItem entries, using the same
 * item_my_orderstate_course_yes layout and bindings as MyOrderCourseCompeletAdapter. getView
 * reuses a recycled row's ViewHolder from its tag, or inflates a new row and caches its views. It
 * then sets image, title, status label, order number, price and dates. Only the two-argument
 * constructor sets the list and the ImageLoader that these calls need.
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

public class MyOrderCourseOverAdapter extends BaseAdapter {

	private List<MyOrderCourseBean.MyOrderCourseItem> data;
	private Context context;

	private ImageLoader imageLoader;

	/**
	 * Sets only the context. The list and the image loader stay unset.
	 */
	public MyOrderCourseOverAdapter(Context context) {

		this.context = context;

	}

	public MyOrderCourseOverAdapter(Context context,
			List<MyOrderCourseBean.MyOrderCourseItem> data) {
		this.context = context;
		this.data = data;
		// One loader is created per adapter and reused for every row's image.
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The count is read straight from the list, which only the two-argument constructor sets.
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
		// A null convertView means a new row: inflate it, look up its children once, and store the
		// holder in the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_orderstate_course_yes, null);
			holder.ivCourseImg = (ImageView) convertView
					.findViewById(R.id.ivCourseImg);
			holder.tvCourseName = (TextView) convertView
					.findViewById(R.id.tvCourseName);
			holder.tvOrderState = (TextView) convertView
					.findViewById(R.id.tvOrderState);
			holder.tvOrderNum = (TextView) convertView.findViewById(R.id.tvOrderNum);
			holder.tvCoursePrice = (TextView) convertView
					.findViewById(R.id.tvCoursePrice);
			holder.tvCourseDate = (TextView) convertView
					.findViewById(R.id.tvCourseDate);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The full image URL is a fixed host followed by kc_defaultimg.
		imageLoader.DisplayImage("http://courses.example" + bean.kc_defaultimg,
				holder.ivCourseImg);
		holder.tvCourseName.setText(bean.kc_title);
		
		// Codes 1 through 4 each select their own fixed label.
		if(bean.re_status == 1){
			holder.tvOrderState.setText("待使用");
		}else if(bean.re_status == 2){
			holder.tvOrderState.setText("已失效");
		}else if(bean.re_status == 3){
			holder.tvOrderState.setText("待评价");
		}else if(bean.re_status == 4){
			holder.tvOrderState.setText("已完成");
		}
		holder.tvOrderNum.setText(bean.re_num);
		// Shows kc_privilegeprice unchanged after a leading yuan sign.
		holder.tvCoursePrice.setText("¥" + bean.kc_privilegeprice);
		// The range is begin and end, each formatted by Common.getByTimeDatePoint, with a hyphen
		// between them.
		holder.tvCourseDate.setText(Common.getByTimeDatePoint(bean.kc_begintime)
				+ "-" + Common.getByTimeDatePoint(bean.kc_overtime));
		return convertView;
	}

	/**
	 * Caches one row's six child views for reuse across rebinds.
	 */
	class ViewHolder {
		ImageView ivCourseImg;
		TextView tvCourseName;
		TextView tvOrderState;
		TextView tvOrderNum;
		TextView tvCoursePrice;
		TextView tvCourseDate;
	}

}
