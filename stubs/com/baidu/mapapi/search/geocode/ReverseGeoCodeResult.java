// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.geocode.ReverseGeoCodeResult: the address
// found for a point (RESULT_NOT_FOUND, with no details, when none was).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
	/**
	 * This class has no province field, unlike Baidu's AddressComponent, so the matched place's
	 * province is dropped.
	 */
	public static class AddressComponent {
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private final LatLng location;
	private final String address;
	private final AddressComponent detail;

	ReverseGeoCodeResult(LatLng location, Places place) {
		super(place == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
		this.location = location;
		if (place == null) {
			address = null;
			detail = null;
		} else {
			address = place.address();
			detail = new AddressComponent();
			detail.city = place.city;
			detail.district = place.district;
			detail.street = place.street;
			detail.streetNumber = place.streetNumber;
		}
	}

	public LatLng getLocation() {
		return location;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return detail;
	}
}
