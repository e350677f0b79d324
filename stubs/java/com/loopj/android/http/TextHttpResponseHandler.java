// Stand-in for the async HTTP library's text response handler.
package com.loopj.android.http;

import java.nio.charset.StandardCharsets;

import org.apache.http.Header;

/** Hands the body on as UTF-8 text (null when there is none). */
public abstract class TextHttpResponseHandler extends AsyncHttpResponseHandler {

	public abstract void onSuccess(String reqUrl, int statusCode, Header[] headers, String responseString);

	public abstract void onFailure(String reqUrl, int statusCode, Header[] headers, String responseString, Throwable throwable);

	@Override
	public final void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody) {
		onSuccess(reqUrl, statusCode, headers, text(responseBody));
	}

	@Override
	public final void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
		onFailure(reqUrl, statusCode, headers, text(responseBody), error);
	}

	private static String text(byte[] body) {
		return body == null ? null : new String(body, StandardCharsets.UTF_8);
	}
}
