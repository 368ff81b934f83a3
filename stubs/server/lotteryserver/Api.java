// Stands in for the app's server, which can't be had here: the endpoints the app calls, each
// answering from the in-memory state of Store. Callers hold the lock on Store.class.
package lotteryserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static lotteryserver.Store.*;

final class Api {
	private Api() {
	}

	/** A JSON answer: the flat envelope plus payload keys. */
	static final class J extends LinkedHashMap<String, Object> {
		private static final long serialVersionUID = 1L;

		J a(String k, Object v) {
			put(k, v);
			return this;
		}
	}

	static J ok(String msg) {
		return new J().a("code", "00").a("msg", msg);
	}

	/** Answers the action "controller/action": a J for JSON, a String for an HTML page. */
	static Object call(String action) {
		settle();
		switch (action) {
			case "happuser/interfaceyzm": return sms(false);
			case "happuser/interfaceyzmR": return sms(true);
			case "happuser/registration": return register();
			case "happuser/userlogin": return login();
			case "happuser/wxloginback": return wxLogin();
			case "happuser/myCenter": return ok("查询成功").a("USER", userOut(user()));
			case "happuser/myEdit": return edit();
			case "happuser/myEditPhoto": return photo();
			case "happuser/myEditPassword": return password();
			case "happuser/myEditPhone": return phone();
			case "happuser/Resetpassword": return resetPassword();
			case "account/getInt": return claim();
			case "account/freelist": return tasks();
			case "account/cashGold": return cashGold();
			case "account/saveGet": return withdraw();
			case "account/list": return ok("查询成功").a("data", newest(ledger(user(), or(p("TYPE"), "1"))));
			case "matchss/list": return issue();
			case "matchss/sendMail": return sendMail();
			case "plan/goBuyPlan": return plan();
			case "matchorder/save": return subscribe();
			case "matchorder/mylist": return mySubscriptions();
			case "plansingl/list": return singles();
			case "plansinglexplain/getByType": return ok("查询成功").a("data", new J().a("CONTEXT", text("explain")));
			case "matchordersingl/save": return buySingle();
			case "matchordersingl/mylist": return mySingles();
			case "match/list": return matches();
			case "match/matchByCode": return ok("查询成功").a("data", matchOut(match(p("MCODE"))));
			case "match/matchShare": return share();
			case "matchordercai/save": return bet();
			case "matchordercai/list": return bets();
			case "collection/appgetById": return isCollected();
			case "collection/save": return collect();
			case "collection/delete": return uncollect();
			case "collection/list": return collections();
			case "message/list": return messages();
			case "message/saveRead": ownMessage().put("ISREAD", "1"); return ok("已读");
			case "message/editRead": ownMessage().put("DEL", "1"); return ok("删除成功");
			case "message/save": return feedback();
			case "home/info": return home();
			case "payorder/save": return order();
			case "payorder/saveOrderCallBack": return paid();
			case "agreement/getByType": return agreement();
			case "match/matchDetail": return Pages.matchDetail(find("matches", "MCODE", p("MCODE")), find("users", "USER_ID", p("USER_ID")));
			case "match/invite": return Pages.invite(find("users", "MYINVITECDOE", p("MYINVITECDOE")));
			case "match/matchDetailShareDown": return Pages.download();
			default: throw new Fail("404", "没有这个接口: " + action);
		}
	}

	// ---- accounts ----

	static J sms(boolean reset) {
		String phone = p("PHONE");
		checkPhone(phone);
		boolean known = find("users", "PHONE", phone) != null;
		refuse(!reset && known, "该手机号已注册");
		refuse(reset && !known, "该手机号未注册");
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		CODES.put(phone, code);
		LAST_CODES.put(phone, code);
		// The code is only printed to standard output and kept in CODES and LAST_CODES; no text
		// message goes out, although the answer says the code was sent.
		System.out.println("[lotteryserver] SMS code for " + phone + ": " + code);
		return ok("验证码已发送");
	}

