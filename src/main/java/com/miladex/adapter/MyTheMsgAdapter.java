/*
 * Adapts system message items to rows of icon, title, content and time, keeping a holder in each
 * row's tag so recycled rows skip the view lookups.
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
import com.miladex.bean.MyTheMsgBean;

import java.util.List;

/**
 * Lists system messages, one row per item in data order. A message holding a red packet
 * (tz_ismoney "1") shows the red packet icon.
 */
public class MyTheMsgAdapter extends BaseAdapter {

	private Context context;
	private List<MyTheMsgBean.TheMsgItem> data;

	public MyTheMsgAdapter(Context context, List<MyTheMsgBean.TheMsgItem> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyTheMsgBean.TheMsgItem item = data.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_sys_msg, null);
			holder.ivMsgImg = (ImageView) convertView.findViewById(R.id.ivMsgImg);
			holder.tvMsgTitle = (TextView) convertView.findViewById(R.id.tvMsgTitle);
			holder.tvMsgContent = (TextView) convertView.findViewById(R.id.tvMsgContent);
			holder.tvMsgTime = (TextView) convertView.findViewById(R.id.tvMsgTime);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// Set on every bind, not only on inflate, because a recycled row still carries the
		// previous item's visibility. INVISIBLE keeps the icon's space so the text lines up across
		// rows, and a null tz_ismoney hides the icon.
		holder.ivMsgImg.setVisibility("1".equals(item.tz_ismoney) ? View.VISIBLE : View.INVISIBLE);
		holder.tvMsgTitle.setText(item.tz_title);
		holder.tvMsgContent.setText(item.tz_content);
		holder.tvMsgTime.setText(item.tz_createtime);
		return convertView;
	}

	class Holder {
		ImageView ivMsgImg;
		TextView tvMsgTitle, tvMsgContent, tvMsgTime;
	}
}
