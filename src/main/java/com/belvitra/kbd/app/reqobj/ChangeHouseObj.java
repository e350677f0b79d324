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

	/**
	 * Decodes data once and caches it. Returns null when data is empty and nothing is cached.
	 */
	public HouseData getData() {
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

		public void setContent(ArrayList<Content> content) {
			this.content = content;
		}
	}

	/**
	 * One project; the keys are those of the login reply's project list.
	 */
	public static class Content extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private String id;
		private String themeName;
		private String themeType;
		private String advertiserId;
		private String advertiserLinker;
		private String advertiserName;
		private String advertiserTel;
		private String contractNo;
		private String createTime;
		private String createrName;
		private String flowStatus;
		private String putAmount;
		private String putDemand;
		private String status;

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

		public String getThemeType() {
			return themeType;
		}

		public void setThemeType(String themeType) {
			this.themeType = themeType;
		}

		public String getAdvertiserId() {
			return advertiserId;
		}

		public void setAdvertiserId(String advertiserId) {
			this.advertiserId = advertiserId;
		}

		public String getAdvertiserLinker() {
			return advertiserLinker;
		}

		public void setAdvertiserLinker(String advertiserLinker) {
			this.advertiserLinker = advertiserLinker;
		}

		public String getAdvertiserName() {
			return advertiserName;
		}

		public void setAdvertiserName(String advertiserName) {
			this.advertiserName = advertiserName;
		}

		public String getAdvertiserTel() {
			return advertiserTel;
		}

		public void setAdvertiserTel(String advertiserTel) {
			this.advertiserTel = advertiserTel;
		}

		public String getContractNo() {
			return contractNo;
		}

		public void setContractNo(String contractNo) {
			this.contractNo = contractNo;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreaterName() {
			return createrName;
		}

		public void setCreaterName(String createrName) {
			this.createrName = createrName;
		}

		public String getFlowStatus() {
			return flowStatus;
		}

		public void setFlowStatus(String flowStatus) {
			this.flowStatus = flowStatus;
		}

		public String getPutAmount() {
			return putAmount;
		}

		public void setPutAmount(String putAmount) {
			this.putAmount = putAmount;
		}

		public String getPutDemand() {
			return putDemand;
		}

		public void setPutDemand(String putDemand) {
			this.putDemand = putDemand;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