	static J register() {
		String phone = p("PHONE");
		String password = p("PASSWORD");
		checkPhone(phone);
		refuse(find("users", "PHONE", phone) != null, "该手机号已注册");
		checkPassword(password);
		checkCode(phone);
		String invite = p("PINVITECODE");
		Row inviter = invite.isEmpty() ? null : find("users", "MYINVITECDOE", invite);
		refuse(!invite.isEmpty() && inviter == null, "邀请码不存在");
		newUser().with("PHONE", phone, "PASSWORD", password, "PINVITECODE", invite,
				"USERNAME", "用户" + phone.substring(7), "NAME", "用户" + phone.substring(7));
		CODES.remove(phone);
		if (inviter != null) {
			message(inviter, "好友" + phone.substring(0, 3) + "****" + phone.substring(7) + "通过您的邀请码注册了账号");
		}
		return ok("成功");
	}

	static J login() {
		Row u = p("PHONE").isEmpty() ? null : find("users", "PHONE", p("PHONE"));
		refuse(u == null, "该手机号未注册");
		refuse(p("PASSWORD").isEmpty() || !p("PASSWORD").equals(u.s("PASSWORD")), "密码错误");
		u.put("LAST_LOGIN", now());
		return ok("登录成功").a("USER", userOut(u));
	}

	static J wxLogin() {
		String type = p("LOGINTYPE");
		String wxid = p("WXID");
		refuse(type.isEmpty() || wxid.isEmpty(), "登录信息不完整");
		Row u = find("users", "LOGINTYPE", type, "WXID", wxid);
		if (u == null) {
			String name = or(p("USERNAME"), "用户" + wxid);
			u = newUser().with("LOGINTYPE", type, "WXID", wxid, "USERNAME", name, "NAME", name, "SEX", p("SEX"));
			if (!p("PHOTO").isEmpty()) {
				u.put("PHOTO", p("PHOTO"));
			}
		}
		u.put("LAST_LOGIN", now());
		return ok("登录成功").a("USER", userOut(u));
	}

	static J edit() {
		Row u = user();
		boolean any = false;
		for (String k : new String[] {"USERNAME", "BZ", "PHONE", "WX", "ZFB", "SEX", "EMAIL", "BANKCARD", "BANKCARDNAME", "BANKCARDGROUP"}) {
			if (!has(k)) {
				continue;
			}
			String v = p(k);
			refuse(v.isEmpty() && !k.equals("BZ"), "请填写完整的信息");
			if (k.equals("PHONE")) {
				checkPhone(v);
				Row other = find("users", "PHONE", v);
				refuse(other != null && other != u, "该手机号已被使用");
			}
			refuse(k.equals("SEX") && !v.matches("[123]"), "性别不正确");
			u.put(k, v);
			if (k.equals("USERNAME")) {
				u.put("NAME", v);
			}
			any = true;
		}
		refuse(!any, "没有要修改的内容");
		return ok("修改成功");
	}

	static J photo() {
		Row u = user();
		refuse(uploadData == null || uploadData.length == 0, "请选择图片");
		String name = uploadName == null ? "" : uploadName.toLowerCase();
		String ext = name.matches(".*\\.(png|jpe?g|gif|webp)") ? name.substring(name.lastIndexOf('.')) : ".jpg";
		String path = "/changcai/upload/" + u.s("USER_ID") + "-" + id() + ext;
		FILES.put(path, uploadData);
		u.put("PHOTO", "{base}" + path);
		return ok("头像修改成功").a("PHOTO", u.s("PHOTO"));
	}

	static J password() {
		Row u = user();
		refuse(!p("OLDPASSWORD").equals(u.s("PASSWORD")), "原密码错误");
		checkPassword(p("NEWPASSWORD"));
		u.put("PASSWORD", p("NEWPASSWORD"));
		return ok("密码修改成功");
	}

	static J phone() {
		Row u = user();
		String phone = p("PHONE");
		checkPhone(phone);
		Row other = find("users", "PHONE", phone);
		refuse(other != null && other != u, "该手机号已被使用");
		checkCode(phone);
		String invite = p("PINVITECODE");
		if (!invite.isEmpty()) {
			Row inviter = find("users", "MYINVITECDOE", invite);
			refuse(inviter == null || inviter == u, "邀请码不存在");
			u.put("PINVITECODE", invite);
		}
		u.put("PHONE", phone);
		CODES.remove(phone);
		return ok("手机号绑定成功");
	}

