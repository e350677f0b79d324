/*
 * Shared helpers: fastjson parsing that turns blank text into null or an empty list, Locale.CHINA
 * date formatting including the label for a preset time range, package version lookup, and screen
 * width.
 */
package com.belvitra.kbd.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtil {

	/**
	 * JSON text to an object; null for null, blank or unreadable text.
	 */
	public static <T> T jsonToBean(String json, Class<T> c) {
		// TextUtils.isEmpty covers null and ""; the trim check also turns text that is only
		// whitespace into null.
		if (TextUtils.isEmpty(json) || json.trim().length() == 0) {
			return null;
		}
		try {
			return JSON.parseObject(json, c);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * JSON array text to a list; an empty list for null or blank text.
	 */
	public static <T> ArrayList<T> jsonToList(String json, Class<T> c) {
		ArrayList<T> list = new ArrayList<T>();
		if (TextUtils.isEmpty(json) || json.trim().length() == 0) {
			return list;
		}
		// Unlike jsonToBean, this call has no catch, so a parse error reaches the caller.
		List<T> parsed = JSON.parseArray(json, c);
		if (parsed != null) {
			// Copying into a new list means the return value is always an ArrayList, even when
			// fastjson returns some other List.
			list.addAll(parsed);
		}
		return list;
	}

	/** 按格式显示时间，如 "yyyy-MM-dd E" 得 "2015-03-09 星期一" */
	public static String getTimeFormat(String pattern, long millis) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
	}

	public static String getTimeFormat(long millis) {
		return getTimeFormat("yyyy-MM-dd HH:mm", millis);
	}

	/**
	 * 时间段的显示文字：3天/7天/1个月 为 "开始日期至今天"，其他（全部）原样返回
	 */
	public static String setSelectTimeDate(String label) {
		// The start begins at the current time and is moved back. For 7天 it lands seven calendar
		// days before today, so the label spans those seven days up to today.
		Calendar start = Calendar.getInstance();
		if ("3天".equals(label)) {
			start.add(Calendar.DAY_OF_MONTH, -3);
		} else if ("7天".equals(label)) {
			start.add(Calendar.DAY_OF_MONTH, -7);
		} else if ("1个月".equals(label)) {
			start.add(Calendar.MONTH, -1);
		} else {
			// Any other label, including 全部 and null, skips the date text and is returned
			// unchanged.
			return label;
		}
		return getTimeFormat("yyyy-MM-dd", start.getTimeInMillis()) + "至"
				+ getTimeFormat("yyyy-MM-dd", System.currentTimeMillis());
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			// Flags 0 ask only for the basic package info that holds the version code and name.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static int getScreenWidth(Context context) {
		// This is the width of the current display in pixels, so it follows the current
		// orientation.
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
