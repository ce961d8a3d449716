// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MarkerOptions: icon and position of a marker
// (not drawn here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
	/**
	 * The icon and position are ignored here; Baidu's MarkerOptions keeps them for the marker it
	 * adds.
	 */
	public MarkerOptions icon(BitmapDescriptor icon) {
		return this;
	}

	public MarkerOptions position(LatLng position) {
		return this;
	}
}
