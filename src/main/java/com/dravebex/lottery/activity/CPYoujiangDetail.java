/*
 * Shows one match's prize-guessing odds and lets a logged-in user pick an odds cell and bet on it.
 * onCreate binds the views and requests the match detail with the match code from the launching
 * intent. getGuessDetialdata then fills the odds text views from the returned CPGuessDetialModel.
 * A tap goes through onClick, which checks login and loaded data, then to selectothercolor, which
 * repaints the cells so only the tapped one stands out and opens a DialogfragmentXiazhu. That
 * dialog answers through huadong_zf, and getBuydetialdata submits the bet with the match code kept
 * in mcodestr.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPGuessDetialModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.fragment.DialogfragmentXiazhu;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.progressbar.CircularProgress;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 有奖竞猜详情
 */
public class CPYoujiangDetail extends CPBaseFragmentActivity implements
		View.OnClickListener, DialogfragmentXiazhu.DialogXiazhuInterface {
	private String TAG = "CPYoujiangDetail";
	/**
	 * Fixed back arrow in the title bar; a tap on it finishes the activity.
	 */
	private ImageView titleback;/* 返回 */
	/**
	 * Title text, set to a fixed string in initView.
	 */
	private TextView titlename;/* 标题名称 */

	/**
	 * Banner image, loaded in onCreate from the fixed URL HttpURL.GUESSDETIALBANNERBGURL rather
	 * than from the match data.
	 */
	private ImageView guessdetialbannerbg;/* 标题背景 */
	/**
	 * Home and away logos, loaded from the logo URLs in the detail response.
	 */
	private ImageView guessdetialmainlogo;/* 主队logo */
	private ImageView guestlogo;/* 客队logo */
	/**
	 * Loading spinner. huadong_zf shows it when a bet submission starts, and both callbacks of
	 * getBuydetialdata hide it again, so it stays up only while a bet request is in flight.
	 */
	CircularProgress circularProgress;

	/**
	 * Home name, league name, kick-off time and away name, all written once when the detail
	 * request succeeds.
	 */
	private TextView guessdetialmainname;/* 主队名称 */
	private TextView guessdetailgamename;/* 赛事名称 */
	private TextView guessdetialtime;/* 时间 */
	private TextView guestname;/* 客队名称 */

	/**
	 * The three win/draw/loss cells. Each layout is the tap target, and its two text views are
	 * recolored by textviewcolor when the cell is selected or cleared.
	 */
	private LinearLayout guessdetialtwonamelayout;/* 胜平负主队布局 */
	private TextView guessdetialtwoname;/* 胜平负主队名称 */
	private TextView guessdetialtwonamevalue;/* 胜平负主队赔率 */

	/**
	 * The draw cell's name is not overwritten from the response; only its odds value is set in
	 * getGuessDetialdata.
	 */
	private LinearLayout guessdetialflatlayout;/* 胜平负平布局 */
	private TextView guessdetialflat;/* 胜平负平名称 */
	private TextView guessdetialflatvalue;/* 胜平负平赔率 */

	private LinearLayout guessdetialtwonametwolayout;/* 胜平负客队布局 */
	private TextView guessdetialtwonametwo;/* 胜平负客队名称 */
	private TextView guessdetialtwonametwovalue;/* 胜平负客队赔率 */

	/**
	 * The handicap-win cell has four text views, including the handicap count, so
	 * textviewranggoalcolor repaints it instead of textviewcolor.
	 */
	private LinearLayout guessdetialrangqiuwinlayout;/* 让球主队赢布局 */
	private TextView guessdetialrangqiuwintext;/* 让球主队赢 */
	private TextView rangqiunumtext;/* 让球数文字 */
	/**
	 * Receives FIXEDODDS from the detail response and keeps the same color whether or not its cell
	 * is selected.
	 */
	private TextView rangqiunum;/* 让球数 */
	private TextView guessdetialrangqiuwin;/* 让球主队赢赔率 */

	private LinearLayout guessdetialrangqiuflatlayout;/* 让球主队平布局 */
	private TextView guessdetialrangqiuflattext;/* 让球主队平 */
	private TextView guessdetialrangqiuflat;/* 让球主队平赔率 */

	private LinearLayout guessdetialrangqiuloselayout;/* 让球主队输布局 */
	private TextView guessdetialrangqiulosetext;/* 让球主队负 */
	private TextView guessdetialrangqiulose;/* 让球主队负赔率 */

	/**
	 * Toggle button that shows or hides guessdetialgamelayout, which holds the score, goal-total
	 * and half/full grids.
	 */
	private RelativeLayout guessdetailgamemethod;/* 赛事玩法布局 */

	/**
	 * Odds value views of the correct-score grid, each filled from the matching S getter of the
	 * detail data, e.g. tworateone from getS0201.
	 */
	private TextView oneratezero;/* 1:0赔率 */
	private TextView tworatezero;/* 2:0赔率 */
	private TextView tworateone;/* 2:1赔率 */
	private TextView threeratezero;/* 3:0赔率 */
	private TextView threerateone;/* 3:1赔率 */
	private TextView threeratetwo;/* 3:2赔率 */
	private TextView fourratezero;/* 4:0赔率 */
	private TextView fourrateone;/* 4:1赔率 */
	private TextView fourratetwo;/* 4:2赔率 */
	private TextView fiveratezero;/* 5:0赔率 */
	private TextView fiverateone;/* 5:1赔率 */
	private TextView fiveratetwo;/* 5:2赔率 */
	/**
	 * Odds for any home win whose score has no cell of its own, filled from getH2.
	 */
	private TextView winother;/* 胜其他赔率 */
	/**
	 * Draw scores 0:0 to 3:3 and the other-draw cell, filled from getS0000 to getS0303 and getD2.
	 */
	private TextView flatzeroratezero;/* 0:0赔率 */
	private TextView flatonerateone;/* 1:1赔率 */
	private TextView flattworatetwo;/* 2:2赔率 */
	private TextView flatthreeratethree;/* 3:3赔率 */
	private TextView flatother;/* 平其他赔率 */
	/**
	 * Away-win scores, filled from getS0001 to getS0205, with the other-away-win cell filled from
	 * getA2.
	 */
	private TextView zerorateone;/* 0:1赔率 */
	private TextView zeroratetwo;/* 0:2赔率 */
	private TextView oneratetwo;/* 1:2赔率 */
	private TextView zeroratethree;/* 0:3赔率 */
	private TextView oneratethree;/* 1:3赔率 */
	private TextView tworatethree;/* 2:3赔率 */
	private TextView zeroratefour;/* 0:4赔率 */
	private TextView oneratefour;/* 1:4赔率 */
	private TextView tworatefour;/* 2:4赔率 */
	private TextView zeroratefive;/* 0:5赔率 */
	private TextView oneratefive;/* 1:5赔率 */
	private TextView tworatefive;/* 2:5赔率 */
	private TextView loseother;/* 负其他赔率 */
	/**
	 * Goal-total odds for 0 to 6 goals and for more than six, filled from getS0 to getS7.
	 */
	private TextView zerogoal;/* 0进球赔率 */
	private TextView onegoal;/* 1进球赔率 */
	private TextView twogoal;/* 2进球赔率 */
	private TextView threegoal;/* 3进球赔率 */
	private TextView fourgoal;/* 4进球赔率 */
	private TextView fivegoal;/* 5进球赔率 */
	private TextView sixgoal;/* 6进球赔率 */
	private TextView thansixgoal;/* 超过6进球赔率 */
	/**
	 * Half-time/full-time odds; the nine views map to getHH2, getHD2, getHA2, getDH, getDD, getDA,
	 * getAH, getAD and getAA.
	 */
	private TextView winandwin;/* 胜胜赔率 */
	private TextView winandflat;/* 胜平赔率 */
	private TextView winandlose;/* 胜负赔率 */
	private TextView flatandwin;/* 平胜赔率 */
	private TextView flatandflat;/* 平平赔率 */
	private TextView flatandlose;/* 平负赔率 */
	private TextView loseandwin;/* 负胜赔率 */
	private TextView loseandflat;/* 负平赔率 */
	private TextView loseandlose;/* 负负赔率 */

	/**
	 * Toggle state of the more-plays panel. With 1 the next tap expands the panel and sets it to
	 * 2; with 2 the next tap collapses it and sets it back to 1. Any other value would make taps
	 * on the toggle do nothing.
	 */
	private int guessdetialgamemethodint = 1;
	/**
	 * Container of the extra grids. When it is passed to selectothercolor it matches no cell,
	 * which is how a full reset of the highlights is done.
	 */
	private LinearLayout guessdetialgamelayout;/* 赛事总布局 */

	/**
	 * Tap targets of the extra grids. selectothercolor compares them by reference with the tapped
	 * view to decide which one to highlight.
	 */
	private LinearLayout oneratezerolayout;/* 1:0布局 */
	private LinearLayout tworatezerolayout;/* 2:0布局 */
	private LinearLayout tworateonelayout;/* 2:1布局 */
	private LinearLayout threeratezerolayout;/* 3:0布局 */
	private LinearLayout threerateonelayout;/* 3:1布局 */
	private LinearLayout threeratetwolayout;/* 3:2布局 */
	private LinearLayout fourratezerolayout;/* 4:0布局 */
	private LinearLayout fourrateonelayout;/* 4:1布局 */
	private LinearLayout fourratetwolayout;/* 4:2布局 */
	private LinearLayout fiveratezerolayout;/* 5:0布局 */
	private LinearLayout fiverateonelayout;/* 5:1布局 */
	private LinearLayout fiveratetwolayout;/* 5:2 */
	private LinearLayout winotherlayout;/* 胜其他布局 */
	private LinearLayout flatzeroratezerolayout;/* 0:0布局 */
	private LinearLayout flatonerateonelayout;/* 1:1布局 */
	private LinearLayout flattworatetwolayout;/* 2:2布局 */
	private LinearLayout flatthreeratethreelayout;/* 3:3布局 */
	private LinearLayout flatotherlayout;/* 平其他布局 */
	private LinearLayout zerorateonelayout;/* 0:1布局 */
	private LinearLayout zeroratetwolayout;/* 0:2布局 */
	private LinearLayout oneratetwolayout;/* 1:2布局 */
	private LinearLayout zeroratethreelayout;/* 0:3布局 */
	private LinearLayout oneratethreelayout;/* 1:3布局 */
	private LinearLayout tworatethreelayout;/* 2:3布局 */
	private LinearLayout oneratefourlayout;/* 1:4布局 */
	private LinearLayout zeroratefourlayout;/* 0:4布局 */
	private LinearLayout tworatefourlayout;/* 2:4布局 */
	private LinearLayout zeroratefivelayout;/* 0:5布局 */
	private LinearLayout oneratefivelayout;/* 1:5布局 */
	private LinearLayout tworatefivelayout;/* 2:5布局 */
	private LinearLayout loseotherlayout;/* 负其他布局 */
	private LinearLayout zerogoallayout;/* 0球布局 */
	private LinearLayout onegoallayout;/* 1球布局 */
	private LinearLayout twogoallayout;/* 2球布局 */
	private LinearLayout threegoallayout;/* 3球布局 */
	private LinearLayout fourgoallayout;/* 4球布局 */
	private LinearLayout fivegoallayout;/* 5球布局 */
	private LinearLayout sixgoallayout;/* 6球布局 */
	private LinearLayout thansixgoallayout;/* 超过6球布局 */
	private LinearLayout winandwinlayout;/* 胜/胜布局 */
	private LinearLayout winandflatlayout;/* 胜/平布局 */
	private LinearLayout winandloselayout;/* 胜/负布局 */
	private LinearLayout flatandwinlayout;/* 平/胜布局 */
	private LinearLayout flatandflatlayout;/* 平/平布局 */
	private LinearLayout flatandloselayout;/* 平/负布局 */
	private LinearLayout loseandwinlayout;/* 负/胜布局 */
	private LinearLayout loseandflatlayout;/* 负/平布局 */
	private LinearLayout loseandloselayout;/* 负/负布局 */

	/**
	 * Name labels of the extra grids, recolored together with their odds value views by
	 * textviewbottomcolor.
	 */
	private TextView oneratezerotext;/* 1:0名称 */
	private TextView tworatezerotext;/* 2:0名称 */
	private TextView tworateonetext;/* 2:1名称 */
	private TextView threeratezerotext;/* 3:0名称 */
	private TextView threerateonetext;/* 3:1名称 */
	private TextView threeratetwotext;/* 3:2名称 */
	private TextView fourratezerotext;/* 4:0名称 */
	private TextView fourrateonetext;/* 4:1名称 */
	private TextView fourratetwotext;/* 4:2名称 */
	private TextView fiveratezerotext;/* 5:0名称 */
	private TextView fiverateonetext;/* 5:1名称 */
	private TextView fiveratetwotext;/* 5:2名称 */
	private TextView winothertext;/* 胜其他名称 */
	private TextView flatzeroratezerotext;/* 0:0名称 */
	private TextView flatonerateonetext;/* 1:1名称 */
	private TextView flattworatetwotext;/* 2:2名称 */
	private TextView flatthreeratethreetext;/* 3:3名称 */
	private TextView flatothertext;/* 平其他名称 */
	private TextView zerorateonetext;/* 0:1名称 */
	private TextView zeroratetwotext;/* 0:2名称 */
	private TextView oneratetwotext;/* 1:2名称 */
	private TextView zeroratethreetext;/* 0:3名称 */
	private TextView oneratethreetext;/* 1:3名称 */
	private TextView tworatethreetext;/* 2:3名称 */
	private TextView zeroratefourtext;/* 0:4名称 */
	private TextView oneratefourtext;/* 1:4名称 */
	private TextView tworatefourtext;/* 2:4名称 */
	private TextView zeroratefivetext;/* 0:5名称 */
	private TextView oneratefivetext;/* 1:5名称 */
	private TextView tworatefivetext;/* 2:5名称 */
	private TextView loseothertext;/* 负其他名称 */
	private TextView zerogoaltext;/* 0球名称 */
	private TextView onegoaltext;/* 1球名称 */
	private TextView twogoaltext;/* 2球名称 */
	private TextView threegoaltext;/* 3球名称 */
	private TextView fourgoaltext;/* 4球名称 */
	private TextView fivegoaltext;/* 5球名称 */
	private TextView sixgoaltext;/* 6球名称 */
	private TextView thansixgoaltext;/* 超过6球名称 */
	private TextView winandwintext;/* 胜/胜名称 */
	private TextView winandflattext;/* 胜/平名称 */
	private TextView winandlosetext;/* 胜/负名称 */
	private TextView flatandwintext;/* 平/胜名称 */
	private TextView flatandflattext;/* 平/平名称 */
	private TextView flatandlosetext;/* 平/负名称 */
	private TextView loseandwintext;/* 负/胜名称 */
	private TextView loseandflattext;/* 负/平名称 */
	private TextView loseandlosetext;/* 负/负名称 */

	/**
	 * Icon and label of the more-plays toggle. onClick swaps their drawable and color in step with
	 * guessdetialgamemethodint.
	 */
	private ImageView addgamemethodimg;/* 玩法更多图标 */
	private TextView addgamemethodtext;/* 玩法更多名称 */

	/**
	 * Parsed response of the most recent bet submission; its code and message drive what
	 * getBuydetialdata shows.
	 */
	private DataModel datamodel;
	/**
	 * Parsed match detail. It stays null until the detail request returns a body, and onClick
	 * ignores odds taps while it or its data is null, so no dialog can open before odds exist.
	 */
	private CPGuessDetialModel detialmodel;

	/**
	 * Match code from the detail response. It starts empty and is set only when the detail request
	 * returns code "00", and huadong_zf sends it as MCODE with every bet.
	 */
	private String mcodestr = "";
	/**
	 * Current bet dialog. It is looked up by tag in onCreate, replaced by a new instance on every
	 * selection, and dismissed after a successful bet.
	 */
	DialogfragmentXiazhu dialog_xiazhu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first, so the fragment manager has restored any fragments before the
		// lookup below.
		super.onCreate(savedInstanceState);
		// Reattaches to a bet dialog that the fragment manager restored under the tag
		// "dialog_xiazhu", the same tag used when showing it, so a dialog kept across recreation
		// can still be dismissed after a bet. If there is none, the field is null until the next
		// selection creates one.
		dialog_xiazhu = (DialogfragmentXiazhu) getFragmentManager().findFragmentByTag("dialog_xiazhu");
		// The layout must be set before initView, because findViewById searches this content view.
		setContentView(R.layout.activity_youjiang);
		initView();
		// Without a non-empty "mcode" extra no request is made. The odds views then keep their
		// layout defaults and every odds tap is ignored, because detialmodel stays null.
		String mcode = getIntent().getStringExtra("mcode");
		if (ToolUtils.notEmpty(mcode)) {
			getGuessDetialdata(mcode);
		}
		// The banner does not depend on the match, so it loads in parallel with the detail
		// request.
		ToolUtils.showImage(
				HttpURL.GUESSDETIALBANNERBGURL,
				guessdetialbannerbg);
		// Listeners are attached after initView, since every field they use must already be bound.
		initListener();
	}

	/**
	 * Registers this activity as the single click listener on the back button, the toggle and
	 * every odds cell, so all taps go to onClick and are told apart by view identity or id.
	 */
	private void initListener() {
		titleback.setOnClickListener(this);
		guessdetialtwonamelayout.setOnClickListener(this);// 胜平负主队
		guessdetailgamemethod.setOnClickListener(this);// 赛事更多玩法
		guessdetialrangqiuflatlayout.setOnClickListener(this);// 让球平
		guessdetialtwonametwolayout.setOnClickListener(this);// 胜平负客队
		guessdetialflatlayout.setOnClickListener(this);// 胜平负平
		guessdetialtwonamelayout.setOnClickListener(this);// 胜平负主队
		guessdetialrangqiuloselayout.setOnClickListener(this);// 让球主负
		guessdetialrangqiuwinlayout.setOnClickListener(this);// 让球主赢
		oneratezerolayout.setOnClickListener(this);// 1:0
		tworatezerolayout.setOnClickListener(this);// 2:0
		tworateonelayout.setOnClickListener(this);// 2:1
		threeratezerolayout.setOnClickListener(this);// 3:0
		threerateonelayout.setOnClickListener(this);// 3:1
		threeratetwolayout.setOnClickListener(this);// 3:2
		fourratezerolayout.setOnClickListener(this);// 4:0
		fourrateonelayout.setOnClickListener(this);// 4:1
		fourratetwolayout.setOnClickListener(this);// 4:2
		fiveratezerolayout.setOnClickListener(this);// 5:0
		fiverateonelayout.setOnClickListener(this);// 5:1
		fiveratetwolayout.setOnClickListener(this);// 5:2
		winotherlayout.setOnClickListener(this);// 胜其他
		flatzeroratezerolayout.setOnClickListener(this);// 0:0
		flatonerateonelayout.setOnClickListener(this);// 1:1
		flattworatetwolayout.setOnClickListener(this);// 2:2
		flatthreeratethreelayout.setOnClickListener(this);// 3:3
		flatotherlayout.setOnClickListener(this);// 平其他
		zerorateonelayout.setOnClickListener(this);// 0:1
		zeroratetwolayout.setOnClickListener(this);// 0:2
		oneratetwolayout.setOnClickListener(this);// 1:2
		zeroratethreelayout.setOnClickListener(this);// 0:3
		oneratethreelayout.setOnClickListener(this);// 1:3
		tworatethreelayout.setOnClickListener(this);// 2:3
		oneratefourlayout.setOnClickListener(this);// 1:4
		zeroratefourlayout.setOnClickListener(this);// 0:4
		tworatefourlayout.setOnClickListener(this);// 2:4
		zeroratefivelayout.setOnClickListener(this);// 0:5
		oneratefivelayout.setOnClickListener(this);// 1:5
		tworatefivelayout.setOnClickListener(this);// 2:5
		loseotherlayout.setOnClickListener(this);// 负其他
		zerogoallayout.setOnClickListener(this);// 0球
		onegoallayout.setOnClickListener(this);// 1球
		twogoallayout.setOnClickListener(this);// 2球
		threegoallayout.setOnClickListener(this);// 3球
		fourgoallayout.setOnClickListener(this);// 4球
		fivegoallayout.setOnClickListener(this);// 5球
		sixgoallayout.setOnClickListener(this);// 6球
		thansixgoallayout.setOnClickListener(this);// 超过六球
		winandwinlayout.setOnClickListener(this);// 胜/胜
		winandflatlayout.setOnClickListener(this);// 胜/平
		winandloselayout.setOnClickListener(this);// 胜/负
		flatandwinlayout.setOnClickListener(this);// 平/胜
		flatandflatlayout.setOnClickListener(this);// 平/平
		flatandloselayout.setOnClickListener(this);// 平/负
		loseandwinlayout.setOnClickListener(this);// 负/胜
		loseandflatlayout.setOnClickListener(this);// 负/平
		loseandloselayout.setOnClickListener(this);// 负/负
	}

	/**
	 * Binds every field to its view in activity_youjiang. Any id missing from the layout leaves
	 * its field null, which makes initListener fail on the first setOnClickListener call through
	 * that field.
	 */
	private void initView() {
		titleback = (ImageView) findViewById(R.id.titleback);
		titlename = (TextView) findViewById(R.id.titlename);
		// The title is set in code, not taken from the layout.
		titlename.setText("有奖竞猜");
		guessdetialbannerbg = (ImageView) findViewById(R.id.guessdetialbannerbg);
		guessdetialmainlogo = (ImageView) findViewById(R.id.guessdetialmainlogo);
		guestlogo = (ImageView) findViewById(R.id.guestlogo);
		circularProgress = (CircularProgress) findViewById(R.id.circular_progress);
		guessdetialmainname = (TextView) findViewById(R.id.guessdetialmainname);
		guessdetailgamename = (TextView) findViewById(R.id.guessdetailgamename);
		guessdetialtime = (TextView) findViewById(R.id.guessdetialtime);
		guestname = (TextView) findViewById(R.id.guestname);

		guessdetialtwonamelayout = (LinearLayout) findViewById(R.id.guessdetialtwonamelayout);
		guessdetialtwoname = (TextView) findViewById(R.id.guessdetialtwoname);
		guessdetialtwonamevalue = (TextView) findViewById(R.id.guessdetialtwonamevalue);

		guessdetialflatlayout = (LinearLayout) findViewById(R.id.guessdetialflatlayout);
		guessdetialflat = (TextView) findViewById(R.id.guessdetialflat);
		guessdetialflatvalue = (TextView) findViewById(R.id.guessdetialflatvalue);

		guessdetialtwonametwolayout = (LinearLayout) findViewById(R.id.guessdetialtwonametwolayout);
		guessdetialtwonametwo = (TextView) findViewById(R.id.guessdetialtwonametwo);
		guessdetialtwonametwovalue = (TextView) findViewById(R.id.guessdetialtwonametwovalue);

		guessdetialrangqiuwinlayout = (LinearLayout) findViewById(R.id.guessdetialrangqiuwinlayout);
		guessdetialrangqiuwintext = (TextView) findViewById(R.id.guessdetialrangqiuwintext);
		rangqiunumtext = (TextView) findViewById(R.id.rangqiunumtext);
		rangqiunum = (TextView) findViewById(R.id.rangqiunum);
		guessdetialrangqiuwin = (TextView) findViewById(R.id.guessdetialrangqiuwin);

		guessdetialrangqiuflatlayout = (LinearLayout) findViewById(R.id.guessdetialrangqiuflatlayout);
		guessdetialrangqiuflattext = (TextView) findViewById(R.id.guessdetialrangqiuflattext);
		guessdetialrangqiuflat = (TextView) findViewById(R.id.guessdetialrangqiuflat);

		guessdetialrangqiuloselayout = (LinearLayout) findViewById(R.id.guessdetialrangqiuloselayout);
		guessdetialrangqiulosetext = (TextView) findViewById(R.id.guessdetialrangqiulosetext);
		guessdetialrangqiulose = (TextView) findViewById(R.id.guessdetialrangqiulose);

		guessdetailgamemethod = (RelativeLayout) findViewById(R.id.guessdetailgamemethod);

		oneratezero = (TextView) findViewById(R.id.oneratezero);
		tworatezero = (TextView) findViewById(R.id.tworatezero);
		tworateone = (TextView) findViewById(R.id.tworateone);
		threeratezero = (TextView) findViewById(R.id.threeratezero);
		threerateone = (TextView) findViewById(R.id.threerateone);
		threeratetwo = (TextView) findViewById(R.id.threeratetwo);
		fourratezero = (TextView) findViewById(R.id.fourratezero);
		fourrateone = (TextView) findViewById(R.id.fourrateone);
		fourratetwo = (TextView) findViewById(R.id.fourratetwo);
		fiveratezero = (TextView) findViewById(R.id.fiveratezero);
		fiverateone = (TextView) findViewById(R.id.fiverateone);
		fiveratetwo = (TextView) findViewById(R.id.fiveratetwo);
		winother = (TextView) findViewById(R.id.winother);
		flatzeroratezero = (TextView) findViewById(R.id.flatzeroratezero);
		flatonerateone = (TextView) findViewById(R.id.flatonerateone);
		flattworatetwo = (TextView) findViewById(R.id.flattworatetwo);
		flatthreeratethree = (TextView) findViewById(R.id.flatthreeratethree);
		flatother = (TextView) findViewById(R.id.flatother);
		zerorateone = (TextView) findViewById(R.id.zerorateone);
		zeroratetwo = (TextView) findViewById(R.id.zeroratetwo);
		oneratetwo = (TextView) findViewById(R.id.oneratetwo);
		zeroratethree = (TextView) findViewById(R.id.zeroratethree);
		oneratethree = (TextView) findViewById(R.id.oneratethree);
		tworatethree = (TextView) findViewById(R.id.tworatethree);
		zeroratefour = (TextView) findViewById(R.id.zeroratefour);
		oneratefour = (TextView) findViewById(R.id.oneratefour);
		tworatefour = (TextView) findViewById(R.id.tworatefour);
		zeroratefive = (TextView) findViewById(R.id.zeroratefive);
		oneratefive = (TextView) findViewById(R.id.oneratefive);
		tworatefive = (TextView) findViewById(R.id.tworatefive);
		loseother = (TextView) findViewById(R.id.loseother);
		zerogoal = (TextView) findViewById(R.id.zerogoal);
		onegoal = (TextView) findViewById(R.id.onegoal);
		twogoal = (TextView) findViewById(R.id.twogoal);
		threegoal = (TextView) findViewById(R.id.threegoal);
		fourgoal = (TextView) findViewById(R.id.fourgoal);
		fivegoal = (TextView) findViewById(R.id.fivegoal);
		sixgoal = (TextView) findViewById(R.id.sixgoal);
		thansixgoal = (TextView) findViewById(R.id.thansixgoal);
		winandwin = (TextView) findViewById(R.id.winandwin);
		winandflat = (TextView) findViewById(R.id.winandflat);
		winandlose = (TextView) findViewById(R.id.winandlose);
		flatandwin = (TextView) findViewById(R.id.flatandwin);
		flatandflat = (TextView) findViewById(R.id.flatandflat);
		flatandlose = (TextView) findViewById(R.id.flatandlose);
		loseandwin = (TextView) findViewById(R.id.loseandwin);
		loseandflat = (TextView) findViewById(R.id.loseandflat);
		loseandlose = (TextView) findViewById(R.id.loseandlose);

		// Grid container whose visibility the toggle in onClick switches between VISIBLE and GONE.
		guessdetialgamelayout = (LinearLayout) findViewById(R.id.guessdetialgamelayout);

		oneratezerolayout = (LinearLayout) findViewById(R.id.oneratezerolayout);// 1:0布局
		tworatezerolayout = (LinearLayout) findViewById(R.id.tworatezerolayout);// 2:0
		tworateonelayout = (LinearLayout) findViewById(R.id.tworateonelayout);// 2:1
		threeratezerolayout = (LinearLayout) findViewById(R.id.threeratezerolayout);// 3:0
		threerateonelayout = (LinearLayout) findViewById(R.id.threerateonelayout);// 3:1
		threeratetwolayout = (LinearLayout) findViewById(R.id.threeratetwolayout);// 3:2
		fourratezerolayout = (LinearLayout) findViewById(R.id.fourratezerolayout);// 4:0
		fourrateonelayout = (LinearLayout) findViewById(R.id.fourrateonelayout);// 4:1
		fourratetwolayout = (LinearLayout) findViewById(R.id.fourratetwolayout);// 4:2
		fiveratezerolayout = (LinearLayout) findViewById(R.id.fiveratezerolayout);// 5:0
		fiverateonelayout = (LinearLayout) findViewById(R.id.fiverateonelayout);// 5:1
		fiveratetwolayout = (LinearLayout) findViewById(R.id.fiveratetwolayout);// 5:2
		winotherlayout = (LinearLayout) findViewById(R.id.winotherlayout);// 胜其他
		flatzeroratezerolayout = (LinearLayout) findViewById(R.id.flatzeroratezerolayout);// 0:0
		flatonerateonelayout = (LinearLayout) findViewById(R.id.flatonerateonelayout);// 1:1
		flattworatetwolayout = (LinearLayout) findViewById(R.id.flattworatetwolayout);// 2:2
		flatthreeratethreelayout = (LinearLayout) findViewById(R.id.flatthreeratethreelayout);// 3:3
		flatotherlayout = (LinearLayout) findViewById(R.id.flatotherlayout);// 平其他
		zerorateonelayout = (LinearLayout) findViewById(R.id.zerorateonelayout);// 0:1
		zeroratetwolayout = (LinearLayout) findViewById(R.id.zeroratetwolayout);// 0:2
		oneratetwolayout = (LinearLayout) findViewById(R.id.oneratetwolayout);// 1:2
		zeroratethreelayout = (LinearLayout) findViewById(R.id.zeroratethreelayout);// 0:3
		oneratethreelayout = (LinearLayout) findViewById(R.id.oneratethreelayout);// 1:3
		tworatethreelayout = (LinearLayout) findViewById(R.id.tworatethreelayout);// 2:3
		oneratefourlayout = (LinearLayout) findViewById(R.id.oneratefourlayout);// 1:4
		zeroratefourlayout = (LinearLayout) findViewById(R.id.zeroratefourlayout);// 0:4
		tworatefourlayout = (LinearLayout) findViewById(R.id.tworatefourlayout);// 2:4
		zeroratefivelayout = (LinearLayout) findViewById(R.id.zeroratefivelayout);// 0:5
		oneratefivelayout = (LinearLayout) findViewById(R.id.oneratefivelayout);// 1:5
		tworatefivelayout = (LinearLayout) findViewById(R.id.tworatefivelayout);// 2:5
		loseotherlayout = (LinearLayout) findViewById(R.id.loseotherlayout);// 负其他
		zerogoallayout = (LinearLayout) findViewById(R.id.zerogoallayout);// 0球
		onegoallayout = (LinearLayout) findViewById(R.id.onegoallayout);// 1球
		twogoallayout = (LinearLayout) findViewById(R.id.twogoallayout);// 2球
		threegoallayout = (LinearLayout) findViewById(R.id.threegoallayout);// 3球
		fourgoallayout = (LinearLayout) findViewById(R.id.fourgoallayout);// 4球
		fivegoallayout = (LinearLayout) findViewById(R.id.fivegoallayout);// 5球
		sixgoallayout = (LinearLayout) findViewById(R.id.sixgoallayout);// 6球
		thansixgoallayout = (LinearLayout) findViewById(R.id.thansixgoallayout);// 超过六球
		winandwinlayout = (LinearLayout) findViewById(R.id.winandwinlayout);// 胜/胜
		winandflatlayout = (LinearLayout) findViewById(R.id.winandflatlayout);// 胜/平
		winandloselayout = (LinearLayout) findViewById(R.id.winandloselayout);// 胜/负
		flatandwinlayout = (LinearLayout) findViewById(R.id.flatandwinlayout);// 平/胜
		flatandflatlayout = (LinearLayout) findViewById(R.id.flatandflatlayout);// 平/平
		flatandloselayout = (LinearLayout) findViewById(R.id.flatandloselayout);// 平/负
		loseandwinlayout = (LinearLayout) findViewById(R.id.loseandwinlayout);// 负/胜
		loseandflatlayout = (LinearLayout) findViewById(R.id.loseandflatlayout);// 负/平
		loseandloselayout = (LinearLayout) findViewById(R.id.loseandloselayout);// 负/负

		oneratezerotext = (TextView) findViewById(R.id.oneratezerotext);// 1:0
		tworatezerotext = (TextView) findViewById(R.id.tworatezerotext);// 2:0
		tworateonetext = (TextView) findViewById(R.id.tworateonetext);// 2:1
		threeratezerotext = (TextView) findViewById(R.id.threeratezerotext);// 3:0
		threerateonetext = (TextView) findViewById(R.id.threerateonetext);// 3:1
		threeratetwotext = (TextView) findViewById(R.id.threeratetwotext);// 3:2
		fourratezerotext = (TextView) findViewById(R.id.fourratezerotext);// 4:0
		fourrateonetext = (TextView) findViewById(R.id.fourrateonetext);// 4:1
		fourratetwotext = (TextView) findViewById(R.id.fourratetwotext);// 4:2
		fiveratezerotext = (TextView) findViewById(R.id.fiveratezerotext);// 5:0
		fiverateonetext = (TextView) findViewById(R.id.fiverateonetext);// 5:1
		fiveratetwotext = (TextView) findViewById(R.id.fiveratetwotext);// 5:2
		winothertext = (TextView) findViewById(R.id.winothertext);// 胜其他
		flatzeroratezerotext = (TextView) findViewById(R.id.flatzeroratezerotext);// 0:0
		flatonerateonetext = (TextView) findViewById(R.id.flatonerateonetext);// 1:1
		flattworatetwotext = (TextView) findViewById(R.id.flattworatetwotext);// 2:2
		flatthreeratethreetext = (TextView) findViewById(R.id.flatthreeratethreetext);// 3:3
		flatothertext = (TextView) findViewById(R.id.flatothertext);// 平其他
		zerorateonetext = (TextView) findViewById(R.id.zerorateonetext);// 0:1
		zeroratetwotext = (TextView) findViewById(R.id.zeroratetwotext);// 0:2
		oneratetwotext = (TextView) findViewById(R.id.oneratetwotext);// 1:2
		zeroratethreetext = (TextView) findViewById(R.id.zeroratethreetext);// 0:3
		oneratethreetext = (TextView) findViewById(R.id.oneratethreetext);// 1:3
		tworatethreetext = (TextView) findViewById(R.id.tworatethreetext);// 2:3
		oneratefourtext = (TextView) findViewById(R.id.oneratefourtext);// 1:4
		tworatefourtext = (TextView) findViewById(R.id.tworatefourtext);// 2:4
		zeroratefourtext = (TextView) findViewById(R.id.zeroratefourtext);// 0:4
		zeroratefivetext = (TextView) findViewById(R.id.zeroratefivetext);// 0:5
		oneratefivetext = (TextView) findViewById(R.id.oneratefivetext);// 1:5
		tworatefivetext = (TextView) findViewById(R.id.tworatefivetext);// 2:5
		loseothertext = (TextView) findViewById(R.id.loseothertext);// 负其他
		zerogoaltext = (TextView) findViewById(R.id.zerogoaltext);// 0球
		onegoaltext = (TextView) findViewById(R.id.onegoaltext);// 1球
		twogoaltext = (TextView) findViewById(R.id.twogoaltext);// 2球
		threegoaltext = (TextView) findViewById(R.id.threegoaltext);// 3球
		fourgoaltext = (TextView) findViewById(R.id.fourgoaltext);// 4球
		fivegoaltext = (TextView) findViewById(R.id.fivegoaltext);// 5球
		sixgoaltext = (TextView) findViewById(R.id.sixgoaltext);// 6球
		thansixgoaltext = (TextView) findViewById(R.id.thansixgoaltext);// 超过六球
		winandwintext = (TextView) findViewById(R.id.winandwintext);// 胜/胜
		winandflattext = (TextView) findViewById(R.id.winandflattext);// 胜/平
		winandlosetext = (TextView) findViewById(R.id.winandlosetext);// 胜/负
		flatandwintext = (TextView) findViewById(R.id.flatandwintext);// 平/胜
		flatandflattext = (TextView) findViewById(R.id.flatandflattext);// 平/平
		flatandlosetext = (TextView) findViewById(R.id.flatandlosetext);// 平/负
		loseandwintext = (TextView) findViewById(R.id.loseandwintext);// 负/胜
		loseandflattext = (TextView) findViewById(R.id.loseandflattext);// 负/平
		loseandlosetext = (TextView) findViewById(R.id.loseandlosetext);// 负/负

		// The toggle's icon and label change color together with the toggle's background.
		addgamemethodimg = (ImageView) findViewById(R.id.addgamemethodimg);// 更多玩法图标
		addgamemethodtext = (TextView) findViewById(R.id.addgamemethodtext);// 更多玩法名称
	}

	/**
	 * Dispatches taps in three ways. The back arrow finishes the activity, the toggle opens or
	 * closes the extra grids, and every other registered view is treated as an odds cell that
	 * needs a login and loaded match data.
	 */
	@Override
	public void onClick(View v) {
		// Compared by reference, because these two views are handled outside the id switch below.
		if (v == titleback) {
			finish();
		} else if (v == guessdetailgamemethod) {
			// Expanding gives the toggle a blue-filled background, a light label and a different
			// icon, then records state 2; the next tap reverses each of these and records state 1.
			if (guessdetialgamemethodint == 1) {
				guessdetailgamemethod
						.setBackground(getResources().getDrawable(
								R.drawable.biankuang_blue));
				guessdetialgamelayout.setVisibility(View.VISIBLE);
				addgamemethodimg.setImageDrawable(getResources().getDrawable(
						R.mipmap.add_icon));
				addgamemethodtext.setTextColor(getResources().getColor(
						R.color.guessdetialtext_fffefc));
				guessdetialgamemethodint = 2;
			} else if (guessdetialgamemethodint == 2) {
				guessdetailgamemethod
						.setBackground(getResources().getDrawable(
								R.drawable.biankuang_blue_white));
				guessdetialgamelayout.setVisibility(View.GONE);
				addgamemethodimg.setImageDrawable(getResources().getDrawable(
						R.mipmap.add_blue));
				addgamemethodtext.setTextColor(getResources().getColor(
						R.color.guessdetialbg_22c0ef));
				guessdetialgamemethodint = 1;
			}
		} else {
			// A non-empty "userid" in stored preferences counts as logged in; the same value is
			// later sent as USER_ID with the bet.
			if (ToolUtils
					.notEmpty(ToolUtils.getXmlData(CPYoujiangDetail.this, "userid"))) {
				// A detail response with a non-"00" code still leaves detialmodel non-null, so the
				// check on getData() is what stops taps on a failed load.
				if (detialmodel == null || detialmodel.getData() == null) {
					return;// 比赛内容还没有加载成功，没有赔率可选
				}
				// Each case passes the cell, its odds string from the model, a display name, a
				// result code and a type code. Type "1" is win/draw/loss, "2" handicap, "3"
				// correct score, "4" goal total and "5" half/full.
				switch (v.getId()) {
				// Result codes for win/draw/loss are "3" home win, "1" draw and "0" away win; the
				// home cell shows the home team's short name.
				case R.id.guessdetialtwonamelayout:// 主胜
					selectothercolor(guessdetialtwonamelayout, detialmodel
							.getData().getH(), detialmodel.getData()
							.getH_CN_ABBR(), "3", "1", true);
					break;
				case R.id.guessdetialflatlayout:// 平
					selectothercolor(guessdetialflatlayout, detialmodel
							.getData().getD(), "平", "1", "1", true);
					break;
				case R.id.guessdetialtwonametwolayout:// 客胜
					selectothercolor(guessdetialtwonametwolayout, detialmodel
							.getData().getA(), detialmodel.getData()
							.getA_CN_ABBR(), "0", "1", true);
					break;
				// Handicap cells use the same 3/1/0 result codes with type "2", and their odds
				// come from getHH, getHD and getHA.
				case R.id.guessdetialrangqiuwinlayout:// 让球胜
					selectothercolor(guessdetialrangqiuwinlayout, detialmodel
							.getData().getHH(), "让胜", "3", "2", true);
					break;
				case R.id.guessdetialrangqiuflatlayout:// 让平
					selectothercolor(guessdetialrangqiuflatlayout, detialmodel
							.getData().getHD(), "让平", "1", "2", true);
					break;
				case R.id.guessdetialrangqiuloselayout:// 让球负
					selectothercolor(guessdetialrangqiuloselayout, detialmodel
							.getData().getHA(), "让负", "0", "2", true);
					break;
				// Score result codes are the home and away goals run together, e.g. the 2:1 cell
				// sends odds getS0201, name "2-1", result "21", type "3". These cells go through
				// selecttextview, not straight to selectothercolor.
				case R.id.oneratezerolayout:// 1:0
					selecttextview(oneratezerolayout, detialmodel.getData()
							.getS0100(), "1-0", "10", "3");
					break;
				case R.id.tworatezerolayout:// 2:0
					selecttextview(tworatezerolayout,
							detialmodel.getData().getS0200(), "2-0", "20", "3");
					break;
				case R.id.tworateonelayout:// 2:1
					selecttextview(tworateonelayout,
							detialmodel.getData().getS0201(), "2-1", "21", "3");
					break;
				case R.id.threeratezerolayout:// 3:0
					selecttextview(threeratezerolayout,
							detialmodel.getData().getS0300(), "3-0", "30", "3");
					break;
				case R.id.threerateonelayout:// 3:1
					selecttextview(threerateonelayout,
							detialmodel.getData().getS0301(), "3-1", "31", "3");
					break;
				case R.id.threeratetwolayout:// 3:2
					selecttextview(threeratetwolayout,
							detialmodel.getData().getS0302(), "3-2", "32", "3");
					break;
				case R.id.fourratezerolayout:// 4:0
					selecttextview(fourratezerolayout,
							detialmodel.getData().getS0400(), "4-0", "40", "3");
					break;
				case R.id.fourrateonelayout:// 4:1
					selecttextview(fourrateonelayout,
							detialmodel.getData().getS0401(), "4-1", "41", "3");
					break;
				case R.id.fourratetwolayout:// 4:2
					selecttextview(fourratetwolayout,
							detialmodel.getData().getS0402(), "4-2", "42", "3");
					break;
				case R.id.fiveratezerolayout:// 5:0
					selecttextview(fiveratezerolayout,
							detialmodel.getData().getS0500(), "5-0", "50", "3");
					break;
				case R.id.fiverateonelayout:// 5:1
					selecttextview(fiverateonelayout,
							detialmodel.getData().getS0501(), "5-1", "51", "3");
					break;
				case R.id.fiveratetwolayout:// 5:2
					selecttextview(fiveratetwolayout,
							detialmodel.getData().getS0502(), "5-2", "52", "3");
					break;
				// The three "other" score cells reuse the 3/1/0 outcome codes as their result, not
				// a score pair.
				case R.id.winotherlayout:// 胜其它
					selecttextview(winotherlayout, detialmodel.getData()
							.getH2(), "胜其他", "3", "3");
					break;
				case R.id.flatzeroratezerolayout:// 0:0
					selecttextview(flatzeroratezerolayout, detialmodel
							.getData().getS0000(), "0-0", "00", "3");
					break;
				case R.id.flatonerateonelayout:// 1:1
					selecttextview(flatonerateonelayout,
							detialmodel.getData().getS0101(), "1-1", "11", "3");
					break;
				case R.id.flattworatetwolayout:// 2:2
					selecttextview(flattworatetwolayout,
							detialmodel.getData().getS0202(), "2-2", "22", "3");
					break;
				case R.id.flatthreeratethreelayout:// 3:3
					selecttextview(flatthreeratethreelayout, detialmodel
							.getData().getS0303(), "3-3", "33", "3");
					break;
				case R.id.flatotherlayout:// 平其它
					selecttextview(flatotherlayout, detialmodel.getData()
							.getD2(), "平其他", "1", "3");
					break;
				case R.id.zerorateonelayout:// 0:1
					selecttextview(zerorateonelayout,
							detialmodel.getData().getS0001(), "0-1", "01", "3");
					break;
				case R.id.zeroratetwolayout:// 0:2
					selecttextview(zeroratetwolayout,
							detialmodel.getData().getS0002(), "0-2", "02", "3");
					break;
				case R.id.oneratetwolayout:// 1:2
					selecttextview(oneratetwolayout,
							detialmodel.getData().getS0102(), "1-2", "12", "3");
					break;
				case R.id.zeroratethreelayout:// 0:3
					selecttextview(zeroratethreelayout,
							detialmodel.getData().getS0003(), "0-3", "03", "3");
					break;
				case R.id.oneratethreelayout:// 1:3
					selecttextview(oneratethreelayout,
							detialmodel.getData().getS0103(), "1-3", "13", "3");
					break;
				case R.id.tworatethreelayout:// 2:3
					selecttextview(tworatethreelayout,
							detialmodel.getData().getS0203(), "2-3", "23", "3");
					break;
				case R.id.zeroratefourlayout:// 0:4
					selecttextview(zeroratefourlayout,
							detialmodel.getData().getS0004(), "0-4", "04", "3");
					break;
				case R.id.oneratefourlayout:// 1:4
					selecttextview(oneratefourlayout,
							detialmodel.getData().getS0104(), "1-4", "14", "3");
					break;
				case R.id.tworatefourlayout:// 2:4
					selecttextview(tworatefourlayout,
							detialmodel.getData().getS0204(), "2-4", "24", "3");
					break;
				case R.id.zeroratefivelayout:// 0:5
					selecttextview(zeroratefivelayout,
							detialmodel.getData().getS0005(), "0-5", "05", "3");
					break;
				case R.id.oneratefivelayout:// 1:5
					selecttextview(oneratefivelayout,
							detialmodel.getData().getS0105(), "1-5", "15", "3");
					break;
				case R.id.tworatefivelayout:// 2:5
					selecttextview(tworatefivelayout,
							detialmodel.getData().getS0205(), "2-5", "25", "3");
					break;
				case R.id.loseotherlayout:// 负其它
					selecttextview(loseotherlayout, detialmodel.getData()
							.getA2(), "负其他", "0", "3");
					break;
				// Goal-total result codes are the goal count as a string, except for the
				// more-than-six cell.
				case R.id.zerogoallayout:// 0球
					selecttextview(zerogoallayout,
							detialmodel.getData().getS0(), "0球", "0", "4");
					break;
				case R.id.onegoallayout:// 1球
					selecttextview(onegoallayout,
							detialmodel.getData().getS1(), "1球", "1", "4");
					break;
				case R.id.twogoallayout:// 2球
					selecttextview(twogoallayout,
							detialmodel.getData().getS2(), "2球", "2", "4");
					break;
				case R.id.threegoallayout:// 3球
					selecttextview(threegoallayout,
							detialmodel.getData().getS3(), "3球", "3", "4");
					break;
				case R.id.fourgoallayout:// 4球
					selecttextview(fourgoallayout,
							detialmodel.getData().getS4(), "4球", "4", "4");
					break;
				case R.id.fivegoallayout:// 5球
					selecttextview(fivegoallayout,
							detialmodel.getData().getS5(), "5球", "5", "4");
					break;
				case R.id.sixgoallayout:// 6球
					selecttextview(sixgoallayout,
							detialmodel.getData().getS6(), "6球", "6", "4");
					break;
				// The more-than-six cell sends "S7" as its result and "7+" as its name.
				case R.id.thansixgoallayout:// 超过六球
					selecttextview(thansixgoallayout,
							detialmodel.getData().getS7(), "7+", "S7", "4");
					break;
				// Half/full result codes join the half-time and full-time outcome digits, e.g.
				// home at half time and draw at full time gives "31".
				case R.id.winandwinlayout:// 胜/胜
					selecttextview(winandwinlayout, detialmodel.getData()
							.getHH2(), "胜/胜", "33", "5");
					break;
				case R.id.winandflatlayout:// 胜/平
					selecttextview(winandflatlayout, detialmodel.getData()
							.getHD2(), "胜/平", "31", "5");
					break;
				case R.id.winandloselayout:// 胜/负
					selecttextview(winandloselayout, detialmodel.getData()
							.getHA2(), "胜/负", "30", "5");
					break;
				case R.id.flatandwinlayout:// 平/胜
					selecttextview(flatandwinlayout,
							detialmodel.getData().getDH(), "平/胜", "13", "5");
					break;
				case R.id.flatandflatlayout:// 平/平
					selecttextview(flatandflatlayout,
							detialmodel.getData().getDD(), "平/平", "11", "5");
					break;
				case R.id.flatandloselayout:// 平/负
					selecttextview(flatandloselayout,
							detialmodel.getData().getDA(), "平/负", "10", "5");
					break;
				case R.id.loseandwinlayout:// 负/胜
					selecttextview(loseandwinlayout,
							detialmodel.getData().getAH(), "负/胜", "03", "5");
					break;
				case R.id.loseandflatlayout:// 负/平
					selecttextview(loseandflatlayout,
							detialmodel.getData().getAD(), "负/平", "01", "5");
					break;
				case R.id.loseandloselayout:// 负/负
					selecttextview(loseandloselayout,
							detialmodel.getData().getAA(), "负/负", "00", "5");
					break;
				// A registered view with no case here, such as the toggle, never reaches this
				// switch; any other id does nothing.
				default:
					break;
				}
			} else {
				// A user who is not logged in is sent to the login screen instead of getting a bet
				// dialog.
				ActivityUtils.startActivity(CPYoujiangDetail.this,
						CPLoginActivity.class);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Callback from DialogfragmentXiazhu with the stake, odds, result code and type. The stake
	 * goes out as MONEY, and the match code comes from mcodestr, not from the dialog.
	 */
	@Override
	public void huadong_zf(String num, String rate, String result, String type) {
		// The spinner is shown before the request starts and is hidden in both response callbacks.
		circularProgress.setVisibility(View.VISIBLE);
		getBuydetialdata(num, rate, result, type, mcodestr);
	}

	// 选中赔率代码
	private void selecttextview(LinearLayout linearlayout, String value,
			String name, String result, String type) {
		// Turns a tapped extra-grid cell into a selectothercolor call with a type code fixed by
		// the cell's group: "5" for half/full, "4" for goal totals and "3" for score cells. The
		// first branch whose layout matches wins, and a layout that matches no branch opens no
		// dialog.
		if (linearlayout == loseandloselayout) {// 负/负
			selectothercolor(loseandloselayout, value, name, result, "5", true);
		} else if (linearlayout == loseandflatlayout) {// 负/平
			selectothercolor(loseandflatlayout, value, name, result, "5", true);
		} else if (linearlayout == loseandwinlayout) {// 负/胜
			selectothercolor(loseandwinlayout, value, name, result, "5", true);
		} else if (linearlayout == flatandloselayout) {// 平/负
			selectothercolor(flatandloselayout, value, name, result, "5", true);
		} else if (linearlayout == flatandflatlayout) {// 平/平
			selectothercolor(flatandflatlayout, value, name, result, "5", true);
		} else if (linearlayout == flatandwinlayout) {// 平/胜
			selectothercolor(flatandwinlayout, value, name, result, "5", true);
		} else if (linearlayout == winandloselayout) {// 胜/负
			selectothercolor(winandloselayout, value, name, result, "5", true);
		} else if (linearlayout == winandflatlayout) {// 胜/平
			selectothercolor(winandflatlayout, value, name, result, "5", true);
		} else if (linearlayout == winandwinlayout) {// 胜/胜
			selectothercolor(winandwinlayout, value, name, result, "5", true);
		} else if (linearlayout == thansixgoallayout) {// 超过6球
			selectothercolor(thansixgoallayout, value, name, result, "4", true);
		} else if (linearlayout == sixgoallayout) {// 6球
			selectothercolor(sixgoallayout, value, name, result, "4", true);
		} else if (linearlayout == fivegoallayout) {// 5球
			selectothercolor(fivegoallayout, value, name, result, "4", true);
		} else if (linearlayout == fourgoallayout) {// 4球
			selectothercolor(fourgoallayout, value, name, result, "4", true);
		} else if (linearlayout == threegoallayout) {// 3球
			selectothercolor(threegoallayout, value, name, result, "4", true);
		} else if (linearlayout == twogoallayout) {// 2球
			selectothercolor(twogoallayout, value, name, result, "4", true);
		} else if (linearlayout == onegoallayout) {// 1球
			selectothercolor(onegoallayout, value, name, result, "4", true);
		} else if (linearlayout == zerogoallayout) {// 0球
			selectothercolor(zerogoallayout, value, name, result, "4", true);
		} else if (linearlayout == loseotherlayout) {// 负其他
			selectothercolor(loseotherlayout, value, name, result, "3", true);
		} else if (linearlayout == tworatefivelayout) {// 2:5
			selectothercolor(tworatefivelayout, value, name, result, "3", true);
		} else if (linearlayout == oneratefivelayout) {// 1:5
			selectothercolor(oneratefivelayout, value, name, result, "3", true);
		} else if (linearlayout == zeroratefivelayout) {// 0:5
			selectothercolor(zeroratefivelayout, value, name, result, "3", true);
		} else if (linearlayout == tworatefourlayout) {// 2:4
			selectothercolor(tworatefourlayout, value, name, result, "3", true);
		} else if (linearlayout == oneratefourlayout) {// 1:4
			selectothercolor(oneratefourlayout, value, name, result, "3", true);
		} else if (linearlayout == zeroratefourlayout) {// 0:4
			selectothercolor(zeroratefourlayout, value, name, result, "3", true);
		} else if (linearlayout == tworatethreelayout) {// 2:3
			selectothercolor(tworatethreelayout, value, name, result, "3", true);
		} else if (linearlayout == oneratethreelayout) {// 1:3
			selectothercolor(oneratethreelayout, value, name, result, "3", true);
		} else if (linearlayout == zeroratethreelayout) {// 0:3
			selectothercolor(zeroratethreelayout, value, name, result, "3", true);
		} else if (linearlayout == oneratetwolayout) {// 1:2
			selectothercolor(oneratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == zeroratetwolayout) {// 0:2
			selectothercolor(zeroratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == zerorateonelayout) {// 0:1
			selectothercolor(zerorateonelayout, value, name, result, "3", true);
		} else if (linearlayout == flatotherlayout) {// 平其他
			selectothercolor(flatotherlayout, value, name, result, "3", true);
		} else if (linearlayout == flatthreeratethreelayout) {// 3:3
			selectothercolor(flatthreeratethreelayout, value, name, result, "3", true);
		} else if (linearlayout == flattworatetwolayout) {// 2:2
			selectothercolor(flattworatetwolayout, value, name, result, "3", true);
		} else if (linearlayout == flatonerateonelayout) {// 1:1
			selectothercolor(flatonerateonelayout, value, name, result, "3", true);
		} else if (linearlayout == flatzeroratezerolayout) {// 0:0
			selectothercolor(flatzeroratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == winotherlayout) {// 胜其他
			selectothercolor(winotherlayout, value, name, result, "3", true);
		} else if (linearlayout == fiveratetwolayout) {// 5:2
			selectothercolor(fiveratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == fiverateonelayout) {// 5:1
			selectothercolor(fiverateonelayout, value, name, result, "3", true);
		} else if (linearlayout == fiveratezerolayout) {// 5:0
			selectothercolor(fiveratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == zerorateonelayout) {// 0:1
			selectothercolor(zerorateonelayout, value, name, result, "3", true);
		} else if (linearlayout == fourratetwolayout) {// 4:2
			selectothercolor(fourratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == fourrateonelayout) {// 4:1
			selectothercolor(fourrateonelayout, value, name, result, "3", true);
		} else if (linearlayout == fourratezerolayout) {// 4:0
			selectothercolor(fourratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == threeratetwolayout) {// 3:2
			selectothercolor(threeratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == threerateonelayout) {// 3:1
			selectothercolor(threerateonelayout, value, name, result, "3", true);
		} else if (linearlayout == threeratezerolayout) {// 3:0
			selectothercolor(threeratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == tworateonelayout) {// 2:1
			selectothercolor(tworateonelayout, value, name, result, "3", true);
		} else if (linearlayout == tworatezerolayout) {// 2:0
			selectothercolor(tworatezerolayout, value, name, result, "3", true);
		} else if (linearlayout == oneratezerolayout) {// 1:0
			selectothercolor(oneratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == threeratetwolayout) {// 3:2
			selectothercolor(threeratetwolayout, value, name, result, "3", true);
		} else if (linearlayout == threerateonelayout) {// 3:1
			selectothercolor(threerateonelayout, value, name, result, "3", true);
		} else if (linearlayout == threeratezerolayout) {// 3:0
			selectothercolor(threeratezerolayout, value, name, result, "3", true);
		} else if (linearlayout == tworateonelayout) {// 2:1
			selectothercolor(tworateonelayout, value, name, result, "3", true);
		} else if (linearlayout == tworatezerolayout) {// 2:0
			selectothercolor(tworatezerolayout, value, name, result, "3", true);
		} else if (linearlayout == oneratezerolayout) {// 1:0
			selectothercolor(oneratezerolayout, value, name, result, "3", true);
		}
	}

	// 选中项高亮，其他项恢复默认颜色
	private void selectothercolor(LinearLayout linearlayout, String value,
			String name, String result, String type, boolean ischeck) {
		// 负/负、负/平、负/胜
		textviewbottomcolor(loseandloselayout == linearlayout,
				loseandloselayout, loseandlosetext, loseandlose);
		// Each call compares the passed layout by reference with one fixed cell, so only the
		// matching cell gets the selected style and every other cell is reset. Passing a view that
		// is no cell, such as guessdetialgamelayout, resets them all. Repainting every cell on
		// each tap is what keeps at most one cell highlighted across all grids.
		textviewbottomcolor(loseandflatlayout == linearlayout,
				loseandflatlayout, loseandflattext, loseandflat);
		textviewbottomcolor(loseandwinlayout == linearlayout,
				loseandwinlayout, loseandwintext, loseandwin);

		// 平/负、平/平、平/胜
		textviewbottomcolor(flatandloselayout == linearlayout,
				flatandloselayout, flatandlosetext, flatandlose);
		textviewbottomcolor(linearlayout == flatandflatlayout,
				flatandflatlayout, flatandflattext, flatandflat);
		textviewbottomcolor(linearlayout == flatandwinlayout, flatandwinlayout,
				flatandwintext, flatandwin);

		// 胜/负、胜/平、胜/胜
		textviewbottomcolor(linearlayout == winandloselayout, winandloselayout,
				winandlosetext, winandlose);
		textviewbottomcolor(linearlayout == winandflatlayout, winandflatlayout,
				winandflattext, winandflat);
		textviewbottomcolor(linearlayout == winandwinlayout, winandwinlayout,
				winandwintext, winandwin);

		// 超过6球
		textviewbottomcolor(linearlayout == thansixgoallayout,
				thansixgoallayout, thansixgoaltext, thansixgoal);
		// 6球
		textviewbottomcolor(linearlayout == sixgoallayout, sixgoallayout,
				sixgoaltext, sixgoal);
		// 5球
		textviewbottomcolor(linearlayout == fivegoallayout, fivegoallayout,
				fivegoaltext, fivegoal);
		// 4球
		textviewbottomcolor(linearlayout == fourgoallayout, fourgoallayout,
				fourgoaltext, fourgoal);
		// 3球
		textviewbottomcolor(linearlayout == threegoallayout, threegoallayout,
				threegoaltext, threegoal);
		// 2球
		textviewbottomcolor(linearlayout == twogoallayout, twogoallayout,
				twogoaltext, twogoal);
		// 1球
		textviewbottomcolor(linearlayout == onegoallayout, onegoallayout,
				onegoaltext, onegoal);
		// 0球
		textviewbottomcolor(linearlayout == zerogoallayout, zerogoallayout,
				zerogoaltext, zerogoal);
		// 负其他
		textviewbottomcolor(linearlayout == loseotherlayout, loseotherlayout,
				loseothertext, loseother);
		// 2:5、1:5、0:5
		textviewbottomcolor(linearlayout == tworatefivelayout, tworatefivelayout,
				tworatefivetext, tworatefive);
		textviewbottomcolor(linearlayout == oneratefivelayout, oneratefivelayout,
				oneratefivetext, oneratefive);
		textviewbottomcolor(linearlayout == zeroratefivelayout, zeroratefivelayout,
				zeroratefivetext, zeroratefive);
		// 2:4、1:4、0:4
		textviewbottomcolor(linearlayout == tworatefourlayout, tworatefourlayout,
				tworatefourtext, tworatefour);
		textviewbottomcolor(linearlayout == oneratefourlayout, oneratefourlayout,
				oneratefourtext, oneratefour);
		textviewbottomcolor(linearlayout == zeroratefourlayout, zeroratefourlayout,
				zeroratefourtext, zeroratefour);
		// 2:3、1:3、0:3
		textviewbottomcolor(linearlayout == tworatethreelayout, tworatethreelayout,
				tworatethreetext, tworatethree);
		textviewbottomcolor(linearlayout == oneratethreelayout, oneratethreelayout,
				oneratethreetext, oneratethree);
		textviewbottomcolor(linearlayout == zeroratethreelayout, zeroratethreelayout,
				zeroratethreetext, zeroratethree);

		// Score cells with the away side ahead are repainted here; the order of these calls does
		// not matter, since each only touches its own cell.
		textviewbottomcolor(linearlayout == oneratetwolayout, oneratetwolayout,
				oneratetwotext, oneratetwo);
		textviewbottomcolor(linearlayout == zeroratetwolayout, zeroratetwolayout,
				zeroratetwotext, zeroratetwo);
		textviewbottomcolor(linearlayout == zerorateonelayout, zerorateonelayout,
				zerorateonetext, zerorateone);

		textviewbottomcolor(linearlayout == flatotherlayout, flatotherlayout,
				flatothertext, flatother);
		textviewbottomcolor(linearlayout == flatthreeratethreelayout,
				flatthreeratethreelayout, flatthreeratethreetext,
				flatthreeratethree);
		textviewbottomcolor(linearlayout == flattworatetwolayout,
				flattworatetwolayout, flattworatetwotext, flattworatetwo);
		textviewbottomcolor(linearlayout == flatonerateonelayout,
				flatonerateonelayout, flatonerateonetext, flatonerateone);
		textviewbottomcolor(linearlayout == flatzeroratezerolayout,
				flatzeroratezerolayout, flatzeroratezerotext, flatzeroratezero);

		textviewbottomcolor(linearlayout == winotherlayout, winotherlayout,
				winothertext, winother);

		textviewbottomcolor(linearlayout == fiveratetwolayout, fiveratetwolayout,
				fiveratetwotext, fiveratetwo);
		textviewbottomcolor(linearlayout == fiverateonelayout, fiverateonelayout,
				fiverateonetext, fiverateone);
		textviewbottomcolor(linearlayout == fiveratezerolayout, fiveratezerolayout,
				fiveratezerotext, fiveratezero);
		textviewbottomcolor(linearlayout == zerorateonelayout, zerorateonelayout,
				zerorateonetext, zerorateone);
		textviewbottomcolor(linearlayout == fourratetwolayout, fourratetwolayout,
				fourratetwotext, fourratetwo);
		textviewbottomcolor(linearlayout == fourrateonelayout, fourrateonelayout,
				fourrateonetext, fourrateone);
		textviewbottomcolor(linearlayout == fourratezerolayout, fourratezerolayout,
				fourratezerotext, fourratezero);
		textviewbottomcolor(linearlayout == threeratetwolayout, threeratetwolayout,
				threeratetwotext, threeratetwo);
		textviewbottomcolor(linearlayout == threerateonelayout, threerateonelayout,
				threerateonetext, threerateone);
		textviewbottomcolor(linearlayout == threeratezerolayout, threeratezerolayout,
				threeratezerotext, threeratezero);
		textviewbottomcolor(linearlayout == tworateonelayout, tworateonelayout,
				tworateonetext, tworateone);
		textviewbottomcolor(linearlayout == tworatezerolayout, tworatezerolayout,
				tworatezerotext, tworatezero);
		textviewbottomcolor(linearlayout == oneratezerolayout, oneratezerolayout,
				oneratezerotext, oneratezero);

		// The win/draw/loss and handicap cells use the yellow-fill style of textviewcolor, while
		// the extra grids above use the blue style of textviewbottomcolor.
		textviewcolor(linearlayout == guessdetialtwonamelayout,
				guessdetialtwonamelayout, guessdetialtwoname,
				guessdetialtwonamevalue);
		textviewcolor(linearlayout == guessdetialflatlayout,
				guessdetialflatlayout, guessdetialflat, guessdetialflatvalue);
		textviewcolor(linearlayout == guessdetialtwonametwolayout,
				guessdetialtwonametwolayout, guessdetialtwonametwo,
				guessdetialtwonametwovalue);
		// The handicap-win cell takes a separate method because it also has the handicap count
		// label.
		textviewranggoalcolor(
				linearlayout == guessdetialrangqiuwinlayout,
				guessdetialrangqiuwinlayout);
		textviewcolor(linearlayout == guessdetialrangqiuflatlayout,
				guessdetialrangqiuflatlayout, guessdetialrangqiuflattext,
				guessdetialrangqiuflat);
		textviewcolor(linearlayout == guessdetialrangqiuloselayout,
				guessdetialrangqiuloselayout, guessdetialrangqiulosetext,
				guessdetialrangqiulose);
		// Set to false only by the bet-success path, which wants the repaint without a new dialog.
		if (ischeck) {
			// A new dialog gets the odds, name, result and type of the tapped cell. It is shown
			// under the same tag that onCreate looks up, and it reports back through huadong_zf.
			dialog_xiazhu = new DialogfragmentXiazhu(value, name, result, type);
			dialog_xiazhu.show(getFragmentManager(), "dialog_xiazhu");
		}
	}

	// 赔率选中
	private void textviewcolor(boolean ischeck, LinearLayout linearlayout,
			TextView textname, TextView textnamevalue) {
		// Selected main cells get a yellow fill with white text, and cleared cells go back to the
		// plain border with two grey text shades, name darker than value.
		if (ischeck) {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.biankuang_fillyellow));
			textname.setTextColor(getResources().getColor(R.color.white));
			textnamevalue.setTextColor(getResources().getColor(R.color.white));
		} else {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.biankuang));
			textname.setTextColor(getResources().getColor(
					R.color.textcolor_six));
			textnamevalue.setTextColor(getResources().getColor(
					R.color.textcolor_nine));
		}
	}

	// 让球数量颜色代码
	private void textviewranggoalcolor(boolean ischeckrang,
			LinearLayout linearlayout) {
		// Same style switch as textviewcolor but over four text views. The count label rangqiunum
		// gets person_titlebg in both branches, so only its neighbors change color.
		if (ischeckrang) {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.biankuang_fillyellow));
			guessdetialrangqiuwintext.setTextColor(getResources().getColor(
					R.color.white));
			rangqiunumtext.setTextColor(getResources()
					.getColor(R.color.white));
			rangqiunum.setTextColor(getResources().getColor(
					R.color.person_titlebg));
			guessdetialrangqiuwin.setTextColor(getResources().getColor(
					R.color.white));
		} else {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.biankuang));
			guessdetialrangqiuwintext.setTextColor(getResources().getColor(
					R.color.textcolor_six));
			rangqiunumtext.setTextColor(getResources().getColor(
					R.color.textcolor_six));
			rangqiunum.setTextColor(getResources().getColor(
					R.color.person_titlebg));
			guessdetialrangqiuwin.setTextColor(getResources().getColor(
					R.color.textcolor_nine));
		}
	}

	// 更多玩法选项颜色代码
	private void textviewbottomcolor(boolean ischeckbottom,
			LinearLayout linearlayout, TextView textname, TextView textnamevalue) {
		// Selected cells in the extra grids get a blue fill with white text, and cleared cells get
		// the blue-bordered white background with the same grey name and value shades as the main
		// cells.
		if (ischeckbottom) {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.biankuang_blue));
			textname.setTextColor(getResources().getColor(R.color.white));
			textnamevalue.setTextColor(getResources().getColor(R.color.white));
		} else {
			linearlayout.setBackground(getResources().getDrawable(
					R.drawable.rectangle_blue_white));
			textname.setTextColor(getResources().getColor(
					R.color.textcolor_six));
			textnamevalue.setTextColor(getResources().getColor(
					R.color.textcolor_nine));

		}
	}

	// 获取比赛内容的数据
	private void getGuessDetialdata(String mcode) {
		// The only query parameter is the match code, sent as MCODE.
		Map<String, String> param = new HashMap<String, String>();
		param.put("MCODE", mcode);
		// The handler's callbacks touch views directly, so they rely on HttpClient delivering them
		// where view updates are allowed; the trailing 0 is passed through as given.
		HttpClient.get(HttpURL.PRIZEDETIALURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {
						// The field is assigned before the code check, so after a non-"00"
						// response detialmodel is non-null but may hold no usable data.
						detialmodel = GsonHelper.getDeserializer().fromJson(
								body, CPGuessDetialModel.class);
						// "00" is the success code; any other code shows the server message
						// instead.
						if (detialmodel != null && "00".equals(detialmodel.getCode())) {
							if (detialmodel != null) {
								// The bet request later uses this code from the response, not the
								// intent extra.
								mcodestr = detialmodel.getData().getMCODE();
								ToolUtils.showImage(detialmodel.getData()
										.getH_CN_ABBR_LOGO(), guessdetialmainlogo);
								ToolUtils.showImage(detialmodel.getData()
										.getA_CN_ABBR_LOGO(), guestlogo);
								guessdetialmainname.setText(detialmodel
										.getData().getH_CN_ABBR());
								guessdetailgamename.setText(detialmodel
										.getData().getL_CN_ABBR());
								try {
									// MDATE is parsed with pattern yyyy-MM-dd HH:mm:ss and shown
									// as two lines, the date as yyyy-MM-dd and then the time as
									// HH:mm. A string that does not fit the pattern throws
									// ParseException, which leaves the time view unchanged.
									Date d1 = new SimpleDateFormat(
											"yyyy-MM-dd HH:mm:ss")
											.parse(detialmodel.getData()
													.getMDATE());
									Calendar dd = Calendar.getInstance();// 定义日期实例
									dd.setTime(d1);// 设置日期
									SimpleDateFormat sdf; // 格式化对象
									sdf = new SimpleDateFormat("yyyy-MM-dd");
									String strdate = sdf.format(dd.getTime());// 格式化日期

									SimpleDateFormat sdf2 = new SimpleDateFormat(
											"HH:mm");
									String strtime = sdf2.format(dd.getTime());

									guessdetialtime.setText(strdate + "\n"
											+ strtime);
								} catch (ParseException e) {
									// The catch covers only the time, so the team names and all
									// odds below are still filled after a bad date.
									e.printStackTrace();
								}
								guestname.setText(detialmodel.getData()
										.getA_CN_ABBR());
								// The home win cell is labeled with the home team's short name,
								// and the away cell below with the away team's.
								guessdetialtwoname.setText(detialmodel
										.getData().getH_CN_ABBR());
								guessdetialtwonamevalue.setText(detialmodel
										.getData().getH());
								guessdetialflatvalue.setText(detialmodel
										.getData().getD());
								guessdetialtwonametwo.setText(detialmodel
										.getData().getA_CN_ABBR());
								guessdetialtwonametwovalue.setText(detialmodel
										.getData().getA());
								// The handicap count is shown as received, with no formatting.
								rangqiunum.setText(detialmodel.getData()
										.getFIXEDODDS());
								guessdetialrangqiuwin.setText(detialmodel
										.getData().getHH());
								guessdetialrangqiuflat.setText(detialmodel
										.getData().getHD());
								guessdetialrangqiulose.setText(detialmodel
										.getData().getHA());
								// Every score cell's value is set from its getter, the same getter
								// onClick later reads for that cell's odds, so the number shown
								// and the number sent to the dialog match.
								oneratezero.setText(detialmodel.getData()
										.getS0100());

								tworatezero.setText(detialmodel.getData()
										.getS0200());
								tworateone.setText(detialmodel.getData()
										.getS0201());

								threeratezero.setText(detialmodel.getData()
										.getS0300());
								threerateone.setText(detialmodel.getData()
										.getS0301());
								threeratetwo.setText(detialmodel.getData()
										.getS0302());

								fourratezero.setText(detialmodel.getData()
										.getS0400());
								fourrateone.setText(detialmodel.getData()
										.getS0401());
								fourratetwo.setText(detialmodel.getData()
										.getS0402());

								fiveratezero.setText(detialmodel.getData()
										.getS0500());
								fiverateone.setText(detialmodel.getData()
										.getS0501());
								fiveratetwo.setText(detialmodel.getData()
										.getS0502());

								winother.setText(detialmodel.getData().getH2());

								flatzeroratezero.setText(detialmodel.getData()
										.getS0000());
								flatonerateone.setText(detialmodel.getData()
										.getS0101());
								flattworatetwo.setText(detialmodel.getData()
										.getS0202());
								flatthreeratethree.setText(detialmodel.getData()
										.getS0303());
								flatother.setText(detialmodel.getData().getD2());

								zerorateone.setText(detialmodel.getData()
										.getS0001());
								zeroratetwo.setText(detialmodel.getData()
										.getS0002());
								oneratetwo.setText(detialmodel.getData()
										.getS0102());

								zeroratethree.setText(detialmodel.getData()
										.getS0003());
								oneratethree.setText(detialmodel.getData()
										.getS0103());
								tworatethree.setText(detialmodel.getData()
										.getS0203());

								zeroratefour.setText(detialmodel.getData()
										.getS0004());
								oneratefour.setText(detialmodel.getData()
										.getS0104());
								tworatefour.setText(detialmodel.getData()
										.getS0204());

								zeroratefive.setText(detialmodel.getData()
										.getS0005());
								oneratefive.setText(detialmodel.getData()
										.getS0105());
								tworatefive.setText(detialmodel.getData()
										.getS0205());

								loseother.setText(detialmodel.getData().getA2());

								// Goal totals 0 to 6 come from getS0 to getS6, and the
								// more-than-six cell from getS7.
								zerogoal.setText(detialmodel.getData().getS0());
								onegoal.setText(detialmodel.getData().getS1());
								twogoal.setText(detialmodel.getData().getS2());
								threegoal.setText(detialmodel.getData().getS3());
								fourgoal.setText(detialmodel.getData().getS4());
								fivegoal.setText(detialmodel.getData().getS5());
								sixgoal.setText(detialmodel.getData().getS6());
								thansixgoal.setText(detialmodel.getData()
										.getS7());

								// The nine half/full values come from the two-letter getters, with
								// the home-win-first row using the getters ending in 2.
								winandwin.setText(detialmodel.getData()
										.getHH2());
								winandflat.setText(detialmodel.getData()
										.getHD2());
								winandlose.setText(detialmodel.getData()
										.getHA2());

								flatandwin.setText(detialmodel.getData()
										.getDH());
								flatandflat.setText(detialmodel.getData()
										.getDD());
								flatandlose.setText(detialmodel.getData()
										.getDA());

								loseandwin.setText(detialmodel.getData()
										.getAH());
								loseandflat.setText(detialmodel.getData()
										.getAD());
								loseandlose.setText(detialmodel.getData()
										.getAA());
							}
						} else if (detialmodel != null) {
							ToolUtils.ToastShort(CPYoujiangDetail.this,
									detialmodel.getMsg());
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// A network failure leaves detialmodel as it was, so odds taps stay
						// ignored if no detail has loaded yet.
						ToolUtils.ToastShort(CPYoujiangDetail.this, "网络连接失败");
					}
				}, 0);
	}

	// 提交下注
	private void getBuydetialdata(String money, String rate, String result,
			String type, String mcode) {
		// Every value is sent as a string query parameter of a GET request, including the stake
		// and odds.
		Map<String, String> param = new HashMap<String, String>();
		// The user id is read from stored preferences under the same "userid" key that onClick
		// checks before opening the dialog.
		param.put("USER_ID",
				ToolUtils.getXmlData(CPYoujiangDetail.this, "userid"));
		param.put("TYPE", type);
		param.put("RESULT", result);
		param.put("RATE", rate);
		param.put("MONEY", money);
		param.put("MCODE", mcode);
		HttpClient.get(HttpURL.GUESSDETIALBUYURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {
						// The response is parsed into DataModel, and only its code and message are
						// used.
						datamodel = GsonHelper.getDeserializer().fromJson(body,
								DataModel.class);
						// On code "00" the highlights are cleared and the bet dialog closed. On
						// any other code the dialog stays open with the cell still highlighted, so
						// the user can try again.
						if ("00".equals(datamodel.getCode())) {
							// guessdetialgamelayout matches no odds cell and ischeck is false, so
							// this resets every cell without opening a new dialog.
							selectothercolor(guessdetialgamelayout, "", "", "",
									"", false);
							dialog_xiazhu.dismiss();
						}
						// The server message is shown for success and failure alike.
						ToolUtils.ToastShort(CPYoujiangDetail.this,
								datamodel.getMsg());
						// The spinner is hidden here whatever the response code.
						circularProgress.setVisibility(View.GONE);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// A network failure keeps the dialog and the selection, and only the
						// spinner is removed.
						ToolUtils.ToastShort(CPYoujiangDetail.this, "网络连接失败");
						circularProgress.setVisibility(View.GONE);
					}
				}, 0);
	}
}
