/*
 * Holds a success flag and one data object whose fields are all Strings, so s_score here, unlike
 * in MyIntergralGoodsDetailsBean, needs parsing before numeric use.
 */
package com.miladex.bean;

/**
 * 我的 积分商城 确认订单 显示商品和收货人等信息
 */
public class MyIntergralGoodsOrderInfoBean {

	public boolean success;

	public IntergralGoodsOrderInfo data;

	public class IntergralGoodsOrderInfo {
		public String o_id;
		public String o_ordernum;
		public String o_userid;
		public String o_createtime;
		public String o_buyer;
		public String o_buyerphone;
		public String o_adds;
		public String o_allprice;
		public String s_id;
		public String s_defaultimg;
		public String s_title;
		public String s_score;
		public String u_phone;
	}
}
