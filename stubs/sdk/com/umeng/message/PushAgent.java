package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK's agent (the Umeng SDK can't be had here): no push service
 * is reachable, so it registers nothing: isRegistered() stays false, the registration id empty,
 * and the register callback is never called.
 */
public class PushAgent {
	private static final PushAgent INSTANCE = new PushAgent();
	private boolean enabled;

	public static PushAgent getInstance(Context context) {
		return INSTANCE;
	}

	public void setDebugMode(boolean debug) {
	}

	public void setNotificationPlaySound(int mode) {
	}

	public void onAppStart() {
	}

	public void enable(IUmengRegisterCallback callback) {
		enabled = true;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public boolean isRegistered() {
		return false;
	}

	public String getRegistrationId() {
		return "";
	}
}
