/*
 * Builds and shows dialogs from layouts and keeps the last one in a static field. Every dialog
 * goes through show(), which first dismisses the tracked dialog, so only the newest is tracked and
 * dismissDialog() closes it. The confirm and choice dialogs share dialog_base, filling in its
 * title and its container.
 */
package com.dravebex.lottery.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.interface_.DialogItemSelectListener;

/**
 * 弹框：获得金币、带内容的确认框、二选一；dismissDialog()关闭最后显示的那个
 */
public class DialogUtils {

	/**
	 * Holds the dialog, and with it the Context it was built on, until dismissDialog() clears it.
	 */
	private static Dialog dialog;

	/**
	 * 获得金币提示，调用者数秒后用dismissDialog()关闭
	 * @param gold 金币数，可为空
	 * @param cancelable 可否返回键取消
	 */
	public static void AlearGoldDialog(Context ctx, String gold, boolean cancelable) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.loadinggoldlayout, null);
		TextView goldtext = (TextView) view.findViewById(R.id.goldtext);
		// A null or empty gold leaves the number out of the text.
		goldtext.setText("恭喜获得" + (TextUtils.isEmpty(gold) ? "" : gold) + "金币");
		show(ctx, R.style.loadingStyle, view, cancelable);
	}

	/**
	 * 标题、内容和左右两个按钮，按钮的监听自己关闭对话框
	 */
	public static void AlearImageSeletDialog(Context ctx, String title, View content,
			View.OnClickListener left, boolean showLeft, View.OnClickListener right, boolean showRight) {
		View view = baseView(ctx, title);
		((ViewGroup) view.findViewById(R.id.container)).addView(content);
		// A null listener is allowed; showLeft and showRight set each button's visibility on its
		// own.
		button(view.findViewById(R.id.btn_left), left, showLeft);
		button(view.findViewById(R.id.btn_right), right, showRight);
		show(ctx, R.style.Theme_Dialog, view, true);
	}

	/**
	 * 二选一，不自动关闭
	 */
	public static void alertItemDialog(Context ctx, String title, String item1, String item2,
			final DialogItemSelectListener listener) {
		View view = baseView(ctx, title);
		// Hides the base buttons, because the two items are the only choices.
		view.findViewById(R.id.bottom_btns).setVisibility(View.GONE);
		ViewGroup container = (ViewGroup) view.findViewById(R.id.container);
		LayoutInflater.from(ctx).inflate(R.layout.dialog_select, container, true);
		TextView one = (TextView) view.findViewById(R.id.item_one);
		TextView two = (TextView) view.findViewById(R.id.item_two);
		one.setText(item1);
		two.setText(item2);
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// listener must be non-null; it is first used on a click.
				listener.onItemOneClick();
			}
		});
		two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onItemTwoClick();
			}
		});
		show(ctx, R.style.Theme_Dialog, view, true);
	}

	/**
	 * 关闭最后显示的对话框；没有或它的页面已结束时什么也不做
	 */
	public static void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			Activity owner = dialog.getOwnerActivity();
			// A dialog with no owner Activity is still dismissed; if the owner is finishing,
			// dismiss() is skipped.
			if (owner == null || !owner.isFinishing()) {
				dialog.dismiss();
			}
		}
		// Cleared in every case, so a second call does nothing.
		dialog = null;
	}

	private static View baseView(Context ctx, String title) {
		View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_base, null);
		((TextView) view.findViewById(R.id.title_text)).setText(title);
		return view;
	}

	private static void button(View btn, View.OnClickListener listener, boolean show) {
		btn.setOnClickListener(listener);
		btn.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private static void show(Context ctx, int style, View view, boolean cancelable) {
		// Closes the previous dialog first, so a new dialog replaces it rather than stacking on
		// it.
		dismissDialog();
		dialog = new Dialog(ctx, style);
		dialog.setContentView(view);
		dialog.setCancelable(cancelable);
		dialog.show();
	}
}
