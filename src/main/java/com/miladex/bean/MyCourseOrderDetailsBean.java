/*
 * Holds a success flag, an int msg and one OrderDetails object whose fields are all Strings,
 * grouped by their re_, s_, kc_ and u_ prefixes.
 */
package com.miladex.bean;

/**
 * 我的 课程订单 详情 查看我的订单
 */
public class MyCourseOrderDetailsBean {

	public boolean success;

	/**
	 * msg is an int, so any code that branches on it compares numbers; it is 0 unless assigned.
	 */
	public int msg;

	public OrderDetails data;

	public class OrderDetails {
		public String re_id;
		public String re_fromid;
		public String re_price;
		public String re_createtime;
		public String re_paytime;
		public String re_expensecode;
		public String re_status;
		public String s_id;
		public String s_schoolname;
		public String s_phone;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String s_star;
		public String s_defaultimg;
		public String s_plnum;
		public String s_kcnum;
		public String kc_id;

		public String kc_title;
		public String kc_num;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_defaultimg;
		public String kc_school;
		public String kc_day;
		public String kc_surplus;
		public String kc_privilegeprice;
		public String u_phone;
	}
}
