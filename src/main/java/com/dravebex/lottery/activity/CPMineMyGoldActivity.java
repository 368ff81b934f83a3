/*
 * Runs the free-coin task screen: it loads the user's task list and progress from the server, then
 * turns a tap on an unfinished task into the matching action. Depending on the task, that means
 * opening another screen, calling the reward endpoint directly, or first collecting a phone number
 * or bank card in a dialog. Reward requests go through getBankCardGoldData. On success it shows a
 * coin dialog, advances the per-task int flags from "pending" to "done", and schedules a
 * DelayCloseController. After five seconds that controller posts message 0 to mHandler, which
 * closes the dialog and reloads the list. Bank-card saves reply through mHandler as message 1.
 */
package com.dravebex.lottery.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dravebex.lottery.activity.adapter.GoldCollarAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPGoldCollarModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.activity.myview.MyListView;
import com.dravebex.lottery.fragment.DialogfragmentBankCard;
import com.dravebex.lottery.fragment.DialogfragmentUpdatePhone;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.CountDownButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * 免费领币
 */

public class CPMineMyGoldActivity extends CPBaseFragmentActivity implements View.OnClickListener, DialogfragmentBankCard.DialogBankInterface, DialogfragmentUpdatePhone.DialogfragmentUpdatePhoneInterface {

    private TextView titlename;
    private ImageView titleback;
    private MyListView freegoldlv;
    private TextView projectover, huodejiangli;


    /**
     * Backs the adapter and is indexed by click position. It is filled only in getGoldData, which
     * clears and refills it in place.
     */
    private List<CPGoldCollarModel.Data> goldlist = new ArrayList<CPGoldCollarModel.Data>();
    private GoldCollarAdapter goldadpater;
    private CPGoldCollarModel gold;

    /**
     * Per-task progress flags. everydayint goes 0 (not tried), 1 (sign-in sent), 2 (done).
     * evenpingfenint goes 0, 5 (request sent), 6 (done).
     */
    private int everydayint = 0, evenpingfenint = 0;
    private String evenpingfenstr = "";
    private String eveydaystr = "";

    /**
     * 3 means a phone-task reward is pending and 4 means it succeeded; a tap does nothing further
     * once the value is 4.
     */
    private int phoneint = 0;//判断第几次获取  用来判断是否成功
    private String phonestr = "";

    /**
     * 7 means the bank-card dialog was opened for the reward and 8 means the reward succeeded;
     * taps are ignored once the value is 8.
     */
    private int bankint = 0;//判断第几次获取 用来判断是否成功
    private String bankstr = "";

    /**
     * Used as the Message.what value that DelayCloseController posts, so it must match the first
     * case in mHandler.
     */
    private final int CLOSE_ALERTDIALOG = 0;
    private final int CLOSE_SAMPLE_VIEW = 0;
    /**
     * Holds the currently scheduled close task. It is replaced after each successful reward, and
     * onDestroy cancels its timer.
     */
    private DelayCloseController delayCloseController = new DelayCloseController();

    DialogfragmentBankCard dialog_bankcard;//获取银行卡号dialog
    private DialogfragmentUpdatePhone dialog_updatephone;
    String invitationcodestrd;


