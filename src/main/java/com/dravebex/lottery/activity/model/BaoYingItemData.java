/*
 * Holds one row of match data read from JSON with Gson. Each field is bound to an upper-case key
 * through @SerializedName rather than by its own name. All values stay strings, and a key missing
 * from the JSON leaves its field null.
 */
package com.dravebex.lottery.activity.model;

import com.google.gson.annotations.SerializedName;

public class BaoYingItemData {
	@SerializedName("A_CN_ABBR")
	String awayCnAbbr;
	@SerializedName("A")
	String away;
	@SerializedName("CDATE")
	String cDate;
	@SerializedName("D")
	String draw;
	@SerializedName("H")
	String home;
	@SerializedName("H_CN_ABBR")
	String homeCnAbbr;
	@SerializedName("RESULT")
	String result;
	@SerializedName("RESULT2")
	String result2;
	@SerializedName("RESULT3")
	String result3;
	
	
	public String getResult3() {
		return result3;
	}
	public void setResult3(String result3) {
		this.result3 = result3;
	}
	public String getcDate() {
		return cDate;
	}
	public void setcDate(String cDate) {
		this.cDate = cDate;
	}
	/**
	 * Accessors for keys A, D and H are named after the keys, not the fields, so getA returns
	 * away, getD returns draw and getH returns home.
	 */
	public String getA() {
		return away;
	}
	public void setA(String away) {
		this.away = away;
	}
	public String getResult2() {
		return result2;
	}
	public void setResult2(String result2) {
		this.result2 = result2;
	}
	public String getAwayCnAbbr() {
		return awayCnAbbr;
	}
	public void setAwayCnAbbr(String awayCnAbbr) {
		this.awayCnAbbr = awayCnAbbr;
	}
	public String getD() {
		return draw;
	}
	public void setD(String draw) {
		this.draw = draw;
	}
	public String getResultOpen() {
		return resultOpen;
	}
	public void setResultOpen(String resultOpen) {
		this.resultOpen = resultOpen;
	}
	/**
	 * Declared below its accessors; Java resolves fields regardless of position, so moving it
	 * changes nothing for them.
	 */
	@SerializedName("RESULTOPEN")
	String resultOpen;
	
	
	public String getH() {
		return home;
	}
	public void setH(String home) {
		this.home = home;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getHomeCnAbbr() {
		return homeCnAbbr;
	}
	public void setHomeCnAbbr(String homeCnAbbr) {
		this.homeCnAbbr = homeCnAbbr;
	}
	
}
