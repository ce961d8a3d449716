/*
 * Holds a success flag, a top-level hbmoney string and a list of RedPickItem. In each item, hb_id
 * is an int, isUserful is a boolean that reads false unless it is set, and the rest are Strings.
 */
package com.miladex.bean;

import java.util.List;

public class MyRedPickListBean {

	public boolean success;
	public List<RedPickItem> data;
	public String hbmoney;

	public class RedPickItem {
		public String hb_mhb_begintimeoney;
		public String hb_money;
		public int hb_id;
		public String hb_dhm;
		public String hb_title;
		public String hb_volid;
		public String hb_createtime;
		public String hb_overtime;
		public String hb_owner;
		public boolean isUserful;
	}
}
