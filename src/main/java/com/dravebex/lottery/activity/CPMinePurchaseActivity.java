/*
 * Shows the user's purchased recommendations in a sticky-header list, with a radio pair switching
 * between today's entries (HTYPE "0") and history (HTYPE "1"). Every load goes through
 * getPurchaseData, which sends the user id, the type and a page number. On success it appends rows
 * to the current PurchaseAdapter, clearing it first when the page is 1. onCreate, pull-to-refresh
 * and the tab switch all request page 1, while scrolling to the footer and stopping there raises
 * currentPage and asks for the next page. The response handler reads hTypeParam and pa as they are
 * when the reply arrives, so these fields and currentPage must stay consistent.
 */
package com.dravebex.lottery.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dravebex.lottery.activity.adapter.PurchaseAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPurchaseModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.sticky.StickyListHeadersListView;
import com.dravebex.lottery.util.AnimateFirstDisplayListener;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 已购推荐信息
 */
public class CPMinePurchaseActivity extends CPBaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		StickyListHeadersListView.OnHeaderClickListener,
		StickyListHeadersListView.OnStickyHeaderOffsetChangedListener,
		StickyListHeadersListView.OnStickyHeaderChangedListener {
	private String TAG = "CPMinePurchaseActivity";
	private ImageView back;
	private TextView title;
	private StickyListHeadersListView purchaselv;
	/**
	 * Page last requested; it is raised before a load-more request and lowered again in onFailure
	 * when that request fails, so a retry asks for the same page.
	 */
	private int currentPage = 1;
	private PurchaseAdapter pa;
	private CPPurchaseModel cppurchase;
	private View loadMoreView;
	private SwipeRefreshLayout purchasefresh;
	private RadioButton rbHistory, rbToday;
	private RadioGroup rbGroup;

	private LinearLayout fenxilvlayout, accuracylayout;
	private TextView accuracyrate, rewardchangci, totalchangci, notuijian;

	private boolean fadeHeader = true;
	private TextView tvEmpty;
	/**
	 * Adapter index of the last visible row, updated on every scroll and compared with the data
	 * size once scrolling stops.
	 */
	private int lastItem = 0;
	/**
	 * Sent as HTYPE: "0" while the today button is checked, "1" for history. It also decides
	 * whether the yield block is shown.
	 */
	private String hTypeParam = "0";

	private SpannableString mspaccuracyrate = null;
	private SpannableString msprewardchangci = null;
	private SpannableString msptotalchangci = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineitem1);
		initView();
		// The third argument 1 marks a normal load, so the response hides the load-more footer
		// instead of stopping the refresh spinner.
		getPurchaseData(ToolUtils.getXmlData(this, "userid"), currentPage, 1,
				hTypeParam);
		purchaselv.setOnItemClickListener(this);
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.titleback);
		title = (TextView) findViewById(R.id.titlename);
		tvEmpty = (TextView) findViewById(R.id.tv_empty);
		back.setOnClickListener(this);
		title.setText("已购推荐");
		purchaselv = (StickyListHeadersListView) findViewById(R.id.purchaserefresh_view);
		purchasefresh = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		// The footer is added before initListView sets the adapter; it is the row whose position
		// the scroll listener waits for.
		addFooterView();
		initListView();
		purchasefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			// 刷新
			@Override
			public void onRefresh() {
				// Clearing the adapter's list empties the rows at once. The page-1 response clears
				// again before appending, so rows are never doubled.
				pa.getPurlist().clear();
				currentPage = 1;
				// loadDataType 0 tells the response handler that the request came from the swipe
				// gesture, so it stops the spinner.
				getPurchaseData(ToolUtils.getXmlData(
						CPMinePurchaseActivity.this, "userid"), 1, 0,
						hTypeParam);
			}
		});
		purchaselv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			// With the footer placed after n data rows, its index is n, so lastItem equals the
			// list size exactly when the footer is the last visible row. For example, 20 loaded
			// rows put the footer at index 20. The request is sent only once scrolling goes idle.
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 表示已经到最后一行数据
				if (lastItem == pa.getPurlist().size()) {
					// 当滑动停止时,我们才响应请求(减少请求数)
					if (scrollState == SCROLL_STATE_IDLE) {
						loadMoreView.setVisibility(View.VISIBLE);
						// currentPage advances before the request; onFailure undoes this step.
						currentPage++;
						getPurchaseData(ToolUtils.getXmlData(
								CPMinePurchaseActivity.this, "userid"),
								currentPage, 1, hTypeParam);
					}
				}
			}
		});
		rbGroup = (RadioGroup) findViewById(R.id.rg_group);
		rbHistory = (RadioButton) findViewById(R.id.rb_history);
		rbToday = (RadioButton) findViewById(R.id.rb_today);
		// Today is checked before the change listener is attached, so no extra request fires here;
		// onCreate's own call loads the first page.
		rbToday.setChecked(true);
		rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				currentPage = 1;
				if (checkedId == R.id.rb_history) {
					// Each switch replaces the adapter so rows of the other tab disappear.
					// pa.clear then empties the fresh one, and page 1 of the chosen type is
					// requested.
					initListView();
					tvEmpty.setVisibility(View.GONE);
					hTypeParam = "1";
					pa.clear();
					getPurchaseData(ToolUtils.getXmlData(
							CPMinePurchaseActivity.this, "userid"), 1, 1,
							hTypeParam);
				} else {
					initListView();
					tvEmpty.setVisibility(View.GONE);
					hTypeParam = "0";
					pa.clear();
					getPurchaseData(ToolUtils.getXmlData(
							CPMinePurchaseActivity.this, "userid"), 1, 1,
							hTypeParam);
				}

			}
		});

		fenxilvlayout = (LinearLayout) findViewById(R.id.fenxilvlayout);
		accuracylayout = (LinearLayout) findViewById(R.id.accuracylayout);
		accuracyrate = (TextView) findViewById(R.id.accuracyrate);
		rewardchangci = (TextView) findViewById(R.id.rewardchangci);
		totalchangci = (TextView) findViewById(R.id.totalchangci);
		notuijian = (TextView) findViewById(R.id.notuijian);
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
	 * loadDataType 0 means a swipe refresh and any other value a normal or load-more request.
	 * currentpage is the page sent, and htype goes out as HTYPE, while the success branch reads
	 * the hTypeParam field.
	 */
	private void getPurchaseData(String userid, int currentpage,
			final int loadDataType, String htype) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		param.put("HTYPE", htype);
		param.put("currentPage", String.valueOf(currentpage));
		HttpClient.get(HttpURL.PURCHASELISTURL, param,
				new HttpResponseHandler() {
					@Override
					public void onSuccess(String bodyStr) {
						cppurchase = GsonHelper.getDeserializer().fromJson(
								bodyStr, CPPurchaseModel.class);
						// "00" is the success code; any other code shows the server's msg as a
						// toast and leaves the list as it is.
						if ("00".equals(cppurchase.getCode())) {
							// Today hides the whole yield block. History shows it only when yldata
							// is present, and otherwise leaves its visibility unchanged.
							if (hTypeParam.equals("0")) {
								fenxilvlayout.setVisibility(View.GONE);
							} else if (hTypeParam.equals("1")
									&& cppurchase.getYldata() != null) {
								fenxilvlayout.setVisibility(View.VISIBLE);
								String accuracyratestr = cppurchase.getYldata()
										.getYIELDSRATE() + "%";
								String rewardchangcistr = String.valueOf(cppurchase
										.getYldata().getMONTH());
								String totalchangcistr = String.valueOf(cppurchase
										.getYldata().getUMONTH());
								// The rate text, for example a YIELDSRATE of 62.5 giving "62.5%",
								// is made bold across its whole length.
								if (ToolUtils.notEmpty(accuracyratestr)) {
									mspaccuracyrate = new SpannableString(
											accuracyratestr);
									mspaccuracyrate.setSpan(new StyleSpan(
											Typeface.BOLD), 0,
											accuracyratestr.length(),
											Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									accuracyrate.setText(mspaccuracyrate);
								}
								// When the total-count text is present, both counts are shown bold
								// and the "no recommendation" label is hidden; otherwise that
								// label takes the accuracy layout's place.
								if (ToolUtils.notEmpty(totalchangcistr)) {
									msprewardchangci = new SpannableString(
											rewardchangcistr);
									msptotalchangci = new SpannableString(
											totalchangcistr);
									msprewardchangci
											.setSpan(
													new StyleSpan(
															Typeface.BOLD),
													0,
													rewardchangcistr.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									msptotalchangci
											.setSpan(
													new StyleSpan(
															Typeface.BOLD),
													0,
													totalchangcistr.length(),
													Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									rewardchangci.setText(msprewardchangci);
									totalchangci.setText(msptotalchangci);
									notuijian.setVisibility(View.GONE);
									accuracylayout.setVisibility(View.VISIBLE);
								} else {
									notuijian.setVisibility(View.VISIBLE);
									accuracylayout.setVisibility(View.GONE);
								}
							}
							// A swipe refresh keeps the spinner visible for one more second before
							// stopping it. Other loads only hide the footer.
							if (loadDataType == 0) {
								tvEmpty.setVisibility(View.GONE);
								new Handler().postDelayed(
										new Runnable() {
											public void run() {
												// 停止刷新
												purchasefresh
														.setRefreshing(false);
											}
										}, 1000);
							} else {
								loadMoreView.setVisibility(View.GONE);
							}
							// Rows are appended only when the page has data. A non-empty page 1
							// first clears the adapter, so a first page replaces whatever was
							// shown.
							if (cppurchase.getData().size() > 0) {
								if (currentpage == 1) {
									pa.clear();
								}
								pa.loadMoreData(cppurchase.getData());
							}
						} else {
							ToolUtils.ToastShort(CPMinePurchaseActivity.this,
									cppurchase.getMsg());
						}
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// A failure stops the spinner and hides the footer, however the request
						// was started.
						ToolUtils.ToastShort(CPMinePurchaseActivity.this, "网络连接失败");
						purchasefresh.setRefreshing(false);
						loadMoreView.setVisibility(View.GONE);
						if (currentpage > 1) {
							currentPage--;
						}
					}
				}, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// displayedImages is static, so it outlives this screen unless it is cleared here.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	private void initListView() {
		pa = new PurchaseAdapter(this);
		purchaselv.setAdapter(pa);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intentdetialweb = new Intent();
		intentdetialweb.setClass(this, CPGuessWinDetialActivity.class);
		// position indexes the adapter's list directly, and the row's MCODE goes to the detail
		// screen as the "mcode" extra.
		intentdetialweb.putExtra("mcode", pa.getPurlist().get(position)
				.getMCODE());
		startActivity(intentdetialweb);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, String headerDate) {
		// A header that becomes sticky is reset to fully opaque, which undoes the fade applied
		// while it was being pushed.
		header.setAlpha(1);
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,
			int itemPosition, String headerDate, boolean currentlySticky) {
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Alpha falls linearly with the offset. For a header 40 px tall, an offset of 10 gives
			// 1 - 10/40 = 0.75. The SDK check guards setAlpha, which needs API 11.
			header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
		}
	}

	private void addFooterView() {
		loadMoreView = LayoutInflater.from(this).inflate(
				R.layout.view_loading_more, null);
		purchaselv.addFooterView(loadMoreView);
		// The footer stays hidden until a load-more request shows it.
		loadMoreView.setVisibility(View.GONE);
	}
}
