/*
 * Holds a success flag and a single data object whose fields, from u_id and u_phone to the kc_
 * price and time fields, are all Strings.
 */
package com.miladex.bean;

/**
 * 发现 课程 课程详情 提交订单 获取用户手机信息
 */
public class FindCourseSummitBean {

	public boolean success;
	public FindCourseSummitInfo data;

	public class FindCourseSummitInfo {
		public String u_id;
		public String kc_defaultimg;
		public String kc_title;
		public String kc_id;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_num;
		public String kc_surplus;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String u_phone;
		public String sytime;
		public String createtime;
	}

}
