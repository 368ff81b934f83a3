/*
 * Shows a paged, sticky-header list of purchasable items, with a header for the first recommended
 * item and a block of accuracy statistics, all loaded over HTTP. initView wires the views and
 * loads an HTML notice into a WebView. initData then attaches the footer and adapter and requests
 * page 1, and onResume requests page 1 again. Reaching the end of the list requests the next page,
 * and pull-to-refresh clears the list and starts over. Tapping the recommendation image opens a
 * payment dialog whose callbacks buy, recharge or show the protocol. A successful buy requests a
 * gold reward whose dialog a TimerTask closes after five seconds through mHandler.
 */
package com.dravebex.lottery.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravebex.lottery.activity.CPGuessWinDetialActivity;
import com.dravebex.lottery.activity.CPJewelActivity;
import com.dravebex.lottery.activity.CPLoginActivity;
import com.dravebex.lottery.activity.CPMinePurchaseActivity;
import com.dravebex.lottery.activity.CPProtocolActivity;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.adapter.PurchaseAdapter;
import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.info.DoubleClick;
import com.dravebex.lottery.activity.info.GoTopTask;
import com.dravebex.lottery.activity.info.OnDoubleClickListener;
import com.dravebex.lottery.activity.model.BaoYingModel;
import com.dravebex.lottery.activity.model.BaoYingNotify;
import com.dravebex.lottery.activity.model.CPPurchaseModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.sticky.StickyListHeadersListView;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * Acts as its own click, item and sticky-header listener, and as the callback target of
 * DialogfragmentZf, so the dialog's actions come back into zf, chongzhi and protocol here.
 */
