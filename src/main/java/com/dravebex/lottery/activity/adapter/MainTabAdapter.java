/*
 * Supplies the home screen's four tab fragments by position: 1 is BaoYing, 2 is YouJiang, 3 is the
 * personal centre, and 0 is HomeFragment. getCount must stay at 4 to match these cases.
 */
package com.dravebex.lottery.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dravebex.lottery.fragment.BaoYingFragment;
import com.dravebex.lottery.fragment.HomeFragment;
import com.dravebex.lottery.fragment.PersonalCenterFragment;
import com.dravebex.lottery.fragment.YouJiangFragment;

/**
 * 首页四个标签：首页、包赢、有奖、个人中心（与CPHomeActivity.switchFragment的顺序一致）
 */
public class MainTabAdapter extends FragmentPagerAdapter {

	public MainTabAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 1:
			return new BaoYingFragment();
		case 2:
			return new YouJiangFragment();
		case 3:
			return new PersonalCenterFragment();
		// Besides 0, the default branch also catches any position outside 1 to 3.
		default:
			return new HomeFragment();
		}
	}

	@Override
	public int getCount() {
		return 4;
	}
}
