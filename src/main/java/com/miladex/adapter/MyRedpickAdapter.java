/*
 * Shows a list of red-pick items. Each row is marked usable or expired by comparing the current
 * time with the item's expiry date. Rows are inflated once and their child views cached in a
 * Holder kept as the view tag. Expired rows hide the money value and show an overlay image; usable
 * rows show the value and hide the overlay.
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
import com.miladex.bean.MyRedPickListBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyRedpickAdapter extends BaseAdapter{

	private Context context;
	private List<MyRedPickListBean.RedPickItem> data;
	/**
	 * Epoch milliseconds parsed in getView, shared across calls. If parsing throws, the values
	 * from the previous row stay in place.
	 */
	private long createSeconds, overSeconds;

	public MyRedpickAdapter(Context context, List<MyRedPickListBean.RedPickItem> data) {
		this.context = context;
		this.data = data;
	}
	
	public MyRedpickAdapter(Context context) {
		this.context = context;
	}


	@Override
	public int getCount() {
		// Throws if the one-argument constructor was used, since data is then null.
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
		
		
		final MyRedPickListBean.RedPickItem redItem = data.get(position);
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_red_pick, null);
			holder.tvImgValue = (TextView) convertView.findViewById(R.id.tvImgValue);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.tvUseTime = (TextView) convertView.findViewById(R.id.tvUseTime);
			holder.tvGiveOutTime = (TextView) convertView.findViewById(R.id.tvGiveOutTime);
			holder.ivIsPassed = (ImageView) convertView.findViewById(R.id.ivIsPassed);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		Date nowDate = new Date();
		Long nowTime = nowDate.getTime();					
		// Parsing a "yyyy-MM-dd" string gives midnight at the start of that day in the device's
		// time zone. An item whose expiry day is D therefore counts as expired from 00:00 on D
		// onward.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			overSeconds = sdf.parse(redItem.hb_overtime).getTime();
			createSeconds = sdf.parse(redItem.hb_createtime).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		System.out.println(position+" "+nowTime+" "+overSeconds);	
		// Both branches set the background, overlay and value text, so a recycled row never keeps
		// the previous item's expired or usable look.
		if(nowTime > overSeconds){
			System.out.println(position+" "+"已过期");
			holder.tvImgValue.setBackgroundResource(R.drawable.sy_hongbtub2);
			holder.ivIsPassed.setVisibility(View.VISIBLE);			
			holder.tvImgValue.setText("");
		}else{
			System.out.println(position+" "+"可使用");
			holder.tvImgValue.setBackgroundResource(R.drawable.sy_redpick);
			// INVISIBLE keeps the overlay's space in the layout, so row sizes match in both
			// states.
			holder.ivIsPassed.setVisibility(View.INVISIBLE);
			holder.tvImgValue.setText(redItem.hb_money);
		}
		
		holder.tvTitle.setText(redItem.hb_title);
		holder.tvUseTime.setText("使用期限：" + redItem.hb_overtime);
		holder.tvGiveOutTime.setText(redItem.hb_createtime);
		

		return convertView;
	}

	class Holder {
		TextView tvImgValue, tvTitle, tvUseTime, tvGiveOutTime;
		ImageView ivIsPassed;
	}


}
