/*
 * Thin wrappers over android.util.Log that fall back to the tag "kbd" when the tag is null and log
 * a null message as the text "null"; d2c prints to standard output instead.
 */
package com.belvitra.kbd.common;

import android.util.Log;

/** Logging; tags and messages may be null. */
public class MyLog {

	private static final String TAG = "kbd";

	public static void d(String tag, String msg) {
		Log.d(tag == null ? TAG : tag, String.valueOf(msg));
	}

	public static void d(String msg) {
		d(TAG, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag == null ? TAG : tag, String.valueOf(msg));
	}

	/** 输出到控制台 */
	public static void d2c(String msg) {
		System.out.println(msg);
	}
}
