/*
 * Shows one shared-purchase plan for a football lottery issue, lets a logged-in user buy part of
 * it, and lets them have the plan's document emailed. Startup runs in a fixed order: initView
 * binds the widgets, initData reads the intent extras and fetches the plan, and initListener wires
 * the clicks. The fetch callback fills the views and stores the total and remaining amounts, which
 * the input watcher and the subscribe click then read. A successful purchase asks for a gold
 * award, shows it in a dialog, and reloads the plan. DelayCloseController and mHandler close that
 * dialog after five seconds.
 */
package com.dravebex.lottery.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.activity.model.Data_Buyed;
import com.dravebex.lottery.activity.myview.MyListView;
import com.dravebex.lottery.fragment.DialogfragmentEmail;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.umeng.socialize.utils.Log;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Request;

/**
 * @Description 购买
 */
public class CPBuyFootballLotteryActivity extends Activity
		implements View.OnClickListener, DialogfragmentEmail.DialogEmailInterface {
	private ImageView iv_back;
	TextView tv_send, tv_mnum, tv_code, tv_sdate, tv_odate, tv_money,
	tv_buyrate, tv_edate, tv_mybuyct, tv_buyct;
	MyListView lv;
	ImageView iv;
	LinearLayout bottom_buyfl;
	TextView tv_rengou;
	private CheckBox cb_agree;
	/**
	 * Total plan amount parsed from MONEY. The subscribe click divides by it to get the share
	 * percentage. It stays 0 when MONEY comes back empty.
	 */
	private double fanganmoneydouble;
	/**
	 * Remaining amount parsed from BUYCT. The input watcher compares against it, and it decides
	 * whether subscribing is enabled.
	 */
	private double buyokmoneystrd;
	private String TAG = "CPBuyFootballLotteryActivity";
	private EditText et_rengou;
	DialogfragmentEmail dialog_email;
	/**
	 * Set from the intent in initData. Each reload sets it again.
	 */
	String PLAN_ID = "";
	String TYPE = "";
	private String fanganmoney;
	private String buyokmoneystr;
	/**
	 * Value of Message.what that mHandler treats as "dismiss the gold dialog".
	 */
	private final int CLOSE_ALERTDIALOG = 0;
	private final int CLOSE_SAMPLE_VIEW = 0;
	private DelayCloseController delayCloseController = new DelayCloseController();
	/**
	 * Created with the activity on the main thread, so messages sent from the timer thread are
	 * handled on the UI thread, where dismissing a dialog is allowed.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
			case CLOSE_ALERTDIALOG:
				DialogUtils.dismissDialog();
				break;
			}
		}
	};
	private TextView faqitext;
	private TextView chupiaosuccesstext;
	private TextView kaijiangtext;
	private TextView threetwoline;
	private TextView threespot;
	private TextView threeoneline;
	private TextView twotwoline;
	private TextView twospot;
	private TextView twoline;
	private TextView onetwoline;
	private TextView onespot;
	private TextView oneline;
	private TextView waitkaijiang;
	private TextView waitchupiao;
	private TextView baoyingbukuiprotocol,buytitlename;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_buy_football_lottery);
		initView();
		// initData sets TYPE from the intent before it starts its request, so the title check
		// below already sees it; initView must run first because both following calls use the
		// bound views.
		initData();
		initListener();
		//判断显示的是合买9场还是合买14场
		if(TYPE.equals("9")){
			buytitlename.setText("合买9场");
		}else if (TYPE.equals("14")){
			buytitlename.setText("合买14场");
		}
		et_rengou.addTextChangedListener(new TextWatcher() {
			
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
			}
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
		
			}
			// Checks the typed amount each time it changes. Empty text is skipped, and zero is
			// rejected.
			public void afterTextChanged(Editable s) {
				String et_rengoustr = s.toString().trim();
				if(ToolUtils.notEmpty(et_rengoustr)){
					double et_rengoustrd = Double.parseDouble(et_rengoustr);
					if(et_rengoustrd!=0){
						// An amount above the remaining amount only produces a warning. The text
						// stays in the field.
						if(buyokmoneystrd<et_rengoustrd){
							ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "输入认购金额不能大于可以认购金额");
						}
					}else{
						ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "输入数值不正确请重新输入");
						// Clearing the field fires this callback again with empty text, which the
						// notEmpty check skips, so the toast does not repeat.
						et_rengou.setText("");
					}
					
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the current controller's timer so no dismiss message is posted after the activity
		// is gone.
		delayCloseController.timer.cancel();
	}

	/**
	 * Loads the plan and fills the screen. It is also called again after a successful purchase to
	 * refresh the amounts, the progress and the buyer list.
	 */
	private void initData() {
		PLAN_ID = getIntent().getStringExtra("PLAN_ID");
		String MNUM = getIntent().getStringExtra("MNUM");
		TYPE = getIntent().getStringExtra("TYPE");
		String USER_ID = ToolUtils.getXmlData(this, "userid");
		HttpClient.get(HttpURL.getBuyFLInfo(PLAN_ID,MNUM,TYPE, USER_ID), null, new HttpResponseHandler() {
			
			public void onSuccess(String body) {
				super.onSuccess(body);
				Data_Buyed data_buyed = GsonHelper.getDeserializer().fromJson(body, Data_Buyed.class);
				// If the response has no data object, none of the views are touched and they keep
				// their previous values.
				if(data_buyed.getData() != null){
					tv_mnum.setText("足彩"+data_buyed.getData().getMNUM()+"期");//期号
					tv_code.setText(data_buyed.getData().getCODE());//编号
					String starttime = "";String kaijiangtime = "";String endtime = "";
					if(ToolUtils.notEmpty(data_buyed.getData().getSDATE())){
						// getTime returns "" when the text does not parse, so the start date then
						// shows as "()".
						starttime = getTime(data_buyed.getData().getSDATE());
					}
					if(ToolUtils.notEmpty(data_buyed.getData().getODATE())){
						kaijiangtime = getTime(data_buyed.getData().getODATE());
					}
					tv_sdate.setText("("+starttime+")");//开始时间
					tv_odate.setText("预计:"+kaijiangtime);//预计时间
					fanganmoney = data_buyed.getData().getMONEY();
					if(ToolUtils.notEmpty(fanganmoney)){
						fanganmoneydouble = Double.parseDouble(fanganmoney);
						tv_money.setText(fanganmoney);//方案金额
					}
					String buyrate = data_buyed.getData().getBUYRATE();
					// A missing rate is shown as "0%".
					if(ToolUtils.isEmpty(buyrate)){
						buyrate = "0";
					}
					tv_buyrate.setText("认购进度："+buyrate+"%,");//认购进度
					if(ToolUtils.notEmpty(data_buyed.getData().getEDATE())){
						endtime = getTime(data_buyed.getData().getEDATE());
					}
					tv_edate.setText(endtime);//结束时间
					tv_mybuyct.setText(data_buyed.getData().getMYBUYCT());//我的认购份数
					buyokmoneystr = data_buyed.getData().getBUYCT();
					if(ToolUtils.notEmpty(buyokmoneystr)){
						buyokmoneystrd = Double.parseDouble(buyokmoneystr);
						// With nothing left to buy, both buttons start greyed and unclickable. The
						// status block below can switch the send button back on.
						if(buyokmoneystrd == 0){
							tv_rengou.setClickable(false);
							tv_rengou.setBackgroundResource(R.color.textcolor_nine);
							tv_send.setBackgroundResource(R.color.textcolor_nine);
							tv_send.setClickable(false);
							tv_buyct.setText("0");
						}else{
							// Shows the allowed range. For example, BUYCT "25" shows "1-25", and
							// "12.5" shows "1-12" because the int cast drops the fraction.
							tv_buyct.setText("1-"+(int)buyokmoneystrd);//可认购份数
						}
					}
					// Status colours the three-step progress line. "0" greys steps two and three
					// and shows the waiting-for-ticket label. "1" lights step two and shows the
					// waiting-for-draw label. "2" lights every step and hides both labels. Any
					// other value leaves the layout as inflated.
					String status = data_buyed.getData().getSTATUS();//状态
					if(status.equals("0")){
						chupiaosuccesstext.setTextColor(getResources().getColor(R.color.textcolor_nine));
						kaijiangtext.setTextColor(getResources().getColor(R.color.textcolor_nine));
						threetwoline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						threespot.setBackground(getResources().getDrawable(R.drawable.shape_point_grey));
						threeoneline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						twotwoline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						twospot.setBackground(getResources().getDrawable(R.drawable.shape_point_grey));
						twoline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						waitkaijiang.setVisibility(View.GONE);
						waitchupiao.setVisibility(View.VISIBLE);
					}else if(status.equals("1")){
						chupiaosuccesstext.setTextColor(getResources().getColor(R.color.person_titlebg));
						kaijiangtext.setTextColor(getResources().getColor(R.color.textcolor_nine));
						threetwoline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						threespot.setBackground(getResources().getDrawable(R.drawable.shape_point_grey));
						threeoneline.setBackgroundColor(getResources().getColor(R.color.textcolor_nine));
						twotwoline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						twospot.setBackground(getResources().getDrawable(R.drawable.shape_point_red));
						twoline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						waitkaijiang.setVisibility(View.VISIBLE);
						waitchupiao.setVisibility(View.GONE);
					}else if(status.equals("2")){
						chupiaosuccesstext.setTextColor(getResources().getColor(R.color.person_titlebg));
						kaijiangtext.setTextColor(getResources().getColor(R.color.person_titlebg));
						threetwoline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						threespot.setBackground(getResources().getDrawable(R.drawable.shape_point_red));
						threeoneline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						twotwoline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						twospot.setBackground(getResources().getDrawable(R.drawable.shape_point_red));
						twoline.setBackgroundColor(getResources().getColor(R.color.person_titlebg));
						waitkaijiang.setVisibility(View.GONE);
						waitchupiao.setVisibility(View.GONE);
					}
					// This block runs after the zero-remaining block and overrides it. Status "0"
					// or "1" with an amount left enables only subscribing. Status "2" enables only
					// sending. Status "0" or "1" with nothing left keeps both greyed.
					if((status.equals("1")||status.equals("0"))&&buyokmoneystrd>0){
						tv_rengou.setClickable(true);
						tv_rengou.setBackgroundResource(R.color.red);
						tv_send.setBackgroundResource(R.color.textcolor_nine);
						tv_send.setClickable(false);
					}else if(status.equals("2")){
						tv_rengou.setClickable(false);
						tv_rengou.setBackgroundResource(R.color.textcolor_nine);
						tv_send.setBackgroundResource(R.color.guessdetialbg_22c0ef);
						tv_send.setClickable(true);
					}
					// The rows are copied into a new list for the adapter. An empty list hides the
					// whole buyer section.
					if(data_buyed.getData2().size()>0){
						ArrayList<Data_Buyed.Data2Bean> list = new ArrayList<Data_Buyed.Data2Bean>();
						list.addAll(data_buyed.getData2());
						bottom_buyfl.setVisibility(View.VISIBLE);
						lv.setAdapter(new MyAdapter(list));//listview展示认购用户信息
					}else{
						bottom_buyfl.setVisibility(View.GONE);
					}
					// The image URL is the interface base URL with BPURL appended.
					ToolUtils.showImage(HttpURL.INTERFACEBASEURL+data_buyed.getData().getBPURL(), iv);//发票票样
					
				}
			}
		}, 0);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.baoyingbukuiprotocol:
			Intent intentprotocol = new Intent();
			intentprotocol.setClass(this, CPProtocolActivity.class);
			intentprotocol.putExtra("title", "示例公司包赢不亏协议");
			intentprotocol.putExtra("url", HttpURL.PROTOCOLURL + "2");
			startActivity(intentprotocol);
			break;
		case R.id.tv_rengou:
			// Without a stored user id, both purchase and email send the user to the login screen
			// instead.
			if(ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))){  //登陆获取userid
				String editbuymoney = et_rengou.getText().toString().trim();
				if(ToolUtils.notEmpty(editbuymoney)){
					double editbuymoneyd = Double.parseDouble(editbuymoney);
					// The share percentage of the plan. For example, 30 bought of a 90 plan gives
					// 33.333…
					double moneyend = editbuymoneyd/fanganmoneydouble*100;
					if(cb_agree.isChecked()){//选中同意协议
						// Rounds to two decimals before sending. For example, round(3333.33) =
						// 3333, then /100.0 gives "33.33".
						getBuyData(PLAN_ID,editbuymoney,Math.round(moneyend*100)/100.0+"");
					}else{
						ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "请同意示例公司包赢不亏协议");
					}
				}else{
					ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "请输入认购金额");
				}
			}else{
				ActivityUtils.startActivity(this, CPLoginActivity.class);
			}
			break;
		case R.id.tv_send://点击发送
			if(ToolUtils.notEmpty(ToolUtils.getXmlData(this, "userid"))){  //登陆获取userid
				// Kept in a field so getSendemailData can dismiss this dialog when the server
				// accepts the address.
				dialog_email = new DialogfragmentEmail();
				dialog_email.show(getFragmentManager(), "dialog_email");
			}else{
				ActivityUtils.startActivity(this, CPLoginActivity.class);
			}
			break;
		default:
			break;
		}
	}

	/**点击发送dialog中的发送
	 * 
	 */
	public void sendEmail(String email) {
		// Called back by the email dialog. The address must be non-empty and pass
		// ToolUtils.emailValidation before any request is made.
		if(ToolUtils.notEmpty(email)){ //邮箱不能为空
			if(ToolUtils.emailValidation(email)){ //邮箱验证
				getSendemailData(PLAN_ID,email);
			}else{
				ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "输入邮箱地址格式不正确");
			}
		}else{
			ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this, "请输入邮箱地址");
		}
	}

	/**
	 * Only these four views dispatch to onClick.
	 */
	private void initListener() {
		tv_send.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		tv_rengou.setOnClickListener(this);
		baoyingbukuiprotocol.setOnClickListener(this);
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_mnum = (TextView) findViewById(R.id.tv_mnum);
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_sdate = (TextView) findViewById(R.id.tv_sdate);
		tv_odate = (TextView) findViewById(R.id.tv_odate);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_buyrate = (TextView) findViewById(R.id.tv_buyrate);
		tv_edate = (TextView) findViewById(R.id.tv_edate);
		tv_mybuyct = (TextView) findViewById(R.id.tv_mybuyct);
		tv_buyct = (TextView) findViewById(R.id.tv_buyct);
		lv = (MyListView) findViewById(R.id.lv_bottom);
		iv = (ImageView) findViewById(R.id.iv_fapiao);
		bottom_buyfl = (LinearLayout) findViewById(R.id.bottom_buyfl);
		tv_rengou = (TextView) findViewById(R.id.tv_rengou);
		faqitext  = (TextView) findViewById(R.id.faqitext);
		chupiaosuccesstext  = (TextView) findViewById(R.id.chupiaosuccesstext);
		kaijiangtext  = (TextView) findViewById(R.id.kaijiangtext);
		threetwoline   = (TextView) findViewById(R.id.threetwoline);
		threespot  = (TextView) findViewById(R.id.threespot);
		threeoneline  = (TextView) findViewById(R.id.threeoneline);
		twotwoline  = (TextView) findViewById(R.id.twotwoline);
		twospot  = (TextView) findViewById(R.id.twospot);
		twoline  = (TextView) findViewById(R.id.twoline);
		onetwoline  = (TextView) findViewById(R.id.onetwoline);
		onespot  = (TextView) findViewById(R.id.onespot);
		oneline  = (TextView) findViewById(R.id.oneline);
		waitkaijiang  = (TextView) findViewById(R.id.waitkaijiang);
		waitchupiao  = (TextView) findViewById(R.id.waitchupiao);
		cb_agree = (CheckBox) findViewById(R.id.cb_agree);
		et_rengou = (EditText) findViewById(R.id.et_rengou);
		buytitlename = (TextView) findViewById(R.id.buytitlename);
		baoyingbukuiprotocol = (TextView) findViewById(R.id.baoyingbukuiprotocol);
	}
	/**邮件发送数据
	 * @param PLAN_ID
	 * @param email
	 */
	private void getSendemailData(String PLAN_ID, String email) {
		// Sends the plan id and address as query parameters.
		Map<String, String> param = new HashMap<String, String>();
		param.put("PLAN_ID",PLAN_ID);
		param.put("MAIL", email);
		HttpClient.get(HttpURL.SENDDOCEMAILURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				if("00".equals(datamodel.getCode())){
					// The dialog closes only on code "00", but the server's message is toasted in
					// every case. A request failure shows nothing.
					dialog_email.dismiss();
				}
				ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this,datamodel.getMsg());
			}
			public void onFailure(Request request, IOException e) {
				
			}
		}, 0) ;
	}
	/**认购方案数据
	 * @param PLAN_ID
	 * @param BUYMONEY 认购金额
	 * @param BUYRATE 认购比例
	 */
	private void getBuyData(String PLAN_ID, String BUYMONEY, String BUYRATE) {
		// BUYRATE arrives already rounded to two decimals by the subscribe click. The user id is
		// read again here from stored data.
		Map<String, String> param = new HashMap<String, String>();
		param.put("PLAN_ID",PLAN_ID); //方案ID
		param.put("BUYMONEY",BUYMONEY); //认购金额
		param.put("BUYRATE",BUYRATE); //认购比例
		param.put("USER_ID",ToolUtils.getXmlData(this, "userid")); //用户ID
		HttpClient.get(HttpURL.NOWBUYURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				if("00".equals(datamodel.getCode())){
					// On code "00" this first requests the gold award with code "8", then clears
					// the input and reloads the plan through initData. Other codes only toast the
					// server message.
					getBankCardGoldData("8");
					et_rengou.setText("");
					initData();
				}
				ToolUtils.ToastShort(CPBuyFootballLotteryActivity.this,datamodel.getMsg());
			}
			public void onFailure(Request request, IOException e) {
				
			}
		}, 0) ;
	}
	/**格式化时间字符串
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public String getTime(String time) {
		// TAG + 276 concatenates to the tag "CPBuyFootballLotteryActivity276".
		Log.v(TAG + 276, "time:" + time);
		String timestr = "";
		try {
			// Input must match "yyyy-MM-dd HH:mm:ss". The output keeps only month, day, hour and
			// minute, so the year and seconds are dropped. On a parse failure the result is "".
			Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
					.parse(time);
			Calendar dd = Calendar.getInstance();
			dd.setTime(d1);
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
			timestr = sdf.format(dd.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return timestr;
	}
	/**
	 * Lists the plan's buyers. The list is fixed at construction, so each reload sets a new
	 * adapter.
	 */
	class MyAdapter extends BaseAdapter{
		ArrayList<Data_Buyed.Data2Bean> list_fl;
		
		public MyAdapter(ArrayList<Data_Buyed.Data2Bean> list) {
			list_fl = list;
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
			// The position doubles as the row id, because the rows carry no id of their own.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MyViewHolder holder = null;
			// Inflates and caches the row's views only for a new row. Recycled rows reuse the
			// holder stored in the tag.
			if(convertView == null){
				convertView = LayoutInflater.from(CPBuyFootballLotteryActivity.this).inflate(R.layout.item_lv_buyfl, null,false);
				holder = new MyViewHolder();
				holder.tv_idx=(TextView) convertView.findViewById(R.id.tv_idx);
				holder.tv_username=(TextView) convertView.findViewById(R.id.tv_username);
				holder.tv_buymoney=(TextView) convertView.findViewById(R.id.tv_buymoney);
				holder.tv_buyrate=(TextView) convertView.findViewById(R.id.tv_buyrate);
				holder.tv_cdate=(TextView) convertView.findViewById(R.id.tv_cdate);
				holder.tv_resultmoney=(TextView) convertView.findViewById(R.id.tv_resultmoney);
				convertView.setTag(holder);
			}else{
				holder = (MyViewHolder) convertView.getTag();
			}
			// Rows whose USER_ID equals the stored user id are drawn in the highlight colour, and
			// all other rows in black. Every row resets the colour because recycled views keep the
			// previous row's colour.
			int color = getResources().getColor(ToolUtils.getXmlData(CPBuyFootballLotteryActivity.this, "userid").equals(list_fl.get(position).getUSER_ID())
					? R.color.guessdetialbg_22c0ef : R.color.black);
			holder.tv_idx.setTextColor(color);
			holder.tv_username.setTextColor(color);
			holder.tv_buymoney.setTextColor(color);
			holder.tv_buyrate.setTextColor(color);
			holder.tv_cdate.setTextColor(color);
			holder.tv_resultmoney.setTextColor(color);
			// String.valueOf is needed because setText with an int would be taken as a string
			// resource id.
			holder.tv_idx.setText(String.valueOf(list_fl.get(position).getIDX()));
			holder.tv_username.setText(list_fl.get(position).getUSERNAME());
			holder.tv_buymoney.setText(list_fl.get(position).getBUYMONEY());
			holder.tv_buyrate.setText(list_fl.get(position).getBUYRATE()+"%");
			// Drops the first ten characters. For a "yyyy-MM-dd HH:mm:ss" value, that leaves "
			// HH:mm:ss" with its leading space.
			holder.tv_cdate.setText(list_fl.get(position).getCDATE().substring(10));
			holder.tv_resultmoney.setText(list_fl.get(position).getRESULTMONEY());
			return convertView;
		}
		class MyViewHolder{
			private TextView tv_idx;
			private TextView tv_username;
			private TextView tv_buymoney;
			private TextView tv_buyrate;
			private TextView tv_cdate;
			private TextView tv_resultmoney;
		}
	}
	/**
	 * Requests a gold award for the stored user with the given DESCSSUB code. On "00" it shows the
	 * amount in a dialog that closes itself.
	 */
	private void getBankCardGoldData(String DESCSSUB) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID",ToolUtils.getXmlData(this, "userid")); //用户id
		param.put("DESCSSUB", DESCSSUB);
		HttpClient.get(HttpURL.ADDGOLDURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				DataModel datamodel = GsonHelper.getDeserializer().fromJson(body, DataModel.class);
				if("00".equals(datamodel.getCode())){
					// Shows the awarded gold, and the timer below then dismisses it through
					// mHandler.
					DialogUtils.AlearGoldDialog(CPBuyFootballLotteryActivity.this,datamodel.getGOLD(),true);
					// a TimerTask can only be scheduled once
					delayCloseController.timer.cancel();
					delayCloseController = new DelayCloseController();
					delayCloseController.setCloseFlags(CLOSE_ALERTDIALOG);
					// Fires once after 5000 ms and posts CLOSE_ALERTDIALOG to mHandler.
					delayCloseController.timer.schedule(delayCloseController, 5000); 
				}
			}
			public void onFailure(Request request, IOException e) {
				
			}
		}, 0) ;
	}
	
	/**
	 * A one-shot task that owns its own Timer. When it runs, it posts its flag to mHandler as a
	 * Message whose what is the flag.
	 */
	class DelayCloseController extends TimerTask{
		/**
		 * A separate Timer and thread for each controller. It is cancelled in run, when a newer
		 * award replaces it, or in onDestroy.
		 */
		Timer timer = new Timer();
		private int actionFlags = 0;
		
		public void setCloseFlags(int flag){
			actionFlags = flag;
		}

		@Override
		public void run() {
			Message messageFinish = new Message();
			messageFinish.what = actionFlags;
			mHandler.sendMessage(messageFinish);
			timer.cancel();
		}
		
	}
}
