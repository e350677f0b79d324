/*
 * Holds string codes for four keyword categories, compared against other string fields.
 */
package com.belvitra.kbd.app.ui.launch.helper;

/**
 * 项目建议类型
 */
public class HttpKeyStatic {

	public static final String CATEGORY_01 = "1"; // 品牌词
	public static final String CATEGORY_02 = "2"; // 通投词
	public static final String CATEGORY_03 = "3"; // 精准词
	public static final String CATEGORY_04 = "4"; // 长尾词
}
