/*
 * Binds collected crowdfunding items to rows that reuse the index crowd layout. Each bind sizes
 * the cover image to the screen width and loads it. It fills the title, current and target money,
 * head count and percent, then picks an ongoing or ended style from the remaining days. Finally it
 * makes both badge backgrounds slightly transparent and sets the progress bar. getItem and
 * getItemId both return the position itself.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.IndexCrowdListBean;
import com.miladex.config.Constant;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class MyTheCollectCrowdAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexCrowdListBean.IndexCrowdItem> data;
	private ImageLoader imageLoader;
	/**
	 * Shared across rows but assigned only in the ended branch, just before it is used.
	 */
	private Drawable drawable = null;
	
	/**
	 * Leaves data and imageLoader null, while getCount and getView read both.
	 */
	public MyTheCollectCrowdAdapter(Context context){	
		this.context = context;
	}	
	
	public MyTheCollectCrowdAdapter(Context context, List<IndexCrowdListBean.IndexCrowdItem> data) {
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
		// Returns the position boxed as an Integer, not the item.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final IndexCrowdListBean.IndexCrowdItem crowdItem = data.get(position);
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_index_crowd, null);
			viewHolder.ivCrowdImg = (ImageView) convertView
					.findViewById(R.id.ivCrowdImg);
			viewHolder.tvCrowdTitle = (TextView) convertView
					.findViewById(R.id.tvCrowdTitle);
			viewHolder.tvPrice = (TextView) convertView
					.findViewById(R.id.tvPrice);
			viewHolder.tvTotalMoney = (TextView) convertView
					.findViewById(R.id.tvTotalMoney);
			viewHolder.tvPeopleNum = (TextView) convertView
					.findViewById(R.id.tvPeopleNum);
			viewHolder.tvPercent = (TextView) convertView
					.findViewById(R.id.tvPercent);
			viewHolder.tvCrowdStatus = (TextView) convertView
					.findViewById(R.id.tvCrowdStatus);
			viewHolder.tvRediuasDay = (TextView) convertView
					.findViewById(R.id.tvRediuasDay);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.progressBar);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}	
		
		// The image height is 0.41 of the display width. For example, a width of 1080 gives (int)
		// 442.8 = 442 pixels, while the width fills the parent.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (Constant.displayWidth * 0.41f));
		viewHolder.ivCrowdImg.setLayoutParams(layoutParams);
		imageLoader.DisplayImage("http://images.example" + crowdItem.zc_defaultimg, viewHolder.ivCrowdImg);
		viewHolder.tvCrowdTitle.setText(crowdItem.zc_title);	
		viewHolder.tvPrice.setText("¥"+crowdItem.zc_nowmoney);
		viewHolder.tvTotalMoney.setText("¥"+crowdItem.zc_money);
		viewHolder.tvPeopleNum.setText(crowdItem.zc_bm + "人");
		viewHolder.tvPercent.setText(crowdItem.percent + "%");	
		// zc_sytime must be an integer string, or Integer.valueOf throws NumberFormatException. A
		// positive count means ongoing; zero or negative shows "0 days left" and the ended style.
		if((Integer.valueOf(data.get(position).zc_sytime)) > 0){
			viewHolder.tvRediuasDay.setText("剩余时间"+crowdItem.zc_sytime+"天");
			viewHolder.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_red));
			// Clears any clock icon left from an ended item shown in this recycled row before.
			viewHolder.tvRediuasDay.setCompoundDrawables(null, null, null, null);
			viewHolder.tvCrowdStatus.setText("众筹中");
			viewHolder.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_blue));
		}else{			
			drawable = context.getResources().getDrawable(R.drawable.zc_zhitime);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so its minimum
			// size is set first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			viewHolder.tvRediuasDay.setText("剩余时间0天");
			viewHolder.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));			
			viewHolder.tvRediuasDay.setCompoundDrawables(drawable, null, null, null);
			viewHolder.tvCrowdStatus.setText("已结束");
			viewHolder.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));
		}
		// Alpha 200 of 255 is about 78 percent opacity, applied to whichever background each
		// branch set.
		viewHolder.tvCrowdStatus.getBackground().setAlpha(200);
		viewHolder.tvRediuasDay.getBackground().setAlpha(200);
		// percent must also parse as an integer, so a value such as "12.5" throws instead of
		// filling the bar.
		viewHolder.progressBar.setProgress(Integer.valueOf(crowdItem.percent));
        return convertView;
    }		
	
	class ViewHolder{
		ImageView ivCrowdImg;//封面
		TextView tvCrowdTitle;//标题
		TextView tvTotalMoney;//销售价格，原价
		TextView tvPrice;//原价，销售价格
		TextView tvPeopleNum;//报名人数
		TextView tvPercent;//百分比
		TextView tvCrowdStatus;//状态
		TextView tvRediuasDay;//剩余时间	
		ProgressBar progressBar;
	}
		
}
