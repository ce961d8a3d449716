/*
 * Holds a success flag and a list of TheMsgItem with seven String fields. Even tz_ismoney is a
 * String rather than a boolean.
 */
package com.miladex.bean;

import java.util.List;

public class MyTheMsgBean {

	public boolean success;
	public List<TheMsgItem> data;

	public class TheMsgItem {
		public String tz_title;
		public String tz_ismoney;
		public String tz_content;
		public String tz_moneylink;
		public String tz_createtime;
		public String tz_id;
		public String tz_author;
	}
}
