/*
 * Dialog that collects a new phone number, a verification code and, when no inviter code was
 * supplied, an invitation code, then hands them to the host activity. A code request goes out
 * through sendphone together with the countdown button, so the host can start it. The button
 * reports ticks back through onCountDown and onCountDownFinished, which rewrite its label. The
 * final submit goes through sendPhone after the phone and code fields are checked, in that order.
 * The inviter code travels in the fragment arguments and is read back in onCreateView.
 */
package com.dravebex.lottery.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.CountDownButton;

/**
 * Dialog for changing the bound phone number. The host activity must implement
 * DialogfragmentUpdatePhoneInterface.
 */
public class DialogfragmentUpdatePhone extends DialogFragment implements CountDownButton.CountDownDelegateListener {

	private EditText et_updatasource;
	private EditText et_updatephone;
	private LinearLayout et_updatephoneinvitlayout; //邀请码布局
	private String et_updatasourcestr;
	private String et_updatephonestr;
	
	private EditText et_updatephoneinvit;
	private String et_updatephoneinvitstr;
	
	
	 private CountDownButton btn_getcode;
	 
	 /**
	  * Stores the inviter code in the arguments Bundle as well as the field, because onCreateView
	  * reads it only from the arguments, which Android keeps when it recreates the fragment
	  * through the no-argument constructor.
	  */
	 public DialogfragmentUpdatePhone(String invitationCode) {
	 this.et_updatephoneinvitstr = invitationCode;
	 Bundle args = new Bundle();
	 args.putString("et_updatephoneinvitstr", invitationCode);
	 setArguments(args);
	} 

	 public DialogfragmentUpdatePhone() {
	} 
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); 
		
	    //窗体的动画属性
	    getDialog().getWindow().getAttributes().windowAnimations= R.style.CustomDialog;
	    
		View view = inflater.inflate(R.layout.dialogfragment_updataphone, container);
		
		et_updatasource = (EditText)view.findViewById(R.id.et_updatasource);
		et_updatephone = (EditText)view.findViewById(R.id.et_updatephone);
		
		btn_getcode = (CountDownButton)view.findViewById(R.id.btn_getcode);
		btn_getcode.setOnCountListener(this);
		
		tv_send = (TextView)view.findViewById(R.id.tv_send);
		
		et_updatephoneinvit = (EditText)view.findViewById(R.id.et_updatephoneinvit);
		et_updatephoneinvitlayout = (LinearLayout)view.findViewById(R.id.et_updatephoneinvitlayout);
		
		// The host is cast here, so a host that does not implement
		// DialogfragmentUpdatePhoneInterface fails with ClassCastException when the view is built.
		dialogUpdatePhoneInterface = (DialogfragmentUpdatePhoneInterface)getActivity();
		
		et_updatephoneinvitstr = getArguments().getString("et_updatephoneinvitstr");
		// A non-empty inviter code hides the invitation input, since one is already known; an
		// empty or missing code leaves the input visible.
		if(ToolUtils.notEmpty(et_updatephoneinvitstr)){
			et_updatephoneinvitlayout.setVisibility(View.GONE);
			Log.v("DialogfragmentUpdatePhone75", "上级邀请码："+et_updatephoneinvitstr);
		}
		
		btn_getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone text is taken untrimmed here, whereas the submit handler trims it;
				// only emptiness is checked before the request.
				et_updatephonestr = et_updatephone.getText().toString();
				
				if(ToolUtils.isEmpty(et_updatephonestr)){
					ToolUtils.ToastShort(getActivity(), "请输入更换的手机号码");
				}else{
					dialogUpdatePhoneInterface.sendphone(et_updatephonestr, btn_getcode);	
				}
			}
		});
		
		tv_send.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				et_updatasourcestr = et_updatasource.getText().toString().trim();
				et_updatephonestr = et_updatephone.getText().toString().trim();
				// The invitation value sent is whatever the invitation field holds at tap time,
				// which replaces the code read from the arguments; it may be empty and is not
				// checked.
				et_updatephoneinvitstr = et_updatephoneinvit.getText().toString().trim();
				
				if(ToolUtils.isEmpty(et_updatephonestr)){
					ToolUtils.ToastShort(getActivity(), "请输入更换的手机号码");
				}else{
					if(ToolUtils.isEmpty(et_updatasourcestr)){
						ToolUtils.ToastShort(getActivity(), "请输入验证码");
					}else{
						dialogUpdatePhoneInterface.sendPhone(et_updatephonestr, et_updatasourcestr, et_updatephoneinvitstr);
					}
				}
			}
			
		});
		return view;
	}
	TextView tv_send;
	DialogfragmentUpdatePhoneInterface dialogUpdatePhoneInterface;
	@Override
	public void onCountDown(int millisUntilFinished) {
		 btn_getcode.setText(millisUntilFinished+"");
	}
	@Override
	public void onCountDownFinished() {
		btn_getcode.setText("重新获取");
	}
	EditText et_bank_cardnum;
	EditText et_name;
	EditText et_bank_loc;
    /**
     * sendphone requests a code and sendPhone submits the change.
     */
    public interface DialogfragmentUpdatePhoneInterface{
		public void sendphone(String phone, CountDownButton countDownButton);			public void sendPhone(String phone, String code, String invitationCode);
	}
}
