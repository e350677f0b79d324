/*
 * Receives the URL, status code and body text from BaseTextResponserHandle.
 */
package com.belvitra.kbd.common.reqbase;

/** 请求多次处理的接口
 */
public interface ITextResponseListener {

	void onSuccess(String reqUrl, int statusCode, String responseString);

	void onFailure(String reqUrl, int statusCode, String responseString);

}
