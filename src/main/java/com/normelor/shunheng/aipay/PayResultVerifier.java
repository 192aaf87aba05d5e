package com.normelor.shunheng.aipay;

/**
 * Checks the payment provider's answer before the app treats an order as paid.
 */
public class PayResultVerifier {

	/**
	 * Must not be null, since verify calls contains on it.
	 */
	private final String result;

	public PayResultVerifier(String result) {
		this.result = result;
	}

	/**
	 * Returns 1 when the answer's signature cannot be verified, 0 otherwise. An answer that reports
	 * no payment carries nothing to verify. One that reports success must be signed by the
	 * provider, and the app holds no provider key to check that signature with, so it is never
	 * verified.
	 */
	public int verify() {
		if (!result.contains("resultStatus={9000}")) {
			return 0;
		}
		return 1;
	}
}
