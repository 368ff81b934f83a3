/*
 * Logs the user in either by phone and password or through QQ, WeChat or Sina Weibo via the UMeng
 * social SDK. A phone login posts PHONE and PASSWORD to LOGINURL; when the code is "00" it saves
 * the user id and phone with ToolUtils.SaveXmlData and closes. A social login runs in stages:
 * onClick picks the platform, doOauthVerify reports to umAuthListener, which calls
 * getPlatformInfo. umGetUserDataListener then turns each platform's profile fields and gender into
 * common values, and getWXLogin posts them to LOGIN_SSO_URL. That response comes back as a Message
 * to handler. onActivityResult must pass results on to mShareAPI, or the SDK callbacks do not run.
 */
package com.dravebex.lottery.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.util.Utils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CPLoginActivity extends CPBaseFragmentActivity implements View.OnClickListener {
    ImageView ivBack;
    EditText etPhone;
    ImageView ivKey;
    View viewLine;
    EditText etPwd;
    TextView tvLogin;
    TextView tvForgetPwd;
    TextView tvReg;
    ImageView ivQq;
    ImageView ivWx;
    ImageView ivWb;
    private String phonestr;
    private String pwdstr;
    /**
     * Set in onCreate before any view has a listener, so every click handler can use it.
     */
    private UMShareAPI mShareAPI = null;
    /**
     * These values are sent as LOGINTYPE, one for each social platform.
     */
    private final int LOGIN_TYPE_QQ = 1;
    private final int LOGIN_TYPE_WEIXIN = 2;
    private final int LOGIN_TYPE_SINA = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mShareAPI = UMShareAPI.get(this);
        initview();
        // A phone saved earlier takes precedence; the intent's phone only fills the field when
        // nothing is saved.
        String getphonestr = ToolUtils.getXmlData(this, "phone");
        String phonegetintent = getIntent().getStringExtra("phone");
        if (ToolUtils.notEmpty(getphonestr)) {
            etPhone.setText(getphonestr);
        } else {
            if (ToolUtils.notEmpty(phonegetintent)) {
                etPhone.setText(phonegetintent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The UMeng SDK gets the platform app's auth result from here and then calls
        // umAuthListener.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    private void initview() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etPhone = (EditText) findViewById(R.id.et_phone);
        ivKey = (ImageView) findViewById(R.id.iv_key);
        viewLine = findViewById(R.id.view_line);
        etPwd = (EditText) findViewById(R.id.et_pwd);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvReg = (TextView) findViewById(R.id.tv_reg);
        ivQq = (ImageView) findViewById(R.id.iv_qq);
        ivWx = (ImageView) findViewById(R.id.iv_wx);
        ivWb = (ImageView) findViewById(R.id.iv_wb);
        ivBack.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvReg.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        ivWx.setOnClickListener(this);
        ivWb.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays null for every button except the three social ones.
        SHARE_MEDIA platform = null;
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                // Both values are trimmed, so input made only of spaces counts as empty and gets a
                // prompt instead of a request.
                pwdstr = etPwd.getText().toString().trim();
                phonestr = etPhone.getText().toString().trim();
                if (ToolUtils.isEmpty(phonestr)) {
                    ToolUtils.ToastShort(this, "请输入手机号");
                } else if (ToolUtils.isEmpty(pwdstr)) {
                    ToolUtils.ToastShort(this, "请输入密码");
                } else {
                    getLogin(phonestr, pwdstr);
                }
                break;
            case R.id.tv_forget_pwd:
                Utils.startActivity(this, CPLostFoundActivity.class);
                break;
            case R.id.tv_reg:
                // Opening registration also closes this screen, while forgot-password keeps it on
                // the back stack.
                Utils.startActivity(this, CPRegActivity.class);
                finish();
                break;
            case R.id.iv_qq:
                platform = SHARE_MEDIA.QQ;
                break;
            case R.id.iv_wx:
                platform = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.iv_wb:
                platform = SHARE_MEDIA.SINA;
                break;

        }

        // Only the social login buttons start an OAuth flow
        if (platform != null) {
            mShareAPI.doOauthVerify(CPLoginActivity.this, platform, umAuthListener);
        }

    }

    /**
     * phone is final because the response callback saves it under "phonelogin" after a success.
     */
    private void getLogin(final String phone, String pwd) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        param.put("PASSWORD", pwd);
        HttpClient.post(HttpURL.LOGINURL,
                param, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String body) {
                        JSONObject object = JSON.parseObject(body);
                        String code = object.getString("code");
                        String mssage = object.getString("msg");
                        // "00" is the success code; any other code shows the server's msg and
                        // leaves the screen open.
                        if ("00".equals(code)) {
                            // A success response is expected to carry a USER object with USER_ID;
                            // that id is what later screens read as "userid".
                            String userid = object.getJSONObject("USER").getString("USER_ID");
                            ToolUtils.SaveXmlData(CPLoginActivity.this, "userid", userid);
                            ToolUtils.SaveXmlData(CPLoginActivity.this, "phonelogin", phone);
                            CPLoginActivity.this.finish();
                        } else {
                            ToolUtils.ToastShort(CPLoginActivity.this, mssage);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                        ToolUtils.ToastShort(CPLoginActivity.this, "网络连接失败");
                    }
                }, 0);

    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The token map from the auth step is not used; the profile request that follows
            // supplies the fields the server login needs.
            mShareAPI.getPlatformInfo(CPLoginActivity.this, platform, umGetUserDataListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Second stage of the social login. It maps platform-specific profile keys onto getWXLogin's
     * arguments. Its onError and onCancel are empty, so a failed profile fetch shows nothing.
     */
    UMAuthListener umGetUserDataListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            int gender;
            int loginType;
            if (platform == SHARE_MEDIA.QQ) {
                loginType = LOGIN_TYPE_QQ;
                // QQ gives gender as text: "男" maps to 1, "女" to 2, and anything else to 3.
                if (data.get("gender").equals("男")) {
                    gender = 1;
                } else if (data.get("gender").equals("女")) {
                    gender = 2;
                } else {
                    gender = 3;
                }
                getWXLogin(data.get("openid"), data.get("screen_name"), data.get("profile_image_url"), gender, loginType, data);
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                loginType = LOGIN_TYPE_WEIXIN;
                // WeChat's gender is already numeric text and is parsed directly. The id sent is
                // unionid, not openid.
                getWXLogin(data.get("unionid"), data.get("screen_name"), data.get("profile_image_url"), Integer.valueOf(data.get("gender")), loginType, data);
            } else {
                // This branch covers SINA and any platform other than QQ or WEIXIN.
                loginType = LOGIN_TYPE_SINA;
                // Weibo gives gender as "m" or "w" (1 or 2), with 3 for anything else. Its id key
                // is "id" and its avatar key is "avatar_hd".
                if (data.get("gender").equals("m")) {
                    gender = 1;
                } else if (data.get("gender").equals("w")) {
                    gender = 2;
                } else {
                    gender = 3;
                }
                getWXLogin(data.get("id"), data.get("screen_name"), data.get("avatar_hd"), gender, loginType, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }

    };

    private void getWXLogin(String openId, String username, String headerUrl, int sex, int loginType, Map<String, String> data) {
        Map<String, String> param = new HashMap<String, String>();
        // The platform's user id goes in WXID for every platform; LOGINTYPE tells the server which
        // platform it is.
        param.put("WXID", openId);
        param.put("USERNAME", username);
        param.put("LOGINTYPE", loginType + "");
        param.put("PHOTO", headerUrl);
        param.put("SEX", sex + "");
        // The response goes to handler rather than a callback. The trailing 0 matches the what
        // value handler processes in case 0.
        HttpClient.postParams(HttpURL.LOGIN_SSO_URL, param, handler, 0);
    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread and can show toasts and call finish.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String str = (String) msg.obj;
            switch (msg.what) {
                case 0:
                    JSONObject object;
                    try {
                        // An empty or missing body is reported as a network failure rather than
                        // parsed.
                        if (ToolUtils.notEmpty(str)) {
                            object = JSON.parseObject(str);
                            if (!"00".equals(object.getString("code"))) {
                                ToolUtils.ToastShort(CPLoginActivity.this, object.getString("msg"));
                                // This break leaves the switch, so a non-"00" code skips saving
                                // the user id.
                                break;
                            }
                            ActivityUtils.toast("登录成功");
                            String userid = object.getJSONObject("USER").getString("USER_ID");
                            // Unlike the phone login, only the user id is saved; "phonelogin" is
                            // left as it was.
                            ToolUtils.SaveXmlData(CPLoginActivity.this, "userid", userid);
                            finish();
                        } else {
                            ToolUtils.ToastShort(CPLoginActivity.this, "网络连接失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
}
