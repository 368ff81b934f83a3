/*
 * Shows a paged list of prize-draw results with sticky section headers, pull-to-refresh and
 * loading of the next page when scrolled to the bottom. currentPage tracks the last page
 * requested. getPrizeGuessData fetches one page and appends its rows to the adapter; its
 * loadDataType is 0 for a refresh and 1 for a load-more, which decides whether the refresh spinner
 * or the footer spinner is hidden afterwards. A failed request rolls currentPage back by one.
 * Tapping a row opens a detail screen with its MCODE, and double-tapping the title scrolls the
 * list back up.
 */
package com.dravebex.lottery.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dravebex.lottery.activity.CPYoujiangDetail;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.adapter.PrizeAdapter;
import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.activity.http.HttpResponseHandler;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.activity.info.DoubleClick;
import com.dravebex.lottery.activity.info.GoTopTask;
import com.dravebex.lottery.activity.info.OnDoubleClickListener;
import com.dravebex.lottery.activity.model.CPPrizeModel;
import com.dravebex.lottery.gson.GsonHelper;
import com.dravebex.lottery.sticky.StickyListHeadersListView;
import com.dravebex.lottery.util.ActivityUtils;
import com.dravebex.lottery.util.ToolUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class YouJiangFragment extends BaseFragment implements AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener,
			StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener {
    private PrizeAdapter prizeadapter;
    
    /**
     * Starts at 1; initData loads that first page with loadDataType 1, so the footer spinner path
     * is used.
     */
    private int currentPage = 1;
    /**
     * Index of the last visible list row, including the footer. With 20 loaded rows the footer
     * sits at index 20, so lastItem equal to the list size means the footer is on screen.
     */
    private int lastItem = 0;
    private View loadMoreView;
    private CPPrizeModel prizedata;
    private StickyListHeadersListView stickyList;
    private SwipeRefreshLayout refreshLayout;
    private boolean fadeHeader = true;
    private TextView youjiangtitle;
    
    /**
     * firstposition and time are passed unchanged to GoTopTask on a double tap.
     */
    private int firstposition = 0;
    private int time = 0;

	@Override
	protected void initView() {
		stickyList = (StickyListHeadersListView) findViewById(R.id.sticky_listview);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The old rows are cleared before the request so that page 1 replaces the list
				// instead of being appended to it.
				prizeadapter.getList().clear();
				prizeadapter.notifyDataSetChanged();
				currentPage = 1;
				getPrizeGuessData(currentPage, 0);
			}
		});
		
		stickyList.setOnItemClickListener(this);
		stickyList.setOnHeaderClickListener(this);
		stickyList.setOnStickyHeaderChangedListener(this);
		stickyList.setOnStickyHeaderOffsetChangedListener(this);

		stickyList.setDrawingListUnderStickyHeader(true);
		stickyList.setAreHeadersSticky(true);
		addFooterView();
		prizeadapter = new PrizeAdapter(getActivity());
		stickyList.setAdapter(prizeadapter);
		
		stickyList.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only fires when scrolling stops with the footer visible. The footer spinner is
				// shown before the next page is requested.
				if (lastItem == prizeadapter.getList().size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					loadMoreView.setVisibility(View.VISIBLE);
					currentPage = currentPage + 1;
					getPrizeGuessData(currentPage, 1);
				}
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
				// Subtracting 1 turns the visible count into an index. For example,
				// firstVisibleItem 12 with 9 visible rows gives 20.
				lastItem = firstVisibleItem + visibleItemCount - 1;
			}
		});
		
		//设置双击监听
		youjiangtitle = (TextView) findViewById(R.id.youjiangtitle);
		DoubleClick.registerDoubleClickListener(youjiangtitle, new OnDoubleClickListener() {
			@Override
			public void OnSingleClick(View v) {
				
			}
			@Override
			public void OnDoubleClick(View v) {
				GoTopTask task = new GoTopTask(time, stickyList);
				task.execute(firstposition);
			}
		});
		
	}
	/**
	 * 添加加载更多itme
	 */
	private void addFooterView(){
        // Inflated with no parent and hidden right after it is added; it is only shown while a
        // load-more request is running.
        loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.view_loading_more, null);
        stickyList.addFooterView(loadMoreView);
        loadMoreView.setVisibility(View.GONE);
    }
	
	/**
	 * 获取开奖数据
	 */
	private void getPrizeGuessData(final int currentPage, final int loadDataType) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("currentPage", currentPage + "");
		HttpClient.get(HttpURL.PRIZELISTURL, param, new HttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				 prizedata = GsonHelper.getDeserializer().fromJson(response, CPPrizeModel.class);
				if ("00".equals(prizedata.getCode())) {
					
					if(loadDataType == 0){//下拉刷新
						// After a successful refresh the spinner stays for 1000 ms before it is
						// hidden; on failure it is hidden at once.
						Handler handle = new Handler();
						Runnable runnable = new Runnable() {
							@Override
							public void run() {
								refreshLayout.setRefreshing(false);
							}
						};
						handle.postDelayed(runnable, 1000);
					}else{
						loadMoreView.setVisibility(View.GONE);
					}
					
					// An empty page appends nothing and shows the "no more data" toast.
					if(prizedata.getData().size() > 0){
						prizeadapter.loadMoreData(prizedata.getData());
					}else{
						ActivityUtils.toast("已无更多数据");
					}
					
				}else{
					ToolUtils.ToastShort(getActivity(),prizedata.getMsg());
				}
			}
			@Override
			public void onFailure(Request request, IOException e) {
				ToolUtils.ToastShort(getActivity(), "网络连接失败");
				if(loadDataType == 0){
					refreshLayout.setRefreshing(false);
				}else{
					loadMoreView.setVisibility(View.GONE);
				}
				// Sets the field from the page that was requested. A failed load of page 3 leaves
				// currentPage at 2, so the next bottom scroll asks for page 3 again; a failed
				// refresh of page 1 leaves it at 0.
				YouJiangFragment.this.currentPage = currentPage - 1;
			}
		}, 0);
	}
	@Override
	public int getLayoutId() {
		return R.layout.fragment_youjiang;
	}
	
	@Override
	protected void initData() {
		getPrizeGuessData(currentPage, 1);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions at or past the data size, such as the footer row, are ignored.
		if (position >= prizeadapter.getList().size()) {
			return;
		}
		Intent prizeintent = new Intent(getActivity(), CPYoujiangDetail.class);
		prizeintent.putExtra("mcode", prizeadapter.getList().get(position).getMCODE());
		startActivity(prizeintent);
	}

	@Override
	public void onHeaderClick(StickyListHeadersListView l, View header,int itemPosition, String headerDate, boolean currentlySticky) {}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderOffsetChanged(StickyListHeadersListView l,
			View header, int offset) {
		if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The header fades as it is pushed up. An offset of 0 gives alpha 1, and an offset of
			// half the header's height gives 0.5.
			header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onStickyHeaderChanged(StickyListHeadersListView l, View header,
			int itemPosition, String headerDate) {
		// Restores full opacity when a new header becomes sticky, since the previous one may have
		// been faded.
		header.setAlpha(1);
	}

}
