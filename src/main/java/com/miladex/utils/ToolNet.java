/*
 * Reports whether the device has an active network that is connected.
 */
package com.miladex.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class ToolNet {

	public static boolean hasNetWorkConnect(Activity activity) {
		ConnectivityManager manager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as offline. A network that is still
		// connecting also counts as offline.
		return info != null && info.isConnected();
	}
}
