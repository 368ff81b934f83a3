/*
 * Shows the splash image for two seconds and then opens the next screen. The scale animation goes
 * from 1.0 to 1.0, so nothing visibly changes and it serves only as a timer. Its listener picks
 * the target in onAnimationStart and launches it in onAnimationEnd, which relies on the start
 * callback having set intent first.
 */
package com.dravebex.lottery.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.dravebex.lottery.util.ToolUtils;

public class SplashActivity extends CPBaseFragmentActivity implements
		Animation.AnimationListener {
	private ImageView imgSplash;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcom);
		initViews();
		startAnimation();
	}

	private void initViews() {
		imgSplash = (ImageView) findViewById(R.id.img_splash);
	}

	private void startAnimation() {
		ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f,
				1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		scaleAnimation.setDuration(2000);
		// Keeps the final frame after the two seconds, so the image stays in place until the next
		// screen opens.
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setAnimationListener(this);
		imgSplash.startAnimation(scaleAnimation);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		//判断是否登录并设置了手势解锁，进手势解锁页面，否则进首页
		String gestruetag = ToolUtils.getXmlData(this, "gesturepwd");
		// The gesture unlock screen is chosen only when a user id is stored, the gesture flag is
		// "on", and the app's lock pattern helper exists with a saved pattern. If any of these is
		// missing, the user goes to the home screen.
		if(ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))&& ToolUtils.notEmpty(gestruetag) && "on".equals(gestruetag) && getApp().getLockPatternUtils() != null && getApp().getLockPatternUtils().savedPatternExists()){
			 intent = new Intent(getApplicationContext(), CPUnlockGesturePasswordActivity.class);
		}else{
			 intent = new Intent(getApplicationContext(), CPHomeActivity.class);
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onAnimationEnd(Animation animation) {
		goHomeActivity();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	private void goHomeActivity() {
		startActivity(intent);
		overridePendingTransition(R.anim.activity_anim_fade_in,
				R.anim.activity_anim_fade_out);
		// Finishing removes the splash from the back stack, so pressing Back on the next screen
		// does not return here.
		finish();
	}
}
