/*
 * Success flag plus a list of items, each holding a kc_id and a kc_defaultimg string.
 */
package com.miladex.bean;

import java.util.List;

public class IndexPushBean {

	public boolean success;

	public List<IndexPushItem> data;

	public class IndexPushItem {
		public String kc_id;
		public String kc_defaultimg;

	}

}
