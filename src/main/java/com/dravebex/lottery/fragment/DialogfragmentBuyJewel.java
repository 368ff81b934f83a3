/*
 * Dialog that offers three payment options for buying diamonds for a given amount and forwards the
 * choice to the host activity. The constructor puts the amount into the fragment arguments, and
 * onCreateView reads it back. Each option's click passes the amount unchanged to the matching
 * DialogBuyJewleInterface method.
 */
package com.dravebex.lottery.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;

public class DialogfragmentBuyJewel extends DialogFragment {

	RelativeLayout rl_wx_zf, rl_jewel_zf, rl_bank_zf;
	private String editmoneystr;// 购买钻石的金额
	private TextView zuanshimoney;
	private TextView zuanshinum;
	DialogBuyJewleInterface dialogBuyJewelInterface;

	/**
	 * Stored in the arguments so the value survives recreation through the no-argument
	 * constructor.
	 */
	public DialogfragmentBuyJewel(String editmoneystr) {
		this.editmoneystr = editmoneystr;
		Bundle args = new Bundle();
		args.putString("editmoneystr", editmoneystr);
		setArguments(args);
	}

	public DialogfragmentBuyJewel() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;

		View view = inflater.inflate(R.layout.dialog_buy_jewel, container);
		rl_wx_zf = (RelativeLayout) view.findViewById(R.id.rl_wx_zf);
		rl_jewel_zf = (RelativeLayout) view.findViewById(R.id.rl_jewel_zf);
		rl_bank_zf = (RelativeLayout) view.findViewById(R.id.rl_bank_zf);
		zuanshimoney = (TextView) view.findViewById(R.id.zuanshimoney);
		zuanshinum = (TextView) view.findViewById(R.id.zuanshinum);

		// Throws if no arguments were set, as happens with the no-argument constructor.
		editmoneystr = getArguments().getString("editmoneystr");
		// The same string is shown as both the diamond count and the price: for "30" the labels
		// read "30钻石" and "￥30".
		zuanshimoney.setText(editmoneystr + "钻石");
		zuanshinum.setText("￥" + editmoneystr);

		rl_wx_zf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cast happens at click time, so the activity hosting the dialog must
				// implement DialogBuyJewleInterface by then.
				dialogBuyJewelInterface = (DialogBuyJewleInterface) getActivity();
				dialogBuyJewelInterface.wx_zf(editmoneystr);
			}
		});

		rl_jewel_zf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBuyJewelInterface = (DialogBuyJewleInterface) getActivity();
				dialogBuyJewelInterface.zfb_zf(editmoneystr);
			}
		});

		rl_bank_zf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogBuyJewelInterface = (DialogBuyJewleInterface) getActivity();
				dialogBuyJewelInterface.bank_zf(editmoneystr);
			}
		});

		return view;
	}

	public interface DialogBuyJewleInterface {
		public void wx_zf(String money);

		public void zfb_zf(String money);

		public void bank_zf(String money);
	}
}
