/*
 * Shows the user's group-buy records, fetched over HTTP for the stored user id and listed in a
 * pull-to-refresh ListView. onCreate finds the views, makes the first request and registers the
 * pull handlers. A pull-refresh empties cpbuylist and requests again after a two-second delay.
 * Each successful reply is appended to cpbuylist and bound through a new BuyRecordAdapter, while
 * any other reply code shows the server message as a toast.
 */
package com.dravebex.lottery.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravebex.lottery.activity.adapter.BuyRecordAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPBuyRecordModel;
import com.dravebex.lottery.activity.myview.PullToRefreshLayout;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class CPMineBuyRecondeActivity extends CPBaseFragmentActivity implements
		View.OnClickListener {

	private ImageView back;
	private TextView title;
	private ListView lv;
	/**
	 * Raised by each load-more pull, but getBuyRecordData sends only USER_ID, so it does not
	 * change what is fetched.
	 */
	private int currentPage = 1;
	private CPBuyRecordModel cpbuyrecord;
	private List<CPBuyRecordModel.Data> cpbuylist = new ArrayList<CPBuyRecordModel.Data>();
	private BuyRecordAdapter bra;
	private PullToRefreshLayout buyrecordrefresh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_note);

		initView();

		getBuyRecordData(ToolUtils.getXmlData(this, "userid"));
		buyrecordrefresh.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {

				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// Emptied before the reload because onSuccess appends to cpbuylist rather
						// than replacing it. Without this, a refresh would list every entry twice.
						if(cpbuylist.size()>0){
							cpbuylist.clear();
						}
						getBuyRecordData(ToolUtils.getXmlData(
								CPMineBuyRecondeActivity.this, "userid"));
						// Marked finished right after the request is sent, not when the reply
						// arrives.
						pullToRefreshLayout
								.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

			@Override
			public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// After the 2000 ms delay, only the counter moves and the indicator
						// closes; no request is made here.
						currentPage++;
						pullToRefreshLayout
								.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 2000);
			}

		});
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.titleback);
		title = (TextView) findViewById(R.id.titlename);
		back.setOnClickListener(this);
		title.setText("合买记录");
		buyrecordrefresh = (PullToRefreshLayout) findViewById(R.id.buyrecordrefreshlayout);
		lv = (ListView) findViewById(R.id.buyrecordrefresh_view);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleback:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Requests the records for one user id. Pages are not requested, since only USER_ID is sent.
	 */
	private void getBuyRecordData(String userid) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		HttpClient.get(HttpURL.BUYRECORDLISTURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {
						cpbuyrecord = GsonHelper.getDeserializer().fromJson(
								body, CPBuyRecordModel.class);
						if ("00".equals(cpbuyrecord.getCode())) {
							// Appends to the list. On the first load the list starts empty, and
							// only the refresh path clears it beforehand.
							cpbuylist.addAll(cpbuyrecord.getData());
							
							
							// A new adapter over the same list is set each time, which redraws the
							// whole list.
							bra = new BuyRecordAdapter(cpbuylist,CPMineBuyRecondeActivity.this);
							lv.setAdapter(bra);
							
						}else{
							ToolUtils.ToastShort(CPMineBuyRecondeActivity.this, cpbuyrecord.getMsg());
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {

					}
				}, 0);
	}
}
