// Stand-in for Baidu Location SDK's com.baidu.location.LocationClient (the location device). After
// start() it delivers a fix at the position given by the system properties
//   baidu.location.lat, baidu.location.lng   (BD-09 degrees; default 23.1349, 113.3275, 广州 天河区)
// to the listeners registered at delivery time, posted to the main looper, and again every scan span
// (if at least 1000 ms) until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private int scanSpan;
	private boolean started;

	private final Runnable deliver = new Runnable() {
		@Override
		public void run() {
			BDLocation location = new BDLocation(Double.parseDouble(System.getProperty("baidu.location.lat", "23.1349")),
					Double.parseDouble(System.getProperty("baidu.location.lng", "113.3275")));
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (started && scanSpan >= 1000) {
				handler.postDelayed(this, scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		scanSpan = option.scanSpan;
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(deliver);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(deliver);
	}
}
