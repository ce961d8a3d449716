/*
 * Holds a success flag and a data list of items whose fields are Strings, except s_latitude and
 * s_longitude, which are doubles and default to 0.0.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 学校 学校列表
 */
public class FindSchoolListBean {

	public boolean success;

	public List<FindSchoolItem> data;

	public class FindSchoolItem {
		public String s_id;
		public String s_schoolname;
		public String s_star;
		public String s_defaultimg;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String kc_num;
		public String pl_num;

		public double s_latitude;
		public double s_longitude;
	}

}
