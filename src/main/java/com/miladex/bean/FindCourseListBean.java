/*
 * Holds a success flag and a data list; each item's fields, including the price, time and count
 * fields, are Strings, so any sorting or arithmetic needs parsing first.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 课程 课程列表
 */
public class FindCourseListBean {

	public boolean success;

	public List<FindCourseItem> data;

	public class FindCourseItem {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_defaultimg;
		public String iscut;
		public String isnewst;
		public String isgood;
		public String kc_num;
		public String kc_surplus;
		public String kc_createtime;

	}

}
