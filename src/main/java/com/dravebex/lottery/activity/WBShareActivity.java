package com.dravebex.lottery.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/******
 * 处理微博分享结果回调。
 */

public class WBShareActivity extends WBShareCallBackActivity {

}
