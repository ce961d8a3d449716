/*
 * Shows a fixed layout for this page. initView inflates it, and initData adds no data, listeners
 * or adapters.
 */
package com.miladex.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelia.muye.R;
import com.miladex.base.BasePager;

public class MyPager extends BasePager {
	private View view;

	public MyPager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_my, null);
		return view;
	}

	@Override
	public void initData() {

	}

}
