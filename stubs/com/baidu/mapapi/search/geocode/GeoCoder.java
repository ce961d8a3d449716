// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCoder (Baidu's geocoding
// server): answers from the table in Places. Results are posted to the main looper and handed to the
// listener set at delivery time; destroy() drops pending ones.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

public class GeoCoder {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;
	private boolean destroyed;

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean geocode(GeoCodeOption option) {
		Places place = Places.find(option.city, option.address);
		GeoCodeResult result = new GeoCodeResult(place == null ? null : place.location, option.address);
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetGeoCodeResult(result);
			}
		});
		return true;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		ReverseGeoCodeResult result = new ReverseGeoCodeResult(option.location, Places.nearest(option.location));
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}
}
