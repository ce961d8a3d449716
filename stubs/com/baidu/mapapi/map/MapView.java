// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapView: an empty view (nothing is rendered)
// holding one BaiduMap.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
	private final BaiduMap map = new BaiduMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaiduMap getMap() {
		return map;
	}

	public void showZoomControls(boolean show) {
	}

	public void showScaleControl(boolean show) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}
}
