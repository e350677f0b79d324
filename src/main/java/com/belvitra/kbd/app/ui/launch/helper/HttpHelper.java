/*
 * Sends a POST and reports the outcome to the caller's Handler as a single Message. Offline or
 * failed requests give what = -1. A parsed BaseObj gives 1 when isOk() holds and 0 otherwise, with
 * the object in obj. A loading dialog is shown on start and dismissed on failure and on finish.
 */
package com.belvitra.kbd.app.ui.launch.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;
import com.belvitra.kbd.common.reqbase.HttpHandler;

import org.apache.http.Header;

/**
 * 品牌页的 http请求帮助类
 * 
 */
public class HttpHelper {

	/**
	 * Shared by every call; it holds the loading dialog shown most recently by onStart.
	 */
	static Dialog dialog;

	/**
	 * 发送POST请求，结果通过handler返回
	 * 
	 * @param context
	 * @param url
	 * @param params
	 * @param handler
	 */
	public static void httpByPost(final Context context, String url,
			RequestParams params, final Handler handler) {
		// One Message per request is obtained up front, so each callback fills the same object
		// before it is sent.
		final Message message = handler.obtainMessage();
		if (!CheckUtil.isNetworkAvailable(context, false)) {
			// Offline path: the message is sent at once with obj left unset, and no dialog or
			// request is started.
			message.what = -1;
			message.sendToTarget();
		} else {
			ApiRequestClient.post(context, url, params, new HttpHandler() {
				@Override
				public void onStart() {
					super.onStart();
					dialog = DialogManager.showLoadingDialog(context, "",
							"正在加载", false);
				}

				@Override
				public void onSuccess(String url, int statusCode,
						Header[] headers, String responseString) {
					super.onSuccess(url, statusCode, headers, responseString);
					BaseObj obj = CommonUtil.jsonToBean(responseString,
							BaseObj.class);
					if (obj.isOk()) {
						message.what = 1;
					} else {
						message.what = 0;
					}
					// The parsed object is attached even when it reports failure, so handlers can
					// read its detail for what = 0.
					message.obj = obj;
				}

				@Override
				public void onFailure(String url, int statusCode,
						Header[] headers, String responseString,
						Throwable throwable) {
					super.onFailure(url, statusCode, headers, responseString,
							throwable);
					message.what = -1;
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}

				@Override
				public void onFinish() {
					super.onFinish();
					// The message is sent here rather than in onSuccess or onFailure, so the
					// handler receives the what value those callbacks set.
					message.sendToTarget();
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		}
	}

}
