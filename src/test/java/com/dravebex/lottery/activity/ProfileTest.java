/*
 * Tests the profile screen and the older CPMyData screen against LotteryServer, with user 1 logged
 * in before every test. open() builds the profile and keeps its controller so that a test can
 * pause, resume or recreate the screen; after a recreate, profile must be read from the controller
 * again. Edits go through dialogs found by their tags, or through CPPersonAdviceActivity pages the
 * profile starts, and each result is checked both in the server's user row and on screen. upload()
 * and fetch() send the PNG bytes to the server and read them back for a byte-by-byte comparison.
 */
package com.dravebex.lottery.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Base64;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;

import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.http.HttpURL;
import com.dravebex.lottery.util.ToolUtils;

import lotteryserver.LotteryServer;

/** The profile and the screens and dialogs it opens. */
public class ProfileTest extends ScreenTest {

	/**
	 * Image bytes that are written out as the file picked from the gallery and then compared with
	 * the photo the server stores.
	 */
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACgAAAAoCAIAAAADnC86AAAAMElEQVR4nO3NQQkAAAgE"
			+ "sOufxm4G0BKCn8H+y3S9iFgsFovFYrFYLBaLxWKxWHxnAWiQdXGCQg0mAAAAAElFTkSuQmCC");

	/**
	 * Set by open(); tests that recreate the screen refresh profile from this controller.
	 */
	private ActivityController<UserProfileActivity> controller;
	private UserProfileActivity profile;

	@Before
	public void logIn() {
		login("1");
	}

	@Test
	public void profileShowsTheAccountFromTheServer() {
		open();
		assertEquals("张三", text(profile, R.id.nickname));
		assertEquals("男", text(profile, R.id.personsex));
		assertEquals("逢赛必看", text(profile, R.id.signgraph));
		assertEquals("13800000001", text(profile, R.id.phonenum));
		assertEquals("", text(profile, R.id.wechatnum));
		assertEquals("YQ0001", text(profile, R.id.invitationcode));
		assertEquals(View.GONE, profile.findViewById(R.id.passwordupdatelayout).getVisibility()); // no password login
	}

	@Test
	public void sexChosenInTheDialogIsKept() {
		open();
		click(profile.findViewById(R.id.rl3));
		Dialog choice = ShadowDialog.getLatestDialog();
		click(choice.findViewById(R.id.item_two)); // 女
		// The choice of 女 is stored on the server as SEX 2.
		assertEquals("2", LotteryServer.user("1").get("SEX"));
		assertEquals("女", text(profile, R.id.personsex));
		assertFalse(choice.isShowing());
	}

	@Test
	public void fieldsAreKeptAndTheFirstWeChatClaimsItsGold() {
		open();
		Activity namePage = edit(R.id.rl2, "王五");
		// The name page finishes itself once the value is committed.
		assertTrue(namePage.isFinishing());
		// Gold is read after the name edit, so the rise checked below comes from the wechat edit
		// alone.
		int gold = Integer.parseInt(LotteryServer.user("1").get("GOLD"));
		Activity wechatPage = edit(R.id.rl6, "zhangsan_wx");
		assertEquals("添加微信", text(wechatPage, R.id.title));
		assertEquals("王五", LotteryServer.user("1").get("USERNAME"));
		assertEquals("zhangsan_wx", LotteryServer.user("1").get("WX"));
		assertEquals(gold + 50, Integer.parseInt(LotteryServer.user("1").get("GOLD"))); // task 6
		assertEquals("恭喜获得50金币", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.goldtext));
		// The asserts that follow show the profile reads the changed name and wechat again when it
		// resumes.
		controller.pause().resume(); // back to the profile
		settle();
		assertEquals("王五", text(profile, R.id.nickname));
		assertEquals("zhangsan_wx", text(profile, R.id.wechatnum));
	}

	@Test
	public void pictureFromTheGalleryBecomesTheAvatar() throws Exception {
		open();
		upload(profile);
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		// The stored PHOTO is a URL; fetching it must give back exactly the uploaded bytes.
		assertArrayEquals(PNG, fetch(LotteryServer.user("1").get("PHOTO")));
	}

	@Test
	public void bankCardIsBoundOnlyWithANumberThatPassesTheCheck() {
		open();
		click(profile.findViewById(R.id.rl8));
		View dialog = profile.getFragmentManager().findFragmentByTag("dialog_bankcard").getView();
		fill(dialog, R.id.et_name, "张三");
		fill(dialog, R.id.et_bank_loc, "工商银行");
		// The two numbers differ only in the last digit. Under the Luhn check, …005 sums to 30, a
		// multiple of 10, while …001 sums to 26.
		fill(dialog, R.id.et_bank_cardnum, "6222020200000001");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("输入银行卡号错误", ShadowToast.getTextOfLatestToast());
		// After a refused card, BANKCARD is still the empty string.
		assertEquals("", LotteryServer.user("1").get("BANKCARD"));

		fill(dialog, R.id.et_bank_cardnum, "6222020200000005");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("6222020200000005", LotteryServer.user("1").get("BANKCARD"));
		assertEquals("张三", LotteryServer.user("1").get("BANKCARDNAME"));
		assertEquals("工商银行", LotteryServer.user("1").get("BANKCARDGROUP"));
		assertEquals("6222020200000005", text(profile, R.id.personbanknum));
	}

	@Test
	public void phoneChangesWithTheCodeTheServerSent() {
		open();
		click(profile.findViewById(R.id.rl5));
		// The phone dialog sits in the support fragment manager, while the card dialog sits in the
		// framework one.
		View dialog = profile.getSupportFragmentManager().findFragmentByTag("dialog_updatephone").getView();
		fill(dialog, R.id.et_updatephone, "13900000009");
		click(dialog.findViewById(R.id.btn_getcode));
		// lastCode returns the code the server sent to that number, so the test types the real
		// code.
		String code = LotteryServer.lastCode("13900000009");
		assertNotNull(code);
		fill(dialog, R.id.et_updatasource, code);
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("13900000009", LotteryServer.user("1").get("PHONE"));
		assertEquals("13900000009", text(profile, R.id.phonenum));
		for (String uri : LotteryServer.uris()) { // the SMS code goes in the form body
			assertFalse(uri, uri.contains("SOURS"));
		}
	}

	@Test
	public void passwordChangeAfterAPasswordLoginRefusesAWrongOldOneAndDifferingNewOnes() {
		// Recording a phone login makes the password row visible, which is otherwise hidden.
		ToolUtils.SaveXmlData(context(), "phonelogin", "13800000001");
		open();
		click(profile.findViewById(R.id.passwordupdatelayout));
		View dialog = profile.getFragmentManager().findFragmentByTag("dialog_pass").getView();
		// The password dialog reuses the card dialog's ids: et_name holds the old password,
		// et_bank_loc the new one, and et_bank_cardnum the repeat.
		fill(dialog, R.id.et_name, "000000");
		fill(dialog, R.id.et_bank_loc, "654321");
		fill(dialog, R.id.et_bank_cardnum, "654321");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
		fill(dialog, R.id.et_name, "123456");
		fill(dialog, R.id.et_bank_cardnum, "654322");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		// Neither refused attempt changed the stored password.
		assertEquals("123456", LotteryServer.user("1").get("PASSWORD"));

		fill(dialog, R.id.et_bank_cardnum, "654321");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("654321", LotteryServer.user("1").get("PASSWORD"));
		assertTrue(profile.getFragmentManager().findFragmentByTag("dialog_pass") == null);
	}

	@Test
	public void feedbackIsStored() {
		// With the title 意见反馈 and empty content, the page shows the customer service section.
		Intent advice = new Intent(context(), CPPersonAdviceActivity.class).putExtra("title", "意见反馈").putExtra("content", "");
		Activity page = Robolectric.buildActivity(CPPersonAdviceActivity.class, advice).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.customerservicelayout).getVisibility());
		fill(page.getWindow().getDecorView(), R.id.adviceeditetext, "希望多些比赛");
		click(page.findViewById(R.id.tv_commit));
		assertEquals("希望多些比赛", LotteryServer.table("feedback").get(0).get("CONTENT"));
		assertTrue(page.isFinishing());
	}

	@Test
	public void invitePageShowsTheUsersCodeAndShares() throws Exception {
		open();
		click(profile.findViewById(R.id.invitationcodelayout));
		Activity invite = Robolectric.buildActivity(CPInviteCodeDetialActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		String inviteUrl = shadowOf((WebView) invite.findViewById(R.id.invitewebview)).getLastLoadedUrl();
		// The invite URL carries the user's code as a parameter, and the page served at that URL
		// contains the code.
		assertEquals(HttpURL.MYINVATIONURL + "?MYINVITECDOE=YQ0001", inviteUrl);
		assertTrue(new String(fetch(inviteUrl), "UTF-8").contains("YQ0001"));

		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		// Installing a package under that name lets the share code find the client.
		shadowOf(context().getPackageManager()).installPackage(wechat);
		share(invite, 0); // 微信好友: the stand-in answers that the client can't share, and the sheet closes
		assertTrue(invite.getFragmentManager().findFragmentByTag("dialog_recom") == null);
		share(invite, 2); // 复制链接
		ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied link is the invite URL with &outer=1 appended.
		assertEquals(inviteUrl + "&outer=1", clipboard.getText().toString());
	}

	@Test
	public void olderProfileScreenShowsAndEditsTheSameProfile() throws Exception {
		// Threads that exist before the screen opens are noted, so that only threads started
		// afterwards are checked once it is destroyed.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<CPMyData> screen = Robolectric.buildActivity(CPMyData.class).setup();
		Activity data = screen.get();
		settle();
		assertEquals("张三", text(data, R.id.nickname));
		click(data.findViewById(R.id.rl3));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.item_two));
		assertEquals("2", LotteryServer.user("1").get("SEX"));
		assertEquals("女", text(data, R.id.personsex));
		click(data.findViewById(R.id.rl8));
		View dialog = data.getFragmentManager().findFragmentByTag("dialog_bankcard").getView();
		fill(dialog, R.id.et_name, "张三");
		fill(dialog, R.id.et_bank_loc, "工商银行");
		fill(dialog, R.id.et_bank_cardnum, "6222020200000005");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("6222020200000005", LotteryServer.user("1").get("BANKCARD"));
		assertEquals("张三", LotteryServer.user("1").get("BANKCARDNAME"));

		upload(data);
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		screen.pause().stop().destroy();
		for (Thread t : Thread.getAllStackTraces().keySet()) { // the upload thread and the gold dialog's timers end
			// Only new threads with default names such as Timer-3 or Thread-7 are checked, and
			// each gets 2 seconds to end.
			if (!before.contains(t) && t.getName().matches("(Timer|Thread)-\\d+")) {
				t.join(2000);
				assertFalse(t.getName() + " still runs", t.isAlive());
			}
		}
	}

	/** Picks PNG from the gallery as the avatar on a profile screen and waits for the upload's toast. */
	private static void upload(Activity screen) throws Exception {
		click(screen.findViewById(R.id.rl1));
		click(ShadowDialog.getLatestDialog().findViewById(R.id.item_two)); // 图库
		// Choosing the gallery starts an ACTION_PICK for a result, which the test answers with a
		// file it writes itself.
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File file = new File(context().getCacheDir(), "me.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(PNG);
		}
		// Clearing the toasts makes the loop below wait for the upload's own toast rather than an
		// older one.
		ShadowToast.reset();
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		// Settles up to 100 times, stopping as soon as any toast appears.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			settle(); // the upload starts from a thread of its own
		}
	}

	@Test
	public void cardAndPhoneDialogsComeBackWithTheirValuesWhenTheProfileIsRecreated() throws Exception {
		login("2"); // invited by YQ0001: the phone dialog asks no invite code
		// The card is set on the server first so that the dialog opens filled with it.
		PlansTest.serve("happuser/myEdit?USER_ID=2&BANKCARD=6222020200000005");
		open();
		click(profile.findViewById(R.id.rl8));
		controller.recreate(); // as on a rotation
		settle();
		// After recreate, controller.get() returns the new activity, so the old reference must not
		// be used.
		profile = controller.get();
		View dialog = profile.getFragmentManager().findFragmentByTag("dialog_bankcard").getView();
		// The restored dialog still shows the saved card number.
		assertEquals("6222020200000005", text(dialog, R.id.et_bank_cardnum));
		fill(dialog, R.id.et_name, "李四");
		fill(dialog, R.id.et_bank_loc, "招商银行");
		// Another number that passes the card check, so the save goes through and the dialog
		// closes.
		fill(dialog, R.id.et_bank_cardnum, "6225880137654324");
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("6225880137654324", LotteryServer.user("2").get("BANKCARD"));
		assertTrue(profile.getFragmentManager().findFragmentByTag("dialog_bankcard") == null);

		click(profile.findViewById(R.id.rl5));
		controller.recreate();
		settle();
		profile = controller.get();
		dialog = profile.getSupportFragmentManager().findFragmentByTag("dialog_updatephone").getView();
		// User 2 has an inviter, so the invite code field stays hidden.
		assertEquals(View.GONE, dialog.findViewById(R.id.et_updatephoneinvitlayout).getVisibility());
		fill(dialog, R.id.et_updatephone, "13900000009");
		click(dialog.findViewById(R.id.btn_getcode));
		fill(dialog, R.id.et_updatasource, LotteryServer.lastCode("13900000009"));
		click(dialog.findViewById(R.id.tv_send));
		assertEquals("13900000009", LotteryServer.user("2").get("PHONE"));
		assertTrue(profile.getSupportFragmentManager().findFragmentByTag("dialog_updatephone") == null);
	}

	private void open() {
		controller = Robolectric.buildActivity(UserProfileActivity.class).setup();
		profile = controller.get();
		settle();
	}

	/** Taps a profile row, types the value on the page it opens and submits it. */
	private Activity edit(int row, String value) {
		click(profile.findViewById(row));
		// The page is built from the intent the profile started, so it gets the extras for that
		// row.
		Activity page = Robolectric.buildActivity(CPPersonAdviceActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		fill(page.getWindow().getDecorView(), R.id.adviceeditetext, value);
		click(page.findViewById(R.id.tv_commit));
		return page;
	}

	/** Opens the share sheet and taps its item at this position. */
	private static void share(Activity page, int position) {
		click(page.findViewById(R.id.img_share));
		AdapterView<?> grid = (AdapterView<?>) page.getFragmentManager().findFragmentByTag("dialog_recom").getView().findViewById(R.id.gview);
		// A null view is passed and the position doubles as the item id; the click handler gets
		// only the position to work with.
		grid.performItemClick(null, position, position);
		settle();
	}

	private static byte[] fetch(String url) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			byte[] buf = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		}
		return out.toByteArray();
	}
}
