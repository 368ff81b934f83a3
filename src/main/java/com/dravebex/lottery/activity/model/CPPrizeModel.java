/*
 * Holds one prize response: a status code, a message and a list of Data records, each a flat set
 * of text fields plus one int. Every accessor only stores or returns the value it is given, with
 * no check, conversion or default, so any field not yet set reads as null (or 0 for the int). Data
 * is a non-static inner class, so each record is tied to an enclosing CPPrizeModel.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

/**
 * 
 * 彩票中奖数据模型
 * 
 */
public class CPPrizeModel {
	/**
	 * code and msg are kept exactly as set; nothing in this class reads or interprets them, so
	 * they stay null until their setters run.
	 */
	private String code;
	private String msg;
	/**
	 * The setter keeps the caller's list reference and the getter returns that same object, so a
	 * change made through either side is seen by the other; null until set.
	 */
	private List<Data> data;
	public void setData(List<Data> data) {
		this.data = data;
	}
	public List<Data> getData() {
		return data;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	public String getCode() {
		return code;
	}
	
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getMsg() {
		return msg;
	}
	
	/**
	 * Data is non-static, so a new record needs an enclosing model, as in model.new Data(), and
	 * each record keeps a reference to that model.
	 */
	public class Data {
		private String D;
		private String MATCH_ID;
		/**
		 * ISPLAN is the only primitive field here, so an unset value reads as 0 and can't be told
		 * apart from one explicitly set to 0.
		 */
		private int ISPLAN;
		private String HD;
		
		private String HH;
		private String RESULTF;
		private String FULL;
		private String A;
		private String HA;
		/**
		 * MDATE, UDATE and CDATE are plain strings with no format checked here, so comparing or
		 * sorting by date needs parsing by the caller.
		 */
		private String MDATE; // 日期
		private String RESULTHALF;
		private String STATUS;

		private String H;
		private String A_CN_ABBR; // 客方赛队名称
		private String RESULT; // 赛果
		private String MCODE; // 赛事号
		private String FIXEDODDS;
		private String UDATE; // 更新时间
		private String L_CN_ABBR; // 联赛名称
		private String HALF; // 半场
		private String H_CN_ABBR; // 主方赛队
		private String NUM; // 序号
		private String RESULTCT;
		private String CDATE; // 创建时间
		/**
		 * The accessors below pass references in and out with no trimming or validation; a getter
		 * returns null for any String field never set.
		 */
		public void setD(String D) {
			this.D = D;
		}
		public String getD() {
			return D;
		}
		public void setMATCH_ID(String MATCH_ID) {
			this.MATCH_ID = MATCH_ID;
		}
		public String getMATCH_ID() {
			return MATCH_ID;
		}
		public void setISPLAN(int ISPLAN) {
			this.ISPLAN = ISPLAN;
		}
		public int getISPLAN() {
			return ISPLAN;
		}
		public void setHD(String HD) {
			this.HD = HD;
		}
		public String getHD() {
			return HD;
		}
		public void setHH(String HH) {
			this.HH = HH;
		}
		public String getHH() {
			return HH;
		}
		public void setRESULTF(String RESULTF) {
			this.RESULTF = RESULTF;
		}
		public String getRESULTF() {
			return RESULTF;
		}
		public void setFULL(String FULL) {
			this.FULL = FULL;
		}
		public String getFULL() {
			return FULL;
		}
		public void setA(String A) {
			this.A = A;
		}
		public String getA() {
			return A;
		}
		public void setHA(String HA) {
			this.HA = HA;
		}
		public String getHA() {
			return HA;
		}
		public void setMDATE(String MDATE) {
			this.MDATE = MDATE;
		}
		public String getMDATE() {
			return MDATE;
		}
		public void setRESULTHALF(String RESULTHALF) {
			this.RESULTHALF = RESULTHALF;
		}
		public String getRESULTHALF() {
			return RESULTHALF;
		}
		public void setSTATUS(String STATUS) {
			this.STATUS = STATUS;
		}
		public String getSTATUS() {
			return STATUS;
		}
		public void setH(String H) {
			this.H = H;
		}
		public String getH() {
			return H;
		}
		public void setA_CN_ABBR(String A_CN_ABBR) {
			this.A_CN_ABBR = A_CN_ABBR;
		}
		public String getA_CN_ABBR() {
			return A_CN_ABBR;
		}
		public void setRESULT(String RESULT) {
			this.RESULT = RESULT;
		}
		public String getRESULT() {
			return RESULT;
		}
		public void setMCODE(String MCODE) {
			this.MCODE = MCODE;
		}
		public String getMCODE() {
			return MCODE;
		}
		public void setFIXEDODDS(String FIXEDODDS) {
			this.FIXEDODDS = FIXEDODDS;
		}
		public String getFIXEDODDS() {
			return FIXEDODDS;
		}
		public void setUDATE(String UDATE) {
			this.UDATE = UDATE;
		}
		public String getUDATE() {
			return UDATE;
		}
		public void setL_CN_ABBR(String L_CN_ABBR) {
			this.L_CN_ABBR = L_CN_ABBR;
		}
		public String getL_CN_ABBR() {
			return L_CN_ABBR;
		}
		public void setHALF(String HALF) {
			this.HALF = HALF;
		}
		public String getHALF() {
			return HALF;
		}
		public void setH_CN_ABBR(String H_CN_ABBR) {
			this.H_CN_ABBR = H_CN_ABBR;
		}
		public String getH_CN_ABBR() {
			return H_CN_ABBR;
		}
		public void setNUM(String NUM) {
			this.NUM = NUM;
		}
		public String getNUM() {
			return NUM;
		}
		public void setRESULTCT(String RESULTCT) {
			this.RESULTCT = RESULTCT;
		}
		public String getRESULTCT() {
			return RESULTCT;
		}
		public void setCDATE(String CDATE) {
			this.CDATE = CDATE;
		}
		public String getCDATE() {
			return CDATE;
		}
		
	}
}
