/*
 * Decodes the SMS number reply, whose data holds a list with the number as a string.
 */
package com.belvitra.kbd.app.reqobj;

import com.belvitra.kbd.common.CommonUtil;

import java.util.List;

/** The SMS number reply: data = {"content": ["<number>"]}. */
public class GetNumberObj extends BaseObj {

	private static final long serialVersionUID = 1L;

	/**
	 * Decodes data again on every call; nothing is cached here.
	 */
	public NumberData getDataJson() {
		return CommonUtil.jsonToBean(data, NumberData.class);
	}

	public static class NumberData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private List<String> content;

		public List<String> getContent() {
			return content;
		}

		public void setContent(List<String> content) {
			this.content = content;
		}
	}
}
