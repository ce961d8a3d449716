/*
 * Holds a success flag and a single data object with only String fields, which matches
 * FindCourseSummitBean field for field with zc_ in place of kc_.
 */
package com.miladex.bean;

/**
 * 首页 众筹 众筹详情 提交众筹 获取用户手机信息
 */
public class IndexCrowdSummitBean {

	public boolean success;
	public IndexCrowdSummitInfo data;

	public class IndexCrowdSummitInfo {
		public String u_id;
		public String zc_defaultimg;
		public String zc_title;
		public String zc_id;
		public String zc_begintime;
		public String zc_overtime;
		public String zc_num;
		public String zc_surplus;
		public String zc_oldprice;
		public String zc_privilegeprice;
		public String u_phone;
		public String sytime;
		public String createtime;
	}

}
