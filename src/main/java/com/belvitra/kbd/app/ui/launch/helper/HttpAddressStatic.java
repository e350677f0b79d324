package com.belvitra.kbd.app.ui.launch.helper;

import com.belvitra.kbd.app.common.AppConstant;

/**
 * 请求路径
 */
public class HttpAddressStatic {

	// 获取关键词请求地址
	public final static String GET_ALL_KEYWORDS = AppConstant.BASE_URL + "/kbd-web/kbd/appkwaudit/getAppKbdKeywordsList.do?";
	
	// 保存关键词请求地址
	public final static String SAVE_ALL_KEYWORDS = AppConstant.BASE_URL + "/kbd-web/kbd/appkwaudit/saveKeywords.do?";
	
	// 创意信息列表请求地址
	public final static String KEYWORDS_CREATIVE_LIST = AppConstant.BASE_URL + "/kbd-web/kbd/mobile/creative/findCreativeList.do?";
	// 创意信息设置上下线
	public final static String KEYWORDS_CREATIVE_SET = AppConstant.BASE_URL + "/kbd-web/kbd/mobile/creative/setCreative.do?";
}
