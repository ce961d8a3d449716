// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.InfoWindow: a view shown above a point (not drawn
// here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
	}
}
