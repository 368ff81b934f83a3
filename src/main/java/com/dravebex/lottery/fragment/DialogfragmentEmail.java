/*
 * Shows a title-less, custom-animated dialog with one email field; a tap on send passes the
 * trimmed text to the host Activity through DialogEmailInterface.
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

import com.dravebex.lottery.activity.R;

/**
 * 输入邮箱发送方案；宿主Activity须实现DialogEmailInterface，由它校验邮箱并在发送成功后关闭
 */
public class DialogfragmentEmail extends DialogFragment {

	EditText et_email;

	public DialogfragmentEmail() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Done here because onCreateView runs before the dialog's content is set, and window
		// features must be requested before that.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().getAttributes().windowAnimations = R.style.CustomDialog;

		View view = inflater.inflate(R.layout.dialogfragment_email, container);

		et_email = (EditText) view.findViewById(R.id.et_email);
		// getActivity() is cast on each click, so a host that lacks DialogEmailInterface fails
		// only when send is tapped.
		view.findViewById(R.id.tv_send).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((DialogEmailInterface) getActivity()).sendEmail(et_email.getText().toString().trim());
			}
		});

		return view;
	}

	public interface DialogEmailInterface {
		public void sendEmail(String email);
	}
}
