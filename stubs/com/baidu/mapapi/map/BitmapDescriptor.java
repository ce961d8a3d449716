// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptor: an image for the map (never
// drawn here).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
	BitmapDescriptor() {
	}

	public void recycle() {
	}
}
