/*
 * Shows the user's messages as a paged list with pull-to-refresh and swipe-to-delete, and opens a
 * detail screen when a row is tapped. onCreate wires the views and listeners, attaches the adapter
 * with a hidden loading footer, then requests page 1. Reaching the footer requests the next page,
 * while pull-to-refresh clears the list and requests page 1 again. A swipe-delete asks for
 * confirmation, calls the delete endpoint and removes the row only on success. The currentPage
 * field is shared by these paths: load-more raises it, refresh resets it and a failed load lowers
 * it again.
 */
package com.dravebex.lottery.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravebex.lottery.activity.adapter.MessageAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPMessageModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.SwipeMenu;
import com.dravebex.lottery.widget.SwipeMenuCreator;
import com.dravebex.lottery.widget.SwipeMenuItem;
import com.dravebex.lottery.widget.SwipeMenuListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class CPMineMessageActivity extends CPBaseFragmentActivity implements
		View.OnClickListener {
	private MessageAdapter msgAdapter;
	private SwipeMenuListView lv;
	private SwipeRefreshLayout cpmsgrefresh;
	private ImageView titleback;
	private TextView titlename;
	private CPMessageModel.Data msgdata;
	private DataModel datamodel;
	private CPMessageModel msgmodel;
	/**
	 * Page number sent to the server. It starts at 1 and never drops below 1.
	 */
	private int currentPage = 1;

	private int type = 1;
	private View loadMoreView;
	/**
	 * Index of the last visible row, footer included, recomputed on every onScroll.
	 */
	private int lastItem = 0;

	/**
	 * Value written into ISREAD when a row is opened. The detail screen tests ISREAD against 1.
	 */
	private final int HAS_READ = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineitem6);
		initView();
		initListener();
		initData();
		// The initial load passes flag 1, so on success it hides the footer instead of stopping
		// the refresh spinner.
		getMessageData(
				ToolUtils.getXmlData(CPMineMessageActivity.this, "userid"),
				currentPage, 1);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			// 详情上的消息已读
				msgdata = msgAdapter.getMsgList().get(position);
				// Marking the row read in the adapter's own list means the new state is already in
				// place when onResume calls notifyDataSetChanged on return.
				msgAdapter.getMsgList().get(position).setISREAD(HAS_READ);
				Intent intentdetial = new Intent();
				intentdetial.setClass(CPMineMessageActivity.this,
						CPMineMessageDtialActivity.class);
				Bundle bundle = new Bundle();
				// ISREAD was set before this put, so the serialized copy carries 1. The detail
				// screen checks for that value before it reports the read.
				bundle.putSerializable("message", msgdata);
				intentdetial.putExtras(bundle);
				startActivity(intentdetial);
			}
		});
	}

	private void initData() {
		msgAdapter = new MessageAdapter(this);
		// The footer is added before setAdapter, an order older ListView versions require.
		addFooterView();
		lv.setAdapter(msgAdapter);
	}

	private void initListener() {
		titleback.setOnClickListener(this);
	}

	private void initView() {
		titleback = (ImageView) findViewById(R.id.titleback);
		titlename = (TextView) findViewById(R.id.titlename);
		titlename.setText("我的消息");
		lv = (SwipeMenuListView) findViewById(R.id.messagerefresh_view);
		cpmsgrefresh = (SwipeRefreshLayout) findViewById(R.id.message_refreshlayout);
		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// For example, first visible 3 with 5 visible gives lastItem 7. With 7 messages,
				// the footer is at index 7.
				lastItem = (firstVisibleItem + visibleItemCount) - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView listView, int scrollState) {
				// load the next page once the footer is reached and scrolling stops
				if (lastItem == msgAdapter.getMsgList().size()
						&& scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					loadMoreView.setVisibility(View.VISIBLE);
					// Incremented before the request. onFailure rolls it back.
					currentPage++;
					getMessageData(ToolUtils.getXmlData(getBaseContext(),
							"userid"), currentPage, 1);
				}

			}
		});

		cpmsgrefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
					@Override
					public void onRefresh() {
						// Clearing comes first because getMessageData appends results rather than
						// replacing them. Flag 0 makes success stop the spinner.
						msgAdapter.getMsgList().clear();
						msgAdapter.notifyDataSetChanged();
						currentPage = 1;
						getMessageData(ToolUtils.getXmlData(getBaseContext(),
								"userid"), currentPage, 0);
					}
				});


		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.parseColor("#f9991b")));
				// The 80dp width is converted to pixels for the current screen.
				openItem.setWidth(dp2px(80));
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.parseColor("#ffffff"));
				menu.addMenuItem(openItem);
			}
		};
		lv.setMenuCreator(creator);
		lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(final int position,
					SwipeMenu menu, int index) {
				LinearLayout childView_reward = (LinearLayout) LayoutInflater.from(CPMineMessageActivity.this).inflate(R.layout.two_line_text_backsell,null);
				TextView text = (TextView) childView_reward.findViewById(R.id.backselltext);
				text.setText("确认删除消息？");
				DialogUtils.AlearImageSeletDialog(CPMineMessageActivity.this, "提示", childView_reward, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							// position was captured at swipe time and indexes the list as it is
							// when the user confirms.
							getDelMessageData(ToolUtils.getXmlData(CPMineMessageActivity.this, "userid"),position);
						DialogUtils.dismissDialog();
					}
				}, true, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						DialogUtils.dismissDialog();
					}
				}, true);
				return false;
			}
		});

	}

	private void addFooterView() {
		loadMoreView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.view_loading_more, null);
		// Hidden right after it is added. It is shown only while a load-more request is running.
		lv.addFooterView(loadMoreView);
		loadMoreView.setVisibility(View.GONE);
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
	 * Sends the user id and the MESSAGE_ID of the row at position. On code "00" it drops that row,
	 * otherwise it toasts the server's message. A network failure leaves the list unchanged.
	 */
	private void getDelMessageData(String userid,final int position) {
		Map<String, String> param = new HashMap<>();
		param.put("USER_ID", userid);
		param.put("MESSAGE_ID", msgAdapter.getMsgList().get(position).getMESSAGE_ID());
		HttpClient.get(HttpURL.MESSAGEDELURL, param,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						datamodel = GsonHelper.getDeserializer().fromJson(
								response, DataModel.class);
						if ("00".equals(datamodel.getCode())) {
							// The list may have shrunk while the request was running, for example
							// if a refresh cleared it, so the index is checked before removing.
							if (msgAdapter != null && position < msgAdapter.getMsgList().size()) {
								msgAdapter.getMsgList().remove(position);
								msgAdapter.notifyDataSetChanged();
							}
						} else {
							ToolUtils.ToastShort(CPMineMessageActivity.this,
									datamodel.getMsg());
						}

					}
					@Override
					public void onFailure(Request request, IOException e) {
					}
				}, 0);

	}


	/**
	 * loadDataFlag 0 means a pull-to-refresh, and any other value means the initial load or a
	 * load-more. On success the page is always appended through loadMoreData. The currentPage
	 * parameter shadows the field, which is why onFailure names the field explicitly.
	 */
	private void getMessageData(String userid, int currentPage,
			final int loadDataFlag) {
		Map<String, String> param = new HashMap<>();
		param.put("USER_ID", userid);
		param.put("currentPage", String.valueOf(currentPage));
		HttpClient.get(HttpURL.MESSAGELISTURL, param,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						msgmodel = GsonHelper.getDeserializer().fromJson(
								response, CPMessageModel.class);
						if ("00".equals(msgmodel.getCode())) {
							if (loadDataFlag == 0) {
								// The spinner stops 1000 ms after the data arrives, not at once.
								new Handler().postDelayed(new Runnable() {
									@Override
									public void run() {
										cpmsgrefresh.setRefreshing(false);
									}
								}, 1000);
							} else {
								loadMoreView.setVisibility(View.GONE);
							}
							msgAdapter.loadMoreData(msgmodel.getData());
						} else {
							ToolUtils.ToastShort(CPMineMessageActivity.this,
									msgmodel.getMsg());
						}

					}

					@Override
					public void onFailure(Request request, IOException e) {
						ToolUtils.ToastShort(CPMineMessageActivity.this, "网络连接失败");
						cpmsgrefresh.setRefreshing(false);
						loadMoreView.setVisibility(View.GONE);
						// Tests the parameter, the page that was requested, and decrements the
						// field. For example, a failed request for page 3 returns the field to 2.
						// A failed page 1 is left at 1.
						if (currentPage > 1) {
							CPMineMessageActivity.this.currentPage--;
						}
					}
				}, 0);
	}


	@Override
	protected void onResume() {
		super.onResume();
		// Redraws rows after returning from the detail screen so ISREAD changes made on tap show
		// up.
		msgAdapter.notifyDataSetChanged();

	}

	/**
	 * Converts dp to pixels and truncates with the int cast. For example, 80dp at density 2.0
	 * gives 160.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}

}
