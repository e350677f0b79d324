/*
 * Lazily converts the inherited data JSON into a MessageData through CommonUtil.jsonToBean. That
 * object's content string is then converted on demand into a list of ListData records. Both steps
 * cache their result in a field, so once a step yields a non-null value it is not parsed again for
 * that instance.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

public class MessageObj extends BaseObj {

	private static final long serialVersionUID = 1L;
	/**
	 * This field is public, so a value assigned here directly is returned by getData without any
	 * parsing.
	 */
	public MessageData messageData;

	public MessageData getData() {
		if (messageData == null && !TextUtils.isEmpty(data)) {
			messageData = CommonUtil.jsonToBean(data, MessageData.class);
		}
		return messageData;
	}

	public static class MessageData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		public ArrayList<ListData> list;
		public String content;
		private String descFirst; // 申请原因一行描述
		private String descSecond; // 申请原因第二行描述
		private String phoneNo; // 拨打电话的电话号码

		/**
		 * Second-level parse: content is itself a JSON array string. Because list is public, a
		 * list set directly wins over content. With empty content and no list set, null is
		 * returned.
		 */
		public ArrayList<ListData> getList() {
			if (list == null && !TextUtils.isEmpty(content)) {
				list = CommonUtil.jsonToList(content, ListData.class);
			}
			return list;
		}

		/**
		 * The three string getters return an empty string whenever CheckUtil.isEmpty reports the
		 * stored value empty, so display code receives "" rather than the raw empty value.
		 */
		public String getDescFirst() {
			return CheckUtil.isEmpty(descFirst) ? "" : descFirst;
		}

		public void setDescFirst(String descFirst) {
			this.descFirst = descFirst;
		} 

		public String getDescSecond() {
			return CheckUtil.isEmpty(descSecond) ? "" : descSecond;
		}

		public void setDescSecond(String descSecond) {
			this.descSecond = descSecond;
		}

		public String getPhoneNo() {
			return CheckUtil.isEmpty(phoneNo) ? "" : phoneNo;
		}

		public void setPhoneNo(String phoneNo) {
			this.phoneNo = phoneNo;
		}

	}

	public static class ListData extends BaseEntity {
		private static final long serialVersionUID = 1L;
		private String areaInfo;
		private String id;
		private String phone;
		private String userName;
		private String userType;

		public String getAreaInfo() {
			return areaInfo;
		}

		public void setAreaInfo(String areaInfo) {
			this.areaInfo = areaInfo;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getUserType() {
			return userType;
		}

		public void setUserType(String userType) {
			this.userType = userType;
		}

		@Override
		public String toString() {
			return "ListData [areaInfo=" + areaInfo + ", id=" + id + ", phone="
					+ phone + ", userName=" + userName + ", userType="
					+ userType + "]";
		}

	}

}
