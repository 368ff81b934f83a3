/*
 * Groups two lists read from one response under the keys data and data2; with no annotations they
 * bind by field name, and an absent key leaves its list null.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class BaoYingModel {
	
	List<BaoYingItemData> data;
	
	List<BaoYingItemData2> data2;

	public List<BaoYingItemData> getData() {
		return data ;
	}

	public void setData(List<BaoYingItemData> data) {
		this.data = data;
	}

	public List<BaoYingItemData2> getData2() {
		return data2;
	}

	public void setData2(List<BaoYingItemData2> data2) {
		this.data2 = data2;
	}
    
}
