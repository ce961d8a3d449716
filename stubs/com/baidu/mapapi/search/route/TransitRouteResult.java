// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.route.TransitRouteResult.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.List;

public class TransitRouteResult extends SearchResult {
	private final List<TransitRouteLine> lines;

	TransitRouteResult(TransitRouteLine line) {
		super(line == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR);
		lines = line == null ? null : Collections.singletonList(line);
	}

	public List<TransitRouteLine> getRouteLines() {
		return lines;
	}
}
