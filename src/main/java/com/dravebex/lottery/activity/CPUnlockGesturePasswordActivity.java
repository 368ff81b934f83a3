/*
 * Unlock screen for the gesture password. Each drawing is checked against the stored hash. A match
 * opens CPHomeActivity and closes this screen. A miss shows the failure tip and marks the drawing
 * wrong, so the user can draw again.
 */
package com.dravebex.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dravebex.lottery.activity.common.LockPatternView;

import java.util.List;

/**
 * 手势密码解锁：图案正确进首页，错误提示后可重画
 */
public class CPUnlockGesturePasswordActivity extends CPBaseFragmentActivity implements LockPatternView.OnPatternListener {

	private LockPatternView lockview;
	private TextView failtip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesturepassword_unlock);
		failtip = (TextView) findViewById(R.id.gesturepwd_unlock_failtip);
		lockview = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
		lockview.setOnPatternListener(this);
	}

	@Override
	public void onPatternDetected(List<Integer> pattern) {
		// checkPattern returns false when no pattern has been saved, so in that case this screen
		// never lets the user through.
		if (getApp().getLockPatternUtils().checkPattern(pattern)) {
			startActivity(new Intent(this, CPHomeActivity.class));
			finish();
		} else {
			// Once shown, the tip stays visible; nothing here hides it again after a later
			// attempt.
			failtip.setVisibility(View.VISIBLE);
			lockview.setWrong();
		}
	}
}
