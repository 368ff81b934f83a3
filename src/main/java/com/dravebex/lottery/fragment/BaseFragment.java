/*
 * Base fragment that inflates a layout supplied by the subclass once, then runs the subclass's
 * view setup and data setup. onCreateView caches the inflated view in baseview and returns that
 * same view on later calls. onActivityCreated calls initView before initData, so data setup can
 * rely on views already being looked up.
 */
package com.dravebex.lottery.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{
	
	public View baseview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(baseview == null){
			baseview = inflater.inflate(getLayoutId(), container, false);
		}
		return baseview;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	public abstract int getLayoutId();
	
	/**
	 * 初始化变量
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
	}
	
	/**
	 * 初始数据
	 */
	protected abstract void initData();

	/**
	 * 初始化变量
	 */
	protected abstract void initView();

	/**
	 * Works only after onCreateView has set baseview.
	 */
	public View findViewById(int viewid) {
		return baseview.findViewById(viewid);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
}
