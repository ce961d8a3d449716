/*
 * Gives a page its context through the constructor and leaves building its view and loading its
 * data to initView and initData.
 */
package com.miladex.base;

import android.content.Context;
import android.view.View;

/**
 * 页面基类
 */
public abstract class BasePager {

	protected Context context;

	public BasePager(Context context) {
		this.context = context;
	}

	public abstract View initView();

	public abstract void initData();
}
