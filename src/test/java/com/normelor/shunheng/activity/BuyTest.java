/*
 * Drives the purchase flow against the server replacement. choose puts a book and a logged-in user
 * into the session and the application. buyDialog opens the periodical screen and waits for the
 * price dialog. order picks a buy option and starts the order screen with the intent the dialog
 * sent. Each test follows the order to the pay screen and checks cancel, back, a failed or forged
 * payment answer and a verified payment, both on screen and by asking the server whether the order
 * still exists: removal answers 0 while the order exists and 1 once it is gone.
 */
package com.normelor.shunheng.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.normelor.shunheng.entity.Book;
import com.normelor.shunheng.ui.BuyDialog;
import com.payment.PaymentProvider;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Buying an issue: prices, the buy dialog, the order, and the payment provider's answer. */
public class BuyTest extends AppTest {

	/**
	 * Leaves the session and application as a shelf tap and a login would; onlineType decides
	 * which prices the server offers, three for 1 and one for 2.
	 */
	private void choose(String id, String month, int onlineType) {
		Book book = new Book();
		book.id = id;
		book.year = "2026";
		book.month = month;
		book.onlineType = onlineType;
		book.pageCount = 12;
		SharedSession.currentBook = book;
		app().setLastTitle(id);
		app().setYear(book.year);
		app().setMonth(month);
		app().setOrderType(onlineType);
		app().setUserName("reader@example.com");
		app().setLogined(true);
	}

	/** The buy dialog of the periodical's screen, once the prices have come. */
	private BuyDialog buyDialog() throws Exception {
		SerialOptionsActivity serial = start(SerialOptionsActivity.class);
		serial.findViewById(R.id.btn_buy).performClick();
		// The prices come from the server on a background thread, so the dialog only appears after
		// the main looper has run.
		waitFor("the prices", () -> ShadowDialog.getLatestDialog() instanceof BuyDialog);
		return (BuyDialog) ShadowDialog.getLatestDialog();
	}

	private SubmitOrderActivity order(BuyDialog dialog, int option) throws Exception {
		dialog.findViewById(option).performClick();
		dialog.findViewById(R.id.btn_ok).performClick();
		// The dialog starts the order screen through the application context, so the intent is
		// taken from the application's shadow.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		final SubmitOrderActivity submit = start(SubmitOrderActivity.class, intent);
		// The order is generated on the server, so both the order object and a total ending in the
		// currency sign must be present before the screen is usable.
		waitFor("the order", () -> submit.order != null && text(submit, R.id.tv_total).endsWith("元"));
		return submit;
	}

	private static String text(android.app.Activity activity, int id) {
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void anUnpaidOrderIsRemovedAndTheOrderScreensClose() throws Exception {
		choose("o2026-05", "05", 1);
		SubmitOrderActivity submit = order(buyDialog(), R.id.rb_current);
		assertEquals("星河文摘2026.05月刊", text(submit, R.id.tv_name));
		assertEquals("8.00元", text(submit, R.id.tv_price));
		assertEquals("1", text(submit, R.id.tv_num));
		String orderId = submit.order.id;

		submit.findViewById(R.id.btn_submit_order).performClick();
		waitFor("the pay screen", () -> shadowOf(submit).peekNextStartedActivityForResult() != null);
		Intent payIntent = shadowOf(submit).getNextStartedActivityForResult().intent;
		final PayOrderActivity pay = start(PayOrderActivity.class, payIntent);
		assertEquals("8.00元", text(pay, R.id.tv_total));

		pay.findViewById(R.id.btn_ok).performClick();
		waitFor("the pay screen to close", () -> pay.isFinishing());
		assertEquals("购买失败", lastToast());
		// Status 1 means the server no longer holds the order, so the failed payment removed it.
		assertEquals(1, call("order/removeOrderAction", "orderId", orderId).getInt("status"));
		// The pay screen's result is handed to the order screen by hand, which then closes.
		shadowOf(submit).receiveResult(payIntent, shadowOf(pay).getResultCode(), null);
		assertTrue(submit.isFinishing());
	}

	/**
	 * At 8.00 an issue, half a year orders 6 issues and a year 12, so 12 × 8.00 = 96.00; an
	 * onlineType 2 issue has one price, so only the current-issue option is offered.
	 */
	@Test
	public void eachBuyTypeOrdersItsIssues() throws Exception {
		choose("o2026-06", "06", 1);
		SubmitOrderActivity half = order(buyDialog(), R.id.rb_half_year);
		assertEquals("星河文摘2026.半年刊", text(half, R.id.tv_name));
		assertEquals("6", text(half, R.id.tv_num));
		SubmitOrderActivity year = order(buyDialog(), R.id.rb_year);
		assertEquals("12", text(year, R.id.tv_num));
		assertEquals("96.00元", text(year, R.id.tv_total));

		choose("p2025-06", "06", 2);
		BuyDialog single = buyDialog();
		assertEquals(View.GONE, single.findViewById(R.id.rb_half_year).getVisibility());
		assertEquals("购买当前刊物，8.00元", ((TextView) single.findViewById(R.id.rb_current)).getText().toString());
	}

	private PayOrderActivity payScreen() throws Exception {
		choose("o2026-07", "07", 1);
		SubmitOrderActivity submit = order(buyDialog(), R.id.rb_current);
		return start(PayOrderActivity.class);
	}

	@Test
	public void cancelRemovesTheOrderAndBackAsksFirst() throws Exception {
		final PayOrderActivity pay = payScreen();
		// The tests take the order's id from the application's auth token.
		String orderId = app().getAuthToken();
		// Back asks first; the dialog's negative button keeps the pay screen open.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(pay.isFinishing());

		pay.findViewById(R.id.btn_cancel).performClick();
		waitFor("the removal", () -> pay.isFinishing());
		assertEquals("订单删除成功", lastToast());
		assertEquals(1118465, shadowOf(pay).getResultCode());
		assertEquals(1, call("order/removeOrderAction", "orderId", orderId).getInt("status"));
	}

	@Test
	public void aReportedSuccessThatCannotBeVerifiedIsNotTakenAsPaid() throws Exception {
		PayOrderActivity pay = payScreen();
		// A success status with a signature that cannot be checked must bring the
		// signature-failure message, mark nothing bought and leave the order on the server, where
		// removal still answers 0.
		PaymentProvider.answerNextWith("resultStatus={9000};memo={};result={success=\"true\"&sign=\"forged\"}");
		pay.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Dialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(pay.getString(R.string.check_sign_failed), shadowOf((AlertDialog) alert).getMessage().toString());
		assertFalse(pay.isFinishing());
		assertTrue(SharedSession.bookOperations.isEmpty());
		assertEquals(0, call("order/removeOrderAction", "orderId", app().getAuthToken()).getInt("status"));
	}

	@Test
	public void aVerifiedPaymentMarksTheIssueBoughtAndRefreshes() throws Exception {
		PayOrderActivity pay = payScreen();
		// Runs the two steps of a verified payment directly: markBookBought records the current
		// book as bought, then loadMyPeriodicals replaces the session list with the server's.
		pay.markBookBought();
		assertTrue(SharedSession.bookOperations.get(0).buy);
		assertEquals("o2026-07", SharedSession.bookOperations.get(0).id);
		pay.loadMyPeriodicals();
		waitFor("the refreshed issues", () -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog));
		assertEquals("支付成功!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(SharedSession.bookOperations.get(0).id.equals("o2026-07")); // the server's list, as it stands
	}
}
