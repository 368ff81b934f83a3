/*
 * Read-only holder for the explanation response, exposing only getters. The HTML is reached
 * through getData().getCONTEXT().
 */
package com.dravebex.lottery.activity.model;

/**
 * 投注前说明 plansinglexplain/getByType: {"code","msg","data":{"CONTEXT":html}}
 */
public class BaoYingNotify {

	private String code;
	private String msg;
	private Data data;

	public String getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	public Data getData() {
		return data;
	}

	/**
	 * A non-static inner class, so each Data instance belongs to an outer BaoYingNotify.
	 */
	public class Data {
		private String CONTEXT;

		public String getCONTEXT() {
			return CONTEXT;
		}
	}
}
