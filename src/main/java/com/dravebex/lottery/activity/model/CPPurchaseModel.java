/*
 * Holds one purchase response: a status code, a message and four payload parts, namely a list of
 * CPPurchase records, a list of Data2 records, one Data3 and one YieldData. The outer class and
 * all four nested classes implement Serializable, so a whole model can go through Java
 * serialization. The nested classes are non-static, so each instance holds a reference to its
 * enclosing model, and serializing a nested object writes that model too. Accessors store and
 * return values as given, with no validation or conversion.
 */
package com.dravebex.lottery.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * 彩票购买数据模型
 * 
 */
public class CPPurchaseModel implements Serializable{
	/**
	 * This value applies to the outer class only; each nested class gets a computed default, which
	 * shifts whenever its fields or methods change.
	 */
	private static final long serialVersionUID = 1L;
	private String code;
	private String msg;
	/**
	 * data and data2 are lists while data3 and yieldData are single objects; each stays null until
	 * its setter runs.
	 */
	private List<Data2> data2;
	private List<CPPurchase> data;
	private Data3 data3;
	private YieldData yieldData;
	
	/**
	 * This accessor pair is named Yldata rather than YieldData, so JavaBeans-style introspection
	 * sees a property called yldata while the field itself is yieldData.
	 */
	public YieldData getYldata() {
		return yieldData;
	}
	public void setYldata(YieldData yieldData) {
		this.yieldData = yieldData;
	}
	public Data3 getData3() {
		return data3;
	}
	public void setData3(Data3 data3) {
		this.data3 = data3;
	}
	
