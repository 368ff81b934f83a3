/*
 * Dialog for changing a password that reuses the bank-card layout, relabelling its three fields as
 * old password, new password and repeated new password. The send button validates the input in
 * order and passes the old and new passwords to the host activity through
 * DialogUpdatePassInterface.
 */
package com.dravebex.lottery.fragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.util.ToolUtils;

public class DialogfragmentUpdatePass extends DialogFragment {

	EditText et_name, et_bank_loc, et_bank_cardnum;
	TextView tv_send;
	private String cardnamestr, cardgroupstr, cardstr;
	DialogUpdatePassInterface dialoguppassInterface;

	public DialogfragmentUpdatePass() {
	}

	public DialogfragmentUpdatePass(String cardnamestr, String cardgroupstr, String cardstr) {
		this.cardnamestr = cardnamestr;
		this.cardgroupstr = cardgroupstr;
		this.cardstr = cardstr;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;

		// Same layout as the bank-card dialog: the field names below come from that layout, while
		// the hints set next give the fields their meaning here.
		View view = inflater.inflate(R.layout.dialogfragment_bankcard, container);

		et_name = (EditText) view.findViewById(R.id.et_name);
		et_bank_loc = (EditText) view.findViewById(R.id.et_bank_loc);
		et_bank_cardnum = (EditText) view.findViewById(R.id.et_bank_cardnum);
		tv_send = (TextView) view.findViewById(R.id.tv_send);

		et_name.setHint("请输入旧密码");
		et_bank_loc.setHint("请输入新密码");
		et_bank_cardnum.setHint("请再次输入新密码");

		// The host activity must implement DialogUpdatePassInterface, or this cast throws
		// ClassCastException.
		dialoguppassInterface = (DialogUpdatePassInterface) getActivity();
		tv_send.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String oldPass = et_name.getText().toString();
				String newPass = et_bank_loc.getText().toString();
				String newPassAgain = et_bank_cardnum.getText().toString();

				// Each check stops at the first failure with a toast; the two new entries must
				// match exactly, so "abc" and "abc " are rejected as different.
				if (ToolUtils.isEmpty(oldPass)) {
					ToolUtils.ToastShort(getActivity(), "请输入旧密码");
				} else if (ToolUtils.isEmpty(newPass)) {
					ToolUtils.ToastShort(getActivity(), "请输入新密码");
				} else if (ToolUtils.isEmpty(newPassAgain)) {
					ToolUtils.ToastShort(getActivity(), "请再次输入新密码");
				} else if (!newPass.equals(newPassAgain)) {
					ToolUtils.ToastShort(getActivity(), "两次输入的密码不一致");
				} else {
					// Only the old and new passwords are sent; the repeated entry serves only the
					// match check. This handler does not dismiss the dialog.
					dialoguppassInterface.sendPass(oldPass, newPass);
				}
			}
		});

		return view;
	}

	public interface DialogUpdatePassInterface {
		public void sendPass(String oldPass, String newPass);
	}
}
