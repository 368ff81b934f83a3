/*
 * Shows the user's saved entries in a sticky-header list with swipe-to-delete, pull-to-refresh and
 * scroll-triggered paging. getCollectionData fetches one page for the stored user id and
 * currentPage. With loadDataType 0 it replaces the adapter's entries and stops the refresh
 * spinner; with other values it appends and hides the loading footer. Scrolling to the end raises
 * currentPage and loads the next page, and a failed page load rolls the counter back. A swiped
 * row's delete button asks for confirmation, sends the row's COLLECTION_ID, and on success drops
 * that row, while tapping a row opens CPGuessWinDetialActivity with its MCODE.
 */
package com.dravebex.lottery.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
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

import com.dravebex.lottery.activity.adapter.PurchaseAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.model.CPPurchaseModel;
import com.dravebex.lottery.activity.model.DataModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.sticky.CollectonListHeadersListView;
import com.dravebex.lottery.util.AnimateFirstDisplayListener;
import com.dravebex.lottery.util.DialogUtils;
import com.dravebex.lottery.util.ToolUtils;
import com.dravebex.lottery.widget.CustomSwipeRefreshLayout;
import com.dravebex.lottery.widget.SwipeMenu;
import com.dravebex.lottery.widget.SwipeMenuCreator;
import com.dravebex.lottery.widget.SwipeMenuItem;
import com.dravebex.lottery.widget.SwipeMenuListView;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Request;

