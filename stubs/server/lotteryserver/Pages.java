// Stands in for the app's server, which can't be had here: the HTML pages that the app opens in a
// WebView, written from the server's state.
package lotteryserver;

import static lotteryserver.Store.*;

final class Pages {
	private Pages() {
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
	}

	static String matchDetail(Row m, Row u) {
		if (m == null) {
			return page("赛事详情", "<p>赛事不存在</p>");
		}
		StringBuilder b = new StringBuilder();
		b.append("<p>").append(esc(m.s("L_CN_ABBR"))).append(" ").append(esc(m.s("MDATE").substring(0, 16))).append("</p>");
		b.append("<p>").append(esc(m.s("H_CN_ABBR"))).append(" VS ").append(esc(m.s("A_CN_ABBR"))).append("</p>");
		if (!m.s("FULL").isEmpty()) {
			b.append("<p>比分 ").append(m.s("FULL")).append("（半场 ").append(m.s("HALF")).append("）</p>");
		}
		b.append("<table><tr><td>主胜 ").append(m.s("H")).append("</td><td>平局 ").append(m.s("D")).append("</td><td>主负 ")
				.append(m.s("A")).append("</td></tr><tr><td>让球(").append(m.s("FIXEDODDS")).append(") 胜 ").append(m.s("HH"))
				.append("</td><td>平 ").append(m.s("HD")).append("</td><td>负 ").append(m.s("HA")).append("</td></tr></table>");
		for (Row plan : rows("plansingl", "MCODE", m.s("MCODE"))) {
			String id = plan.s("PLANSINGL_ID");
			boolean bought = u != null && find("buys", "USER_ID", u.s("USER_ID"), "PLANSINGL_ID", id) != null;
			b.append("<h4>包赢不亏推荐</h4>");
			if (bought || !m.s("FULL").isEmpty()) {
				b.append("<p>推荐：").append(label("1", plan.s("RESULT")));
				if (!plan.s("RESULT2").isEmpty()) {
					b.append(" / ").append(label("1", plan.s("RESULT2")));
				}
				b.append("</p>");
			} else {
				b.append("<p>购买后查看推荐（").append(plan.s("PRICE")).append("钻石）<a href=\"{base}/changcai/interface/matchordersingl/goInvoking\">去购买</a></p>");
			}
			b.append("<p><a href=\"{base}/changcai/interface/reward/goInvoking?PLANSINGL_ID=").append(id).append("\">打赏</a> 已有")
					.append(rows("tips", "PLANSINGL_ID", id).size()).append("人打赏</p>");
		}
		if (m.s("FULL").isEmpty()) {
			b.append("<p><a href=\"{base}/changcai/interface/matchordercai/goInvoking?MCODE=").append(m.s("MCODE")).append("\">去竞猜</a></p>");
		}
		return page(m.s("H_CN_ABBR") + " VS " + m.s("A_CN_ABBR"), b.toString());
	}

	static String invite(Row u) {
		if (u == null) {
			return page("邀请好友", "<p>邀请码无效</p>");
		}
		return page("邀请好友", "<p>" + esc(u.s("USERNAME")) + " 邀请您注册</p><p>邀请码：<b>" + esc(u.s("MYINVITECDOE"))
				+ "</b></p><p>注册时填写邀请码即可。已邀请 " + rows("users", "PINVITECODE", u.s("MYINVITECDOE")).size() + " 位好友。</p>");
	}

	static String download() {
		return page("下载App", "<p>扫码或在应用市场搜索下载，竞猜赢金币。</p>");
	}
}
