// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BitmapDescriptorFactory.
package com.baidu.mapapi.map;

import android.view.View;

/**
 * Both methods ignore their argument, unlike Baidu's, which build the image from the resource or
 * view.
 */
public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
