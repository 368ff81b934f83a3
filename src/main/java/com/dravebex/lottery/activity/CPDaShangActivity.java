/*
 * Lets the user pick or type a tip amount for a plan and pay it. onCreate loads the signed-in
 * user's name and avatar. Tapping a preset view or the button opens a DialogfragmentDaShang with
 * the amount as a string. The dialog calls back wx_zf or jewel_zf through DialogDaShangInterface,
 * and jewel_zf hands off to Alipay.gotoPay. The Alipay result comes back through the three alipay
 * callbacks. The dialog_dashang field always holds the most recently shown dialog, and the
 * callbacks dismiss that one.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPersonModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.activity.viewpagerindicator.CircleImageView;
import com.dravebex.lottery.alipay.Alipay;
import com.dravebex.lottery.fragment.DialogfragmentDaShang;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.progressbar.CircularProgress;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 打赏
 */
public class CPDaShangActivity extends CPBaseFragmentActivity implements View.OnClickListener, DialogfragmentDaShang.DialogDaShangInterface, Alipay.AlipayListener {
    Button btn_dashang;
    TextView tv1, tv2, tv3, tv4,tv5, tv6;
    ImageView iv_back;
    /**
     * Replaced on every amount click; wx_zf, jewel_zf and the reward request dismiss whichever
     * instance it holds at that moment.
     */
    DialogfragmentDaShang dialog_dashang;
    private String mcode;
    private String plansinglid;
    private TextView rewardheadname;
    private CircleImageView rewardheadimg;
    /**
     * Filled by getPersondata's response before the result code is checked, so it is set even when
     * the server reports an error.
     */
    private CPPersonModel cppmodel;
    private DataModel datamodel;
    private EditText editmoney;
    /**
     * Made visible just before the Alipay hand-off and passed to gotoPay along with the plan id.
     */
    CircularProgress circularProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-attaches a dialog the fragment manager kept across recreation, found by the same tag
        // used in onClick, so payment callbacks still have a dialog to dismiss; otherwise it stays
        // null until an amount is chosen.
        dialog_dashang = (DialogfragmentDaShang) getFragmentManager().findFragmentByTag("dialog_dashang");
        setContentView(R.layout.activity_dashang);
        initView();
        ToolUtils.setPricePoint(editmoney);
        // Plan id passed later to Alipay.gotoPay; getStringExtra gives null when the launching
        // intent did not supply it.
        plansinglid=getIntent().getStringExtra("plansinglid");
        mcode = getIntent().getStringExtra("mcode");

