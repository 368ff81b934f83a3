/*
 * Builds one default Gson when the class loads and hands that same instance to every caller.
 */
package com.dravebex.lottery.gson;

import com.google.gson.Gson;

/**
 * 共用的 Gson，解析服务端返回的 JSON
 */
public class GsonHelper {

	private static final Gson DESERIALIZER = new Gson();

	public static Gson getDeserializer() {
		return DESERIALIZER;
	}
}
