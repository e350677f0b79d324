// Stand-in for the async HTTP library's response handler base.
package com.loopj.android.http;

import org.apache.http.Header;

/** Callbacks of one request, all run on the main looper: onStart, onSuccess or onFailure, onFinish. */
public abstract class AsyncHttpResponseHandler {

	public void onStart() {
	}

	public void onFinish() {
	}

	/** A 2xx reply; reqUrl is the url the caller passed. */
	public abstract void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody);

	/** A non-2xx reply, or statusCode 0 for an I/O error. */
	public abstract void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
