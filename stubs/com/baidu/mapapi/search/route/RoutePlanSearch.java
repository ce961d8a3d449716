// Stand-in for Baidu Search SDK's com.baidu.mapapi.search.route.RoutePlanSearch (Baidu's routing
// server): a transit search answers with one route of a single walking step straight between the
// ends (place names are looked up in the Places table), or RESULT_NOT_FOUND if an end is unknown.
// The result is posted to the main looper; destroy() drops pending ones.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.Places;
import com.baidu.mapapi.utils.DistanceUtil;

public class RoutePlanSearch {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;
	private boolean destroyed;

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	/**
	 * The option's city is never read here, though Baidu plans transit routes within that city.
	 */
	public boolean transitSearch(TransitRoutePlanOption option) {
		LatLng from = locate(option.from);
		LatLng to = locate(option.to);
		TransitRouteLine line = null;
		if (from != null && to != null) {
			int metres = (int) Math.round(DistanceUtil.getDistance(from, to));
			line = new TransitRouteLine("步行" + metres + "米", title(option.from, "起点"), title(option.to, "终点"),
					new TransitRouteLine.TransitStep("步行" + metres + "米到达终点"), metres);
		}
		TransitRouteResult result = new TransitRouteResult(line);
		handler.post(() -> {
			if (!destroyed && listener != null) {
				listener.onGetTransitRouteResult(result);
			}
		});
		return true;
	}

	private static LatLng locate(PlanNode node) {
		if (node.location != null) {
			return node.location;
		}
		Places place = Places.find(node.city, node.placeName);
		return place == null ? null : place.location;
	}

	private static String title(PlanNode node, String otherwise) {
		return node.placeName != null ? node.placeName : otherwise;
	}

	public void destroy() {
		destroyed = true;
		handler.removeCallbacksAndMessages(null);
	}
}
