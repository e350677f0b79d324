/*
 * Reads the content string from the page object returned by the inherited getData and parses it
 * into a list of TradeData industry records. That list is kept for later calls.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

import java.util.ArrayList;

public class TradeObj extends JsonDataPageObj {

	private static final long serialVersionUID = -609859237922015819L;

	/**
	 * Starts empty, so getContent returns a list rather than null unless the parse result itself
	 * is null.
	 */
	private ArrayList<TradeData> tradeDatas = new ArrayList<TradeData>();
	
	public ArrayList<TradeData> getContent() {
		DataObj contentObj = getData();
		// Parses only while the cached list is empty, so an empty result triggers a new parse on
		// each call. When nothing is parsed and isOk() is false, the detail text is shown as a
		// toast instead.
		if(contentObj != null && !TextUtils.isEmpty(contentObj.content) && tradeDatas.size() == 0){
			tradeDatas = CommonUtil.jsonToList(contentObj.content, TradeData.class);
		}else if(!isOk()){
			ToastUser.showToastShort(MyApplication.getInstance(), detail);
		}
		return tradeDatas;
	}

	public static class TradeData extends BaseEntity {
		private static final long serialVersionUID = 6133635404567215894L;
		/** 行业id */
		public String id;
		/** 创建人 */
		public String creater;
		/** 创建时间 */
		public String createTime;
		public String modifier;
		public String modifyTime;
		/** 版本号 */
		public String version;
		/** 行业名称 */
		public String industryName;
		/** 行业类型 */
		public String iconType;
		/** 可用标志 */
		public String disabled;
		@Override
		public String toString() {
			return "TradeData [id=" + id + ", creater=" + creater
					+ ", createTime=" + createTime + ", modifier=" + modifier
					+ ", modifyTime=" + modifyTime + ", version=" + version
					+ ", industryName=" + industryName + ", iconType="
					+ iconType + ", disabled=" + disabled + "]";
		}
		
	}

}
