package com.belvitra.kbd.common.reqbase;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.UserBiz;

/**
 * Base of the client classes. Each request also carries the logged-in user's key as the
 * parameter "key" (the server knows the user by it); the handler gets back exactly the url given.
 */
public class ApiRequestClient {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	public static String get(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.get(context, url, withKey(context, params), responseHandler);
		return url;
	}

	public static String post(Context context, String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		client.post(context, url, withKey(context, params), responseHandler);
		return url;
	}

	private static RequestParams withKey(Context context, RequestParams params) {
		if (params == null) {
			params = new RequestParams();
		}
		params.put("key", UserBiz.getUser(context).getKey());
		return params;
	}
}
