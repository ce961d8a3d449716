/*
 * Holds a success flag, an int msg and one OrderDetails object of String fields. It shares its re_
 * and s_ fields with MyCourseOrderDetailsBean, adds re_dietime, and uses zc_ fields and s_zcnum
 * where that class uses kc_ fields and s_kcnum.
 */
package com.miladex.bean;

/**
 * 我的 众筹订单 详情 查看我的订单
 */
public class MyCrowdOrderDetailsBean {

	public boolean success;

	public int msg;

	public OrderDetails data;

	/**
	 * This inner class has the same simple name as the one in MyCourseOrderDetailsBean, so code
	 * that uses both must qualify it.
	 */
	public class OrderDetails {
		public String re_id;
		public String re_fromid;
		public String re_price;
		public String re_createtime;
		public String re_dietime;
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
		public String zc_id;
		public String zc_title;
		public String zc_num;
		public String zc_kcstart;
		public String zc_kcover;
		public String zc_defaultimg;
		public String zc_school;
		public String u_phone;
		public String zc_day;
		public String zc_surplus;
		public String s_zcnum;
		public String zc_privilegeprice;
	}
}
