// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.SearchResult: base of all results,
// carrying the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO {
		NO_ERROR, RESULT_NOT_FOUND, AMBIGUOUS_ROURE_ADDR
	}

	public ERRORNO error;

	protected SearchResult(ERRORNO error) {
		this.error = error;
	}
}
