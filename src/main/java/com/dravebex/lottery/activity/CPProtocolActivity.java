/*
 * Shows a titled page in a WebView. The "url" extra is either loaded as an agreement address or
 * rendered directly as HTML markup. When the title is "新手入门", the activity also requests a reward,
 * shows it in a dialog and dismisses that dialog 5 seconds later through DelayCloseController and
 * mHandler, leaving the page open. JavaScript, JS alerts and the "android" bridge are only set up
 * on the agreement-URL path, and the bridge additionally requires the host to match the app
 * server.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class CPProtocolActivity extends CPBaseFragmentActivity implements
		View.OnClickListener {

	private ImageView titleback;
	private TextView titlename;

	private WebView webView;
	
	private String mimeType = "text/html";
    private String encoding = "utf-8"; 
	/**
	 * weburl holds either an address or raw HTML, and onCreate decides which. goldnumstr is the
	 * fallback reward amount.
	 */
	private String titlenamestr,weburl,goldnumstr;

	/**
	 * Suppresses the lint warnings for enabling JavaScript and adding a JavaScript interface.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.protocollayout);

		// Must run before the title extras are applied, since it assigns titlename and webView.
		initView();
		
		titlenamestr = getIntent().getStringExtra("title");
		weburl = getIntent().getStringExtra("url");
		goldnumstr = getIntent().getStringExtra("goldnum");
		
		if (ToolUtils.notEmpty(titlenamestr)) {
			
			titlename.setText(titlenamestr);
			
			// Every creation of the activity with this title sends a reward request with code "1".
			if (titlenamestr.equals("新手入门")) {
				getBankCardGoldData("1");
			}
			
		}else {
			// Default title when no title extra is given.
			titlename.setText("协议");
		}
		
		if (ToolUtils.notEmpty(weburl)) {
			
			// Only strings containing this path are loaded as URLs. Anything else is rendered as
			// HTML, so for example "<p>hi</p>" appears as page content.
			if (weburl.contains("interface/agreement/getByType")) {
				webView.loadUrl(weburl);
				//设置接受js代码
				webView.getSettings().setJavaScriptEnabled(true);
				webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
				// The activity is exposed to page scripts under the name "android" only when
				// isAppServerUrl passes.
				if (isAppServerUrl(weburl)) {
					webView.addJavascriptInterface(this, "android");
				}
			     MyWebChromeClient myWebChromeClient = new MyWebChromeClient();
			     webView.setWebChromeClient(myWebChromeClient);
				
			}else {
				
				//显示提供的数据
				webView.loadDataWithBaseURL("about：blank", weburl, mimeType, encoding,  ""); 
			}
			
			
			
		}
		
	}

	/**
	 * True only for http or https, case-insensitive, whose host equals BASEURL's host ignoring
	 * case. A file: URL or a different host returns false.
	 */
	private boolean isAppServerUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& Uri.parse(HttpURL.BASEURL).getHost().equalsIgnoreCase(uri.getHost());
	}

	private void initView() {
		titleback = (ImageView) findViewById(R.id.titleback);
		titlename = (TextView) findViewById(R.id.titlename);
		titleback.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.protocolwebview);
	}

	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.titleback:
			finish();
			break;

		default:
			break;
		}
	}
	
	 /**
	  * Shows page alert() calls as a native dialog that cannot be cancelled. Returning true tells
	  * the WebView the alert is handled, and confirm() on OK releases the waiting script.
	  */
	 public class MyWebChromeClient extends WebChromeClient {  
		 
	        @Override  
	        public boolean onJsAlert(WebView view, String url, String message,  
	                JsResult jsResult) { 
	        	
	        	// A final copy so the anonymous click listener can capture it.
	        	final JsResult finalJsResult = jsResult;  
	            new AlertDialog.Builder(view.getContext())  
	                    .setMessage(message)  
	                    .setPositiveButton(android.R.string.ok,  
	                            new DialogInterface.OnClickListener() {  
	                                @Override  
	                                public void onClick(DialogInterface dialog, int which) {  
	                                    finalJsResult.confirm();  
	                                }  
	                            }).setCancelable(false).create().show();
	  
	            return true;  
	        }  
	   }  
	 
	 
	 
			/**
			 * Requests the reward for code descSub from ADDGOLDURL using the stored user id.
			 * Failures are ignored.
			 */
			private void  getBankCardGoldData(String descSub)//获取银行卡返回的数据
			{
				Map<String, String> param = new HashMap<String, String>();
				
			    param.put("USER_ID", ToolUtils.getXmlData(CPProtocolActivity.this, "userid"));
			    param.put("DESCSSUB", descSub);
			    String url = HttpURL.ADDGOLDURL;
			    HttpClient.get(url, param, new HttpResponseHandler(){
					@Override
					public void onSuccess(String body) {
						DataModel datamodel = GsonHelper.getDeserializer()
								.fromJson(body, DataModel.class);
						if ("00".equals(datamodel.getCode())) {
							if (ToolUtils.notEmpty(datamodel.getGOLD())) {
								
								DialogUtils.AlearGoldDialog(CPProtocolActivity.this, datamodel.getGOLD(), true);
							}else {
								DialogUtils.AlearGoldDialog(CPProtocolActivity.this, goldnumstr,true);
							}
						    // Unlike a finishing close, this only dismisses the dialog after 5000
						    // ms, and the page stays open.
						    delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
				        	delayCloseController.timer.schedule(delayCloseController,5000);
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {

					}
			 }, 0);
					
			}
			
			/**
			 * Matches the case in mHandler, so a scheduled close dismisses the dialog.
			 */
			private final int CLOSE_ALERTDIALOG = 0;
			private final int CLOSE_SAMPLE_VIEW = 0;
			
			private DelayCloseController delayCloseController = new DelayCloseController();

			@Override
			protected void onDestroy() {
				super.onDestroy();
				// Cancels a pending dialog close when the activity is destroyed.
				delayCloseController.timer.cancel();
			}
			
			/**
			 * 根据不同的消息来关闭不同的界面上的弹出框
			 */
			private Handler mHandler = new Handler(){
				@Override
				public void handleMessage(Message msg){
					// Runs on the thread that created the handler and dismisses the dialog only,
					// without finishing.
					switch(msg.what){
						case CLOSE_ALERTDIALOG:
							DialogUtils.dismissDialog();
							break;
						
						default:
							break;
					}
				}
			};
			
			/**
			 * @ClassName: DelayCloseController 
			 * @Description: 设置一个定时器，进行弹出框的延时关闭 
			 */
			class DelayCloseController extends TimerTask{
				/**
				 * The task runs on this Timer's background thread.
				 */
				Timer timer = new Timer();
				private int actionFlags = 0;
				
				public void setCloseFlags(int flag){
					this.actionFlags = flag;
				}
				
				@Override
				public void run() {
					// Posts the flag to mHandler so the dialog is dismissed off the Timer thread,
					// then stops the timer after one run.
					Message messageFinish = new Message();
					messageFinish.what = actionFlags;
					mHandler.sendMessage(messageFinish);
					timer.cancel();
				}
				
				

			}
}
