// Stand-in for Baidu Map SDK's com.baidu.mapapi.model.LatLng: an immutable point (BD-09 degrees).
package com.baidu.mapapi.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
