/*
 * Starts a local HttpServer whose /echo context answers with the request method, raw query and
 * body, then drives HttpClient's get, postParams and postuploadpic against it. Every callback and
 * Handler appends what it receives to the shared results list. The HttpResponseHandler callbacks
 * also assert that they run on the main looper. await pumps the Robolectric main looper until the
 * expected number of results has arrived, so each test must know how many answers it starts.
 */
package com.dravebex.lottery.activity.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import okhttp3.Request;

/** 本地 HTTP 服务把收到的方法、参数和内容原样返回 */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

	private HttpServer server;
	private String base;
	/**
	 * Holds mixed types: body Strings from onSuccess, Request objects from onFailure and Message
	 * copies from the Handler; message() and the failure test pick them out by type.
	 */
	private final List<Object> results = new ArrayList<>();

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system choose a free port, so the real port is read back into base only
		// after start.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/echo", exchange -> {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = exchange.getRequestBody();
			// Reads the body one byte at a time until -1, so the echo holds exactly what the
			// client sent, with multipart boundaries included.
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
			// Answer is "METHOD query body"; a request without a query string gives the text
			// "null", and an empty body leaves a trailing space, as in "GET TYPE=9 ".
			byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
					+ body.toString("UTF-8")).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, answer.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(answer);
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void getPutsParamsIntoTheQueryAndAnswersOnTheMainLooper() throws Exception {
		// The value is UTF-8 percent-encoded with '+' for the space: "张 三" arrives as
		// NAME=%E5%BC%A0+%E4%B8%89.
		HttpClient.get(base + "/echo", Collections.singletonMap("NAME", "张 三"), handler(), 0);
		// Params are appended after a query already in the URL with '&', giving TYPE=14&MNUM=7.
		HttpClient.get(base + "/echo?TYPE=14", Collections.singletonMap("MNUM", "7"), handler(), 0);
		// With null params the URL is sent unchanged.
		HttpClient.get(base + "/echo?TYPE=9", null, handler(), 0);
		await(3);
		assertTrue(results.contains("GET NAME=%E5%BC%A0+%E4%B8%89 "));
		assertTrue(results.contains("GET TYPE=14&MNUM=7 "));
		assertTrue(results.contains("GET TYPE=9 "));
	}

	@Test
	public void postsHandTheBodyToTheHandler() throws Exception {
		Map<String, String> params = new HashMap<>();
		params.put("USER_ID", "u1");
		params.put("SEX", "男");
		HttpClient.postParams(base + "/echo", params, messages(), 2);
		File photo = File.createTempFile("head", ".jpg");
		Files.write(photo.toPath(), "JPEGDATA".getBytes("UTF-8"));
		HttpClient.postuploadpic(base + "/echo", "u1", photo.getPath(), messages(), 1);
		await(2);

		Message form = message(2);
		// The params come from a HashMap, whose order is not fixed, so either order is accepted;
		// the query part is "null" because the form travels in the body.
		assertTrue(((String) form.obj).matches("POST null (USER_ID=u1&SEX=%E7%94%B7|SEX=%E7%94%B7&USER_ID=u1)"));
		String upload = (String) message(1).obj;
		// In the multipart body the USER_ID value follows the part's blank header line; (?s) lets
		// .* cross the CRLFs.
		assertTrue(upload.matches("(?s).*name=\"USER_ID\".*?\r\n\r\nu1\r\n.*"));
		assertTrue(upload.contains("name=\"file\"; filename=\"" + photo.getName() + "\""));
		assertTrue(upload.contains("JPEGDATA"));
	}

	@Test
	public void failuresReachTheHandlers() throws Exception {
		// No context serves /missing, so the server answers 404, and the test expects that answer
		// to reach onFailure together with its Request.
		HttpClient.get(base + "/missing", null, handler(), 0);
		await(1);
		// With the server stopped, the POST cannot connect, and the Handler must still receive a
		// message with what 2 and a null obj.
		server.stop(0);
		HttpClient.postParams(base + "/echo", null, messages(), 2);
		await(2);

		Request request = (Request) results.stream().filter(r -> r instanceof Request).findFirst().get();
		assertEquals(base + "/missing", request.url().toString());
		assertNull(message(2).obj);
	}

	private HttpResponseHandler handler() {
		return new HttpResponseHandler() {
			@Override
			public void onSuccess(String body) {
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				results.add(body);
			}

			@Override
			public void onFailure(Request request, IOException e) {
				assertEquals(Looper.getMainLooper(), Looper.myLooper());
				assertNotNull(e);
				results.add(request);
			}
		};
	}

	private Handler messages() {
		return new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// A copy is kept because the Looper recycles the original Message once
				// handleMessage returns.
				results.add(Message.obtain(msg));
			}
		};
	}

	private Message message(int what) {
		return (Message) results.stream().filter(r -> r instanceof Message && ((Message) r).what == what)
				.findFirst().get();
	}

	/** 最多等 10 秒，直到主线程收到 n 个结果 */
	private void await(int n) throws InterruptedException {
		// Each round sleeps 20 ms so the client threads can finish, then idles the main looper to
		// run the callbacks they posted; it gives up after 10 seconds.
		long end = System.currentTimeMillis() + 10000;
		while (results.size() < n && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Asserts the exact count, so an extra or missing callback fails the test.
		assertEquals(n, results.size());
	}
}
