/*
 * Shows the signed-in user's profile (avatar, name, sex, signature, phone, WeChat, Alipay, bank
 * card) and sends edits to the server. onCreate fills the views from a serialized model in the
 * intent if one is given, and onResume fetches the profile again every time the screen returns.
 * Name, signature, WeChat and Alipay are edited in CPPersonAdviceActivity. Sex and avatar replies
 * come back through mhandler, and bank card and phone are edited in dialog fragments that call
 * back into this activity. When a bank card or phone is bound while the cached value is empty, a
 * gold reward is requested and its dialog is closed after five seconds by DelayCloseController
 * through mHandler.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPersonModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.fragment.DialogfragmentBankCard;
import com.dravebex.lottery.fragment.DialogfragmentUpdatePhone;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.interface_.DialogItemSelectListener;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.AnimateFirstDisplayListener;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.FileUtils;
import com.dravebex.lottery.util.ImageUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.CountDownButton;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

import org.json.JSONObject;

public class CPMyData extends FragmentActivity implements View.OnClickListener,
		DialogfragmentBankCard.DialogBankInterface, DialogfragmentUpdatePhone.DialogfragmentUpdatePhoneInterface {
	ImageView iv_back;
	/**
	 * From onClick, the rows are: rl1 avatar, rl2 name, rl3 sex, rl4 signature, rl5 phone, rl6
	 * WeChat, rl7 Alipay, rl8 bank card.
	 */
	RelativeLayout rl1,rl2,rl3,rl4,rl5,rl6,rl7,rl8;
	private ImageView personimg;
	private TextView nickname;
	private TextView personsex;
	private TextView signgraph;
	private TextView phonenum;
	private TextView wechatnum;
	private TextView alipaynum;
	private TextView personbanknum;
	
	/**
	 * Set in onActivityResult from the camera path or the gallery URI, then read by the upload
	 * thread that handler case 1 starts.
	 */
	private String filePath;
	private CPPersonModel cppmodel;
	/**
	 * getPersonSexData sets this to 2, and mhandler case 0 changes the sex label only when it is
	 * 2.
	 */
	private int modfyFlag = 0;
	/**
	 * Chosen before the camera is launched; on RESULT_OK the result code copies this path instead
	 * of reading it from the returned intent.
	 */
	private String cameraImagePath;
	/**
	 * Request codes for startActivityForResult, told apart again in onActivityResult.
	 */
	private final static int GETPICFROM_CAMERA = 0;
	private final static int GETPICFROM_GALLERY = 1;
	/**
	 * Label to show once the server accepts the sex change; it is set when the user picks an item
	 * in the sex dialog.
	 */
	private String sexTemp = "男";
	/**
	 * Filled by getPersondata; an empty cardstr at bank-card save time means a first binding,
	 * which earns the reward with code "5".
	 */
	private String wechatstr,alipaystr,cardstr,cardnamestr,cardgroupstr;
	/**
	 * From the "goldnum" intent extra; it is forwarded to the WeChat and Alipay editors and is the
	 * fallback amount in the reward dialog when the reply has no GOLD.
	 */
	private String goldstr="";
	private String phonestr="";//保存当前手机号码，用以判断是否获取红利
	/**
	 * Handed over by the phone dialog in sendphone so that getverfity's success callback can start
	 * its countdown.
	 */
	private CountDownButton btn_getcode;
	/**
	 * A new instance is made on each rl8 click; handler case 0 dismisses it after a successful
	 * save.
	 */
	DialogfragmentBankCard dialog_bankcard;
    private DialogfragmentUpdatePhone dialog_updatephone;
	/**
	 * Handles the reply to the sex change (what 0) and to the avatar upload (what 1); msg.obj is
	 * read as a JSON string, and any parse error is printed and dropped.
	 */
	@SuppressLint("HandlerLeak")
	Handler mhandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String str = (String) msg.obj;
			switch (msg.what) {
			case 0: // 性别修改
				try {
					if (ToolUtils.notEmpty(str)) {
						JSONObject bean = new JSONObject(str);
						String code = bean.getString("code");
						bean.getString("msg");
						// "00" is the success code in every reply this activity checks.
						if (code.equals("00")) {
							DialogUtils.dismissDialog();
							if (modfyFlag == 2) {
								ActivityUtils.toast("修改成功");
								personsex.setText(sexTemp);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1: // 修改头像
				try {
					if (ToolUtils.notEmpty(str)) {
						JSONObject bean = new JSONObject(str);
						String code = bean.getString("code");
						String message = bean.getString("msg");
						String imageurl = bean.getString("PHOTO");
						if (code.equals("00")) {
							DialogUtils.dismissDialog();
							ToolUtils.showImage(imageurl, personimg);
						}
						// The server message is toasted whether or not the code is "00".
						ToolUtils.ToastShort(CPMyData.this, message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}
		};
	};
	/**
	 * what 0 carries the bank-card save reply; what 1 starts the avatar upload on a worker thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:

				String str = (String) msg.obj;

				try {
					if (ToolUtils.notEmpty(str)) {
						DataModel data = GsonHelper.getDeserializer().fromJson(
								str, DataModel.class);
						if(data.getCode().equals("00")){
							dialog_bankcard.dismiss();
							// cardstr still holds the value from the last profile fetch, so a
							// reward is requested only when no card was bound before.
							if(ToolUtils.isEmpty(cardstr)){
								getBankCardGoldData("5");
							}
						}
						ToolUtils.ToastShort(CPMyData.this, data.getMsg());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				new Thread() {
					@Override
					public void run() {
						// Gives this worker thread a Looper, which Android needs for creating a
						// Handler or Toast off the main thread.
						Looper.prepare();
						if (ToolUtils.notEmpty(filePath)) {
							uploadpic(filePath, ToolUtils.getXmlData(
									CPMyData.this, "userid"));
						} else {
							ToolUtils.ToastShort(CPMyData.this, "相机拍照失败");
						}
						Looper.myLooper().quit(); // the upload answers on the main thread: the loop returns at once and the thread ends
						Looper.loop();
					}
				}.start();

				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finds dialogs that the fragment managers restored after re-creation, by the same tags
		// used in onClick; each lookup uses the same manager its show call uses.
		dialog_bankcard = (DialogfragmentBankCard) getFragmentManager().findFragmentByTag("dialog_bankcard");
		dialog_updatephone = (DialogfragmentUpdatePhone) getSupportFragmentManager().findFragmentByTag("dialog_updatephone");
		// requestWindowFeature must be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mydata);
		cppmodel = (CPPersonModel) getIntent().getSerializableExtra(
				"cppersonmodel");
		goldstr = getIntent().getStringExtra("goldnum");
		initView();
		initListener();
		// The model from the intent fills the views at once. onResume runs after onCreate and
		// fetches anyway, so server data replaces these values when it arrives.
		if (cppmodel != null) {
			if (ToolUtils.notEmpty(cppmodel.getPHOTO())) {
				ToolUtils.showImage(cppmodel.getPHOTO(), personimg);
			}
			nickname.setText(cppmodel.getNAME());
			// SEX "1" and "2" map to the two labels; any other value leaves the label unchanged.
			if ("1".equals(cppmodel.getSEX())) {
				personsex.setText("男");
			} else if ("2".equals(cppmodel.getSEX())) {
				personsex.setText("女");
			}
			if (ToolUtils.notEmpty(cppmodel.getBZ())) {
				signgraph.setText(cppmodel.getBZ());
			}
			if (ToolUtils.notEmpty(cppmodel.getPHONE())) {
				phonenum.setText(cppmodel.getPHONE());
				phonestr = cppmodel.getPHONE();
			}
			if (ToolUtils.notEmpty(cppmodel.getWX())) {
				wechatnum.setText(cppmodel.getWX());
			}
			if (ToolUtils.notEmpty(cppmodel.getZFB())) {
				alipaynum.setText(cppmodel.getZFB());
			}
			if (ToolUtils.notEmpty(cppmodel.getBANKCARD())) {
				personbanknum.setText(cppmodel.getBANKCARD());
			}
		} else {
			getPersondata(ToolUtils.getXmlData(CPMyData.this,
					"userid"));
		}
	}

	private void initListener() {
		iv_back.setOnClickListener(this);
		rl1.setOnClickListener(this);
		rl2.setOnClickListener(this);
		rl3.setOnClickListener(this);
		rl4.setOnClickListener(this);
		rl5.setOnClickListener(this);
		rl6.setOnClickListener(this);
		rl7.setOnClickListener(this);
		rl8.setOnClickListener(this);
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		rl1 = (RelativeLayout) findViewById(R.id.rl1);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		rl3 = (RelativeLayout) findViewById(R.id.rl3);
		rl4 = (RelativeLayout) findViewById(R.id.rl4);
		rl5 = (RelativeLayout) findViewById(R.id.rl5);
		rl6 = (RelativeLayout) findViewById(R.id.rl6);
		rl7 = (RelativeLayout) findViewById(R.id.rl7);
		rl8 = (RelativeLayout) findViewById(R.id.rl8);
		
		personimg = (ImageView) findViewById(R.id.personimg);
		nickname = (TextView) findViewById(R.id.nickname);
		personsex = (TextView) findViewById(R.id.personsex);
		signgraph = (TextView) findViewById(R.id.signgraph);
		phonenum = (TextView) findViewById(R.id.phonenum);
		wechatnum = (TextView) findViewById(R.id.wechatnum);
		alipaynum = (TextView) findViewById(R.id.alipaynum);
		personbanknum = (TextView) findViewById(R.id.personbanknum);
	}

	/**
	 * iname is built on every click but used only by rl2, rl4, rl6 and rl7, which pass a title
	 * and, when not empty, the current text as "content".
	 */
	@Override
	public void onClick(View v) {
		Intent iname = new Intent();
		iname.setClass(this, CPPersonAdviceActivity.class);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.rl1:
			DialogUtils.alertItemDialog(CPMyData.this, "选择头像", "相机", "图库",
					new DialogItemSelectListener() {

						@Override
						public void onItemOneClick() {
							// The camera writes to this file through pathUri; onActivityResult
							// then picks the path up from cameraImagePath.
							cameraImagePath = FileUtils.getImagePath();
							Uri pathUri = Uri.fromFile(new File(
									cameraImagePath));
							Intent intent = ImageUtils
									.openCamera(pathUri);
							startActivityForResult(intent, GETPICFROM_CAMERA);
							DialogUtils.dismissDialog();
						}

						@Override
						public void onItemTwoClick() {
							Intent intent = ImageUtils
									.openGallery();
							startActivityForResult(intent, GETPICFROM_GALLERY);
							DialogUtils.dismissDialog();
						}
					});
			break;
		case R.id.rl2:
			iname.putExtra("title", "修改姓名");
			String nicknamestr = nickname.getText().toString().trim();
			if (ToolUtils.notEmpty(nicknamestr)) {
				iname.putExtra("content", nicknamestr);
			}
			startActivity(iname);
			break;
		case R.id.rl3:
			DialogUtils.alertItemDialog(CPMyData.this, "选择性别", "男", "女",
					new DialogItemSelectListener() {

						@Override
						public void onItemOneClick() {
							// The server receives code "1" or "2", and sexTemp holds the matching
							// label for mhandler to show on success.
							getPersonSexData(ToolUtils.getXmlData(
									CPMyData.this, "userid"), "1");
							sexTemp = "男";
						}

						@Override
						public void onItemTwoClick() {
							getPersonSexData(ToolUtils.getXmlData(
									CPMyData.this, "userid"), "2");
							sexTemp = "女";
						}
					});
			break;
		case R.id.rl4:
			iname.putExtra("title", "修改签名");
			String signgraphstr = signgraph.getText().toString().trim();
			if (ToolUtils.notEmpty(signgraphstr)) {
				iname.putExtra("content", signgraphstr);
			}
			startActivity(iname);
			break;
		case R.id.rl5:
	        // The dialog reports back through sendphone (request a code) and sendPhone (submit the
	        // change).
	        dialog_updatephone = new DialogfragmentUpdatePhone("");
		    dialog_updatephone.show(getSupportFragmentManager(), "dialog_updatephone");
			break;
		case R.id.rl6:
			iname.putExtra("title", "修改微信");
			String wechatstr = wechatnum.getText().toString().trim();
			if (ToolUtils.notEmpty(wechatstr)) {
				iname.putExtra("content", wechatstr);
			}
			iname.putExtra("goldnum", goldstr);
			startActivity(iname);
			break;
		case R.id.rl7:
			iname.putExtra("title", "修改支付宝");
			String alipaystr = alipaynum.getText().toString().trim();
			if (ToolUtils.notEmpty(alipaystr)) {
				iname.putExtra("content", alipaystr);
			}
			iname.putExtra("goldnum", goldstr);
			startActivity(iname);
			break;
		case R.id.rl8:
			// Prefilled from the last fetch; these fields stay null until getPersondata has
			// succeeded. The dialog answers through send.
			dialog_bankcard = new DialogfragmentBankCard(cardnamestr, cardgroupstr, cardstr);
		    dialog_bankcard.show(getFragmentManager(), "dialog_bankcard");
			break;
		
		}
	}

	// 获取个人中心数据
	private void getPersondata(String userid) {
		// fastjson pulls the "USER" object out of the reply and serializes it again so Gson can
		// map it onto CPPersonModel; cppmodel is replaced even when the code is not "00".
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		HttpClient.get(HttpURL.PESONDATAURL, param,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(String body) {
						com.alibaba.fastjson.JSONObject object = JSON.parseObject(body);
						String code = object.getString("code");
						String mssage = object.getString("msg");
						com.alibaba.fastjson.JSONObject userobj = object.getJSONObject("USER");
						String strobj = com.alibaba.fastjson.JSONObject.toJSONString(userobj);
						cppmodel = GsonHelper.getDeserializer().fromJson(
								strobj, CPPersonModel.class);
						if ("00".equals(code)) {
							if (ToolUtils.notEmpty(cppmodel.getPHOTO())) {
								ToolUtils.showImage(cppmodel.getPHOTO(),
										personimg);
							}
							nickname.setText(cppmodel.getUSERNAME());
							if ("1".equals(cppmodel.getSEX())) {
								personsex.setText("男");
							} else if ("2".equals(cppmodel.getSEX())) {
								personsex.setText("女");
							}
							signgraph.setText(cppmodel.getBZ());
							phonenum.setText(cppmodel.getPHONE());
							// phonestr and the card strings cached here decide later whether a
							// binding is the first one and earns a reward.
							phonestr = cppmodel.getPHONE();
							wechatstr = cppmodel.getWX();
							wechatnum.setText(wechatstr);
							alipaystr = cppmodel.getZFB();
							alipaynum.setText(alipaystr);
							cardstr = cppmodel.getBANKCARD();
							personbanknum.setText(cardstr);
							cardnamestr = cppmodel.getBANKCARDNAME();
							cardgroupstr = cppmodel.getBANKCARDGROUP();
						} else {
							ToolUtils.ToastShort(CPMyData.this, mssage);
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {

					}
				}, 0);
	}

	// 上传头像
	private void uploadpic(String filePathone, String loginid) {
		// The user id comes from stored data, and mhandler with 1 is passed so that mhandler case
		// 1 can parse the PHOTO reply.
		String url = HttpURL.EDITPERHEADURL;
		HttpClient.postuploadpic(url,
				ToolUtils.getXmlData(CPMyData.this, "userid"), filePathone,
				mhandler, 1);

	}

	/*
	 * 修改性别
	 */
	private void getPersonSexData(String userid, String strnamevaluel) {
		// Set before the request so that mhandler case 0 accepts the reply.
		modfyFlag = 2;
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		param.put("SEX", strnamevaluel);
		HttpClient.postParams(HttpURL.EDITPERSONURL, param,
				mhandler, 0);
	}
	

	@Override
	public void sendphone(String phone, CountDownButton btn_getcode) {
		// The button is stored before the request so the success callback can reach it.
		this.btn_getcode = btn_getcode;
		getverfity(phone);
	}
	@Override
	public void sendPhone(String phone,String code,String invitation) {
		getUpdatePhonedata(phone,code);
	}
	@Override
	public void send(String name,String loc,String cardnum) {
		// The dialog's name and loc become BANKCARDNAME and BANKCARDGROUP, and cardnum becomes
		// BANKCARD.
		getBankCardData(cardnum, name, loc);
	}
	
	/**
	 * Fetching on every resume makes edits made in CPPersonAdviceActivity appear when the user
	 * comes back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getPersondata(ToolUtils.getXmlData(
				CPMyData.this, "userid"));
	}

	/**
	 * Only RESULT_OK results are handled. For example, a gallery pick turns the URI into an
	 * absolute path in filePath, posts what 1 to handler, and handler case 1 then uploads it on a
	 * worker thread.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case GETPICFROM_CAMERA://相机启动并拍摄返回
				filePath = cameraImagePath;
				Log.e("CPMyData469", filePath + "");
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				break;
			case GETPICFROM_GALLERY://图库启动并获取后返回
				Uri uri = data.getData();
				filePath = FileUtils.getImageAbsolutePath(this,
						uri);
				new Thread() {
					@Override
					public void run() {
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);
					}
				}.start();
				break;
			}
		}
	}
	//银行卡数据绑定
	private void getBankCardData(String BANKCARD,String BANKCARDNAME,String BANKCARDGROUP){
		// Sends the card fields to the same edit endpoint as the sex change; the reply goes to
		// handler case 0.
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(CPMyData.this, "userid"));
		param.put("BANKCARD", BANKCARD);
		param.put("BANKCARDNAME", BANKCARDNAME);
		param.put("BANKCARDGROUP", BANKCARDGROUP);
		HttpClient.postParams(HttpURL.EDITPERSONURL,param,handler,0);
	}
	//首次绑定后领取金币奖励
	private void getBankCardGoldData(String DESCSSUB){
		// DESCSSUB is "5" after a first bank card and "4" after a first phone binding. On "00" the
		// gold dialog shows the server's GOLD, or goldstr when that is empty.
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(CPMyData.this, "userid"));
		param.put("DESCSSUB", DESCSSUB);
		HttpClient.get(HttpURL.ADDGOLDURL,param,
                new HttpResponseHandler() {
                      @Override
                      public void onSuccess(String body) {
                               DataModel datamodel = GsonHelper.getDeserializer().fromJson(
                                        body, DataModel.class);
                               if("00".equals(datamodel.getCode())){
                                   if(ToolUtils.notEmpty(datamodel.getGOLD())){
                                	   DialogUtils.AlearGoldDialog(CPMyData.this, datamodel.getGOLD(), true);
                                 }else{
                                	 DialogUtils.AlearGoldDialog(CPMyData.this, goldstr, true);
                                 }
                                   // a TimerTask can only be scheduled once
                                   delayCloseController.timer.cancel();
                                   delayCloseController = new DelayCloseController();
                                   delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
                                   // After 5000 ms, run posts CLOSE_ALERTDIALOG to mHandler, which
                                   // dismisses the dialog on the main thread.
                                   delayCloseController.timer.schedule(delayCloseController, 5000);
                             }
                  
                      }
                       
@Override
                     public void onFailure(Request request, IOException e) {
                               
                      }
                }, 0);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		 AnimateFirstDisplayListener.displayedImages.clear();
		 // Timer.cancel drops any pending close task, so it cannot fire after the activity is
		 // gone.
		 delayCloseController.timer.cancel();
	}
	/**
	 * A single-use TimerTask with its own Timer. run executes on the Timer's thread, so it
	 * messages mHandler instead of touching the dialog, then cancels its timer to end that thread.
	 */
	class DelayCloseController extends TimerTask{
        Timer timer = new Timer();
        /**
         * Sent as msg.what so that mHandler can choose the action.
         */
        private int actionFlags = 0;
 		public void setCloseFlags(int flag){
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
        final  private int CLOSE_ALERTDIALOG = 0;
        final  private int CLOSE_SAMPLE_VIEW = 0;
        /**
         * Created with the activity but not scheduled, so the cancel calls in the reward callback
         * and onDestroy always have an object.
         */
        private DelayCloseController delayCloseController = new DelayCloseController();
        /**
         * The no-argument Handler binds to the Looper of the thread that creates the activity, so
         * the dialog is dismissed there.
         */
        private Handler mHandler = new Handler()
           {
               @Override
              public void handleMessage(Message msg)
                {
                     switch (msg.what)
                    {

                         case CLOSE_ALERTDIALOG:
                        	   DialogUtils.dismissDialog();
                             break;

                         default:
                             break;
                    }
                 }
   	};
   	//获取验证码
    private void getverfity(String phone){
		// On "00" the countdown starts on the button from sendphone; the server message is toasted
		// in both cases.
		HashMap<String,String> param = new HashMap<String,String>();
		param.put("PHONE", phone);
		HttpClient.get(HttpURL.SENDVERTIYURL,param,new HttpResponseHandler(){
			@Override
			public void onSuccess(String body) {
				com.alibaba.fastjson.JSONObject object = JSON.parseObject(body);
                String code = object.getString("code");
                String mssage = object.getString("msg");
                if ("00".equals(code)) {
                	btn_getcode.countDown();
                }
                ActivityUtils.toast(mssage);
			}
			@Override
			public void onFailure(Request request, IOException e) {
				
			}
		},1);
	}
	//修改手机号码
	private void getUpdatePhonedata(String phone,String sources){
		// SOURS carries the verification code. After success phonestr takes the new number, so
		// later changes do not request the "4" reward again.
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
		param.put("PHONE", phone);
		param.put("SOURS", sources);
		HttpClient.post(HttpURL.EXCHANGPHONEURL,param,
                new HttpResponseHandler() {
                      @Override
                      public void onSuccess(String body) {
                               DataModel datamodel = GsonHelper.getDeserializer().fromJson(
                                        body, DataModel.class);
                               if(datamodel.getCode().equals("00")){
                            		dialog_updatephone.dismiss();
                            		if(ToolUtils.isEmpty(phonestr)){
    									getBankCardGoldData("4");
    								}
                            		phonestr = phone;
                             }
                               ToolUtils.ToastShort(CPMyData.this, datamodel.getMsg());
                      }
@Override
                      public void onFailure(Request request, IOException e) {
                               
                      }
                }, 0);
	}
	
}
