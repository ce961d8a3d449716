/*
 * Holds a success flag and a list of chat items, each with from, on_info and on_sendtime strings.
 */
package com.miladex.bean;

import java.util.List;

public class ServiceChatBean {

	public boolean success;
	public List<ServiceChatItem> data;
	
	public class ServiceChatItem {
		public String from;
		public String on_info;
		public String on_sendtime;
	}
}
