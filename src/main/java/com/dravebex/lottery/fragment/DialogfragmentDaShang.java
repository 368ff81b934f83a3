/*
 * Dialog that shows an amount and lets the user pick one of two payment options, forwarding the
 * amount to the host activity through DialogDaShangInterface. The amount travels through the
 * fragment arguments from the constructor to onCreateView.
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

public class DialogfragmentDaShang extends DialogFragment {

	RelativeLayout rl_wx_zf, rl_jewel_zf;
	private String editmoneystr;
	private TextView editmoneydialog;
	DialogDaShangInterface dialogDaShangInterface;

	/**
	 * Arguments let a fragment recreated through the no-argument constructor still read the
	 * amount.
	 */
	public DialogfragmentDaShang(String editmoneystr) {
		this.editmoneystr = editmoneystr;
		Bundle args = new Bundle();
		args.putString("editmoneystr", editmoneystr);
		setArguments(args);
	}

	public DialogfragmentDaShang() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;

		View view = inflater.inflate(R.layout.dialog_dashang, container);
		rl_wx_zf = (RelativeLayout) view.findViewById(R.id.rl_wx_zf);
		rl_jewel_zf = (RelativeLayout) view.findViewById(R.id.rl_jewel_zf);
		editmoneydialog = (TextView) view.findViewById(R.id.editmoneydialog);

		editmoneystr = getArguments().getString("editmoneystr");
		// For "5" the label reads "¥5"; a null amount shows as "¥null".
		editmoneydialog.setText("¥" + editmoneystr);

		rl_wx_zf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cast at click time: the host activity must implement DialogDaShangInterface, or
				// this throws ClassCastException.
				dialogDaShangInterface = (DialogDaShangInterface) getActivity();
				dialogDaShangInterface.wx_zf(editmoneystr);
			}
		});
		rl_jewel_zf.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDaShangInterface = (DialogDaShangInterface) getActivity();
				dialogDaShangInterface.jewel_zf(editmoneystr);
			}
		});
		return view;
	}

	public interface DialogDaShangInterface {
		public void wx_zf(String money);

		public void jewel_zf(String money);
	}
}
