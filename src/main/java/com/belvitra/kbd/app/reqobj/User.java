/*
 * Holds the login reply and also serves as the stored user. getData decodes data once into
 * DataStr, which carries the session key and the project list. Each project is a
 * ProjectContentObj, whose fields ChangeHouseObj.Content inherits, so the login reply and the
 * project list reply share one project shape. Other screens read the current project's id from a
 * ProjectContentObj to load their data.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

/**
 * The login reply: data = {"key", "projectList": {"content": [project, ...]}}; also the saved user.
 */
public class User extends BaseObj {

	private static final long serialVersionUID = 1L;

	/**
	 * A plain flag that nothing in this class sets or reads.
	 */
	public boolean islogin;
	/**
	 * getData never writes this field; the key decoded from data is kept in DataStr.key.
	 */
	private String key;
	private DataStr dataStr;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Same lazy rule as the other replies: decoded on the first call with non-empty data, then the
	 * cached DataStr is returned even if data changes.
	 */
	public DataStr getData() {
		if (dataStr == null && !TextUtils.isEmpty(data)) {
			dataStr = CommonUtil.jsonToBean(data, DataStr.class);
		}
		return dataStr;
	}

	public static class DataStr extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public String key;
		private ProjectListObj projectList;

		public ProjectListObj getProjectList() {
			return projectList;
		}

		public void setProjectList(ProjectListObj projectList) {
			this.projectList = projectList;
		}
	}

	/**
	 * No empty default is set for content, so it can be null.
	 */
	public static class ProjectListObj extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private ArrayList<ProjectContentObj> content;

		public ArrayList<ProjectContentObj> getContent() {
			return content;
		}

		public void setContent(ArrayList<ProjectContentObj> content) {
			this.content = content;
		}
	}

	/** A project; its keys are those of ChangeHouseObj.Content. */
	public static class ProjectContentObj extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/**
		 * id is both a public field and a getter; EffectFragment and MainActivity send getId() as
		 * the project id with each time-span change.
		 */
		public String id;
		private String themeName;
		private String themeType;
		private String advertiserId;
		private String advertiserName;
		private String cityIds;
		private String cityNames;
		private String advertiserLinker;
		private String advertiserTel;
		private String contractNo;
		private String createTime;
		private String createrName;
		private String flowStatus;
		private String putAmount;
		private String putDemand;
		/**
		 * The project's own status, unrelated to the reply status in BaseObj, which this class
		 * does not extend.
		 */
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

		public String getAdvertiserName() {
			return advertiserName;
		}

		public void setAdvertiserName(String advertiserName) {
			this.advertiserName = advertiserName;
		}

		public String getCityIds() {
			return cityIds;
		}

		public void setCityIds(String cityIds) {
			this.cityIds = cityIds;
		}

		public String getCityNames() {
			return cityNames;
		}

		public void setCityNames(String cityNames) {
			this.cityNames = cityNames;
		}

		public String getAdvertiserLinker() {
			return advertiserLinker;
		}

		public void setAdvertiserLinker(String advertiserLinker) {
			this.advertiserLinker = advertiserLinker;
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
