/*
 * Lets the user set a gesture password by drawing the same 3x3 pattern twice. LockPatternView
 * reports each finished drawing to onPatternDetected. The first valid drawing is kept in
 * firstPattern, shown in a nine-cell preview, and the user is asked to draw it again. A matching
 * second drawing is hashed and stored through the app's shared LockPatternUtils, and a
 * "gesturepwd" value of "on" is written. A mismatch clears firstPattern, so the next drawing
 * counts as a first one again.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.common.LockPatternView;
import com.dravebex.lottery.util.ToolUtils;

import java.util.List;

/**
 * 设置手势密码：画两次，一致时保存并打开手势锁（gesturepwd=on）
 */
public class CPCreateGesturePasswordActivity extends CPBaseFragmentActivity implements LockPatternView.OnPatternListener {

	/**
	 * The shortest first drawing that is accepted, so a 3-cell pattern is rejected. The
	 * confirmation drawing is not checked against this, because it must equal a first drawing that
	 * already passed.
	 */
	private static final int MIN_CELLS = 4;

	private LockPatternView lockview;
	private TextView text;
	private ImageView[] preview = new ImageView[9];
	/**
	 * Null until a valid first drawing is recorded. Whether it is null decides if the next
	 * callback is treated as the first drawing or as the confirmation.
	 */
	private List<Integer> firstPattern;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_create);
		text = (TextView) findViewById(R.id.gesturepwd_create_text);
		lockview = (LockPatternView) findViewById(R.id.gesturepwd_create_lockview);
		int[] previewIds = { R.id.gesturepwd_setting_preview_0, R.id.gesturepwd_setting_preview_1,
				R.id.gesturepwd_setting_preview_2, R.id.gesturepwd_setting_preview_3,
				R.id.gesturepwd_setting_preview_4, R.id.gesturepwd_setting_preview_5,
				R.id.gesturepwd_setting_preview_6, R.id.gesturepwd_setting_preview_7,
				R.id.gesturepwd_setting_preview_8 };
		for (int i = 0; i < 9; i++) {
			preview[i] = (ImageView) findViewById(previewIds[i]);
		}
		lockview.setOnPatternListener(this);
		text.setText(R.string.gesture_drawPwd);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		if (firstPattern == null) {
			if (pattern.size() < MIN_CELLS) {
				redraw(R.string.lockpattern_recording_incorrect_too_short);
				return;
			}
			//第一次：记下并在小九宫格里显示，再画一次确认
			firstPattern = pattern;
			showPreview(pattern);
			text.setText(R.string.lockpattern_need_to_confirm);
			lockview.clearPattern();
		} else if (pattern.equals(firstPattern)) {
			getApp().getLockPatternUtils().saveLockPattern(pattern);
			ToolUtils.SaveXmlData(this, "gesturepwd", "on");
			ToolUtils.ToastShort(this, getString(R.string.toastSetPedSucces));
			finish();
		} else {
			firstPattern = null;
			showPreview(null);
			redraw(R.string.gesture_Redraw);
		}
	}

	/** 说明原因，从头再画 */
	private void redraw(int message) {
		text.setText(message);
		ToolUtils.ToastShort(this, getString(message));
		// setWrong leaves the rejected drawing on screen in the wrong style. LockPatternView
		// clears it on its own when the next press starts.
		lockview.setWrong();
	}

	private void showPreview(List<Integer> pattern) {
		for (int i = 0; i < 9; i++) {
			// Preview indices use the same row-major cell numbers as LockPatternView. A null
			// pattern turns all nine preview cells back to the plain background.
			boolean on = pattern != null && pattern.contains(i);
			preview[i].setImageResource(on ? R.mipmap.gesture_create_grid_selected : R.mipmap.gesture_pattern_item_bg);
		}
	}
}
