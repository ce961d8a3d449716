/*
 * Holds a success flag, one data object and an int jifen; in the data object only s_score is an
 * int, and every other field is a String.
 */
package com.miladex.bean;

/**
 * 我的 进入积分商城 进入商品列表 商品详情
 */
public class MyIntergralGoodsDetailsBean {

	public boolean success;

	public IntergralGoodsDetailsInfo data;

	public int jifen;

	public class IntergralGoodsDetailsInfo {
		public String s_id;
		public String s_createtime;
		public String s_title;
		/**
		 * Because it is an int, s_score can be compared with jifen directly, without parsing.
		 */
		public int s_score;
		public String s_num;
		public String s_synum;
		public String s_img;
		public String s_defaultimg;
		public String s_color;
		public String s_brand;
		public String s_size;
		public String s_weight;
		public String s_parts;
		public String s_del;
		public String s_desc;
		public String s_version;
		public String s_good;
		public String s_hot;
		public String s_cut;
	}

}
