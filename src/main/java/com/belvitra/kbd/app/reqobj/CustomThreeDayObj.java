/*
 * Parses the inherited data JSON into a CustomData holding three MapNowData entries, one per day.
 * Each entry has a date string, a length string and a list of Listifo rows. getData caches the
 * parsed result and shows a short toast through the application instance when there is nothing to
 * parse. The nested classes are plain holders with getters, setters and toString.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

import java.util.ArrayList;

/**
 * 客户跟踪3天数据
 * */
public class CustomThreeDayObj extends BaseObj {

	private static final long serialVersionUID = 3422288627482251771L;
	private CustomData mCustomData;

	public CustomData getData() {
		// The first branch parses only when nothing is cached and data is present. The second
		// branch runs when nothing is cached and data is empty: it shows the load-failure toast
		// and returns null. After a successful parse neither branch runs, so repeated calls return
		// the cached object silently.
		if (mCustomData == null && !TextUtils.isEmpty(data)) {
			mCustomData = CommonUtil.jsonToBean(data, CustomData.class);
		} else if (mCustomData == null) {
			ToastUser.showToastShort(MyApplication.getInstance(), "加载数据失败");
		}
		return mCustomData;
	}

	public static class CustomData extends BaseEntity {

		/**
		 * 客户3天数据实体
		 */
		private static final long serialVersionUID = 3422288627482251731L;
		/* 今天 */
		public MapNowData MapNow;
		/* 昨天 */
		public MapNowData listNowTwo;
		/* 前天 */
		public MapNowData listNowThree;

		public MapNowData getMapNow() {
			return MapNow;
		}

		public void setMapNow(MapNowData mapNow) {
			// The field is public and starts with a capital letter, so this assignment needs no
			// "this."; the lower-case parameter name already differs from it.
			MapNow = mapNow;
		}

		public MapNowData getListNowTwo() {
			return listNowTwo;
		}

		public void setListNowTwo(MapNowData listNowTwo) {
			this.listNowTwo = listNowTwo;
		}

		public MapNowData getListNowThree() {
			return listNowThree;
		}

		public void setListNowThree(MapNowData listNowThree) {
			this.listNowThree = listNowThree;
		}

		@Override
		public String toString() {
			return "CustomData [MapNow=" + MapNow + ", listNowTwo=" + listNowTwo + ", listNowThree=" + listNowThree + "]";
		}

	}

	/**
	 * 内部类
	 * */
	public static class MapNowData extends BaseEntity {
		/**
		 * 每天的客户数据
		 * 
		 */
		private static final long serialVersionUID = 1L;

		/**
		 * The listDate field is reached through getListData and setListData, so the accessor names
		 * do not match the field name.
		 */
		private String ListLenth;
		private String listDate;
		/**
		 * The list starts empty, so getListNow returns a list rather than null unless setListNow
		 * is given null.
		 */
		private ArrayList<Listifo> listNow = new ArrayList<Listifo>();

		public ArrayList<Listifo> getListNow() {
			return listNow;
		}

		public void setListNow(ArrayList<Listifo> listNow) {
			this.listNow = listNow;
		}

		public String getListLenth() {
			return ListLenth;
		}

		public void setListLenth(String listLenth) {
			ListLenth = listLenth;
		}

		public String getListData() {
			return listDate;
		}

		public void setListData(String listData) {
			this.listDate = listData;
		}

		@Override
		public String toString() {
			return "MapNowData [ListLenth=" + ListLenth + ", listDate=" + listDate + ", listNow=" + listNow + "]";
		}

	}

	// 数据预览 客户信息
	public static class Listifo extends BaseEntity {
		private static final long serialVersionUID = 1L;
		/* 时间 */
		private String modifyTime;
		/* 次数 */
		private String status;
		/* 手机号 */
		private String Phone;

		public String getModifyTime() {
			return modifyTime;
		}

		public void setModifyTime(String modifyTime) {
			this.modifyTime = modifyTime;
		}

		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public String getPhone() {
			return Phone;
		}

		public void setPhone(String phone) {
			Phone = phone;
		}

		@Override
		public String toString() {
			return "Listifo [modifyTime=" + modifyTime + ", status=" + status + ", Phone=" + Phone + "]";
		}

	}

}