public class CPMineCollectionActivity extends CPBaseFragmentActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		CollectonListHeadersListView.OnHeaderClickListener,
		CollectonListHeadersListView.OnStickyHeaderOffsetChangedListener,
		CollectonListHeadersListView.OnStickyHeaderChangedListener {
	private TextView title;
	private ImageView back;
	private CollectonListHeadersListView purchaselv;
	private CPPurchaseModel cppurchase;
	private CPPurchaseModel.CPPurchase datacpp;
	/**
	 * Page sent with each list request. It is reset to 1 on refresh and raised by one when the
	 * list is scrolled to its end.
	 */
	private int currentPage = 1;
	private CustomSwipeRefreshLayout purchasefresh;
	private PurchaseAdapter collectonAdapter;
	private View loadMoreView;
	/**
	 * When true, the sticky header fades as it is pushed up. It is not changed anywhere in this
	 * class.
	 */
	private boolean fadeHeader = true;
	private int lastItem = 0; // 最后一项的索引
	private DataModel datamodel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mineitem7);

		initView();

		// Type 1 appends to the still-empty adapter. Unlike later page loads, a failure here does
		// not decrement currentPage.
		getCollectionData(ToolUtils.getXmlData(this, "userid"),1);

		initSideDelete();

		purchaselv.setOnItemClickListener(this);
	}

	private void initSideDelete() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());

				openItem.setBackground(new ColorDrawable(Color
						.parseColor("#f9991b")));
				// 80 dp converted through dp2px for the screen density, e.g. 160 px at a density
				// of 2.
				openItem.setWidth(dp2px(80));

				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.parseColor("#ffffff"));
				menu.addMenuItem(openItem);

			}
		};
		purchaselv.getmList().setMenuCreator(creator);
		purchaselv
				.getmList()
				.setOnMenuItemClickListener(
						new SwipeMenuListView.OnMenuItemClickListener() {

							@Override
							public boolean onMenuItemClick(final int position,
									SwipeMenu menu, int index) {


								LinearLayout childView_reward = (LinearLayout) LayoutInflater
										.from(CPMineCollectionActivity.this)
										.inflate(
												R.layout.two_line_text_backsell,
												null);
								TextView childtv_content = (TextView) childView_reward
										.findViewById(R.id.backselltext);
								childtv_content.setText("确认删除此收藏？");

								DialogUtils.AlearImageSeletDialog(
										CPMineCollectionActivity.this, "提示",
										childView_reward,
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												// cppurchase is set only after a list reply has been
												// parsed, so no delete is sent before a list has
												// loaded.
												if (cppurchase != null) {
													// position is the one captured when the swipe menu
													// was clicked. It indexes the adapter's list both
													// for the COLLECTION_ID and for the removal after
													// success.
													getDelPurchaseData(position);

												}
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

	private void initView() {
		back = (ImageView) findViewById(R.id.titleback);
		title = (TextView) findViewById(R.id.titlename);
		back.setOnClickListener(this);
		title.setText("我的收藏");
		purchaselv = (CollectonListHeadersListView) findViewById(R.id.purchaserefresh_view);
		purchasefresh = (CustomSwipeRefreshLayout) findViewById(R.id.refresh_layout);
		addFooterView();
		collectonAdapter = new PurchaseAdapter(this);
		purchaselv.setAdapter(collectonAdapter);

		purchasefresh
				.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

					@Override
					public void onRefresh() {

						// Refresh restarts from page 1 and passes loadDataType 0, so the reply
						// replaces the current entries.
						currentPage = 1;
						getCollectionData(ToolUtils.getXmlData(
								CPMineCollectionActivity.this, "userid"),0);

					}
				});
		purchaselv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Index of the last visible row; for example, first visible 3 with 8 rows visible
				// gives 3 + 8 - 1 = 10.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Fires once scrolling stops with lastItem equal to the entry count, one past the
				// last entry index. With 10 entries this needs lastItem 10, the position after
				// entry 9.
				if (lastItem == collectonAdapter.getPurlist().size()
						&& scrollState == SCROLL_STATE_IDLE) {
					loadMoreView.setVisibility(View.VISIBLE);
					// currentPage is raised before the request and also passed as loadDataType. It
					// is then at least 2, which lets a failure undo the increment.
					currentPage++;
					getCollectionData(ToolUtils.getXmlData(
							CPMineCollectionActivity.this, "userid"),
							currentPage);
				}
				
			}
		});
	}

	private void addFooterView() {
		loadMoreView = LayoutInflater.from(getBaseContext()).inflate(
				R.layout.view_loading_more, null);
		purchaselv.addFooterView(loadMoreView);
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
	 * Deletes the entry at position on the server by its COLLECTION_ID. It changes the local list
	 * only when the reply code is "00".
	 */
	private void getDelPurchaseData(final int position) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("COLLECTION_ID", collectonAdapter.getPurlist().get(position)
				.getCOLLECTION_ID());

		HttpClient.get(HttpURL.COLLECTIONDELETEURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {

						datamodel = GsonHelper.getDeserializer().fromJson(body,
								DataModel.class);

						if ("00".equals(datamodel.getCode())) {
							// The copy is taken before the adapter's list is cleared, so the
							// removal works on the entries as they stood.
							LinkedList<CPPurchaseModel.CPPurchase> purlistTemp=new LinkedList<CPPurchaseModel.CPPurchase>(collectonAdapter.getPurlist());
						
							// remove(int) drops by index, taking out the swiped entry.
							purlistTemp.remove(position);
							collectonAdapter.getPurlist().clear();
							collectonAdapter.setPurlist(purlistTemp);
						}

					}

					@Override
					public void onFailure(Request request, IOException e) {

					}
				}, 0);
	}

	private void getCollectionData(String userid, final int loadDataType) {

		Map<String, String> param = new HashMap<String, String>();
		param.put("USER_ID", userid);
		param.put("currentPage", currentPage + "");
		HttpClient.get(HttpURL.COLLECTIONLISTURL, param,
				new HttpResponseHandler() {

					@Override
					public void onSuccess(String body) {
						cppurchase = GsonHelper.getDeserializer().fromJson(
								body, CPPurchaseModel.class);

						if ("00".equals(cppurchase.getCode())) {

							// 0 comes only from pull-refresh. The old entries are cleared, and the
							// spinner is stopped after a 1000 ms delay.
							if (loadDataType == 0) {
								collectonAdapter.getPurlist().clear();
								new Handler().postDelayed(new Runnable() {

									@Override
									public void run() {
										purchasefresh.setRefreshing(false);
									}
								}, 1000);
							} else {
								// The initial load and page loads only hide the loading footer,
								// and their entries are appended after those already shown.
								loadMoreView.setVisibility(View.GONE);
							}
							collectonAdapter.loadMoreData(cppurchase.getData());
						} else {
							ToolUtils.ToastShort(
									CPMineCollectionActivity.this,
									cppurchase.getMsg());
						}

					}

					@Override
					public void onFailure(Request request, IOException e) {
						ToolUtils.ToastShort(CPMineCollectionActivity.this, "网络连接失败");
						purchasefresh.setRefreshing(false);
						loadMoreView.setVisibility(View.GONE);
						// Only page loads pass a value above 1, so only they roll currentPage
						// back. Refresh (0) and the first load (1) leave it unchanged.
						if (loadDataType > 1) {
							currentPage--;
						}
					}
				}, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出时清除之前图片数据缓存
		AnimateFirstDisplayListener.displayedImages.clear();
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
		// The row position indexes the adapter's list directly, and that entry's MCODE becomes the
		// mcode extra.
		intentdetialweb.putExtra("mcode",
				collectonAdapter.getPurlist().get(position).getMCODE());
		startActivity(intentdetialweb);
	}

	@Override
	public void onHeaderClick(CollectonListHeadersListView l, View header,
			int itemPosition, String headerDate, boolean currentlySticky) {

	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(CollectonListHeadersListView l,
			View header, int offset) {
		// View.setAlpha exists only from API 11 (Honeycomb), hence the version check.
		if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Fades with the push offset: a header height of 100 and an offset of 40 give alpha 1
			// - 0.4 = 0.6. The float cast avoids integer division, which would give 0 and no fade.
			header.setAlpha(1 - (offset / (float) header.getMeasuredHeight()));
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(CollectonListHeadersListView l,
			View header, int itemPosition, String headerDate) {
		// A newly stuck header starts fully opaque, undoing any fade left from the previous one.
		header.setAlpha(1);
	}
	private int dp2px(int dp) {
		// applyDimension returns a float pixel size, and the cast truncates it; for example, 80 dp
		// at density 1.5 gives 120 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}
}
