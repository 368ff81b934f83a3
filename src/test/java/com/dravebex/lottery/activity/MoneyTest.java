/*
 * Checks the money screens of a logged-in user against the server's user, ledger, claims and
 * withdrawals rows. It covers buying diamonds, changing them into gold, the free-gold task list,
 * binding a card or phone, withdrawing and the account detail list. Each test logs in user 1,
 * whose served balances are 500 diamonds and 5185 gold. It builds the screen with Robolectric,
 * taps through it and asserts both the shown text or toast and the stored value. PaidSwitch
 * decides whether a payment succeeds and is put back to unpaid after every test.
 */
package com.dravebex.lottery.activity;

import static com.dravebex.lottery.activity.PlansTest.last;
import static com.dravebex.lottery.activity.PlansTest.pullDown;
import static com.dravebex.lottery.activity.PlansTest.serve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.ListView;

import com.alipay.sdk.app.PaidSwitch;
import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.model.CPPersonModel;
import com.google.gson.Gson;

import lotteryserver.LotteryServer;

/** Buying diamonds, diamonds to gold, free gold, withdrawing, the account ledger. */
public class MoneyTest extends ScreenTest {

	@After
	public void unpaid() {
		// Reset after each test so the next one starts unpaid, whatever this one set.
		PaidSwitch.set(false);
	}

	@Test
	public void buyingDiamondsThroughAlipayAddsOnlyWhatWasPaid() {
		login("1");
		Activity a = Robolectric.buildActivity(CPJewelActivity.class,
				new Intent().putExtra("jewelnum", "500").putExtra("jeweltag", "1")).setup().get();
		assertEquals("我要充值", text(a, R.id.zuanshititle));
		click(a.findViewById(R.id.iv_200));
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_buy_jewel");
		assertEquals("200钻石", text(dialog.getView(), R.id.zuanshimoney));
		click(dialog.getView().findViewById(R.id.rl_jewel_zf)); // the stand-in answers unpaid
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		// A failed payment changes neither the shown nor the stored balance.
		assertEquals("500", text(a, R.id.tv_num));
		assertEquals("500", LotteryServer.user("1").get("DIAMOND"));

		PaidSwitch.set(true);
		((EditText) a.findViewById(R.id.et_num)).setText("50");
		click(a.findViewById(R.id.tv_buy));
		dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_buy_jewel");
		click(dialog.getView().findViewById(R.id.rl_jewel_zf));
		assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
		// 500 + 50: the screen shows the sum as a decimal, 550.0, while the server stores 550.
		assertEquals("550.0", text(a, R.id.tv_num));
		assertEquals("550", LotteryServer.user("1").get("DIAMOND"));
		// The ledger's newest row records the credit.
		assertEquals("+50", last("ledger").get("NUM"));
	}

