/*
 * Response model for the message list: a status code and message, plus entries that each carry an
 * id, content, creation date and read flag.
 */
package com.dravebex.lottery.activity.model;

import java.io.Serializable;
import java.util.List;

/**
 * 消息列表 message/list: {"code","msg","data":[{MESSAGE_ID,CONTENT,CDATE,ISREAD}]}
 */
public class CPMessageModel
{
	private String code;
	private String msg;
	/**
	 * Null if the response has no data array.
	 */
	private List<Data> data;

	public String getCode()
	{
		return this.code;
	}

	public String getMsg()
	{
		return this.msg;
	}

	public List<Data> getData()
	{
		return this.data;
	}

	/**
	 * 一条消息；static，才能单独放进Intent
	 */
	public static class Data implements Serializable
	{
		private String MESSAGE_ID;
		private String CONTENT;
		private String CDATE;
		private int ISREAD; //1已读 0未读

		public String getMESSAGE_ID()
		{
			return this.MESSAGE_ID;
		}

		public String getCONTENT()
		{
			return this.CONTENT;
		}

		public String getCDATE()
		{
			return this.CDATE;
		}

		public int getISREAD()
		{
			return this.ISREAD;
		}

		/**
		 * ISREAD is the only field that can change after parsing. Use 1 for read and 0 for unread,
		 * matching the field comment.
		 */
		public void setISREAD(int ISREAD)
		{
			this.ISREAD = ISREAD;
		}
	}
}
