// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.route.DrivingRouteResult (a callback
// parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class DrivingRouteResult extends SearchResult {
	DrivingRouteResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
