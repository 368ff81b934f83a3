/*
 * Runs a sign-up screen where the user enters a phone number, password, SMS code and an optional
 * invite code, and must leave the agreement box ticked. Tapping the code button sends the phone
 * number to the server. When the reply's code is "00", it starts the button's countdown, whose
 * ticks come back through onCountDown and onCountDownFinished. Tapping register posts all four
 * values; on "00" it shows a dialog, stores the phone number and schedules DelayCloseController
 * for 3000 ms. That task's Timer thread messages mHandler, which closes the dialog on the UI
 * thread, opens the login screen with the phone number and finishes.
 */
package com.dravebex.lottery.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.CountDownButton;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

public class CPRegActivity extends CPBaseFragmentActivity implements View.OnClickListener, CountDownButton.CountDownDelegateListener {
    private ImageView iv_back;
    private EditText et_phone, et_pwd, et_verify, invitcode;
    private CountDownButton verifyBtn;
    private TextView tv_reg, ib_gouxuan, regprotocol;
    /**
     * Agreement box state: 1 means accepted, which is the starting state, and 2 means not
     * accepted; each tap on ib_gouxuan flips it and swaps the box image.
     */
    private int selecttag = 1;
    private String et_phonestr, et_pwdstr, et_verifystr, invitcodestr;
    private AlertDialog alertDialog = null;
    /**
     * Message code that DelayCloseController sends and mHandler matches to close the success
     * dialog.
     */
    private final int CLOSE_ALERTDIALOG = 0;
    private final int CLOSE_SAMPLE_VIEW = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg);
        initView();
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_verify = (EditText) findViewById(R.id.et_verify);
        invitcode = (EditText) findViewById(R.id.invitcode);
        tv_reg = (TextView) findViewById(R.id.tv_reg);
        ib_gouxuan = (TextView) findViewById(R.id.ib_gouxuan);
        verifyBtn = (CountDownButton) findViewById(R.id.btn_getcode);
        // Registers this activity for the countdown ticks started by verifyBtn.countDown() after a
        // code is sent.
        verifyBtn.setOnCountListener(this);
        regprotocol = (TextView) findViewById(R.id.regprotocol);
        iv_back.setOnClickListener(this);
        verifyBtn.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        ib_gouxuan.setOnClickListener(this);
        regprotocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_reg:
                // Values are trimmed and kept in fields because et_phonestr is later passed to the
                // login screen.
                et_phonestr = et_phone.getText().toString().trim();
                et_pwdstr = et_pwd.getText().toString().trim();
                et_verifystr = et_verify.getText().toString().trim();
                invitcodestr = "" +invitcode.getText().toString().trim();

                // Checks run in this order and stop at the first failure, each with its own toast;
                // only emptiness is checked here, since the phone format is checked only when a
                // code is requested.
                if (ToolUtils.isEmpty(et_phonestr)) {
                    ToolUtils.ToastShort(CPRegActivity.this, "请输入手机号");
                } else if (ToolUtils.isEmpty(et_pwdstr)) {
                    ToolUtils.ToastShort(CPRegActivity.this, "请输入密码");
                } else if (ToolUtils.isEmpty(et_verifystr)) {
                    ToolUtils.ToastShort(CPRegActivity.this, "请输入验证码");
                } else if (selecttag == 2) {
                    ToolUtils.ToastShort(CPRegActivity.this, "请同意注册协议");
                } else {
                    // The invite code is optional; a blank one is sent as an empty PINVITECODE
                    // value.
                    if(ToolUtils.isEmpty(invitcodestr)){
                        invitcodestr="";
                    }

                    getregiest(et_phonestr, et_pwdstr, et_verifystr, invitcodestr);
                }

                break;
            case R.id.btn_getcode:
                et_phonestr = et_phone.getText().toString().trim();
                // An empty number and a badly formatted one get different toasts, and no request
                // is sent in either case.
                if (ToolUtils.notEmpty(et_phonestr)) {
                    if (ToolUtils.isMobileNO(et_phonestr)) {
                        getverfity(et_phonestr);
                    } else {
                        ToolUtils.ToastShort(CPRegActivity.this, "输入的手机号码格式不对，请重新输入");
                    }

                } else {
                    ToolUtils.ToastShort(CPRegActivity.this, "请输入手机号");
                }
                break;
            case R.id.ib_gouxuan:
                // Tapping while accepted (1) swaps to the first image and sets 2, which blocks
                // registration; tapping again restores 1.
                if (selecttag == 1) {
                    ib_gouxuan.setBackgroundResource(R.mipmap.check_box_bg_1);
                    selecttag = 2;
                } else if (selecttag == 2) {
                    ib_gouxuan.setBackgroundResource(R.mipmap.check_box_bg_2);
                    selecttag = 1;
                }
                break;
            case R.id.regprotocol:
                Intent intentreg=new Intent();
                intentreg.setClass(CPRegActivity.this,CPProtocolActivity.class);
                intentreg.putExtra("title","示例应用注册协议");
                // The page URL is PROTOCOLURL with "1" appended.
                intentreg.putExtra("url",HttpURL.PROTOCOLURL + "1");
                startActivity(intentreg);
                break;
            default:
                break;
        }
    }

    private void getverfity(String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        HttpClient.get(HttpURL.SENDVERTIYURL, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                // The reply is read as JSON with "code" and "msg"; "00" means success, and any
                // other code shows the server's msg as a toast.
                JSONObject object = JSON.parseObject(body);
                String code = object.getString("code");
                String mssage = object.getString("msg");
                if ("00".equals(code)) {
                    // The countdown starts only after the server accepts, so a rejected or failed
                    // request does not start it.
                    verifyBtn.countDown();
                    ActivityUtils.toast(mssage);
                } else {
                    ToolUtils.ToastShort(CPRegActivity.this, mssage);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Network errors show a generic toast and leave the button unchanged.
                ToolUtils.ToastShort(CPRegActivity.this, "网络连接失败");
            }
        }, 1);

    }

    /**
     * The SMS code goes under the key SOURS; phone is final because the response handler saves it.
     */
    private void getregiest(final String phone, String password, String sours, String invitcode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        param.put("PASSWORD", password);
        param.put("SOURS", sours);
        param.put("PINVITECODE", invitcode);
        HttpClient.post(HttpURL.REGIESTURL, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                JSONObject object = JSON.parseObject(body);
                String code = object.getString("code");
                String mssage = object.getString("msg");
                if ("00".equals(code)) {
                    // The dialog text is a fixed prefix followed by the server's msg.
                    alertDialog = new AlertDialog.Builder(CPRegActivity.this).setTitle("提示").setMessage("恭喜您注册" + mssage).show();
                    delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
                    // The close runs 3000 ms later on the Timer's own thread, not on the UI
                    // thread.
                    delayCloseController.timer.schedule(delayCloseController, 3000);
                    // Stores the registered number in the app's saved data under "phone".
                    ToolUtils.SaveXmlData(CPRegActivity.this, "phone", phone);
                } else {
                    ToolUtils.ToastShort(CPRegActivity.this, mssage);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ToolUtils.ToastShort(CPRegActivity.this, "网络连接失败");
            }
        }, 0);

    }

    @Override
    public void onCountDown(int seconds) {
        // Shows the remaining seconds as the button label, e.g. 5 shows "5".
        verifyBtn.setText("" + seconds + "");
    }

    @Override
    public void onCountDownFinished() {
        verifyBtn.setText("重新获取");
    }

    /**
     * One-shot TimerTask with its own Timer: run posts actionFlags to mHandler and then cancels
     * the Timer, which ends its thread.
     */
    private class DelayCloseController extends TimerTask {
        private Timer timer = new Timer();
        private int actionFlags = 0;

        public void setCloseFlags(int flag) {
            actionFlags = flag;
        }

        @Override
        public void run() {
            Message messageFinish = new Message();
            messageFinish.what = actionFlags;
            // Sending through mHandler moves the UI work off the Timer thread.
            mHandler.sendMessage(messageFinish);
            timer.cancel();
        }

    }

    private DelayCloseController delayCloseController = new DelayCloseController();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the Timer discards a close that has not run yet, so it never fires after the
        // activity is destroyed.
        delayCloseController.timer.cancel();
    }

    // Closes the success dialog and moves on to the login screen
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main thread, because the handler is created while the activity is
            // constructed; the Timer thread only sends the message.
            switch (msg.what) {
                case CLOSE_ALERTDIALOG:
                    // If the user already closed the dialog, nothing happens and the screen stays
                    // open.
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                        delayCloseController.cancel();
                        Intent intentlogin = new Intent(CPRegActivity.this, CPLoginActivity.class);
                        // et_phonestr holds the number read at the last tap on register or on the
                        // code button.
                        intentlogin.putExtra("phone", et_phonestr);
                        startActivity(intentlogin);
                        finish();
                    }
                    break;
            }

        }

    };
}
