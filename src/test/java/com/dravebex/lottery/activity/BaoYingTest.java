package com.dravebex.lottery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PaidSwitch;
import com.dravebex.lottery.ScreenTest;
import com.dravebex.lottery.activity.http.HttpURL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lotteryserver.LotteryServer;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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

	private static int shownImage(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void planDetailCollectsAndItsLinksOpenTipPurchasesAndBet() throws IOException {
		login("1");
		CPGuessWinDetialActivity activity = Robolectric.buildActivity(CPGuessWinDetialActivity.class,
				new Intent().putExtra("mcode", "1004")).setup().get();
		settle();
		ImageView collect = (ImageView) activity.findViewById(R.id.img_collect);
		assertEquals(R.mipmap.collect2, shownImage(collect)); // 1004 is collected (901)

		click(collect);
		assertEquals(R.mipmap.collect, shownImage(collect));
		assertEquals(0, LotteryServer.table("collections").size());
		click(collect);
		assertEquals(R.mipmap.collect2, shownImage(collect));
		assertEquals("1004", LotteryServer.table("collections").get(0).get("MCODE"));

		// the page's own links: buy (purchased plans), tip plan 504, bet on the match
		WebView web = (WebView) activity.findViewById(R.id.guesswinwebview);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals(HttpURL.GUESSDETIALWEBURL + "?MCODE=1004&USER_ID=1", url);
		String page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().string();
		Matcher links = Pattern.compile("href=\"([^\"]+)\"").matcher(page);
		WebViewClient client = shadowOf(web).getWebViewClient();
		List<String> opened = new ArrayList<>();
		while (links.find()) {
			client.shouldOverrideUrlLoading(web, links.group(1));
			Intent next = shadowOf(activity).getNextStartedActivity();
			opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("plansinglid") + " " + next.getStringExtra("mcode"));
		}
		assertEquals("[.CPMinePurchaseActivity null null, .CPDaShangActivity 504 1004, .CPYoujiangDetail null 1004]", opened.toString());

		// share sheet: WeChat's client is installed but the share SDK stand-in can't reach it; copying the link works
		PackageInfo wechat = new PackageInfo();
		wechat.packageName = "com.tencent.mm";
		shadowOf(activity.getPackageManager()).installPackage(wechat);
		click(activity.findViewById(R.id.img_share));
		GridView grid = (GridView) dialogView(activity, "dialog_recom", R.id.gview);
		grid.performItemClick(null, 0, 0);
		assertEquals("WEIXIN 分享失败啦", toast());
		grid.performItemClick(null, 2, 2);
		settle();
		assertEquals("链接复制成功", ShadowToast.getTextOfLatestToast());
		String link = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
		assertEquals(HttpURL.BASEURL + "/changcai/interface/match/matchDetailShareDown?MCODE=1004", link);
	}
}
