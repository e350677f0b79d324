/*
 * Posts a RequestParams that the caller builds to the ad put-on endpoint, then returns the fixed
 * URL instead of post's result.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class MylaunchClient extends ApiRequestClient{
	/**
	 * A package-visible full URL with BASE_URL and no "?", since the data goes in the body.
	 */
	final static String PUTON_URL = AppConstant.BASE_URL
			+ "/kbd-web/kbd" + "/mobile/robQianBao/addAdsPutOn.do"; 
	/**
	 * 钱宝广告投放
	 * @param context
	 * @param httpResponseHandler
	 * @param params
	 * @return
	 */
	public static String qqbPutOn(Context context, AsyncHttpResponseHandler httpResponseHandler,RequestParams params) {
		post(context, PUTON_URL, params, httpResponseHandler);
		return PUTON_URL;
	}

}
