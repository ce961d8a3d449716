/*
 * Holds a success flag, an int msg and one UserInfo record whose 28 fields are all Strings,
 * including u_jifen, hongbao and youhuiquan, so any numeric use needs parsing first. u_pwd and
 * u_password are separate fields, and nothing here links one to the other.
 */
package com.miladex.bean;

public class MyUserInfoBean {

	public boolean success;
	public int msg;
	public UserInfo data;

	public class UserInfo {
		public String u_id;
		public String u_pwd;
		public String u_realname;
		public String u_nickname;
		public String u_sex;
		public String u_birth;
		public String u_love;
		public String u_headimg;
		public String u_work;
		public String u_xuexing;
		public String u_educate;
		public String u_learnsource;
		public String u_grade;
		public String u_adds;
		public String u_jifen;
		public String u_phone;
		public String u_mail;
		public String u_createip;
		public String u_city;
		public String u_lastloginip;
		public String u_fromadds;
		public String u_lastlogintime;
		public String u_school;
		public String u_createtime;
		public String u_name;
		public String u_password;
		public String hongbao;
		public String youhuiquan;
	}
}
