/*
 * Builds form parameters for account requests and hands them to the post and get helpers inherited
 * from ApiRequestClient, together with the caller's response handler. Each endpoint URL is a
 * constant made of AppConstant.BASE_URL and a fixed path. The caller gets the server's answer only
 * through responseHandler. The returned string is the endpoint URL, not a response.
 */
package com.belvitra.kbd.app.reqclient;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.common.reqbase.ApiRequestClient;

public class UserClient extends ApiRequestClient {

	private static final String LOGIN = AppConstant.BASE_URL + "/kbd-web/kbd" + "/sys/login.do";
	private static final String SENDVALIDATECODE = AppConstant.BASE_URL + "/kbd-web/kbd" + "/sys/getMobileCode.do?";
	private static final String SUBMIT = AppConstant.BASE_URL + "/kbd-web/kbd" + "/sys/forgetPassCommit.do?";
	private static final String SHANGGETNUMBER = AppConstant.BASE_URL + "/kbd-web/kbd" + "/sms/getUpSmsNumber.do?";
	private static final String REGISTER = AppConstant.BASE_URL + "/kbd-web/kbd" + "/userPhone/getPhoneKey.do?";

	/**
	 * 登录
	 */
	public static String login(Context mContext, AsyncHttpResponseHandler responseHandler, String username, String password) {
		RequestParams rpParams = new RequestParams();
		rpParams.add("username", username);
		rpParams.add("password", password);
		// The request goes out through responseHandler, and the method then returns at once with
		// the LOGIN URL constant.
		post(mContext, LOGIN, rpParams, responseHandler);
		return LOGIN;
	}
	
	public static String register(Context mContext, AsyncHttpResponseHandler responseHandler) {
		RequestParams rpParams = new RequestParams();
		// The userType value is the fixed string "3" on every call, so no caller input reaches
		// this request.
		rpParams.add("userType", "3");
		post(mContext, REGISTER, rpParams, responseHandler);
		return REGISTER;
	}

	/**
	 * 获取手机验证码
	 * */
	public static String sendVerifyCode(Context mContext, AsyncHttpResponseHandler responseHandler, String mobile) {
		RequestParams rpParams = new RequestParams();
		rpParams.add("mobile", mobile);
		post(mContext, SENDVALIDATECODE, rpParams, responseHandler);
		return SENDVALIDATECODE;

	}
	/**
	 * All three values go in a single post, so the server receives the phone number, new password
	 * and code together.
	 */
	public static String submit(Context mContext, AsyncHttpResponseHandler responseHandler, String mobile,String newPass,String code) {
		RequestParams rpParams = new RequestParams();
		rpParams.add("mobile", mobile);
		rpParams.add("newPass", newPass);
		rpParams.add("code", code);
		post(mContext, SUBMIT, rpParams, responseHandler);
		return SUBMIT;
	}
	
	public static String getNumber(Context mContext, AsyncHttpResponseHandler responseHandler) {
		// Unlike the other methods, this one passes null parameters, so only the URL is sent. It
		// returns whatever the inherited get returns.
		return get(mContext, SHANGGETNUMBER, null, responseHandler);
	}

}
