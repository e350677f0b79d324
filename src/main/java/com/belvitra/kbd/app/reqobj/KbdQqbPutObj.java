/*
 * Turns the JSON text in the inherited data field into a KbdQqbPutData on first request, using
 * fastjson, and keeps that result for later calls. KbdQqbPutData wraps a list of KbdQqbPutBean
 * records under the content key. Each bean is a flat set of string fields plus one list of city
 * names, filled by fastjson through the matching setters.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;

public class KbdQqbPutObj extends BaseObj {
	
	/**
	 * Cache for the parsed result. It stays null until getKbdQqbPutData sees non-empty data.
	 */
	private KbdQqbPutData kbdQqbPutData;

	/**
	 * Parses only once: after the first non-null parse, later changes to data are not seen. With
	 * empty data it returns null without parsing, so callers must check for null.
	 */
	public KbdQqbPutData getKbdQqbPutData() {
		if(!TextUtils.isEmpty(data) && kbdQqbPutData == null){
			kbdQqbPutData = JSONObject.parseObject(data, KbdQqbPutData.class);
		}
		return kbdQqbPutData;
	}
	public static class KbdQqbPutData{
		private ArrayList<KbdQqbPutBean> content;

		public ArrayList<KbdQqbPutBean> getContent() {
			return content;
		}

		public void setContent(ArrayList<KbdQqbPutBean> content) {
			this.content = content;
		}
	}
	
	public static class KbdQqbPutBean{
		/**
		 * Cities arrive twice, as this list and as the kbdPutCityList string below. Each is filled
		 * separately from its own JSON key, so nothing keeps the two in step.
		 */
		private ArrayList<String> cityNaArray;
		private String statusNa;
		private String kbdQqbPutId;
		private String projectName;
		private String putType;
		private String putStartTime;
		private String putEndTime;
		private String putMoney;
		private String themeTitle;
		private String themeContent;
		private String kbdPutCityList;
		
		public ArrayList<String> getCityNaArray() {
			return cityNaArray;
		}
		public void setCityNaArray(ArrayList<String> cityNaArray) {
			this.cityNaArray = cityNaArray;
		}
		public String getStatusNa() {
			return statusNa;
		}
		public void setStatusNa(String statusNa) {
			this.statusNa = statusNa;
		}
		public String getKbdQqbPutId() {
			return kbdQqbPutId;
		}
		public void setKbdQqbPutId(String kbdQqbPutId) {
			this.kbdQqbPutId = kbdQqbPutId;
		}
		public String getProjectName() {
			return projectName;
		}
		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}
		public String getPutType() {
			return putType;
		}
		public void setPutType(String putType) {
			this.putType = putType;
		}
		public String getPutStartTime() {
			return putStartTime;
		}
		public void setPutStartTime(String putStartTime) {
			this.putStartTime = putStartTime;
		}
		public String getPutEndTime() {
			return putEndTime;
		}
		public void setPutEndTime(String putEndTime) {
			this.putEndTime = putEndTime;
		}
		public String getPutMoney() {
			return putMoney;
		}
		public void setPutMoney(String putMoney) {
			this.putMoney = putMoney;
		}
		public String getThemeTitle() {
			return themeTitle;
		}
		public void setThemeTitle(String themeTitle) {
			this.themeTitle = themeTitle;
		}
		public String getThemeContent() {
			return themeContent;
		}
		public void setThemeContent(String themeContent) {
			this.themeContent = themeContent;
		}
		public String getKbdPutCityList() {
			return kbdPutCityList;
		}
		public void setKbdPutCityList(String kbdPutCityList) {
			this.kbdPutCityList = kbdPutCityList;
		}
		
	}

}
