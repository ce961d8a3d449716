/*
 * Holds a success flag, a String jifen and a data list of items with String fields; s_score and
 * o_allprice need parsing before any arithmetic.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 我的 积分商城 商品兑换列表
 */
public class MyIntergralStoreBean {

	public boolean success;

	public List<IntergralStoreItem> data;
	public String jifen;

	public class IntergralStoreItem {
		public String o_id;
		public String s_id;
		public String s_score;
		public String s_title;
		public String s_defaultimg;
		public String o_allprice;
	}
}
