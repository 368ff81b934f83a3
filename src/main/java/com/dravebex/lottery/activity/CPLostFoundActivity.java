/*
 * Resets a forgotten password in two steps. First the user enters a phone number and taps
 * btn_verify. After validation, getverfity sends a GET to SENDVERTIYPWDURL, and if the code is
 * "00" it starts btnVerify.countDown(), which ticks through onCountDown and ends with
 * onCountDownFinished. Then tv_commit checks phone, password, code and the confirmation in that
 * order, and getregiest posts them to COMMITFORGETPWDURL_STRING, closing the screen when the code
 * is "00".
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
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

import okhttp3.Request;

public class CPLostFoundActivity extends CPBaseFragmentActivity implements
        View.OnClickListener, CountDownButton.CountDownDelegateListener {


    private EditText phone;
    /**
     * These strings hold the trimmed input as of the last click and are refreshed each time a
     * button is pressed.
     */
    private String et_phonestr;
    private String et_pwdstr;
    private String et_verifystr;
    private EditText verftiy;
    private EditText password;
    private EditText replypassword;
    private CountDownButton btnVerify;
    private TextView commitbtn;
    private ImageView iv_back;
    private String passwordreply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lostfound);
        initView();
    }

    private void initView() {
        phone = (EditText) findViewById(R.id.et_phone);
        verftiy = (EditText) findViewById(R.id.et_verify);
        password = (EditText) findViewById(R.id.et_pwd);
        replypassword = (EditText) findViewById(R.id.et_confirm_pwd);
        btnVerify = (CountDownButton) findViewById(R.id.btn_verify);
        // Registered so countdown ticks come back to this activity, which writes the label itself.
        btnVerify.setOnCountListener(this);
        commitbtn = (TextView) findViewById(R.id.tv_commit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        btnVerify.setOnClickListener(this);
        commitbtn.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_verify:    //获取验证码
                et_phonestr = phone.getText().toString().trim();
                // The empty check runs before the format check so each case gets its own prompt.
                if (ToolUtils.notEmpty(et_phonestr)) {
                    if (ToolUtils.isMobileNO(et_phonestr)) {
                        getverfity(et_phonestr);
                    } else {
                        ToolUtils.ToastShort(this, "输入的手机号码格式不对，请重新输入");
                    }
                } else {
                    ToolUtils.ToastShort(this, "请输入手机号");
                }
                break;
            case R.id.tv_commit:
                et_phonestr = phone.getText().toString().trim();
                et_pwdstr = password.getText().toString().trim();
                et_verifystr = verftiy.getText().toString().trim();
                passwordreply = replypassword.getText().toString().trim();
                // The first failing check shows its message and stops. For example, password "abc"
                // with confirmation "abd" passes every empty check and fails only the match.
                if (ToolUtils.isEmpty(et_phonestr)) {
                    ToolUtils.ToastShort(this, "请输入手机号");
                } else if (ToolUtils.isEmpty(et_pwdstr)) {
                    ToolUtils.ToastShort(this, "请输入密码");
                } else if (ToolUtils.isEmpty(et_verifystr)) {
                    ToolUtils.ToastShort(this, "请输入验证码");
                } else if (ToolUtils.isEmpty(passwordreply)) {
                    ToolUtils.ToastShort(this, "请再次输入密码");
                } else if (passwordreply.equals(et_pwdstr)) {
                    getregiest(et_phonestr, et_pwdstr, et_verifystr);
                } else {
                    ToolUtils.ToastShort(this, "两次输入的密码不一致");
                }
                break;
        }
    }

    private void getverfity(String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        HttpClient.get(HttpURL.SENDVERTIYPWDURL,
                param, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String body) {
                        JSONObject object = JSON.parseObject(body);
                        String code = object.getString("code");
                        String mssage = object.getString("msg");
                        if ("00".equals(code)) {
                            // The countdown starts only after the server accepts the request, so a
                            // rejected or failed request leaves the button free to tap again.
                            btnVerify.countDown();
                            ActivityUtils.toast(mssage);

                        } else {
                            ToolUtils.ToastShort(CPLostFoundActivity.this, mssage);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToolUtils.ToastShort(CPLostFoundActivity.this, "网络连接失败");
                    }
                }, 1);

    }

    private void getregiest(String phone, String password, String sours) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        param.put("PASSWORD", password);
        // SOURS carries the SMS code the user typed.
        param.put("SOURS", sours);
        HttpClient.post(HttpURL.COMMITFORGETPWDURL_STRING,
                param, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String body) {
                        JSONObject object = JSON.parseObject(body);
                        String code = object.getString("code");
                        String mssage = object.getString("msg");
                        // Both branches show the server's msg, but only success closes the screen.
                        if ("00".equals(code)) {
                            ToolUtils.ToastShort(CPLostFoundActivity.this, mssage);
                            CPLostFoundActivity.this.finish();
                        } else {
                            ToolUtils.ToastShort(CPLostFoundActivity.this, mssage);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToolUtils.ToastShort(CPLostFoundActivity.this, "网络连接失败");
                    }
                }, 0);
    }

    @Override
    public void onCountDown(int seconds) {
        // Shows the remaining seconds, for example "59", as the button label.
        btnVerify.setText(seconds + "");
    }

    @Override
    public void onCountDownFinished() {
        // Restores a retry label once the countdown ends, so the user can ask for a new code.
        btnVerify.setText("重新获取");
    }


}