	static J resetPassword() {
		String phone = p("PHONE");
		Row u = phone.isEmpty() ? null : find("users", "PHONE", phone);
		refuse(u == null, "该手机号未注册");
		checkPassword(p("PASSWORD"));
		checkCode(phone);
		u.put("PASSWORD", p("PASSWORD"));
		CODES.remove(phone);
		return ok("密码重置成功");
	}

	// ---- gold and diamonds ----

	static J claim() {
		Row u = user();
		Row task = find("tasks", "ACCOUNTFREE_ID", p("DESCSSUB"));
		refuse(task == null, "任务不存在");
		String tid = task.s("ACCOUNTFREE_ID");
		refuse(done(u, task), "任务已完成");
		String need = task.s("NEED");
		int bought = todays(rows("buys", "USER_ID", u.s("USER_ID"))) + todays(rows("subs", "USER_ID", u.s("USER_ID")));
		refuse(need.equals("BUY") ? bought <= todays(rows("claims", "USER_ID", u.s("USER_ID"), "TASK", tid)) : !need.isEmpty() && u.s(need).isEmpty(), "请先完成任务");
		t("claims").add(new Row().with("USER_ID", u.s("USER_ID"), "TASK", tid, "GOLD", task.s("GOLD"), "CDATE", now()));
		add(u, "GOLD", task.d("GOLD"), "任务奖励：" + task.s("NAME"), tid);
		return ok("领取成功").a("GOLD", task.s("GOLD"));
	}

	static J tasks() {
		Row u = user();
		List<Row> out = new ArrayList<>();
		int finished = 0;
		double earned = 0;
		for (Row task : t("tasks")) {
			boolean d = done(u, task) || task.s("TYPE").equals("2")
					&& todays(rows("claims", "USER_ID", u.s("USER_ID"), "TASK", task.s("ACCOUNTFREE_ID"))) > 0;
			finished += d ? 1 : 0;
			out.add(new Row().with("ACCOUNTFREE_ID", task.s("ACCOUNTFREE_ID"), "GOLD", task.s("GOLD"), "NAME", task.s("NAME"),
					"TYPE", task.s("TYPE"), "RESULT", d ? "1" : "0"));
		}
		for (Row c : rows("claims", "USER_ID", u.s("USER_ID"))) {
			earned += c.d("GOLD");
		}
		return ok("查询成功").a("data", out).a("data2", new J().a("RATE", finished).a("RATE2", out.size()).a("CT", earned));
	}

	/** The ledger's income (TYPE 1) or spending (TYPE 2), gold and diamonds together, each amount with its unit. */
	static List<Row> ledger(Row u, String type) {
		List<Row> out = new ArrayList<>();
		for (Row r : rows("ledger", "USER_ID", u.s("USER_ID"))) {
			if (r.s("NUM").startsWith("-") == type.equals("2")) {
				out.add(r.copy().with("NUM", r.s("NUM") + r.s("DESCS")));
			}
		}
		return out;
	}

	static J cashGold() {
		Row u = user();
		int n = count(p("DIAMOND"), "请输入正确的钻石数量");
		add(u, "DIAMOND", -n, "兑换金币", "");
		add(u, "GOLD", 100.0 * n, "钻石兑换金币", "");
		return ok("兑换成功");
	}

	static J withdraw() {
		Row u = user();
		String field = p("GETTYPE").equals("1") ? "WX" : p("GETTYPE").equals("2") ? "ZFB" : p("GETTYPE").equals("3") ? "BANKCARD" : "";
		refuse(field.isEmpty() || u.s(field).isEmpty(), "请先绑定提现账户");
		double n = number(p("DIAMOND"), "请输入正确的钻石数量");
		refuse(n < 100, "提现不能少于100钻石");
		String to = (field.equals("WX") ? "微信 " : field.equals("ZFB") ? "支付宝 " : "银行卡 ") + u.s(field);
		add(u, "DIAMOND", -n, "提现到" + to, "");
		t("withdrawals").add(new Row().with("WITHDRAW_ID", id(), "USER_ID", u.s("USER_ID"), "GETTYPE", p("GETTYPE"),
				"ACCOUNT", u.s(field), "DIAMOND", num(n), "STATUS", "0", "CDATE", now()));
		message(u, "您提现" + num(n) + "钻石到" + to + "的申请已提交，请等待审核");
		return ok("提现申请已提交");
	}

