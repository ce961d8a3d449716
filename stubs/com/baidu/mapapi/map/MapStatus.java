// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatus: the map's centre and zoom (the map is
// not drawn here).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
	MapStatus() {
	}

	public static final class Builder {
		/**
		 * The target and zoom are ignored here; Baidu's builder keeps both in the status it
		 * builds.
		 */
		public Builder target(LatLng target) {
			return this;
		}

		public Builder zoom(float zoom) {
			return this;
		}

		public MapStatus build() {
			return new MapStatus();
		}
	}
}
