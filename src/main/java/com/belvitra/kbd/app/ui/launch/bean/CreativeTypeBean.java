/*
 * Holds one ad creative's fields as strings for the launch screens, together with a display-text
 * companion for several coded fields. Each getter turns a null field into an empty string, so
 * callers can put values straight into text views without null checks. Setters store what they are
 * given, and no method keeps a code and its display text in step.
 */
package com.belvitra.kbd.app.ui.launch.bean;

import com.belvitra.kbd.app.reqobj.BaseEntity;

/**
 * 操作 type
 */
public class CreativeTypeBean extends BaseEntity {

	/**
	 * Fixed version tag for Java serialization; changing it makes instances serialized under the
	 * old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	/**
	 * All ids are kept as strings, so an unset id and an empty id read the same through the
	 * getters.
	 */
	private String adsId;// 创意id
	private String themeName;// 主词名称
	private String creativeType;// 创意类型 0：非标准创意 1：标准创意
	/**
	 * Display text for creativeType; it is set separately, so callers must update both fields
	 * together.
	 */
	private String creativeTypeNa;// 中文
	private String descFirst;// 描述1
	private String descSecond;// 描述2
	private String disabled; // 是否暂停 0否 1是
	/**
	 * Display text for disabled; nothing here derives it from the code.
	 */
	private String disabledNa; // 0:投放 1：暂停
	private String opeType; // 0新增 1修改
	/**
	 * Display text for opeType, set independently of it.
	 */
	private String opeTypeNa;
	private String auStatus;// 百度审核状态 0：审核中 1：审核通过 2：审核失败 3：补充审核 暂存状态：-1
							// 关键词新增后 未点击上传到百度
	private String auStatusNa;
	private String flowStatus;// 投放状态 0：投放中 1：暂停
	/**
	 * Display text for flowStatus.
	 */
	private String flowStatusNa;
	/**
	 * Kept as a raw string; no date parsing or formatting happens in this class.
	 */
	private String modifyTime;
	private String projectName; // 项目名
	private String creativeTitle;// 标题

	public String getId() {
		// Null becomes "", so a freshly built bean returns "" rather than null, and callers cannot
		// tell unset from empty.
		return id == null ? "" : id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAdsId() {
		return adsId == null ? "" : adsId;
	}

	public void setAdsId(String adsId) {
		this.adsId = adsId;
	}

	public String getThemeName() {
		return themeName == null ? "" : themeName;
	}

	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}

	public String getCreativeType() {
		// Compared as a string code, so "0" and "1" are the expected values, not integers.
		return creativeType == null ? "" : creativeType;
	}

	public void setCreativeType(String creativeType) {
		this.creativeType = creativeType;
	}

	public String getCreativeTypeNa() {
		return creativeTypeNa == null ? "" : creativeTypeNa;
	}

	public void setCreativeTypeNa(String creativeTypeNa) {
		this.creativeTypeNa = creativeTypeNa;
	}

	public String getDescFirst() {
		return descFirst == null ? "" : descFirst;
	}

	public void setDescFirst(String descFirst) {
		this.descFirst = descFirst;
	}

	public String getDescSecond() {
		return descSecond == null ? "" : descSecond;
	}

	public void setDescSecond(String descSecond) {
		this.descSecond = descSecond;
	}

	public String getDisabled() {
		return disabled == null ? "" : disabled;
	}

	public void setDisabled(String disabled) {
		this.disabled = disabled;
	}

	public String getDisabledNa() {
		return disabledNa == null ? "" : disabledNa;
	}

	public void setDisabledNa(String disabledNa) {
		this.disabledNa = disabledNa;
	}

	public String getOpeType() {
		return opeType == null ? "" : opeType;
	}

	public void setOpeType(String opeType) {
		this.opeType = opeType;
	}

	public String getOpeTypeNa() {
		return opeTypeNa == null ? "" : opeTypeNa;
	}

	public void setOpeTypeNa(String opeTypeNa) {
		this.opeTypeNa = opeTypeNa;
	}

	public String getAuStatus() {
		// Returns "" when unset, which differs from the stored "-1" temporary-save code.
		return auStatus == null ? "" : auStatus;
	}

	public void setAuStatus(String auStatus) {
		this.auStatus = auStatus;
	}

	public String getAuStatusNa() {
		return auStatusNa == null ? "" : auStatusNa;
	}

	public void setAuStatusNa(String auStatusNa) {
		this.auStatusNa = auStatusNa;
	}

	public String getFlowStatus() {
		return flowStatus == null ? "" : flowStatus;
	}

	public void setFlowStatus(String flowStatus) {
		this.flowStatus = flowStatus;
	}

	public String getFlowStatusNa() {
		return flowStatusNa == null ? "" : flowStatusNa;
	}

	public void setFlowStatusNa(String flowStatusNa) {
		this.flowStatusNa = flowStatusNa;
	}

	public String getModifyTime() {
		return modifyTime == null ? "" : modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getProjectName() {
		return projectName == null ? "" : projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getCreativeTitle() {
		return creativeTitle == null ? "" : creativeTitle;
	}

	public void setCreativeTitle(String creativeTitle) {
		this.creativeTitle = creativeTitle;
	}

}
