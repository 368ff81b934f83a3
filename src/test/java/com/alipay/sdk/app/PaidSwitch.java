package com.alipay.sdk.app;

/** Lets a test make the payment stand-in answer paid. */
public class PaidSwitch {
	public static void set(boolean paid) {
		PayTask.paid = paid;
	}
}
