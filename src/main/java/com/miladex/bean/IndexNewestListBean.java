/*
 * Holds a success flag and a data list of items; each item has twelve String fields with the same
 * names as a FindCourseListBean item, minus kc_createtime.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页 课程 最新列表
 */
public class IndexNewestListBean {
	public boolean success;

	public List<IndexNewestItem> data;

	public class IndexNewestItem {
		public String kc_id;
		public String kc_title;
		public String kc_defaultimg;
		public String iscut;
		public String isnewst;
		public String isgood;
		public String kc_begintime;
		public String kc_overtime;
		public String kc_oldprice;
		public String kc_privilegeprice;
		public String kc_num;
		public String kc_surplus;
	}

}
