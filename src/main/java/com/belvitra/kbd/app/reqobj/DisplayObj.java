/*
 * Parses the inherited data JSON into a Contentinfo page of display entries on the first getData
 * call. It prints the raw JSON, logs the parsed content list, and returns the cached object
 * afterwards. Contentinfo carries the entry list plus paging values, all as strings. DisplayInfo
 * describes one entry with its identifiers, status, picture path and type.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;

import java.util.ArrayList;

/**
 * 主页展位管理
 * */
public class DisplayObj extends BaseObj {

	private static final long serialVersionUID = 2899773060927304695L;
	/**
	 * This is a public cache, so outside code can replace it without a parse.
	 */
	public Contentinfo mContentinfo;

	public Contentinfo getData() {
		// There is no toast path here: with empty data and no cache, the method returns null
		// silently.
		if (mContentinfo == null && !TextUtils.isEmpty(data)) {
			System.out.println("data: " + data);
			mContentinfo = CommonUtil.jsonToBean(data, Contentinfo.class);
			// The log line reads the parsed object's content, so it has to stay after the
			// assignment above.
			MyLog.d("DisplayObj", "mContentinfo.content:" + mContentinfo.content);
		}
		return mContentinfo;
	}

	public static class Contentinfo extends BaseEntity {

		/**
		 * 展位
		 */
		private static final long serialVersionUID = 3523814415018499087L;
		/* 展示图 */
		private ArrayList<DisplayInfo> content = new ArrayList<Contentinfo.DisplayInfo>();
		/* 总大小 */
		private String totalElements;
		/* 最后一页 */
		private String lastPage;
		/* 每页的数量 */
		private String numberOfElements;
		/* 第一页 */
		private String firstPage;
		/* 总页数 */
		private String totalPages;
		/* 每页的大小 */
		private String size;

		public Contentinfo() {
		}

		public ArrayList<DisplayInfo> getContent() {
			return content;
		}

		public void setContent(ArrayList<DisplayInfo> content) {
			this.content = content;
		}

		public String getLastPage() {
			return lastPage;
		}

		public void setLastPage(String lastPage) {
			this.lastPage = lastPage;
		}

		public String getNumberOfElements() {
			return numberOfElements;
		}

		public void setNumberOfElements(String numberOfElements) {
			this.numberOfElements = numberOfElements;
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

		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public String getTotalElements() {
			return totalElements;
		}

		public void setTotalElements(String totalElements) {
			this.totalElements = totalElements;
		}

		/**
		 * This class is nested inside Contentinfo, so outside code refers to it as
		 * Contentinfo.DisplayInfo, as the field initializer above does.
		 */
		public static class DisplayInfo extends BaseEntity {

			private static final long serialVersionUID = -6526694417062781019L;
			/* id */
			private String id;
			/* kbd展位id */
			private String kbdPutAdsId;
			/* 状态 */
			private String status;
			/* 图片 */
			private String picturePath;
			/* 展位过期 */
			private String siteNumber;
			/* 展位类型（1：一级展位，2：二级展位） */
			private String pictureType;

			public DisplayInfo() {
			}

			public String getStatus() {
				return status;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

			public String getKbdPutAdsId() {
				return kbdPutAdsId;
			}

			public void setKbdPutAdsId(String kbdPutAdsId) {
				this.kbdPutAdsId = kbdPutAdsId;
			}

			public String getPicturePath() {
				return picturePath;
			}

			public void setPicturePath(String picturePath) {
				this.picturePath = picturePath;
			}

			public String getSiteNumber() {
				return siteNumber;
			}

			public void setSiteNumber(String siteNumber) {
				this.siteNumber = siteNumber;
			}

			public String getPictureType() {
				return pictureType;
			}

			public void setPictureType(String pictureType) {
				this.pictureType = pictureType;
			}

		}

		@Override
		public String toString() {
			// The content part of this text comes from each DisplayInfo's inherited toString,
			// since DisplayInfo defines none here.
			return "Contentinfo [content=" + content + ", totalElements=" + totalElements + ", lastPage=" + lastPage + ", numberOfElements=" + numberOfElements
					+ ", firstPage=" + firstPage + ", totalPages=" + totalPages + ", size=" + size + "]";
		}

	}

}
