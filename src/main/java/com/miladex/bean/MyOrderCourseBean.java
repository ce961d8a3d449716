/*
 * Holds a success flag, an int msg and a list of MyOrderCourseItem, where every item field is a
 * String except the int re_status. The items are non-static inner-class instances, so each one
 * keeps a reference to an enclosing MyOrderCourseBean.
 */
package com.miladex.bean;

import java.util.List;

public class MyOrderCourseBean {

	public boolean success;
	public int msg;
	public List<MyOrderCourseItem> data;

	public class MyOrderCourseItem {
		public String kc_num;
		public String kc_privilegeprice;
		public String kc_overtime;
		public String re_id;
		public String kc_begintime;
		public String kc_title;
		public int re_status;
		public String re_dietime;
		public String kc_defaultimg;
		public String re_num;
		public String kc_surplus;
	}
}
