/*
 * Lists every crowdfunding item in rows built from the item_index_crowd layout. This layout is
 * shared with the index preview, but here the rows show both the raised amount and the target
 * amount. Each bind loads the cover image through an ImageLoader and sets the counts and percent.
 * It switches between a running style and an ended style from the remaining days, then sets a
 * progress bar from the percent. Both branches set every status view they touch, so a recycled row
 * always shows the current item's state.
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

public class IndexCrowdListAdapter extends BaseAdapter{
	
	private Context context;
	private List<IndexCrowdListBean.IndexCrowdItem> data;
	private Drawable drawable = null;
	public IndexCrowdListAdapter(Context context) {
		super();
		this.context = context;
	}

	private ImageLoader imageLoader;
	public IndexCrowdListAdapter(Context context,List<IndexCrowdListBean.IndexCrowdItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		// Unlike the index preview, there is no cap: every item in the list gets a row.
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		// Position doubles as item and id, so ids are tied to row slots, not to the items' data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		IndexCrowdListBean.IndexCrowdItem crowdItem = data.get(position);
		ViewHolder vh = null;
		// Lookups run only when a row is inflated; recycled rows take the holder back from their
		// tag.
		if (convertView==null) {
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_crowd, null);
			vh.ivCrowdImg = (ImageView) convertView.findViewById(R.id.ivCrowdImg);
			vh.tvCrowdTitle = (TextView) convertView.findViewById(R.id.tvCrowdTitle);
			vh.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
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
		
		// The cover spans the parent's width, and its height is 41% of the screen width, so
		// displayWidth 1080 gives (int)442.8 = 442.
		android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,(int)(Constant.displayWidth*0.41f));
		vh.ivCrowdImg.setLayoutParams(params);
		
		imageLoader.DisplayImage("http://media.example"+crowdItem.zc_defaultimg, vh.ivCrowdImg);
		vh.tvCrowdTitle.setText(crowdItem.zc_title);
		// zc_nowmoney is the amount shown in the price view, and zc_money is the amount shown in
		// the total view.
		vh.tvPrice.setText("¥"+crowdItem.zc_nowmoney);
		vh.tvTotalMoney.setText("¥"+crowdItem.zc_money);
		vh.tvPeopleNum.setText(crowdItem.zc_nownum+"人");
		vh.tvPercent.setText(crowdItem.percent+"%");
		// sytime must parse as an integer, or NumberFormatException is thrown. A value of "3"
		// shows a red "剩余时间3天" and "众筹中". A value of "0" or "-1" shows gray, a fixed "剩余时间0天", an
		// icon and "已结束".
		if(Integer.valueOf(data.get(position).sytime)>0){
			vh.tvRediuasDay.setText("剩余时间"+crowdItem.sytime+"天");
			vh.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_red));
			// Removes any icon left from an ended item that this view showed before.
			vh.tvRediuasDay.setCompoundDrawables(null, null, null, null);
			vh.tvCrowdStatus.setText("众筹中");
			vh.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_blue));
		}else{
			drawable = context.getResources().getDrawable(R.drawable.zc_zhitime);
			// Bounds are required because setCompoundDrawables uses them as they are; without them
			// the icon would not appear.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			vh.tvRediuasDay.setText("剩余时间0天");
			vh.tvRediuasDay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));
			vh.tvRediuasDay.setCompoundDrawables(drawable, null, null, null);
			vh.tvCrowdStatus.setText("已结束");
			vh.tvCrowdStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rect_left_gray));
		}
		// The alpha of 200 out of 255 is set only after the new backgrounds are in place, so it
		// affects the drawables just assigned.
		vh.tvCrowdStatus.getBackground().setAlpha(200);
		vh.tvRediuasDay.getBackground().setAlpha(200);
		// percent is parsed as an integer here, while the text above shows it unparsed with a "%"
		// suffix.
		vh.progressBar.setProgress(Integer.valueOf(crowdItem.percent));
		return convertView;
	}
	
	class ViewHolder{
		ImageView ivCrowdImg;
		TextView tvCrowdTitle;
		TextView tvPrice;
		TextView tvTotalMoney;
		TextView tvPeopleNum;
		TextView tvPercent;
		TextView tvCrowdStatus;
		TextView tvRediuasDay;
		ProgressBar progressBar;
	}
}
