/*
 * Shows a fixed service layout. initView inflates it, and initData leaves it exactly as inflated.
 */
package com.miladex.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.belrelia.muye.R;
import com.miladex.base.BasePager;

public class ServicePager extends BasePager {
	private View view;

	public ServicePager(Context context) {
		super(context);
	}

	@Override
	public View initView() {
		view = LayoutInflater.from(context).inflate(R.layout.fragment_service,null);
		return view;
	}

	@Override
	public void initData() {

	}

}
