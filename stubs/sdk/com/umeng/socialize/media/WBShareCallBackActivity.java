package com.umeng.socialize.media;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK's Weibo share callback screen (the Umeng SDK can't be had here):
 * a plain Activity, as no Weibo client ever calls back.
 */
public class WBShareCallBackActivity extends Activity {
}
