/*
 * Shows security settings with two switch icons. The first toggles an in-memory flag inside a
 * hidden layout and saves nothing. The second controls the gesture lock: it needs a saved user id
 * and opens the gesture creation screen to turn the lock on. To turn it off, it saves "off" under
 * "gesturepwd" and clears the lock pattern held by the application object. onCreate and onResume
 * re-read "gesturepwd" so the icon follows the stored value.
 */
package com.dravebex.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.util.Utils;

public class CPSafeSetActivity extends CPBaseFragmentActivity implements View.OnClickListener {

	ImageView iv_back, iv1, iv2;
	RelativeLayout autopayLayout;
	/**
	 * true means the first switch shows off; it starts true each time the screen is created.
	 */
	boolean autoPayOff = true;
	private String gestruetag;
	private AppContext app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_safeset);

		initView();
		initListener();

		gestruetag = ToolUtils.getXmlData(CPSafeSetActivity.this, "gesturepwd");
		if ("on".equals(gestruetag)) {
			iv2.setImageResource(R.mipmap.on);
		}
		app=(AppContext)getApplication();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv1 = (ImageView) findViewById(R.id.iv1);
		iv2 = (ImageView) findViewById(R.id.iv2);

		autopayLayout = (RelativeLayout) findViewById(R.id.autopaylayout);
		autopayLayout.setVisibility(View.GONE);

	}

	private void initListener() {
		iv_back.setOnClickListener(this);
		iv1.setOnClickListener(this);
		iv2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		case R.id.iv1:
			if (autoPayOff) {
				iv1.setImageResource(R.mipmap.on);
				autoPayOff = false;
			} else {
				iv1.setImageResource(R.mipmap.off);
				autoPayOff = true;
			}
			break;

		case R.id.iv2:
			String login = ToolUtils.getXmlData(CPSafeSetActivity.this, "userid");
			// Without a saved user id, the tap opens login instead of changing anything.
			if (ToolUtils.notEmpty(login)) {
				gestruetag = ToolUtils.getXmlData(CPSafeSetActivity.this, "gesturepwd");
				if ("off".equals(gestruetag) || ToolUtils.isEmpty(gestruetag)) {
					// The icon turns on before any pattern exists; onResume sets it back to off if
					// the stored value is still "off" when the user returns.
					iv2.setImageResource(R.mipmap.on);
					Intent intent = new Intent();
					intent.setClass(CPSafeSetActivity.this, CPCreateGesturePasswordActivity.class);
					startActivity(intent);
				} else {
					iv2.setImageResource(R.mipmap.off);
					ToolUtils.SaveXmlData(CPSafeSetActivity.this, "gesturepwd", "off");
					app.getLockPatternUtils().clearLock();
				}
			} else {
				Utils.startActivity(CPSafeSetActivity.this, CPLoginActivity.class);
			}
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		gestruetag = ToolUtils.getXmlData(CPSafeSetActivity.this, "gesturepwd");
		// Only "off" changes the icon here; "on" is shown by onCreate, and any other value,
		// including empty, leaves the icon as it is.
		if ("off".equals(gestruetag)) {
			iv2.setImageResource(R.mipmap.off);
		}
	};
}
