/*
 * Turns a list of points records into rows, keeping a holder in each inflated row's tag so the
 * view lookups run once per row rather than on every bind.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.MyIntergralBean;

import java.util.List;

/**
 * Lists the points history: reason, time and the signed change of each record.
 */
public class MyIntergralDetailsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	private List<MyIntergralBean.IntergralItem> data;

	public MyIntergralDetailsAdapter(Context context, List<MyIntergralBean.IntergralItem> data) {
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
		MyIntergralBean.IntergralItem item = data.get(position);
		Holder holder;
		// A null convertView means no recycled row; otherwise its tag is the Holder stored below.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_intergral_details, null);
			holder.tvIntergralTitle = (TextView) convertView.findViewById(R.id.tvIntergralTitle);
			holder.tvIntergralTime = (TextView) convertView.findViewById(R.id.tvIntergralTime);
			holder.tvIntergralItemNum = (TextView) convertView.findViewById(R.id.tvIntergralItemNum);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.tvIntergralTitle.setText(item.j_desc);
		holder.tvIntergralTime.setText(item.j_gettime);
		// j_number is an int; setText(int) would look it up as a string resource.
		holder.tvIntergralItemNum.setText(item.j_number > 0 ? "+" + item.j_number : String.valueOf(item.j_number));
		return convertView;
	}

	class Holder {
		TextView tvIntergralTitle, tvIntergralTime, tvIntergralItemNum;
	}
}
