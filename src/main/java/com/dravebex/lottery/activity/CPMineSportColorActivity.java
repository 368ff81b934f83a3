/*
 * Lists the user's sports-guess records, with a history tab (HTYPE 1), a second tab (HTYPE 2) and
 * a start and end date picked in dialogs. All loads go through getSportGuessData, whose response
 * replaces the contents of cpsplist and binds a new SportColorAdapter over it. When nothing comes
 * back, the bottom layout is shown instead. Tab taps and pull-to-refresh request with empty dates,
 * while the select button sends the chosen range after checking it. historytag, starttimestr and
 * endtimestr are shared by these handlers and are read each time a request is built.
 */
package com.dravebex.lottery.activity;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.adapter.SportColorAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPSportModel;
import com.dravebex.lottery.activity.myview.PullToRefreshLayout;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 竞彩记录
 */
public class CPMineSportColorActivity extends CPBaseFragmentActivity implements View.OnClickListener{
	private String TAG = "CPMineSportColorActivity";
	private TextView tv_weijie,tv_history_note;
	RelativeLayout rl_bottom;
	ImageView iv_back;
	private int currentPage = 1;
	private ListView lv;
	private SportColorAdapter scadapter;
	private PullToRefreshLayout sportrefresh;
	private CPSportModel cpsport;
	/**
	 * Backing list handed to each new SportColorAdapter; every successful response clears and
	 * refills it.
	 */
	private List<CPSportModel.Data> cpsplist = new ArrayList<CPSportModel.Data>();
	/**
	 * 1 while the history tab is selected, 2 for the other tab; sent as HTYPE.
	 */
	private int historytag = 1;
	private TextView tv_time,tv_time1;
	private RelativeLayout starttimelayout,endtimelayout;
	private Button btn_select;
	/**
	 * Start and end of the filter. onCreate sets both to today's yyyy-MM-dd date, and each is
	 * replaced when the user picks a date.
	 */
	private String starttimestr = "";
	private String endtimestr = "";
	private String currentTime = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jc_note);
		initView();
		initListener();
		String nowtime = DateFormat.format("yyyy-MM-dd",
				new Date()).toString();
		currentTime = DateFormat.format("yyyy-MM-dd",
				new Date()).toString();
		tv_time.setText(nowtime);
		tv_time1.setText(nowtime);
		starttimestr = nowtime;
		endtimestr = nowtime;
		// The first load sends empty dates, so the opening list has no range applied.
		getSportGuessData(ToolUtils.getXmlData(this, "userid"), String.valueOf(historytag),"","");
		// 刷新监听
		sportrefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
				// The reload waits two seconds on the main thread. The layout is marked finished
				// right after the request is sent, before the reply arrives.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {

						if (cpsplist.size() > 0) {
							cpsplist.clear();
						}
						getSportGuessData(ToolUtils.getXmlData(CPMineSportColorActivity.this, "userid"), String.valueOf(historytag),"","");
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);

			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				// Load-more only advances currentPage after the same two-second delay and ends the
				// load-more state; no request is made here.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						++currentPage;
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}
		});
	}
	private void initListener() {
		tv_weijie.setOnClickListener(this);
		tv_history_note.setOnClickListener(this);
		rl_bottom.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		starttimelayout.setOnClickListener(this);
		endtimelayout.setOnClickListener(this);
		btn_select.setOnClickListener(this);
	}
	
	private void initView() {
		tv_weijie = (TextView) findViewById(R.id.tv_weijie);
		tv_history_note = (TextView) findViewById(R.id.tv_history_note);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time1 = (TextView) findViewById(R.id.tv_time1);
		starttimelayout = (RelativeLayout) findViewById(R.id.starttimelayout);
		endtimelayout = (RelativeLayout) findViewById(R.id.endtimelayout);
		lv = (ListView) findViewById(R.id.sportcolorrefresh_view);
		sportrefresh = (PullToRefreshLayout) findViewById(R.id.sportcolorrefreshlayout);
		btn_select = (Button) findViewById(R.id.btn_select);
	}
	@Override
	public void onClick(View view) {
		// One Calendar serves both date dialogs. Each dialog opens on today's date and writes the
		// picked day into this instance before formatting it.
		Calendar c = Calendar.getInstance();
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_history_note:
			historytag = 1;
			tv_history_note.setTextColor(getResources().getColor(R.color.red));
			tv_weijie.setTextColor(getResources().getColor(R.color.black));
			sportrefresh.setVisibility(View.VISIBLE);
			// Clearing here empties the list before the reply arrives; the success handler clears
			// again, so old rows never mix with new ones.
			if (cpsplist.size() > 0) {
				cpsplist.clear();
			}
			getSportGuessData(ToolUtils.getXmlData(this, "userid"), String.valueOf(historytag),"","");
			break;
		case R.id.starttimelayout:
			DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
					c.set(year, monthOfYear, dayOfMonth);
					tv_time.setText(DateFormat.format("yyy-MM-dd", c));
					starttimestr = (String) DateFormat.format("yyy-MM-dd",
							c);
				}
			},c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.endtimelayout:
			DatePickerDialog dialogend = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) { 
					c.set(year, monthOfYear, dayOfMonth);
					tv_time1.setText(DateFormat.format("yyy-MM-dd", c));
					endtimestr = (String) DateFormat.format("yyy-MM-dd",
							c);
				}
			},c.get(Calendar.YEAR),c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			dialogend.show();
			break;
		case R.id.btn_select:
			try{
				// Three checks run in order through ToolUtils.DateCompare: the end date, then the
				// start date, then the pair. A failing check shows its matching toast instead of
				// sending a request, and any exception thrown while comparing is printed, with no
				// request sent.
				if (ToolUtils.notEmpty(endtimestr)&& ToolUtils.DateCompare("", endtimestr)) {
					if (ToolUtils.notEmpty(starttimestr)&& ToolUtils.DateCompare("", starttimestr)) {
						if (ToolUtils.DateCompare(endtimestr, starttimestr)) {
							if (ToolUtils.notEmpty(endtimestr)) {
								// A range that passes is requested with the current tab type, so
								// the filter applies to whichever tab is selected.
								getSportGuessData(ToolUtils.getXmlData(this, "userid"), String.valueOf(historytag), starttimestr, endtimestr);
							}else{
								if (ToolUtils.notEmpty(currentTime)) {
									getSportGuessData(ToolUtils.getXmlData(this, "userid"), String.valueOf(historytag), currentTime, currentTime);
								}
							}
						}else{
							ToolUtils.ToastShort(this, "选择起始日期不能超过终止日期");
						}
					}else{
						ToolUtils.ToastShort(this, "选择起始日期不能超过今日");
					}
				}else{
					ToolUtils.ToastShort(this, "选择终止日期不能超过今日");
				}
			}catch(Exception e){
				e.printStackTrace();
			}
			break;
		case R.id.tv_weijie:
			historytag = 2;
			tv_history_note.setTextColor(getResources().getColor(R.color.black));
			tv_weijie.setTextColor(getResources().getColor(R.color.red));
			sportrefresh.setVisibility(View.VISIBLE);
			if (cpsplist.size() > 0) {
				cpsplist.clear();
			}
			getSportGuessData(ToolUtils.getXmlData(this, "userid"), String.valueOf(historytag),"","");
			break;
		default:
			break;
		}
	}
	/**
	 * Starttime and Endtime go out as BDATE and EDATE, and empty strings are sent as they are.
	 */
	private void getSportGuessData(String userid,String type,String Starttime,String Endtime){
		Map<String,String> param = new HashMap<String,String>();
		param.put("USER_ID", userid);
		param.put("HTYPE",type);
		param.put("BDATE", Starttime);
		param.put("EDATE", Endtime);
		HttpClient.get(HttpURL.SPORTCOLORLISTURL, param, new HttpResponseHandler() {
			
			@Override
			public void onSuccess(String bodyStr) {
				// The list is emptied before the reply is parsed, so a reply without code "00"
				// adds no rows and only shows the server's msg.
				if (cpsplist.size() > 0) {
					cpsplist.clear();
				}
				cpsport = GsonHelper.getDeserializer().fromJson(bodyStr, CPSportModel.class);
				if ("00".equals(cpsport.getCode())) {
					cpsplist.addAll(cpsport.getData());
					// A non-empty result hides the bottom layout and binds a fresh adapter. An
					// empty one hides the refresh layout and shows the bottom layout instead.
					if (cpsplist.size()>0) {
						rl_bottom.setVisibility(View.GONE);
						sportrefresh.setVisibility(View.VISIBLE);
						scadapter = new SportColorAdapter(cpsplist, CPMineSportColorActivity.this);
						lv.setAdapter(scadapter);
						scadapter.notifyDataSetChanged();
					} else {
						sportrefresh.setVisibility(View.GONE);
						rl_bottom.setVisibility(View.VISIBLE);
					}
				} else {
					ToolUtils.ToastShort(CPMineSportColorActivity.this, cpsport.getMsg());
				}
			}
			
			@Override
			public void onFailure(Request request, IOException e) {
			}
		}, 0);
	}
}
