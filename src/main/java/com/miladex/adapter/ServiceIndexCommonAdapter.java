/*
 * ArrayAdapter over a string array, with the row layout resource passed straight through.
 */
package com.miladex.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * 客服中心的常见问题Adapter
 */
public class ServiceIndexCommonAdapter extends ArrayAdapter {

	public ServiceIndexCommonAdapter(Context context, int resource,
			String[] objects) {
		super(context, resource, objects);
	}

}
