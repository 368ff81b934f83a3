package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK's platform list (the Umeng SDK can't be had here):
 * the platforms that the app names.
 */
public enum SHARE_MEDIA {
	QQ, WEIXIN, SINA, WEIXIN_CIRCLE
}
