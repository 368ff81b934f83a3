package com.dravebex.lottery.activity.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Adds nothing of its own; all callback handling is inherited from WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity{
}
