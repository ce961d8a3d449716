/*
 * Holds a success flag, an int msg and a list of items, each pairing kc_id with kc_defaultimg.
 */
package com.miladex.bean;

import java.util.List;

public class PushHead {

	public boolean success;
	public int msg;
	public List<PushHeadItem> data;

	public class PushHeadItem {
		public String kc_id;
		public String kc_defaultimg;
	}
}
