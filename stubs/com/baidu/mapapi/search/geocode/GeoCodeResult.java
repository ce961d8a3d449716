// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.GeoCodeResult: the point found for
// an address (null, with RESULT_NOT_FOUND, when none was).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
	private final LatLng location;
	private final String address;

	GeoCodeResult(LatLng location, String address) {
		super(location == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
		this.location = location;
		this.address = address;
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}
}
