/*
 * Sends requests for questionnaires, hot cities and client counts. Each method adds
 * AppConstant.BASE_URL in front of a relative path that ends in "?", then adds its parameters
 * joined as given. The GET methods return the inherited get's result. reqSelectCity puts the
 * answer into a RequestParams body, calls post and returns the URL instead. The class keeps no
 * state.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

/**
 * 效果统计分析接口
 */
public class PieClient extends ApiRequestClient {

	/**
	 * Every path ends with "?", which decides how each method below has to join its parameters.
	 */
	private static final String SELECTCYTY = "/kbd-web/kbd/dsp/modQuestionAnswer.do?";//回答问卷
	private static final String GETCITYLIST = "/kbd-web/kbd/hotCity/findHotCityList.do?";//获取热门城市列表
	private static final String FINDAPPQUESTIONS = "/kbd-web/kbd/dsp/findAppQuestions.do?";//获取问卷列表
	private static final String FINDAPPQUESTIONOPTION = "/kbd-web/kbd/dsp/findAppQuestionOption.do?";//获取问卷选项
	private static final String CHANNELNALYSIS = "/kbd-web/kbd/clientInfo/findActiveNunber.do?";
	private static final String FINDCLIENTNUNBER = "/kbd-web/kbd/clientInfo/findClientNunber.do?";

	/**
	 * Active-number request: id first, then timeType, e.g.
	 * "findActiveNunber.do?id=7&timeType=Day".
	 */
	public static String reqChannelAnalysisData(Context context, AsyncHttpResponseHandler httpResponseHandler,String id, String timeType) {
		String requesturl = AppConstant.BASE_URL + CHANNELNALYSIS + "id=" + id + "&timeType=" + timeType;
		return get(context, requesturl, null, httpResponseHandler);
	}

	/**
	 * Built the same way as the request above, at the client-number path.
	 */
	public static String reqFindClientNunberData(Context context, AsyncHttpResponseHandler httpResponseHandler,String id, String timeType) {
		String requesturl = AppConstant.BASE_URL + FINDCLIENTNUNBER + "id=" + id + "&timeType=" + timeType;
		return get(context, requesturl, null, httpResponseHandler);
	}
	
	/**
	 * 回答问卷
	 * @param context
	 * @param httpResponseHandler
	 * @param selectOption  手机号  type==4
	 * @param kbdPutAdsId
	 * @param kbdQuestionId
	 * @return
	 */
	public static String reqSelectCity(Context context,AsyncHttpResponseHandler httpResponseHandler,String selectOption ,String kbdPutAdsId,String kbdQuestionId){
		// The answer URL carries no query string; all three fields go in the POST body.
		String requesturl = AppConstant.BASE_URL + SELECTCYTY;
		RequestParams params = new RequestParams();
		params.put("kbdPutAdsId", kbdPutAdsId);
		params.put("kbdQuestionId", kbdQuestionId);
		params.put("selectOption", selectOption);
		post(context, requesturl, params, httpResponseHandler);
		
		// The built URL is returned rather than post's result; the outcome reaches the caller only
		// through the handler.
		return requesturl;
	}
	
	/**
	 * 获取热门城市列表
	 * @param context
	 * @param httpResponseHandler
	 * @return
	 */
	public static String reqGetCityList(Context context,AsyncHttpResponseHandler httpResponseHandler){
		// No parameters are sent, only the path with its trailing "?".
		String requesturl = AppConstant.BASE_URL + GETCITYLIST;
		return get(context, requesturl, null, httpResponseHandler);
	}
	
	
	/**
	 * 获取问卷列表
	 * @param context
	 * @param httpResponseHandler
	 * @param page
	 * @param kbdPutAdsId
	 * @return
	 */
	public static String reqFindAppQuestions(Context context,AsyncHttpResponseHandler httpResponseHandler,String page ,String kbdPutAdsId){
		// Each parameter here starts with "&", so the result reads, for example,
		// "findAppQuestions.do?&page=1&size=" + COMMON_LIST_PAGE_SIZE + "&kbdPutAdsId=9".
		String requesturl = AppConstant.BASE_URL + FINDAPPQUESTIONS
				 +"&page="+page +"&size="+AppConstant.COMMON_LIST_PAGE_SIZE
				 +"&kbdPutAdsId="+kbdPutAdsId;
		return get(context, requesturl, null, httpResponseHandler);
	}
	
	/**
	 * 获取问卷选项
	 * @param context
	 * @param httpResponseHandler
	 * @param kbdPutAdsId
	 * @param kbdQuestionId
	 * @return
	 */
	public static String reqfindAppQuestionOption(Context context,AsyncHttpResponseHandler httpResponseHandler,String kbdPutAdsId,String kbdQuestionId){
		// Uses the same leading-"&" joining, e.g.
		// "findAppQuestionOption.do?&kbdPutAdsId=9&kbdQuestionId=3".
		String requesturl = AppConstant.BASE_URL + FINDAPPQUESTIONOPTION
				 +"&kbdPutAdsId="+kbdPutAdsId
				 +"&kbdQuestionId="+kbdQuestionId;
		return get(context, requesturl, null, httpResponseHandler);
	}

}
