package com.belvitra.kbd.app.ui.launch.bean;

/**
 * One search keyword of a project. Fields are boxed so that fastjson leaves unset ones out of
 * the saveKeywords lists (a DEL item carries only its ids).
 */
public class KbdKeywords {

	private String id;
	private String kbdKeywordsId;
	private String name;
	private String opeType;
	private Integer category;
	private Long kbdPutAdsId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getKbdKeywordsId() {
		return kbdKeywordsId;
	}

	public void setKbdKeywordsId(String kbdKeywordsId) {
		this.kbdKeywordsId = kbdKeywordsId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpeType() {
		return opeType;
	}

	public void setOpeType(String opeType) {
		this.opeType = opeType;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Long getKbdPutAdsId() {
		return kbdPutAdsId;
	}

	public void setKbdPutAdsId(Long kbdPutAdsId) {
		this.kbdPutAdsId = kbdPutAdsId;
	}
}
