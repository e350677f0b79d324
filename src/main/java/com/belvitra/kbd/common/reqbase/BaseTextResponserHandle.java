/*
 * Adapts the async HTTP client's text callbacks to an ITextResponseListener, forwarding the
 * request URL, status code and body string on success and on failure.
 */
package com.belvitra.kbd.common.reqbase;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/** 网络请求处理获取到的反应
 */
public class BaseTextResponserHandle extends TextHttpResponseHandler {

	private final static String TAG = "BaseResponserHandle";
	ITextResponseListener baseResponseHandler;
	
	public BaseTextResponserHandle(ITextResponseListener baseResponseHandler) {
		this.baseResponseHandler = baseResponseHandler;
	}

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			String responseString) {
		baseResponseHandler.onSuccess(reqUrl, statusCode, responseString);
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// Headers and the Throwable are not forwarded, so the listener can judge a failure only by
		// its status code and response text.
		baseResponseHandler.onFailure(reqUrl, statusCode, responseString);
	}

	
	
	
}
