/*
 * Shows at most three crowdfunding items from the index data in rows built from the
 * item_index_crowd layout. Each bind loads the cover image through an ImageLoader and fills in the
 * title, raised amount, backer count and percent. It then picks a running or ended look from the
 * remaining-days field and drives a progress bar from the percent. Every view a branch can change
 * is set again on each bind, so recycled rows carry nothing over from an earlier item.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.IndexBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class IndexCrowdAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexBean.CrowdItem> zc;
	private Drawable drawable = null;
	public IndexCrowdAdapter(Context context) {
		super();
		this.context = context;
	}

	private ImageLoader imageLoader;
	public IndexCrowdAdapter(Context context,List<IndexBean.CrowdItem> zc) {
		this.context = context;
		this.zc = zc;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Limits the rows to three: 2 items give 2 rows, and 8 items give 3.
		if(zc.size()<=3){
			return zc.size();
		}else{
			return 3;
		}
	}

	@Override
	public Object getItem(int position) {
		// Item and id are both the position, so ids follow the row slot rather than the item's
		// data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexBean.CrowdItem crowdItem = zc.get(position);
		ViewHolder vh = null;
		// Only a newly inflated row does the view lookups; a reused row gets its holder back from
		// the tag.
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_crowd, null);
			vh.ivCrowdImg = (ImageView) convertView.findViewById(R.id.ivCrowdImg);
			vh.tvCrowdTitle = (TextView) convertView.findViewById(R.id.tvCrowdTitle);
			vh.llPrice = (LinearLayout)convertView.findViewById(R.id.llPrice);
			vh.tvFuckYou = (TextView)convertView.findViewById(R.id.tvFuckYou);
			vh.tvTotalMoney = (TextView) convertView.findViewById(R.id.tvTotalMoney);
			vh.tvPeopleNum = (TextView) convertView.findViewById(R.id.tvPeopleNum);
			vh.tvPercent = (TextView) convertView.findViewById(R.id.tvPercent);
			vh.tvCrowdStatus = (TextView) convertView.findViewById(R.id.tvCrowdStatus);
			vh.tvRediuasDay = (TextView) convertView.findViewById(R.id.tvRediuasDay);
			vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder)convertView.getTag();
		}
		// The cover fills the parent's width, and its height is 48% of the screen width, so
		// displayWidth 1080 gives (int)518.4 = 518.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
		RelativeLayout.LayoutParams.MATCH_PARENT,(int)(Constant.displayWidth*0.48f));
		vh.ivCrowdImg.setLayoutParams(params);
		imageLoader.DisplayImage("http://media.example"+crowdItem.zc_defaultimg, vh.ivCrowdImg);
		vh.tvCrowdTitle.setText("《"+crowdItem.zc_title+"》");
		// The price block is hidden on every bind, because this list shows only the raised totals.
		vh.llPrice.setVisibility(View.GONE);
		vh.tvTotalMoney.setText("¥"+crowdItem.zc_nowmoney);
		vh.tvPeopleNum.setText(crowdItem.zc_nownum+"人");
		vh.tvPercent.setText(crowdItem.percent+"%");
		vh.tvFuckYou.setText("已众筹");
		// sytime must parse as a decimal integer, or Integer.valueOf throws NumberFormatException.
		// For example, "5" shows a red "剩余时间5天" and "众筹中", while "0" or "-2" shows gray, a fixed
		// "剩余时间0天" and "已结束".
		if(Integer.valueOf(crowdItem.sytime)>0){
			vh.tvRediuasDay.setText("剩余时间"+crowdItem.sytime+"天");
			vh.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_red));
			// Clears any icon a recycled row may have shown in the ended state.
			vh.tvRediuasDay.setCompoundDrawables(null, null, null, null);
			vh.tvCrowdStatus.setText("众筹中");
			vh.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_blue));
		}else{
			drawable = context.getResources().getDrawable(R.drawable.zc_zhitime);
			// setCompoundDrawables draws using the drawable's own bounds, so the bounds are set to
			// its minimum size first; without them the icon would have no size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.tvRediuasDay.setText("剩余时间0天");
			vh.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));
			vh.tvRediuasDay.setCompoundDrawables(drawable, null, null, null);
			vh.tvCrowdStatus.setText("已结束");
			vh.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));
		}
		// Alpha 200 of 255 is applied after the backgrounds are replaced, so it acts on the
		// drawables just set.
		vh.tvCrowdStatus.getBackground().setAlpha(200);
		vh.tvRediuasDay.getBackground().setAlpha(200);
		// percent must also parse as an integer. The same value feeds the percent text above.
		vh.progressBar.setProgress(Integer.valueOf(crowdItem.percent));
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivCrowdImg;
		TextView tvCrowdTitle;
		LinearLayout llPrice;
		TextView tvTotalMoney;
		TextView tvPeopleNum;
		TextView tvPercent;
		TextView tvFuckYou;
		TextView tvCrowdStatus;
		TextView tvRediuasDay;
		ProgressBar progressBar;
	}
}
