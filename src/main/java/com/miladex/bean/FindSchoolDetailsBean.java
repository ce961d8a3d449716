/*
 * Holds the success flag, one school object, the int counts kcnum and plnum, and two lists: pl of
 * FindSchoolComment items and kc of FindSchoolCourse items. Each nested type is a non-static inner
 * class made of plain public fields.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 学校 学校列表 学校详情
 */
public class FindSchoolDetailsBean {

	public boolean success;
	public FindSchoolInfo school;
	/**
	 * Both counts are ints and stay 0 unless they are assigned.
	 */
	public int kcnum;
	public int plnum;

	public List<FindSchoolComment> pl;

	public List<FindSchoolCourse> kc;

	public class FindSchoolInfo {
		public String s_id;
		public String s_schoolname;
		public String s_prov;
		public String s_city;
		public String s_zone;
		public String s_street;
		public String s_desc;
		public String s_phone;
		public String s_star;
		public String s_defaultimg;
		/**
		 * Only s_longitude and s_latitude are doubles here; every other field of this class is a
		 * String.
		 */
		public double s_longitude;
		public double s_latitude;

	}

	public class FindSchoolComment {
		public String pl_id;
		public String pl_fromid;
		public String pl_schoolid;
		public String pl_kcid;
		public String pl_title;
		public String pl_content;
		public String pl_star;
		public String pl_img;
		public String pl_time;
		public String pl_isgood;
		public String pl_renum;
		public String pl_headimg;
		public String pl_fromname;

	}

	public class FindSchoolCourse {
		public String kc_id;
		public String kc_title;
		public String kc_num;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_teacher;
		public String kc_defaultimg;
		public String kc_surplus;
	}

}
