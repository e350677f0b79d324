/*
 * Extends the library's JSON response handler and keeps a text listener from the constructor; no
 * callbacks are overridden, so the base handler's behaviour applies.
 */
package com.belvitra.kbd.common.reqbase;

import com.loopj.android.http.JsonHttpResponseHandler;

/** 网络请求处理获取到的反应
 */
public class BaseJsonResponserHandle extends JsonHttpResponseHandler {

	private final static String TAG = "BaseResponserHandle";
	ITextResponseListener baseResponseHandler;
	
	public BaseJsonResponserHandle(ITextResponseListener baseResponseHandler) {
		this.baseResponseHandler = baseResponseHandler;
	}

	
	
}
