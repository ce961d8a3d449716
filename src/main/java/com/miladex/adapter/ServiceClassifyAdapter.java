/*
 * Shows question and answer items as an accordion in which at most one answer is open. Tapping a
 * title stores its position in index and calls notifyDataSetChanged, so every visible row is bound
 * again. The chosen row then shows its answer with the arrows2 icon, and every other row hides its
 * answer and shows the arrows icon. Answers are parsed as HTML.
 */
package com.miladex.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.ServiceClassifyBean;

import java.util.List;

/**
 * 客服类别Adapter
 */
public class ServiceClassifyAdapter extends BaseAdapter {

	private Context context;
	
	private List<ServiceClassifyBean.ClassifyItem> data;
	
	/**
	 * Position of the open row; -1 means none is open at first. Tapping an already open title
	 * leaves it open.
	 */
	private int index = -1;
	private Drawable drawable;
	
	public ServiceClassifyAdapter(Context context,List<ServiceClassifyBean.ClassifyItem> data){
		this.context = context;
		this.data = data;
	}
	
	@Override
	public int getCount() {
		return this.data.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ServiceClassifyBean.ClassifyItem data = this.data.get(position);
		
		ViewHolder holder ;
		
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_service_question, null);
			holder.tvServiceTitle = (TextView) convertView.findViewById(R.id.tvServiceTitle);
			holder.tvServiceContent = (TextView) convertView.findViewById(R.id.tvServiceContent);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvServiceTitle.setText(data.qa_question);
		// Html.fromHtml turns the answer markup into styled text.
		holder.tvServiceContent.setText(Html.fromHtml(data.qa_answer));
		
		// A fresh listener is set on each bind, so a recycled title reports the position it shows
		// now, not the one it was built for.
		holder.tvServiceTitle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				index = position ;
				notifyDataSetChanged();
			}
		});
		
		// Both branches set visibility and the icon, so a recycled row cannot keep the open state
		// of its previous position.
		if(index == position){
			holder.tvServiceContent.setVisibility(View.VISIBLE);
			
			drawable = context.getResources().getDrawable(R.drawable.arrows2);
			// setCompoundDrawables draws an icon only if its bounds are set, so they are set to
			// the icon's minimum size.
			drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tvServiceTitle.setCompoundDrawables(null, null, drawable, null);
		}else{
			holder.tvServiceContent.setVisibility(View.GONE);
			
			drawable = context.getResources().getDrawable(R.drawable.arrows);
			drawable.setBounds(0,0,drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.tvServiceTitle.setCompoundDrawables(null, null, drawable, null);
		}
		return convertView;
	}
	
	class ViewHolder{
		TextView tvServiceTitle;
		TextView tvServiceContent ;
	}

}
