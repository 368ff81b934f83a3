/*
 * Converts a user-entered amount into gold. The screen shows the current balance from the
 * "goldnum" extra and previews input × 100 as the user types. On tv_exchange it sends USER_ID and
 * DIAMOND to EXCHANGEACCOUNTGOLDURL, and on code "00" it clears the field and closes.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * Function:兑换金币
 */
public class CPGoldActivity extends CPBaseFragmentActivity implements OnClickListener {
    private ImageView titleback;
    private TextView titlename;
    TextView goldnumtextnum;
    TextView tv_num;
    EditText et_num;
    TextView tv_exchange;
    private String et_numstr;
    private DataModel datamodel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gold);
        initView();
        initListener();
        String goldnumstr = getIntent().getStringExtra("goldnum");
        if (ToolUtils.notEmpty(goldnumstr))
            goldnumtextnum.setText(goldnumstr);
        // Caps input at six characters, while the watcher previews only up to five, so the largest
        // preview is 99999 × 100 = 9999900, which fits in an int.
        et_num.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        et_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String resultstr = s.toString().trim();
                if (ToolUtils.notEmpty(resultstr)) {
                    // For example, "12" shows "1200个金币". At six characters only a toast appears
                    // and tv_num keeps its last text; onClick checks only that the field is
                    // non-empty, so the six-character value can still be sent.
                    if (resultstr.length() < 6) {
                        int zuanshinum = Integer.parseInt(resultstr);
                        int  goldsum = zuanshinum *100;
                        tv_num.setText(goldsum + "个金币");
                    } else {

                        ToolUtils.ToastShort(CPGoldActivity.this, "您输入的数值超出的兑换数量");
                    }
                }else{
                    // An empty or all-space field resets the preview to zero.
                    tv_num.setText("0个金币");
                }
            }
        });
    }
    private void initListener() {
        titleback.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);

    }
    private void initView() {

        titleback = (ImageView) findViewById(R.id.titleback);
        titlename = (TextView) findViewById(R.id.titlename);
        titlename.setText("我的金币");
        goldnumtextnum = (TextView) findViewById(R.id.goldnumtextnum);
        tv_num = (TextView) findViewById(R.id.gold_num);
        et_num = (EditText) findViewById(R.id.et_num);
        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
    }

    @Override
    public void onClick(View v) {
        // Read on every click, including back, before dispatching by id.
        et_numstr = et_num.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_exchange:
                //点击兑换
                if (ToolUtils.notEmpty(et_numstr)) {
                    getExChangeData(et_numstr, ToolUtils.getXmlData(this, "userid"));
                } else {
                    ToolUtils.ToastShort(this, "请输入兑换数量");
                }
                break;
            case R.id.titleback:
                finish();
                break;
            default:

                break;
        }
    }

    private void getExChangeData(String numstr, String userid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", userid);
        param.put("DIAMOND", numstr);
        HttpClient.get(HttpURL.EXCHANGEACCOUNTGOLDURL,  param,new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
                // "00" means success: clearing the field fires the watcher, which resets the
                // preview, and then the screen finishes. The server's message is toasted whether
                // or not the exchange succeeded.
                if("00".equals(datamodel.getCode())){
                    et_num.setText("");


                    finish();
                }
                ToolUtils.ToastShort(CPGoldActivity.this, datamodel.getMsg());
            }

            @Override
            public void onFailure(Request request, IOException e) {
                // Only transport failures reach here; a server refusal arrives through onSuccess
                // with a code other than "00".
                ToolUtils.ToastShort(CPGoldActivity.this, "网络连接失败");
            }

        }, 0);

    }
}
