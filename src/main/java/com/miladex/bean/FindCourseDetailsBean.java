/*
 * Holds one info object in data, the int counters collect, pl_num and s_plnum, and a pl list of
 * comment items. The nested types are non-static inner classes with public fields and no logic.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 课程 课程列表 课程详情
 */
public class FindCourseDetailsBean {

	public boolean success;
	public FindCourseDetailsInfo data;
	public int collect;
	/**
	 * The explicit 0 equals the int default, and the field stays 0 unless it is assigned.
	 */
	public int pl_num = 0;
	public int s_plnum = 0;

	public List<FindCourseCommentInfo> pl;

	public class FindCourseDetailsInfo {
		public String kc_id;
		public String kc_title;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_teacher;
		public String kc_desc;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_anpai;
		public String kc_defaultimg;
		public String s_id;
		public String kc_img;
		public String kcstar;
		public String applynum;
		public String s_schoolname;
		public String s_star;
		public String s_phone;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		/**
		 * The coordinates are doubles, unlike the String fields around them, and they read 0.0
		 * when unset.
		 */
		public double s_longitude;
		public double s_latitude;
		public String s_kcnum;
		public String s_defaultimg;
		public String sksytime;

		public String kc_num;

		public String kc_surplus;
	}

	public class FindCourseCommentInfo {
		public String pl_id;
		public String pl_content;
		public String pl_star;
		public String pl_time;
		public String u_headimg;
		public String u_name;
		public String pl_isgood;

	}

}
