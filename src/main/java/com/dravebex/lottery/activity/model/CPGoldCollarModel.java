/*
 * Maps a reply holding a code, a message, a list of Data entries and one Data2 object, each filled
 * from keys spelled like the field names. Data mixes int and String values, and Data2 holds two
 * ints and a double.
 */
package com.dravebex.lottery.activity.model;

import java.util.List;

public class CPGoldCollarModel
{
	private String code;
	private List<Data> data;
	private Data2 data2;
	private String msg;

	public void setData(List<Data> data)
	{
		this.data = data;
	}

	public List<Data> getData()
	{
		return this.data;
	}

	public void setData2(Data2 data2)
	{
		this.data2 = data2;
	}

	public Data2 getData2()
	{
		return this.data2;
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
	 * Non-static inner class, so each instance keeps a reference to an enclosing
	 * CPGoldCollarModel.
	 */
	public class Data
	{
		/**
		 * ACCOUNTFREE_ID and RESULT are ints and read 0 when never set, so an unset value looks
		 * like 0; GOLD stays a String.
		 */
		private int ACCOUNTFREE_ID;
		private String GOLD;
		private String NAME;
		private int RESULT;
		private String TYPE;

		public void setRESULT(int RESULT)
		{
			this.RESULT = RESULT;
		}

		public int getRESULT()
		{
			return this.RESULT;
		}

		public void setNAME(String NAME)
		{
			this.NAME = NAME;
		}

		public String getNAME()
		{
			return this.NAME;
		}

		public void setGOLD(String GOLD)
		{
			this.GOLD = GOLD;
		}

		public String getGOLD()
		{
			return this.GOLD;
		}

		public void setACCOUNTFREE_ID(int ACCOUNTFREE_ID)
		{
			this.ACCOUNTFREE_ID = ACCOUNTFREE_ID;
		}

		public int getACCOUNTFREE_ID()
		{
			return this.ACCOUNTFREE_ID;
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

	/**
	 * Also inner; a model holds at most one Data2, null until setData2 is called.
	 */
	public class Data2
	{
		private int RATE;
		private int RATE2;
		/**
		 * CT is the only double; unset, it reads 0.0, just as RATE and RATE2 read 0.
		 */
		private double CT;
		
		public void setRATE(int RATE)
		{
			this.RATE = RATE;
		}

		public int getRATE()
		{
			return this.RATE;
		}

		public void setRATE2(int RATE2)
		{
			this.RATE2 = RATE2;
		}

		public int getRATE2()
		{
			return this.RATE2;
		}

		public void setCT(double CT)
		{
			this.CT = CT;
		}

		public double getCT()
		{
			return this.CT;
		}

	}
}
