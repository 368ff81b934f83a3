/*
 * Tests the prize-guess screens against LotteryServer: a match's detail page with its odds cells,
 * the bet dialog those cells open, and a user's list of bets with its tabs and date filter.
 * Expected teams and odds come from the server's matches table through match(), so the asserts
 * follow the server's data. tap() opens the dialog, which is found by the tag dialog_xiazhu.
 * type() and slide() fill in the dialog and confirm it, and the outcome is read from toasts and
 * the bets table. pick() drives the date pickers of the bets list.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.common.AppContext;
import com.dravebex.lottery.activity.myview.SlideView;
import com.dravebex.lottery.fragment.YouJiangFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import lotteryserver.LotteryServer;

/** 有奖竞猜: a match's odds sheet, betting gold on a cell, the list of my bets and its date filter. */
public class PrizeGuessTest extends ScreenTest {

	@Test
	public void matchFromTheTabShowsTeamsTimeAndOddsFromTheServerAndMorePlaysOpens() {
		// No login is needed to browse the tab or open a match.
		CPHomeActivity home = Robolectric.buildActivity(CPHomeActivity.class).setup().get();
		settle();
		click(home.findViewById(R.id.rb_you_jiang));
		// The tab's fragment is found among the home screen's fragments, and the first item of its
		// list is clicked.
		for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
			if (tab instanceof YouJiangFragment) {
				// The sticky list is a container whose first child is the ListView that holds the
				// matches.
				ListView list = (ListView) ((ViewGroup) tab.getView().findViewById(R.id.sticky_listview)).getChildAt(0);
				list.performItemClick(list.getChildAt(0), 0, 0);
			}
		}
		// The detail page is started from the application context, so the intent is taken from
		// that context's shadow and then built as its own activity.
		Intent detail = shadowOf(AppContext.getInstance()).getNextStartedActivity();
		CPYoujiangDetail page = Robolectric.buildActivity(CPYoujiangDetail.class, detail).setup().get();
		settle();
		Map<String, String> m = match("1004");
		assertEquals("国际米兰", text(page, R.id.guessdetialmainname));
		assertEquals("AC米兰", text(page, R.id.guestname));
		assertEquals("意甲", text(page, R.id.guessdetailgamename));
		// The date shows the first ten characters of MDATE, then a line break, then the kick-off
		// time.
		assertEquals(m.get("MDATE").substring(0, 10) + "\n19:30", text(page, R.id.guessdetialtime));
		assertEquals("2.05", text(page, R.id.guessdetialtwonamevalue));
		assertEquals(m.get("HH"), text(page, R.id.guessdetialrangqiuwin));
		View more = page.findViewById(R.id.guessdetialgamelayout);
		// The extra plays stay hidden until the method button is tapped, and a second tap hides
		// them again.
		assertEquals(View.GONE, more.getVisibility());
		click(page.findViewById(R.id.guessdetailgamemethod));
		assertEquals(View.VISIBLE, more.getVisibility());
		assertEquals(m.get("S0201"), text(page, R.id.tworateone));
		assertEquals(m.get("AA"), text(page, R.id.loseandlose));
		click(page.findViewById(R.id.guessdetailgamemethod));
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void slidingTheBetDialogTakesTheGoldAndRecordsTheBet() {
		login("1");
		CPYoujiangDetail page = open("1004");
		DialogFragment dialog = tap(page, R.id.guessdetialflatlayout);
		// The draw cell opens the dialog with 平 and odds of 3.20, so a stake of 100 gold is
		// expected to return 100 × 3.20 = 320.
		assertEquals("平", text(dialog, R.id.tv_choose_type));
		assertEquals("3.20", text(dialog, R.id.tv_odds));
		type(dialog, "100");
		assertEquals("预计返回320金币", text(dialog, R.id.tv_jinbi));
		slide(dialog);
		assertEquals("投注成功", ShadowToast.getTextOfLatestToast());
		// The 100 gold staked comes off user 1's balance.
		assertEquals("5085", LotteryServer.user("1").get("GOLD"));
		List<Map<String, String>> bets = LotteryServer.table("bets");
		Map<String, String> bet = bets.get(bets.size() - 1);
		// The recorded bet joins the match code, play type, result, odds and stake into a single
		// string.
		assertEquals("1004 1 1 3.20 100", bet.get("MCODE") + " " + bet.get("TYPE") + " " + bet.get("RESULT") + " "
				+ bet.get("RATE") + " " + bet.get("MONEY"));
		assertNull(page.getFragmentManager().findFragmentByTag("dialog_xiazhu"));
	}

