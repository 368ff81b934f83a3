// Stands in for the app's server, which can't be had here: its state (tables of rows in memory,
// started from stubs/server/data.json) and the rules shared by the endpoints.
package lotteryserver;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

final class Store {
	private Store() {
	}

	/** One record: every value is kept as text, as the app reads most of them. */
	static final class Row extends LinkedHashMap<String, String> {
		private static final long serialVersionUID = 1L;

		String s(String k) {
			String v = get(k);
			return v == null ? "" : v;
		}

		double d(String k) {
			try {
				return Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		Row with(Object... kv) {
			for (int i = 0; i < kv.length; i += 2) {
				put((String) kv[i], String.valueOf(kv[i + 1]));
			}
			return this;
		}

		Row copy() {
			Row r = new Row();
			r.putAll(this);
			return r;
		}
	}

	/** A refused request: answered as {"code":code,"msg":message}. */
	static final class Fail extends RuntimeException {
		private static final long serialVersionUID = 1L;

		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final String[] USER_KEYS = ("STATUS BZ ROLE_ID NUMBER PHONE LAST_LOGIN SEX YEARS EMAIL WXID WX PASSWORD SFID ZFB NAME BANKCARD "
			+ "USER_ID GOLD IP START_TIME DIAMOND AUTOPAY USERNAME END_TIME PHOTO BANKCARDGROUP BANKCARDNAME PINVITECODE MYINVITECDOE RIGHTS").split(" ");
	static final String[] PLAYS = {"", "胜平负", "让球胜平负", "比分", "总进球", "半全场"};
	static final int PAGE = 10;
	static final Random RANDOM = new Random();
	static final Map<String, List<Row>> TABLES = new HashMap<>();
	static final Map<String, String> CODES = new HashMap<>();
	static final Map<String, String> LAST_CODES = new HashMap<>();
	static final Map<String, byte[]> FILES = new HashMap<>();
	static JsonObject data = new JsonObject();
	static int seq;
	static boolean loaded;

	/** The request being answered (requests are answered one at a time). */
	static Map<String, String> params = new HashMap<>();
	static String uploadName;
	static byte[] uploadData;

	// ---- loading ----

	static void reset() {
		String file = System.getProperty("lottery.server.data", "stubs/server/data.json");
		try (Reader in = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("lotteryserver: cannot read " + file, e);
		}
		TABLES.clear();
		CODES.clear();
		LAST_CODES.clear();
		FILES.clear();
		seq = 10000;
		for (Map.Entry<String, JsonElement> e : data.entrySet()) {
			if (!e.getValue().isJsonArray()) {
				continue;
			}
			for (JsonElement el : e.getValue().getAsJsonArray()) {
				Row r = new Row();
				for (Map.Entry<String, JsonElement> f : el.getAsJsonObject().entrySet()) {
					if (!f.getKey().equals("MATCHES")) {
						r.put(f.getKey(), f.getValue().isJsonPrimitive() ? date(f.getValue().getAsString()) : f.getValue().toString());
					}
				}
				r.putIfAbsent("CDATE", now());
				t(e.getKey()).add(r);
				if (el.getAsJsonObject().has("MATCHES")) {
					int idx = 0;
					for (JsonElement m : el.getAsJsonObject().getAsJsonArray("MATCHES")) {
						JsonArray a = m.getAsJsonArray();
						t("matchss").add(new Row().with("MATCHSS_ID", r.s("PLAN_ID") + "-" + ++idx, "PLAN_ID", r.s("PLAN_ID"), "IDX", idx,
								"L_CN_ABBR", a.get(0).getAsString(), "H_CN_ABBR", a.get(1).getAsString(), "A_CN_ABBR", a.get(2).getAsString(),
								"H", a.get(3).getAsString(), "D", a.get(4).getAsString(), "A", a.get(5).getAsString(),
								"MDATE", date(a.get(6).getAsString()), "RESULT", a.size() > 7 ? a.get(7).getAsString() : "",
								"CDATE", r.s("CDATE"), "UDATE", r.s("CDATE")));
					}
				}
			}
		}
		for (Row m : t("matches")) {
			sheet(m);
			results(m);
		}
		for (Row u : t("users")) {
			fillUser(u);
		}
		for (Row b : t("bets")) {
			b.putIfAbsent("RATE", match(b.s("MCODE")).s(cell(b.s("TYPE"), b.s("RESULT"))));
			b.putIfAbsent("ORDERNUM", orderNumber());
		}
		for (Row m : t("messages")) {
			m.putIfAbsent("ISREAD", "0");
			m.putIfAbsent("DEL", "0");
		}
		loaded = true;
		settle();
	}

	/** "@-1 20:00" is yesterday at 20:00 ("yyyy-MM-dd HH:mm:ss"), "@2" the day after tomorrow ("yyyy-MM-dd"). */
	static String date(String v) {
		if (!v.matches("@[+-]?\\d+( \\d\\d:\\d\\d)?")) {
			return v;
		}
		String[] parts = v.substring(1).split(" ");
		return day(Integer.parseInt(parts[0].replace("+", ""))) + (parts.length > 1 ? " " + parts[1] + ":00" : "");
	}

	static String text(String key) {
		return data.has(key) ? data.get(key).getAsString() : "";
	}

	// ---- tables and parameters ----

	static List<Row> t(String table) {
		return TABLES.computeIfAbsent(table, k -> new ArrayList<>());
	}

	/** The rows of table whose keys hold the given values (pairs of key, value). */
	static List<Row> rows(String table, String... kv) {
		List<Row> out = new ArrayList<>();
		next:
		for (Row r : t(table)) {
			for (int i = 0; i < kv.length; i += 2) {
				if (kv[i + 1] == null || !kv[i + 1].equals(r.get(kv[i]))) {
					continue next;
				}
			}
			out.add(r);
		}
		return out;
	}

	static Row find(String table, String... kv) {
		List<Row> l = rows(table, kv);
		return l.isEmpty() ? null : l.get(0);
	}

	static <X> List<X> newest(List<X> l) {
		List<X> out = new ArrayList<>(l);
		Collections.reverse(out);
		return out;
	}

	static <X> List<X> page(List<X> l) {
		int n;
		try {
			n = Math.max(1, Integer.parseInt(p("currentPage")));
		} catch (NumberFormatException e) {
			n = 1;
		}
		int from = (n - 1) * PAGE;
		return from >= l.size() ? new ArrayList<X>() : new ArrayList<>(l.subList(from, Math.min(l.size(), from + PAGE)));
	}

	/** Parameter names are matched ignoring case and underscores; "null" counts as empty. */
	static String key(String name) {
		return name.replace("_", "").toLowerCase(Locale.ROOT);
	}

	static String p(String name) {
		String v = params.get(key(name));
		return v == null || v.equals("null") ? "" : v.trim();
	}

	static boolean has(String name) {
		return params.containsKey(key(name));
	}

	static String or(String v, String other) {
		return v == null || v.isEmpty() ? other : v;
	}

	static String id() {
		return String.valueOf(++seq);
	}

	static String orderNumber() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id();
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String today() {
		return day(0);
	}

	static String day(int offset) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
	}

	static String num(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format(Locale.ROOT, "%.2f", v).replaceAll("0$", "");
	}

	static void refuse(boolean when, String msg) {
		if (when) {
			throw new Fail("01", msg);
		}
	}

	static double number(String v, String msg) {
		try {
			double d = Double.parseDouble(v);
			if (d > 0 && !Double.isInfinite(d)) {
				return d;
			}
		} catch (NumberFormatException e) {
			// refused below
		}
		throw new Fail("01", msg);
	}

	static int count(String v, String msg) {
		refuse(!v.matches("\\d{1,8}") || Integer.parseInt(v) == 0, msg);
		return Integer.parseInt(v);
	}

	// ---- users ----

	static void checkPhone(String phone) {
		refuse(!phone.matches("1\\d{10}"), "请输入正确的手机号");
	}

	static void checkPassword(String password) {
		refuse(password.length() < 6, "密码不能少于6位");
	}

	static void checkCode(String phone) {
		refuse(p("SOURS").isEmpty(), "请输入验证码");
		refuse(!p("SOURS").equals(CODES.get(phone)), "验证码错误");
	}

	static Row newUser() {
		Row u = new Row().with("USER_ID", id());
		t("users").add(u);
		fillUser(u);
		return u;
	}

	static void fillUser(Row u) {
		for (String k : USER_KEYS) {
			u.putIfAbsent(k, "");
		}
		u.with("GOLD", num(u.d("GOLD")), "DIAMOND", num(u.d("DIAMOND")), "STATUS", or(u.s("STATUS"), "1"),
				"START_TIME", or(u.s("START_TIME"), now()), "MYINVITECDOE", or(u.s("MYINVITECDOE"), "YQ" + u.s("USER_ID")),
				"PHOTO", or(u.s("PHOTO"), "{base}/changcai/static/avatar.png"), "NAME", or(u.s("NAME"), u.s("USERNAME")));
		if (rows("messages", "USER_ID", u.s("USER_ID")).isEmpty()) {
			for (Row w : t("welcome")) {
				message(u, w.s("CONTENT"));
			}
		}
	}

	static Row user() {
		Row u = p("USER_ID").isEmpty() ? null : find("users", "USER_ID", p("USER_ID"));
		refuse(u == null, "请先登录");
		return u;
	}

	static Row userOut(Row u) {
		Row out = u.copy();
		out.put("PASSWORD", "");
		return out;
	}

	static void message(Row u, String content) {
		t("messages").add(new Row().with("MESSAGE_ID", id(), "USER_ID", u.s("USER_ID"), "CONTENT", content, "ISREAD", "0", "DEL", "0", "CDATE", now()));
	}

	/** Changes a balance ("GOLD" or "DIAMOND") by n and writes the ledger line (TYPE 1 gold, 2 diamonds). */
	static void add(Row u, String currency, double n, String desc, String sub) {
		double balance = u.d(currency) + n;
		if (balance < 0) {
			throw new Fail("02", currency.equals("GOLD") ? "金币不足" : "钻石不足");
		}
		u.put(currency, num(balance));
		t("ledger").add(new Row().with("ACCOUNT_ID", id(), "USER_ID", u.s("USER_ID"), "TYPE", currency.equals("GOLD") ? "1" : "2",
				"NUM", (n > 0 ? "+" : "") + num(n), "CTNUM", num(balance), "DESCS", currency.equals("GOLD") ? "金币" : "钻石",
				"DESCS2", desc, "DESCSSUB", sub, "STATUS", "1", "CDATE", now()));
	}

	/** How many of the rows were made today (CDATE). */
	static int todays(List<Row> l) {
		int n = 0;
		for (Row r : l) {
			n += r.s("CDATE").startsWith(today()) ? 1 : 0;
		}
		return n;
	}

	/** Task TYPE 1 is done once ever, TYPE 3 once a day; TYPE 2 can be claimed each time. */
	static boolean done(Row u, Row task) {
		List<Row> claims = rows("claims", "USER_ID", u.s("USER_ID"), "TASK", task.s("ACCOUNTFREE_ID"));
		return task.s("TYPE").equals("1") ? !claims.isEmpty() : task.s("TYPE").equals("3") && todays(claims) > 0;
	}

	// ---- plans ----

	static Row planOut(Row plan) {
		Row out = plan.copy();
		out.remove("RESULT");
		for (String k : new String[] {"CT1", "CT2", "MONEYCT"}) {
			out.putIfAbsent(k, ""); // prizes: empty until drawn, so a screen doesn't keep another issue's
		}
		return out;
	}

	/** The 14- or 9-match plan of the latest issue (highest MNUM), or null. */
	static Row latest(String type) {
		Row plan = null;
		for (Row r : rows("plans", "TYPE", type)) {
			plan = plan == null || r.d("MNUM") > plan.d("MNUM") ? r : plan;
		}
		return plan;
	}

	/** The shares (1 diamond each) of a plan not subscribed yet. */
	static double left(Row plan) {
		double left = plan.d("MONEY");
		for (Row s : rows("subs", "PLAN_ID", plan.s("PLAN_ID"))) {
			left -= s.d("BUYMONEY");
		}
		return left;
	}

	static String percent(double part, double whole) {
		return whole == 0 ? "0" : num(Math.round(part * 10000 / whole) / 100.0);
	}

	static List<Row> issueMatches(Row plan) {
		List<Row> out = new ArrayList<>();
		for (Row m : rows("matchss", "PLAN_ID", plan.s("PLAN_ID"))) {
			out.add(m.copy().with("MNUM", plan.s("MNUM"), "ENDDATE", plan.s("ENDDATE")));
		}
		return out;
	}

	static List<Row> subsOut(List<Row> subs) {
		List<Row> out = new ArrayList<>();
		for (Row s : subs) {
			Row plan = find("plans", "PLAN_ID", s.s("PLAN_ID"));
			boolean drawn = plan.s("STATUS").equals("2");
			out.add(s.copy().with("IDX", out.size() + 1,
					"RESULTMONEY", drawn ? num(Math.round(plan.d("MONEYCT") * s.d("BUYMONEY") / plan.d("MONEY") * 100) / 100.0) : "0"));
		}
		return out;
	}

	/** A paid single plan as a CPPurchase row: its match, the picks (RESULT, RESULT2) and the outcome. */
	static Row planRow(Row plan) {
		Row m = match(plan.s("MCODE"));
		String open = m.s("RESULT").isEmpty() ? "" : plan.s("RESULT").contains(m.s("RESULT"))
				|| !plan.s("RESULT2").isEmpty() && plan.s("RESULT2").contains(m.s("RESULT")) ? "1" : "0";
		return purchaseRow(m).with("RESULT", plan.s("RESULT"), "RESULT2", plan.s("RESULT2"), "RESULT3", m.s("RESULT"),
				"RESULTOPEN", open, "YIELDS", plan.s("YIELDS"), "PLANSINGL_ID", plan.s("PLANSINGL_ID"), "CDATE", plan.s("DATE"));
	}

	static Row purchaseRow(Row m) {
		Row out = new Row();
		Row full = matchOut(m);
		for (String k : "CDATE NUM D L_CN_ABBR MDATE MCODE H_CN_ABBR_LOGO FULL A H A_CN_ABBR_LOGO A_CN_ABBR ISFIXEDODDS H_CN_ABBR".split(" ")) {
			out.put(k, full.s(k));
		}
		return out.with("CCDATE", "", "COLLECTION_ID", "", "YIELDS", "", "RESULTOPEN", "", "RESULT", "", "RESULT2", "", "RESULT3", "");
	}

	// ---- matches and bets ----

	static Row match(String mcode) {
		Row m = find("matches", "MCODE", mcode);
		refuse(m == null, "赛事不存在");
		return m;
	}

	static Row matchOut(Row m) {
		Row plan = find("plansingl", "MCODE", m.s("MCODE"));
		int zan = 0;
		for (Row tip : t("tips")) {
			Row tipped = find("plansingl", "PLANSINGL_ID", tip.s("PLANSINGL_ID"));
			zan += tipped != null && tipped.s("MCODE").equals(m.s("MCODE")) ? 1 : 0;
		}
		Row out = m.copy().with("ISPLAN", plan == null ? 0 : 1, "PLANSINGL_ID", plan == null ? "" : plan.s("PLANSINGL_ID"), "ZAN", zan);
		out.putIfAbsent("H_CN_ABBR_LOGO", "{base}/changcai/static/logo/" + m.s("MCODE") + "h.png");
		out.putIfAbsent("A_CN_ABBR_LOGO", "{base}/changcai/static/logo/" + m.s("MCODE") + "a.png");
		return out;
	}

	static String f(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** Fills the odds sheet that the data file leaves out, from the match's H, D, A odds. */
	static void sheet(Row m) {
		double[] base = {m.d("A"), m.d("D"), 0, m.d("H")};
		Map<String, String> s = new LinkedHashMap<>();
		s.put("MATCH_ID", m.s("MCODE"));
		s.put("FIXEDODDS", "-1");
		s.put("ISFIXEDODDS", "1");
		s.put("HH", f(base[3] + 1.6));
		s.put("HD", f(base[1] + 0.4));
		s.put("HA", f(Math.max(1.15, base[0] * 0.55)));
		for (int h = 0; h <= 5; h++) {
			for (int a = 0; a <= 5; a++) {
				if (h > a && a <= 2 || h == a && h <= 3 || h < a && h <= 2) {
					s.put("S0" + h + "0" + a, f(base[h > a ? 3 : h == a ? 1 : 0] * (2.5 + 1.8 * (h + a) + Math.abs(h - a))));
				}
			}
		}
		s.put("H2", f(base[3] * 45));
		s.put("D2", f(base[1] * 80));
		s.put("A2", f(base[0] * 45));
		double[] goals = {8.5, 4.3, 3.3, 3.5, 5.2, 8.8, 15, 24};
		for (int i = 0; i < goals.length; i++) {
			s.put("S" + i, f(goals[i]));
		}
		for (String half : new String[] {"3", "1", "0"}) {
			for (String full : new String[] {"3", "1", "0"}) {
				s.put(cell("5", half + full), f(base[half.charAt(0) - '0'] * base[full.charAt(0) - '0'] * (half.equals(full) ? 0.9 : 2.2)));
			}
		}
		for (Map.Entry<String, String> e : s.entrySet()) {
			m.putIfAbsent(e.getKey(), e.getValue());
		}
		m.putIfAbsent("NUM", "001");
		m.putIfAbsent("UDATE", m.s("CDATE"));
		m.putIfAbsent("FULL", "");
		m.putIfAbsent("HALF", "");
	}

	static String sign(int diff) {
		return diff > 0 ? "3" : diff == 0 ? "1" : "0";
	}

	static int[] score(String s) {
		String[] p = s.split(":");
		return new int[] {Integer.parseInt(p[0].trim()), Integer.parseInt(p[1].trim())};
	}

	/** The result fields that follow from FULL and HALF ("2:1"). */
	static void results(Row m) {
		if (m.s("FULL").isEmpty()) {
			m.with("STATUS", "0", "RESULT", "", "RESULTF", "", "RESULTHALF", "", "RESULTCT", "", "RESULTPL", "");
			return;
		}
		int[] s = score(m.s("FULL"));
		int[] h = m.s("HALF").isEmpty() ? s : score(m.s("HALF"));
		m.with("STATUS", "2", "RESULT", sign(s[0] - s[1]), "RESULTF", sign(s[0] + (int) m.d("FIXEDODDS") - s[1]),
				"RESULTHALF", sign(h[0] - h[1]), "RESULTCT", s[0] + s[1], "RESULTPL", s[0] + s[1] >= 7 ? "S7" : "" + (s[0] + s[1]));
	}

	/** The odds field of a bet (TYPE 1-5, RESULT code as the app sends it), or null. */
	static String cell(String type, String r) {
		String hda = "H D A";
		switch (type) {
			case "1": return r.matches("[310]") ? hda.split(" ")["310".indexOf(r)] : null;
			case "2": return r.matches("[310]") ? "H" + hda.split(" ")["310".indexOf(r)] : null;
			case "3": return r.matches("\\d\\d") ? "S0" + r.charAt(0) + "0" + r.charAt(1) : r.matches("[310]") ? cell("1", r) + "2" : null;
			case "4": return r.matches("[0-6]|S7") ? "S" + r.replace("S", "") : null;
			case "5": return r.matches("[310]{2}") ? cell("1", r.substring(0, 1)) + cell("1", r.substring(1)) + (r.startsWith("3") ? "2" : "") : null;
			default: return null;
		}
	}

	static boolean wins(Row m, String type, String r) {
		int[] s = score(m.s("FULL"));
		switch (type) {
			case "1": return r.equals(m.s("RESULT"));
			case "2": return r.equals(m.s("RESULTF"));
			case "3": return r.equals(m.containsKey("S0" + s[0] + "0" + s[1]) ? "" + s[0] + s[1] : m.s("RESULT"));
			case "4": return r.equals(m.s("RESULTPL"));
			default: return r.equals(m.s("RESULTHALF") + m.s("RESULT"));
		}
	}

	static String label(String type, String r) {
		String[] w = {"负", "平", "", "胜"};
		switch (type) {
			case "3": return r.length() == 2 ? r.charAt(0) + ":" + r.charAt(1) : w[r.charAt(0) - '0'] + "其他";
			case "4": return r.replace("S", "") + (r.equals("S7") ? "+球" : "球");
			case "5": return w[r.charAt(0) - '0'] + w[r.charAt(1) - '0'];
			default: return w[r.charAt(0) - '0'];
		}
	}

	/** Settles on finished matches: a winning bet pays MONEY x RATE gold, a lost paid plan gives its diamonds back. */
	static void settle() {
		for (Row b : t("bets")) {
			Row m = find("matches", "MCODE", b.s("MCODE"));
			if (!b.s("OPENRESULT").isEmpty() || m == null || m.s("FULL").isEmpty()) {
				continue;
			}
			boolean won = wins(m, b.s("TYPE"), b.s("RESULT"));
			long pay = won ? Math.round(b.d("MONEY") * b.d("RATE")) : 0;
			b.with("OPENRESULT", won ? "2" : "1", "RMONEY", pay, "UDATE", now());
			if (won) {
				add(find("users", "USER_ID", b.s("USER_ID")), "GOLD", pay, "竞猜中奖 订单" + b.s("ORDERNUM"), "");
			}
		}
		for (Row b : t("buys")) {
			Row plan = find("plansingl", "PLANSINGL_ID", b.s("PLANSINGL_ID"));
			if (b.s("REFUND").isEmpty() && plan != null && planRow(plan).s("RESULTOPEN").equals("0")) {
				b.put("REFUND", num(b.d("PRICE")));
				add(find("users", "USER_ID", b.s("USER_ID")), "DIAMOND", b.d("PRICE"), "包赢不亏返还 " + plan.s("DATE"), "");
			}
		}
	}
}
