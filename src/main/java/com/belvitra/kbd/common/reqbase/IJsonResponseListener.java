package com.belvitra.kbd.common.reqbase;

/** 请求多次处理的接口
*/
public interface IJsonResponseListener {

	/** 成功
	 * @param statusCode
	 * @param responseString
	 */
	void onSuccess(String reqUrl, int statusCode, String responseString);

	/** 失败
	 * @param statusCode
	 * @param responseString
	 */
	void onFailure(String reqUrl, int statusCode, String responseString);

}
