/*
 * Asynchronous HTTP helpers built on one shared OkHttpClient, with two result styles. get and post
 * deliver the body or the failure to an HttpResponseHandler on the main thread. postParams and
 * postuploadpic send an android Message whose what is the caller's code and whose obj is the body,
 * or null. body turns any non-2xx status into an IOException, so error statuses take the same
 * failure path as network errors.
 */
package com.dravebex.lottery.activity.http;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求（okhttp），都是异步的
 */
public class HttpClient {

	private static final OkHttpClient client = new OkHttpClient();

	/**
	 * GET，params 拼到地址的参数里（地址已有 ? 时用 & 接上），结果在主线程回调 handler
	 * @param flag 调用方的标记（发送验证码时为 1），不影响请求
	 */
	public static void get(String url, Map<String, String> params, final HttpResponseHandler handler, int flag) {
		StringBuilder sb = new StringBuilder(url);
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// For example, url "a/list?type=1" with {page: 2} becomes "a/list?type=1&page=2",
				// and "a/list" becomes "a/list?page=2". Keys and values are URL-encoded as UTF-8,
				// and null values are sent as empty.
				sb.append(sb.indexOf("?") < 0 ? '?' : '&')
						.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
			}
		}
		enqueue(new Request.Builder().url(sb.toString()).build(), handler);
	}

	/** 表单 POST（密码、验证码等不放进地址），结果同 get */
	public static void post(String url, Map<String, String> params, HttpResponseHandler handler, int flag) {
		enqueue(new Request.Builder().url(url).post(form(params)).build(), handler);
	}

	private static void enqueue(Request request, final HttpResponseHandler handler) {
		// A Handler on the main looper, so the handler callbacks run on the UI thread even though
		// OkHttp calls back on its own threads.
		final Handler main = new Handler(Looper.getMainLooper());
		client.newCall(request).enqueue(new Callback() {
			public void onResponse(final Call call, Response response) {
				try {
					// The body is read on the OkHttp thread; only the resulting string is passed
					// over to the main thread.
					final String body = body(response);
					main.post(new Runnable() {
						public void run() {
							handler.onSuccess(body);
						}
					});
				} catch (IOException e) {
					// A status or read error is routed into the same onFailure, so the handler
					// gets exactly one callback per request.
					onFailure(call, e);
				}
			}

			public void onFailure(final Call call, final IOException e) {
				main.post(new Runnable() {
					public void run() {
						handler.onFailure(call.request(), e);
					}
				});
			}
		});
	}

	/** 表单 POST，结果以 msg.obj（String，失败时为 null）和 msg.what = what 发给 handler */
	public static void postParams(String url, Map<String, String> params, Handler handler, int what) {
		post(new Request.Builder().url(url).post(form(params)).build(), handler, what);
	}

	private static RequestBody form(Map<String, String> params) {
		FormBody.Builder form = new FormBody.Builder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Null values are sent as empty strings.
				form.add(entry.getKey(), value(entry.getValue()));
			}
		}
		return form.build();
	}

	/** 上传头像：multipart，USER_ID 和图片文件（字段 file），结果同 postParams */
	public static void postuploadpic(String url, String userId, String filePath, Handler handler, int what) {
		File file = new File(filePath);
		RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
				.addFormDataPart("USER_ID", value(userId))
				.addFormDataPart("file", file.getName(),
						RequestBody.create(MediaType.parse("application/octet-stream"), file))
				.build();
		post(new Request.Builder().url(url).post(body).build(), handler, what);
	}

	private static void post(Request request, final Handler handler, final int what) {
		client.newCall(request).enqueue(new Callback() {
			public void onResponse(Call call, Response response) {
				String body = null;
				try {
					body = body(response);
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Sent straight from the OkHttp thread; the Message arrives on whatever looper the
				// caller's Handler belongs to. A read or status error leaves obj null, the same as
				// a network failure.
				handler.sendMessage(handler.obtainMessage(what, body));
			}

			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
				handler.sendMessage(handler.obtainMessage(what, null));
			}
		});
	}

	private static String body(Response response) throws IOException {
		try {
			if (!response.isSuccessful()) {
				throw new IOException("HTTP " + response.code());
			}
			return response.body().string();
		} finally {
			// Closing in finally releases the response on every path, including error statuses.
			response.close();
		}
	}

	private static String value(String value) {
		return value == null ? "" : value;
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new AssertionError(e);
		}
	}
}