	// ---- 14/9-match plans ----

	static J issue() {
		String type = or(p("TYPE"), "14");
		Row plan = p("MNUM").isEmpty() ? latest(type) : find("plans", "TYPE", type, "MNUM", p("MNUM"));
		if (plan == null) {
			return new J().a("code", "01").a("msg", "暂无数据").a("data", new ArrayList<>()).a("data2", new ArrayList<>());
		}
		List<Row> data2 = new ArrayList<>();
		data2.add(planOut(plan));
		return ok("查询成功").a("data", issueMatches(plan)).a("data2", data2);
	}

	static J plan() {
		Row plan = find("plans", "PLAN_ID", p("PLAN_ID"));
		if (plan == null) {
			plan = find("plans", "TYPE", p("TYPE"), "MNUM", p("MNUM"));
		}
		refuse(plan == null, "方案不存在");
		double mine = 0;
		for (Row s : rows("subs", "PLAN_ID", plan.s("PLAN_ID"), "USER_ID", p("USER_ID"))) {
			mine += s.d("BUYMONEY");
		}
		double sold = plan.d("MONEY") - left(plan);
		Row data = planOut(plan).with("BUYCT", num(left(plan)), "MYBUYCT", num(mine), "BUYRATE", percent(sold, plan.d("MONEY")));
		return ok("查询成功").a("data", data).a("data2", subsOut(rows("subs", "PLAN_ID", plan.s("PLAN_ID"))));
	}

	static J subscribe() {
		Row u = user();
		Row plan = find("plans", "PLAN_ID", p("PLAN_ID"));
		refuse(plan == null, "方案不存在");
		refuse(plan.s("STATUS").equals("2"), "方案已开奖，停止认购");
		int money = count(p("BUYMONEY"), "请输入正确的认购金额");
		refuse(money > left(plan), "认购金额超过剩余份数" + num(left(plan)));
		add(u, "DIAMOND", -money, "认购足彩" + plan.s("TYPE") + "场第" + plan.s("MNUM") + "期方案", "");
		t("subs").add(new Row().with("MATCHORDER_ID", id(), "PLAN_ID", plan.s("PLAN_ID"), "USER_ID", u.s("USER_ID"),
				"USERNAME", u.s("USERNAME"), "BUYMONEY", money, "BUYRATE", percent(money, plan.d("MONEY")),
				"CDATE", now()));
		return ok("认购成功");
	}

	static J mySubscriptions() {
		return ok("查询成功").a("data", newest(subsOut(rows("subs", "USER_ID", user().s("USER_ID")))));
	}

	static J sendMail() {
		Row plan = find("plans", "PLAN_ID", p("PLAN_ID"));
		refuse(plan == null, "方案不存在");
		refuse(!plan.s("STATUS").equals("2") || plan.s("PLANFILE").isEmpty(), "方案尚未开奖，暂无方案文件");
		refuse(!p("MAIL").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "请输入正确的邮箱地址");
		t("mails").add(new Row().with("MAIL", p("MAIL"), "PLAN_ID", plan.s("PLAN_ID"), "FILE", plan.s("PLANFILE"), "CDATE", now()));
		// The mail is only recorded in the mails table and printed to standard output; nothing is
		// mailed, although the answer says the plan file was sent.
		System.out.println("[lotteryserver] mail to " + p("MAIL") + ": " + plan.s("PLANFILE"));
		return ok("方案已发送到您的邮箱");
	}

	// ---- paid single plans ----

