/*
 * Holds one sport response: a status code, a message and a list of Data records whose fields are
 * all strings. Accessors only store and return what they are given, so unset fields read as null.
 * Data is a non-static inner class, so each record belongs to an enclosing CPSportModel.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class CPSportModel {
	private String code;
	private String msg;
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
	 * Non-static inner class: a new record needs an enclosing model, as in model.new Data().
	 */
	public class Data {
		private String A_CN_ABBR; //客队名称
		private String OPENRESULT;
		private String RATE;
		private String RESULT;// 赛果
		private String ORDERNUM;
		/**
		 * MONEY, RMONEY and RATE are strings, not numbers; a caller comparing or summing them must
		 * parse first, and a null or non-numeric value would fail that parse.
		 */
		private String MONEY;
		private String MDATE; //比赛时间
		private String RMONEY;
		private String H_CN_ABBR; //主队名称
		private String CDATE; //创建时间
		private String TYPE; //赛事 类型
		public void setA_CN_ABBR(String A_CN_ABBR) {
			this.A_CN_ABBR = A_CN_ABBR;
		}
		public String getA_CN_ABBR() {
			return A_CN_ABBR;
		}
		public void setOPENRESULT(String OPENRESULT) {
			this.OPENRESULT = OPENRESULT;
		}
		public String getOPENRESULT() {
			return OPENRESULT;
		}
		public void setRATE(String RATE) {
			this.RATE = RATE;
		}
		public String getRATE() {
			return RATE;
		}
		public void setRESULT(String RESULT) {
			this.RESULT = RESULT;
		}
		public String getRESULT() {
			return RESULT;
		}
		public void setORDERNUM(String ORDERNUM) {
			this.ORDERNUM = ORDERNUM;
		}
		public String getORDERNUM() {
			return ORDERNUM;
		}
		public void setMONEY(String MONEY) {
			this.MONEY = MONEY;
		}
		public String getMONEY() {
			return MONEY;
		}
		public void setMDATE(String MDATE) {
			this.MDATE = MDATE;
		}
		public String getMDATE() {
			return MDATE;
		}
		public void setRMONEY(String RMONEY) {
			this.RMONEY = RMONEY;
		}
		public String getRMONEY() {
			return RMONEY;
		}
		public void setH_CN_ABBR(String H_CN_ABBR) {
			this.H_CN_ABBR = H_CN_ABBR;
		}
		public String getH_CN_ABBR() {
			return H_CN_ABBR;
		}
		public void setCDATE(String CDATE) {
			this.CDATE = CDATE;
		}
		public String getCDATE() {
			return CDATE;
		}
		public void setTYPE(String TYPE) {
			this.TYPE = TYPE;
		}
		public String getTYPE() {
			return TYPE;
		}
		
	}
}
