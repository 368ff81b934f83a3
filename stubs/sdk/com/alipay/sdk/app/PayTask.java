package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay payment SDK (it can't be had here): no payment service is reachable,
 * so every payment answers unpaid (resultStatus "4000").
 * Only a test may make it answer paid ("9000"): through the package-private field {@link #paid},
 * which only a class of the tests placed in this package (src/test/java/com/alipay/sdk/app) can set;
 * no class of the app lies in this package.
 */
public class PayTask {
	static volatile boolean paid;

	public PayTask(Activity activity) {
	}

	/** Pays the order described by orderInfo; the answer's "resultStatus" says whether it was paid. */
	public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "4000");
		result.put("result", paid ? orderInfo : "");
		result.put("memo", paid ? "" : "payment service not available");
		return result;
	}
}
