/*
 * Runs a settings menu with security settings, a share dialog, a market rating link, an about page
 * and logout. Each share_ method sends the same text, image, title and download link through the
 * Umeng share SDK to a different platform. A successful share, and a market visit made while
 * goldRewardTag is 1, request a gold reward from the server. A successful reward shows a dialog
 * that DelayCloseController closes after 3000 ms by messaging mHandler from its Timer thread.
 * Logout clears the saved login values, broadcasts "user.logout" and returns to the home screen.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.fragment.DialogfragmentRecom;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.util.Utils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class CPSetActivity extends CPBaseFragmentActivity implements View.OnClickListener, DialogfragmentRecom.DialogRecomInterface {

	RelativeLayout item1, item2, item3, item4;
	private String TAG = "CPSetActivity";
	private String goldstr = "";
	/**
	 * 1 until any gold reward succeeds, then 2; only the market link checks it, so after any
	 * reward, including one for sharing, a market visit earns none.
	 */
	private int goldRewardTag = 1;
	DialogfragmentRecom dialog_recom;
	TextView tv_withdraw;
	private ImageView iv_back;
	private AppContext app;
	/**
	 * Shared image, built from a drawable when the activity object is created.
	 */
	UMImage image = new UMImage(this, R.drawable.android_template);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		goldstr = getIntent().getStringExtra("goldnum");
		app = (AppContext) getApplication();
		initView();
		initListener();
	}

	private void initListener() {
		iv_back.setOnClickListener(this);
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
		item4.setOnClickListener(this);
		tv_withdraw.setOnClickListener(this);
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		item1 = (RelativeLayout) findViewById(R.id.item1);
		item2 = (RelativeLayout) findViewById(R.id.item2);
		item3 = (RelativeLayout) findViewById(R.id.item3);
		item4 = (RelativeLayout) findViewById(R.id.item4);
		tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_back:
				finish();
				break;

			case R.id.item1:
				Utils.startActivity(CPSetActivity.this, CPSafeSetActivity.class);
				break;

			case R.id.item2:
				dialog_recom = new DialogfragmentRecom();
				// This activity implements DialogfragmentRecom.DialogRecomInterface, whose share_
				// methods below handle the platform choices.
				dialog_recom.show(getFragmentManager(), "dialog_recom");
				break;

			case R.id.item3:
				try {
					// Opens this app's own page through a market: link; if no app handles it,
					// startActivity throws, the catch shows a toast and no reward is requested.
					String mAddress = "market://details?id=" + getPackageName();
					Intent marketIntent = new Intent(Intent.ACTION_VIEW);
					marketIntent.setData(Uri.parse(mAddress));
					startActivity(marketIntent);
					// Requests reward code "9" right after the market opens, only while
					// goldRewardTag is 1; it does not wait for a rating.
					if (goldRewardTag == 1) {
						getBankCardGoldData("9");
					}
				} catch (Exception e) {
					Toast.makeText(this, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();
					e.printStackTrace();
				}
				break;

			case R.id.item4:
				Intent intentreg = new Intent();
				intentreg.setClass(CPSetActivity.this, CPProtocolActivity.class);
				intentreg.putExtra("title", "关于我们");
				intentreg.putExtra("url", HttpURL.PROTOCOLURL + "4");
				startActivity(intentreg);
				break;

			case R.id.tv_withdraw:
				Utils.startActivity(CPSetActivity.this, CPHomeActivity.class);
				// Logout clears userid and phonelogin, sets gesturepwd to "off" and clears the
				// lock pattern, so the security screen shows the lock as off and asks for login
				// again.
				ToolUtils.SaveXmlData(CPSetActivity.this, "userid", "");
				ToolUtils.SaveXmlData(CPSetActivity.this, "gesturepwd", "off");
				ToolUtils.SaveXmlData(CPSetActivity.this, "phonelogin", "");
				// Broadcasts the action "user.logout" to any receivers registered for it.
				sendBroadcast(new Intent().setAction("user.logout"));
				app.getLockPatternUtils().clearLock();
				finish();
				break;

		}
	}

	@Override
	public void share_wx() {
		// Each share_ method builds the same content and differs only in the SHARE_MEDIA target;
		// results arrive at umShareListener.
		ShareAction shareAction = new ShareAction(this);
		shareAction.withText(getResources().getString(R.string.sharedesc));
		shareAction.withMedia(image);
		shareAction.withTitle(getResources().getString(R.string.sharetitle));
		shareAction.withTargetUrl(HttpURL.DWONLOADURL);
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
	}

	@Override
	public void share_wb() {
		ShareAction shareAction = new ShareAction(this);
		shareAction.withText(getResources().getString(R.string.sharedesc));
		shareAction.withMedia(image);
		shareAction.withTitle(getResources().getString(R.string.sharetitle));
		shareAction.withTargetUrl(HttpURL.DWONLOADURL);
		shareAction.setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener).share();
	}

	@Override
	public void share_qq() {
		ShareAction shareAction = new ShareAction(this);
		shareAction.withText(getResources().getString(R.string.sharedesc));
		shareAction.withMedia(image);
		shareAction.withTitle(getResources().getString(R.string.sharetitle));
		shareAction.withTargetUrl(HttpURL.DWONLOADURL);
		shareAction.setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).share();
	}

	@Override
	public void share_pyq() {
		ShareAction shareAction = new ShareAction(this);
		shareAction.withText(getResources().getString(R.string.sharedesc));
		shareAction.withMedia(image);
		shareAction.withTitle(getResources().getString(R.string.sharetitle));
		shareAction.withTargetUrl(HttpURL.DWONLOADURL);
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
	}

	@Override
	public void share_fz() {
		// The copy option puts the download link on the clipboard without the share SDK, so it
		// never reaches umShareListener and requests no reward.
		copyToClipBoard(HttpURL.DWONLOADURL);
		dialog_recom.dismiss();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipBoard(String copydata) {
		// Copies only on API 11 or later and only non-empty text; otherwise nothing happens and no
		// toast shows.
		if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) && (!TextUtils.isEmpty(copydata))) {
			ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			clipboard.setText(copydata);
			ToolUtils.ToastShort(CPSetActivity.this, "链接复制成功");
			Log.v(TAG + 146, "copydata:" + copydata);
		}
	}

	private final int CLOSE_ALERTDIALOG = 0;
	private final int CLOSE_SAMPLE_VIEW = 0;

	/**
	 * Asks the server to credit gold for an action code ("9" after the market link, "3" after a
	 * share) and the saved user id.
	 */
	private void getBankCardGoldData(String DESCSSUB) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(CPSetActivity.this, "userid"));
		param.put("DESCSSUB", DESCSSUB);
		HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				// The body is parsed into DataModel; a code other than "00" and a network failure
				// both pass without any message.
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);

				if ("00".equals(datamodel.getCode())) {
					DialogUtils.AlearGoldDialog(CPSetActivity.this, datamodel.getGOLD(), true);
					// A cancelled Timer takes no new tasks and a TimerTask cannot be scheduled
					// twice, so each reward cancels the old Timer and builds a new controller;
					// this also drops a close still pending from an earlier reward.
					delayCloseController.timer.cancel();
					delayCloseController = new DelayCloseController();
					delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
					delayCloseController.timer.schedule(delayCloseController, 3000);
					goldRewardTag = 2;
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {

			}
		}, 0);
	}

	/**
	 * One-shot task with its own Timer: run posts actionFlags to mHandler and then cancels the
	 * Timer.
	 */
	class DelayCloseController extends TimerTask {
		Timer timer = new Timer();
		private int actionFlags = 0;

		public void setCloseFlags(int flag) {
			actionFlags = flag;
		}

		@Override
		public void run() {
			Message messageFinish = new Message();
			messageFinish.what = actionFlags;
			mHandler.sendMessage(messageFinish);
			timer.cancel();
		}

	}

	private DelayCloseController delayCloseController = new DelayCloseController();

	@Override
	protected void onDestroy() {
		// Cancelling the current Timer discards a close that has not run yet.
		delayCloseController.timer.cancel();
		super.onDestroy();
	}

	// Closes the gold reward dialog
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs on the main thread, since the handler is created while the activity is
			// constructed; the Timer thread only sends the message.
			switch (msg.what) {
				case CLOSE_ALERTDIALOG:
					DialogUtils.dismissDialog();
					break;
			}

		}

	};

	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {

			Log.d("plat", "platform" + platform);

			// The platform's enum name picks the toast wording: WEIXIN_FAVORITE gets the
			// "collected" text and every other platform the "shared" text.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(CPSetActivity.this, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(CPSetActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}

			if (dialog_recom != null) {
				dialog_recom.dismiss();
			}
			// Every successful share requests reward "3", whatever goldRewardTag holds.
			getBankCardGoldData("3");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(CPSetActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
			if (t != null) {
				Log.d("throw", "throw:" + t.getMessage());
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(CPSetActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes activity results to UMShareAPI so the share SDK receives what platform apps
		// return.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
		Log.d("result360", "requestCode:" + requestCode);
		Log.d("result360", "resultCode:" + resultCode);
		Log.d("result360", "data:" + data);
	}
}
