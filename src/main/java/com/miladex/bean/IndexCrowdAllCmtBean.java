/*
 * Holds success, the int fields zp_plnum and haopinglu, a String haoping_num, and a data list of
 * comment items with fifteen String fields each.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页 众筹 所有评论 信息
 */
public class IndexCrowdAllCmtBean {

	public boolean success;
	public int zp_plnum;
	/**
	 * haopinglu is an int here, while FindCourseAllCmtBean keeps haopin as a String.
	 */
	public int haopinglu;
	public String haoping_num;

	public List<IndexCrowdAllCmtItem> data;

	public class IndexCrowdAllCmtItem {

		public String pl_id;
		public String pl_kcid;
		public String pl_fromid;
		public String pl_schoolid;
		public String pl_title;
		public String pl_content;
		public String pl_img;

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
