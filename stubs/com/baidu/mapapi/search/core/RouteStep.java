// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.core.RouteStep: base of a route's steps.
package com.baidu.mapapi.search.core;

public class RouteStep {
}
