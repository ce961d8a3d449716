/*
 * Holds a success flag and a data list whose items match FindSchoolListBean items, except that
 * kc_num is named kcnum here.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 我的 进入我的收藏
 */
public class MyCollectSchoolBean {

	public boolean success;

	public List<MyCollectSchoolItem> data;

	public class MyCollectSchoolItem {
		public String s_id;
		public String s_schoolname;
		public String s_star;
		public String s_defaultimg;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String kcnum;
		public String pl_num;

		public double s_latitude;
		public double s_longitude;

	}

}
