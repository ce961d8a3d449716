/*
 * Supplies up to six newest-course tiles from the item_index_course layout and caches each tile's
 * child views in a ViewHolder tag for reuse. On each bind it sizes the image and the title layout
 * from the display width, loads the course image from the host prefix plus the image path, and
 * fills in the counts, the title and the prices, with strike-through on the original price.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.IndexBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexNewestAdapter extends BaseAdapter {
	private Context context;
	/**
	 * This list is public, so other code can read or replace it. getCount and getView read it on
	 * every call, and only the two-argument constructor sets it.
	 */
	public List<IndexBean.NewestItem>  news;
	private ImageLoader imageLoader;

	public IndexNewestAdapter(Context context) {
		this.context = context;
	}

	public IndexNewestAdapter(Context context, List<IndexBean.NewestItem> news) {
		this.context = context;
		this.news = news;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Shows at most six tiles: 10 items give 6, 3 give 3, and an empty list gives 0.
		return news.size() <= 6 ? news.size() : 6;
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
		IndexBean.NewestItem item = news.get(position);
		ViewHolder v = null;

		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_course, null);
			v.ivCourse = (ImageView) convertView.findViewById(R.id.ivCourse);
			v.tvCrowdTitle = (TextView) convertView.findViewById(R.id.tvCrowdTitle);
			v.tvOrgPrice = (TextView) convertView.findViewById(R.id.tvOrgPrice);
			v.tvPrfPrice = (TextView) convertView.findViewById(R.id.tvPrfPrice);
			v.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
			v.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);
			v.rlCrowdTitle = (RelativeLayout) convertView.findViewById(R.id.rlCrowdTitle);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}
		
		// Both sizes come from Constant.displayWidth, at 48% wide and 30% high, so 1080 px gives
		// 518 by 324. The image and the title layout share this params object and so match in
		// size.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Constant.displayWidth * 0.48f), (int) ((Constant.displayWidth * 0.6f) / 2));
		v.ivCourse.setLayoutParams(params);
		v.rlCrowdTitle.setLayoutParams(params);

		imageLoader.DisplayImage("http://media.example" + item.kc_defaultimg, v.ivCourse); 
		v.tvTotal.setText(item.kc_num);
		v.tvCrowdTitle.setText("《" + item.kc_title + "》");
		v.tvOrgPrice.setText("¥" + item.kc_oldprice);
		v.tvOrgPrice.setPaintFlags(v.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		v.tvPrfPrice.setText("¥" + item.kc_privilegeprice);
		v.tvQuota.setText(item.kc_surplus);
		return convertView;
	}

	class ViewHolder {
		ImageView ivCourse;
		TextView tvCrowdTitle, tvOrgPrice, tvPrfPrice, tvQuota, tvTotal;
		RelativeLayout rlCrowdTitle;
	}
	
	
}
