/*
 * Models the customer list reply: getData decodes the data text once into a page of customers,
 * each row holding phone, status and a modify time in milliseconds, all as strings.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

/**
 * 客户管理列表(findAppClientUp)
 */
public class CustomListObj extends BaseObj {

	private static final long serialVersionUID = 1L;
	/**
	 * Cached decoded page; it is not transient, so it is serialized with the object and a deep
	 * copy carries it too.
	 */
	private CustomListData customListData;

	/**
	 * Decodes data once and caches it. Returns null when data is empty and nothing is cached.
	 */
	public CustomListData getData() {
		// After the first successful decode the cached page is returned, so later changes to data
		// are not seen.
		if (customListData == null && !TextUtils.isEmpty(data)) {
			customListData = CommonUtil.jsonToBean(data, CustomListData.class);
		}
		return customListData;
	}

	/**
	 * One page of customers; content is never null.
	 */
	public static class CustomListData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/* 总条数 */
		public String totalElements;
		private ArrayList<CustomContenData> content = new ArrayList<CustomContenData>();

		public ArrayList<CustomContenData> getData() {
			return content;
		}

		public void setContent(ArrayList<CustomContenData> content) {
			// Ignoring null keeps the existing list, so content is replaced only by a real list.
			if (content != null) {
				this.content = content;
			}
		}
	}

	public static class CustomContenData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/* 手机号 */
		private String phone;
		/* 状态 */
		private String status;
		/* 修改时间(毫秒) */
		private String modifyTime;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getModifyTime() {
			return modifyTime;
		}

		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}
	}
}
