// Stand-in for the payment provider's SDK, a billing service that cannot be had here. It answers
// every order unpaid; only a test's own call to answerNextWith may make it answer otherwise.
package com.payment;

import android.os.Handler;

public class PaymentProvider {

	private static String nextAnswer;

	/** For tests only: the answer the next payment gets instead of "unpaid". */
	public static void answerNextWith(String answer) {
		nextAnswer = answer;
	}

	/**
	 * Hands the order to the provider; its answer reaches the handler as message {@code what}
	 * with the provider's result string.
	 */
	public void pay(String orderInfo, Handler handler, int what) {
		String answer = nextAnswer != null ? nextAnswer
				: "resultStatus={4000};memo={订单支付失败};result={" + orderInfo + "}";
		nextAnswer = null;
		handler.obtainMessage(what, answer).sendToTarget();
	}
}
