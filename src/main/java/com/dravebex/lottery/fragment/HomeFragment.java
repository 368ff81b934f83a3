/*
 * Builds the home screen: a looping image banner, a match list, a remaining-count description, and
 * shortcut icons that open other activities. initView binds the views and registers this fragment
 * as the click handler, and initData issues one GET request. Its success handler fills the shared
 * fields (plan ids, remaining counts, banner URLs, match list) that the click handlers read later.
 * The ninefourten field is switched by the tv_14 and tv_9 tabs. It chooses which plan id, type and
 * remaining count a tap on the match list uses.
 */
package com.dravebex.lottery.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravebex.lottery.activity.CPBuyFootballLotteryActivity;
import com.dravebex.lottery.activity.CPFootballLotteryActivity;
import com.dravebex.lottery.activity.CPLoginActivity;
import com.dravebex.lottery.activity.CPMineMessageActivity;
import com.dravebex.lottery.activity.CPMineMyGoldActivity;
import com.dravebex.lottery.activity.CPMinePurchaseActivity;
import com.dravebex.lottery.activity.CPProtocolActivity;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.adapter.AutoLoopViewPager;
import com.dravebex.lottery.activity.adapter.GalleryPagerAdapter;
import com.dravebex.lottery.activity.adapter.MyAdapterFourTeen;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.Data_Homepage;
import com.dravebex.lottery.activity.myview.MyListView;
import com.dravebex.lottery.activity.viewpagerindicator.CirclePageIndicator;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.util.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, GalleryPagerAdapter.AutoBannerClickListener {

    MyListView fourtenlv;//十四场列表
    ImageView ivEmail;
    ImageView ivAd;
    ScrollView sv;
    TextView tvDescription;
    TextView tvIcon1;
    TextView tvIcon2;
    TextView tvIcon3;
    TextView tvIcon4;
    TextView tv14;
    TextView tv9;
    private AutoLoopViewPager pager;
    private CirclePageIndicator indicator;
    private GalleryPagerAdapter galleryAdapter;

    //首页数据
    Data_Homepage data_homepage;
    /**
     * Matches shown in fourtenlv; the success handler appends to it, and the list click reads only
     * its first element.
     */
    private List<Data_Homepage.MATCH14Bean> list_fl = new ArrayList<Data_Homepage.MATCH14Bean>();

    private String PLAN_ID14str;
    private String REST14str;

    private String PLAN_ID9str;
    private String REST9str;

    /**
     * A value of 1 selects the 14 plan fields and type "14", and 2 selects the 9 plan fields and
     * type "9". Any other value makes a list tap do nothing after the login check.
     */
    private int ninefourten = 1;//默认十四场

    /**
     * Full banner image URLs kept in PICLIST order, so a banner position also indexes PICLIST in
     * onItemClick.
     */
    private List<String> imageUrls = new ArrayList<>();

    @Override
    protected void initView() {
        //初始化控件
        sv = (ScrollView) findViewById(R.id.sv);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvIcon1 = (TextView) findViewById(R.id.tv_icon1);
        tvIcon2 = (TextView) findViewById(R.id.tv_icon2);
        tvIcon3 = (TextView) findViewById(R.id.tv_icon3);
        tvIcon4 = (TextView) findViewById(R.id.tv_icon4);
        tv14 = (TextView) findViewById(R.id.tv_14);
        tv9 = (TextView) findViewById(R.id.tv_9);
        ivEmail = (ImageView) findViewById(R.id.iv_email);
        ivAd = (ImageView) findViewById(R.id.iv_ad);

        //设置点击事件
        tvIcon1.setOnClickListener(this);
        tvIcon2.setOnClickListener(this);
        tvIcon3.setOnClickListener(this);
        tvIcon4.setOnClickListener(this);
        tv14.setOnClickListener(this);
        tv9.setOnClickListener(this);
        ivEmail.setOnClickListener(this);
        ivAd.setOnClickListener(this);

        pager = (AutoLoopViewPager) findViewById(R.id.pager);
        indicator = (CirclePageIndicator) findViewById(R.id.indicator);


        // Looked up through the activity rather than the fragment's own findViewById, so it
        // resolves only if the activity's window already contains R.id.lv when initView runs.
        fourtenlv = (MyListView) getActivity().findViewById(R.id.lv);

        sv.smoothScrollTo(0, 20);


        fourtenlv.setFocusable(false);
        fourtenlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {//首页 十四场列表 的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A non-empty saved userid counts as logged in; otherwise the login screen opens
                // instead of the purchase screen.
                String userid = ToolUtils.getXmlData(getActivity(), "userid");
                if (ToolUtils.notEmpty(userid)) {
                    Intent intentbuy = new Intent();
                    intentbuy.setClass(getActivity(), CPBuyFootballLotteryActivity.class);
                    // MNUM always comes from the first match in list_fl, whichever row was tapped;
                    // position is not used.
                    intentbuy.putExtra("MNUM", list_fl.get(0).getMNUM());
                    if (ninefourten == 1) {
                        intentbuy.putExtra("PLAN_ID", PLAN_ID14str);
                        intentbuy.putExtra("TYPE", "14");
                        // The purchase screen opens only when the selected plan's remaining count
                        // is non-empty; otherwise a toast is shown and the prepared intent is
                        // dropped.
                        if (ToolUtils.notEmpty(REST14str)) {
                            startActivity(intentbuy);
                        } else {
                            ToolUtils.ToastShort(getActivity(), "敬请期待");
                        }
                    } else if (ninefourten == 2) {
                        intentbuy.putExtra("PLAN_ID", PLAN_ID9str);
                        intentbuy.putExtra("TYPE", "9");
                        if (ToolUtils.notEmpty(REST9str)) {
                            startActivity(intentbuy);
                        } else {
                            ToolUtils.ToastShort(getActivity(), "敬请期待");
                        }
                    }

                } else {
                    Utils.startActivity(getActivity(), CPLoginActivity.class);
                }
            }
        });

    }

    /*初始化广告栏*/
    private void initFlashView() {
        // An empty PICLIST leaves the pager without an adapter, so no banner pages appear.
        if (data_homepage.getPICLIST().size() > 0) {

            for (int i = 0; i < data_homepage.getPICLIST().size(); i++) {
                // Each PATH is appended to HttpURL.INTERFACEBASEURL to form the image URL handed
                // to the gallery adapter.
                String path = HttpURL.INTERFACEBASEURL + data_homepage.getPICLIST().get(i).getPATH();
                imageUrls.add(path);
            }
            if (imageUrls.size() > 0) {
                galleryAdapter = new GalleryPagerAdapter(imageUrls, getActivity());
                galleryAdapter.setAutoBannerClickListener(this);
                pager.setAdapter(galleryAdapter);
                indicator.setViewPager(pager);
                indicator.setPadding(5, 5, 10, 5);
            }

        }
    }

    /*网络请求 首页 数据*/
    private void initHomeData() {
        // On success the body is parsed into data_homepage, which the banner click handler reads
        // later along with the fields set below.
        HttpClient.get(HttpURL.HOMEPAGE, null, new HttpResponseHandler() {
            @Override
            public void onSuccess(String body) {//请求数据成功
                super.onSuccess(body);

                if (ToolUtils.notEmpty(body)) {
                    data_homepage = GsonHelper.getDeserializer().fromJson(body, Data_Homepage.class);

                    // Code "00" marks success. Any other code shows the server's msg as a toast
                    // and leaves the earlier fields unchanged.
                    if ("00".equals(data_homepage.getCode())) {

                        /*十四场剩余多少份*/
                        REST14str = data_homepage.getREST().getREST14();

                        if (ToolUtils.notEmpty(REST14str)) {
                            // The count arrives as a decimal string and is truncated to int for
                            // display. For example, "12.0" becomes 12 and "3.7" becomes 3; the
                            // tv_14 and tv_9 handlers repeat the same conversion.
                            tvDescription.setText("还剩" + (int) Double.parseDouble(REST14str) + "份  快来抢购");
                        } else {
                            tvDescription.setText("敬请期待");
                        }

                        PLAN_ID14str = data_homepage.getREST().getPLAN_ID14();
                        PLAN_ID9str = data_homepage.getREST().getPLAN_ID9();
                        // REST9str is stored but not displayed here, because the 14 tab is the
                        // default selection; the tv_9 handler shows it.
                        REST9str = data_homepage.getREST().getREST9();

                        /*初始化广告*/
                        initFlashView();

                        /*首页场次信息*/
                        list_fl.addAll(data_homepage.getMATCH14());
                        // addAll appends, so a second successful response would put its matches
                        // after the first ones. A new adapter is built over the shared list each
                        // time.
                        fourtenlv.setAdapter(new MyAdapterFourTeen(getActivity(), list_fl));

                    } else {
                        ToolUtils.ToastShort(getActivity(), data_homepage.getMsg());
                    }

                }

            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }
        }, 0);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_icon1://我的金币
                ActivityUtils.startActivityNeedLogin(getActivity(), CPMineMyGoldActivity.class);
                break;
            case R.id.tv_icon2://足彩
                Utils.startActivity(getActivity(), CPFootballLotteryActivity.class);
                break;
            case R.id.tv_icon3://新手入门
                Intent intentnew = new Intent();
                intentnew.setClass(getActivity(), CPProtocolActivity.class);
                intentnew.putExtra("title", "新手入门");
                intentnew.putExtra("url", HttpURL.PROTOCOLURL + "5");
                startActivity(intentnew);
                break;
            case R.id.tv_icon4://已购彩种
                ActivityUtils.startActivityNeedLogin(getActivity(), CPMinePurchaseActivity.class);
                break;
            case R.id.iv_ad://进包赢不亏页
                // Only sends a broadcast with action change.tab.bao.ying; whatever receives it
                // decides what to show.
                getActivity().sendBroadcast(new Intent().setAction("change.tab.bao.ying"));
                break;
            case R.id.tv_14:
                // Selecting the 14 tab refreshes the description from REST14str, sets ninefourten
                // to 1, and makes tv_14 red with the top background while tv_9 turns black.
                if (ToolUtils.notEmpty(REST14str)) {
                    tvDescription.setText("还剩" + (int) Double.parseDouble(REST14str) + "份  快来抢购");
                } else {
                    tvDescription.setText("敬请期待");
                }
                ninefourten = 1;
                tv14.setTextColor(getResources().getColor(R.color.red));
                tv14.setBackground(getResources().getDrawable(R.drawable.homebanbiankuangtop));
                tv9.setTextColor(getResources().getColor(R.color.black));
                tv9.setBackground(getResources().getDrawable(R.drawable.homebanbiankuangbottom));
                break;
            case R.id.tv_9:
                // Mirrors the tv_14 case: styles tv_9 as selected, shows REST9str and sets
                // ninefourten to 2 for the next list tap.
                tv14.setTextColor(getResources().getColor(R.color.black));
                tv14.setBackground(getResources().getDrawable(R.drawable.homebanbiankuangbottom));
                tv9.setTextColor(getResources().getColor(R.color.red));
                tv9.setBackground(getResources().getDrawable(R.drawable.homebanbiankuangtop));
                if (ToolUtils.notEmpty(REST9str)) {
                    tvDescription.setText("还剩" + (int) Double.parseDouble(REST9str) + "份  快来抢购");
                } else {
                    tvDescription.setText("敬请期待");
                }
                ninefourten = 2;
                break;
            case R.id.iv_email:
                ActivityUtils.startActivityNeedLogin(getActivity(), CPMineMessageActivity.class);
                break;

        }
    }

    @Override
    public void onItemClick(int position) {
        Intent intentnew = new Intent();
        intentnew.setClass(getActivity(), CPProtocolActivity.class);
        intentnew.putExtra("title", "详情");
        // The position indexes PICLIST directly, which lines up with the banner because imageUrls
        // was filled in PICLIST order. The entry's CONTENT value is passed as the page url.
        intentnew.putExtra("url", data_homepage.getPICLIST().get(position).getCONTENT());
        startActivity(intentnew);
    }

    @Override
    protected void initData() {

        /*网络请求 首页 数据*/
        initHomeData();

    }

}
