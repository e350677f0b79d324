/*
 * Parses the inherited data into a DataPreviewData holding one project's counters and status, and
 * caches it. When the response is not OK, it shows the server's detail message as a toast. Most
 * counter fields start as "0", so an instance whose values are never set reports zero for them.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

/**
 * 数据预览
 */
public class DataPreviewObj extends BaseObj {

	private static final long serialVersionUID = -5712301639560736114L;
	/**
	 * Package-private cache that stays null until the first parse.
	 */
	DataPreviewData dataPreviewData;

	public DataPreviewData getData() {
		// The parse branch is tested first. A not-OK response with non-empty data and an empty
		// cache is therefore parsed without a toast. The toast appears only when data is empty or
		// a value is already cached, and isOk is false; in that case it appears again on every
		// call.
		if (!TextUtils.isEmpty(data) && dataPreviewData == null) {
			dataPreviewData = CommonUtil.jsonToBean(data, DataPreviewData.class);
		} else if (!isOk()) {
			ToastUser.showToastShort(MyApplication.getInstance(), detail);
		}

		return dataPreviewData;
	}

	public static class DataPreviewData extends BaseEntity {
		private static final long serialVersionUID = 6211593697385695199L;

		String projectId;
		String projectName;
		String showNumber = "0";
		String clickNumber = "0";
		String linkNumber = "0";
		String visitNumber = "0";
		String buyNumber = "0";
		String dealNumber = "0";
		String flowStatus = "0";
		/**
		 * Unlike the counters, flowStatusNa and the fields after it start as null.
		 */
		String flowStatusNa;
		String createTime;
		String id;
		String themeName;
		String sumLinNumber = "0";

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getThemeName() {
			return themeName;
		}

		public void setThemeName(String themeName) {
			this.themeName = themeName;
		}

		public String getProjectId() {
			return projectId;
		}

		public void setProjectId(String projectId) {
			this.projectId = projectId;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getShowNumber() {
			return showNumber;
		}

		public void setShowNumber(String showNumber) {
			this.showNumber = showNumber;
		}

		public String getClickNumber() {
			return clickNumber;
		}

		public void setClickNumber(String clickNumber) {
			this.clickNumber = clickNumber;
		}

		public String getLinkNumber() {
			return linkNumber;
		}

		public void setLinkNumber(String linkNumber) {
			this.linkNumber = linkNumber;
		}

		public String getVisitNumber() {
			return visitNumber;
		}

		public void setVisitNumber(String visitNumber) {
			this.visitNumber = visitNumber;
		}

		public String getBuyNumber() {
			return buyNumber;
		}

		public void setBuyNumber(String buyNumber) {
			this.buyNumber = buyNumber;
		}

		public String getDealNumber() {
			return dealNumber;
		}

		public void setDealNumber(String dealNumber) {
			this.dealNumber = dealNumber;
		}

		public String getFlowStatus() {
			return flowStatus;
		}

		public void setFlowStatus(String flowStatus) {
			this.flowStatus = flowStatus;
		}

		public String getFlowStatusNa() {
			return flowStatusNa;
		}

		public void setFlowStatusNa(String flowStatusNa) {
			this.flowStatusNa = flowStatusNa;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

	}

}
