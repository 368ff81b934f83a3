package com.dravebex.lottery.widget;

/**
 * 滑动菜单的创建者。
 */
public interface SwipeMenuCreator {

    /**
     * 创建菜单。
     */
    void create(SwipeMenu menu);

}
