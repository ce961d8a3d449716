/*
 * Binds a list of voucher items to list rows, reusing each inflated row through a Holder kept in
 * the row's tag. Each row shows the item's title, its start date and its end date, and picks an
 * expired look or a usable look by comparing the device clock with the item's end time. getCount
 * and getView read the list given to the two-argument constructor.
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
import com.miladex.bean.MyVoucherBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyVoucherAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Items in display order; row n shows element n.
	 */
	private List<MyVoucherBean.VoucherItem> data;
	
	public MyVoucherAdapter(Context context){
		this.context = context;
	}
	
	public MyVoucherAdapter(Context context,List<MyVoucherBean.VoucherItem> data){
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		// Row count is the list size, so the list must be set before the adapter is attached to a
		// list view.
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
		// The local name shadows the field, which is why the list itself is reached through
		// this.data.
		MyVoucherBean.VoucherItem data = this.data.get(position);
	
		Holder holder;
		
		System.err.println("getView:"+this.data.get(0).m_from);
		// Child views are looked up only when a row is first inflated; recycled rows bring their
		// Holder back through the tag.
		if(convertView==null){
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_red_pick,null);
			holder.tvImgValue = (TextView)convertView.findViewById(R.id.tvImgValue);
			holder.tvTitle = (TextView)convertView.findViewById(R.id.tvTitle);
			holder.tvUseTime = (TextView)convertView.findViewById(R.id.tvUseTime);
			holder.tvGiveOutTime = (TextView)convertView.findViewById(R.id.tvGiveOutTime);
			holder.ivIsPassed = (ImageView)convertView.findViewById(R.id.ivIsPassed);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		
		// Dates print as a four-digit year, two-digit month and two-digit day joined by hyphens.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// m_overtime is in seconds; appending "000" to its text multiplies it by 1000 to give
		// epoch milliseconds, so 1500000000 becomes 1500000000000. Text that is not a number makes
		// Long.valueOf throw NumberFormatException.
		Date overdate =new Date(Long.valueOf(data.m_overtime+"000"));
		Date begindate =new Date(Long.valueOf(data.m_begintime+"000"));

		Date nowtime = new Date();  //当前时间
		
		
		Long l_nowtime = nowtime.getTime();
		Long l_overdate = Long.valueOf(data.m_overtime+"000");//过期时间   
		Long l_begindate = Long.valueOf(data.m_begintime+"000");//开始时间   
		System.out.println(position+" "+l_nowtime+" "+l_overdate);
		
		// Only a time strictly past the end counts as expired, so at exactly the end millisecond
		// the voucher still shows as usable. Both branches set the background, marker and text, so
		// a recycled row never keeps the look of the row it showed before.
		if(l_nowtime> l_overdate){  //当前时间大于过期时间，已过期
			System.out.println(position+" 已过期");
			
			holder.tvImgValue.setBackgroundResource(R.drawable.sy_xiaofeiguoqi);
			holder.ivIsPassed.setVisibility(View.VISIBLE);
			holder.tvImgValue.setText("");
		}else{
			System.out.println(position+" 可使用");
			
			holder.tvImgValue.setBackgroundResource(R.drawable.sy_caisexiaofei);
			// INVISIBLE rather than GONE keeps the marker's space, so the row layout does not
			// shift between states.
			holder.ivIsPassed.setVisibility(View.INVISIBLE);
			holder.tvImgValue.setText(data.m_money);
		}
		
		holder.tvUseTime.setText("使用期限："+sdf.format(overdate));
		holder.tvGiveOutTime.setText(sdf.format(begindate));
		holder.tvTitle.setText(data.m_action);
		
		return convertView;
	}
	
	/**
	 * Holds the child views of one inflated row.
	 */
	class Holder{
		TextView tvImgValue,tvTitle,tvUseTime,tvGiveOutTime;
		ImageView ivIsPassed;
	}



}
