/*
 * Fixes the setup order for subclass fragments: the context is taken from the host in onCreate,
 * initView supplies the layout in onCreateView, and initData runs once the host activity's
 * onCreate has finished.
 */
package com.miladex.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类：onCreateView 调用 initView，onActivityCreated 调用 initData
 */
public abstract class BaseFragment extends Fragment {

	protected Context context;

	/** 为true时 onResume 从服务器重新请求数据 */
	protected boolean isFirstLoading = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set in onCreate, before onCreateView, so initView and initData can both use it.
		context = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView(inflater);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData(savedInstanceState);
	}

	public abstract View initView(LayoutInflater inflater);

	public abstract void initData(Bundle savedInstanceState);
}
