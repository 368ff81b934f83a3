/*
 * Lets the user exchange diamonds for a payout to one of three kinds of bound account. onCreate
 * reads the person model from the launching intent to get the diamond balance and the bound
 * accounts. The account dialog reports the user's choice back through wx_zf, zfb_zf or bank_zf,
 * and each of these stores the account type in accountint. Tapping the withdraw button checks the
 * typed amount against that balance and type before getRewithDrawData sends the request. On a
 * success code the result screen opens and this one closes.
 */
package com.dravebex.lottery.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPersonModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.fragment.DialogfragmentWithdraw;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CPWithdrawActivity extends CPBaseFragmentActivity implements View.OnClickListener,DialogfragmentWithdraw.DialogWithdrawInterface{

	ImageView iv_back;
	TextView tv_withdraw;
	private String TAG = "CPWithdrawActivity";
	TextView withdrawnum;
	private RelativeLayout rl_wx_zf;
	private TextView withdrawaccounttext;
	private EditText withdrawnumedit;
	private String withdrawnumeditstr;
	private CPPersonModel cppmodel;
	private String zuanshitixian;
	/**
	 * Balance parsed from the model. It stays 0.0 when no model arrives, so every amount then
	 * fails the balance check.
	 */
	private double zuanshitixiand = 0.0;
	private String wxaccount;
	private String alipayaccount;
	private String bankaccount;
	/**
	 * Selected account type. It is 0 until a dialog callback sets it, only 1, 2 or 3 lets a
	 * withdrawal go ahead, and it is sent as the GETTYPE parameter.
	 */
	private int accountint = 0;
	private WebView withdrawwebview;
	DialogfragmentWithdraw dialog_withdraw;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Re-attaches a dialog that the fragment manager restored under this tag, so the selection
		// callbacks can still dismiss it after the activity is recreated.
		dialog_withdraw = (DialogfragmentWithdraw) getFragmentManager().findFragmentByTag("dialog_withdraw");
		setContentView(R.layout.activity_withdraw);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE |
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initView();
		initListener();
		cppmodel = (CPPersonModel) getIntent().getSerializableExtra("cppersonmodel");
		if(cppmodel != null){
			zuanshitixian = cppmodel.getDIAMOND();
			withdrawnum.setText(zuanshitixian);
			// For example, "2000" becomes 2000.0, which is the upper limit used in onClick.
			zuanshitixiand = Double.parseDouble(zuanshitixian);
			//绑定账户
			wxaccount = cppmodel.getWX();
			alipayaccount = cppmodel.getZFB();
			bankaccount = cppmodel.getBANKCARD();

		}		
		withdrawwebview.loadUrl(HttpURL.PROTOCOLURL + "6");
		withdrawwebview.getSettings().setJavaScriptEnabled(true);
	}
	private void initListener() {
		iv_back.setOnClickListener(this);
		tv_withdraw.setOnClickListener(this);
		rl_wx_zf.setOnClickListener(this);
	}
	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_withdraw = (TextView) findViewById(R.id.tv_withdraw);
		withdrawnum = (TextView) findViewById(R.id.withdrawnum);
		rl_wx_zf = (RelativeLayout) findViewById(R.id.rl_wx_zf);
		withdrawaccounttext = (TextView) findViewById(R.id.withdrawaccounttext);
		withdrawnumedit = (EditText) findViewById(R.id.withdrawnumedit);
		withdrawwebview = (WebView) findViewById(R.id.withdrawwebview);
	}
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_withdraw:
			//检测绑定的账户
			
			withdrawnumeditstr = withdrawnumedit.getText().toString().trim();
			// The text is trimmed first, so "  150 " is handled as "150".
			if(ToolUtils.notEmpty(withdrawnumeditstr)){
				double dwnum;
				try {
					// Text that is not a number, such as "abc", shows the same prompt as an empty
					// field and leaves the switch.
					dwnum = Double.parseDouble(withdrawnumeditstr);
				} catch (NumberFormatException e) {
					ToolUtils.ToastShort(this, "请输入兑换的数量");
					break;
				}
				// The negated test also rejects NaN, which comes from typing "NaN". The amount
				// must be strictly above 100, so 100 itself fails.
				if(!(dwnum > 100.0)){
					ToolUtils.ToastShort(this, "兑换的数量必须大于100");
				}else{
					// With a balance of 2000, an amount of 150 passes and 2500 fails. "Infinity"
					// parses but fails here.
					if(zuanshitixiand >= dwnum){
						// The typed string is sent, not the parsed double, so "150.0" goes out
						// unchanged. For example, type 2 and "150" give GETTYPE "2" and DIAMOND
						// "150".
						if(accountint == 1 || accountint ==2 || accountint == 3){
							//已绑定微信、支付宝或银行卡时再进行提现
							getRewithDrawData(accountint+"", withdrawnumeditstr);
						}else{
							ToolUtils.ToastShort(this, "您未绑定账户，请绑定账户再申请兑换");
						}
					}else{
						ToolUtils.ToastShort(this, "兑换的数量不能超过我的钻石数量");
					}
				}
			}else{
				ToolUtils.ToastShort(this, "请输入兑换的数量");
			}
			break;
		case R.id.rl_wx_zf:
			//选择微信、支付宝或银行卡账户
			dialog_withdraw = new DialogfragmentWithdraw(zuanshitixian,wxaccount,alipayaccount,bankaccount,accountint);
			dialog_withdraw.show(getFragmentManager(), "dialog_withdraw"); 
			break;
		default:
			break;				
		}
	}
	@Override
	public void wx_zf(int wxaccountint, String wechataccountstr) {
		dialog_withdraw.dismiss();
		accountint = wxaccountint;
		Drawable drawable= getResources().getDrawable(R.mipmap.wx_zf);
		// setCompoundDrawables draws with the drawable's bounds, so they are set to its minimum
		// size first; with zero bounds the icon would take no space.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		withdrawaccounttext.setCompoundDrawables(drawable, null, null, null);
		withdrawaccounttext.setText(wechataccountstr);
	}
	@Override
	public void zfb_zf(int alipayaccountint, String alipayaccountstr) {
		dialog_withdraw.dismiss();
		accountint = alipayaccountint;
		Drawable drawable= getResources().getDrawable(R.mipmap.zfb_icon);
		// Same bounds step as in wx_zf, using the icon for this account type.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		withdrawaccounttext.setCompoundDrawables(drawable, null, null, null);
		withdrawaccounttext.setText(alipayaccountstr);
	}
	@Override
	public void bank_zf(int bankaccountint, String bankaccountstr) {
		dialog_withdraw.dismiss();
		accountint = bankaccountint;
		Drawable drawable= getResources().getDrawable(R.mipmap.bank_card);
		// Same bounds step again, using the bank card icon.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		withdrawaccounttext.setCompoundDrawables(drawable, null, null, null);
		withdrawaccounttext.setText(bankaccountstr);
	}
	/**
	 * 兑换钻石
	 */
	private void getRewithDrawData(String getaccount, String getdiamond) {
		// Builds the query from the account type, the amount string and the user id read from the
		// "userid" key through ToolUtils.getXmlData.
		Map<String, String> param = new HashMap<String, String>();
		param.put("GETTYPE",getaccount);
		param.put("DIAMOND",getdiamond);
		param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
		HttpClient.get(HttpURL.REWITHDRAWURL, param, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				// Shows only a toast, and the screen stays open so the user can try again.
				ToolUtils.ToastShort(CPWithdrawActivity.this, "网络连接失败");
			}
			@Override
			public void onSuccess(String json) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(json, DataModel.class);
				// Code "00" opens the result screen and closes this one. The server message is
				// toasted whether or not the code matched.
				if("00".equals(datamodel.getCode())){
					Utils.startActivity(CPWithdrawActivity.this, CPWithdrawResultActivity.class);
					CPWithdrawActivity.this.finish();
				}
				ToolUtils.ToastShort(CPWithdrawActivity.this, datamodel.getMsg());
			}
		}, 0);
		
	}
}
