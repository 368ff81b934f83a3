// Stands in for the app's server, which can't be had here: a small HTTP server on 127.0.0.1
// (JDK com.sun.net.httpserver) that answers /changcai/interface/<controller>/<action> from an
// in-memory state started from stubs/server/data.json, and /changcai/static/... with images.
package lotteryserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** The stand-in server: {@link #start(int)} runs it in this JVM, {@link #main(String[])} on its own. */
public final class LotteryServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** A 32 x 32 light blue PNG, the answer to every image the server does not hold. */
	private static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAACAAAAAgCAIAAAD8GO2jAAAAK0lEQVR4nGOYd/QFTRHDqAWj"
			+ "FoxaMGrBqAWjFoxaMGrBqAWjFoxaMFQsAADmRCyIDx9g9wAAAABJRU5ErkJggg==");
	private static HttpServer server;
	/** The address and query of each request since the last reset, in order. */
	private static final List<String> URIS = new ArrayList<>();

	private LotteryServer() {
	}

	/** Serves on 127.0.0.1 at the port given as the argument (default 8090) until killed. */
	public static void main(String[] args) {
		int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("[lotteryserver] serving on http://127.0.0.1:" + port + "/changcai/interface/");
	}

	/** Starts the server on 127.0.0.1 (port 0: a free one) and returns its port; a second call returns the running port. */
	public static synchronized int start(int port) {
		if (server != null) {
			return server.getAddress().getPort();
		}
		synchronized (Store.class) {
			if (!Store.loaded) {
				Store.reset();
			}
		}
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		server.createContext("/", LotteryServer::handle);
		server.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "lotteryserver");
			t.setDaemon(true);
			return t;
		}));
		server.start();
		return server.getAddress().getPort();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/** The running port, or -1. */
	public static synchronized int port() {
		return server == null ? -1 : server.getAddress().getPort();
	}

	/** Puts the state back to the data file's. */
	public static void reset() {
		synchronized (Store.class) {
			Store.reset();
			URIS.clear();
		}
	}

	/** The path and query string of each request since the last reset (form bodies not included). */
	public static List<String> uris() {
		synchronized (Store.class) {
			return new ArrayList<>(URIS);
		}
	}

	/** The last SMS code issued for the phone (registration, phone change or password reset), or null. */
	public static String lastCode(String phone) {
		synchronized (Store.class) {
			return Store.LAST_CODES.get(phone);
		}
	}

	/** A copy of the account with this phone or USER_ID (GOLD, DIAMOND, PHOTO...), or null. */
	public static Map<String, String> user(String phoneOrId) {
		synchronized (Store.class) {
			Store.Row u = Store.find("users", "PHONE", phoneOrId);
			u = u != null ? u : Store.find("users", "USER_ID", phoneOrId);
			return u == null ? null : withBase(u);
		}
	}

	/** Creates an account (as registration does) and returns its USER_ID. */
	public static String addUser(String phone, String password, int gold, int diamond) {
		synchronized (Store.class) {
			Store.Row u = Store.newUser().with("PHONE", phone, "PASSWORD", password, "USERNAME", "用户" + phone.substring(7),
					"NAME", "用户" + phone.substring(7), "GOLD", gold, "DIAMOND", diamond);
			return u.s("USER_ID");
		}
	}

	/**
	 * Copies of the rows of a table: users, matches, plans (14/9 issues), matchss, plansingl, buys, subs, bets,
	 * ledger, claims, tasks, collections, messages, feedback, withdrawals, orders, tips, mails, agreements, banners.
	 */
	public static List<Map<String, String>> table(String name) {
		synchronized (Store.class) {
			List<Map<String, String>> out = new ArrayList<>();
			for (Store.Row r : Store.t(name)) {
				out.add(withBase(r));
			}
			return out;
		}
	}

	/** Ends a match with its full-time and half-time scores ("2:1", "1:0") and settles the bets on it. */
	public static void finish(String mcode, String full, String half) {
		synchronized (Store.class) {
			Store.Row m = Store.match(mcode);
			m.with("FULL", full, "HALF", half);
			Store.results(m);
			Store.settle();
		}
	}

	private static Map<String, String> withBase(Store.Row r) {
		Map<String, String> out = new HashMap<>();
		for (Map.Entry<String, String> e : r.entrySet()) {
			out.put(e.getKey(), e.getValue().replace("{base}", "http://127.0.0.1:" + port()));
		}
		return out;
	}

	// ---- HTTP ----

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "127.0.0.1:" + port());
			int i = path.indexOf("/interface/");
			if (i < 0) {
				byte[] file;
				synchronized (Store.class) {
					file = Store.FILES.get(path);
				}
				boolean image = path.toLowerCase().matches(".*\\.(png|jpe?g|gif|webp|bmp)");
				if (file == null && !image) {
					send(ex, 404, "text/plain; charset=UTF-8", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, file == null || file.length > 0 && file[0] == (byte) 0x89 ? "image/png" : "image/jpeg", file == null ? PNG : file);
				}
				return;
			}
			synchronized (Store.class) {
				URIS.add(ex.getRequestURI().toString());
			}
			Map<String, String> params = new HashMap<>();
			String[] upload = new String[1];
			byte[][] uploadData = new byte[1][];
			byte[] body = readAll(ex.getRequestBody());
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.toLowerCase().startsWith("multipart/")) {
				multipart(body, type, params, upload, uploadData);
			} else if (type != null && type.matches("(?i)(image/|application/octet-stream).*")) {
				uploadData[0] = body;
			} else if (body.length > 0) {
				form(new String(body, StandardCharsets.UTF_8), params);
			}
			form(ex.getRequestURI().getRawQuery(), params);
			Object out;
			synchronized (Store.class) {
				Store.params = params;
				Store.uploadName = upload[0];
				Store.uploadData = uploadData[0];
				try {
					out = Api.call(path.substring(i + "/interface/".length()));
				} catch (Store.Fail f) {
					out = new Api.J().a("code", f.code).a("msg", f.getMessage());
				}
			}
			boolean html = out instanceof String;
			String text = (html ? (String) out : GSON.toJson(out)).replace("{base}", base);
			send(ex, 200, html ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			String msg = GSON.toJson(new Api.J().a("code", "500").a("msg", "服务器错误: " + e));
			send(ex, 200, "application/json; charset=UTF-8", msg.getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	/** Adds the pairs of a query string or form body that are not there yet. */
	private static void form(String s, Map<String, String> params) {
		if (s == null) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = decode(eq < 0 ? pair : pair.substring(0, eq));
			if (!k.isEmpty()) {
				params.putIfAbsent(Store.key(k), decode(eq < 0 ? "" : pair.substring(eq + 1)));
			}
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	private static void multipart(byte[] body, String type, Map<String, String> params, String[] name, byte[][] data) {
		Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
		if (!b.find()) {
			return;
		}
		String all = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
			int h = part.indexOf("\r\n\r\n");
			Matcher n = Pattern.compile("(?i)[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
			if (!n.find()) {
				continue;
			}
			String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
			Matcher fn = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(part.substring(0, h));
			if (fn.find()) {
				if (data[0] == null) {
					name[0] = fn.group(1);
					data[0] = bytes;
				}
			} else {
				params.putIfAbsent(Store.key(n.group(1)), new String(bytes, StandardCharsets.UTF_8));
			}
		}
	}
}
