/*
 * Holds a success flag and a data list of items whose fields are all Strings, including percent
 * and zc_status.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页 众筹 众筹列表
 */
public class IndexCrowdListBean {

	public boolean success;

	public List<IndexCrowdItem> data;

	public class IndexCrowdItem {
		public String zc_id;
		public String zc_title;
		public String zc_defaultimg;
		public String zc_kcstart;
		public String zc_kcover;
		public String zc_overtime;
		public String zc_begintime;
		public String zc_privilegeprice;
		public String zc_nownum;
		public String zc_num;
		public String zc_money;
		public String zc_nowmoney;
		public String zc_surplus;
		/**
		 * Each item declares zc_sytime and sytime as two separate String fields.
		 */
		public String zc_sytime;
		public String sytime;

		public String percent;
		public String zc_status;
		public String zc_bm;
	}

}
