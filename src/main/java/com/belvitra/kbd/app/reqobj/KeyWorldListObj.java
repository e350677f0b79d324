/*
 * Decodes a keyword list reply into a page of rows, each carrying a keyword with its shows,
 * clicks, click rate and spend as strings. getData decodes the data text lazily and keeps the
 * result.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

/**
 * 关键词列表（精简版与分页列表共用）
 */
public class KeyWorldListObj extends BaseObj {

	/**
	 * Fixed IDs: changing one makes streams written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 4383620873386460377L;
	private KeyWorldListData keyWorldListData;

	/**
	 * Parses data once; null while data is empty.
	 */
	public KeyWorldListData getData() {
		// A null decode result is retried on the next call; a non-null one hides later changes to
		// data.
		if (keyWorldListData == null && !TextUtils.isEmpty(data)) {
			keyWorldListData = CommonUtil.jsonToBean(data, KeyWorldListData.class);
		}
		return keyWorldListData;
	}

	public static class KeyWorldListData extends BaseEntity {
		private static final long serialVersionUID = -2017745325315387154L;
		/* 一页关键词，已按排名排序 */
		public ArrayList<KeyWorldContentData> content = new ArrayList<KeyWorldContentData>();

		/**
		 * Returns the live list, so changes by the caller alter the cached page.
		 */
		public ArrayList<KeyWorldContentData> getContent() {
			return content;
		}
	}

	public static class KeyWorldContentData extends BaseEntity {
		private static final long serialVersionUID = 1861262310374955826L;
		/* 关键词 */
		public String keyName;
		/* 展示量 */
		public String showAmount;
		/* 点击量 */
		public String clickAmount;
		/* 点击率，不带% */
		public String clickRate;
		/* 消费 */
		public String consume;

		public String getKeyName() {
			return keyName;
		}

		public String getShowAmount() {
			return showAmount;
		}

		public String getClickAmount() {
			return clickAmount;
		}

		public String getClickRate() {
			return clickRate;
		}

		public String getConsume() {
			return consume;
		}
	}
}
