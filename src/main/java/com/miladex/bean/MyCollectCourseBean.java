/*
 * Holds a success flag and a data list of items with the same twelve String fields as an
 * IndexNewestListBean item, declared in a different order.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 我的 进入我的收藏
 */
public class MyCollectCourseBean {

	public boolean success;

	public List<MyCollectCourseItem> data;

	public class MyCollectCourseItem {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_defaultimg;
		public String iscut;
		public String isgood;
		public String isnewst;
		public String kc_num;
		public String kc_surplus;

	}

}
