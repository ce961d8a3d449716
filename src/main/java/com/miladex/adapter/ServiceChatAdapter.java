/*
 * Shows chat messages in a list with two row layouts, picked from each item's from value: 1 uses
 * the left layout and any other value uses the right. getViewTypeCount and getItemViewType report
 * these two kinds to the list, so a recycled view passed to getView was inflated for the same
 * side. Each row shows the send time and the message text.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.ServiceChatBean;
import com.miladex.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天记录Adapter
 */
public class ServiceChatAdapter extends BaseAdapter {

	private Context context;
	
	/**
	 * Must equal the number of distinct values getItemViewType returns, here 0 and 1.
	 */
	private int VIEW_TYPE_COUNT = 2;
	
	private int VIEW_TYPE_LEFT = 0;
	
	private int VIEW_TYPE_RIGHT = 1;
	
	private int USER_TO_SERVICE = 0;
	
	private int SERVICE_TO_USER = 1;
	
	/**
	 * This empty list is replaced by the constructor argument.
	 */
	List<ServiceChatBean.ServiceChatItem> data = new ArrayList<ServiceChatBean.ServiceChatItem>();
	
	public ServiceChatAdapter(Context context,List<ServiceChatBean.ServiceChatItem> data){
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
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
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	
	@Override
	public int getItemViewType(int position) {
		// A from value of 1 gives type 0 (left); any other value, such as 0, gives type 1 (right).
		return Integer.valueOf(data.get(position).from) == SERVICE_TO_USER?VIEW_TYPE_LEFT:VIEW_TYPE_RIGHT;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceChatBean.ServiceChatItem data = this.data.get(position);
		ViewHodler holder ;
		
		if(convertView == null){
			holder = new ViewHodler();
			// The layout uses the same test as getItemViewType, so the cached holder always
			// matches the view type the list recycles for this position.
			convertView = LayoutInflater.from(context).inflate(Integer.valueOf(data.from)==SERVICE_TO_USER?R.layout.item_chat_left:R.layout.item_chat_right,null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tvContent);
			convertView.setTag(holder);
		}else{
			holder = (ViewHodler) convertView.getTag();
		}
		System.out.println(convertView.getTag());
		System.out.println(data.on_sendtime);
		// on_sendtime is in seconds; multiplying by 1000 gives the milliseconds DateUtils takes.
		DateUtils dateUtils = new DateUtils(Long.valueOf(data.on_sendtime)*1000);
		// The shown time is the AM/PM part, a space, then the short time.
		String time = dateUtils.AM_PM()+" "+dateUtils.shortTime();
		holder.tvTime.setText(time);
		holder.tvContent.setText(data.on_info);
		return convertView;
	}

	class ViewHodler{
		TextView tvName;
		TextView tvTime;
		TextView tvContent;
	}
}
