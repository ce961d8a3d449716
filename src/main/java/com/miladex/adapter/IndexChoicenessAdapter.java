/*
 * Binds up to six featured course items from the index data into list rows built from the
 * item_index_course layout. Each row gets a picture loaded through an ImageLoader from a fixed
 * media host plus the item's image path. The picture and the title area are sized from the screen
 * width kept in Constant. The list and the loader are set only by the two-argument constructor.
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

public class IndexChoicenessAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexBean.ChoosestItem> selection;
	
	public IndexChoicenessAdapter(Context context) {
		super();
		this.context = context;
	}

	private ImageLoader imageLoader;
	public IndexChoicenessAdapter(Context context,List<IndexBean.ChoosestItem> selection) {
		this.context = context;
		this.selection = selection;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Caps the row count at six: a list of 10 items shows 6 rows, and a list of 4 shows all 4.
		if(selection.size()<=6){
			return selection.size();
		}else{
			return 6;
		}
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
		IndexBean.ChoosestItem item = selection.get(position);
		ViewHolder vh = null;
		// Inflates the layout and looks up its children only for a fresh row. A recycled row
		// reuses the holder stored in its tag instead.
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_course, null);
			vh.ivCourse = (ImageView) convertView.findViewById(R.id.ivCourse);
			vh.tvCrowdTitle = (TextView) convertView.findViewById(R.id.tvCrowdTitle);
			vh.tvOrgPrice = (TextView) convertView.findViewById(R.id.tvOrgPrice);
			vh.tvPrfPrice = (TextView) convertView.findViewById(R.id.tvPrfPrice);
			vh.tvQuota = (TextView) convertView.findViewById(R.id.tvQuota);
			vh.tvTotal = (TextView) convertView.findViewById(R.id.tvTotal);
			vh.rlCrowdTitle = (RelativeLayout)convertView.findViewById(R.id.rlCrowdTitle);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		// Gives the image and the title area one shared size. With displayWidth 1080, the width is
		// (int)518.4 = 518 and the height is (int)(648/2) = 324.
		android.widget.RelativeLayout.LayoutParams params = 
				new android.widget.RelativeLayout.LayoutParams((int)(Constant.displayWidth*0.48f),(int)(Constant.displayWidth*0.6f/2));
		vh.ivCourse.setLayoutParams(params);
		vh.rlCrowdTitle.setLayoutParams(params);
		imageLoader.DisplayImage("http://media.example"+item.kc_defaultimg, vh.ivCourse);
		vh.tvCrowdTitle.setText("《"+item.kc_title+"》");
		vh.tvOrgPrice.setText("¥"+item.kc_oldprice);
		// ORs in the strike-through flag so the original price shows crossed out, and keeps any
		// paint flags already set.
		vh.tvOrgPrice.setPaintFlags(vh.tvOrgPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		vh.tvPrfPrice.setText("¥"+item.kc_privilegeprice);
		vh.tvTotal.setText(item.kc_num);
		vh.tvQuota.setText(item.kc_surplus);
		return convertView;
	}
	
	/**
	 * Caches a row's child views on its tag so each inflated row runs findViewById once.
	 */
	class ViewHolder{
		ImageView ivCourse;
		TextView tvCrowdTitle;
		TextView tvOrgPrice;
		TextView tvPrfPrice;
		TextView tvQuota;
		TextView tvTotal;
		RelativeLayout rlCrowdTitle;
	}
}
