package com.normelor.shunheng.http;

/**
 * Told when a PostJsonTask starts, and handed its answer (null on any failure) when it ends.
 */
public interface RequestListener {

	void onRequestServerBegin();

	/**
	 * Receives the JSONObject answer, typed as Object.
	 */
	void onRequestServerEnd(Object result);
}
