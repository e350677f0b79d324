package com.belvitra.kbd.common;

import android.content.Context;
import android.widget.Toast;

/** Toasts; the message may be a server detail and so may be null (shown as empty). */
public class ToastUser {

	public static void showToastShort(Context context, String msg) {
		Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastLong(Context context, String msg) {
		Toast.makeText(context, msg == null ? "" : msg, Toast.LENGTH_LONG).show();
	}

	public static void showToastNetError(Context context) {
		showToastShort(context, "网络异常,请稍后再试");
	}
}
