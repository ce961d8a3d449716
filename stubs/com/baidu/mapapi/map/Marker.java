// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.Marker: an icon on the map.
package com.baidu.mapapi.map;

public final class Marker extends Overlay {
	Marker() {
	}
}
