package com.belvitra.kbd.app.reqclient;

import android.content.Context;
import android.net.Uri;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class MeClient extends ApiRequestClient{
	private static final String NINFOSTREAM_URL = "/kbd-web/kbd/topic/index.do";
	
	private static final String CUSTOM_URL = AppConstant.BASE_URL
			+ NINFOSTREAM_URL+ "/findAppClientUp.do";
	
 
	/**
	 * 我的签名信息
	 * @param context
	 * @param httpResponseHandler
	 * @param key
	 * @param nickname
	 * @param sex
	 * @param hobby
	 * @return
	 */
	public static String meInfo(Context context, AsyncHttpResponseHandler httpResponseHandler, String key,String nickname,String sex,String hobby) {
		// Returns the built URL, not the value of get(). All fields travel in the query string, each encoded.
		String requesturl = AppConstant.BASE_URL + NINFOSTREAM_URL + "?key=" + Uri.encode(key) + "&nickname=" + Uri.encode(nickname)  + "&sex=" + Uri.encode(sex) + "&hobby=" + Uri.encode(hobby);
		get(context, requesturl, null, httpResponseHandler);
		return requesturl;
	}
	public static String meInfopost(Context context, AsyncHttpResponseHandler httpResponseHandler, String key,String nickname,String sex,String hobby) {
		// The fields are still sent in the query string, each encoded. The POST body is an empty RequestParams.
		String requesturl = AppConstant.BASE_URL + NINFOSTREAM_URL + "?key=" + Uri.encode(key) + "&nickname=" + Uri.encode(nickname)  + "&sex=" + Uri.encode(sex) + "&hobby=" + Uri.encode(hobby);
		RequestParams params = new RequestParams();
			post(context,requesturl, params, httpResponseHandler);
		return requesturl;
	}
	
}