	@Test
	public void betsWithoutLoginAmountOrEnoughGoldAreRefused() {
		CPYoujiangDetail page = open("1005");
		// Without a login, tapping a cell sends the user to the login page instead of opening the
		// dialog.
		page.findViewById(R.id.guessdetialtwonamelayout).performClick();
		assertEquals(CPLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertNull(page.getFragmentManager().findFragmentByTag("dialog_xiazhu"));

		login("2");
		click(page.findViewById(R.id.guessdetailgamemethod));
		// The zero-goal cell is among the extra plays, so the method toggle is tapped first to
		// show it.
		DialogFragment dialog = tap(page, R.id.zerogoallayout);
		// The checks run in this order: a missing amount, an amount of 0, the agreement, then the
		// gold balance. Each refusal leaves the dialog open.
		slide(dialog);
		assertEquals("请输入投注的金币数量", ShadowToast.getTextOfLatestToast());
		type(dialog, "0");
		slide(dialog);
		assertEquals("输入投注的金币数量不能小于0", ShadowToast.getTextOfLatestToast());
		type(dialog, "10");
		// The first tap unticks the agreement box and the second ticks it again.
		click(dialog.getView().findViewById(R.id.agreeprotocol));
		slide(dialog);
		assertEquals("请同意示例彩票有奖竞猜协议", ShadowToast.getTextOfLatestToast());
		click(dialog.getView().findViewById(R.id.agreeprotocol));
		slide(dialog);
		assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
		// All four refusals leave the bets table at 3 rows and keep the same dialog under its tag.
		assertEquals(3, LotteryServer.table("bets").size());
		assertEquals(dialog, page.getFragmentManager().findFragmentByTag("dialog_xiazhu"));
	}

	@Test
	public void oddsCellsOpenNoBetWhileTheMatchIsNotLoaded() {
		login("1");
		// With the server offline, the match never loads, so tapping a cell opens no dialog.
		offline();
		CPYoujiangDetail page = open("1004");
		click(page.findViewById(R.id.guessdetialflatlayout));
		assertNull(page.getFragmentManager().findFragmentByTag("dialog_xiazhu"));
	}

	@Test
	public void myBetsShowSettledAndOpenTabsAndFilterByDates() {
		login("1");
		CPMineSportColorActivity page = Robolectric.buildActivity(CPMineSportColorActivity.class).setup().get();
		settle();
		ListView list = page.findViewById(R.id.sportcolorrefresh_view);
		// Each row reads as pick@odds, the play, the return, and the stamp's resource id, which is
		// empty while the bet is open.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("平@3.20|胜平负|0|", row(list, 0));
		// The 2:1 score pick takes its odds from the match's S0201 column and, once lost, shows
		// 返还0 and the lose stamp.
		assertEquals("2:1@" + match("1002").get("S0201") + "|比分|返还0|" + R.mipmap.lose, row(list, 1));
		assertEquals("胜@1.85|胜平负|返还185|" + R.mipmap.win, row(list, 2));
		// scrolling reuses the won bet's row for the open one: no stamp left on it
		View reused = list.getAdapter().getView(0, list.getAdapter().getView(2, null, list), list);
		assertNull(((ImageView) reused.findViewById(R.id.homevspassengerresult)).getDrawable());
		click(page.findViewById(R.id.btn_select)); // no date picked: the shown dates, today to today
		// Filtering on the default dates raises no error toast.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom).getVisibility());
		// The 未结 tab keeps only the one open bet.
		click(page.findViewById(R.id.tv_weijie));
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("国际米兰VSAC米兰", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.homevspassenger)).getText().toString());

