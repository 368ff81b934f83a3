/*
 * Lets the user send feedback or edit one profile field, where the "title" intent extra picks
 * which field and how the screen looks. onCreate reads the extras, binds the views, sets hints and
 * visibility, and sets addgoldint when an empty phone, WeChat or Alipay field is being added. The
 * commit tap maps the title to a server key, and getPersondata posts it with handler as the
 * callback. On a "00" reply, handler either finishes the activity or calls getBankCardGoldData.
 * That call shows a reward dialog and schedules DelayCloseController, which after 5 seconds posts
 * CLOSE_ALERTDIALOG to mHandler to dismiss the dialog and finish.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class CPPersonAdviceActivity extends CPBaseFragmentActivity implements
		View.OnClickListener {
	ImageView iv_back;
	TextView tv_commit;


 private TextView title;
 private RelativeLayout customerservicelayout;
 private RelativeLayout rechargelayout;
 private EditText edittext;
 
 /**
  * titleString drives every branch in onCreate and onClick. contentstr is an existing value used
  * to prefill the field, and edittextstr is re-read from the field on each click.
  */
 private String titleString,contentstr,edittextstr;
 private String userid;
 private String TAG = "CPPersonAdviceActivity";
 
 /**
  * 0 means no reward. 4, 6 or 7 is set only when no existing content was passed, and it is later
  * sent as the DESCSSUB string, for example 6 becomes "6".
  */
 private int addgoldint = 0;
 
 /**
  * Fallback gold amount shown in the reward dialog when the server reply carries no GOLD value.
  */
 private String goldstr = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personadvice);
		
		titleString = getIntent().getStringExtra("title");
		contentstr = getIntent().getStringExtra("content");
		goldstr = getIntent().getStringExtra("goldnum");
		userid = ToolUtils.getXmlData(this, "userid");
		
		
		// initView must run before initListener and before title.setText, because it assigns the
		// view fields they use.
		initView();
		initListener();
		
		title.setText(titleString);
		
		// With prefilled content, addgoldint stays 0, so a successful edit just finishes. For
		// example, "修改微信" with content goes straight to finish() on "00".
		if (ToolUtils.notEmpty(contentstr)) {
			edittext.setText(contentstr);
			if (titleString.equals("意见反馈")) {
				customerservicelayout.setVisibility(View.VISIBLE);
			}else {
				customerservicelayout.setVisibility(View.GONE);
				
				if (titleString.equals("修改微信")) {

					rechargelayout.setVisibility(View.VISIBLE);
					
					
				}else if (titleString.equals("修改支付宝")) {
					
					rechargelayout.setVisibility(View.VISIBLE);
				}
			}
			
		}else {
			// With no content, the hint shows the title. For WeChat and Alipay only the visible
			// title switches to the add wording, while titleString is unchanged, so onClick still
			// maps to WX or ZFB.
			if (ToolUtils.notEmpty(titleString)) {
				if (titleString.equals("意见反馈")) {
					edittext.setHint("您的意见是我们最大的动力，请留下你的宝贵建议！");
					customerservicelayout.setVisibility(View.VISIBLE);
				}else {
					edittext.setHint(titleString);
					customerservicelayout.setVisibility(View.GONE);
					
					if (titleString.equals("修改手机号")) {
						// Traced: a "00" reply then calls getBankCardGoldData("4") instead of
						// finishing.
						addgoldint = 4;
						
					}else if (titleString.equals("修改微信")) {
						title.setText("添加微信");
						edittext.setHint("添加微信");
						rechargelayout.setVisibility(View.VISIBLE);
						
						
						addgoldint = 6;
						
						rechargelayout.setVisibility(View.VISIBLE);
					}else if (titleString.equals("修改支付宝")) {
						title.setText("添加支付宝");
						edittext.setHint("添加支付宝");
						
						addgoldint = 7;
						
						rechargelayout.setVisibility(View.VISIBLE);
					}
				}
				
			}
			
		}
	}
	private void initListener() {
		iv_back.setOnClickListener(this);
		tv_commit.setOnClickListener(this);
	}

	private void initView() {
		title = (TextView) findViewById(R.id.title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_commit = (TextView) findViewById(R.id.tv_commit);
		edittext = (EditText) findViewById(R.id.adviceeditetext);
		customerservicelayout = (RelativeLayout) findViewById(R.id.customerservicelayout);
		
		rechargelayout = (RelativeLayout) findViewById(R.id.rechargelayout);
	}

	public void onClick(View v) {
		// The text is trimmed first, so whitespace-only input counts as empty and triggers the
		// "请填写内容再提交" toast.
		edittextstr = edittext.getText().toString().trim();
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_commit:
			// A non-empty title that matches none of the six strings sends nothing and shows no
			// toast.
			if (ToolUtils.notEmpty(titleString)&&ToolUtils.notEmpty(edittextstr)) {
				
				if (titleString.equals("意见反馈")) {
					getPersondata(userid,edittextstr,"CONTENT");
				}else if (titleString.equals("修改姓名")) {
					getPersondata(userid,edittextstr,"USERNAME");
				}else if (titleString.equals("修改签名")) {
					getPersondata(userid,edittextstr,"BZ");
				}else if (titleString.equals("修改手机号")) {
					getPersondata(userid,edittextstr,"PHONE");
				}else if (titleString.equals("修改微信")) {
					getPersondata(userid,edittextstr,"WX");
				}else if (titleString.equals("修改支付宝")) {
					getPersondata(userid,edittextstr,"ZFB");
				}
			}else {
				Log.v(TAG, "获取的的title是空的");
				ToolUtils.ToastShort(this, "请填写内容再提交");
			}
			
			break;

		default:
			break;
		}
	}
	
	/**
	 * USER_ID：用户ID USERNAME：姓名 BZ：个人签名 PHONE：手机形
	 * 
	 * @param userid
	 * @param strnamevaluel
	 * @param strnamekey
	 */
	private void getPersondata(String userid, String strnamevaluel,
			String strnamekey) {
		// The map holds USER_ID plus at most one field, because the key checks are mutually
		// exclusive string matches.
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		if ("USERNAME".equals(strnamekey)) {
			param.put("USERNAME", strnamevaluel);
		}
		if ("BZ".equals(strnamekey)) {
			param.put("BZ", strnamevaluel);
		}
		if ("PHONE".equals(strnamekey)) {
			param.put("PHONE", strnamevaluel);
		}
		if ("WX".equals(strnamekey)) {
			param.put("WX", strnamevaluel);
		}
		if ("ZFB".equals(strnamekey)) {
			param.put("ZFB", strnamevaluel);
		}

		if ("BANKCARD".equals(strnamekey)) {
			param.put("BANKCARD", strnamevaluel);
		}

		// Feedback goes to ADVICEURL and every other key to EDITPERSONURL. Both replies arrive in
		// handler with what 0.
		if ("CONTENT".equals(strnamekey)) {
			param.put("CONTENT", strnamevaluel);
			String url = HttpURL.ADVICEURL;
			HttpClient.postParams(url, param, handler, 0);
		}else {
			String url = HttpURL.EDITPERSONURL;
			HttpClient.postParams(url, param, handler, 0);
		}
		

	}
	
	/**
	 * Receives the response body as a String in msg.obj. Only what 0 is handled, matching the tag
	 * passed to postParams.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String result = (String) msg.obj;
			switch (msg.what) {
			case 0:
				try {
					// A null or empty body is ignored with no toast. A body without "code" or
					// "msg" throws JSONException, which is caught and printed.
					if (ToolUtils.notEmpty(result)) {
						JSONObject bean = new JSONObject(result);
						String code = bean.getString("code");
						String message = bean.getString("msg");
						// The toast below shows the server message whatever the code is. On "00"
						// with a reward code, the activity stays open until the delayed close.
						if (code.equals("00")) {
							if (addgoldint==4||addgoldint==6||addgoldint==7) {
								getBankCardGoldData(addgoldint+"");
							}else {
								finish();
							}
							
						}
						ToolUtils.ToastShort(CPPersonAdviceActivity.this, message);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};
	
	
	
	
	
	
	/**
	 * Message code shared by DelayCloseController's flag and mHandler's switch.
	 */
	private final int CLOSE_ALERTDIALOG = 0;
	
	/**
	 * One instance per activity, and its Timer is created together with it.
	 */
	private DelayCloseController delayCloseController = new DelayCloseController();
	
	/**
	 * 根据不同的消息来关闭不同的界面上的弹出框
	 */
	private Handler mHandler = new Handler(){
		// Closes the reward dialog and then the activity. It runs on the thread that created the
		// handler, not on the Timer thread.
		@Override
		public void handleMessage(Message msg){
			switch(msg.what){
				case CLOSE_ALERTDIALOG:
					DialogUtils.dismissDialog();
					finish();
					break;
				default:
					break;
			}
		}
	};
	
	/**
	 * @ClassName: DelayCloseController 
	 * @Description: 设置一个定时器，进行Activity的延时关闭 
	 */
	class DelayCloseController extends TimerTask{
		/**
		 * Timer runs the task on its own background thread, which is why run only posts a message.
		 */
		Timer timer = new Timer();
		private int actionFlags = 0;
		
		/**
		 * Must be set before scheduling, since run copies actionFlags into the message's what.
		 */
		public void setCloseFlags(int flag){
			this.actionFlags = flag;
		}
		
		@Override
		public void run() {
			// Hands the close request to mHandler so the dialog is touched off the Timer thread.
			// It then cancels the timer after this single firing.
			Message messageFinish = new Message();
			messageFinish.what = actionFlags;
			mHandler.sendMessage(messageFinish);
			timer.cancel();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any pending close so it cannot fire after the activity is destroyed.
		delayCloseController.timer.cancel();
	}
	
	/**
	 * GETs ADDGOLDURL with the stored user id and the reward code. The result is handled in the
	 * callback below.
	 */
	private void  getBankCardGoldData(String descSub)//获取银行卡返回的数据
	{
		Map<String, String> param = new HashMap<String, String>();
		
	    param.put("USER_ID", ToolUtils.getXmlData(CPPersonAdviceActivity.this, "userid"));
	    param.put("DESCSSUB", descSub);
	    String url = HttpURL.ADDGOLDURL;
	    HttpClient.get(url, param, new HttpResponseHandler(){
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer()
						.fromJson(body, DataModel.class);
				// Only a "00" reply shows the dialog. The server's GOLD is preferred, otherwise
				// goldstr from the intent is shown.
				if ("00".equals(datamodel.getCode())) {
					if (ToolUtils.notEmpty(datamodel.getGOLD())) {
						
						DialogUtils.AlearGoldDialog(CPPersonAdviceActivity.this, datamodel.getGOLD(), true);
					}else {
						DialogUtils.AlearGoldDialog(CPPersonAdviceActivity.this, goldstr, true);
					}
				 delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
				 // The close fires 5000 ms after the dialog is shown.
				 delayCloseController.timer.schedule(delayCloseController, 5000);
				}
			}

			// On failure nothing is shown, and the activity stays open because handler did not
			// finish it.
			@Override
			public void onFailure(Request request, IOException e) {

			}
	 }, 0);
			
	}
	
	
	
	
	
}
