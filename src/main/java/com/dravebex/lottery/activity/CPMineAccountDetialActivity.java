/*
 * Shows a user's account detail list in a pull-to-refresh ListView, fetched over HTTP for the
 * stored user id and a type of 1 or 2 chosen by two tab labels. onCreate finds the views and sets
 * up the listeners, then loads type 1 and registers the pull handlers. Each tab click or
 * pull-refresh calls getAccountData again with the current type. The reply is parsed into
 * CPAccountDetialModel, and its entries replace cpaccountlist and are shown through a new
 * AccountDetialAdapter. The fields type and cpaccountlist are shared by every load path.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravebex.lottery.activity.adapter.AccountDetialAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPAccountDetialModel;
import com.dravebex.lottery.activity.myview.PullToRefreshLayout;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CPMineAccountDetialActivity extends CPBaseFragmentActivity implements
		View.OnClickListener {

	private ImageView titleback;
	private TextView titlename;
	TextView tv_left;
	TextView tv_right;
	private ListView lv;
	private CPAccountDetialModel cpaccount;
	/**
	 * Raised by each load-more pull, but it is not among the parameters getAccountData sends.
	 */
	private int currentPage = 1;
	private List<CPAccountDetialModel.Data> cpaccountlist = new ArrayList<CPAccountDetialModel.Data>();
	private AccountDetialAdapter ada;
	private PullToRefreshLayout accountrefresh;
	/**
	 * Account detail type sent as TYPE: 1 for the left tab and 2 for the right. It is kept so that
	 * a pull-refresh reloads the tab chosen last.
	 */
	private int type=1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineitem4);
		
		initView();
		initListener();
		getAccountData(ToolUtils.getXmlData(this, "userid"),String.valueOf(type));
		accountrefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

				// A Handler built here posts to the looper of the thread running onRefresh. The
				// 2000 ms delay keeps the pull indicator visible for two seconds before the
				// reload.
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if(cpaccountlist.size()>0){
							cpaccountlist.clear();
						}
						getAccountData(ToolUtils.getXmlData(CPMineAccountDetialActivity.this, "userid"),String.valueOf(type));
						// The refresh is marked finished as soon as the request is sent, while the
						// list changes later, when onSuccess runs.
						pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
				
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						currentPage++;
						pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

			
		});
	}

	private void initListener() {
		titleback.setOnClickListener(this);
		tv_left.setOnClickListener(this);
		tv_right.setOnClickListener(this);

	}

	private void initView() {
		titleback = (ImageView) findViewById(R.id.titleback);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("账户明细");

		tv_left = (TextView) findViewById(R.id.tv_left);
		tv_right = (TextView) findViewById(R.id.tv_right);

		lv = (ListView) findViewById(R.id.accountrefresh_view);
		
		accountrefresh = (PullToRefreshLayout) findViewById(R.id.accountrefreshlayout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// The chosen tab turns red and the other black. type is set before the request so that
			// later pull-refreshes reuse it.
			tv_left.setTextColor(getResources().getColor(R.color.red));
			tv_right.setTextColor(getResources().getColor(R.color.black));
			type=1;
			getAccountData(ToolUtils.getXmlData(CPMineAccountDetialActivity.this, "userid"),String.valueOf(type));
			break;
		case R.id.tv_right:
			tv_left.setTextColor(getResources().getColor(R.color.black));
			tv_right.setTextColor(getResources().getColor(R.color.red));
			type=2;
			getAccountData(ToolUtils.getXmlData(CPMineAccountDetialActivity.this, "userid"),String.valueOf(type));
			break;
		case R.id.titleback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Sends USER_ID and TYPE as parameters of a GET through HttpClient. The user id is read by
	 * ToolUtils.getXmlData under the key userid.
	 */
	private void getAccountData(String userid,String type) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		param.put("TYPE", type);
		HttpClient.get(HttpURL.ACCOUNTDETIALLISTURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {
						cpaccount = GsonHelper.getDeserializer().fromJson(
								body, CPAccountDetialModel.class);
						// The list is cleared before the code check, so a reply with a failing
						// code still empties it. The list view keeps its old adapter until a
						// successful reply sets a new one.
						if(cpaccountlist.size()>0){
							cpaccountlist.clear();
						}
						// Code "00" marks success. Any other code shows the server's msg as a
						// short toast.
						if ("00".equals(cpaccount.getCode())) {
							cpaccountlist.addAll(cpaccount.getData());
							// A new adapter is built on each successful load and set on the list
							// view, replacing the one set before.
							ada = new AccountDetialAdapter(
									cpaccountlist,
									CPMineAccountDetialActivity.this);
							lv.setAdapter(ada);
							ada.notifyDataSetChanged();
						}else{
							ToolUtils.ToastShort(CPMineAccountDetialActivity.this,
									cpaccount.getMsg());
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {

					}
				}, 0);
	}
}
