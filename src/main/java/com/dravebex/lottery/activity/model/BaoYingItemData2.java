package com.dravebex.lottery.activity.model;

/**
 * 今日包赢推荐 plansingl/list data2[] (same shape as CPPurchaseModel.Data2)
 */
public class BaoYingItemData2 {

	private String DATE;
	private String MDATE;
	private String TIME;
	private int ISBAY;
	private String MCODE;
	private String PRICE;
	private String DIAMOND;
	private String PLANSINGL_ID;
}
