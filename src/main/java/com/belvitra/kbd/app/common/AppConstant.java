/*
 * Holds app-wide constants: the server address and paths, a list page size, and time-range labels
 * with their codes.
 */
package com.belvitra.kbd.app.common;

public class AppConstant {
	  public static final String CENTER_URL = "/kbd-web/kbd";//客户中心地址
	  public static String BASE_URL = System.getProperty("kbd.base.url", "http://service.backend-host.example:205");
    public static final String RESPONSE_STATUS = "status";
    public static final int COMMON_LIST_PAGE_SIZE = 20;
    public static String[] timeString = new String[]{"3天", "7天", "1个月", "全部","自定义时间段"};
    public static String[] timeValue = new String[]{"THREE", "SEVEN", "MOON", "ALL","TIMEDATE"};
    
    /**
     * Built once when the class loads, from whatever BASE_URL held then, so assigning BASE_URL
     * later does not change this value.
     */
    public static final String PICURL = BASE_URL + CENTER_URL + "/common/downloadByKey.do?mKey=";
}
