/*
 * Holds a success flag and a list of items, each with three String fields. Unlike the other order
 * holders, it has no msg field.
 */
package com.miladex.bean;

import java.util.List;

public class MyOrderIntergralBean {

	public boolean success;
	public List<MyOrderIntergralItem> data;

	public class MyOrderIntergralItem {
		public String s_title;
		public String o_allprice;
		public String s_defaultimg;
	}
}
