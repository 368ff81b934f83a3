package com.dravebex.lottery.activity.viewpagerindicator;

import android.support.v4.view.ViewPager;

/**
 * A PageIndicator is responsible to show an visual indicator on the total views
 * number and the current visible view.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener
{

    /**
     * 绑定的ViewPager
     */
    void setViewPager(ViewPager view);

    /**
     * 绑定的ViewPager 和与之关联的界面
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * 当ViewPager 选中其中一页时回调接口
     */
    void setCurrentItem(int item);

    /**
     * 当ViewPager 切换页面时
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * 数据改变的时候
     */
    void notifyDataSetChanged();

}
