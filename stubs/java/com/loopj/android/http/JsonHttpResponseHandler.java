// Stand-in for the async HTTP library's JSON response handler (the app only extends it).
package com.loopj.android.http;

import org.apache.http.Header;

public class JsonHttpResponseHandler extends TextHttpResponseHandler {

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers, String responseString) {
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers, String responseString, Throwable throwable) {
	}
}