public class BaoYingFragment extends BaseFragment implements DialogfragmentZf.DialogZfInterface,
        View.OnClickListener, AdapterView.OnItemClickListener,
        StickyListHeadersListView.OnHeaderClickListener,
        StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
        StickyListHeadersListView.OnStickyHeaderChangedListener {
    private ScrollView baoyingcontenttext;
    private WebView wenxintishicontent;
    private RelativeLayout baoyingcontentlist;

    private StickyListHeadersListView lvBaoYing;
    /**
     * One-based page index shared by load-more, refresh and onResume; it is raised before a
     * load-more request and lowered again if that request fails.
     */
    int currentPage = 1;
    private LinearLayout baoyingtopimg;
    ImageView iv_jingxuan;
    private TextView baoyingtitle;
    private TextView accuracyrate;
    private TextView rewardchangci;
    private TextView totalchangci;
    private TextView baoyingtuijiantime;
    private TextView baoyingtuijiandate;
    private TextView baoyingbisaitime;
    private TextView baoyingtuijiantext;
    private Button btn_beforebuy;
    private TextView notuijian;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout accuracylayout;
    private View loadMoreView;

    /**
     * Balance and price parsed from the first recommended item; an empty string leaves the
     * previous value in place.
     */
    private float DIAMONDstrd = 0;
    private float PRICEstrd = 0;
    /**
     * True when the balance covers the price, e.g. diamond 10 and price 8 give true, diamond 5 and
     * price 8 give false; zf buys only when this is set.
     */
    private boolean yuegone = false;

    private String PRICEstr;
    private String DIAMONDstr;
    private String MCODEstr;
    /**
     * 0 means the recommendation is not bought yet, so tapping the image opens the payment dialog;
     * any other value opens the purchase list instead. It is set to 1 after a successful buy.
     */
    private int ISBAYstr;
    private String PLANSINGL_IDstr;

    BaoYingModel baoYingModel;
    private PurchaseAdapter pa;
    private CPPurchaseModel cppurchase;
    private BaoYingNotify notifydata;
    private Spanned notifycontent;
    private boolean fadeHeader = true;
    /**
     * Adapter-row index derived in onScroll and compared with the data size to detect that the
     * footer has come into view.
     */
    private int lastItem = 0;
    private boolean agreeab = false;
    /**
     * firstposition and time stay at 0 in the shown code and are passed as they stand to
     * GoTopTask.
     */
    private int firstposition = 0;
    private int time = 0;
    private SpannableString mspaccuracyrate = null;
    private SpannableString msprewardchangci = null;
    private SpannableString msptotalchangci = null;

    /**
     * Message code that mHandler treats as "dismiss the dialog from DialogUtils";
     * DelayCloseController sends it.
     */
    private final int CLOSE_ALERTDIALOG = 0;
    private final int CLOSE_SAMPLE_VIEW = 0;
    /**
     * Replaced by a fresh instance each time a close is scheduled, because a TimerTask can run
     * only once; onDestroy cancels the timer of whichever instance is current.
     */
    private DelayCloseController delayCloseController = new DelayCloseController();
    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so a
     * message sent from the Timer thread is handled there and not on the timer thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CLOSE_ALERTDIALOG:
                    DialogUtils.dismissDialog();
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected void initView() {
        baoyingcontenttext = (ScrollView) findViewById(R.id.baoyingcontenttext);
        baoyingcontentlist = (RelativeLayout) findViewById(R.id.baoyingcontentlist);
        wenxintishicontent = (WebView) findViewById(R.id.wenxintishicontent);
        btn_beforebuy = (Button) findViewById(R.id.btn_beforebuy);
        btn_beforebuy.setOnClickListener(this);
        getBeforeBuyData();
        lvBaoYing = (StickyListHeadersListView) findViewById(R.id.sticky_listview);
        pa = new PurchaseAdapter(getActivity());
        lvBaoYing.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Subtracting 2 discounts the header row and converts a count to an index. With 20
                // data rows the footer is adapter row 21, so first 12 plus visible 10 minus 2
                // gives 20, which equals the list size.
                lastItem = firstVisibleItem + visibleItemCount - 2;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The check runs only when scrolling stops, so one fling to the end triggers a
                // single page request and not one per scroll frame.
                if (lastItem == pa.getPurlist().size()) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        loadMoreView.setVisibility(LinearLayout.VISIBLE);
                        // The field is raised before the request; onFailure lowers it again so the
                        // same page is retried on the next scroll.
                        currentPage++;
                        getBaoYingData(currentPage, 1);
                    }
                }
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the rows at once so the refresh starts from an empty list. Type 0 tells
                // the response to stop the spinner and not to hide the footer.
                pa.getPurlist().clear();
                pa.notifyDataSetChanged();
                currentPage = 1;
                getBaoYingData(currentPage, 0);
            }
        });
        lvBaoYing.setOnItemClickListener(this);
        // The header becomes adapter position 0, which shifts every data row by one; onItemClick
        // subtracts that offset.
        View headerView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.lv_item_baoying_header, null);
        lvBaoYing.addHeaderView(headerView);
        baoyingtuijiantime = (TextView) headerView.findViewById(R.id.baoyingtuijiantime);
        baoyingtuijiandate = (TextView) headerView.findViewById(R.id.baoyingtuijiandate);
        baoyingbisaitime = (TextView) headerView.findViewById(R.id.baoyingbisaitime);
        baoyingtuijiantext = (TextView) headerView.findViewById(R.id.baoyingtuijiantext);
        baoyingtuijiantext.setOnClickListener(this);
        baoyingtopimg = (LinearLayout) headerView.findViewById(R.id.baoyingtopimg);
        iv_jingxuan = (ImageView) headerView.findViewById(R.id.jingxuan);
        iv_jingxuan.setOnClickListener(this);
        baoyingtitle = (TextView) findViewById(R.id.baoyingtitle);
        // A double tap on the title scrolls the list back to the top through GoTopTask; a single
        // tap does nothing.
        DoubleClick.registerDoubleClickListener(baoyingtitle, new OnDoubleClickListener() {

            public void OnDoubleClick(View v) {
                GoTopTask task = new GoTopTask(time, lvBaoYing);
                task.execute(firstposition);
            }

            public void OnSingleClick(View v) {
            }
        });
        accuracylayout = (LinearLayout) findViewById(R.id.accuracylayout);
        accuracyrate = (TextView) findViewById(R.id.accuracyrate);
        rewardchangci = (TextView) findViewById(R.id.rewardchangci);
        totalchangci = (TextView) findViewById(R.id.totalchangci);
        notuijian = (TextView) findViewById(R.id.notuijian);
    }

    @Override
    protected void initData() {
        // Finds a dialog the fragment manager still holds under this tag, e.g. after the activity
        // was recreated, and points its callbacks at this instance.
        dialog_zf = (DialogfragmentZf) getFragmentManager().findFragmentByTag("dialog_zf");
        if (dialog_zf != null) {
            dialog_zf.setDialogZfInterface(this);
        }
        // The footer is created hidden and shown only while a page is loading.
        addFooterView();
        lvBaoYing.setAdapter(pa);
        loadMoreView.setVisibility(LinearLayout.VISIBLE);
        // Type 1 makes the response hide the footer. onResume also asks for page 1, but each
        // page-1 response clears the list before adding rows, so both loads leave one copy of page
        // 1.
        getBaoYingData(currentPage, 1);
    }

    private void addFooterView() {
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more, null);
        lvBaoYing.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        currentPage = 1;
        getBaoYingData(currentPage, 1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending dialog close so the timer does not post to mHandler after the fragment
        // is gone.
        delayCloseController.timer.cancel();
    }

    /**
     * The currentPage parameter shadows the field. loadDataType 0 means pull-to-refresh (the
     * spinner is stopped) and any other value means footer loading (the footer is hidden).
     * onFailure writes the field through BaoYingFragment.this.
     */
    private void getBaoYingData(final int currentPage, final int loadDataType) {
        Map<String, String> param = new HashMap<>();
        param.put("USER_ID", ToolUtils.getXmlData(getActivity(), "userid"));
        param.put("currentPage", String.valueOf(currentPage));
        HttpClient.get(HttpURL.BAO_YING_URL, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                cppurchase = GsonHelper.getDeserializer().fromJson(body, CPPurchaseModel.class);
                if ("00".equals(cppurchase.getCode())) {
                    if (loadDataType == 0) {
                        // Keeps the refresh spinner for one extra second after a successful
                        // response before hiding it.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                refreshLayout.setRefreshing(false);
                            }
                        }, 1000);
                    } else {
                        loadMoreView.setVisibility(LinearLayout.GONE);
                    }
                    // Page 1 replaces the rows and later pages are appended by loadMoreData.
                    if (currentPage == 1) {
                        pa.getPurlist().clear();
                    }
                    pa.loadMoreData(cppurchase.getData());
                    // The first data2 entry drives the recommendation header; with none, the
                    // header shows the text link to the purchase list instead.
                    if (cppurchase.getData2().size() > 0) {
                        baoyingtuijiantext.setVisibility(View.GONE);
                        baoyingtopimg.setVisibility(View.VISIBLE);
                        try {
                            // Parsing and reformatting with the same pattern normalises the date
                            // string; a date that ToolUtils reports as today gets a suffix, and
                            // any other date gets the grey text colour.
                            Date d1 = new SimpleDateFormat("yyyy-MM-dd").parse(cppurchase.getData2().get(0).getDATE());
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            String str = sdf.format(d1);
                            if (ToolUtils.isYMDToday(cppurchase.getData2().get(0).getDATE())) {
                                baoyingtuijiandate.setText(str + "(今)");
                            } else {
                                baoyingtuijiandate.setTextColor(baoyingtuijiandate.getResources().getColor(R.color.textcolor_six));
                                baoyingtuijiandate.setText(str);
                            }
                            // The match time is parsed with seconds and shown to the minute, so
                            // the seconds are dropped.
                            Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cppurchase.getData2().get(0).getMDATE());
                            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            String str2 = sdf2.format(d2);
                            baoyingbisaitime.setText("比赛时间: " + str2);
                            baoyingtuijiantime.setText(cppurchase.getData2().get(0).getTIME() + " 推荐");
                            // These fields hold the state that the image tap, the payment dialog
                            // and zf read later.
                            ISBAYstr = cppurchase.getData2().get(0).getISBAY();
                            MCODEstr = cppurchase.getData2().get(0).getMCODE();
                            PRICEstr = cppurchase.getData2().get(0).getPRICE();
                            DIAMONDstr = cppurchase.getData2().get(0).getDIAMOND();
                            PLANSINGL_IDstr = cppurchase.getData2().get(0).getPLANSINGL_ID();
                            if (ToolUtils.notEmpty(DIAMONDstr)) {
                                DIAMONDstrd = Float.parseFloat(DIAMONDstr);
                            }
                            if (ToolUtils.notEmpty(PRICEstr)) {
                                PRICEstrd = Float.parseFloat(PRICEstr);
                            }
                            // Compares the parsed floats. With empty strings they keep earlier
                            // values, and both start at 0, so with no data 0 < 0 is false and
                            // yuegone becomes true.
                            if (DIAMONDstrd < PRICEstrd) {
                                yuegone = false;
                            } else {
                                yuegone = true;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    } else {
                        baoyingtuijiantext.setVisibility(View.VISIBLE);
                        baoyingtopimg.setVisibility(View.GONE);
                    }
                    if (cppurchase.getData3() != null) {
                        // The monthly rate gets a percent sign; all three figures are set bold
                        // over their whole length.
                        String accuracyratestr = cppurchase.getData3().getMONTHRATE2() + "%";
                        String rewardchangcistr = String.valueOf(cppurchase.getData3().getSEVENWIN());
                        String totalchangcistr = String.valueOf(cppurchase.getData3().getSEVEN());
                        if (ToolUtils.notEmpty(accuracyratestr)) {
                            mspaccuracyrate = new SpannableString(accuracyratestr);
                            mspaccuracyrate.setSpan(new StyleSpan(Typeface.BOLD), 0, accuracyratestr.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            accuracyrate.setText(mspaccuracyrate);
                        }
                        // Chooses between showing the two counts and showing the no-recommendation
                        // text, based on the total count string.
                        if (ToolUtils.notEmpty(totalchangcistr)) {
                            msprewardchangci = new SpannableString(rewardchangcistr);
                            msptotalchangci = new SpannableString(totalchangcistr);
                            msprewardchangci.setSpan(new StyleSpan(Typeface.BOLD), 0, rewardchangcistr.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            msptotalchangci.setSpan(new StyleSpan(Typeface.BOLD), 0, totalchangcistr.length(),
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            rewardchangci.setText(msprewardchangci);
                            totalchangci.setText(msptotalchangci);
                            notuijian.setVisibility(View.GONE);
                            accuracylayout.setVisibility(View.VISIBLE);
                        } else {
                            notuijian.setVisibility(View.VISIBLE);
                            accuracylayout.setVisibility(View.GONE);
                        }

                    }
                } else {
                    // A non-"00" reply with an empty data2 is read as "no more pages" and hides
                    // the footer; any other non-"00" reply shows the server's message.
                    if (cppurchase.getData2() != null && cppurchase.getData2().size() == 0) {
                        ActivityUtils.toast("已无更多数据");
                        loadMoreView.setVisibility(LinearLayout.GONE);
                    } else {
                        ActivityUtils.toast(cppurchase.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                ToolUtils.ToastShort(getActivity(), "网络连接失败");
                if (loadDataType == 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    loadMoreView.setVisibility(LinearLayout.GONE);
                }
                // Lowers the page so the next scroll retries it; e.g. a failed page 3 sets the
                // field back to 2, and the next scroll requests 3 again.
                BaoYingFragment.this.currentPage = currentPage - 1;
            }
        }, 0);
    }

    @Override
    public void protocol() {
        Intent intentprotocol = new Intent();
        intentprotocol.setClass(getActivity(), CPProtocolActivity.class);
        intentprotocol.putExtra("title", "示例彩票包赢不亏协议");
        intentprotocol.putExtra("url", HttpURL.PROTOCOLURL + "2");
        startActivity(intentprotocol);
    }

    @Override
    public void chongzhi() {
        Bundle bundlezuan = new Bundle();
        if (ToolUtils.notEmpty(String.valueOf(DIAMONDstrd))) {
            bundlezuan.putString("jewelnum", String.valueOf(DIAMONDstrd));
            bundlezuan.putString("jeweltag", "1");
        }
        ActivityUtils.startActivityNeedLogin(getActivity(), CPJewelActivity.class, bundlezuan);
        dialog_zf.dismiss();
    }


    /**
     * Created in onClick for the image tap, or recovered by tag in initData.
     */
    DialogfragmentZf dialog_zf;

    @Override
    public void zf(String price) {
        if (ToolUtils.notEmpty(ToolUtils.getXmlData(getActivity(), "userid"))) {
            if (yuegone) {
                getOnlyBuyData(ToolUtils.getXmlData(getActivity(), "userid"), PLANSINGL_IDstr, PRICEstr);
            } else {
                ToolUtils.ToastShort(getActivity(), "您的余额不足");
            }
        }
        dialog_zf.dismiss();
    }

    /**
     * Sends no parameters. On code "00" it renders the returned HTML in the WebView with a
     * transparent background and no base URL; a network failure is ignored.
     */
    private void getBeforeBuyData() {
        Map<String, String> param = new HashMap<>();
        String url = HttpURL.BEFOREBUYURL;
        HttpClient.get(url, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                notifydata = GsonHelper.getDeserializer().fromJson(body, BaoYingNotify.class);
                if (notifydata.getCode().equals("00")) {
                        String notifycontentstr = notifydata.getData().getCONTEXT();
                        wenxintishicontent.setBackgroundColor(Color.TRANSPARENT);
                        wenxintishicontent.getSettings().setDefaultTextEncodingName("UTF-8");
                        wenxintishicontent.loadDataWithBaseURL(null, notifycontentstr, "text/html", "UTF-8", null);
                } else {
                    ToolUtils.ToastShort(getActivity(), notifydata.getMsg());
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        }, 0);
    }

    /**
     * On code "00" it closes the dialog, sets ISBAYstr to 1 so the next image tap opens the
     * purchase list, and requests the reward with "8". The server's message is toasted whatever
     * the code.
     */
    private void getOnlyBuyData(final String USER_ID, String PLANSINGL_ID, String PRICE) {
        Map<String, String> param = new HashMap<>();
        param.put("USER_ID", USER_ID);
        param.put("PLANSINGL_ID", PLANSINGL_ID);
        param.put("PRICE", PRICE);
        String url = HttpURL.ONLYBUYRUIJIANURL;
        HttpClient.get(url, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
                if (datamodel.getCode().equals("00")) {
                    dialog_zf.dismiss();
                    ISBAYstr = 1;
                    getBankCardGoldData("8");
                }
                ToolUtils.ToastShort(getActivity(), datamodel.getMsg());
            }

            @Override
            public void onFailure(Request request, IOException e) {
            }
        }, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baoyingtitle:
                lvBaoYing.setSelection(0);
                lvBaoYing.setSelectionAfterHeaderView();
                lvBaoYing.smoothScrollToPosition(0);
                break;
            case R.id.btn_beforebuy:
                baoyingcontenttext.setVisibility(View.GONE);
                baoyingcontentlist.setVisibility(View.VISIBLE);
                break;

            case R.id.baoyingtuijiantext:
                ActivityUtils.startActivity(getActivity(), CPMinePurchaseActivity.class);
                break;
            case R.id.jingxuan:
                //支付的逻辑
                if (ToolUtils.notEmpty(ToolUtils.getXmlData(getActivity(), "userid"))) {
                    // A not-yet-bought recommendation opens the payment dialog with the price and
                    // affordability flag; a bought one opens the purchase list. A user without an
                    // ID goes to login.
                    if (ISBAYstr == 0) {
                        dialog_zf = new DialogfragmentZf(PRICEstr, yuegone);
                        dialog_zf.setDialogZfInterface(this);
                        dialog_zf.show(getFragmentManager(), "dialog_zf");
                    } else {
                        ActivityUtils.startActivity(getActivity(), CPMinePurchaseActivity.class);
                        return;
                    }
                } else {
                    ActivityUtils.startActivity(getActivity(), CPLoginActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header and position size+1 is the footer, so only 1 to size map to
        // data; e.g. with 20 rows, position 1 reads index 0 and position 21 is ignored.
        if (position > 0 && position <= pa.getPurlist().size()) {
            Bundle bundle = new Bundle();
            bundle.putString("mcode", pa.getPurlist().get(position - 1).getMCODE());
            bundle.putString("logostr", pa.getPurlist().get(position - 1).getH_CN_ABBR_LOGO());
            ActivityUtils.startActivityNeedLogin(getActivity(), CPGuessWinDetialActivity.class, bundle);
        }
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, String headerDate, boolean currentlySticky) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        // Alpha falls linearly with the offset over the header's measured height; e.g. offset 30
        // on a 60-pixel header gives 0.5.
        if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, String headerDate) {
        // A newly stuck header starts fully opaque, so the fade from the previous header does not
        // carry over.
        header.setAlpha(1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_baoying;
    }

    /**
     * Reads the user ID from the application context, not the activity. The gold dialog appears
     * only on code "00" while the fragment is still attached, and is closed 5000 ms later.
     */
    private void getBankCardGoldData(String DESCSSUB) {
        Map<String, String> param = new HashMap<>();
        param.put("USER_ID", ToolUtils.getXmlData(AppContext.getInstance(), "userid"));
        param.put("DESCSSUB", DESCSSUB);
        HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {
                DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
                if ("00".equals(datamodel.getCode()) && getActivity() != null) {
                    DialogUtils.AlearGoldDialog(getActivity(), datamodel.getGOLD(), true);
                    // a TimerTask can be scheduled only once
                    delayCloseController.timer.cancel();
                    // The old timer is cancelled first, so a close still pending from an earlier
                    // reward cannot fire against the new dialog.
                    delayCloseController = new DelayCloseController();
                    delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
                    delayCloseController.timer.schedule(delayCloseController, 5000);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {

            }
        }, 0);
    }

    /**
     * Each instance owns its own Timer. run executes on that timer's thread, hands the action code
     * to mHandler, and then cancels the timer so its thread ends.
     */
    class DelayCloseController extends TimerTask {
        Timer timer = new Timer();
        private int actionFlags = CLOSE_ALERTDIALOG;

        public void setCloseFlags(int flag) {
            actionFlags = flag;
        }

        public void run() {
            Message messageFinish = new Message();
            messageFinish.what = actionFlags;
            // The dismissal is passed through mHandler so it runs on the handler's thread and not
            // on the Timer thread.
            mHandler.sendMessage(messageFinish);
            timer.cancel();
        }
    }
}
