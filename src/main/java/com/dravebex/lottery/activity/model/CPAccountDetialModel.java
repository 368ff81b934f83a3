/*
 * Maps a reply made of a code, a message and a list of Data records. Each record has ten string
 * values named exactly as their upper-case keys. The getter hands back the stored list itself, so
 * changes made through it show in the model.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class CPAccountDetialModel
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
	 * A non-static inner class, so every Data holds a reference to an enclosing
	 * CPAccountDetialModel, and code outside needs model.new Data() to create one.
	 */
	public class Data
	{
		/**
		 * Every field is a String, including NUM and CTNUM, so callers must parse them before any
		 * arithmetic; an unset field stays null.
		 */
		private String ACCOUNT_ID;
		private String CDATE;
		private String CTNUM;
		private String DESCS;
		private String DESCS2;
		private String DESCSSUB;
		private String NUM;
		private String STATUS;
		private String TYPE;
		private String USER_ID;

		public void setCTNUM(String CTNUM)
		{
			this.CTNUM = CTNUM;
		}

		public String getCTNUM()
		{
			return this.CTNUM;
		}

		public void setUSER_ID(String USER_ID)
		{
			this.USER_ID = USER_ID;
		}

		public String getUSER_ID()
		{
			return this.USER_ID;
		}

		public void setACCOUNT_ID(String ACCOUNT_ID)
		{
			this.ACCOUNT_ID = ACCOUNT_ID;
		}

		public String getACCOUNT_ID()
		{
			return this.ACCOUNT_ID;
		}

		public void setDESCS2(String DESCS2)
		{
			this.DESCS2 = DESCS2;
		}

		public String getDESCS2()
		{
			return this.DESCS2;
		}

		public void setSTATUS(String STATUS)
		{
			this.STATUS = STATUS;
		}

		public String getSTATUS()
		{
			return this.STATUS;
		}

		public void setNUM(String NUM)
		{
			this.NUM = NUM;
		}

		public String getNUM()
		{
			return this.NUM;
		}

		public void setDESCS(String DESCS)
		{
			this.DESCS = DESCS;
		}

		public String getDESCS()
		{
			return this.DESCS;
		}

		public void setCDATE(String CDATE)
		{
			this.CDATE = CDATE;
		}

		public String getCDATE()
		{
			return this.CDATE;
		}

		public void setDESCSSUB(String DESCSSUB)
		{
			this.DESCSSUB = DESCSSUB;
		}

		public String getDESCSSUB()
		{
			return this.DESCSSUB;
		}

		public void setTYPE(String TYPE)
		{
			this.TYPE = TYPE;
		}

		public String getTYPE()
		{
			return this.TYPE;
		}

	}
}
