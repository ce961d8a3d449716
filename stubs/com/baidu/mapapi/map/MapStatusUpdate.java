// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.MapStatusUpdate: a change of the map status.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
	MapStatusUpdate() {
	}
}
