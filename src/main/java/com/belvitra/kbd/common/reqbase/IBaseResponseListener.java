/*
 * Receives raw-byte request results from BaseByteResponserHandle, with headers and, on failure,
 * the Throwable.
 */
package com.belvitra.kbd.common.reqbase;

import org.apache.http.Header;

/** 请求多次处理的接口
 */
public interface IBaseResponseListener {
	public void onSuccess(String reqUrl, int statusCode, Header[] headers, byte[] responseBody);
	public void onFailure(String reqUrl, int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