    /**
     * Runs on the main thread. Message 0 comes from the delayed close task, and message 1 is the
     * reply to the bank-card save posted by getBankCardData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLOSE_ALERTDIALOG:

                    DialogUtils.dismissDialog();

                    // The list is fetched again after the coin dialog closes, so completed tasks
                    // and the totals on screen reflect the reward just granted.
                    String userid = ToolUtils.getXmlData(CPMineMyGoldActivity.this, "userid");
                    getGoldData(userid);
                    if (delayCloseController.timer != null)
                        delayCloseController.timer.cancel();

                    break;
                case 1:
                    String str = (String) msg.obj;
                    try {
                        if (ToolUtils.notEmpty(str)) {
                            // A code of "00" means the bank card was saved. The dialog is then
                            // closed and the card-binding reward (type "5") is requested; the
                            // server message is toasted whichever code comes back.
                            DataModel data = GsonHelper.getDeserializer().fromJson(str, DataModel.class);
                            if (data.getCode().equals("00")) {
                                dialog_bankcard.dismiss();
                                getBankCardGoldData("5");
                            }
                            ToolUtils.ToastShort(CPMineMyGoldActivity.this, data.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-attaches dialogs the system may have restored under these tags. The bank dialog uses
        // the platform fragment manager and the phone dialog the support one, matching the
        // managers they are later shown with.
        dialog_bankcard = (DialogfragmentBankCard) getFragmentManager().findFragmentByTag("dialog_bankcard");
        dialog_updatephone = (DialogfragmentUpdatePhone) getSupportFragmentManager().findFragmentByTag("dialog_updatephone");
        setContentView(R.layout.activity_free_gold);

        initView();
        String userid = ToolUtils.getXmlData(this, "userid");
        // onResume also calls getGoldData, so on first launch the list is requested twice.
        getGoldData(userid);//获取金币列表

        /**
         * @Description 列表点击事件
         */
        freegoldlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CPGoldCollarModel.Data data = goldlist.get(position);
                // Taps on rows whose RESULT is 1 are ignored. Every other row dispatches on
                // ACCOUNTFREE_ID, and ids outside 1 to 9 do nothing.
                if (data.getRESULT() != 1) {
                    if (ToolUtils.notEmpty(data.getACCOUNTFREE_ID() + "")) {
                        switch (data.getACCOUNTFREE_ID()) {
                            case 1:
                                Intent intentnew = new Intent();
                                intentnew.setClass(CPMineMyGoldActivity.this, CPProtocolActivity.class);
                                intentnew.putExtra("title", "新手入门");
                                intentnew.putExtra("url", HttpURL.PROTOCOLURL + "5");
                                intentnew.putExtra("goldnum", data.getGOLD());
                                startActivity(intentnew);
                                break;
                            case 2:
                                // Only the first tap in this activity instance sends the sign-in
                                // request. For example, a second tap with everydayint at 1 or 2
                                // shows the "already signed in" toast instead.
                                if (everydayint == 0) {
                                    everydayint = 1;
                                    eveydaystr = data.getGOLD();
                                    getBankCardGoldData("2");
                                } else {
                                    ToolUtils.ToastShort(CPMineMyGoldActivity.this, "今天您已经签到了，明天再来");
                                }
                                break;
                            case 3:
                                Intent markIntent = new Intent();
                                markIntent.setClass(CPMineMyGoldActivity.this, CPMinePurchaseActivity.class);
                                markIntent.putExtra("goldnum", data.getGOLD());
                                startActivity(markIntent);
                                break;
                            case 4:
                                if (phoneint != 4) {
                                    phonestr = data.getGOLD();
                                    phoneint = 3;
                                    // A stored "phonelogin" value means a phone is already bound,
                                    // so the reward is requested directly. Otherwise the binding
                                    // dialog opens, and getUpdatePhonedata requests the reward
                                    // after binding succeeds.
                                    if (ToolUtils.notEmpty(ToolUtils.getXmlData(CPMineMyGoldActivity.this, "phonelogin"))) {
                                        getBankCardGoldData("4");
                                    } else {
                                        // Passes an empty string rather than null to the dialog
                                        // when no invitation code is held.
                                        if (ToolUtils.isEmpty(invitationcodestrd)) {
                                            invitationcodestrd = "";
                                        }
                                        dialog_updatephone = new DialogfragmentUpdatePhone(invitationcodestrd);
                                        dialog_updatephone.show(getSupportFragmentManager(), "dialog_updatephone");
                                    }
                                }
                                break;
                            case 5:
                                // The dialog gathers card details and calls send(). The reward is
                                // requested later, from mHandler, once the save succeeds.
                                if (bankint != 8) {
                                    dialog_bankcard = new DialogfragmentBankCard("", "", "");
                                    dialog_bankcard.show(getFragmentManager(), "dialog_bankcard");
                                    bankstr = data.getGOLD();
                                    bankint = 7;
                                }
                                break;
                            case 6:
                                Intent intentwx = new Intent();
                                intentwx.setClass(CPMineMyGoldActivity.this, CPPersonAdviceActivity.class);
                                intentwx.putExtra("title", "修改微信");
                                intentwx.putExtra("goldnum", data.getGOLD());
                                startActivity(intentwx);
                                break;
                            case 7:
                                Intent intentalipay = new Intent();
                                intentalipay.setClass(CPMineMyGoldActivity.this, CPPersonAdviceActivity.class);
                                intentalipay.putExtra("title", "修改支付宝");
                                intentalipay.putExtra("goldnum", data.getGOLD());
                                startActivity(intentalipay);
                                break;
                            case 8:
                                // Broadcasts a tab-switch action and closes this screen.
                                CPMineMyGoldActivity.this.sendBroadcast(new Intent().setAction("change.tab.bao.ying"));
                                finish();
                                break;
                            case 9:
                                try {
                                    // Opens the app's own store page through a market: URI. If no
                                    // app can handle it, startActivity throws and the catch shows
                                    // a toast, so no reward is requested.
                                    String mAddress = "market://details?id=" + getPackageName();
                                    Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                                    marketIntent.setData(Uri.parse(mAddress));
                                    startActivity(marketIntent);
                                    evenpingfenstr = data.getGOLD();
                                    // Limits the rating reward request to once per activity
                                    // instance: after the first call the flag is 5 or 6, never 0
                                    // again.
                                    if (evenpingfenint == 0) {
                                        getBankCardGoldData("9");
                                        evenpingfenint = 5;
                                    }
                                } catch (Exception e) {
                                    Toast.makeText(CPMineMyGoldActivity.this, "您的手机上没有安装Android应用市场", Toast.LENGTH_SHORT).show();

                                    e.printStackTrace();
                                }
                                break;


                        }
                    }
                }
            }
        });


    }

    private void initView() {
        titleback = (ImageView) findViewById(R.id.titleback);
        titleback.setOnClickListener(this);
        titlename = (TextView) findViewById(R.id.titlename);
        titlename.setText("免费领币");

        freegoldlv = (MyListView) findViewById(R.id.freegoldlv);

        projectover = (TextView) findViewById(R.id.projectover);
        huodejiangli = (TextView) findViewById(R.id.huodejiangli);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleback:
                finish();
                break;
        }
    }

    /**
     * @param userid void
     * @Description 获取金币列表
     */
    private void getGoldData(String userid) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", userid);
        HttpClient.get(HttpURL.FREELISTGOLDURL, param, new HttpResponseHandler() {

            @Override
            public void onSuccess(final String body) {
                // The body is read as the task model. RATE/RATE2 fill the progress text and CT,
                // cast to int, fills the reward text, dropping any fraction (12.9 shows as 12).
                gold = GsonHelper.getDeserializer().fromJson(body, CPGoldCollarModel.class);
                if ("00".equals(gold.getCode())) {
                    projectover.setText("任务完成：" + gold.getData2().getRATE() + "/" + gold.getData2().getRATE2());
                    int jiangli = (int) gold.getData2().getCT();
                    huodejiangli.setText("获得奖励：" + jiangli);
                    if (goldlist.size() > 0) {
                        goldlist.clear();
                    }
                    goldlist.addAll(gold.getData());
                    // Builds a new adapter over the same list on each load instead of notifying
                    // the old one.
                    goldadpater = new GoldCollarAdapter(goldlist, CPMineMyGoldActivity.this);
                    freegoldlv.setAdapter(goldadpater);
                } else {
                    ToolUtils.ToastShort(CPMineMyGoldActivity.this, gold.getMsg());
                }

            }

            @Override
            public void onFailure(final Request request, final IOException e) {
            }


        }, 0);

    }


    /**
     * @param DESCSSUB 领币任务类型
     * @Description 获取金币
     */
    private void getBankCardGoldData(String DESCSSUB) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
        param.put("DESCSSUB", DESCSSUB);
        HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {

            @Override
            public void onSuccess(final String body) {
                DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
                // Only a "00" reply shows the coin dialog and advances the flags. Each flag moves
                // only from its pending value, so other tasks' states are left untouched.
                if ("00".equals(datamodel.getCode())) {
                    DialogUtils.AlearGoldDialog(CPMineMyGoldActivity.this, datamodel.getGOLD(), true);
                    if (everydayint == 1) {
                        everydayint = 2;
                    }
                    if (phoneint == 3) {
                        phoneint = 4;
                    }
                    if (evenpingfenint == 5) {
                        evenpingfenint = 6;
                    }
                    if (bankint == 7) {
                        bankint = 8;
                    }
                    // The field's timer is created with the object and is never cleared here, so
                    // this branch runs on every success. It cancels any earlier close task and
                    // schedules a new one five seconds out.
                    if (delayCloseController.timer != null) {
                        if (delayCloseController != null) {
                            delayCloseController.cancel();
                            delayCloseController.timer.cancel();
                        }
                        delayCloseController = new DelayCloseController();
                        delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
                        delayCloseController.timer.schedule(delayCloseController, 5000);
                    }


                }
            }

            @Override
            public void onFailure(final Request request, final IOException e) {
            }


        }, 0);

    }

    /**
     * A one-shot TimerTask with its own Timer. When it fires it posts actionFlags as Message.what
     * to mHandler and then stops its timer's thread.
     */
    class DelayCloseController extends TimerTask {

        Timer timer = new Timer();
        private int actionFlags = 0;

        public void setCloseFlags(int flag) {
            this.actionFlags = flag;
        }

        @Override
        public void run() {
            Message messageFinish = new Message();
            messageFinish.what = actionFlags;
            mHandler.sendMessage(messageFinish);
            timer.cancel();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so no key reaches default handling. Back marks sign-in as
        // done and finishes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            everydayint = 2;

            finish();
        }
        return true;

    }

    @Override
    protected void onResume() {
        super.onResume();
        String userid = ToolUtils.getXmlData(this, "userid");
        getGoldData(userid);//获取金币列表
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the pending close timer so it cannot post to mHandler after the activity is gone.
        delayCloseController.timer.cancel();
    }

    @Override
    public void send(String name, String loc, String cardnum) {
        getBankCardData(name, loc, cardnum);
    }

    private void getBankCardData(String BANKCARDNAME, String BANKCARDGROUP, String BANKCARD) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
        param.put("BANKCARD", BANKCARD);
        param.put("BANKCARDNAME", BANKCARDNAME);
        param.put("BANKCARDGROUP", BANKCARDGROUP);

        // The reply is delivered to mHandler as message 1 rather than to a callback object.
        HttpClient.postParams(HttpURL.EDITPERSONURL, param, mHandler, 1);
    }

    /**
     * Kept from sendphone so that the verification-code reply can start its countdown.
     */
    private CountDownButton btn_getcode;

    @Override
    public void sendphone(String phone, CountDownButton btn_getcode) {
        this.btn_getcode = btn_getcode;
        getverfity(phone);
    }

    @Override
    public void sendPhone(String name, String source, String invitation) {
        getUpdatePhonedata(name, source, invitation);
    }

    /**
     * @Description 获取手机验证码
     */
    private void getverfity(String phone) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("PHONE", phone);
        HttpClient.get(HttpURL.SENDVERTIYURL, param, new HttpResponseHandler() {

            @Override
            public void onSuccess(final String body) {

                // Parsed with fastjson. The countdown starts only on code "00", but the server
                // message is always toasted.
                JSONObject object = JSON.parseObject(body);
                String code = object.getString("code");
                String mssage = object.getString("msg");
                if ("00".equals(code)) {
                    btn_getcode.countDown();
                }
                ActivityUtils.toast(mssage);
            }

            @Override
            public void onFailure(final Request request, final IOException e) {
            }


        }, 1);
    }

    /**
     * @Description 绑定手机号
     */
    private void getUpdatePhonedata(String phone, String sources, String invitation) {
        Map<String, String> param = new HashMap<String, String>();
        param.put("USER_ID", ToolUtils.getXmlData(this, "userid"));
        param.put("PHONE", phone);
        param.put("SOURS", sources);
        param.put("PINVITECODE", invitation);
        HttpClient.post(HttpURL.EXCHANGPHONEURL, param, new HttpResponseHandler() {

            @Override
            public void onSuccess(final String body) {
                DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
                // On success the phone dialog is closed. The phone reward (type "4") is requested
                // only if phonestr was set by a tap on that task.
                if (datamodel.getCode().equals("00")) {
                    dialog_updatephone.dismiss();
                    if (ToolUtils.notEmpty(phonestr)) {
                        getBankCardGoldData("4");
                    }
                }
                ToolUtils.ToastShort(CPMineMyGoldActivity.this, datamodel.getMsg());
            }

            @Override
            public void onFailure(final Request request, final IOException e) {
            }


        }, 0);
    }

}
