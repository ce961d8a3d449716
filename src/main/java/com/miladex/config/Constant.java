/*
 * Static, mutable display width and height, both zero until something assigns them.
 */
package com.miladex.config;

public class Constant {

	/**
	 * 系统逻辑分辨率的宽度
	 */
	public static int displayWidth;

	/**
	 * 系统逻辑分辨率的高度
	 */
	public static int displayHeight;
}
