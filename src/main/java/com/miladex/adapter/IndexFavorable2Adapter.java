/*
 * Turns a list of course items into rows of the item_find_course layout for an AdapterView.
 * getView takes the item at the row's position and reuses the cached child views of a recycled
 * row, or else inflates a new row and caches its views. It then loads the course image through the
 * ImageLoader, shows or hides three badges from string flags, and fills in the title, both prices,
 * two counts and a time range.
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

public class IndexFavorable2Adapter extends BaseAdapter {
	/**
	 * Only the two-argument constructor sets this list and the image loader, and getCount and
	 * getView read both.
	 */
	private List<IndexNewestListBean.IndexNewestItem> data;
	private Context context;
    private ImageLoader imageLoader; 

    public IndexFavorable2Adapter(Context context) {
	    this.context = context;
    }
    public IndexFavorable2Adapter(Context context, List<IndexNewestListBean.IndexNewestItem> data) {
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
		IndexNewestListBean.IndexNewestItem indexNewestItem = data.get(position);
		ViewHolder v = null;
		
		// A null convertView means there is no row to recycle, so a new row is inflated and its
		// children are looked up once and stored with setTag; a recycled row hands them back
		// through getTag.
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
		
		// The URL is the fixed host prefix followed by kc_defaultimg. The imageUrl field is
		// overwritten on every call, so it holds only the URL of the last row drawn.
		imageUrl = "http://media.example" + indexNewestItem.kc_defaultimg;
	
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		Log.e("imageUrl", imageUrl);
		imageLoader.DisplayImage(imageUrl, v.ivCourseImg);
		
		// Each badge is set in both branches because a recycled row keeps the visibility it had
		// for its previous item. "0" hides the badge with GONE, so it takes no space, and any
		// other value shows it. The flag is the receiver of equals, so a null flag throws
		// NullPointerException.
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
		// Strike-through is added to the paint's other flags, such as anti-aliasing.
		v.tvCourseOPrice.setPaintFlags(v.tvCourseOPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		v.tvCourseFPrice.setText("¥" + indexNewestItem.kc_privilegeprice);
		v.tvQuota.setText(indexNewestItem.kc_num);
		v.tvResidue.setText(indexNewestItem.kc_surplus);
		// Start and end times are shown as one string joined by a hyphen.
		v.tvStartingTime.setText(indexNewestItem.kc_begintime + "-" + indexNewestItem.kc_overtime);
		return convertView;
	}
	
	/**
	 * Holds the child views looked up for one inflated row, so findViewById runs once per row and
	 * not on every bind.
	 */
	class ViewHolder{
		ImageView ivCourseImg, ivNewest, ivChoosest, ivFavorable;
		TextView tvCourseTitle, tvCourseOPrice, tvCourseFPrice, tvQuota, tvResidue, tvStartingTime;
	}
	
	private String imageUrl;
	
	
	
	
}
