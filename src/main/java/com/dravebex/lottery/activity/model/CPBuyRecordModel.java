/*
 * Maps a reply with a code, a message and a list of Data records whose names match upper-case
 * keys. BUYMONEY, BUYRATE and RESULTMONEY are kept as strings, while IDX alone is an int.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class CPBuyRecordModel
{
	private String code;
	private List<Data> data;
	private String msg;

	public void setData(List<Data> data)
	{
		this.data = data;
	}

	public List<Data> getData()
	{
		return this.data;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getCode()
	{
		return this.code;
	}

	public void setMsg(String msg)
	{
		this.msg = msg;
	}

	public String getMsg()
	{
		return this.msg;
	}

	/**
	 * Inner, not static, so each Data is tied to the CPBuyRecordModel instance it was created
	 * from.
	 */
	public class Data
	{
		private String BUYMONEY;
		private String BUYRATE;
		private String CDATE;
		/**
		 * The only primitive field: when never set it reads 0, which cannot be told apart from a
		 * real 0.
		 */
		private int IDX;
		private String MATCHORDER_ID;
		private String PLAN_ID;
		/**
		 * Kept as a String like the other amounts, so comparing or summing values needs parsing
		 * first; null when unset.
		 */
		private String RESULTMONEY;
		private String USERNAME;
		private String USER_ID;
		
		
		
		public String getUSERNAME()
		{
			return USERNAME;
		}

		public void setUSERNAME(String USERNAME)
		{
			this.USERNAME = USERNAME;
		}

		public void setIDX(int IDX)
		{
			this.IDX = IDX;
		}

		public int getIDX()
		{
			return this.IDX;
		}

		public void setBUYRATE(String BUYRATE)
		{
			this.BUYRATE = BUYRATE;
		}

		public String getBUYRATE()
		{
			return this.BUYRATE;
		}

		public void setUSER_ID(String USER_ID)
		{
			this.USER_ID = USER_ID;
		}

		public String getUSER_ID()
		{
			return this.USER_ID;
		}

		public void setPLAN_ID(String PLAN_ID)
		{
			this.PLAN_ID = PLAN_ID;
		}

		public String getPLAN_ID()
		{
			return this.PLAN_ID;
		}

		public void setMATCHORDER_ID(String MATCHORDER_ID)
		{
			this.MATCHORDER_ID = MATCHORDER_ID;
		}

		public String getMATCHORDER_ID()
		{
			return this.MATCHORDER_ID;
		}

		public void setBUYMONEY(String BUYMONEY)
		{
			this.BUYMONEY = BUYMONEY;
		}

		public String getBUYMONEY()
		{
			return this.BUYMONEY;
		}

		public void setCDATE(String CDATE)
		{
			this.CDATE = CDATE;
		}

		public String getCDATE()
		{
			return this.CDATE;
		}

		public void setRESULTMONEY(String RESULTMONEY)
		{
			this.RESULTMONEY = RESULTMONEY;
		}

		public String getRESULTMONEY()
		{
			return this.RESULTMONEY;
		}

	}
}
