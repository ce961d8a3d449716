/*
 * Supplies the key string, which is just DateUtils.getCurrentDate()'s value.
 */
package com.miladex.utils;

/**
 * 字符串的处理类
 */
public class StringUtils {
	
	/**
	 * 加密字符串生成，以当前日期作为加密串的字符串返回
	 */
	public static String CEncryKeyStr(){
		return DateUtils.getCurrentDate();
	}
	
}
