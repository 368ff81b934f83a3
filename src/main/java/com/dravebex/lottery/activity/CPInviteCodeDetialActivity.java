/*
 * Shows the user's invitation page in a WebView and shares an invite link to chat and social
 * platforms. onCreate sets the share title, text, link and a bundled image. It then loads the page
 * only when a user id is stored, and otherwise opens the login screen. The share_* methods
 * implement the share dialog's interface. A share that succeeds calls getBankCardGoldData. On a
 * "00" reply that shows a reward dialog and arms a DelayCloseController, which five seconds later
 * posts a message to mHandler to dismiss the dialog on the main thread.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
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

public class CPInviteCodeDetialActivity extends CPBaseFragmentActivity implements View.OnClickListener, DialogfragmentRecom.DialogRecomInterface{

	private String TAG = "CPInviteCodeDetialActivity";

	private ImageView back,imgCollect,imgShare;
	//分享到 DialogfragmentRecom
	DialogfragmentRecom dialog_recom;

	private WebView webView;	
	private String strurl;
	private String TITLEstr;
	private String CONTENTstr;
	private String URLstr;
	private String IMGstr;
	private String invitationcodestr;
	private int collectint = 1;
	private String collectstr = "";

	/**
	 * Image attached by share_wx, share_wb, share_qq and share_pyq; onCreate sets it to the
	 * bundled template drawable, and getSharedata or showShareDialog replace it with an image from
	 * IMGstr.
	 */
	private UMImage image;

    @SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitelayout);

		strurl = HttpURL.MYINVATIONURL;

		// If the launching intent has no such extra this is null, and the string concatenation
		// below then writes it as the text null in both URLs.
		invitationcodestr = getIntent().getStringExtra("invitationcode");
		
		initView();
		
		TITLEstr = getResources().getString(R.string.invitetitle);
		CONTENTstr = getResources().getString(R.string.invitedesc);
		// The shared link differs from the page loaded below only by the extra outer=1 parameter;
		// for example, code ABC gives the base URL followed by ?MYINVITECDOE=ABC&outer=1.
		URLstr = strurl+"?"+"MYINVITECDOE="+invitationcodestr+"&outer=1";
		image = new UMImage(CPInviteCodeDetialActivity.this, R.drawable.android_template);

		String useridstr = ToolUtils.getXmlData(this,"userid");
		// Without a stored user id the page is never loaded, and the login screen opens on top of
		// this activity, which stays in the back stack.
		if (ToolUtils.notEmpty(useridstr)){
            //WebView加载web资源
			webView.loadUrl(strurl+"?MYINVITECDOE="+invitationcodestr);
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			//覆盖WebView默认通过第三方或是系统浏览器打开网页的行为，使网页用WebView打开
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Loading the URL here and returning true keeps every link inside this WebView
					// instead of handing it to an external browser.
					view.loadUrl(url) ;//WebView加载web资源
                    return true;
                }
            });
		}else{
            //跳转到登入页面
			Intent intentlogin = new Intent();
			intentlogin.setClass(CPInviteCodeDetialActivity.this,CPLoginActivity.class);
			startActivity(intentlogin);
		}
	}

	private void initView(){
		back = (ImageView)findViewById(R.id.titleback);
		imgCollect = (ImageView)findViewById(R.id.img_collect);
		imgShare = (ImageView)findViewById(R.id.img_share);

		webView = (WebView)findViewById(R.id.invitewebview);
		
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
			// A new dialog is made on each tap, so dialog_recom is null until the first share tap;
			// share_fz and onError dismiss whichever instance it holds.
			dialog_recom = new DialogfragmentRecom();
			dialog_recom.show(getFragmentManager(), "dialog_recom");
			break;
		default:
			break;
		}
	}

    /**
     * Asks the server for share data for mcode. Only a "00" code switches the title and text to
     * the share strings, the link to the download URL and the image to the returned image URL. Any
     * other code shows the server's message as a toast.
     */
    private void getSharedata(String mcode){

		Map<String, String> param = new HashMap<String, String>();
		param.put("MCODE", mcode);

		String url = HttpURL.SHAREGETDATAURL;
		HttpClient.get(url, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String result) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(result, DataModel.class);
				if(datamodel.getCode().equals("00")){
					TITLEstr = getResources().getString(R.string.sharetitle);
					CONTENTstr = getResources().getString(R.string.sharedesc);
					URLstr = HttpURL.DWONLOADURL;
					IMGstr = datamodel.getIMG();
					image = new UMImage(CPInviteCodeDetialActivity.this, IMGstr);
					//music
				    UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
				    //设置音乐标题
				    music.setTitle("This is music title");
				    music.setThumb("http://www.umeng.com/images/pic/social/chart_1.png");
				    //设置音乐描述
				    music.setDescription("my description");
				     
				    //UMVideo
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

	private void showShareDialog() {
		image = new UMImage(CPInviteCodeDetialActivity.this, IMGstr);
	      //music
	    UMusic music = new UMusic("http://music.huoxing.com/upload/20130330/1364651263157_1085.mp3");
	    //设置音乐标题
	    music.setTitle("This is music title");
	    music.setThumb("http://www.umeng.com/images/pic/social/chart_1.png");
	    //设置音乐描述
	    music.setDescription("my description");
	     
	    //UMVideo
	    UMVideo video = new UMVideo("http://video.sina.com.cn/p/sports/cba/v/2013-10-22/144463050817.html");	
	    video.setThumb("http://www.adiumxtras.com/images/thumbs/dango_menu_bar_icon_set_11_19047_6240_thumb.png");
		String[] items = new String[] { "微信好友", "微信朋友圈", "QQ好友","新浪微博" };
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		};
		AlertDialog.Builder builder = new AlertDialog.Builder(CPInviteCodeDetialActivity.this);
		builder.setTitle("分享");
		builder.setItems(items, listener);
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	    // Forwards every activity result to the share API, so platform screens opened through
	    // ShareAction can report back to umShareListener.
	    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	    Log.d("result", "onActivityResult");
	}

	private UMShareListener umShareListener = new UMShareListener() {
	    @Override
	    public void onResult(SHARE_MEDIA platform) {
			// Checks the enum constant's name, so a favourite on that platform gets a "saved"
			// toast and every other platform a "shared" toast; both then claim the reward with
			// DESCSSUB 3.
			if (platform.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(CPInviteCodeDetialActivity.this,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(CPInviteCodeDetialActivity.this,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}
			//领取金额
			getBankCardGoldData("3");
	    }
		
	    @Override
	    public void onError(SHARE_MEDIA platform, Throwable t) {
	        if(t!=null){
	            Log.d("throw","throw:"+t.getMessage());
	        }
			// A failed share closes the share dialog, while onCancel leaves it open.
			dialog_recom.dismiss();
	    }

	    @Override
	    public void onCancel(SHARE_MEDIA platform) {
	    }
	};

	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
	    @Override
	    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

	        new ShareAction(CPInviteCodeDetialActivity.this).setPlatform(share_media)
	        .setCallback(umShareListener)
	            .withText("多平台分享")
	            .share();
	    }
	};

	@Override
	public void share_wx() {
		// Unlike the QQ, Weibo and Moments variants, this one sends text, image and link with no
		// title.
		new ShareAction(CPInviteCodeDetialActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
		.setCallback(umShareListener)
		.withText(CONTENTstr)
		.withMedia(image)
		.withTargetUrl(URLstr)
		.share();

	}

	@Override
	public void share_wb() {		
		new ShareAction(CPInviteCodeDetialActivity.this).setPlatform(SHARE_MEDIA.SINA)
		.setCallback(umShareListener)
		.withText(CONTENTstr)
		.withTitle(TITLEstr)
		.withMedia(image)
		.withTargetUrl(URLstr)
		.share();
	}

	@Override
	public void share_qq() {
		new ShareAction(CPInviteCodeDetialActivity.this).setPlatform(SHARE_MEDIA.QQ)
		.setCallback(umShareListener)
		.withTitle(TITLEstr)
		.withText(CONTENTstr)
		.withMedia(image)
		.withTargetUrl(URLstr)
		.share();

	}

	@Override
	public void share_pyq() {
		// Sends the same content as share_wb, built step by step, with platform and callback set
		// last, just before share().
		ShareAction shareAction = new ShareAction(CPInviteCodeDetialActivity.this);
		shareAction.withText(CONTENTstr);
		shareAction.withMedia(image);
		shareAction.withTitle(TITLEstr);
		shareAction.withTargetUrl(URLstr);
		shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
	}

	@Override
	public void share_fz() {
		// Copies the link instead of sending it. The dialog closes even when nothing was copied,
		// which happens below HONEYCOMB or when the link is empty.
		copyToClipBoard(URLstr);
		dialog_recom.dismiss();
	}

	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipBoard(String copydata) {
		int sdk = Build.VERSION.SDK_INT;
		// android.content.ClipboardManager is only available from API 11, which is why this
		// version check sits alongside the annotations.
		if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
			if (!TextUtils.isEmpty(copydata)) {
				ClipboardManager clipboard = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
				clipboard.setText(copydata);
			}
		}
	}

	//领取用户金额
	private void getBankCardGoldData(String DESCSSUB){
		// Sends the stored user id and the reason code. Only a "00" reply shows the gold dialog;
		// other codes are ignored without notice, and a network failure shows a toast.
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(CPInviteCodeDetialActivity.this, "userid"));
		param.put("DESCSSUB", DESCSSUB);
		HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String result) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(result, DataModel.class);

				// Comparing from the literal side gives false instead of a null pointer exception
				// when the response has no code.
				if ("00".equals(datamodel.getCode())) {
					DialogUtils.AlearGoldDialog(CPInviteCodeDetialActivity.this,datamodel.getGOLD(),true);
					// 一个TimerTask只能调度一次，每次领取都用新的
					delayCloseController.timer.cancel();
					delayCloseController = new DelayCloseController();
					delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
					delayCloseController.timer.schedule(delayCloseController, 5000);
				}
			}
			@Override
			public void onFailure(Request request, IOException ioException) {
				ToolUtils.ToastShort(CPInviteCodeDetialActivity.this, "网络连接失败");
			}
		}, 0);
	}

	/**
	 * The what code that mHandler treats as "close the reward dialog".
	 */
	private final int CLOSE_ALERTDIALOG = 0;
	private final int CLOSE_SAMPLE_VIEW = 0;
	/**
	 * This first instance is never scheduled; it exists so getBankCardGoldData and onDestroy can
	 * cancel its timer without a null check.
	 */
	private DelayCloseController delayCloseController = new DelayCloseController();
	/**
	 * Each instance owns its own Timer and is a single-use TimerTask. run executes on the timer's
	 * background thread, so it passes the close to mHandler instead of touching the dialog itself.
	 * It then cancels its timer so that thread ends.
	 */
	class DelayCloseController extends TimerTask {
		Timer timer = new Timer();
		private int actionFlags = 0;
		public void setCloseFlags(int flag){
			actionFlags = flag;
		}
		@Override
		public void run() {
			//Close alertdialog view ...
			Message messageFinish = new Message();
			messageFinish.what = actionFlags;
			mHandler.sendMessage(messageFinish);
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops a pending close, so no message is posted after the activity is gone.
		delayCloseController.timer.cancel();
	}

	/**
	 * Built during activity construction on the main thread, so dismissDialog runs on the UI
	 * thread even though the request comes from a Timer thread.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case CLOSE_ALERTDIALOG:
					DialogUtils.dismissDialog();
					break;
			}
		}
	};
}
