/*
 * Shows a web detail page for one match code taken from the intent, with native controls to
 * collect it and share it. Creation reads the stored "userid". With a user id it loads the page
 * with MCODE and USER_ID, asks the server whether the item is already collected, and fetches the
 * share title, text, link and image. Without one it opens login instead. The collect icon and
 * collectint are one shared state: clicks set it first, and server replies then confirm it or roll
 * it back. A finished share asks the server for gold and shows the result, and a timer closes that
 * dialog five seconds later through a main-thread Handler.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.fragment.DialogfragmentRecom;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * Implements DialogRecomInterface; its share_ methods below build shares from the fields
 * getSharedata fills, and those fields stay null until that request succeeds.
 */
public class CPGuessWinDetialActivity extends CPBaseFragmentActivity implements View.OnClickListener,DialogfragmentRecom.DialogRecomInterface{
	private String mcode;
	private ImageView back,imgCollect,imgShare;
	DialogfragmentRecom dialog_recom;
	private WebView webView;
	private String TAG = CPGuessWinDetialActivity.class.getSimpleName();
	private String strurl,TITLEstr,CONTENTstr,URLstr,IMGstr;
	/**
	 * 1 means not collected and 2 means collected. The value also picks the URL getBuyCollectdata
	 * calls, so it must be set before that call.
	 */
	private int collectint = 1;
	/**
	 * COLLECTION_ID from the last successful reply that carried one; the cancel request sends it
	 * back.
	 */
	private String collectstr = "";
	private UMImage image;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.guesswin);
		strurl = HttpURL.GUESSDETIALWEBURL;
		mcode = getIntent().getStringExtra("mcode");
		// initView must run first, because the collect callbacks and the WebView setup below use
		// the views it looks up.
		initView();
		if (ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))) {
			// collectint is still 1 here, so this goes to the status URL, and the reply sets the
			// icon to match the server.
			getBuyCollectdata("", mcode, true);
		}
		getSharedata(mcode);
		String useridstr = ToolUtils.getXmlData(this, "userid");
		if (ToolUtils.notEmpty(useridstr)) {
			// For mcode "A1" and user id "7" the request is strurl followed by
			// ?MCODE=A1&USER_ID=7.
			webView.loadUrl(strurl + "?MCODE=" + mcode + "&USER_ID="+useridstr);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {
				
				// Known page actions open native screens; any other link stays in the WebView
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					String[] urlString;
					Intent intentreward = new Intent();
					if(url.contains("reward/goInvoking?PLANSINGL_ID")){
						// For a URL ending in PLANSINGL_ID=42, index 1 of the split is "42", the
						// text between the first and any second '='.
						urlString = url.split("=");
						intentreward.setClass(CPGuessWinDetialActivity.this, CPDaShangActivity.class);
						intentreward.putExtra("plansinglid", urlString[1]);
						intentreward.putExtra("mcode", mcode);
						startActivity(intentreward);
					}else if(url.contains("interface/matchordersingl/goInvoking")){
						ActivityUtils.startActivity(CPGuessWinDetialActivity.this, CPMinePurchaseActivity.class);
					
					}else if(url.contains("interface/matchordercai/goInvoking")){
						intentreward.setClass(CPGuessWinDetialActivity.this, CPYoujiangDetail.class);
						intentreward.putExtra("mcode", mcode);
						startActivity(intentreward);
					}else{
						view.loadUrl(url);
					}
					// Returning true for every URL keeps the WebView from navigating by itself,
					// which is why the else branch loads the URL explicitly.
					return true;  
				}
			});
		}else{
			// The WebView stays empty here; onRestart rebuilds the activity once a user id exists.
			Intent intentlogin = new Intent();
			intentlogin.setClass(CPGuessWinDetialActivity.this, CPLoginActivity.class);
			startActivity(intentlogin);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// 未登录打开时页面没有加载，登录回来后重新打开
		if (webView.getUrl() == null && ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))) {
			recreate();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the current controller's Timer discards any pending dialog dismissal so it
		// cannot post after the activity is gone.
		delayCloseController.timer.cancel();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.titleback);
		imgCollect = (ImageView) findViewById(R.id.img_collect);
		imgShare = (ImageView) findViewById(R.id.img_share);
		webView = (WebView) findViewById(R.id.guesswinwebview);
		back.setOnClickListener(this);
		imgCollect.setOnClickListener(this);
		imgShare.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleback:
			finish();
			break;

		case R.id.img_share:
			dialog_recom = new DialogfragmentRecom();
			dialog_recom.show( getFragmentManager(), "dialog_recom");
			break;

		case R.id.img_collect:
			if(ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))){
				// The icon flips before the request so the UI responds at once. Setting collectint
				// to 2 first makes getBuyCollectdata choose the add URL rather than the status
				// URL, and onFailure undoes the flip.
				if (collectint == 1) {
					imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect2));
					collectint = 2;
					getBuyCollectdata("", mcode, true);
				}else if(collectint == 2){
					imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect));
					collectint = 1;
					// Cancelling needs the COLLECTION_ID kept from an earlier reply; the mcode is
					// not sent.
					getBuyCollectdata(collectstr, "", false);
				}
			}else{
				ActivityUtils.startActivity(this, CPLoginActivity.class);
			}
			break;
		default:
			break;
		}
	}
	
	private void getBuyCollectdata(String collectid,String mcode,final boolean collect){
		Map<String, String> param = new HashMap<String, String>();
		String url;
		if(collect){
			param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
			param.put("MCODE", mcode);
			// Example: at creation collectint is 1 and the status URL is used; after a click has
			// set it to 2, the add URL is used.
			if(collectint == 1){
				url = HttpURL.GUESSDETIALISCOLLECTURL;
			}else{
				url = HttpURL.GUESSDETIALOKCOLLECTURL;
			}
		}else{
			param.put("COLLECTION_ID", collectid);
			url = HttpURL.GUESSDETIALCANCLECOLLECTURL;
		}
		HttpClient.get(url, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				if(datamodel.getCode().equals("00")){
					// Every successful reply sets the state from COLLECTION_ID alone, whether it
					// answers a status, add or cancel request. A non-empty id means collected and
					// is kept for a later cancel; an empty one means not collected.
					if(ToolUtils.notEmpty(datamodel.getCOLLECTION_ID())){
						collectstr = datamodel.getCOLLECTION_ID();
						imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect2));
						collectint = 2;
					}else{
						imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect));
						collectint = 1;
					}
					
				}else{
					ToolUtils.ToastShort(CPGuessWinDetialActivity.this, datamodel.getMsg());
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
				ToolUtils.ToastShort(CPGuessWinDetialActivity.this, "网络连接失败");
				if (!collect) {// 取消收藏没有成功，仍是已收藏
					imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect2));
					collectint = 2;
				} else if (collectint == 2) {// 收藏没有成功
					imgCollect.setImageDrawable(getResources().getDrawable(R.mipmap.collect));
					collectint = 1;
				}
			}
		}, 0);
	}
	
	private void getSharedata(String mcode){
		Map<String, String> param = new HashMap<String, String>();
		param.put("MCODE", mcode);
		String url = HttpURL.SHAREGETDATAURL;
		HttpClient.get(url, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				// On a non-"00" code, or on a network failure, these fields keep their earlier
				// values, null if no fetch has succeeded.
				if(datamodel.getCode().equals("00")){
					TITLEstr = datamodel.getTITLE();
					CONTENTstr = datamodel.getCONTENT();
					URLstr = datamodel.getURL();
					IMGstr = datamodel.getIMG();
					image = new UMImage(CPGuessWinDetialActivity.this, IMGstr);
					UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
					music.setTitle("This is music title");
					music.setThumb("http://www.umeng.com/images/pic/social/chart_1.png");
					music.setDescription("my description");
					UMVideo video = new UMVideo("http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");
					video.setThumb("http://www.adiumxtras.com/images/thumbs/dango_menu_bar_icon_set_11_19047_6240_thumb.png");
				}else{
					ActivityUtils.toast(datamodel.getMsg());
					
				}
			}

			@Override
			public void onFailure(Request request, IOException e) {
			}
		}, 0);
	}
	
	private void showShareDialog(){
		image = new UMImage(this, IMGstr);
		
		UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
		music.setTitle("This is music title");
		music.setThumb("http://www.umeng.com/images/pic/social/chart_1.png");
		music.setDescription("my description");
		
		UMVideo video = new UMVideo("http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");
				video.setThumb("http://www.adiumxtras.com/images/thumbs/dango_menu_bar_icon_set_11_19047_6240_thumb.png");
		String[] items = new String[] { "微信好友", "微信朋友圈", "QQ好友","新浪微博"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("分享");
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				switch (which) {
				default:
					break;
				}
			}
		});
		builder.create().show();
	}
	
	 private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Both branches request the same reward with DESCSSUB "3"; only the toast text
            // differs.
            if (platform.name().equals("WEIXIN_FAVORITE")){

                Toast.makeText(CPGuessWinDetialActivity.this,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                getBankCardGoldData("3");
            }else{
            	 Toast.makeText(CPGuessWinDetialActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
            	 getBankCardGoldData("3");
            }
            // dialog_recom stays null until the share icon has been clicked, hence the check.
            if(dialog_recom != null){
            	dialog_recom.dismiss();
            }
        }
       @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CPGuessWinDetialActivity.this,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CPGuessWinDetialActivity.this,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
			new ShareAction(CPGuessWinDetialActivity.this).setPlatform(share_media)
			.setCallback(umShareListener)
			.withText("多平台分享")
			.share();
		}
	};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the share library can finish the platform's share flow and report
        // to umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }

	@Override
	public void share_wx() {
		// Uses the data fetched at creation; image is null if getSharedata has not yet succeeded.
		new ShareAction(CPGuessWinDetialActivity.this)
		.setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(umShareListener)
		.withText(CONTENTstr)
		.withMedia(image)
		.withText(TITLEstr)
		.withTargetUrl(URLstr)
		.share();
	}

	@Override
	public void share_wb() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
		.setCallback(umShareListener)
		.withText(CONTENTstr)
		.withTitle(TITLEstr)
		.withMedia(image)
		.withTargetUrl(URLstr)
		.share();
	}

	@Override
	public void share_qq() {
		new ShareAction(this).setPlatform(SHARE_MEDIA.QQ)
		.setCallback(umShareListener)
		.withTitle(TITLEstr)
		.withText(CONTENTstr)
		.withMedia(image)
		.withTargetUrl(URLstr)
		.share();
	}

	@Override
	public void share_pyq() {
		ShareAction shareAction = new ShareAction(this);
       // Same content as the other platforms, set step by step before the platform is chosen.
       shareAction.withText(CONTENTstr);
       shareAction.withMedia(image);
       shareAction.withTitle(TITLEstr);
       shareAction.withTargetUrl(URLstr);
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
		.setCallback(umShareListener)
		.share();

	}
	
	@Override
	public void share_fz() {
		// Copies the fetched share link, not the loaded page URL, and then closes the share
		// dialog.
		copyToClipBoard(URLstr);
		dialog_recom.dismiss();
	}
	
	@SuppressLint("NewApi") @TargetApi(Build.VERSION_CODES.HONEYCOMB)          
    private void copyToClipBoard(String copydata) {  
        // Below HONEYCOMB, or with an empty link, nothing is copied and no toast appears.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;  
        if (currentapiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {  
            if (!TextUtils.isEmpty(copydata)) {  
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);  
                clipboard.setText(copydata);  				
				ToolUtils.ToastShort(this, "链接复制成功");
                Log.v(TAG+146, "copydata:"+copydata);  
            }  
        }  
    }  
	
	private void getBankCardGoldData(String DESCSSUB) {
		Map<String, String> param = new HashMap<String, String>();
		// The user id is read again for each request, so it reflects the current login.
		param.put("USER_ID",ToolUtils.getXmlData(this,"userid"));
		param.put("DESCSSUB", DESCSSUB);
		HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				if("00".equals(datamodel.getCode())){
					DialogUtils.AlearGoldDialog(CPGuessWinDetialActivity.this, datamodel.getGOLD(),true);
					// A TimerTask runs at most once and a cancelled Timer accepts no new tasks, so
					// the old controller and its Timer are cancelled and a fresh one with its own
					// Timer is scheduled. A second reward within five seconds therefore restarts
					// the delay.
					if(delayCloseController.timer != null){
						if (delayCloseController != null){
							delayCloseController.cancel();
							delayCloseController.timer.cancel();
						}
						delayCloseController = new DelayCloseController();
						delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
						// The gold dialog closes 5000 ms after the most recent successful reward.
						delayCloseController.timer.schedule(delayCloseController, 5000);
					}	
				}
			}
			@Override
			public void onFailure(Request request, IOException e) {
			}
		}, 0);
	}
	
	private final int CLOSE_ALERTDIALOG = 0;
	private final int CLOSE_SAMPLE_VIEW = 0;
	private DelayCloseController delayCloseController = new DelayCloseController();
	/**
	 * Built during activity construction on the main thread, so handleMessage runs there. The
	 * timer thread posts here because the dialog has to be dismissed on the UI thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case CLOSE_ALERTDIALOG:
				DialogUtils.dismissDialog();
				break;
			default:
				break;
			}
		}
	};
	
	// Posts the stored flag to mHandler when the scheduled delay runs out
	class DelayCloseController extends TimerTask{
		/**
		 * Each controller owns its Timer, and that Timer's background thread runs this task.
		 */
		Timer timer = new Timer();
		private int actionFlags = 0;
		/**
		 * The stored flag becomes the message's what value, which picks the case in mHandler.
		 */
		public void setCloseFlags(int flag){
			actionFlags = flag;
		}
		@Override
		public void run(){
			Message messageFinish = new Message();
			messageFinish.what = actionFlags;
			mHandler.sendMessage(messageFinish);
			// After this single run nothing else is scheduled, so cancelling the Timer ends its
			// thread.
			timer.cancel();
		}
	}
}
