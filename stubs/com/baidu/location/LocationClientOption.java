// Stand-in for Baidu Location SDK's com.baidu.location.LocationClientOption: only the scan span
// matters to the stand-in LocationClient (GPS and coordinate type make no difference there).
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;

	public void setOpenGps(boolean openGps) {
	}

	public void setCoorType(String coorType) {
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
