/*
 * Parses the inherited data into a Datainfo with live counters and caches it; a not-OK response
 * shows the server's detail message as a toast. Only the getDealNumber and getSumLinNumber getters
 * return "0" for empty values. The other counters come back exactly as stored, including null.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

/**
 * 几条实时数据
 * */
public class IndexDataObj extends BaseObj {
	private static final long serialVersionUID = -4760304438924325740L;

	private Datainfo mDatainfo;

	public Datainfo getData() {
		// The toast branch runs only when a value is already cached or data is empty, and isOk is
		// false. Otherwise the cached object is returned with no message.
		if (mDatainfo == null && !TextUtils.isEmpty(data)) {
			mDatainfo = CommonUtil.jsonToBean(data, Datainfo.class);
		} else if (!isOk()) {
			ToastUser.showToastShort(MyApplication.getInstance(), detail);
		}
		return mDatainfo;
	}

	public static class Datainfo extends BaseEntity {

		private static final long serialVersionUID = -8258327299271952161L;

		/**
		 * 实时数据
		 */

		/* 展示量 */
		public String showNumber;
		/* 点击量 */
		public String clickNumber;
		/* 链接数 */
		public String linkNumber;
		/* 成交单 */
		public String dealNumber;
		/* 总的有效咨询单 */
		public String sumLinNumber;

		public String getDealNumber() {
			// Returns "0" for a value CheckUtil treats as empty, so this counter always has a
			// display value once set or parsed.
			return !CheckUtil.isEmpty(dealNumber) ? dealNumber : "0";
		}

		public void setDealNumber(String dealNumber) {
			this.dealNumber = dealNumber;
		}

		public String getShowNumber() {
			return showNumber;
		}

		public void setShowNumber(String showNumber) {
			this.showNumber = showNumber;
		}

		public String getClickNumber() {
			return clickNumber;
		}

		public void setClickNumber(String clickNumber) {
			this.clickNumber = clickNumber;
		}

		public String getLinkNumber() {
			return linkNumber;
		}

		public void setLinkNumber(String linkNumber) {
			this.linkNumber = linkNumber;
		}

		public String getSumLinNumber() {
			return !CheckUtil.isEmpty(sumLinNumber) ? sumLinNumber : "0";
		}

		public void setSumLinNumber(String sumLinNumber) {
			this.sumLinNumber = sumLinNumber;
		}

		@Override
		public String toString() {
			return "Datainfo [showNumber=" + showNumber + ", clickNumber=" + clickNumber + ", linkNumber=" + linkNumber + ", sumLinNumber=" + sumLinNumber + "]";
		}

	}

}
