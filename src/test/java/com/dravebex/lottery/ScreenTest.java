package com.dravebex.lottery;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dravebex.lottery.activity.http.HttpClient;
import com.dravebex.lottery.util.ToolUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import lotteryserver.LotteryServer;
import okhttp3.OkHttpClient;

/**
 * Base of the screen tests: the app talks to the server replacement (stubs/server) on 127.0.0.1,
 * which starts once and is reset to its data file before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {

	private static final int PORT = LotteryServer.start(0);

	static {
		System.setProperty("lottery.baseurl", "http://127.0.0.1:" + PORT);
	}

	@Before
	public void resetServer() {
		LotteryServer.reset();
	}

	/** Stops the server until the test ends, so that every request fails as without a network. */
	protected static void offline() {
		LotteryServer.stop();
	}

	@After
	public void online() {
		LotteryServer.start(PORT);
		System.clearProperty("lottery.server.data");
	}

	/** Serves stubs/server/data.json as edit changes it, until the test ends. */
	protected static void serveData(Consumer<JsonObject> edit) throws IOException {
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
				StandardCharsets.UTF_8)).getAsJsonObject();
		edit.accept(data);
		File file = new File("target/test-data.json");
		Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
		System.setProperty("lottery.server.data", file.getPath());
		LotteryServer.reset();
	}

	protected static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Stores the user as logged in, as CPLoginActivity does. */
	protected static void login(String userId) {
		ToolUtils.SaveXmlData(context(), "userid", userId);
	}

	/** Runs the main looper until no request is in flight and nothing is left to run (10 s at most). */
	protected static void settle() {
		OkHttpClient client = okhttp();
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean idle = client.dispatcher().runningCallsCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return;
			}
		}
	}

	/** Clicks a view and lets the requests it starts come back. */
	protected static void click(View view) {
		view.performClick();
		settle();
	}

	/** The text of a TextView on a screen. */
	protected static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	/** The text of a TextView in a view, such as a dialog's. */
	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Types into a field, as a user would. */
	protected static void fill(Activity screen, int id, String value) {
		fill(screen.getWindow().getDecorView(), id, value);
	}

	protected static void fill(View root, int id, String value) {
		((TextView) root.findViewById(id)).setText(value);
	}

	/** Today plus offset days, as yyyy-MM-dd. */
	protected static String day(int offset) {
		return LocalDate.now().plusDays(offset).toString();
	}

	private static OkHttpClient okhttp() {
		try {
			Field field = HttpClient.class.getDeclaredField("client");
			field.setAccessible(true);
			return (OkHttpClient) field.get(null);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
