/*
 * Holds a success flag and a list of VoucherItem, where every item field is a String, m_money and
 * m_status included.
 */
package com.miladex.bean;

import java.util.List;

public class MyVoucherBean {

	public boolean success;
	public List<VoucherItem> data;

	public class VoucherItem {
		public String m_begintime;
		public String m_money;
		public String m_overtime;
		public String m_from;
		public String m_action;
		public String m_own;
		public String m_id;
		public String m_yhm;
		public String m_status;
	}
}
