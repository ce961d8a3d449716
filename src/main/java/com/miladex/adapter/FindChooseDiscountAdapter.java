/*
 * Shows a list of vouchers, one row each, with the amount, an expiry date formatted from a Unix
 * time string, and a radio button. Which row is checked comes only from index, set by the caller
 * through setIndex. getItem and getItemId return fixed values, so callers must work from the
 * position.
 */
package com.miladex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.belrelia.muye.R;
import com.miladex.bean.FindChooseDiscountRedpickBean;
import com.miladex.utils.DateUtils;

import java.util.List;

public class FindChooseDiscountAdapter extends BaseAdapter {
	private Context context;
	private List<FindChooseDiscountRedpickBean.VourcherItem> data;
	
	/**
	 * -1 means no voucher is chosen, and no row matches it.
	 */
	private int index = -1;
	
	public FindChooseDiscountAdapter(Context context, List<FindChooseDiscountRedpickBean.VourcherItem> data) {
		this.context = context;
		this.data = data;
	}
	
	/** The chosen row's position, -1 for none. */
	public void setIndex(int index) {
		this.index = index;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		FindChooseDiscountRedpickBean.VourcherItem vourcherItem = data.get(position);
		HolderView holderView;
		if (convertView == null) {
			holderView = new HolderView();
			// Inflated without a parent, so the row is not attached here; the list attaches it.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_find_choose_discount_redpick, null);
			holderView.tvBankTitle = (TextView) convertView.findViewById(R.id.tvBankTitle);
			holderView.tvBankContent = (TextView) convertView.findViewById(R.id.tvBankContent);
			holderView.rbBank = (RadioButton) convertView.findViewById(R.id.rbBank);
			convertView.setTag(holderView);
		} else {
			holderView = (HolderView) convertView.getTag();
		}

		holderView.tvBankTitle.setText("消费券" + vourcherItem.m_money + "元");
		// m_overtime must be a numeric string; any other text makes Long.valueOf throw a
		// NumberFormatException.
		holderView.tvBankContent.setText("使用期限：" + DateUtils.unixToDate2(Long.valueOf(vourcherItem.m_overtime)));
		// A non-clickable button lets the tap reach the list row, so the check changes only
		// through setIndex.
		holderView.rbBank.setClickable(false);
		// A recycled row shows the check of its own position, not of the row it showed before.
		holderView.rbBank.setChecked(position == index);

		return convertView;
	}
	
	class HolderView {
		TextView tvBankTitle;
		TextView tvBankContent;
		RadioButton rbBank;
	}

}