        // The user id is read from stored local data and sent as USER_ID to load the profile
        // header.
        String userid = ToolUtils.getXmlData(this, "userid");
        getPersondata(userid);
        initListener();
    }

    private void initView() {
        btn_dashang= (Button) findViewById(R.id.btn_dashang);
        iv_back= (ImageView) findViewById(R.id.iv_back);
        tv1= (TextView) findViewById(R.id.tv1);
        tv2= (TextView) findViewById(R.id.tv2);
        tv3= (TextView) findViewById(R.id.tv3);
        tv4= (TextView) findViewById(R.id.tv4);
        tv5= (TextView) findViewById(R.id.tv5);
        tv6= (TextView) findViewById(R.id.tv6);
        rewardheadname = (TextView) findViewById(R.id.rewardheadname);
        rewardheadimg = (CircleImageView) findViewById(R.id.rewardheadimg);
        editmoney= (EditText) findViewById(R.id.editmoney);
        circularProgress= (CircularProgress) findViewById(R.id.circular_progress);
    }

    private void initListener() {
        btn_dashang.setOnClickListener(this);
        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        tv6.setOnClickListener(this);
        iv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each preset view maps to a fixed amount string: tv1 to "8", tv2 "18", tv3 "58", tv4
        // "88", tv5 "188" and tv6 "200". Each click builds a fresh dialog under the shared tag.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv1:
                dialog_dashang = new DialogfragmentDaShang("8");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.tv2:
                dialog_dashang = new DialogfragmentDaShang("18");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.tv3:
                dialog_dashang = new DialogfragmentDaShang("58");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.tv4:
                dialog_dashang = new DialogfragmentDaShang("88");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.tv5:
                dialog_dashang = new DialogfragmentDaShang("188");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.tv6:
                dialog_dashang = new DialogfragmentDaShang("200");
                dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                break;
            case R.id.btn_dashang:
                // Custom amount path: the trimmed text must be non-empty and parse above zero. For
                // example, "12.5" opens the dialog with the text "12.5" exactly as typed, while
                // "0" or "-3" only shows a toast.
                String editmoneystr=editmoney.getText().toString().trim();
                if(ToolUtils.notEmpty(editmoneystr)){
                    if (Double.parseDouble(editmoneystr)>0) {
                        dialog_dashang = new DialogfragmentDaShang(editmoneystr);
                        dialog_dashang.show(getFragmentManager(), "dialog_dashang");
                    }else{
                        ToolUtils.ToastShort(this,"打赏金额必须大于0");
                    }
                }else{
                    ToolUtils.ToastShort(this,"请输入打赏金额");
                }
                break;
        }
    }

    @Override
    public void wx_zf(String money) {
        // Only closes the dialog and shows a toast; no payment is started and money is not used.
        dialog_dashang.dismiss();
        ToolUtils.ToastShort(this, "微信支付开发中");
    }

    @Override
    public void jewel_zf(String money) {
        // The dialog is closed before the spinner appears and the payment request starts, so the
        // two are not on screen together.
        dialog_dashang.dismiss();
        circularProgress.setVisibility(View.VISIBLE);
        Alipay.gotoPay(this, money, "2",circularProgress,plansinglid);
    }

    /**
     * Fetches the profile with USER_ID. The body is parsed with fastjson, its USER object is
     * serialized again and deserialized by Gson into CPPersonModel. Only code "00" updates the
     * header; any other code toasts the server's msg, and a transport failure leaves the header
     * unchanged.
     */
    private void getPersondata(String userid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", userid);
        HttpClient.get(HttpURL.PESONDATAURL, param,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        JSONObject object = JSON.parseObject(response);
                        String code = object.getString("code");
                        String mssage = object.getString("msg");
                        JSONObject userobj = object.getJSONObject("USER");
                        String strobj = JSON.toJSONString(userobj);
                        cppmodel = GsonHelper.getDeserializer().fromJson(strobj, CPPersonModel.class);
                        if ("00".equals(code)) {
                            // The avatar is loaded only for a non-empty PHOTO, so the layout's
                            // default image stays otherwise; the name is set regardless.
                            if (ToolUtils.notEmpty(cppmodel.getPHOTO())) {
                                ToolUtils.showImage(cppmodel.getPHOTO(),rewardheadimg);
                            }
                            rewardheadname.setText(cppmodel.getUSERNAME());
                        } else {
                            ToolUtils.ToastShort(CPDaShangActivity.this, mssage);
                        }
                    }

                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                }, 0);

    }

    /**
     * Sends user id, plan id, amount and mcode to the reward endpoint. The dialog closes only when
     * the code is "00", but the server's msg is toasted in both cases.
     */
    private void getBuyrewarddata(String typeid,String money,String mcode) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
        param.put("PLANSINGL_Id", typeid);
        param.put("MONEY", money);//赞赏的钱
        param.put("MCODE", mcode);
        HttpClient.get(HttpURL.GUESSDETIALREWARDURL, param,
                new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        datamodel=GsonHelper.getDeserializer().fromJson(response, DataModel.class);
                        if("00".equals(datamodel.getCode())){
                            dialog_dashang.dismiss();
                        }
                        ToolUtils.ToastShort(CPDaShangActivity.this,datamodel.getMsg());
                    }
                    @Override
                    public void onFailure(Request request, IOException e) {
                    }
                }, 0);

    }

    @Override
    public void alipaySuccess(String totalAmount) {
        // A successful payment ends the screen, while failure and cancel below only toast and keep
        // it open so another amount can be tried.
        ActivityUtils.toast("打赏成功");
        finish();
    }

    @Override
    public void alipayFailure() {
        ActivityUtils.toast("打赏失败");
    }

    @Override
    public void alipayCancle() {
        ActivityUtils.toast("取消打赏");
    }
}
