// Stand-in for Baidu Location SDK's com.baidu.location.BDLocation: a position fix (BD-09) with the
// address of the nearest entry of the Places table (null address fields if there is none).
package com.baidu.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.Places;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final Places place;

	BDLocation(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		place = Places.nearest(new LatLng(latitude, longitude));
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getAddrStr() {
		return place == null ? null : place.address();
	}

	public String getCity() {
		return place == null ? null : place.city;
	}

	public String getDistrict() {
		return place == null ? null : place.district;
	}

	public String getStreet() {
		return place == null ? null : place.street;
	}

	public String getStreetNumber() {
		return place == null ? null : place.streetNumber;
	}
}