		click(page.findViewById(R.id.tv_history_note));
		// A range of today to today is accepted.
		pick(page, R.id.starttimelayout, 0);
		pick(page, R.id.endtimelayout, 0);
		click(page.findViewById(R.id.btn_select));
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_bottom).getVisibility());
		// A range of two days ago to two days ago keeps only the won bet.
		pick(page, R.id.starttimelayout, -2);
		pick(page, R.id.endtimelayout, -2);
		assertEquals(day(-2), text(page, R.id.tv_time1));
		click(page.findViewById(R.id.btn_select));
		assertEquals(View.VISIBLE, page.findViewById(R.id.sportcolorrefreshlayout).getVisibility());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("胜@1.85|胜平负|返还185|" + R.mipmap.win, row(list, 0));

		// With the start one day ago and the end two days ago, the start comes after the end.
		// Moving the end to tomorrow then passes that check but fails the one against today.
		pick(page, R.id.starttimelayout, -1);
		click(page.findViewById(R.id.btn_select));
		assertEquals("选择起始日期不能超过终止日期", ShadowToast.getTextOfLatestToast());
		pick(page, R.id.endtimelayout, 1);
		click(page.findViewById(R.id.btn_select));
		assertEquals("选择终止日期不能超过今日", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void betDialogComesBackWithItsOddsWhenThePageIsRecreated() {
		login("1");
		Intent intent = new Intent(context(), CPYoujiangDetail.class).putExtra("mcode", "1004");
		ActivityController<CPYoujiangDetail> controller = Robolectric.buildActivity(CPYoujiangDetail.class, intent).setup();
		settle();
		tap(controller.get(), R.id.guessdetialflatlayout);
		controller.recreate(); // as on a rotation
		settle();
		CPYoujiangDetail page = controller.get();
		// After recreation the dialog is found again by its tag and still carries its pick and
		// odds; a slide still places the bet.
		DialogFragment dialog = (DialogFragment) page.getFragmentManager().findFragmentByTag("dialog_xiazhu");
		assertEquals("平", text(dialog, R.id.tv_choose_type));
		assertEquals("3.20", text(dialog, R.id.tv_odds));
		type(dialog, "100");
		assertEquals("预计返回320金币", text(dialog, R.id.tv_jinbi));
		slide(dialog);
		assertEquals("投注成功", ShadowToast.getTextOfLatestToast());
		List<Map<String, String>> bets = LotteryServer.table("bets");
		Map<String, String> bet = bets.get(bets.size() - 1);
		assertEquals("1004 1 1 3.20 100", bet.get("MCODE") + " " + bet.get("TYPE") + " " + bet.get("RESULT") + " "
				+ bet.get("RATE") + " " + bet.get("MONEY"));
		assertNull(page.getFragmentManager().findFragmentByTag("dialog_xiazhu"));
	}

	private static CPYoujiangDetail open(String mcode) {
		Intent intent = new Intent(context(), CPYoujiangDetail.class).putExtra("mcode", mcode);
		CPYoujiangDetail page = Robolectric.buildActivity(CPYoujiangDetail.class, intent).setup().get();
		settle();
		return page;
	}

	private static Map<String, String> match(String mcode) {
		for (Map<String, String> m : LotteryServer.table("matches")) {
			if (m.get("MCODE").equals(mcode)) {
				return m;
			}
		}
		// Fails the test with the missing match code as the message.
		throw new AssertionError(mcode);
	}

	private static String text(DialogFragment dialog, int id) {
		return ((TextView) dialog.getView().findViewById(id)).getText().toString();
	}

	/** Taps an odds cell; the bet dialog opens for it. */
	private static DialogFragment tap(CPYoujiangDetail page, int cell) {
		click(page.findViewById(cell));
		return (DialogFragment) page.getFragmentManager().findFragmentByTag("dialog_xiazhu");
	}

	private static void type(DialogFragment dialog, String gold) {
		((TextView) dialog.getView().findViewById(R.id.et_num)).setText(gold);
	}

	/** Drags the slider's thumb all the way to the right and lets go. */
	private static void slide(DialogFragment dialog) {
		SlideView slider = dialog.getView().findViewById(R.id.slider);
		// The drag runs along the vertical middle of the slider, from x 1 to its full width.
		float y = slider.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, y, 0));
		// The move and the release are stamped 500 ms and 1000 ms after the touch went down.
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, slider.getWidth(), y, 0));
		slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, slider.getWidth(), y, 0));
		settle();
	}

	/** A bet row: the pick, the play, the return and the result stamp's image (empty when open). */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		ImageView stamp = row.findViewById(R.id.homevspassengerresult);
		return ((TextView) row.findViewById(R.id.homecount)).getText() + "|" + ((TextView) row.findViewById(R.id.homecountresult)).getText()
				+ "|" + ((TextView) row.findViewById(R.id.sportguressbettingback)).getText() + "|"
				+ (stamp.getDrawable() == null ? "" : shadowOf(stamp.getDrawable()).getCreatedFromResId());
	}

	/** Opens a date field's picker, picks the day `offset` days from today and confirms. */
	private static void pick(CPMineSportColorActivity page, int field, int offset) {
		click(page.findViewById(field));
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// Adding the offset may roll over the month or year. Calendar's months count from 0, which
		// is the form updateDate takes.
		c.add(Calendar.DAY_OF_MONTH, offset);
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		// The positive button confirms the picked date into the field.
		click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
	}
}
