package com.dravebex.lottery;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dravebex.lottery.activity.CPHomeActivity;
import com.dravebex.lottery.activity.R;
import com.dravebex.lottery.activity.SplashActivity;
import com.dravebex.lottery.sticky.StickyListHeadersListView;

/**
 * The app's start: runs SplashActivity under Robolectric against the server replacement on 127.0.0.1, lets the
 * splash open the home screen, opens each of the four tabs, prints what each shows and saves a screenshot of each
 * under target/ (start-*.png). Run: mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends ScreenTest {

	@Test
	public void start() throws IOException {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		show("splash", splash);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
		Intent next = shadowOf(splash).getNextStartedActivity();
		System.out.println("splash -> " + next.getComponent().getShortClassName());
		Activity home = Robolectric.buildActivity(CPHomeActivity.class, next).setup().get();
		settle();
		int[] tabs = {R.id.rb_home, R.id.rb_bao_ying, R.id.rb_you_jiang, R.id.rb_personal};
		String[] names = {"home", "baoying", "youjiang", "mine"};
		for (int i = 0; i < tabs.length; i++) {
			click(home.findViewById(tabs[i]));
			show(names[i], home);
			if (tabs[i] == R.id.rb_bao_ying) {
				click(home.findViewById(R.id.btn_beforebuy));
				show("baoying-list", home);
			}
		}
	}

	/** Prints the visible texts of the screen and saves it as target/start-NAME.png. */
	private static void show(String name, Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder out = new StringBuilder("==== " + name + " ====\n");
		texts(root, out);
		System.out.println(out);
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/start-" + name + ".png");
		try (FileOutputStream png = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("screenshot: " + file);
	}

	/** Walks the shown views: texts, each list row on a line of its own, a WebView's page; of a pager only the page shown. */
	private static void texts(View view, StringBuilder out) {
		if (!view.isShown() || view.getParent() instanceof ViewPager && view.getLeft() != ((View) view.getParent()).getScrollX()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append(" | ");
		}
		if (view instanceof WebView) {
			ShadowWebView web = shadowOf((WebView) view);
			out.append("[web page: ").append(web.getLastLoadedUrl() != null ? web.getLastLoadedUrl()
					: web.getLastLoadDataWithBaseURL() != null ? web.getLastLoadDataWithBaseURL().data : "").append("] | ");
		}
		// a sticky list's header, drawn over the list, comes first
		int n = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() : 0;
		for (int i = 0; i < n; i++) {
			texts(((ViewGroup) view).getChildAt(view instanceof StickyListHeadersListView ? n - 1 - i : i), out);
		}
		if ((view.getParent() instanceof AbsListView || view.getParent() instanceof StickyListHeadersListView) && out.charAt(out.length() - 1) != '\n') {
			out.append('\n');
		}
	}
}
