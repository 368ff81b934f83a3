package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's WeChat callback screen (the Umeng SDK can't be had here):
 * a plain Activity, as no WeChat client ever calls back.
 */
public class WXCallbackActivity extends Activity {
}
