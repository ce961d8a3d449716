/*
 * Plain holder of a success flag and a list of class1/class2 string pairs.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 发现 课程 获取课程分类
 */
public class FindCourseCategoryBean {

	public boolean success;

	public List<Category> data;

	public class Category {
		public String class1;
		public String class2;
	}

}
