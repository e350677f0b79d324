/*
 * Adapts the async HTTP client's raw-byte callbacks to an IBaseResponseListener, passing each
 * success and failure on with its request URL, status code, headers and body.
 */
package com.belvitra.kbd.common.reqbase;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/** 网络请求处理获取到的反应
 */
public class BaseByteResponserHandle extends AsyncHttpResponseHandler {

	private final static String TAG = "BaseResponserHandle";
	IBaseResponseListener baseResponseHandler;
	
	public BaseByteResponserHandle(IBaseResponseListener baseResponseHandler) {
		this.baseResponseHandler = baseResponseHandler;
	}

	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody) {
		baseResponseHandler.onSuccess(reqUrl, statusCode, headers, responseBody);
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		// The Throwable is forwarded with the body, so the listener gets both the cause and any
		// error response bytes.
		baseResponseHandler.onFailure(reqUrl, statusCode, headers, responseBody, error);
	}

	
	
	
}
