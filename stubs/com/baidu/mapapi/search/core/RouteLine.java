// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.RouteLine: one planned route.
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {
	protected String title;
	protected RouteNode starting;
	protected RouteNode terminal;
	protected List<T> steps;
	protected int distance;

	public String getTitle() {
		return title;
	}

	public RouteNode getStarting() {
		return starting;
	}

	public RouteNode getTerminal() {
		return terminal;
	}

	public List<T> getAllStep() {
		return steps;
	}

	public int getDistance() {
		return distance;
	}
}
