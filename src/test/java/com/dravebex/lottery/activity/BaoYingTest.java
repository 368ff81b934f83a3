package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PaidSwitch;
import com.dravebex.lottery.ScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer;

/** 包赢: buying today's plan, purchased plans, plan detail, collections, tipping. */
public class BaoYingTest extends ScreenTest {

	/** Settles until a toast shows (payments answer from a worker thread). */
	private static String toast() {
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private static View dialogView(android.app.Activity activity, String tag, int id) {
		return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(id);
	}

	@Test
	public void tipIsPaidThroughAlipayAndUnpaidRecordsNothing() {
		login("1");
		Intent intent = new Intent().putExtra("plansinglid", "504").putExtra("mcode", "1004");
		CPDaShangActivity activity = Robolectric.buildActivity(CPDaShangActivity.class, intent).setup().get();
		settle();
		assertEquals("张三", ((TextView) activity.findViewById(R.id.rewardheadname)).getText().toString());

		click(activity.findViewById(R.id.tv2));
		assertEquals("¥18", ((TextView) dialogView(activity, "dialog_dashang", R.id.editmoneydialog)).getText().toString());
		click(dialogView(activity, "dialog_dashang", R.id.rl_jewel_zf));
		assertEquals("打赏失败", toast());
		assertEquals(0, LotteryServer.table("tips").size());

		PaidSwitch.set(true);
		try {
			ShadowToast.reset();
			((EditText) activity.findViewById(R.id.editmoney)).setText("5.555");
			click(activity.findViewById(R.id.btn_dashang));
			assertEquals("¥5.55", ((TextView) dialogView(activity, "dialog_dashang", R.id.editmoneydialog)).getText().toString());
			click(dialogView(activity, "dialog_dashang", R.id.rl_jewel_zf));
			assertEquals("打赏成功", toast());
		} finally {
			PaidSwitch.set(false);
		}
		assertEquals("504", LotteryServer.table("tips").get(0).get("PLANSINGL_ID"));
		assertEquals("5.55", LotteryServer.table("tips").get(0).get("MONEY"));
		assertTrue(activity.isFinishing());
	}
}
