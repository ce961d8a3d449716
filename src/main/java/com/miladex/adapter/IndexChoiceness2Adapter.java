/*
 * Binds a list of newest courses into item_find_course rows: cover image, three badges, a title in
 * book-title brackets, original and discounted prices, quota, remaining places and a begin-to-end
 * time span. Each bind builds the cover URL from a fixed host and the item's image path, logs it
 * several times, and passes it to the image loader. Rows are recycled through a ViewHolder in the
 * tag, so the badges are made visible again before the "0" checks hide them. The two-argument
 * constructor is the one that sets the list and the image loader.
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
import com.miladex.bean.IndexNewestListBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexChoiceness2Adapter extends BaseAdapter {
	private Context context;
	private ImageLoader imageLoader;
	private List<IndexNewestListBean.IndexNewestItem> data;
   /**
    * Holds only the URL of the most recently bound row. Each getView overwrites it before using
    * it, so nothing carries over between rows.
    */
   private String imageUrl;
	
	public IndexChoiceness2Adapter(Context context) {
		this.context = context;
	}
	
	public IndexChoiceness2Adapter(Context context,List<IndexNewestListBean.IndexNewestItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}
	
	@Override
	public int getCount() {
		// The row count is the size of the list passed to the two-argument constructor.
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
		IndexNewestListBean.IndexNewestItem indexNewestItem = data.get(position);
		if (null == convertView) {
			holder = new ViewHolder();
			// This print runs only when a row is inflated, not when a recycled row is bound again.
			System.out.println("newest__getView");
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_find_course, null);
			holder.ivCourseImg = (ImageView) convertView.findViewById(R.id.ivCourseImg);
			holder.ivNewest= (ImageView) convertView.findViewById(R.id.ivNewest);
			holder.ivChoosest= (ImageView) convertView.findViewById(R.id.ivChoosest);
			holder.ivFavorable= (ImageView) convertView.findViewById(R.id.ivFavorable);
			
			holder.tvCourseTitle = (TextView) convertView.findViewById(R.id.tvCourseTitle);
			holder.tvCourseOPrice = (TextView) convertView.findViewById(R.id.tvCourseOPrice);
			holder.tvCourseFPrice = (TextView) convertView.findViewById(R.id.tvCourseFPrice);
			holder.tvQuota= (TextView) convertView.findViewById(R.id.tvQuota);
			holder.tvResidue= (TextView) convertView.findViewById(R.id.tvResidue);
			holder.tvStartingTime= (TextView) convertView.findViewById(R.id.tvStartingTime);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The buffer builds the same URL that imageUrl is given below, and it is used only for
		// logging.
		StringBuffer imageurlBuffer = new StringBuffer();
		imageurlBuffer.append("http://course-images.example");
		imageurlBuffer.append(indexNewestItem.kc_defaultimg);
		Log.e("StringBuffer",imageurlBuffer.toString());
		Log.e("StringBuffer",imageurlBuffer.toString());
		Log.e("StringBuffer",imageurlBuffer.toString());
		Log.e("Adapter","http://course-images.example"+ indexNewestItem.kc_defaultimg);
		Log.e("Adapter","http://course-images.example"+ indexNewestItem.kc_defaultimg);
		Log.e("Adapter","http://course-images.example"+ indexNewestItem.kc_defaultimg);
		imageUrl = "http://course-images.example"+ indexNewestItem.kc_defaultimg;
		Log.e("imageUrl",imageUrl);
		Log.e("imageUrl",imageUrl);
		Log.e("imageUrl",imageUrl);
		Log.e("imageUrl",imageUrl);
		imageLoader.DisplayImage(imageUrl, holder.ivCourseImg);
		// isnewst, isgood and iscut must be non-null, since equals is called on them. "0" hides
		// the badge; any other value shows it, as a recycled row may have hidden it.
		holder.ivNewest.setVisibility(View.VISIBLE);
		holder.ivChoosest.setVisibility(View.VISIBLE);
		holder.ivFavorable.setVisibility(View.VISIBLE);
		if (indexNewestItem.isnewst.equals("0")) {
			holder.ivNewest.setVisibility(View.GONE);
		}
		if (indexNewestItem.isgood.equals("0")) {
			holder.ivChoosest.setVisibility(View.GONE);
		}
		if (indexNewestItem.iscut.equals("0")) {
			holder.ivFavorable.setVisibility(View.GONE);
		}
		
		// The title is wrapped in brackets, so "Title" shows as "《Title》" and a null title shows
		// as "《null》".
		holder.tvCourseTitle.setText("《" + indexNewestItem.kc_title + "》");
		holder.tvCourseOPrice.setText("¥" + indexNewestItem.kc_oldprice);
		// The strike-through flag is OR-ed into the existing paint flags, so repeated binds keep
		// it set and leave the other flags unchanged.
		holder.tvCourseOPrice.setPaintFlags(holder.tvCourseOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		holder.tvCourseFPrice.setText("¥" + indexNewestItem.kc_privilegeprice);
		// kc_num fills the quota view and kc_surplus fills the remaining-count view, both as raw
		// values.
		holder.tvQuota.setText(indexNewestItem.kc_num);
		holder.tvResidue.setText(indexNewestItem.kc_surplus);
		// Start and end are joined with a plain "-", so "09:00" and "11:00" give "09:00-11:00".
		holder.tvStartingTime.setText(indexNewestItem.kc_begintime + "-"
				+ indexNewestItem.kc_overtime);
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
