/*
 * Binds a full list of course items to rows of the item_find_course layout, with one row for every
 * list entry. getView reuses a recycled row's cached views or inflates a new row from the activity
 * given to the constructor. It loads the course image through an ImageLoader built on the
 * application context, shows or hides the new, chosen and discount badges from string flags, and
 * fills in the title, a struck-through original price, the discounted price, two counts and a time
 * range.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.app.QDCourseApplication;
import com.miladex.bean.IndexNewestListBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexNewest2Adapter extends BaseAdapter {
	private List<IndexNewestListBean.IndexNewestItem> data;
	private Context context; 
	private ImageLoader imageLoader; 

	public IndexNewest2Adapter(FragmentActivity activity,List<IndexNewestListBean.IndexNewestItem> data) {
		this.context = activity;
		this.data = data;
		// The loader is built on the application-wide context from QDCourseApplication, while the
		// activity passed in is used only for inflating rows.
		imageLoader = new ImageLoader(QDCourseApplication.getContext().getApplicationContext()); 
	}

	@Override
	public int getCount() {
		// The count is not capped, so every entry in the list becomes a row.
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
		IndexNewestListBean.IndexNewestItem indexNewestItem = data.get(position);
		ViewHolder v = null;

		// With no recycled row, the layout is inflated and each child is found once and stored on
		// the row with setTag; later binds read the views back through getTag.
		if (convertView == null) {
			v = new ViewHolder();
			System.out.println("newest__getView");
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_course, null);
			v.ivCourseImg = (ImageView) convertView.findViewById(R.id.ivCourseImg);
			v.ivNewest = (ImageView) convertView.findViewById(R.id.ivNewest);
			v.ivChoosest = (ImageView) convertView.findViewById(R.id.ivChoosest);
			v.ivFavorable = (ImageView) convertView.findViewById(R.id.ivFavorable);
			v.tvCourseTitle = (TextView) convertView.findViewById(R.id.tvCourseTitle);
			v.tvCourseOPrice = (TextView) convertView.findViewById(R.id.tvCourseOPrice);
			v.tvCourseFPrice = (TextView) convertView.findViewById(R.id.tvCourseFPrice);
			v.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);
			v.tvResidue = (TextView) convertView.findViewById(R.id.tvResidue);
			v.tvStartingTime = (TextView) convertView.findViewById(R.id.tvStartingTime);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		
		//字符拼接
		StringBuffer sb = new StringBuffer();
		sb.append("http://media.example");
		sb.append(indexNewestItem.kc_defaultimg);
		Log.e("StringBuffer", sb.toString());
		Log.e("StringBuffer", sb.toString());
		Log.e("StringBuffer", sb.toString());
		
		Log.e("Adapter", "http://media.example" + indexNewestItem.kc_defaultimg);
		Log.e("Adapter", "http://media.example" + indexNewestItem.kc_defaultimg);
		Log.e("Adapter", "http://media.example" + indexNewestItem.kc_defaultimg);
		
		// Host prefix plus kc_defaultimg. The field is replaced on every bind, so after scrolling
		// it holds only the most recent row's URL.
		imageUrl = "http://media.example" + indexNewestItem.kc_defaultimg;
		
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		imageLoader.DisplayImage(imageUrl, v.ivCourseImg);
		
		// Both branches set visibility because recycled rows carry over the previous item's
		// badges. "0" gives GONE and any other string gives VISIBLE, and a null flag throws on
		// equals.
		if(indexNewestItem.isnewst.equals("0")){
			v.ivNewest.setVisibility(View.GONE);
		} else {
			v.ivNewest.setVisibility(View.VISIBLE);
		}
		
		if(indexNewestItem.isgood.equals("0")){
			v.ivChoosest.setVisibility(View.GONE);
		} else {
			v.ivChoosest.setVisibility(View.VISIBLE);
		}
		
		if(indexNewestItem.iscut.equals("0")){
			v.ivFavorable.setVisibility(View.GONE);
		} else {
			v.ivFavorable.setVisibility(View.VISIBLE);
		}

		v.tvCourseTitle.setText("《" + indexNewestItem.kc_title + "》");
		v.tvCourseOPrice.setText("¥" + indexNewestItem.kc_oldprice);
		// Strike-through is added to the other paint flags, which stay.
		v.tvCourseOPrice.setPaintFlags(v.tvCourseOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		v.tvCourseFPrice.setText("¥" + indexNewestItem.kc_privilegeprice);
		v.tvQuota.setText(indexNewestItem.kc_num);
		v.tvResidue.setText(indexNewestItem.kc_surplus);
		v.tvStartingTime.setText(indexNewestItem.kc_begintime + "-" + indexNewestItem.kc_overtime);

		return convertView;
	}

	class ViewHolder{
		ImageView ivCourseImg, ivNewest, ivChoosest, ivFavorable;
		TextView tvCourseTitle, tvCourseOPrice, tvCourseFPrice, tvQuota, tvResidue, tvStartingTime;
	}

	private String imageUrl;


	
}
