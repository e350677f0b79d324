/*
 * Holds one page of a list response. getData parses the inherited data JSON into MyputOnData, and
 * getcontent then parses that object's content string again into PutOnItemData items. The paging
 * fields, such as size, number and totalPages, arrive as strings and are passed through unchanged.
 * When the response is not OK, getData can show the inherited detail text as a short toast through
 * the application instance.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

import java.util.ArrayList;

public class MyQqbPutOnObj extends BaseObj {
	
	private static final long serialVersionUID = 3422288627482251771L;
	/**
	 * Cache for the parsed page. It stays null until data is non-empty.
	 */
	private MyputOnData mylaunchListData;
	
	/**
	 * The branches are exclusive: a toast appears only when no parse happens in this call and
	 * isOk() is false. No parse happens when data is empty or was already parsed. Because of the
	 * else-if, a not-OK response that still carries data is parsed silently on its first call, and
	 * each later call shows the toast again.
	 */
	public MyputOnData getData(){
		if(!TextUtils.isEmpty(data) && mylaunchListData == null){
			mylaunchListData = CommonUtil.jsonToBean(data, MyputOnData.class);
		}else if(!isOk()){
			ToastUser.showToastShort(MyApplication.getInstance(), detail);
		}
		return mylaunchListData;
	}
	
	public static class MyputOnData extends BaseEntity{
		private static final long serialVersionUID = -1394844005476030100L;
		public String content;
		public String size;
		public String number;
		public String sort;
		public String numberOfElements;
		public String firstPage;
		public String totalPages;
		public String lastPage;
		/**
		 * Starts empty rather than null, so getcontent can test size() on first use.
		 */
		public ArrayList<PutOnItemData> contentListData = new ArrayList<>();
		
		/**
		 * Parses content only while the cached list is empty, so if the parse yields an empty
		 * list, every later call parses again. getContentListData does not parse, so call this
		 * method first when reading items from a freshly built object.
		 */
		public ArrayList<PutOnItemData> getcontent(){
			if(!TextUtils.isEmpty(content) && contentListData.size() == 0){
				contentListData = CommonUtil.jsonToList(content, PutOnItemData.class);
			}
			return contentListData;
		}
		public String getSize() {
			return size;
		}
		public void setSize(String size) {
			this.size = size;
		}
		public String getNumber() {
			return number;
		}
		public void setNumber(String number) {
			this.number = number;
		}
		public String getSort() {
			return sort;
		}
		public void setSort(String sort) {
			this.sort = sort;
		}
		public String getNumberofElements() {
			return numberOfElements;
		}
		public void setNumberofElements(String numberofElements) {
			this.numberOfElements = numberofElements;
		}
		public String getFirstPage() {
			return firstPage;
		}
		public void setFirstPage(String firstPage) {
			this.firstPage = firstPage;
		}
		public String getTotalPages() {
			return totalPages;
		}
		public void setTotalPages(String totalPages) {
			this.totalPages = totalPages;
		}
		public String getLastPage() {
			return lastPage;
		}
		public void setLastPage(String lastPage) {
			this.lastPage = lastPage;
		}
		
		public ArrayList<PutOnItemData> getContentListData() {
			return contentListData;
		}
		public void setContentListData(ArrayList<PutOnItemData> contentListData) {
			this.contentListData = contentListData;
		}
		@Override
        public String toString() {
	        return "MylaunchListData [content=" + content + ", size=" + size
	                + ", number=" + number + ", sort=" + sort
	                + ", numberOfElements=" + numberOfElements + ", firstPage="
	                + firstPage + ", totalPages=" + totalPages + ", lastPage="
	                + lastPage + ", contentListData=" + contentListData + "]";
        }
		
	}
	public static class PutOnItemData extends BaseEntity{
		private static final long serialVersionUID = 4814007736785581626L;
		public String id;
		/**
		 * Both city lists start empty, so an item whose JSON lacks them still returns a list
		 * rather than null, unless a setter or the parser replaces them.
		 */
		public ArrayList<String> cityNaArray = new ArrayList<>();
		public ArrayList<String> cityIdArray = new ArrayList<>();
		public String themeTitle;
		public String putStartTime;
		public String putEndTime;
		public String statusNa;
		public String adsId;
		
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public ArrayList<String> getCityNaArray() {
			return cityNaArray;
		}
		public void setCityNaArray(ArrayList<String> cityNaArray) {
			this.cityNaArray = cityNaArray;
		}
		public ArrayList<String> getCityIdArray() {
			return cityIdArray;
		}
		public void setCityIdArray(ArrayList<String> cityIdArray) {
			this.cityIdArray = cityIdArray;
		}
		public String getThemeTitle() {
			return themeTitle;
		}
		public void setThemeTitle(String themeTitle) {
			this.themeTitle = themeTitle;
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
		public String getStatusNa() {
			return statusNa;
		}
		public void setStatusNa(String statusNa) {
			this.statusNa = statusNa;
		}
		public String getAdsId() {
			return adsId;
		}
		public void setAdsId(String adsId) {
			this.adsId = adsId;
		}
		/**
		 * Leaves out id and cityIdArray, so two items that print the same text may still differ.
		 */
		@Override
        public String toString() {
	        return "ContentListData [themeTitle=" + themeTitle
	                + ", putStartTime=" + putStartTime + ", putEndTime="
	                + putEndTime + ", statusNa=" + statusNa + ", adsId=" + adsId
	                + ", cityNaArray=" + cityNaArray + "]";
        }

	}
}
