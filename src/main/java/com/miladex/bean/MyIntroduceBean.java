/*
 * Carries a success flag and a single nested IntroduceItem holding two strings, d_name and
 * d_description.
 */
package com.miladex.bean;

public class MyIntroduceBean {

	public boolean success;
	public IntroduceItem data;

	public class IntroduceItem {
		public String d_name;
		public String d_description;
	}
}
