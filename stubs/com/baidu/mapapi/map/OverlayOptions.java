// Stand-in for Baidu Map SDK's com.baidu.mapapi.map.OverlayOptions: describes an overlay to add.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
