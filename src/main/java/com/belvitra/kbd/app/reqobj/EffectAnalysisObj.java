/*
 * Extends a paged response type whose getData yields a DataObj. getContent parses that object's
 * content JSON into a list of per-channel show, click and rate values. The list is filled once and
 * reused afterwards. A not-OK response instead shows the server's detail message as a toast.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

import java.util.ArrayList;

/**
 * 效果分析
 * */
public class EffectAnalysisObj extends JsonDataPageObj {
	private static final long serialVersionUID = -9208354480259715210L;
	private static final String TAG = "EffectAnalysisObj";

	/**
	 * The list starts empty, so getContent returns an empty list rather than null before any
	 * parse.
	 */
	ArrayList<EffectAnalysisChildData> effectAnalysisDatas = new ArrayList<EffectAnalysisObj.EffectAnalysisChildData>();

	public ArrayList<EffectAnalysisChildData> getContent() {

		DataObj dataObj = getData();

		// The size check acts as the cache test: once the list has entries, later calls skip
		// parsing. If the content yields an empty list, every call parses again. The toast branch
		// runs only when parsing is skipped and isOk is false.
		if (dataObj != null && !TextUtils.isEmpty(dataObj.content) && effectAnalysisDatas.size() == 0) {
			effectAnalysisDatas = CommonUtil.jsonToList(dataObj.content, EffectAnalysisChildData.class);
		} else if (!isOk()) {
			ToastUser.showToastShort(MyApplication.getInstance(), detail);
		}

		return effectAnalysisDatas;
	}

	public static class EffectAnalysisChildData extends BaseEntity {

		private static final long serialVersionUID = -1681559856894469241L;
		/* 展示量 */
		public String showAmount;
		/* 点击量 */
		public String clickAmount;
		/* 点击率 */
		public String clickRate;
		/* 渠道代码 */
		public String channelCode;

		public String getChannelCode() {
			return channelCode;
		}

		public EffectAnalysisChildData() {
		}

		public void setChannelCode(String channelCode) {
			this.channelCode = channelCode;
		}

		public String getShowAmount() {
			return showAmount;
		}

		public void setShowAmount(String showAmount) {
			this.showAmount = showAmount;
		}

		public String getClickAmount() {
			return clickAmount;
		}

		public void setClickAmount(String clickAmount) {
			this.clickAmount = clickAmount;
		}

		public String getClickRate() {
			return clickRate;
		}

		public void setClickRate(String clickRate) {
			this.clickRate = clickRate;
		}

		@Override
		public String toString() {
			return "EffectAnalysisChildData [showAmount=" + showAmount + ", clickAmount=" + clickAmount + ", clickRate=" + clickRate + ", channelCode=" + channelCode
					+ "]";
		}
	}

	/**
	 * Returns its argument unchanged, so a null code gives null and "abc" gives "abc".
	 */
	public static String channelCodeToName(String channelCode) {
		// 渠道代码原样返回
		return channelCode;
	}

}
