/*
 * Holds success, one data object, a String kcplnum and a pl list of comment items. The data object
 * mixes types: zc_status and collect are ints, the coordinates are doubles, and every other field
 * is a String.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页 众筹 众筹列表 众筹详情
 */
public class IndexCrowdDetailsBean {

	public boolean success;
	public IndexCrowdDetailsInfo data;
	/**
	 * kcplnum is declared both here and inside the data object; the two are separate fields and
	 * can hold different values.
	 */
	public String kcplnum;

	public List<IndexCrowdDetailsCommentInfo> pl;

	public class IndexCrowdDetailsInfo {
		public String zc_id;
		public String zc_title;
		public String zc_oldprice;
		public String zc_privilegeprice;
		public String zc_surplus;
		public String zc_num;
		public String zc_kcover;
		public String zc_defaultimg;
		public String zc_img;
		public String zc_desc;
		public String zc_plan;
		public String zc_money;
		public String zc_nowpeople;
		public String zc_nowmoney;
		public String zc_overtime;
		public String zc_teacher;
		/**
		 * This is an int, whereas IndexCrowdListBean and IndexBean keep zc_status as a String, so
		 * list and detail values are compared in different ways.
		 */
		public int zc_status;
		
		public String zc_kcstart;
		public String zc_kcanpai;
		public String zc_kaibannum;
		public String sktime;
		public String bm;
		public String sytime;
		public String pl_num;
		public String s_kcnum;
		public String kcplnum;

		public String zcstar;
		public int collect;
		public String s_id;
		public String s_schoolname;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String s_phone;
		public String s_defaultimg;
		public double s_longitude;
		public double s_latitude;

		public String s_star;

	}

	public class IndexCrowdDetailsCommentInfo {
		public String pl_content;
		public String pl_time;
		public String u_headimg;
		public String u_nickname;
		public String pl_fromid;
		public String u_id;
		public String pl_isgood;
		public String pl_star;

	}

}
