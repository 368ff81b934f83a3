/*
 * Shows a diamond balance and the three payout accounts (WeChat, Alipay, bank card), marks the
 * current choice, and reports a tapped row to the host activity. All display data arrives through
 * the arguments Bundle and is read back in onCreateView. That method builds a label per account,
 * showing the account or an unbound marker, and accountint selects which radio image is drawn as
 * current. Each row tap recomputes a code, 1, 2 or 3 for a bound account and 0 for an unbound one,
 * and passes it with that row's label to the matching interface method.
 */
package com.dravebex.lottery.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.util.ToolUtils;

/**
 * Withdrawal-method picker. The host activity must implement DialogWithdrawInterface.
 */
public class DialogfragmentWithdraw extends DialogFragment {

	RelativeLayout rl_wx_zf,rl_jewel_zf,rl_bank_zf;
	DialogWithdrawInterface dialogWithdrawInterface;

	private int accountint = 0;
	
	private TextView zuanshitixiannum,zuanshitixianmoney;
	private TextView rewithdrawwechataccount;
	private TextView rewithdrawalipayaccount;
	private TextView rewithdrawbankaccount;
	private ImageView withdrawalipayradio;
	private ImageView withdrawechatradio;
	private ImageView withdrawbankradio;
	private String wechataccountstr = "";
	private String alipayaccountstr = "";
	private String bankaccountstr = "";
	private int intaccount = 0;
	private String zuanshitixiannumstr,wxaccount,alipayaccount,bankaccount;
	
	/**
	 * Every value is copied into the arguments Bundle because onCreateView reads them only from
	 * there, so they survive Android recreating the fragment with the no-argument constructor.
	 */
	public DialogfragmentWithdraw(String zuanshitixiannumstr, String wxaccount,
			String alipayaccount, String bankaccount, int accountint) {
		this.zuanshitixiannumstr = zuanshitixiannumstr;
		this.wxaccount = wxaccount;
		this.alipayaccount = alipayaccount;
		this.bankaccount = bankaccount;
		this.accountint = accountint;
		Bundle args = new Bundle();
		args.putString("zuanshitixiannumstr", zuanshitixiannumstr);
		args.putString("wxaccount", wxaccount);
		args.putString("alipayaccount", alipayaccount);
		args.putString("bankaccount", bankaccount);
		args.putInt("accountint", accountint);
		setArguments(args);
	}

	public DialogfragmentWithdraw() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
		View view = inflater.inflate(R.layout.dialog_withdraw, container);
		rl_wx_zf = (RelativeLayout)view.findViewById(R.id.rl_wx_zf);
		rl_jewel_zf = (RelativeLayout)view.findViewById(R.id.rl_jewel_zf);
		rl_bank_zf = (RelativeLayout)view.findViewById(R.id.rl_bank_zf);
		
		zuanshitixiannum = (TextView)view.findViewById(R.id.zuanshitixiannum);
		zuanshitixianmoney = (TextView)view.findViewById(R.id.zuanshitixianmoney);
		
		rewithdrawwechataccount = (TextView)view.findViewById(R.id.rewithdrawwechataccount);
		rewithdrawalipayaccount = (TextView)view.findViewById(R.id.rewithdrawalipayaccount);
		rewithdrawbankaccount = (TextView)view.findViewById(R.id.rewithdrawbankaccount);
		withdrawbankradio = (ImageView)view.findViewById(R.id.withdrawbankradio);
		withdrawalipayradio = (ImageView)view.findViewById(R.id.withdrawalipayradio);
		withdrawechatradio = (ImageView)view.findViewById(R.id.withdrawechatradio);
		
