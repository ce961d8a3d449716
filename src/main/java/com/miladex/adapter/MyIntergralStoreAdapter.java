/*
 * Builds list rows for store items. Each row shows an image, a title, and either a score or a
 * price, plus a marker that appears only when a score is present. The two-argument constructor
 * stores the list and creates the ImageLoader that getView needs. Each getView call binds one item
 * and reuses recycled rows through a Holder kept in the view tag.
 */
package com.miladex.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.MyIntergralStoreBean;
import com.miladex.lazyloading.ImageLoader;

import java.util.List;

public class MyIntergralStoreAdapter extends BaseAdapter{

	/**
	 * Kept by reference, not copied, so the caller's later edits to this list show up on the next
	 * redraw.
	 */
	private List<MyIntergralStoreBean.IntergralStoreItem> data;
	private Context context;

	private ImageLoader imageLoader;

	/**
	 * Caches a row's child views so a recycled row skips the findViewById lookups.
	 */
	class Holder {
		ImageView ivStoreImg;
		TextView tvStoreTitle;
		TextView tvStorePrice;
		TextView isConversion;
		
	}

	public MyIntergralStoreAdapter(Context context) {
		this.context = context;
	}

	public MyIntergralStoreAdapter(Context context,
			List<MyIntergralStoreBean.IntergralStoreItem> data) {
		this.context = context;
		this.data = data;
		imageLoader = new ImageLoader(context);
	}

	/**
	 * The count comes straight from the list, so data must be set before the adapter is attached.
	 */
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyIntergralStoreBean.IntergralStoreItem bean = data.get(position);
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			// Passing a null parent means the row root's layout_ attributes from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_my_orderstate_intergral, null);
			holder.ivStoreImg = (ImageView)convertView.findViewById(R.id.ivStoreImg);
			holder.tvStoreTitle = (TextView)convertView.findViewById(R.id.tvStoreTitle);
			holder.tvStorePrice = (TextView)convertView.findViewById(R.id.tvStorePrice);
			holder.isConversion = (TextView)convertView.findViewById(R.id.isConversion);
			// The tag lets the else branch recover this holder when the same row view comes back
			// for reuse.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		imageLoader.DisplayImage("http://courses.example" + bean.s_defaultimg,
				holder.ivStoreImg);
		holder.tvStoreTitle.setText(bean.s_title);
		// Both branches set the marker's visibility, so a recycled row never keeps its previous
		// item's state. A null or empty score falls through to the price.
		if(!TextUtils.isEmpty(bean.s_score)){
			holder.tvStorePrice.setText(bean.s_score);
			holder.isConversion.setVisibility(View.VISIBLE);
		}else{
			holder.tvStorePrice.setText(bean.o_allprice);
			holder.isConversion.setVisibility(View.GONE);
		}
		return convertView;
	}

}
