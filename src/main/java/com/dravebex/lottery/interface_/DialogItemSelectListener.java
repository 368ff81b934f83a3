package com.dravebex.lottery.interface_;

/**
 * Choices of DialogUtils.alertItemDialog: the first and the second item.
 */
public interface DialogItemSelectListener {

	void onItemOneClick();

	void onItemTwoClick();
}