	static J singles() {
		Row u = find("users", "USER_ID", p("USER_ID"));
		List<Row> history = new ArrayList<>();
		List<Row> todays = new ArrayList<>();
		int seven = 0;
		int sevenWin = 0;
		int month = 0;
		int monthWin = 0;
		for (Row plan : t("plansingl")) {
			Row m = match(plan.s("MCODE"));
			if (plan.s("DATE").equals(today())) {
				boolean bought = u != null && find("buys", "USER_ID", u.s("USER_ID"), "PLANSINGL_ID", plan.s("PLANSINGL_ID")) != null;
				todays.add(new Row().with("DATE", plan.s("DATE"), "MDATE", m.s("MDATE"), "TIME", plan.s("TIME"), "ISBAY", bought ? 1 : 0,
						"MCODE", plan.s("MCODE"), "PRICE", plan.s("PRICE"), "DIAMOND", u == null ? "0" : u.s("DIAMOND"),
						"PLANSINGL_ID", plan.s("PLANSINGL_ID")));
			} else if (plan.s("DATE").compareTo(today()) < 0) {
				history.add(planRow(plan));
			}
			String open = planRow(plan).s("RESULTOPEN");
			if (!open.isEmpty() && plan.s("DATE").compareTo(day(-7)) > 0) {
				seven++;
				sevenWin += open.equals("1") ? 1 : 0;
			}
			if (!open.isEmpty() && plan.s("DATE").compareTo(day(-30)) > 0) {
				month++;
				monthWin += open.equals("1") ? 1 : 0;
			}
		}
		history.sort((a, b) -> b.s("MDATE").compareTo(a.s("MDATE")));
		String rate = percent(monthWin, month);
		return ok("查询成功").a("data", page(history)).a("data2", todays)
				.a("data3", new J().a("MONTHRATE", rate).a("MONTHRATE2", rate).a("SEVENWIN", sevenWin).a("SEVEN", seven));
	}

	static J buySingle() {
		Row u = user();
		Row plan = find("plansingl", "PLANSINGL_ID", p("PLANSINGL_ID"));
		refuse(plan == null, "方案不存在");
		refuse(find("buys", "USER_ID", u.s("USER_ID"), "PLANSINGL_ID", plan.s("PLANSINGL_ID")) != null, "您已购买过该方案");
		refuse(!match(plan.s("MCODE")).s("FULL").isEmpty(), "比赛已结束，方案停止销售");
		add(u, "DIAMOND", -plan.d("PRICE"), "购买包赢不亏方案 " + plan.s("DATE"), "");
		t("buys").add(new Row().with("BUY_ID", id(), "USER_ID", u.s("USER_ID"), "PLANSINGL_ID", plan.s("PLANSINGL_ID"),
				"PRICE", plan.s("PRICE"), "CDATE", now()));
		return ok("购买成功");
	}

	static J mySingles() {
		Row u = user();
		String htype = or(p("HTYPE"), "0");
		List<Row> out = new ArrayList<>();
		int month = 0;
		int won = 0;
		for (Row b : newest(rows("buys", "USER_ID", u.s("USER_ID")))) {
			Row plan = find("plansingl", "PLANSINGL_ID", b.s("PLANSINGL_ID"));
			Row r = planRow(plan);
			int c = plan.s("DATE").compareTo(today());
			if (htype.equals("0") ? c == 0 : c < 0) {
				out.add(r.with("CDATE", b.s("CDATE")));
			}
			if (!r.s("RESULTOPEN").isEmpty() && plan.s("DATE").startsWith(today().substring(0, 8))) {
				month++;
				won += r.s("RESULTOPEN").equals("1") ? 1 : 0;
			}
		}
		J yield = new J().a("YIELDSRATE", percent(won, month)).a("MONTH", won).a("UMONTH", month);
		return ok("查询成功").a("data", page(out)).a("yieldData", yield);
	}

	// ---- matches and gold bets ----

	static J matches() {
		List<Row> out = new ArrayList<>();
		for (Row m : t("matches")) {
			if (m.s("MDATE").compareTo(today()) >= 0) {
				out.add(matchOut(m));
			}
		}
		out.sort((a, b) -> a.s("MDATE").compareTo(b.s("MDATE")));
		return ok("查询成功").a("data", page(out));
	}

