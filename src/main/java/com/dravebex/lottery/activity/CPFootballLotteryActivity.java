/*
 * Shows one football lottery issue: initData fetches it from a URL and fills the header, the buy
 * button with its plan values, the prize figures and a match list through MyAdapter14. switch_14
 * picks between the FL14 and FL9 endpoints for both reloading and paging, and flag_switch picks
 * which way the chooser panel flips next. The chooser (tv_typelayout or iv_switch) only changes
 * labels and flags. tv_14or9 applies the choice and reloads, and iv_left/iv_right step the issue
 * number read back from tv_issue. initView must run before any load, because the callback writes
 * straight into the views.
 */
package com.dravebex.lottery.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.Data_FootballLottery;
import com.dravebex.lottery.activity.myview.MyListView;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Function:足彩
 */
public class CPFootballLotteryActivity extends Activity implements
		OnClickListener {

	MyListView lv14;

	MyListView lv9;

	TextView tv_issue;

	TextView tv_time;

	TextView tv_price;

	TextView tv_money;

	ImageView iv_left;

	ImageView iv_right;

	ImageView iv_back;

	ImageView iv_switch;

	LinearLayout sv14;

	ScrollView sv;

	RelativeLayout rl_desc;

	ImageView iv_buy;

	RelativeLayout rl_14or9;

	ImageView iv_up_arrow;

	TextView tv_14or9;

	TextView tv_type;
	private LinearLayout tv_typelayout;
	private TextView firstprize;
	private TextView twoprize;
	private TextView totalprize;
	private LinearLayout prizelayoutbottom;

	/**
	 * True selects the FL14 endpoints, false selects FL9, for tv_14or9, paging and the buy image.
	 * The chooser flips it before any new data loads, so while the panel is open it holds the mode
	 * being offered.
	 */
	boolean switch_14 = true;

	boolean switch_9 = true;

	/**
	 * Taken from the first data2 entry on each load that has one, and read by the buy listener at
	 * click time, so a later such load overwrites them.
	 */
	private String PLAN_ID;
	private String MNUM;
	private String TYPE;
	private LinearLayout twoprizelayout;

	/**
	 * Holds the direction of the next chooser toggle; after every toggle it equals switch_14.
	 */
	boolean flag_switch = true;

	boolean flag_isLeft = true;
	private SpannableString mspfirst=null;
	private SpannableString msptwo=null;
	private SpannableString msptotal=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题
		setContentView(R.layout.activity_football_lottery);
		initView();
		initListener();
		// Starts with the 14-match endpoint, matching the default switch_14 = true.
		initData(HttpURL.FL14);
		sv.smoothScrollTo(0, 20);
	}

	/**
	 * Issues an asynchronous GET, and the view updates run in the callback; each call replaces the
	 * list adapter and, when data2 is non-empty, the buy listener.
	 */
	private void initData(String url) {

		HttpClient.get(url, null, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				super.onSuccess(body);
				Data_FootballLottery data_fl = GsonHelper.getDeserializer()
						.fromJson(body, Data_FootballLottery.class);

				// On this message only a toast is shown and every view keeps the previous issue,
				// so paging continues from the last number displayed.
				if (data_fl.getMsg().equals("暂无数据")) {
					ToolUtils.ToastShort(CPFootballLotteryActivity.this,
							"先别急，去看看包赢不亏吧");
				} else {
					sv.setVisibility(View.VISIBLE);

					// iv_left/iv_right parse this text back by stripping "期", so the two formats
					// must stay in step.
					tv_issue.setText(data_fl.getData().get(0).getMNUM() + "期");
					// Drops the first five characters; for example, if ENDDATE starts with a
					// four-digit year and a dash, only month onward remains.
					tv_time.setText(data_fl.getData().get(0).getENDDATE()
							.substring(5));

					// data2 describes the purchasable plan; only its first entry is ever read.
					int size = data_fl.getData2().size();
					if (size > 0) {
						iv_buy.setVisibility(View.VISIBLE);
						//奖金显示
						if("2".equals(data_fl.getData2().get(0).getSTATUS())){
							prizelayoutbottom.setVisibility(View.VISIBLE);
						}else{
							prizelayoutbottom.setVisibility(View.GONE);
						}
						
						
						// In 9-pick mode the second-prize row is hidden as well.
						if (switch_14) {
							iv_buy.setImageResource(R.mipmap.field14);
						} else {
							iv_buy.setImageResource(R.mipmap.field9);
							twoprizelayout.setVisibility(View.GONE);
						}

						CPFootballLotteryActivity.this.PLAN_ID = data_fl.getData2().get(0).getPLAN_ID();
							CPFootballLotteryActivity.this.MNUM = data_fl.getData2().get(0).getMNUM();
							CPFootballLotteryActivity.this.TYPE = data_fl.getData2().get(0).getTYPE();
						    // USER_ID is captured per listener, while the other three are read
						    // from fields when the button is clicked.
						    final String USER_ID = data_fl.getData2().get(0).getUSER_ID();
							
							
						iv_buy.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("PLAN_ID", PLAN_ID);
								bundle.putString("MNUM", MNUM);
								bundle.putString("TYPE", TYPE);
								bundle.putString("USER_ID", USER_ID);
								// Passes the four plan values to the buy screen under the same key
								// names.
								ActivityUtils
										.startActivityNeedLogin(
												
												CPFootballLotteryActivity.this,
												CPBuyFootballLotteryActivity.class,
												bundle);
							}
						});
						tv_price.setText(data_fl.getData2().get(0)
								.getMONEY());
						// MONEY must be a decimal integer string, or Integer.valueOf throws inside
						// the callback. money>>1 halves it rounding down: 200 shows 100, 7 shows
						// 3.
						int money=Integer.valueOf(data_fl.getData2().get(0).getMONEY());
						tv_money.setText(String.valueOf(money>>1));
						//中奖金额显示
						if(data_fl.getData2().get(0).getCT1()!=null){
							String firststr=data_fl.getData2().get(0).getCT1();
							String twostr=data_fl.getData2().get(0).getCT2();
							String totalstr=data_fl.getData2().get(0).getMONEYCT();
							mspfirst= new SpannableString(firststr);
							msptwo= new SpannableString(twostr);
							msptotal=new SpannableString(totalstr);
							//给第一个设置下划线
							mspfirst.setSpan(new UnderlineSpan(),0,firststr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							//给第二个设置下划线
							msptwo.setSpan(new UnderlineSpan(),0,twostr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							//给第三个设置下划线
							msptotal.setSpan(new UnderlineSpan(),0,totalstr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							//设置文本
						
						firstprize.setText(mspfirst);
						twoprize.setText(msptwo);
						totalprize.setText(msptotal);
						}
						
					} else {
						// With no plan, the buy button and prizes disappear and the amounts are
						// blanked, so stale values from an earlier issue are not shown.
						iv_buy.setVisibility(View.GONE);
						prizelayoutbottom.setVisibility(View.GONE);
						tv_price.setText("");
						tv_money.setText("");
					}			

					// Copies into a fresh list each load, so the new adapter never shares a list
					// with the previous one.
					ArrayList<Data_FootballLottery.DataBean> list14 = new ArrayList<Data_FootballLottery.DataBean>();
					list14.addAll(data_fl.getData());

					lv14.setAdapter(new MyAdapter14(list14));
				}
			}
		}, 0);

	}

	@Override
	public void onClick(View v) {
		String mnum = null;
		switch (v.getId()) {

		case R.id.iv_back:
			finish();
			break;

		// This case and iv_switch have identical bodies, so any change must be made in both.
		// Neither branch loads data, and both hide iv_buy and rl_desc until tv_14or9 is tapped.
		case R.id.tv_typelayout:
			if (flag_switch) {
				tv_type.setText("足彩14场");
				rl_14or9.setVisibility(View.VISIBLE);
				tv_14or9.setText("任选9场");
				iv_switch.setImageResource(R.mipmap.top_up_arrow);
				iv_up_arrow.setVisibility(View.VISIBLE);
				rl_desc.setVisibility(View.GONE);
				iv_buy.setVisibility(View.GONE);
				twoprizelayout.setVisibility(View.VISIBLE);
				switch_14 = false;
				flag_switch = false;
			} else {
				tv_type.setText("任选9场");
				rl_14or9.setVisibility(View.VISIBLE);
				tv_14or9.setText("足彩14场");
				iv_switch.setImageResource(R.mipmap.top_down_arrow);
				iv_up_arrow.setVisibility(View.VISIBLE);
				rl_desc.setVisibility(View.GONE);
				iv_buy.setVisibility(View.GONE);
				twoprizelayout.setVisibility(View.GONE);
				switch_14 = true;
				flag_switch = true;
			}
			break;
		case R.id.iv_switch:
			if (flag_switch) {
				tv_type.setText("足彩14场");
				rl_14or9.setVisibility(View.VISIBLE);
				tv_14or9.setText("任选9场");
				iv_switch.setImageResource(R.mipmap.top_up_arrow);
				iv_up_arrow.setVisibility(View.VISIBLE);
				rl_desc.setVisibility(View.GONE);
				iv_buy.setVisibility(View.GONE);
				twoprizelayout.setVisibility(View.VISIBLE);
				switch_14 = false;
				flag_switch = false;
			} else {
				tv_type.setText("任选9场");
				rl_14or9.setVisibility(View.VISIBLE);
				tv_14or9.setText("足彩14场");
				iv_switch.setImageResource(R.mipmap.top_down_arrow);
				iv_up_arrow.setVisibility(View.VISIBLE);
				rl_desc.setVisibility(View.GONE);
				iv_buy.setVisibility(View.GONE);
				twoprizelayout.setVisibility(View.GONE);
				switch_14 = true;
				flag_switch = true;
			}
			break;

		// Applies the mode chosen in the panel and reloads. iv_buy only reappears if the new
		// response has a non-empty data2.
		case R.id.tv_14or9:
			if (switch_14) {
				tv_type.setText("足彩14场");
				iv_up_arrow.setVisibility(View.GONE);
				rl_14or9.setVisibility(View.GONE);
				rl_desc.setVisibility(View.VISIBLE);
				twoprizelayout.setVisibility(View.VISIBLE);
				initData(HttpURL.FL14);
			} else {
				tv_type.setText("任选9场");
				iv_up_arrow.setVisibility(View.GONE);
				rl_14or9.setVisibility(View.GONE);
				rl_desc.setVisibility(View.VISIBLE);
				twoprizelayout.setVisibility(View.GONE);
				initData(HttpURL.FL9);
			}
			break;

		// Steps to the previous issue. For example, "18050期" becomes "18050", then 18049 is
		// requested. tv_issue must already hold a number followed by "期", or Integer.valueOf
		// throws.
		case R.id.iv_left:

			String mnumstr = tv_issue.getText().toString();
			mnum = mnumstr.replace("期", "");

			if (switch_14) {
				initData(HttpURL.getFL14Info(String.valueOf(Integer
						.valueOf(mnum) - 1)));
			} else {
				initData(HttpURL.getFL9Info(String.valueOf(Integer
						.valueOf(mnum) - 1)));
			}

			flag_isLeft = true;

			break;

		// Same as iv_left but one issue forward.
		case R.id.iv_right:
			String mnumstr_1 = tv_issue.getText().toString();
			mnum = mnumstr_1.replace("期", "");

			if (switch_14) {
				initData(HttpURL.getFL14Info(String.valueOf(Integer
						.valueOf(mnum) + 1)));
			} else {
				initData(HttpURL.getFL9Info(String.valueOf(Integer
						.valueOf(mnum) + 1)));
			}

			flag_isLeft = false;

			break;
		}
	}

	/**
	 * Function:初始化控件
	 */
	private void initView() {
		lv14 = (MyListView) findViewById(R.id.lv_14);
		tv_issue = (TextView) findViewById(R.id.tv_issue);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_price = (TextView) findViewById(R.id.tv_price);
		tv_money = (TextView) findViewById(R.id.tv_money);
		iv_left = (ImageView) findViewById(R.id.iv_left);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_switch = (ImageView) findViewById(R.id.iv_switch);
		sv14 = (LinearLayout) findViewById(R.id.sv14);

		sv = (ScrollView) findViewById(R.id.sv);
		rl_desc = (RelativeLayout) findViewById(R.id.rl_desc);
		iv_buy = (ImageView) findViewById(R.id.iv_buy);
		rl_14or9 = (RelativeLayout) findViewById(R.id.rl_14or9);
		iv_up_arrow = (ImageView) findViewById(R.id.iv_up_arrow);
		tv_14or9 = (TextView) findViewById(R.id.tv_14or9);
		tv_type = (TextView) findViewById(R.id.tv_type);
		tv_typelayout = (LinearLayout) findViewById(R.id.tv_typelayout);
		//中奖金额
		firstprize=(TextView) findViewById(R.id.firstprize);
		twoprize=(TextView) findViewById(R.id.twoprize);
		totalprize=(TextView) findViewById(R.id.totalprize);
		
		twoprizelayout=(LinearLayout) findViewById(R.id.twoprizelayout);
		prizelayoutbottom=(LinearLayout) findViewById(R.id.prizelayoutbottom);
		
	}

	/**
	 * Function:初始化监听器
	 */
	private void initListener() {
		// Six views share the id-based dispatch in onClick; iv_buy is not included because
		// initData gives it its own listener.
		iv_back.setOnClickListener(this);
		iv_switch.setOnClickListener(this);
		tv_14or9.setOnClickListener(this);
		iv_left.setOnClickListener(this);
		iv_right.setOnClickListener(this);
		tv_typelayout.setOnClickListener(this);
	}

	/**
	 * Binds one row per match from the list of a single load; the item id is simply the position.
	 */
	class MyAdapter14 extends BaseAdapter {

		ArrayList<Data_FootballLottery.DataBean> list_fl;

		public MyAdapter14(ArrayList<Data_FootballLottery.DataBean> list14) {
			this.list_fl = list14;
		}

		@Override
		public int getCount() {
			return list_fl.size();
		}

		@Override
		public Object getItem(int position) {
			return list_fl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder viewHolder;
			// Inflates and caches the row's views only when nothing is recycled; otherwise the
			// cached holder is reused from the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						CPFootballLotteryActivity.this).inflate(
						R.layout.item_footballlottery, null, false);
				viewHolder = new MyViewHolder();
				viewHolder.tv_position = (TextView) convertView
						.findViewById(R.id.tv_position);
				viewHolder.tv_racetype = (TextView) convertView
						.findViewById(R.id.tv_racetype);
				viewHolder.tv_endtime = (TextView) convertView
						.findViewById(R.id.tv_endtime);

				viewHolder.tv_homecourt = (TextView) convertView
						.findViewById(R.id.tv_homecourt);

				viewHolder.tv_homecourt_rate = (TextView) convertView
						.findViewById(R.id.tv_homecourt_rate);
				viewHolder.tv_draw = (TextView) convertView
						.findViewById(R.id.tv_draw);

				viewHolder.tv_draw_rate = (TextView) convertView
						.findViewById(R.id.tv_draw_rate);
				viewHolder.tv_visitorcourt = (TextView) convertView
						.findViewById(R.id.tv_visitorcourt);

				viewHolder.tv_visitorcourt_rate = (TextView) convertView
						.findViewById(R.id.tv_visitorcourt_rate);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MyViewHolder) convertView.getTag();
			}
				// 写入时间
				try {
					Date d1;
					String matchTime;

					// Reformats MDATE from "yyyy-MM-dd HH:mm" to "MM-dd HH:mm". If parsing fails,
					// tv_endtime keeps whatever text a recycled row last had.
					d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
							list_fl.get(position).getMDATE());
					Calendar dd = Calendar.getInstance();
					dd.setTime(d1);// 赋时间
					SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
					matchTime = sdf.format(dd.getTime());
					viewHolder.tv_endtime.setText(matchTime);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				viewHolder.tv_position.setText(String.valueOf(list_fl.get(
						position).getIDX()));
				viewHolder.tv_racetype.setText(list_fl.get(position)
						.getL_CN_ABBR());
				viewHolder.tv_homecourt.setText(list_fl.get(position)
						.getH_CN_ABBR());

				viewHolder.tv_homecourt_rate.setText(list_fl.get(position)
						.getH());
				viewHolder.tv_draw_rate.setText(list_fl.get(position).getD());
				viewHolder.tv_visitorcourt.setText(list_fl.get(position)
						.getA_CN_ABBR());
				viewHolder.tv_visitorcourt_rate.setText(list_fl.get(position)
						.getA());

				// 赛果对应的一方显示红色
				String result = list_fl.get(position).getRESULT();
				// Resets every color first because rows are recycled; without this, a red
				// highlight from an earlier row would persist.
				viewHolder.tv_homecourt.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_homecourt_rate.setTextColor(getResources().getColor(R.color.textcolor_nine));
				viewHolder.tv_draw.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_draw_rate.setTextColor(getResources().getColor(R.color.textcolor_nine));
				viewHolder.tv_visitorcourt.setTextColor(getResources().getColor(R.color.black));
				viewHolder.tv_visitorcourt_rate.setTextColor(getResources().getColor(R.color.textcolor_nine));
				// RESULT "3" marks home, "1" marks the draw and "0" marks away; any other value,
				// including null, leaves no side red.
				if ("3".equals(result)) {
					viewHolder.tv_homecourt.setTextColor(getResources()
							.getColor(R.color.red));
					viewHolder.tv_homecourt_rate.setTextColor(getResources()
							.getColor(R.color.red));
				} else if ("1".equals(result)) {
					viewHolder.tv_draw.setTextColor(getResources().getColor(
							R.color.red));
					viewHolder.tv_draw_rate.setTextColor(getResources()
							.getColor(R.color.red));
				} else if ("0".equals(result)) {
					viewHolder.tv_visitorcourt.setTextColor(getResources()
							.getColor(R.color.red));
					viewHolder.tv_visitorcourt_rate.setTextColor(getResources()
							.getColor(R.color.red));
				}

			return convertView;
		}

		/**
		 * Holds one row's views so getView skips findViewById on recycled rows.
		 */
		class MyViewHolder {
			private TextView tv_position;

			private TextView tv_racetype;

			private TextView tv_endtime;

			private TextView tv_homecourt;

			private TextView tv_homecourt_rate;

			private TextView tv_draw;

			private TextView tv_draw_rate;

			private TextView tv_visitorcourt;

			private TextView tv_visitorcourt_rate;

		}
	}
}
