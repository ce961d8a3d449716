// Stand-in for Baidu's geocoding database: the table of places that the GeoCoder, LocationClient and
// RoutePlanSearch stand-ins answer from (BD-09 points, approximate).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class Places {
	/** Points farther than this from every entry are outside the table. */
	private static final double MAX_METRES = 50000;

	private static final Places[] TABLE = {
		new Places("广东省", "广州市", "天河区", "天河路", "385号", 23.1376, 113.3289),
		new Places("广东省", "广州市", "天河区", "五山路", "381号", 23.1600, 113.3510),
		new Places("广东省", "广州市", "天河区", "林和西路", "9号", 23.1468, 113.3268),
		new Places("广东省", "广州市", "越秀区", "北京路", "238号", 23.1290, 113.2755),
		new Places("广东省", "广州市", "越秀区", "农林下路", "83号", 23.1284, 113.2950),
		new Places("广东省", "广州市", "海珠区", "新港西路", "135号", 23.1005, 113.3050),
		new Places("广东省", "广州市", "海珠区", "赤岗北路", "118号", 23.1080, 113.3270),
		new Places("广东省", "广州市", "番禺区", "清河东路", "319号", 22.9440, 113.3710),
		new Places("广东省", "深圳市", "福田区", "深南中路", "6011号", 22.5460, 114.0640),
		new Places("广东省", "深圳市", "福田区", "莲花路", "2008号", 22.5600, 114.0650),
		new Places("广东省", "深圳市", "南山区", "科苑路", "15号", 22.5460, 113.9560),
		new Places("广东省", "深圳市", "南山区", "南山大道", "2001号", 22.5450, 113.9300),
		new Places("北京市", "北京市", "海淀区", "中关村大街", "27号", 39.9890, 116.3230),
		new Places("北京市", "北京市", "朝阳区", "三里屯路", "19号", 39.9420, 116.4610),
		new Places("上海市", "上海市", "浦东新区", "陆家嘴环路", "1000号", 31.2420, 121.5110),
		new Places("上海市", "上海市", "徐汇区", "漕溪北路", "88号", 31.2000, 121.4430),
	};

	public final String province, city, district, street, streetNumber;
	public final LatLng location;

	private Places(String province, String city, String district, String street, String streetNumber,
			double lat, double lng) {
		this.province = province;
		this.city = city;
		this.district = district;
		this.street = street;
		this.streetNumber = streetNumber;
		this.location = new LatLng(lat, lng);
	}

	public String address() {
		return province.equals(city) ? city + district + street + streetNumber
				: province + city + district + street + streetNumber;
	}

	/** The entry nearest to the point, or null if the point is outside the table. */
	public static Places nearest(LatLng point) {
		Places best = null;
		double bestMetres = MAX_METRES;
		for (Places p : TABLE) {
			double metres = DistanceUtil.getDistance(point, p.location);
			if (metres <= bestMetres) {
				best = p;
				bestMetres = metres;
			}
		}
		return best;
	}

	/**
	 * The entry of the city (with or without 市) whose street the address contains, else the first
	 * whose district it contains; null if none.
	 */
	public static Places find(String city, String address) {
		Places inDistrict = null;
		for (Places p : TABLE) {
			if (!p.city.equals(city) && !p.city.equals(city + "市")) {
				continue;
			}
			if (address.contains(p.street)) {
				return p;
			}
			if (inDistrict == null && address.contains(p.district)) {
				inDistrict = p;
			}
		}
		return inDistrict;
	}
}
