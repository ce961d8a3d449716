/*
 * Holds success, an int pl_num, String haopin and haopin_num, and a data list of comment items
 * with seven String fields each.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 学校 所有评论 信息
 */
public class FindSchoolAllCmtBean {

	public boolean success;
	public int pl_num;
	public String haopin;
	public String haopin_num;
	public List<FindSchoolAllCmtItem> data;

	public class FindSchoolAllCmtItem {

		public String kc_title;
		public String pl_headimg;
		public String pl_fromname;
		public String pl_time;
		public String pl_isgood;
		public String pl_content;
		public String pl_star;

	}

}
