/*
 * Asks the server replacement directly for accounts, trial pages, version checks and orders, and
 * checks its status codes. Across these calls status 0 means the request was granted and 1 that it
 * was refused.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;

/** The server replacement, asked through the app's own HttpRequester as its callers ask it. */
public class ServerTest extends AppTest {

	@Test
	public void accountsRefuseAWrongPasswordAndAnExistingName() throws Exception {
		// A name can be registered once; a second registration under it is refused whatever the
		// password.
		assertEquals(0, call("common/registerUserAction", "userName", "new@example.com", "pwd", "secret1").getInt("status"));
		assertEquals(1, call("common/registerUserAction", "userName", "new@example.com", "pwd", "other").getInt("status"));
		assertEquals(1, call("common/loginAction", "userName", "new@example.com", "pwd", "wrong").getInt("status"));
		JSONObject login = call("common/loginAction", "userName", "new@example.com", "pwd", "secret1");
		assertEquals("new@example.com", login.getJSONObject("value").getString("userName"));
		// existsUserAction answers 0 for a registered name and 1 for an unknown one.
		assertEquals(0, call("common/existsUserAction", "userName", "new@example.com").getInt("status"));
		assertEquals(1, call("common/existsUserAction", "userName", "nobody@example.com").getInt("status"));
	}

	@Test
	public void pagesPastTheTrialNeedABoughtIssue() throws Exception {
		// Pages up to 3 of the March issue are free; page 4 brings the trial notice to a guest and
		// is refused to a user who has not bought the issue.
		JSONObject free = call("periodical/queryDetailPeriodicalAction", "periodicalId", "o2026-03", "type", 1, "page", "3");
		assertEquals("http://content-server.example:8080/scient2/periodical/o2026-03/detail/1/3.png", free.getString("value"));
		JSONObject guest = call("periodical/queryDetailPeriodicalAction", "periodicalId", "o2026-03", "type", 1, "page", "4");
		assertEquals("你的试读页数已到，请登录或者购买此期刊！", guest.getString("message"));
		JSONObject notBought = call("periodical/queryDetailPeriodicalAction", "periodicalId", "o2026-03", "type", 1,
				"page", "4", "userName", "reader@example.com");
		assertEquals(1, notBought.getInt("status"));
		// The February issue is bought by this user, so page 9 is granted, while a guest asking
		// for page 11 is refused.
		JSONObject bought = call("periodical/queryDetailPeriodicalAction", "periodicalId", "o2026-02", "type", 1,
				"page", "9", "userName", "reader@example.com");
		assertEquals(0, bought.getInt("status"));
		assertEquals(1, call("periodical/queryDetailPeriodicalAction", "periodicalId", "o2026-02", "page", "11").getInt("status"));
	}

	@Test
	public void versionCheckOffersOnlyANewerVersion() throws Exception {
		// Version 1.0 is older than the server's, so it gets an APK link; 1.1 gets no update.
		JSONObject older = call("software/downloadUpdateAction", "type", 1, "mainVersion", 1, "subVersion", 0);
		assertEquals(0, older.getInt("status"));
		assertTrue(older.getString("value").endsWith(".apk"));
		assertEquals(1, call("software/downloadUpdateAction", "type", 1, "mainVersion", 1, "subVersion", 1).getInt("status"));
	}

	@Test
	public void ordersAreMadeForTheChosenBuyTypeAndRemoved() throws Exception {
		assertEquals(3, call("order/queryOrderPriceAction", "onlineType", 1, "type", 1).getJSONArray("value").length());
		assertEquals(1, call("order/queryOrderPriceAction", "onlineType", 2, "type", 1).getJSONArray("value").length());
		// buyType 3 is the year order: 12 issues at 8.00 give 96.00; onlineType 2 has only one
		// price, so buyType 2 is refused.
		JSONObject year = call("order/generateOrderAction", "userName", "reader@example.com", "periodicalId", "o2026-05",
				"onlineType", 1, "type", 1, "buyType", 3).getJSONObject("value");
		assertEquals("12", year.getString("count"));
		assertEquals("96.00", year.getString("total"));
		assertEquals(1, call("order/generateOrderAction", "userName", "reader@example.com", "periodicalId", "p2024-04",
				"onlineType", 2, "type", 1, "buyType", 2).getInt("status"));
		assertEquals(0, call("order/addOrderAction", "orderId", year.getString("id")).getInt("status"));
		assertEquals(0, call("order/removeOrderAction", "orderId", year.getString("id")).getInt("status"));
		// A second removal of the same order answers 1, since the first already removed it.
		assertEquals(1, call("order/removeOrderAction", "orderId", year.getString("id")).getInt("status"));
	}
}
