/*
 * Holds one flat record: code and msg plus six text fields, all strings that stay null until their
 * setters run.
 */
package com.dravebex.lottery.activity.model;

public class  DataModel {
	/**
	 * code and msg have package access, unlike the private fields below, so classes in this
	 * package can read or write them without the accessors.
	 */
	String code;
	String msg;
	private String GOLD;
	public String getGOLD() {
		return GOLD;
	}
	/**
	 * Works without this only because the parameter spelling differs in case; renaming it to GOLD
	 * would turn the line into a self-assignment.
	 */
	public void setGOLD(String gOLD) {
		GOLD = gOLD;
	}
	private String TITLE;
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	private String CONTENT;
	public String getCONTENT() {
		return CONTENT;
	}
	public void setCONTENT(String cONTENT) {
		CONTENT = cONTENT;
	}
	private String URL;
	public String getURL() {
		return URL;
	}
	public void setURL(String uRL) {
		URL = uRL;
	}
	private String IMG;
	public String getIMG() {
		return IMG;
	}
	public void setIMG(String iMG) {
		IMG = iMG;
	}
	private String COLLECTION_ID;
	public String getCOLLECTION_ID() {
		return COLLECTION_ID;
	}
	public void setCOLLECTION_ID(String cOLLECTION_ID) {
		COLLECTION_ID = cOLLECTION_ID;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
}
