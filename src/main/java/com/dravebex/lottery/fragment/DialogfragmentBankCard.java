/*
 * Dialog that collects a cardholder name, a bank branch and a card number, optionally pre-filled,
 * and hands valid input to the host activity. The constructor puts the initial values into the
 * fragment arguments, and onCreateView reads them back from there. The send button checks each
 * field in turn and calls DialogBankInterface.send only when all checks pass.
 */
package com.dravebex.lottery.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.util.ToolUtils;

public class DialogfragmentBankCard extends DialogFragment {

	EditText et_name, et_bank_loc, et_bank_cardnum;
	TextView tv_send;
	private String cardnamestr, cardgroupstr, cardstr;
	DialogBankInterface dialogBankInterface;

	/**
	 * Copying the values into the arguments lets a fragment recreated through the no-argument
	 * constructor get them back, since onCreateView reads the arguments rather than the fields.
	 */
	public DialogfragmentBankCard(String cardnamestr, String cardgroupstr, String cardstr) {
		this.cardnamestr = cardnamestr;
		this.cardgroupstr = cardgroupstr;
		this.cardstr = cardstr;
		Bundle args = new Bundle();
		args.putString("cardnamestr", cardnamestr);
		args.putString("cardgroupstr", cardgroupstr);
		args.putString("cardstr", cardstr);
		setArguments(args);
	}

	public DialogfragmentBankCard() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;

		View view = inflater.inflate(R.layout.dialogfragment_bankcard, container);

		et_name = (EditText) view.findViewById(R.id.et_name);
		et_bank_loc = (EditText) view.findViewById(R.id.et_bank_loc);
		et_bank_cardnum = (EditText) view.findViewById(R.id.et_bank_cardnum);
		et_bank_cardnum.setInputType(InputType.TYPE_CLASS_NUMBER);
		tv_send = (TextView) view.findViewById(R.id.tv_send);

		// The host activity must implement DialogBankInterface, or this cast throws
		// ClassCastException.
		dialogBankInterface = (DialogBankInterface) getActivity();

		// Requires arguments to have been set, as the three-argument constructor does.
		cardnamestr = getArguments().getString("cardnamestr");
		cardgroupstr = getArguments().getString("cardgroupstr");
		cardstr = getArguments().getString("cardstr");
		// Only non-empty values are pre-filled, so empty values leave the fields untouched.
		if (ToolUtils.notEmpty(cardnamestr)) {
			et_name.setText(cardnamestr);
		}
		if (ToolUtils.notEmpty(cardgroupstr)) {
			et_bank_loc.setText(cardgroupstr);
		}
		if (ToolUtils.notEmpty(cardstr)) {
			et_bank_cardnum.setText(cardstr);
		}

		tv_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String etnamestr = et_name.getText().toString();
				String et_bank_locstr = et_bank_loc.getText().toString();
				String et_bank_cardnumstr = et_bank_cardnum.getText().toString();

				// Checks run in order, and the first failure shows a toast and stops; the card
				// number must also pass ToolUtils.checkBankCard. This handler does not dismiss the
				// dialog.
				if (ToolUtils.isEmpty(etnamestr)) {
					ToolUtils.ToastShort(getActivity(), "请输入持卡人姓名");
				} else if (ToolUtils.isEmpty(et_bank_locstr)) {
					ToolUtils.ToastShort(getActivity(), "请输入开户行");
				} else if (ToolUtils.isEmpty(et_bank_cardnumstr)) {
					ToolUtils.ToastShort(getActivity(), "请输入银行卡号");
				} else if (ToolUtils.checkBankCard(et_bank_cardnumstr)) {
					dialogBankInterface.send(etnamestr, et_bank_locstr, et_bank_cardnumstr);
				} else {
					ToolUtils.ToastShort(getActivity(), "输入银行卡号错误");
				}
			}
		});

		return view;
	}

	public interface DialogBankInterface {
		public void send(String name, String bankLoc, String cardNum);
	}
}
