/*
 * Activity that receives WeChat callbacks, with all behaviour inherited from WXCallbackActivity.
 */
package com.dravebex.lottery.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{
}
