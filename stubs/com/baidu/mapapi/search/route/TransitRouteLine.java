// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.route.TransitRouteLine: one transit route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.Collections;

public class TransitRouteLine extends RouteLine<TransitRouteLine.TransitStep> {
	/**
	 * This step carries only instructions, unlike Baidu's TransitStep, which also gives a step
	 * type and vehicle info.
	 */
	public static class TransitStep extends RouteStep {
		private final String instructions;

		TransitStep(String instructions) {
			this.instructions = instructions;
		}

		public String getInstructions() {
			return instructions;
		}
	}

	TransitRouteLine(String title, String from, String to, TransitStep step, int distance) {
		this.title = title;
		this.starting = new RouteNode(from);
		this.terminal = new RouteNode(to);
		this.steps = Collections.singletonList(step);
		this.distance = distance;
	}
}
