// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.BaiduMap: nothing is drawn; an added overlay is a
// Marker (the only kind the app adds).
package com.baidu.mapapi.map;

public class BaiduMap {
	public Overlay addOverlay(OverlayOptions options) {
		return new Marker();
	}

	public void setMapStatus(MapStatusUpdate update) {
	}

	public void showInfoWindow(InfoWindow infoWindow) {
	}
}
