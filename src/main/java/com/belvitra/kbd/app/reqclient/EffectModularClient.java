/*
 * Builds GET requests for the effect-statistics endpoints. Each method joins AppConstant.BASE_URL,
 * a relative path that ends in "?" and the query parameters, joined as given. It passes the URL to
 * the inherited get with null params and the caller's handler, then returns get's result. The
 * class keeps no state, so calls are independent and can come in any order.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class EffectModularClient extends ApiRequestClient { // 效果模块接口请求

	/**
	 * Every path ends with "?", so each method adds its first parameter directly after it, without
	 * a leading "&".
	 */
	private static final String EFFECT_ANALYSIS_URL = "/kbd-web/kbd/puteffect/showGraphAndTable.do?";
	private static final String KEYWORLDLIST_URL = "/kbd-web/kbd/puteffect/keyWordsMore.do?";
	private static final String KEYWORLDLIST_LITE_URL = "/kbd-web/kbd/puteffect/keyWordsAnalyze.do?";
	private static final String TRADE_URL = "/kbd-web/kbd/puteffect/getTrade.do?";
	private static final String ALLDATAPREVIEW_URL = "/kbd-web/kbd/puteffect/getDataPandect.do?";

	/**
	 * 请求折线图
	 * 
	 * @param context
	 * @param httpResponseHandler
	 * @param adsId
	 *            广告位Id
	 * @param timeType
	 *            Day Week Month
	 * @return
	 */
	public static String reqEffectAnalysisData(Context context,
			AsyncHttpResponseHandler httpResponseHandler, String adsId,
			String timeType) {
		// id=1&timeType=test
		String url = AppConstant.BASE_URL
				+ EFFECT_ANALYSIS_URL + "id=" + adsId + "&timeType=" + timeType;
		// For example, adsId "7" and timeType "Day" give BASE_URL +
		// ".../showGraphAndTable.do?id=7&timeType=Day".
		return get(context, url, null, httpResponseHandler);
	}

	/**
	 * 请求关键字列表
	 * 
	 * @param context
	 * @param httpResponseHandler
	 * @param adsId
	 * @param timeType
	 * @param keyType
	 * @param page
	 * @return
	 */
	public static String reqKeyWorldListData(Context context,
			AsyncHttpResponseHandler httpResponseHandler, String adsId,
			String timeType, String keyType,String page) {
		// id=1&timeType=test
		String url = AppConstant.BASE_URL
				+ KEYWORLDLIST_URL + "id=" + adsId + "&timeType=" + timeType
				+ "&keyType=" + keyType + "&page=" + page + "&size="
				+ AppConstant.COMMON_LIST_PAGE_SIZE;

		// Only the page number comes from the caller; size is always
		// AppConstant.COMMON_LIST_PAGE_SIZE.
		return get(context, url, null, httpResponseHandler);
	}

	/**
	 * @param context
	 * @param httpResponseHandler
	 * @param adsId
	 * @param timeType
	 * @return
	 */
	public static String reqKeyWorldLiteListData(Context context,
			AsyncHttpResponseHandler httpResponseHandler, String adsId,
			String timeType) {
		// The short keyword list has no paging and always asks for showNumber=10, e.g.
		// id=7&timeType=Day&showNumber=10.
		String url = AppConstant.BASE_URL
				+ KEYWORLDLIST_LITE_URL + "id=" + adsId + "&timeType="
				+ timeType +"&showNumber="+10;
		return get(context, url, null, httpResponseHandler);
	}

	public static String reqTradeData(Context context,
			AsyncHttpResponseHandler httpResponseHandler, String adsId) {
		// The trade request takes only the ad id and no time range.
		String url = AppConstant.BASE_URL
				+ TRADE_URL + "id=" + adsId;
		return get(context, url, null, httpResponseHandler);
	}

	public static String reqDataPreviewData(Context context,
			AsyncHttpResponseHandler httpResponseHandler, String adsId,
			String timeType) {
		// The overview request takes the same id and timeType pair as the line-chart request, but
		// at a different path.
		String url = AppConstant.BASE_URL
				+ ALLDATAPREVIEW_URL + "id=" + adsId + "&timeType="
				+ timeType;
		return get(context, url, null, httpResponseHandler);
	}

}
