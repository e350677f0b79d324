/*
 * Sends account, wallet, message and feedback requests. Every constant is a full URL with BASE_URL
 * already added when the class loads. The GET methods add their query parameters to the constants
 * that end in "?" and return the result of the inherited get. modifyPwd and feedback instead put
 * their fields into a RequestParams body, call post, and return the constant URL, so the caller
 * learns the outcome only through the handler. The class holds no state besides these constants.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class MoreClient extends ApiRequestClient {
	/**
	 * The URLs that end in "?" take parameters appended straight after them; MODIFYPWD and
	 * FEEDBACK have no "?" because their data goes in a POST body.
	 */
	private static final String CHANGEHOUSE = AppConstant.BASE_URL	+ "/kbd-web/kbd"+ "/appPutAds/findAdsList.do?";
	private static final String MODIFYPWD = AppConstant.BASE_URL + "/kbd-web/kbd" + "/sys/updatePassword.do";
	private static final String SUMMONEY = AppConstant.BASE_URL + "/kbd-web/kbd"+ "/walletInfo/getSumMoney.do?";
	private static final String ALLMONEY = AppConstant.BASE_URL + "/kbd-web/kbd"+ "/walletInfo/getAllOutSumMoney.do?";
	private static final String MESSAGE = AppConstant.BASE_URL + "/kbd-web/app/kbd/phone/qryPhone.do?";
	private static final String FINDMONEYJOUR = AppConstant.BASE_URL + "/kbd-web/kbd/moneymanager/findmoneyjour.do?";
	private static final String FINDOUTMONEYJOUR = AppConstant.BASE_URL + "/kbd-web/kbd/moneymanager/findoutmoneyjour.do?";
	private static final String FINDINMONEYJOUR = AppConstant.BASE_URL + "/kbd-web/kbd/moneymanager/findinmoneyjour.do?";
	private static final String FINDPROJECTISSHOW = AppConstant.BASE_URL + "/kbd-web/kbd/moneymanager/findProjectIsShow.do?";
	private static final String FEEDBACK = AppConstant.BASE_URL + "/kbd-web/kbd/feedback/addFeedback.do";
	
	/**
	 * 更换房源
	 * @param context
	 * @param httpResponseHandler
	 * @return
	 */
	public static String changeHouse(Context context,AsyncHttpResponseHandler httpResponseHandler){
		// No parameters are added, so the request goes to the URL with its trailing "?" exactly as
		// it is.
		return get(context, CHANGEHOUSE, null, httpResponseHandler);
	}
	
	/**
	 * 修改密码
	 * @param context
	 * @param httpResponseHandler
	 * @param oldPwd
	 * @param newPwd
	 * @return
	 */
	public static String modifyPwd(Context context,AsyncHttpResponseHandler httpResponseHandler,String oldPwd,String newPwd){
		// Both passwords travel as form fields in the body, not in the URL.
		RequestParams params = new RequestParams();
		params.put("oldPassword", oldPwd);
		params.put("newPassword", newPwd);
		post(context, MODIFYPWD, params, httpResponseHandler);
		// The URL constant is returned instead of what post gives back.
		return MODIFYPWD;
	}
	
	/**
	 * 首页金额统计
	 * @param context
	 * @param httpResponseHandler
	 * @return
	 */
	public static String sumMoney(Context context,AsyncHttpResponseHandler httpResponseHandler){
		// A plain GET with no query parameters after the trailing "?".
		return get(context, SUMMONEY, null, httpResponseHandler);
	}
	
	public static String allMoney(Context context,AsyncHttpResponseHandler httpResponseHandler){
		return get(context, ALLMONEY, null, httpResponseHandler);
	}
	
	/**
	 * The int type is written in decimal and the version comes from CommonUtil.getVersionName,
	 * e.g. type 2 gives "configType=2&version=" followed by the app's version name.
	 */
	public static String message(Context context,AsyncHttpResponseHandler httpResponseHandler,int type){
		String url = MESSAGE + "configType=" + type + "&version=" + CommonUtil.getVersionName(context);
		return get(context, url, null, httpResponseHandler);
	}
	
	/**
	 * The full money-journal request has only an id and no paging, unlike the in/out variants
	 * below.
	 */
	public static String findmoneyjour(Context context,AsyncHttpResponseHandler httpResponseHandler, String id){
		String url=FINDMONEYJOUR+"id="+id;
		return get(context, url, null, httpResponseHandler);
	}
	
	public static String findinmoneyjour(Context context,AsyncHttpResponseHandler httpResponseHandler,String page ,String id){
		// The method takes page before id, but the URL lists id first; size is always
		// AppConstant.COMMON_LIST_PAGE_SIZE.
		String url=FINDINMONEYJOUR+"id="+ id+ 
				"&page="+page +"&size="+AppConstant.COMMON_LIST_PAGE_SIZE;
		return get(context, url, null, httpResponseHandler);
	}
	
	public static String findoutmoneyjour(Context context,AsyncHttpResponseHandler httpResponseHandler,String page ,String id){
		// Built the same way as the income list, at a different path.
		String url=FINDOUTMONEYJOUR+"id="+id+"&page="+page +"&size="+AppConstant.COMMON_LIST_PAGE_SIZE;
		return get(context, url, null, httpResponseHandler);
	}
	
	/**
	 * 是否显示点评页面
	 * @param context
	 * @param httpResponseHandler
	 * @param id
	 * @return
	 */
	public static String findProjectIsShow(Context context,AsyncHttpResponseHandler httpResponseHandler,String id){
		// Only the id is sent.
		String url=FINDPROJECTISSHOW+"id="+id;
		return get(context, url, null, httpResponseHandler);
	}
	
	/**
	 * 意见反馈
	 * @param context
	 * @param httpResponseHandler
	 * @param content
	 * @return
	 */
	public static String feedback(Context context,AsyncHttpResponseHandler httpResponseHandler,String content){
		// The feedback text goes in the POST body, so it is not added to the URL.
		RequestParams params = new RequestParams();
		params.put("content", content);
		post(context, FEEDBACK, params, httpResponseHandler);
		return FEEDBACK;
	}

}