	static J share() {
		Row m = match(p("MCODE"));
		return ok("查询成功").a("TITLE", m.s("H_CN_ABBR") + " VS " + m.s("A_CN_ABBR") + " 竞猜赢金币")
				.a("CONTENT", m.s("L_CN_ABBR") + " " + m.s("MDATE").substring(0, 16) + "，快来一起竞猜！")
				.a("URL", "{base}/changcai/interface/match/matchDetailShareDown?MCODE=" + m.s("MCODE"))
				.a("IMG", matchOut(m).s("H_CN_ABBR_LOGO"));
	}

	static J bet() {
		Row u = user();
		Row m = match(p("MCODE"));
		refuse(!m.s("FULL").isEmpty(), "比赛已结束，停止投注");
		String type = p("TYPE");
		String result = p("RESULT");
		String cell = cell(type, result);
		refuse(cell == null || m.s(cell).isEmpty(), "投注选项无效");
		int money = count(p("MONEY"), "请输入正确的金币数量");
		add(u, "GOLD", -money, "竞猜投注 " + m.s("H_CN_ABBR") + "VS" + m.s("A_CN_ABBR"), "");
		t("bets").add(new Row().with("ORDERNUM", orderNumber(), "USER_ID", u.s("USER_ID"), "MCODE", m.s("MCODE"), "TYPE", type,
				"RESULT", result, "RATE", m.s(cell), "MONEY", money, "OPENRESULT", "", "RMONEY", "", "CDATE", now()));
		return ok("投注成功");
	}

	static J bets() {
		Row u = user();
		List<Row> out = new ArrayList<>();
		for (Row b : newest(rows("bets", "USER_ID", u.s("USER_ID")))) {
			String d = b.s("CDATE").substring(0, 10);
			if (p("HTYPE").equals("2") && !b.s("OPENRESULT").isEmpty() || !p("BDATE").isEmpty() && d.compareTo(p("BDATE")) < 0
					|| !p("EDATE").isEmpty() && d.compareTo(p("EDATE")) > 0) {
				continue;
			}
			Row m = match(b.s("MCODE"));
			out.add(new Row().with("ORDERNUM", b.s("ORDERNUM"), "TYPE", PLAYS[Integer.parseInt(b.s("TYPE"))],
					"RESULT", label(b.s("TYPE"), b.s("RESULT")), "RATE", b.s("RATE"), "MONEY", b.s("MONEY"), "RMONEY", b.s("RMONEY"),
					"OPENRESULT", b.s("OPENRESULT"), "H_CN_ABBR", m.s("H_CN_ABBR"), "A_CN_ABBR", m.s("A_CN_ABBR"),
					"MDATE", m.s("MDATE"), "CDATE", b.s("CDATE")));
		}
		return ok("查询成功").a("data", out);
	}

	// ---- collections, messages, feedback ----

	static J isCollected() {
		Row c = find("collections", "USER_ID", user().s("USER_ID"), "MCODE", p("MCODE"));
		return c == null ? ok("未收藏") : ok("已收藏").a("COLLECTION_ID", c.s("COLLECTION_ID"));
	}

	static J collect() {
		Row u = user();
		Row m = match(p("MCODE"));
		Row c = find("collections", "USER_ID", u.s("USER_ID"), "MCODE", m.s("MCODE"));
		if (c == null) {
			c = new Row().with("COLLECTION_ID", id(), "USER_ID", u.s("USER_ID"), "MCODE", m.s("MCODE"), "CCDATE", now());
			t("collections").add(c);
		}
		return ok("收藏成功").a("COLLECTION_ID", c.s("COLLECTION_ID"));
	}

	static J uncollect() {
		Row c = find("collections", "COLLECTION_ID", p("COLLECTION_ID"));
		refuse(c == null || has("USER_ID") && !c.s("USER_ID").equals(p("USER_ID")), "收藏不存在");
		t("collections").remove(c);
		return ok("已取消收藏");
	}

