package com.umeng.message;

/**
 * Stand-in for the Umeng push SDK's registration callback (the Umeng SDK can't be had here).
 */
public interface IUmengRegisterCallback {
	void onRegistered(String registrationId);
}
