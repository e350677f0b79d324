/*
 * Asks the server for release information with a GET. The query string carries fixed domain and os
 * values plus the installed version code read through CommonUtil.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class WelcomeClient extends ApiRequestClient {

	private static final String UPDATE = AppConstant.BASE_URL + "/kbd-web/kbd" + "/app/update/getReleaseInfo.do?";

	/**
	 * 升级
	 * 
	 * */
	public static String update(Context mContext, AsyncHttpResponseHandler responseHandler) {
		// UPDATE already ends with "?", so the first parameter is added without "&". For example,
		// version code 12 gives "...getReleaseInfo.do?domain=kbd&os=android&versionCode=12".
		String httpUrl = UPDATE + "domain=kbd" + "&os=android" + "&versionCode=" + CommonUtil.getVersionCode(mContext);
		return get(mContext, httpUrl, null, responseHandler);
	}

}
