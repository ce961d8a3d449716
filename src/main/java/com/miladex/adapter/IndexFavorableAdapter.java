/*
 * Supplies up to six discounted-course tiles built from the item_index_course layout and reuses
 * recycled tiles through a ViewHolder tag. Each getView sizes the image and title area from the
 * display width and loads the course image from the host prefix plus the image path. It then fills
 * in the title, a struck-through original price, the discounted price and two counts.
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

public class IndexFavorableAdapter extends BaseAdapter {
	private Context context;
	private List<IndexBean.FavorbleItem> cut;
	private ImageLoader imageLoader;

	public IndexFavorableAdapter(Context context) {
		this.context = context;
	}

	public IndexFavorableAdapter(Context context, List<IndexBean.FavorbleItem> cut) {
		this.context = context;
		this.cut = cut;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Caps the tile count at six: a list of 9 items gives 6 tiles, a list of 4 gives 4, and an
		// empty list gives none.
		return cut.size() <= 6 ? cut.size() : 6;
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
		IndexBean.FavorbleItem item = cut.get(position);
		ViewHolder v = null;

		if (convertView == null) {
			v = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_course, null);
			v.ivCourse = (ImageView) convertView.findViewById(R.id.ivCourse);
			v.tvCrowdTitle = (TextView) convertView.findViewById(R.id.tvCrowdTitle);
			v.tvOrgPrice = (TextView) convertView.findViewById(R.id.tvOrgPrice);
			v.tvPrfPrice = (TextView) convertView.findViewById(R.id.tvPrfPrice);
			v.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);
			v.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
			v.rlCrowdTitle = (RelativeLayout) convertView.findViewById(R.id.rlCrowdTitle);
			convertView.setTag(v);
		} else {
			v = (ViewHolder) convertView.getTag();
		}

		// The width is 48% of the display width and the height is 30% of it, so a 1080 px display
		// gives 518 by 324. The same params object goes to both the image and the title layout, so
		// the two get the same size, and it is rebuilt on every bind.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (Constant.displayWidth * 0.48f), (int) ((Constant.displayWidth * 0.6f) / 2));
		v.ivCourse.setLayoutParams(params);
		v.rlCrowdTitle.setLayoutParams(params);
		
		imageLoader.DisplayImage("http://media.example" +  item.kc_defaultimg, v.ivCourse); 
		v.tvCrowdTitle.setText("《" + item.kc_title + "》");
		v.tvOrgPrice.setText("¥" + item.kc_oldprice);
		v.tvOrgPrice.setPaintFlags(v.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		v.tvPrfPrice.setText("¥" + item.kc_privilegeprice);
		// tvQuota is filled from kc_surplus and tvTotal from kc_num.
		v.tvQuota.setText(item.kc_surplus);
		v.tvTotal.setText(item.kc_num);
		
		return convertView;
	}

	class ViewHolder {
		ImageView ivCourse;
		TextView tvCrowdTitle, tvOrgPrice, tvPrfPrice,  tvTotal,tvQuota;
		RelativeLayout rlCrowdTitle;
	}
}
