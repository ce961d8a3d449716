/*
 * Holds the success flag and six lists (pushhead, cut, selection, news, zc and school), each typed
 * by its own non-static inner class. FavorbleItem, ChoosestItem and NewestItem declare the same
 * seven String fields, yet they stay separate types, so code written for one list cannot take
 * another list's items without converting them.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页首個Fragment super列表
 */
public class IndexBean {
	public boolean success;
	public List<PushItem> pushhead;
	public List<FavorbleItem> cut;
	public List<ChoosestItem> selection;
	public List<NewestItem> news;
	public List<CrowdItem> zc;
	public List<SchoolItem> school;

	public class PushItem {
		public String kc_id;
		public String kc_defaultimg;
	}

	public class FavorbleItem {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_defaultimg;
		public String kc_num;
		public String kc_surplus;
	}

	public class ChoosestItem {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_defaultimg;
		public String kc_num;
		public String kc_surplus;

	}

	public class NewestItem {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_defaultimg;
		public String kc_num;
		public String kc_surplus;
	}

	/**
	 * These items carry only String fields, including percent and zc_status, so progress or status
	 * checks need parsing or string comparison.
	 */
	public class CrowdItem {
		public String zc_id;
		public String zc_title;
		public String zc_defaultimg;
		public String zc_kcstart;
		public String zc_kcover;
		public String zc_overtime;
		public String zc_begintime;
		public String zc_privilegeprice;
		public String zc_nownum;
		public String zc_num;
		public String zc_money;
		public String zc_nowmoney;
		public String zc_surplus;
		public String sytime;
		public String percent;
		public String zc_status;
	}

	public class SchoolItem {
		public String s_id;
		public String s_schoolname;
		public String s_star;
		public String s_defaultimg;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String s_plnum;
		public String s_kcnum;
		/**
		 * These coordinates are the only double fields among this file's item types, and they
		 * default to 0.0 if unset.
		 */
		public double s_latitude;
		public double s_longitude;

	}
}
