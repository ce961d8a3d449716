/*
 * Success flag plus a list of items, each an int id and an image string.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 首页 banner
 */
public class IndexBannerBean {

	public boolean success;

	public List<BannerList> data;

	public class BannerList {
		public int id;
		public String kc_defaultimg;
	}

}
