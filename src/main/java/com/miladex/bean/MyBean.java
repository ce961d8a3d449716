/*
 * Success flag plus one data object whose fields are all Strings, including u_jifen, hongbao and
 * youhuiquan.
 */
package com.miladex.bean;

/**
 * 我的
 */
public class MyBean {

	public boolean success;
	public MyInfo data;

	public class MyInfo {
		public String u_id;
		public String u_name;
		public String u_nickname;
		public String u_headimg;

		public String u_jifen;
		public String hongbao;

		public String youhuiquan;
	}

}
