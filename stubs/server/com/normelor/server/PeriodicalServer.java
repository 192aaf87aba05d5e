// Replacement for the periodical server, which cannot be had here: a small working server on
// 127.0.0.1, port 9480 for the /scient/…Action.action calls and 8080 for pictures, page images,
// apk files and web pages. It keeps users, collections, orders and feedback in memory and serves
// the catalogue from periodicals.json beside it; every answer is computed from the request and
// that state. Nothing here marks an order paid: payment belongs to the payment provider.
package com.normelor.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class PeriodicalServer {

	static final String CONTENT = "http://content-server.example:8080/scient2/";
	static final String TRIAL_OVER = "你的试读页数已到，请登录或者购买此期刊！";

	private static PeriodicalServer running;

	final JSONObject data;
	final Map<String, Account> users = new HashMap<String, Account>();
	final Map<String, JSONObject> orders = new HashMap<String, JSONObject>();
	final List<String> feedback = new ArrayList<String>();
	private int nextOrder = 1;

	static class Account {
		String pwd;
		final Set<String> collected = new LinkedHashSet<String>();
		final Set<String> bought = new LinkedHashSet<String>();
	}

	PeriodicalServer(JSONObject data) {
		this.data = data;
		JSONArray seed = data.optJSONArray("users");
		for (int i = 0; seed != null && i < seed.length(); i++) {
			JSONObject u = seed.optJSONObject(i);
			Account a = new Account();
			a.pwd = u.optString("pwd");
			JSONArray bought = u.optJSONArray("bought");
			for (int j = 0; bought != null && j < bought.length(); j++) {
				a.bought.add(bought.optString(j));
			}
			users.put(u.optString("userName"), a);
		}
	}

	/** Starts the replacement once per process; later calls return the one already running. */
	public static synchronized PeriodicalServer ensureStarted() throws Exception {
		if (running == null) {
			String file = System.getProperty("periodicals.data", "stubs/server/periodicals.json");
			PeriodicalServer server = new PeriodicalServer(new JSONObject(
					new String(Files.readAllBytes(new File(file).toPath()), "UTF-8")));
			try {
				server.listen(9480, 8080);
			} catch (BindException e) {
				// another class loader of this process already serves these ports
			}
			running = server;
		}
		return running;
	}

	public static void main(String[] args) throws Exception {
		ensureStarted();
		System.out.println("periodical server replacement on 127.0.0.1:9480 and :8080");
		Thread.currentThread().join();
	}

	void listen(int apiPort, int contentPort) throws Exception {
		HttpServer api = HttpServer.create(new InetSocketAddress("127.0.0.1", apiPort), 0);
		api.createContext("/scient/", this::answerAction);
		api.setExecutor(Executors.newCachedThreadPool(PeriodicalServer::daemon));
		HttpServer content = HttpServer.create(new InetSocketAddress("127.0.0.1", contentPort), 0);
		content.createContext("/scient2/", this::answerContent);
		content.setExecutor(Executors.newCachedThreadPool(PeriodicalServer::daemon));
		api.start();
		content.start();
	}

	private static Thread daemon(Runnable r) {
		Thread t = new Thread(r, "periodical-server");
		t.setDaemon(true);
		return t;
	}

	// ---------------------------------------------------------------- port 9480

	private void answerAction(HttpExchange exchange) throws java.io.IOException {
		JSONObject answer;
		try {
			JSONObject params = readParams(exchange);
			String path = exchange.getRequestURI().getPath();
			String action = path.substring("/scient/".length()).replace(".action", "");
			synchronized (this) {
				answer = handle(action, params);
			}
		} catch (Exception e) {
			answer = result(1, "请求有误：" + e.getMessage(), "");
		}
		if (answer == null) {
			send(exchange, 404, "text/plain", "no such action".getBytes("UTF-8"));
		} else {
			send(exchange, 200, "application/json; charset=UTF-8", answer.toString().getBytes("UTF-8"));
		}
	}

	/** The parameters of a request: its query string, then a JSON body or a form body. */
	static JSONObject readParams(HttpExchange exchange) throws Exception {
		JSONObject params = new JSONObject();
		addForm(params, exchange.getRequestURI().getRawQuery());
		String body = new String(readAll(exchange.getRequestBody()), "UTF-8").trim();
		if (body.startsWith("{")) {
			JSONObject json = new JSONObject(body);
			for (java.util.Iterator<String> keys = json.keys(); keys.hasNext();) {
				String key = keys.next();
				params.put(key, json.get(key));
			}
		} else {
			addForm(params, body);
		}
		return params;
	}

	private static void addForm(JSONObject params, String form) throws Exception {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	JSONObject handle(String action, JSONObject p) throws Exception {
		String userName = p.optString("userName");
		Account user = users.get(userName);
		switch (action) {
		case "common/registerUserAction":
			if (userName.isEmpty() || p.optString("pwd").isEmpty()) {
				return result(1, "用户名和密码不能为空", "");
			}
			if (user != null) {
				return result(1, "该用户名已被注册，请换一个", "");
			}
			Account account = new Account();
			account.pwd = p.optString("pwd");
			users.put(userName, account);
			return result(0, "注册成功！可以登录了", "");
		case "common/loginAction":
			if (user == null || !user.pwd.equals(p.optString("pwd"))) {
				return result(1, "用户名或密码错误", "");
			}
			return result(0, "登录成功！", new JSONObject().put("userName", userName));
		case "common/existsUserAction":
			return user == null ? result(1, "用户不存在", "") : result(0, "用户已存在", "");
		case "common/findPwdAction":
			return user == null ? result(1, "该用户不存在", "")
					: result(0, "密码已发送到您的邮箱" + userName + "，请查收", "");
		case "common/updateUserAction":
			if (user == null || !user.pwd.equals(p.optString("oldPwd"))) {
				return result(1, "原始密码不正确", "");
			}
			if (p.optString("pwd").isEmpty()) {
				return result(1, "新密码不能为空", "");
			}
			user.pwd = p.optString("pwd");
			return result(0, "密码修改成功！", "");
		case "common/logoutAction":
			return result(0, "您已退出登录", "");
		case "common/trackIdeaAction":
			if (p.optString("content").isEmpty()) {
				return result(1, "反馈内容不能为空", "");
			}
			feedback.add(userName + ": " + p.optString("content"));
			return result(0, "反馈已收到，谢谢！", "");
		case "common/queryActivityAction":
			return result(0, "", data.optString("activities"));
		case "periodical/queryOnlinePeriodicalAction":
			return result(0, "", books(null, true));
		case "periodical/queryBeforePeriodicalYearAction": {
			TreeSet<String> years = new TreeSet<String>();
			for (JSONObject b : periodicals()) {
				if (b.optInt("onlineType") != 1) {
					years.add(b.optString("year"));
				}
			}
			return result(0, "", new JSONArray(years.descendingSet()));
		}
		case "periodical/queryBeforePeriodicalAction":
			if (p.optString("year").isEmpty()) {
				return result(1, "请选择年份", "");
			}
			return result(0, "", books(p.optString("year"), false));
		case "periodical/queryMyPeriodicalAction": {
			if (user == null) {
				return result(1, "用户不存在", "");
			}
			Set<String> ids = new LinkedHashSet<String>(user.collected);
			ids.addAll(user.bought);
			JSONArray ops = new JSONArray();
			for (String id : ids) {
				ops.put(new JSONObject().put("id", id).put("collect", user.collected.contains(id))
						.put("buy", user.bought.contains(id)));
			}
			return result(0, "", ops);
		}
		case "periodical/collectPeriodicalAction":
		case "periodical/uncollectPeriodicalAction": {
			JSONObject book = periodical(p.optString("periodicalId"));
			if (user == null || book == null) {
				return result(1, "用户或期刊不存在", "");
			}
			if (action.startsWith("periodical/collect")) {
				user.collected.add(book.optString("id"));
				return result(0, "收藏成功", "");
			}
			user.collected.remove(book.optString("id"));
			return result(0, "已取消收藏", "");
		}
		case "periodical/queryCollectPeriodicalAction": {
			if (user == null) {
				return result(1, "用户不存在", "");
			}
			JSONArray list = new JSONArray();
			for (String id : user.collected) {
				list.put(book(periodical(id)));
			}
			return result(0, "", list);
		}
		case "periodical/queryPeriodicalCatalogAction": {
			JSONObject book = periodical(p.optString("periodicalId"));
			if (book == null) {
				return result(1, "期刊不存在", "");
			}
			return result(0, "", catalogue(book.optInt("pageCount")));
		}
		case "periodical/queryDetailPeriodicalAction": {
			JSONObject book = periodical(p.optString("periodicalId"));
			int page = p.optInt("page", 0);
			if (book == null || page < 1 || page > book.optInt("pageCount")) {
				return result(1, "页码不存在", "");
			}
			boolean bought = user != null && user.bought.contains(book.optString("id"));
			if (page > data.optInt("trialPages") && !bought) {
				return result(1, TRIAL_OVER, "");
			}
			return result(0, "", CONTENT + "periodical/" + book.optString("id") + "/detail/1/" + page + ".png");
		}
		case "order/queryOrderPriceAction": {
			JSONArray prices = new JSONArray();
			int types = "1".equals(p.optString("onlineType")) ? 3 : 1;
			for (int buyType = 1; buyType <= types; buyType++) {
				prices.put(price(buyType, p.optString("onlineType")));
			}
			return result(0, "", prices);
		}
		case "order/generateOrderAction": {
			JSONObject book = periodical(p.optString("periodicalId"));
			int buyType = p.optInt("buyType");
			int types = book != null && book.optInt("onlineType") == 1 ? 3 : 1;
			if (user == null || book == null || buyType < 1 || buyType > types) {
				return result(1, "无法生成订单", "");
			}
			JSONObject price = price(buyType, book.optString("onlineType"));
			JSONObject order = new JSONObject().put("id", "D" + (nextOrder++))
					.put("price", price.get("price")).put("count", price.get("count"))
					.put("total", price.get("total"));
			orders.put(order.getString("id"), new JSONObject(order.toString())
					.put("userName", userName).put("periodicalId", book.optString("id"))
					.put("state", "new"));
			return result(0, "", order);
		}
		case "order/addOrderAction": {
			JSONObject order = orders.get(p.optString("orderId"));
			if (order == null) {
				return result(1, "订单不存在", "");
			}
			order.put("state", "submitted");
			return result(0, "订单已提交", "");
		}
		case "order/removeOrderAction":
			return orders.remove(p.optString("orderId")) == null ? result(1, "订单不存在", "")
					: result(0, "订单已删除", "");
		case "information/queryRootInformationAction": {
			JSONArray list = new JSONArray();
			JSONArray roots = data.getJSONArray("roots");
			for (int i = 0; i < roots.length(); i++) {
				JSONObject r = roots.getJSONObject(i);
				list.put(new JSONObject().put("id", r.get("id")).put("name", r.get("name"))
						.put("childs", String.valueOf(r.getJSONArray("childs").length())));
			}
			return result(0, "", list);
		}
		case "information/queryChildInformationAction": {
			JSONObject root = root(p.optString("parentId"));
			return root == null ? result(1, "栏目不存在", "") : result(0, "", children(root));
		}
		case "news/queryNewsAction":
			return result(0, "", children(root("08")));
		case "information/queryInformationContentAction": {
			String id = p.optString("informationId");
			JSONObject root = id.length() == 4 ? root(id.substring(0, 2)) : null;
			int child = id.length() == 4 ? Integer.parseInt(id.substring(2)) : 0;
			if (root == null || child < 1 || child > root.getJSONArray("childs").length()) {
				return result(1, "栏目不存在", "");
			}
			return result(0, "", contents(root, id, root.getJSONArray("childs").getString(child - 1)));
		}
		case "software/downloadUpdateAction": {
			String[] newest = data.getString("newestVersion").split("\\.");
			int main = Integer.parseInt(newest[0]);
			int sub = Integer.parseInt(newest[1]);
			int sentMain = p.optInt("mainVersion");
			if (sentMain < main || (sentMain == main && p.optInt("subVersion") < sub)) {
				return result(0, "发现新版本 " + data.getString("newestVersion"),
						CONTENT + "software/ReaderApp-" + data.getString("newestVersion") + ".apk");
			}
			return result(1, "已是最新版本", "");
		}
		default:
			return null;
		}
	}

	static JSONObject result(int status, String message, Object value) {
		try {
			return new JSONObject().put("status", status).put("message", message).put("value", value);
		} catch (org.json.JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	List<JSONObject> periodicals() {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray all = data.optJSONArray("periodicals");
		for (int i = 0; i < all.length(); i++) {
			list.add(all.optJSONObject(i));
		}
		return list;
	}

	JSONObject periodical(String id) {
		for (JSONObject b : periodicals()) {
			if (b.optString("id").equals(id)) {
				return b;
			}
		}
		return null;
	}

	/** The online serial's issues, or the past issues of one year. */
	JSONArray books(String year, boolean online) throws Exception {
		JSONArray list = new JSONArray();
		for (JSONObject b : periodicals()) {
			if ((b.optInt("onlineType") == 1) == online && (year == null || year.equals(b.optString("year")))) {
				list.put(book(b));
			}
		}
		return list;
	}

	static JSONObject book(JSONObject b) throws Exception {
		return new JSONObject(b.toString()).put("image", CONTENT + "periodical/" + b.optString("id") + "/cover.png");
	}

	/** The chapters share the pages out in order; the last one takes what is left. */
	JSONArray catalogue(int pageCount) throws Exception {
		JSONArray chapters = data.getJSONArray("chapters");
		JSONArray list = new JSONArray();
		int per = Math.max(1, pageCount / chapters.length());
		for (int i = 0, start = 1; i < chapters.length() && start <= pageCount; i++, start += per) {
			int end = i == chapters.length() - 1 ? pageCount : Math.min(pageCount, start + per - 1);
			list.put(new JSONObject().put("content", chapters.getString(i)).put("page", start).put("endPage", end));
		}
		return list;
	}

	/** Buy type 1 is this issue, 2 half a year (6 issues), 3 a year (12 issues). */
	JSONObject price(int buyType, String onlineType) throws Exception {
		int count = buyType == 1 ? 1 : buyType == 2 ? 6 : 12;
		double price = Double.parseDouble(data.getString("issuePrice"));
		return new JSONObject().put("price", String.format("%.2f", price)).put("count", String.valueOf(count))
				.put("total", String.format("%.2f", price * count)).put("buyType", String.valueOf(buyType))
				.put("onlineType", onlineType);
	}

	JSONObject root(String id) {
		JSONArray roots = data.optJSONArray("roots");
		for (int i = 0; i < roots.length(); i++) {
			if (roots.optJSONObject(i).optString("id").equals(id)) {
				return roots.optJSONObject(i);
			}
		}
		return null;
	}

	static JSONArray children(JSONObject root) throws Exception {
		JSONArray names = root.getJSONArray("childs");
		JSONArray list = new JSONArray();
		for (int i = 0; i < names.length(); i++) {
			list.put(new JSONObject().put("id", root.getString("id") + String.format("%02d", i + 1))
					.put("childs", "0").put("name", names.getString(i)));
		}
		return list;
	}

	/** A tab's items: the exhibition's link to apk files, the others to web pages. */
	JSONArray contents(JSONObject root, String tabId, String tabName) throws Exception {
		JSONArray list = new JSONArray();
		for (int n = 1; n <= data.optInt("itemsPerTab"); n++) {
			String id = tabId + String.format("%02d", n);
			String url = "07".equals(root.getString("id")) ? CONTENT + "software/" + id + ".apk"
					: CONTENT + "information/" + id + "/page.html";
			list.put(new JSONObject().put("id", id).put("name", tabName + " " + n)
					.put("smallUrl", CONTENT + "information/" + id + "/small.png")
					.put("bigUrl", CONTENT + "information/" + id + "/big.png").put("url", url)
					.put("desc", root.getString("name") + "·" + tabName + " 第" + n + "条"));
		}
		return list;
	}

	// ---------------------------------------------------------------- port 8080

	private void answerContent(HttpExchange exchange) throws java.io.IOException {
		readAll(exchange.getRequestBody());
		String path = exchange.getRequestURI().getPath().substring("/scient2/".length());
		String[] parts = path.split("/");
		try {
			if (path.endsWith(".apk")) {
				send(exchange, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes("UTF-8"));
			} else if (path.endsWith("/page.html")) {
				String html = "<html><body><h1>" + parts[1] + "</h1><p>展览详情页</p></body></html>";
				send(exchange, 200, "text/html; charset=UTF-8", html.getBytes("UTF-8"));
			} else if (path.startsWith("periodical/") && path.endsWith("/cover.png") && periodical(parts[1]) != null) {
				JSONObject b = periodical(parts[1]);
				send(exchange, 200, "image/png", picture(240, 320, new Color(0x1E6FD9), "COVER",
						b.optString("year") + "-" + b.optString("month")));
			} else if (path.startsWith("periodical/") && parts.length == 5 && periodical(parts[1]) != null) {
				send(exchange, 200, "image/png", picture(600, 800, Color.WHITE, parts[1],
						"PAGE " + parts[4].replace(".png", "")));
			} else if (path.startsWith("information/") && path.endsWith(".png")) {
				send(exchange, 200, "image/png", picture(path.endsWith("big.png") ? 480 : 160,
						path.endsWith("big.png") ? 320 : 120, new Color(0x8BC34A), parts[1],
						parts[2].replace(".png", "").toUpperCase()));
			} else {
				send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
	}

	/** A plain picture that says what it is in two lines. */
	static byte[] picture(int width, int height, Color background, String line1, String line2) throws Exception {
		System.setProperty("java.awt.headless", "true");
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(background);
		g.fillRect(0, 0, width, height);
		g.setColor(background.equals(Color.WHITE) ? Color.BLACK : Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, width / 10));
		g.drawString(line1, width / 10, height * 2 / 5);
		g.drawString(line2, width / 10, height * 3 / 5);
		g.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return png.toByteArray();
	}

	private static byte[] readAll(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws java.io.IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream os = exchange.getResponseBody();
		os.write(body);
		os.close();
	}
}
