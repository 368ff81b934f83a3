/*
 * Prize entity that adds a date string to what PrizeBase holds.
 */
package com.dravebex.lottery.entity;

public class PrizeDate extends PrizeBase {

	String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	

}