	@Test
	public void diamondsChangeIntoGoldShownOnThePersonalTabAndMoreThanTheBalanceIsRefused() {
		login("1");
		ActivityController<CPHomeActivity> home = Robolectric.buildActivity(CPHomeActivity.class).setup();
		settle();
		click(home.get().findViewById(R.id.rb_personal));
		click(home.get().findViewById(R.id.tv_jinbi));
		Activity a = Robolectric.buildActivity(CPGoldActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
		assertEquals("5185", text(a, R.id.goldnumtextnum));
		EditText num = (EditText) a.findViewById(R.id.et_num);
		num.setText("501");
		// The label multiplies by 100: 501 diamonds make 50100 gold.
		assertEquals("50100个金币", text(a, R.id.gold_num));
		click(a.findViewById(R.id.tv_exchange));
		assertEquals("钻石不足", ShadowToast.getTextOfLatestToast());
		// 501 is more than the 500 diamonds held, so the screen stays open.
		assertFalse(a.isFinishing());

		num.setText("3");
		click(a.findViewById(R.id.tv_exchange));
		assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		// 500 - 3 = 497 diamonds, and 5185 + 3 × 100 = 5485 gold.
		assertEquals("497", LotteryServer.user("1").get("DIAMOND"));
		assertEquals("5485", LotteryServer.user("1").get("GOLD"));
		// Resuming the home screen reloads the personal page's numbers.
		home.pause().resume();
		settle();
		assertEquals("497", text(home.get(), R.id.tv_zuanshi_num));
		assertEquals("5485", text(home.get(), R.id.tv_jinbi_num));
	}

	@Test
	public void signingInForTheDayCreditsItsGoldOnce() {
		login("1");
		Activity a = Robolectric.buildActivity(CPMineMyGoldActivity.class).setup().get();
		settle();
		ListView tasks = (ListView) a.findViewById(R.id.freegoldlv);
		// Row 1 is the daily sign-in, one of nine tasks.
		assertEquals("任务完成：0/9", text(a, R.id.projectover));
		assertEquals("每日签到", text(row(tasks, 1), R.id.goldcollarrebark));
		assertEquals("未完成", text(row(tasks, 1), R.id.goldcollarover));

		// The click passes no view, only position 1 and id 1.
		tasks.performItemClick(null, 1, 1);
		settle();
		assertEquals("恭喜获得20金币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.goldtext));
		// 5185 + 20 = 5205.
		assertEquals("5205", LotteryServer.user("1").get("GOLD"));
		tasks.performItemClick(null, 1, 1);
		settle();
		assertEquals("今天您已经签到了，明天再来", ShadowToast.getTextOfLatestToast());
		assertEquals("5205", LotteryServer.user("1").get("GOLD"));

		// A new screen reads the task states back from the server.
		a = Robolectric.buildActivity(CPMineMyGoldActivity.class).setup().get();
		settle();
		tasks = (ListView) a.findViewById(R.id.freegoldlv);
		assertEquals("任务完成：1/9", text(a, R.id.projectover));
		assertEquals("获得奖励：20", text(a, R.id.huodejiangli));
		assertEquals("已完成", text(row(tasks, 1), R.id.goldcollarover));
		tasks.performItemClick(null, 1, 1); // done: the tap is ignored
		settle();
		assertEquals("5205", LotteryServer.user("1").get("GOLD"));
	}

	@Test
	public void theOtherGoldTasksOpenTheirScreens() {
		login("1");
		Activity a = Robolectric.buildActivity(CPMineMyGoldActivity.class).setup().get();
		settle();
		ListView tasks = (ListView) a.findViewById(R.id.freegoldlv);
		// Each entry holds a list position, the expected screen and the expected title extra,
		// which is null where none is passed.
		Object[][] opens = { { 0, CPProtocolActivity.class, "新手入门" }, { 2, CPMinePurchaseActivity.class, null },
				{ 5, CPPersonAdviceActivity.class, "修改微信" }, { 6, CPPersonAdviceActivity.class, "修改支付宝" } };
		for (Object[] open : opens) {
			tasks.performItemClick(null, (Integer) open[0], 0);
			// Read from the activity's shadow right after each click, so each recorded start
			// matches its own entry.
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(((Class<?>) open[1]).getName(), next.getComponent().getClassName());
			assertEquals(open[2], next.getStringExtra("title"));
		}
		tasks.performItemClick(null, 8, 0); // rate the app in the market
		settle();
		assertEquals("market://details?id=" + a.getPackageName(), shadowOf(a).getNextStartedActivity().getDataString());
		// Position 8 claims task 9, one above its position, just as position 3 claims task 4 in
		// the phone test.
		assertEquals("9", last("claims").get("TASK"));
		tasks.performItemClick(null, 3, 0); // bind a phone: not logged in by phone, so the phone dialog
		settle();
		// Without a phone login, the phone-binding dialog is shown instead of a new screen.
		assertTrue(((CPMineMyGoldActivity) a).getSupportFragmentManager().findFragmentByTag("dialog_updatephone").isAdded());
		tasks.performItemClick(null, 7, 0); // buy a plan: the 包赢 tab
		// Buying a plan closes this screen rather than starting one.
		assertTrue(a.isFinishing());
	}

	@Test
	public void bindingABankCardHereClaimsItsGold() {
		login("1");
		Activity a = Robolectric.buildActivity(CPMineMyGoldActivity.class).setup().get();
		settle();
		((ListView) a.findViewById(R.id.freegoldlv)).performItemClick(null, 4, 0);
		settle();
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_bankcard");
		((EditText) dialog.getView().findViewById(R.id.et_name)).setText("张三");
		((EditText) dialog.getView().findViewById(R.id.et_bank_loc)).setText("招商银行");
		((EditText) dialog.getView().findViewById(R.id.et_bank_cardnum)).setText("6225880137654324");
		// Sending the filled form binds the card and claims its gold: 5185 + 100 = 5285.
		click(dialog.getView().findViewById(R.id.tv_send));
		Map<String, String> user = LotteryServer.user("1");
		assertEquals("6225880137654324", user.get("BANKCARD"));
		assertEquals("招商银行", user.get("BANKCARDGROUP"));
		assertEquals("5285", user.get("GOLD"));
		// The dialog closes once the bind has succeeded.
		assertFalse(dialog.isAdded());
	}

	@Test
	public void bindingAPhoneHereClaimsItsGold() {
		login("1");
		FragmentActivity a = Robolectric.buildActivity(CPMineMyGoldActivity.class).setup().get();
		settle();
		((ListView) a.findViewById(R.id.freegoldlv)).performItemClick(null, 3, 0);
		settle();
		Fragment dialog = a.getSupportFragmentManager().findFragmentByTag("dialog_updatephone");
		fill(dialog.getView(), R.id.et_updatephone, "13800000009");
		click(dialog.getView().findViewById(R.id.btn_getcode));
		// The code the server issued for this number, read back from the server.
		fill(dialog.getView(), R.id.et_updatasource, LotteryServer.lastCode("13800000009"));
		click(dialog.getView().findViewById(R.id.tv_send));
		assertEquals("13800000009", LotteryServer.user("1").get("PHONE"));
		assertEquals("4", last("claims").get("TASK"));
		assertEquals("5285", LotteryServer.user("1").get("GOLD"));
		assertFalse(dialog.isAdded());
		for (String uri : LotteryServer.uris()) { // the SMS code goes in the form body
			assertFalse(uri, uri.contains("SOURS"));
		}
	}

	@Test
	public void withdrawingToABoundAccountLowersTheBalanceAndOpensTheResultOnceTheServerTookIt() throws Exception {
		login("1");
		// Binds an Alipay account on the server before the screen is built, so the model passed in
		// already carries it.
		serve("happuser/myEdit?USER_ID=1&ZFB=zhangsan@example.com");
		Activity a = withdrawal();
		assertEquals("500", text(a, R.id.withdrawnum));
		click(a.findViewById(R.id.rl_wx_zf));
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_withdraw");
		// WeChat is not bound for this user.
		assertEquals("微信账号(未绑定)", text(dialog.getView(), R.id.rewithdrawwechataccount));
		// Choosing the bound account copies it into the screen's account line.
		click(dialog.getView().findViewById(R.id.rl_jewel_zf));
		assertEquals("支付宝账号(zhangsan@example.com)", text(a, R.id.withdrawaccounttext));
		((EditText) a.findViewById(R.id.withdrawnumedit)).setText("200");
		offline(); // the result opens only when the server has taken the request
		click(a.findViewById(R.id.tv_withdraw));
		// Offline, no result screen opens, the toast shows and the balance stays at 500.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("网络连接失败", ShadowToast.getTextOfLatestToast());
		assertEquals("500", LotteryServer.user("1").get("DIAMOND"));
		online();
		click(a.findViewById(R.id.tv_withdraw));
		assertEquals(CPWithdrawResultActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
		// 500 - 200 = 300, once the server has taken the request.
		assertEquals("300", LotteryServer.user("1").get("DIAMOND"));
		assertEquals("zhangsan@example.com", last("withdrawals").get("ACCOUNT"));
	}

	@Test
	public void withdrawingIsRefusedForANonNumberAtOneHundredOverTheBalanceOrWithoutABoundAccount() throws Exception {
		login("1");
		Activity a = withdrawal();
		click(a.findViewById(R.id.rl_wx_zf));
		DialogFragment dialog = (DialogFragment) a.getFragmentManager().findFragmentByTag("dialog_withdraw");
		click(dialog.getView().findViewById(R.id.rl_bank_zf)); // not bound
		EditText num = (EditText) a.findViewById(R.id.withdrawnumedit);
		// Each pair is a typed amount and the toast expected for it. "." is not a number, 100 is
		// not above the limit, 501 is more than the 500 held, and 200 passes those checks but no
		// account is bound.
		String[][] refusals = { { ".", "请输入兑换的数量" }, { "100", "兑换的数量必须大于100" }, { "501", "兑换的数量不能超过我的钻石数量" },
				{ "200", "您未绑定账户，请绑定账户再申请兑换" } };
		for (String[] refusal : refusals) {
			num.setText(refusal[0]);
			click(a.findViewById(R.id.tv_withdraw));
			assertEquals(refusal[1], ShadowToast.getTextOfLatestToast());
		}
		// No refusal started a screen or touched the balance.
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("500", LotteryServer.user("1").get("DIAMOND"));
	}

	@Test
	public void theLedgerListsIncomeAndSpending() throws Exception {
		login("1");
		// Two served calls add ledger rows for this user before the screen loads.
		serve("account/cashGold?USER_ID=1&DIAMOND=2");
		serve("account/getInt?USER_ID=1&DESCSSUB=2");
		Activity a = Robolectric.buildActivity(CPMineAccountDetialActivity.class).setup().get();
		settle();
		assertEquals("账户明细", text(a, R.id.titlename));
		ListView list = (ListView) a.findViewById(R.id.accountrefresh_view);
		assertEquals(3, list.getAdapter().getCount()); // and the bet won on match 1001
		assertEquals("任务奖励：每日签到", text(row(list, 0), R.id.accountdetial));
		assertEquals("+20金币", text(row(list, 0), R.id.accountmoney));
		assertEquals("+200金币", text(row(list, 1), R.id.accountmoney));

		// tv_right switches the list to spending, which holds only the 2-diamond exchange.
		click(a.findViewById(R.id.tv_right));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("兑换金币", text(row(list, 0), R.id.accountdetial));
		assertEquals("-2钻石", text(row(list, 0), R.id.accountmoney));

		serve("account/cashGold?USER_ID=1&DIAMOND=1");
		// A second exchange of 1 diamond shows after the pull, newest first.
		pullDown(a.findViewById(R.id.accountrefreshlayout));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("-1钻石", text(row(list, 0), R.id.accountmoney));
	}

	@Test
	public void buyAndWithdrawDialogsComeBackWithTheirValuesWhenTheScreenIsRecreated() throws Exception {
		login("1");
		ActivityController<CPJewelActivity> jewel = Robolectric.buildActivity(CPJewelActivity.class,
				new Intent().putExtra("jewelnum", "500")).setup();
		click(jewel.get().findViewById(R.id.iv_200));
		jewel.recreate(); // as on a rotation
		// The recreated screen restores the buy dialog with the 200 choice it held.
		settle();
		DialogFragment dialog = (DialogFragment) jewel.get().getFragmentManager().findFragmentByTag("dialog_buy_jewel");
		assertEquals("200钻石", text(dialog.getView(), R.id.zuanshimoney));
		// The restored dialog still works: the unpaid answer closes it.
		click(dialog.getView().findViewById(R.id.rl_jewel_zf));
		assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
		assertFalse(dialog.isAdded());

		serve("happuser/myEdit?USER_ID=1&ZFB=zhangsan@example.com");
		// The server's user map is turned into a CPPersonModel through a JSON round trip, as
		// withdrawal() does.
		CPPersonModel me = new Gson().fromJson(new Gson().toJson(LotteryServer.user("1")), CPPersonModel.class);
		ActivityController<CPWithdrawActivity> withdraw = Robolectric.buildActivity(CPWithdrawActivity.class,
				new Intent().putExtra("cppersonmodel", me)).setup();
		click(withdraw.get().findViewById(R.id.rl_wx_zf));
		withdraw.recreate();
		settle();
		dialog = (DialogFragment) withdraw.get().getFragmentManager().findFragmentByTag("dialog_withdraw");
		// After the recreate, the withdraw dialog still shows the balance and the bound account.
		assertEquals("500钻石", text(dialog.getView(), R.id.zuanshitixiannum));
		assertEquals("支付宝账号(zhangsan@example.com)", text(dialog.getView(), R.id.rewithdrawalipayaccount));
		click(dialog.getView().findViewById(R.id.rl_jewel_zf));
		assertEquals("支付宝账号(zhangsan@example.com)", text(withdraw.get(), R.id.withdrawaccounttext));
		assertFalse(dialog.isAdded());
	}

	private static Activity withdrawal() {
		// Gson writes the map as JSON and parses it back, so each key fills the CPPersonModel
		// field of that name.
		CPPersonModel me = new Gson().fromJson(new Gson().toJson(LotteryServer.user("1")), CPPersonModel.class);
		return Robolectric.buildActivity(CPWithdrawActivity.class, new Intent().putExtra("cppersonmodel", me)).setup().get();
	}

	private static android.view.View row(ListView list, int position) {
		// A fresh row view from the adapter, independent of what the list has laid out.
		return list.getAdapter().getView(position, null, list);
	}
}