		// These reads overwrite the fields set by the constructor, so the Bundle is the single
		// source of the displayed values.
		zuanshitixiannumstr = getArguments().getString("zuanshitixiannumstr");
		wxaccount = getArguments().getString("wxaccount");
		alipayaccount = getArguments().getString("alipayaccount");
		bankaccount = getArguments().getString("bankaccount");
		accountint = getArguments().getInt("accountint");
		// The same number is shown both as diamonds and as yuan, so the two read one to one; for
		// "50" this gives "50钻石" and "￥50".
		zuanshitixiannum.setText(zuanshitixiannumstr+"钻石");	
		zuanshitixianmoney.setText("￥"+zuanshitixiannumstr);	
		
		// notEmpty picks the label: a bound account is shown in brackets after the method name,
		// otherwise the unbound marker is shown; the labels are kept in fields because the row
		// handlers pass them on.
		if(ToolUtils.notEmpty(wxaccount)){
			wechataccountstr = "微信账号("+wxaccount+")";
		}else{
			wechataccountstr = "微信账号(未绑定)";
		}
		rewithdrawwechataccount.setText(wechataccountstr);
		
		if(ToolUtils.notEmpty(alipayaccount)){
			alipayaccountstr = "支付宝账号("+alipayaccount+")";
		}else{
			alipayaccountstr = "支付宝账号(未绑定)";
		}
		rewithdrawalipayaccount.setText(alipayaccountstr);
		
		if(ToolUtils.notEmpty(bankaccount)){
			bankaccountstr = "银行卡账号("+bankaccount+")";
		}else{
			bankaccountstr = "银行卡账号(未绑定)";
		}
		rewithdrawbankaccount.setText(bankaccountstr);
		
		// Both 0 and 1 mark WeChat as current, 2 marks Alipay and 3 the bank card; any other value
		// changes no image, leaving the layout's own drawables.
		if(accountint==0||accountint==1){
			withdrawbankradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
			withdrawalipayradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
			withdrawechatradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio_urrent));
		}else if(accountint==2){
			withdrawbankradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
			withdrawalipayradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio_urrent));
			withdrawechatradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
		}else if(accountint==3){
			withdrawbankradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio_urrent));
			withdrawalipayradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
			withdrawechatradio.setImageDrawable(getActivity().getResources().getDrawable(R.mipmap.radio));
		}
		
		rl_wx_zf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The host is cast on each tap rather than once, and a host lacking
				// DialogWithdrawInterface throws ClassCastException here.
				dialogWithdrawInterface = (DialogWithdrawInterface) getActivity();
				// For example, a bound WeChat account sends 1 with its bracketed label, while an
				// unbound one sends 0 with the unbound label, so the host can tell the two cases
				// apart by the code alone.
				if(ToolUtils.notEmpty(wxaccount)){
					intaccount = 1;
				}else{
					intaccount = 0;
				}
				dialogWithdrawInterface.wx_zf(intaccount,wechataccountstr);
			}
		});
		rl_jewel_zf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogWithdrawInterface = (DialogWithdrawInterface) getActivity();
				// This row reports Alipay: code 2 when an Alipay account is bound, else 0,
				// together with the Alipay label.
				if(ToolUtils.notEmpty(alipayaccount)){
					intaccount = 2;
				}else{
					intaccount = 0;
				}
				dialogWithdrawInterface.zfb_zf(intaccount,alipayaccountstr);
			}
		});
		rl_bank_zf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogWithdrawInterface = (DialogWithdrawInterface) getActivity();
				// This row reports the bank card: code 3 when bound, else 0, together with the
				// bank label.
				if(ToolUtils.notEmpty(bankaccount)){
					intaccount = 3;
				}else{
					intaccount = 0;
				}
				dialogWithdrawInterface.bank_zf(intaccount,bankaccountstr);
			}
		});
		
		
		
		
		return view;
	}

    /**
     * In each method the first argument is the code computed by the row handler, 0 meaning
     * unbound, and the second is the label shown in that row.
     */
    public interface DialogWithdrawInterface{
		public void wx_zf(int accountint,String weixinbindnum);
		public void zfb_zf(int accountint,String zhifubaobindnum);
		public void bank_zf(int accountint,String cardnum);
	}
}
