/*
 * Binds a list of crowdfunding order items to the rows of a list view. For each position, getView
 * inflates the row layout once, caches its child views in a ViewHolder stored as the row's tag,
 * and reuses that holder when the row is recycled. It then fills the image, title, quantities,
 * price, date range and status label from the item. Images load through an ImageLoader that only
 * the two-argument constructor creates.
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
import com.miladex.bean.MyOrderCrowdBean;
import com.miladex.lazyloading.ImageLoader;
import com.miladex.utils.Common;

import java.util.List;

public class MyOrderCrowdNopayAdapter extends BaseAdapter {
	private Context context;
	private List<MyOrderCrowdBean.MyOrderCrowdItem> data;
	/**
	 * Created only by the list constructor, and getView uses it for every row, so rows need that
	 * constructor.
	 */
	private ImageLoader imageLoader;
	
	/**
	 * Leaves data and imageLoader null, while getCount and getView read both.
	 */
	public MyOrderCrowdNopayAdapter(Context context) {
		this.context = context;
	}
	
	public MyOrderCrowdNopayAdapter(Context context,
			List<MyOrderCrowdBean.MyOrderCrowdItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// The list is held by reference, so the count follows whatever the caller's list holds
		// when the view asks.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Every row has a null item and an id of 0, so callers read row data from their own list
		// rather than through the adapter.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrderCrowdBean.MyOrderCrowdItem item = data.get(position);
		ViewHolder viewHolder = null;
		// The holder is built only when there is no recycled view; recycled rows get theirs back
		// from the tag.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_orderstate_course_no, null);
			viewHolder.ivCourseImg = (ImageView) convertView.findViewById(R.id.ivCourseImg);
			viewHolder.tvCourseName = (TextView) convertView.findViewById(R.id.tvCourseName);
			viewHolder.tvOrderState = (TextView) convertView.findViewById(R.id.tvOrderState);
			viewHolder.tvTotalQT = (TextView) convertView.findViewById(R.id.tvTotalQT);
			viewHolder.tvResidueQT = (TextView) convertView.findViewById(R.id.tvResidueQT);
			viewHolder.tvCoursePrice = (TextView) convertView.findViewById(R.id.tvCoursePrice);
			viewHolder.tvCourseDate = (TextView) convertView.findViewById(R.id.tvCourseDate);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The item's image path is appended as-is to a fixed host prefix; a null path would end
		// the URL with the text "null".
		imageLoader.DisplayImage("http://images.example"+item.zc_defaultimg, viewHolder.ivCourseImg);
		viewHolder.tvCourseName.setText(item.zc_title);
		viewHolder.tvTotalQT.setText(item.zc_num);
		// Status codes map to labels: 0 awaiting payment, 1 awaiting use, 2 expired, 3 awaiting
		// review, 4 completed. Any other value sets no text, so the label keeps whatever it last
		// showed.
		if (item.re_status==0) {
			viewHolder.tvOrderState.setText("待付款");
		}else if (item.re_status==1) {
			viewHolder.tvOrderState.setText("待使用");
		}else if (item.re_status==2) {
			viewHolder.tvOrderState.setText("已失效");
		}else if (item.re_status==3) {
			viewHolder.tvOrderState.setText("待评价");
		}else if (item.re_status==4) {
			viewHolder.tvOrderState.setText("已完成");
		}
		
		viewHolder.tvResidueQT.setText(item.zc_surplus);
		// The discounted price is shown with a yuan sign in front.
		viewHolder.tvCoursePrice.setText("¥"+item.zc_privilegeprice);
		// The start and end dates are joined with a "-" between them.
		viewHolder.tvCourseDate.setText(Common.getByTimeDatePoint(item.zc_begintime)+"-"+Common.getByTimeDatePoint(item.zc_overtime));
		// Traces the bound fields to standard output for each row drawn.
		System.out.println("众筹待付款遍历    reid   "+item.re_id);
		System.out.println("众筹待付款遍历    item.re_status   "+item.re_id);
		System.out.println("众筹待付款遍历    item.re_status   "+item.re_id);
		System.out.println("众筹待付款遍历    item.re_status   "+item.re_id);
		System.out.println("众筹待付款遍历    kc_defaultimg   "+item.zc_defaultimg);
		System.out.println("众筹待付款遍历    kc_title   "+item.zc_title);
		System.out.println("众筹待付款遍历    kc_num   "+item.zc_num);
		System.out.println("众筹待付款遍历    tvOrderState   "+viewHolder.tvOrderState.getText().toString());
		System.out.println("众筹待付款遍历    zc_privilegeprice   "+item.zc_privilegeprice);
		System.out.println("众筹待付款遍历    zc_begintime   "+item.zc_begintime);
		System.out.println("众筹待付款遍历    zc_overtime   "+item.zc_overtime);
		return convertView;
	}
	
	
	class ViewHolder{
		ImageView ivCourseImg;
		TextView tvCourseName,tvOrderState,tvTotalQT,tvResidueQT;
		TextView tvCoursePrice,tvCourseDate;
	}
}
