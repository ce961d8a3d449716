/*
 * Holds a success flag, an int pl_num, String haopin and haopin_num, and a data list of comment
 * items whose fields are all Strings.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 课程 所有评论 信息
 */
public class FindCourseAllCmtBean {

	public boolean success;
	public int pl_num;
	public String haopin;
	public String haopin_num;
	public List<FindCourseAllCmtItem> data;

	public class FindCourseAllCmtItem {
		public String pl_id;
		public String pl_kcid;
		public String pl_fromid;
		public String pl_schoolid;
		public String pl_title;
		public String pl_content;
		public String pl_img;
		/**
		 * pl_star is a String, so it must be parsed before any numeric use.
		 */
		public String pl_star;
		public String pl_time;
		public String pl_renum;
		public String pl_isgood;
		public String u_headimg;
		public String u_name;
		public String pl_headimg;
		public String pl_fromname;

	}

}
