/*
 * Runs a payment in three steps: it asks the server for an order number, hands that order and the
 * amount to the payment SDK on a worker thread, and on SDK success reports the order to the
 * server. Each path ends in result(), which hides the caller's progress view and calls back the
 * Activity. A cancel is reported only when the SDK returns the cancel status; a server error or
 * any reply code other than "00" ends as failure.
 */
package com.dravebex.lottery.alipay;

import android.app.Activity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.progressbar.CircularProgress;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 支付宝支付：向服务器下单取得订单号，调起支付，支付成功后通知服务器，
 * 结果通过 activity 实现的 AlipayListener 在UI线程返回。
 */
public class Alipay {
	/** 支付成功 */
	private static final String PAY_SUCCESS = "9000";
	/** 用户取消 */
	private static final String PAY_CANCEL = "6001";

	public interface AlipayListener {
		void alipaySuccess(String totalAmount);

		void alipayFailure();

		void alipayCancle();
	}

	/**
	 * @param money       支付金额（元）
	 * @param type        1 充值钻石，2 打赏
	 * @param progress    调用方已显示的进度条，结束时隐藏
	 * @param plansinglId 打赏的方案ID，充值为空
	 */
	public static void gotoPay(final Activity activity, final String money, String type, final CircularProgress progress, String plansinglId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(activity, "userid"));
		param.put("MONEY", money);
		param.put("TYPE", type);
		param.put("PLANSINGL_ID", plansinglId);
		HttpClient.get(HttpURL.ORDER_NO_URL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				JSONObject object = JSON.parseObject(body);
				// Only a "00" reply carries an ORDERNUM; any other reply ends the flow as a
				// failure before the SDK is called.
				if ("00".equals(object.getString("code"))) {
					pay(activity, object.getString("ORDERNUM"), money, progress);
				} else {
					result(activity, progress, null, money);
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				result(activity, progress, null, money);
			}
		}, 0);
	}

	/** 支付在工作线程进行，结果回到UI线程 */
	private static void pay(final Activity activity, final String orderNo, final String money, final CircularProgress progress) {
		// payV2 blocks until the payment screen returns, so it can't run on the UI thread;
		// runOnUiThread brings the result back so the later steps touch views on the UI thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Map<String, String> payResult = new PayTask(activity)
						.payV2("out_trade_no=" + orderNo + "&total_amount=" + money, true);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						String status = payResult.get("resultStatus");
						if (PAY_SUCCESS.equals(status)) {
							notifyServer(activity, orderNo, money, progress);
						} else {
							result(activity, progress, status, money);
						}
					}
				});
			}
		}).start();
	}

	/** 支付成功后把订单告知服务器，服务器确认后才算成功 */
	private static void notifyServer(final Activity activity, String orderNo, final String money, final CircularProgress progress) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("ORDERNUM", orderNo);
		HttpClient.get(HttpURL.NOTIFY_URL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				boolean ok = "00".equals(JSON.parseObject(body).getString("code"));
				// Passing PAY_SUCCESS or null reuses result()'s mapping; null always lands in
				// alipayFailure.
				result(activity, progress, ok ? PAY_SUCCESS : null, money);
			}

			@Override
			public void onFailure(Request request, IOException e) {
				result(activity, progress, null, money);
			}
		}, 0);
	}

	private static void result(Activity activity, CircularProgress progress, String status, String money) {
		progress.setVisibility(View.GONE);
		// Throws ClassCastException unless the Activity implements AlipayListener; progress must
		// also be non-null.
		AlipayListener listener = (AlipayListener) activity;
		if (PAY_SUCCESS.equals(status)) {
			listener.alipaySuccess(money);
		} else if (PAY_CANCEL.equals(status)) {
			listener.alipayCancle();
		} else {
			listener.alipayFailure();
		}
	}
}
