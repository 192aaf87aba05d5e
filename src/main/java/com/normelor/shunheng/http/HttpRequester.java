/*
 * Sends POST requests over HttpURLConnection. The JSON methods post to the url given at
 * construction; postForm takes its url per call. Both go through post, which sends the body as
 * UTF-8 with a 15-second connect and 30-second read timeout and reads the whole answer into
 * memory.
 */
package com.normelor.shunheng.http;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Talks to the server: JSON goes out as the request body and the answer is parsed as JSON.
 */
public class HttpRequester {

	/**
	 * Null when built with the no-argument constructor; the JSON methods then fail, because new
	 * URL(null) throws MalformedURLException.
	 */
	private String url;

	public HttpRequester() {
	}

	public HttpRequester(String url) {
		this.url = url;
	}

	public JSONObject getJson() throws Exception {
		// All three getters post; this one sends "{}".
		return postJson(new JSONObject());
	}

	public JSONObject getJson(JSONObject params) throws Exception {
		return postJson(params);
	}

	public JSONObject getJsonWithParams(JSONObject params) throws Exception {
		return postJson(params);
	}

	public JSONObject postJson(JSONObject params) throws Exception {
		// An answer that is not a JSON object throws JSONException to the caller.
		return new JSONObject(post(url, "application/json; charset=UTF-8", params.toString()));
	}

	/**
	 * Sends the pairs as a form and returns the answer's body, or null when the request fails.
	 */
	public String postForm(String url, List<NameValuePair> params) {
		StringBuilder form = new StringBuilder();
		try {
			for (NameValuePair pair : params) {
				// A separator goes before every pair but the first, giving a=1&b=2.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				// A null value still sends the name, as "name=".
				if (pair.getValue() != null) {
					form.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			return post(url, "application/x-www-form-urlencoded; charset=UTF-8", form.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static String post(String url, String contentType, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream os = conn.getOutputStream();
			os.write(body.getBytes("UTF-8"));
			os.close();
			// HttpURLConnection throws IOException here for error statuses, so post never returns
			// the body of a failed answer.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Copies in 4 KB chunks until read returns -1 at end of stream.
			for (int n; (n = is.read(buffer)) != -1;) {
				answer.write(buffer, 0, n);
			}
			is.close();
			// Always decoded as UTF-8, whatever charset the server declares.
			return answer.toString("UTF-8");
		} finally {
			// Disconnects on success and on exception alike.
			conn.disconnect();
		}
	}
}
