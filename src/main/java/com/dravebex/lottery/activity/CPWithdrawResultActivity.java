/*
 * Confirmation screen shown after an exchange request has been submitted. Its only behaviour is
 * that the back icon closes it.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 兑换申请已提交
 */
public class CPWithdrawResultActivity extends CPBaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_result);
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
