/*
 * Parses the project list reply. getData turns the envelope's data JSON into a HouseData on its
 * first call and caches it, so later calls return that same object; its content rows are projects
 * with the login reply's keys.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

/**
 * 项目列表(findAdsList)
 */
public class ChangeHouseObj extends BaseObj {

	private static final long serialVersionUID = 1L;
	private HouseData houseData;

	public HouseData getData() {
		// With null or empty data nothing is parsed, so each call returns null and checks again.
		if (houseData == null && !TextUtils.isEmpty(data)) {
			houseData = CommonUtil.jsonToBean(data, HouseData.class);
		}
		return houseData;
	}

	public static class HouseData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private ArrayList<Content> content;

		public ArrayList<Content> getListData() {
			return content;
		}

		/**
		 * The parser fills content through this setter, since the getter is named getListData.
		 */
		public void setContent(ArrayList<Content> content) {
			this.content = content;
		}
	}

	/**
	 * One project; the keys are those of the login reply's project list.
	 */
	public static class Content extends User.ProjectContentObj {
		private static final long serialVersionUID = 1L;
	}
}