	static J collections() {
		List<Row> out = new ArrayList<>();
		for (Row c : newest(rows("collections", "USER_ID", user().s("USER_ID")))) {
			Row m = match(c.s("MCODE"));
			out.add(purchaseRow(m).with("RESULT", m.s("RESULT"), "COLLECTION_ID", c.s("COLLECTION_ID"), "CCDATE", c.s("CCDATE")));
		}
		return ok("查询成功").a("data", page(out));
	}

	static J messages() {
		List<Row> out = new ArrayList<>();
		for (Row m : newest(rows("messages", "USER_ID", user().s("USER_ID"), "DEL", "0"))) {
			out.add(new Row().with("MESSAGE_ID", m.s("MESSAGE_ID"), "CONTENT", m.s("CONTENT"), "CDATE", m.s("CDATE"), "ISREAD", m.s("ISREAD")));
		}
		return ok("查询成功").a("data", page(out));
	}

	static Row ownMessage() {
		Row m = find("messages", "MESSAGE_ID", p("MESSAGE_ID"), "USER_ID", user().s("USER_ID"), "DEL", "0");
		refuse(m == null, "消息不存在");
		return m;
	}

	static J feedback() {
		Row u = user();
		refuse(p("CONTENT").isEmpty(), "请输入反馈内容");
		t("feedback").add(new Row().with("FEEDBACK_ID", id(), "USER_ID", u.s("USER_ID"), "CONTENT", p("CONTENT"), "CDATE", now()));
		message(u, "感谢您的反馈，我们会尽快处理：" + p("CONTENT"));
		return ok("提交成功");
	}

	// ---- home, payments, pages ----

	static J home() {
		J rest = new J();
		List<Row> match14 = new ArrayList<>();
		for (String type : new String[] {"14", "9"}) {
			Row plan = latest(type);
			boolean open = plan != null && !plan.s("STATUS").equals("2");
			rest.a("PLAN_ID" + type, plan == null ? "" : plan.s("PLAN_ID")).a("REST" + type, open ? num(left(plan)) : "");
			if (type.equals("14") && plan != null) {
				match14 = issueMatches(plan);
			}
		}
		return ok("查询成功").a("REST", rest).a("PICLIST", t("banners")).a("MATCH14", match14);
	}

	static J order() {
		Row u = user();
		double money = number(or(p("MONEY"), p("TOTAL_AMOUNT")), "金额不正确");
		String type = p("TYPE");
		refuse(!type.equals("1") && !type.equals("2"), "订单类型不正确");
		refuse(type.equals("2") && find("plansingl", "PLANSINGL_ID", p("PLANSINGL_ID")) == null, "方案不存在");
		String no = orderNumber();
		t("orders").add(new Row().with("ORDERNUM", no, "USER_ID", u.s("USER_ID"), "MONEY", num(money), "TYPE", type,
				"PLANSINGL_ID", p("PLANSINGL_ID"), "STATUS", "0", "CDATE", now()));
		return ok("下单成功").a("ORDERNUM", no).a("MONEY", num(money));
	}

	static J paid() {
		Row o = find("orders", "ORDERNUM", or(p("ORDERNUM"), or(p("OUT_TRADE_NO"), p("ORDER_NO"))));
		refuse(o == null, "订单不存在");
		refuse(!o.s("STATUS").equals("0"), "订单已处理");
		o.with("STATUS", "1", "PDATE", now());
		Row u = find("users", "USER_ID", o.s("USER_ID"));
		if (o.s("TYPE").equals("1")) {
			add(u, "DIAMOND", o.d("MONEY"), "充值钻石", "");
			return ok("充值成功").a("DIAMOND", u.s("DIAMOND"));
		}
		t("tips").add(new Row().with("ORDERNUM", o.s("ORDERNUM"), "USER_ID", u.s("USER_ID"), "PLANSINGL_ID", o.s("PLANSINGL_ID"),
				"MONEY", o.s("MONEY"), "CDATE", now()));
		return ok("打赏成功");
	}

	static String agreement() {
		Row a = find("agreements", "TYPE", p("TYPE"));
		return a == null ? Pages.page("暂无内容", "<p>暂无内容</p>") : Pages.page(a.s("TITLE"), a.s("CONTENT"));
	}
}
