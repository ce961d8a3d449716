// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.route.WalkingRouteResult (a callback
// parameter type only).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
	WalkingRouteResult() {
		super(ERRORNO.RESULT_NOT_FOUND);
	}
}
