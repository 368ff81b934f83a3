/*
 * Hosts the app's main pages in a view pager with swiping turned off, driven by a bottom radio
 * group, and starts the push service. Tapping a radio button and receiving either of two
 * broadcasts both call showTabMainTopFlag and then switchFragment with the same index from 0 to 3.
 * That keeps the visible indicator image and the shown page in step. The receiver registered in
 * initListener is unregistered in onDestroy. The back key uses a static flag with a two-second
 * timer, so only a second press inside that window finishes the activity and exits the process.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dravebex.lottery.activity.adapter.MainTabAdapter;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.AnimateFirstDisplayListener;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.NoScrollViewPager;
import com.umeng.common.message.UmengMessageDeviceConfig;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.socialize.utils.Log;

import java.util.Timer;
import java.util.TimerTask;

/**
 * @desc 程序主入口页面
 */
public class CPHomeActivity extends CPBaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
	
	private String TAG = "CPHomeActivity";
	private RadioGroup radioGroup;
	/**
	 * Indicator images indexed by tab position; initView fills them in the same order as the pager
	 * pages, so index i marks page i.
	 */
	ImageView[] tabImgFlags = new ImageView[4];
	RelativeLayout rlBottom;
    /**
     * Empty until onCreate reads the stored user id, and re-read on every resume so a login made
     * on another screen is picked up.
     */
    private String useridstr = "";
    private RadioButton rbBaoYing;
	NoScrollViewPager viewPager;
    /**
     * Created on the main thread with the activity, so anything posted to it runs where UI work is
     * allowed.
     */
    public Handler handler = new Handler();
    private PushAgent mPushAgent;
	ImageView ivFooter1,ivFooter2,ivFooter3,ivFooter4;
	//退出程序
	private static Boolean isExit = false;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

        useridstr = ToolUtils.getXmlData(CPHomeActivity.this,"userid");
        
		// initView must run before initListener, because initListener attaches the listener to
		// radioGroup, which initView looks up.
		initView();
		initListener();
        //注册友盟推送
        startUmengPushService();
	}

	private void initView() {
		radioGroup = (RadioGroup) findViewById(R.id.rg_group);
        rbBaoYing = (RadioButton) findViewById(R.id.rb_bao_ying);
		ivFooter1 = (ImageView) findViewById(R.id.iv_footer1);
		ivFooter2 = (ImageView) findViewById(R.id.iv_footer2);
		ivFooter3 = (ImageView) findViewById(R.id.iv_footer3);
		ivFooter4 = (ImageView) findViewById(R.id.iv_footer4);
		tabImgFlags[0]=ivFooter1;
		tabImgFlags[1]=ivFooter2;
		tabImgFlags[2]=ivFooter3;
		tabImgFlags[3]=ivFooter4;
		rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);		
		viewPager = (NoScrollViewPager) findViewById(R.id.viewpager);
		MainTabAdapter mainTabAdapter = new MainTabAdapter(getSupportFragmentManager());
		viewPager.setAdapter(mainTabAdapter);
		// A limit of 4 keeps up to four pages on each side attached, so the tab pages are not torn
		// down and rebuilt when the user switches tabs.
		viewPager.setOffscreenPageLimit(4);
	}

	private void initListener() {
		radioGroup.setOnCheckedChangeListener(this);
        //注册broadcast
        IntentFilter filter = new IntentFilter();
        // Both actions are handled the same way in broadcastReceiver: each jumps to tab 1.
        filter.addAction("change.tab.bao.ying");
        filter.addAction("notification.message.click");
        registerReceiver(broadcastReceiver, filter);
	}

    /**
     * If rbBaoYing was not already checked, setChecked also fires onCheckedChanged, which repeats
     * the same switch to index 1, so the end state is the same either way.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("change.tab.bao.ying")){
                showTabMainTopFlag(1);
                switchFragment(1);
                rbBaoYing.setChecked(true);
            }else if (intent.getAction().equals("notification.message.click")){
                showTabMainTopFlag(1);
                switchFragment(1);
                rbBaoYing.setChecked(true);
            }
        }
    };

    /**
     * 注册Umeng push
     */
    private void startUmengPushService(){
        mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setDebugMode(true);
        //设置开启通知提示音
        mPushAgent.setNotificationPlaySound(1);
        //可选
        mPushAgent.onAppStart();

        //开启推送
        mPushAgent.enable(mRegisterCallback);

        // Logged right away even though registration may still be pending; mRegisterCallback logs
        // again once a registration id arrives.
        updateStatus();
     }

    /**
     * The registration callback is not assumed to run on the main thread, so the status update is
     * posted through handler.
     */
    public IUmengRegisterCallback mRegisterCallback = new IUmengRegisterCallback() {
        @Override
        public void onRegistered(String registrationId) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    updateStatus();
                }
            });
        }
    };

	// 选中按钮改变时切换页面
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button id to one index used for both the indicator and the page; an
		// unknown id falls back to 0, the home tab.
		switch (checkedId) {
		case R.id.rb_home:// 主页
			showTabMainTopFlag(0);
			switchFragment(0);
			break;
		case R.id.rb_bao_ying:
			showTabMainTopFlag(1);
			switchFragment(1);
			break;
		case R.id.rb_you_jiang:
			showTabMainTopFlag(2);
			switchFragment(2);
			break;
		case R.id.rb_personal:// 个人中心
			showTabMainTopFlag(3);
			switchFragment(3);
			break;
		default:// 默认为主页
			showTabMainTopFlag(0);
			switchFragment(0);
			break;
		}
	}

	/**
	 * 根据不同的position来设置展示不同的Fragment
	 * 
	 */
	public void switchFragment(int position) {
		// Changes page without the scroll animation (second argument false); any position outside
		// 0–3 shows page 0.
		switch (position) {
		case 0:
			viewPager.setCurrentItem(0, false);
			break;
		case 1:
			viewPager.setCurrentItem(1, false);
			break;
		case 2:
			viewPager.setCurrentItem(2, false);
			break;
		case 3:
			viewPager.setCurrentItem(3, false);
			break;
		default:
			viewPager.setCurrentItem(0, false);
			break;
		}
	}

	/***
	 * 根据不同不同索引显示不同标签与图标切换
	 * @param position
     */
	private void showTabMainTopFlag(int position) {
		// Shows only the indicator at position. The others become INVISIBLE rather than GONE, so
		// they keep their space in the bottom bar. A position outside 0–3 hides all four.
		for (int i = 0; i < tabImgFlags.length; i++) {
			if (i == position) {
				tabImgFlags[i].setVisibility(View.VISIBLE);
			} else {
				tabImgFlags[i].setVisibility(View.INVISIBLE);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        useridstr = ToolUtils.getXmlData(CPHomeActivity.this,"userid");
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        // Clears the static collection held by AnimateFirstDisplayListener, so its contents do not
        // outlive the home screen.
        AnimateFirstDisplayListener.displayedImages.clear();
        // Pairs with registerReceiver in initListener; without it the receiver would leak with the
        // destroyed activity.
        unregisterReceiver(broadcastReceiver);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press is consumed and returns false after exitBy2Click; every other key gets the
		// default handling.
		boolean temp = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		} else {
			temp = super.onKeyDown(keyCode, event);
		}
		return temp;
	}

	/**
	 * isExit is static, so it lives for the whole process rather than one activity instance. The
	 * first press sets it, shows a toast and schedules a reset after 2000 ms. A press before that
	 * reset finishes the activity and calls System.exit(0), which ends the whole process.
	 */
	private void exitBy2Click() {
		if (isExit == false) {
			isExit = true; // 准备退出
			ActivityUtils.toast("再按一次退出程序");
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false; // 取消退出
					// Cancelling the timer after its single task has run lets its background
					// thread end.
					tExit.cancel();
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			finish();
			System.exit(0);
		}
	}

    /**
     * Formats the push agent's enabled flag, registration state and registration id, a fixed SDK
     * version label and the app version code and name, one per line; the result goes only to the
     * log.
     */
    private void updateStatus() {
        String info = String.format("enabled:%s\nisRegistered:%s\nDeviceToken:%s\n" +
                        "SdkVersion:%s\nAppVersionCode:%s\nAppVersionName:%s",
                mPushAgent.isEnabled(), mPushAgent.isRegistered(),
                mPushAgent.getRegistrationId(),"2.8.1",
                UmengMessageDeviceConfig.getAppVersionCode(this), UmengMessageDeviceConfig.getAppVersionName(this));
        Log.i("push info: "+info);
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void copyToClipBoard() {
        int sdk = Build.VERSION.SDK_INT;
        if (sdk >= Build.VERSION_CODES.HONEYCOMB) {
            String deviceToken = mPushAgent.getRegistrationId();
            TextUtils.isEmpty(deviceToken);
        }
    }
}
