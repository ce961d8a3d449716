/*
 * Mutable pair of an int position and a boolean read by isUseful and written by setUseful. The two
 * start as 0 and false until the setters are called.
 */
package com.miladex.bean;

public class MyRedpickVourcherRecordStatusBean {

	private int position;
	private boolean isUseful;

	public int getPosition() {
		return position;
	}

	public boolean isUseful() {
		return isUseful;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setUseful(boolean isUseful) {
		this.isUseful = isUseful;
	}
}
