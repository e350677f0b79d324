package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

/** A reply whose data is a page: {"content": [...], "totalElements", ...}. */
public class JsonDataPageObj extends BaseObj {

	private static final long serialVersionUID = 1L;
	private DataObj dataObj;

	public DataObj getData() {
		if (dataObj == null && !TextUtils.isEmpty(data)) {
			dataObj = CommonUtil.jsonToBean(data, DataObj.class);
		}
		return dataObj;
	}

	public static class DataObj extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/** JSON text of the page's rows */
		public String content;
	}
}
