/*
 * Holds success, a String u_jifen and a list of records whose j_id, j_owner and j_number are ints.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 我的 积分记录
 */
public class MyIntergralBean {
	public boolean success;

	public String u_jifen;

	public List<IntergralItem> data;

	public class IntergralItem {
		public int j_id;
		public int j_owner;
		public String j_desc;
		public int j_number;
		public String j_gettime;
	}

}
