// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.RouteNode: a route's start or end.
package com.baidu.mapapi.search.core;

public class RouteNode {
	private final String title;

	public RouteNode(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
