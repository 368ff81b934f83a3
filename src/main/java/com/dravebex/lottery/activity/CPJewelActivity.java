/*
 * Runs the diamond top-up screen: it shows the current balance and lets the user pick a preset
 * amount (200, 400, 600 or 800) or type one, then opens a DialogfragmentBuyJewel to choose how to
 * pay. The dialog calls back into wx_zf, zfb_zf or bank_zf. Of these, only zfb_zf starts a
 * payment, through Alipay.gotoPay with the progress spinner shown. Alipay reports back through
 * alipaySuccess, alipayFailure or alipayCancle, and a success adds the paid amount to the shown
 * balance. The dialog_buy_jewel field is shared: buydialog creates it, and the payment callbacks
 * dismiss it.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.alipay.Alipay;
import com.dravebex.lottery.fragment.DialogfragmentBuyJewel;
import com.dravebex.lottery.progressbar.CircularProgress;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

public class CPJewelActivity extends CPBaseFragmentActivity implements View.OnClickListener, DialogfragmentBuyJewel.DialogBuyJewleInterface, Alipay.AlipayListener {
    ImageView iv_back;
    TextView tv_num;
    EditText et_num;
    ImageView iv_200;
    ImageView iv_400;
    ImageView iv_600;
    ImageView iv_800;
    TextView tv_buy;
    DialogfragmentBuyJewel dialog_buy_jewel;
    CircularProgress circularProgress;
    private TextView zuanshititle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up by the same tag buydialog uses, so after the activity is recreated the
        // callbacks dismiss the dialog the fragment manager restored. It stays null if no dialog
        // was showing.
        dialog_buy_jewel = (DialogfragmentBuyJewel) getFragmentManager().findFragmentByTag("dialog_buy_jewel");
        setContentView(R.layout.activity_zuanshi);
        initView();
        initListener();
        String jewelnum = getIntent().getStringExtra("jewelnum"); //钻石总共数量
        // The balance is only overwritten when the extra is present and non-empty; otherwise
        // tv_num keeps the text from the layout.
        if (ToolUtils.notEmpty(jewelnum)) {

            tv_num.setText(jewelnum);
        }
        String jeweltag = getIntent().getStringExtra("jeweltag");
        // Calling equals on the literal handles a missing extra, which then falls through to the
        // default title.
        if ("1".equals(jeweltag)) {
            zuanshititle.setText("我要充值");
        } else {
            zuanshititle.setText("我的钻石");
        }

    }

    private void initListener() {
        iv_back.setOnClickListener(this);
        // tv_num and et_num get this listener but have no case in onClick, so clicking them does
        // nothing.
        tv_num.setOnClickListener(this);
        et_num.setOnClickListener(this);
        iv_200.setOnClickListener(this);
        iv_400.setOnClickListener(this);
        iv_600.setOnClickListener(this);
        iv_800.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_num = (TextView) findViewById(R.id.tv_num);
        et_num = (EditText) findViewById(R.id.et_num);
        iv_200 = (ImageView) findViewById(R.id.iv_200);
        iv_400 = (ImageView) findViewById(R.id.iv_400);
        iv_600 = (ImageView) findViewById(R.id.iv_600);
        iv_800 = (ImageView) findViewById(R.id.iv_800);
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        circularProgress = (CircularProgress) findViewById(R.id.circular_progress);
        zuanshititle = (TextView) findViewById(R.id.zuanshititle);
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        // Read on every click but used only by the tv_buy branch, which sends the typed amount.
        String num = et_num.getText().toString();
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_200:
                buydialog("200");

                break;
            case R.id.iv_400:
                buydialog("400");

                break;
            case R.id.iv_600:
                buydialog("600");

                break;
            case R.id.iv_800:
                buydialog("800");
                break;
            case R.id.tv_buy:
                if (ToolUtils.notEmpty(num)) {
                    // The zero test is numeric, so "0", "0.0" and "00" are all rejected with the
                    // same message.
                    if (Double.parseDouble(num) != 0) {
                        buydialog(num);
                    } else {
                        ToolUtils.ToastShort(this, "购买金额必须大于0");
                    }
                } else {
                    ToolUtils.ToastShort(this, "请输入正确的购买金额");
                }
                break;
        }
    }

    @Override
    public void wx_zf(String num) {
        dialog_buy_jewel.dismiss();

    }

    @Override
    public void zfb_zf(String num) {
        dialog_buy_jewel.dismiss();
        circularProgress.setVisibility(View.VISIBLE);
        // Strips the currency sign the amount may carry, so "￥200" is sent as "200".
        Alipay.gotoPay(CPJewelActivity.this, num.replace("￥", ""), "1", circularProgress,"");

    }

    @Override
    public void bank_zf(String num) {
        dialog_buy_jewel.dismiss();

    }

    private void buydialog(String num) {

        // Each call builds a new dialog and replaces the field, so a later callback dismisses the
        // most recently shown one.
        dialog_buy_jewel = new DialogfragmentBuyJewel(num);
        dialog_buy_jewel.show(getFragmentManager(), "dialog_buy_jewel");
    }

    @Override
    public void alipaySuccess(String totalAmount) {
        ActivityUtils.toast("充值成功");
        // Both values are parsed as floats and the sum is turned back into text. For example, a
        // balance of "100" plus "200" shows "300.0", which the next success can parse again.
        tv_num.setText(Float.parseFloat(tv_num.getText().toString()) + Float.parseFloat(totalAmount) + "");
    }

    @Override
    public void alipayFailure() {
        ActivityUtils.toast("充值失败");
    }

    @Override
    public void alipayCancle() {
        ActivityUtils.toast("取消充值");
    }
}
