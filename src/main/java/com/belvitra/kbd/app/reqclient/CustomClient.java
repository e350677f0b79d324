package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

/**
 * Builds request URLs by string concatenation and passes them to ApiRequestClient.get. Values are
 * appended as given, so callers must pass values already safe for a query string.
 */
public class CustomClient extends ApiRequestClient{
	private static final String CUSTOM_URL = AppConstant.BASE_URL + "/kbd-web/kbd"
			+ "/clientInfo/findAppClientUp.do"; 
	private static final String INDEXDATA_URL = AppConstant.BASE_URL + "/kbd-web/kbd"
			+ "/puteffect/getIndexData.do?id=";
	/**
	 * Unlike the other constants, this path has no BASE_URL. reqAdsPutOnList adds it.
	 */
	private static final String ADSPUTONLIST_URL = "/kbd-web/kbd/mobile/robQianBao/findAdsPutOnList.do?";
	private static final String DISPLAY_URL = AppConstant.BASE_URL + "/kbd-web/kbd"
			+ "/put/display.do?";
	/**
	 * DETAILURL already ends in "?", so getDetail appends "id=" directly.
	 */
	private static final String DETAILURL = AppConstant.BASE_URL + "/kbd-web/kbd"
			+"/mobile/robQianBao/findOneAdsPutOn.do?";
	/**
	 * 广告投放列表信息
	 * @param context
	 * @param httpResponseHandler
	 * @param adsId
	 * @param timeType Day Week Month
	 * @param status
	 * @param page
	 * @return
	 */
	public static String customInfobytimetype(Context context, AsyncHttpResponseHandler httpResponseHandler,String adsId, String timeType, String status,String page) {
		// Page size is fixed at 20. Example: adsId=5, timeType=Day, page=1 gives
		// ".../findAppClientUp.do?id=5&timeType=Day&page=1&size=20".
		String requesturl = CUSTOM_URL + "?id=" +  adsId + "&timeType=" + timeType 
				+"&page="+page +"&size="+AppConstant.COMMON_LIST_PAGE_SIZE;
		// status is added only when non-empty, so a null or empty status leaves the parameter out.
		if(!CheckUtil.isEmpty(status)){
			requesturl = requesturl + "&status="+status;
		}
		
		return get(context, requesturl, null, httpResponseHandler);
	}
	/**
	 * 广告投放列表信息
	 * @param context
	 * @param httpResponseHandler
	 * @param id
	 * @param startTime
	 * @param endTime
	 * @param page
	 * @param size
	 * @return
	 */
	public static String customInfobytime(Context context, AsyncHttpResponseHandler httpResponseHandler, 
			                              String id,String startTime,String endTime,String page,String size) {
		// Same endpoint as customInfobytimetype, but timeType is fixed to TIMEDATE with an
		// explicit start and end. The page size here comes from the caller.
		String requesturl = CUSTOM_URL + "?id=" +id +"&timeType=TIMEDATE"
				                        +"&startTime="+startTime
				                        +"&endTime="+endTime
				                        +"&page="+page+"&size="+size;
		return get(context, requesturl, null, httpResponseHandler);
	}
	/**
	 * 首页广告投放信息
	 * @param context
	 * @param httpResponseHandler
	 * @param id
	 * @return
	 */
	public static String indexdata(Context context, AsyncHttpResponseHandler httpResponseHandler,String id) {
		// INDEXDATA_URL already ends with "?id=", so the id is appended directly.
		String requesturl = INDEXDATA_URL + id;
		return get(context, requesturl, null, httpResponseHandler);
	}
	
	/**
	 * 请求广告列表
	 * @param context
	 * @param httpResponseHandler
	 * @param adsId
	 * @param status 状态
	 * @param page 第几页
	 * @return
	 */
	public static String reqAdsPutOnList(Context context,AsyncHttpResponseHandler httpResponseHandler,String adsId,String status,String page){
		// status is always sent here. A null value becomes the text "status=null" through Java
		// string concatenation.
		String url = AppConstant.BASE_URL + ADSPUTONLIST_URL 
				+ "adsId="+adsId
				+ "&status="+status
				+ "&page="+page
				+ "&size="+AppConstant.COMMON_LIST_PAGE_SIZE;
		return get(context, url, null, httpResponseHandler);
	}
	
	/**
	 * 投放展示
	 * @param context
	 * @param httpResponseHandler
	 * @param kbdPutAdsId投放广告ID 123456
	 * @param pictureType展示图片类型 picture-原图 screenPrintPicture-截屏图
	 * @return
	 */
	public static String displayinfo(Context context,AsyncHttpResponseHandler httpResponseHandler,String kbdPutAdsId,String pictureType){
		String requesturl = DISPLAY_URL + "kbdPutAdsId=" + kbdPutAdsId + "&pictureType=" + pictureType;
		MyLog.d("test", "投放展示" + requesturl);
		return  get(context, requesturl, null, httpResponseHandler);
	}
	
	/**
	 * 获取广告详情
	 * @param context
	 * @param httpResponseHandler
	 * @param kbdQqbPutId
	 * @return
	 */
	public static String getDetail(Context context,AsyncHttpResponseHandler httpResponseHandler,String kbdQqbPutId){
		String url = DETAILURL + "id=" + kbdQqbPutId;
		MyLog.d("test", "广告详情" + url);
		return get(context, url, null, httpResponseHandler);
	}
	
}
