/*
 * Holds a result flag plus two lists, hongbao and xiaofeiquan, whose items each carry an id, a
 * money value and an overtime value, all as Strings.
 */
package com.miladex.bean;

import java.util.List;

/**
 * 我的 进入 积分商城 我的 课程订单 获取可用优惠券(红包)
 */
public class FindChooseDiscountRedpickBean {

	public boolean success;
	public List<RedpickItem> hongbao;
	public List<VourcherItem> xiaofeiquan;

	public class RedpickItem {
		public String hb_id;
		public String hb_money;
		public String hb_overtime;
	}

	public class VourcherItem {
		public String m_id;
		public String m_money;
		public String m_overtime;
	}

}
