/*
 * Reduces the library's success and failure callbacks to one-argument hooks that take only the
 * response string, which subclasses can override. By default each hook, and the start callback,
 * only writes a debug log.
 */
package com.belvitra.kbd.common.reqbase;

import com.loopj.android.http.TextHttpResponseHandler;
import com.belvitra.kbd.common.MyLog;

import org.apache.http.Header;

public class HttpHandler extends TextHttpResponseHandler{

	@Override
	public void onStart() {
		super.onStart();
		MyLog.d("debug=====>onStart", "onStart");
	}
	
	@Override
	public void onSuccess(String reqUrl, int statusCode, Header[] headers,
			String responseString) {
		
		// URL, status code and headers are dropped here.
		onSuccess(responseString);
	}

	@Override
	public void onFailure(String reqUrl, int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		onFailure(responseString);
	}
	
	public void onSuccess(String responseString) {
		MyLog.d("debug=====>onSuccess", responseString);
	}
	
	public void onFailure(String responseString) {
		// Appending an empty string turns a null body into the text "null" before it is logged.
		MyLog.d("debug=====>onFailure", responseString + "");
		
	}

}
