/*
 * Gives the brand page one entry point for the keyword-list POST, forwarding its held Activity as
 * the context to HttpHelper.
 */
package com.belvitra.kbd.app.ui.launch.helper;

import android.app.Activity;
import android.os.Handler;

import com.loopj.android.http.RequestParams;

/**
 * 品牌页的 请求回调接口
 * 
 */
@SuppressWarnings("unused")
public class BrandHelper {

	private Activity activity;
	private HttpHelper httpHelper;

	public BrandHelper(Activity at) {
		activity = at;
		httpHelper = new HttpHelper();
	}

	/**
	 * 审词列表
	 * 
	 * @param url
	 * @param params
	 * @param handler
	 */
	public void httpForKeyWordList(String url, RequestParams params,
			Handler handler) {
		// Calls the static HttpHelper method, so the httpHelper instance plays no part. The result
		// reaches handler as what -1, 0 or 1.
		HttpHelper.httpByPost(activity, url, params, handler);
	}

}
