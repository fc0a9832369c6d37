// Stand-in data for the AMap search and location stand-ins: a small place list that geocoding,
// reverse geocoding, input tips and located fixes answer from (not part of the AMap SDK).
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Places {
	// 名称,省,市,区,街道,道路,城市编码,区域编码,纬度,经度
	private static final String[] LIST = {
		"深圳大学,广东省,深圳市,南山区,粤海街道,南海大道,0755,440305,22.5336,113.9304",
		"深圳湾公园,广东省,深圳市,南山区,粤海街道,滨海大道,0755,440305,22.5079,113.9515",
		"世界之窗,广东省,深圳市,南山区,沙河街道,深南大道,0755,440305,22.5347,113.9736",
		"深圳市民中心,广东省,深圳市,福田区,莲花街道,福中三路,0755,440304,22.5431,114.0579",
		"深圳北站,广东省,深圳市,龙华区,民治街道,致远中路,0755,440309,22.6094,114.0292",
		"深圳宝安国际机场,广东省,深圳市,宝安区,福永街道,机场道,0755,440306,22.6393,113.8107",
		"东门步行街,广东省,深圳市,罗湖区,东门街道,解放路,0755,440303,22.5465,114.1197",
		"广州塔,广东省,广州市,海珠区,赤岗街道,阅江西路,020,440105,23.1064,113.3245",
		"广州南站,广东省,广州市,番禺区,钟村街道,石兴大道,020,440113,22.9890,113.2690",
		"天安门,北京市,北京市,东城区,东华门街道,长安街,010,110101,39.9087,116.3975",
		"中关村,北京市,北京市,海淀区,中关村街道,中关村大街,010,110108,39.9834,116.3165",
		"北京首都国际机场,北京市,北京市,顺义区,首都机场街道,机场南线,010,110113,40.0799,116.6031",
		"外滩,上海市,上海市,黄浦区,外滩街道,中山东一路,021,310101,31.2400,121.4900",
		"陆家嘴,上海市,上海市,浦东新区,陆家嘴街道,世纪大道,021,310115,31.2397,121.4998",
		"上海虹桥站,上海市,上海市,闵行区,新虹街道,申虹路,021,310112,31.1945,121.3205",
		"西湖,浙江省,杭州市,西湖区,北山街道,北山街,0571,330106,30.2431,120.1507",
		"天府广场,四川省,成都市,青羊区,草市街道,人民南路,028,510105,30.6574,104.0658",
	};

	public final String name, province, city, district, township, road, cityCode, adCode;
	public final double latitude, longitude;

	private Places(String[] f) {
		name = f[0]; province = f[1]; city = f[2]; district = f[3]; township = f[4]; road = f[5];
		cityCode = f[6]; adCode = f[7];
		latitude = Double.parseDouble(f[8]); longitude = Double.parseDouble(f[9]);
	}

	public static List<Places> all() {
		List<Places> list = new ArrayList<Places>();
		for (String line : LIST) list.add(new Places(line.split(",")));
		return list;
	}

	/** 按与该点的距离从近到远排列 */
	public static List<Places> byDistance(final double lat, final double lon) {
		List<Places> list = all();
		Collections.sort(list, (a, b) -> Double.compare(distance(lat, lon, a.latitude, a.longitude), distance(lat, lon, b.latitude, b.longitude)));
		return list;
	}

	public static Places nearest(double lat, double lon) {
		return byDistance(lat, lon).get(0);
	}

	/** 名称匹配：地名包含输入，或输入包含地名；city 为城市名、城市编码或区域编码，没有这个城市时不限城市 */
	public static List<Places> find(String text, String city) {
		List<Places> found = new ArrayList<Places>(), inCity = new ArrayList<Places>();
		String t = text == null ? "" : text.replace(";", "").trim();
		if (t.length() == 0) return found;
		for (Places p : all()) {
			if ((p.province + p.city + p.district + p.name).contains(t) || t.contains(p.name)) {
				found.add(p);
				if (p.inCity(city)) inCity.add(p);
			}
		}
		boolean known = false;
		for (Places p : all()) known |= p.inCity(city);
		return known ? inCity : found;
	}

	public boolean inCity(String c) {
		return c != null && c.length() > 0 && (c.equals(city) || c.equals(cityCode) || c.equals(adCode)
				|| (c.length() == 6 && adCode.startsWith(c.substring(0, 4))));
	}

	public String formatAddress() {
		return province + city + district + township + name;
	}

	/** 两点间的大圆距离（米） */
	public static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
