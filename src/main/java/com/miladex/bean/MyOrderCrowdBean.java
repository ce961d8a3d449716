/*
 * Has the same outer shape as the course order holder: a success flag, an int msg and a list. Its
 * items use zc_ and re_ fields, and every one of them is a String apart from the int re_status.
 */
package com.miladex.bean;

import java.util.List;

public class MyOrderCrowdBean {

	public boolean success;
	public int msg;
	public List<MyOrderCrowdItem> data;

	public class MyOrderCrowdItem {
		public String re_id;
		public String zc_begintime;
		public String re_dietime;
		public String zc_num;
		public String zc_privilegeprice;
		public String zc_overtime;
		public String re_num;
		public int re_status;
		public String zc_surplus;
		public String zc_title;
		public String zc_defaultimg;
	}
}
