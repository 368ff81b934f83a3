package com.dravebex.lottery.activity.http;

import java.io.IOException;

import okhttp3.Request;

/**
 * HttpClient.get 的回调，两个方法都在主线程调用，默认什么都不做
 */
public class HttpResponseHandler {

	/** 返回的内容 */
	public void onSuccess(String body) {
	}

	/** 网络错误或服务器没有正常返回 */
	public void onFailure(Request request, IOException e) {
	}
}