	public void setData2(List<Data2> data2) {
		this.data2 = data2;
	}
	public List<Data2> getData2() {
		return data2;
	}
	public void setData(List<CPPurchase> data) {
		this.data = data;
	}
	public List<CPPurchase> getData() {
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
	 * Non-static inner class: creating one needs an enclosing model, as in model.new CPPurchase(),
	 * and the instance keeps a reference to that model.
	 */
	public class CPPurchase implements Serializable{
		private String CDATE;
		private String CCDATE;
		private String NUM; // 赛事序号
		private String COLLECTION_ID;
		private String D;
		private String L_CN_ABBR; //联赛名称
		/**
		 * YIELDS is stored as text; any numeric use needs the caller to parse it, and a null or
		 * non-numeric value would fail that parse.
		 */
		private String YIELDS;
		private String MDATE; //比赛时间
		private String MCODE; //赛事编号
		private String RESULTOPEN;
		private String H_CN_ABBR_LOGO; //主队标识logo
		private String FULL; //全场赛果
		private String A;
		private String H;
		private String A_CN_ABBR_LOGO; //客队标识logo
		private String A_CN_ABBR;  //客队名称
		private String RESULT;
		private String ISFIXEDODDS;
		private String H_CN_ABBR; //主队队名名称
		private String RESULT3;
		private String RESULT2;
		
		public String getYIELDS() {
			return YIELDS;
		}
		public void setYIELDS(String YIELDS) {
			this.YIELDS = YIELDS;
		}
		public String getCCDATE() {
			return CCDATE;
		}
		public void setCCDATE(String CCDATE) {
			this.CCDATE = CCDATE;
		}
		public String getL_CN_ABBR() {
			return L_CN_ABBR;
		}
		public void setL_CN_ABBR(String L_CN_ABBR) {
			this.L_CN_ABBR = L_CN_ABBR;
		}
		public String getMDATE() {
			return MDATE;
		}
		public void setMDATE(String mDATE) {
			this.MDATE = mDATE;
		}
		public String getMCODE() {
			return MCODE;
		}
		public void setMCODE(String mCODE) {
			this.MCODE = mCODE;
		}
		public String getCOLLECTION_ID() {
			return COLLECTION_ID;
		}
		public void setCOLLECTION_ID(String cOLLECTION_ID) {
			this.COLLECTION_ID = cOLLECTION_ID;
		}
		public void setD(String D) {
			this.D = D;
		}
		public String getD() {
			return D;
		}
		public void setRESULTOPEN(String RESULTOPEN) {
			this.RESULTOPEN = RESULTOPEN;
		}
		public String getRESULTOPEN() {
			return RESULTOPEN;
		}
		public void setH_CN_ABBR_LOGO(String H_CN_ABBR_LOGO) {
			this.H_CN_ABBR_LOGO = H_CN_ABBR_LOGO;
		}
		public String getH_CN_ABBR_LOGO() {
			return H_CN_ABBR_LOGO;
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
		public void setH(String H) {
			this.H = H;
		}
		public String getH() {
			return H;
		}
		public void setA_CN_ABBR_LOGO(String A_CN_ABBR_LOGO) {
			this.A_CN_ABBR_LOGO = A_CN_ABBR_LOGO;
		}
		public String getA_CN_ABBR_LOGO() {
			return A_CN_ABBR_LOGO;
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
		public void setISFIXEDODDS(String ISFIXEDODDS) {
			this.ISFIXEDODDS = ISFIXEDODDS;
		}
		public String getISFIXEDODDS() {
			return ISFIXEDODDS;
		}
		public void setH_CN_ABBR(String H_CN_ABBR) {
			this.H_CN_ABBR = H_CN_ABBR;
		}
		public String getH_CN_ABBR() {
			return H_CN_ABBR;
		}
		public void setRESULT3(String RESULT3) {
			this.RESULT3 = RESULT3;
		}
		public String getRESULT3() {
			return RESULT3;
		}
		public void setNUM(String NUM) {
			this.NUM = NUM;
		}
		public String getNUM() {
			return NUM;
		}
		public void setCDATE(String CDATE) {
			this.CDATE = CDATE;
		}
		public String getCDATE() {
			return CDATE;
		}
		public void setRESULT2(String RESULT2) {
			this.RESULT2 = RESULT2;
		}
		public String getRESULT2() {
			return RESULT2;
		}
	}
	
	/**
	 * Non-static inner class, so each instance is bound to an enclosing model the same way as
	 * CPPurchase.
	 */
	public class Data2 implements Serializable{
		private String TIME;
		/**
		 * ISBAY is an int and reads 0 when never set, while PRICE and DIAMOND are strings that
		 * need parsing before any arithmetic.
		 */
		private int ISBAY;
		private String DIAMOND; //钻石数
		private String MCODE;
		private String PLANSINGL_ID;
		private String MDATE;
		private String DATE;
		private String PRICE;
		public void setTIME(String TIME) {
			this.TIME = TIME;
		}
		public String getTIME() {
			return TIME;
		}
		public void setPRICE(String PRICE) {
			this.PRICE = PRICE;
		}
		public String getPRICE() {
			return PRICE;
		}
		public void setDIAMOND(String DIAMOND) {
			this.DIAMOND = DIAMOND;
		}
		public String getDIAMOND() {
			return DIAMOND;
		}
		public void setMCODE(String MCODE) {
			this.MCODE = MCODE;
		}
		public String getMCODE() {
			return MCODE;
		}
		public void setPLANSINGL_ID(String PLANSINGL_ID) {
			this.PLANSINGL_ID = PLANSINGL_ID;
		}
		public String getPLANSINGL_ID() {
			return PLANSINGL_ID;
		}
		public void setMDATE(String MDATE) {
			this.MDATE = MDATE;
		}
		public String getMDATE() {
			return MDATE;
		}
		public void setDATE(String DATE) {
			this.DATE = DATE;
		}	
		public String getDATE() {
			return DATE;
		}
		public void setISBAY(int ISBAY) {
			this.ISBAY = ISBAY;
		}
		public int getISBAY() {
			return ISBAY;
		}
		
		
	}
	/**
	 * Mixes types: the two MONTHRATE fields are strings while SEVEN and SEVENWIN are ints that
	 * read 0 when never set, so any division by SEVEN needs a zero check.
	 */
	public class Data3 implements Serializable{
		private String MONTHRATE;
		private String MONTHRATE2;
		private int SEVEN;
		private int SEVENWIN; 
		
		public String getMONTHRATE2() {
			return MONTHRATE2;
		}
		/**
		 * Assigning without this works only because the parameter spelling mONTHRATE2 differs from
		 * the field; renaming the parameter to MONTHRATE2 would make this line assign the
		 * parameter to itself and leave the field unchanged.
		 */
		public void setMONTHRATE2(String mONTHRATE2) {
			MONTHRATE2 = mONTHRATE2;
		}
		public void setSEVEN(int SEVEN) {
			this.SEVEN = SEVEN;
		}
		public int getSEVEN() {
			return SEVEN;
		}
		public void setMONTHRATE(String MONTHRATE) {
			this.MONTHRATE = MONTHRATE;
		}
		public String getMONTHRATE() {
			return MONTHRATE;
		}
		public void setSEVENWIN(int SEVENWIN) {
			this.SEVENWIN = SEVENWIN;
		}
		public int getSEVENWIN() {
			return SEVENWIN;
		}
	}
	
	/**
	 * MONTH and UMONTH are ints that read 0 when unset, and YIELDSRATE is text; the outer model
	 * reaches this object through getYldata and setYldata.
	 */
	public class YieldData implements Serializable{
		private int MONTH;
		private int UMONTH;
		private String YIELDSRATE;
		
		public void setUMONTH(int UMONTH) {
			this.UMONTH = UMONTH;
		}
		public int getUMONTH() {
			return UMONTH;
		}
		public void setYIELDSRATE(String YIELDSRATE) {
			this.YIELDSRATE = YIELDSRATE;
		}
		public String getYIELDSRATE() {
			return YIELDSRATE;
		}
		public void setMONTH(int MONTH) {
			this.MONTH = MONTH;
		}
		public int getMONTH() {
			return MONTH;
		}
	}
	
}
