package com.miladex.volly;

import java.util.HashMap;
import java.util.Map;

/**
 * Form fields of a POST. A null value is left out.
 */
public class RequestParams {

	private final Map<String, String> urlParams = new HashMap<String, String>();

	/**
	 * A null value is dropped rather than sent as an empty field. Putting a key again replaces its
	 * earlier value.
	 */
	public void put(String key, String value) {
		if (value != null) {
			urlParams.put(key, value);
		}
	}

	/**
	 * Returns the live map, not a copy. IRequest sends this same map.
	 */
	public Map<String, String> getParams() {
		return urlParams;
	}

	@Override
	public String toString() {
		return urlParams.toString();
	}
}
