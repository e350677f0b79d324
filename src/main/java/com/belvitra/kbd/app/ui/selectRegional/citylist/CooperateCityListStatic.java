/*
 * Fetches the cooperating-city list from the server through PieClient and stores it with
 * AppPref.saveCityList, after which CityBiz.getCooperateCityList sees a different string and
 * parses again. An optional listener receives the parsed list on success, or false and null when
 * the response is not ok or the request fails.
 */
package com.belvitra.kbd.app.ui.selectRegional.citylist;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

import org.apache.http.Header;

/**
 * 合作城市列表 静态管理
 *
 */
public class CooperateCityListStatic {
	
	public static void reqCooperateCityData(Context mContext){
		// Passes a null listener, so the response is only saved.
		reqCooperateCityData(mContext,null);
	}
	
	/**
	 * 从服务器取合作城市信息
	 * @param mContext
	 * @param iCityDataListener
	 */
	public static void reqCooperateCityData(Context mContext,IOnCityDataListener iCityDataListener){
		PieClient.reqGetCityList(mContext, new CityDataResponseHandler(iCityDataListener));
	}
	
	public static class CityDataResponseHandler extends TextHttpResponseHandler{
		IOnCityDataListener iCityDataListener;
		CityDataResponseHandler(IOnCityDataListener iCityDataListener){
			this.iCityDataListener = iCityDataListener;
		}
		
		@Override
		public void onSuccess(String apiUrl, final int statusCode, final Header[] headers, final String responseString) {
			final BaseObj baseObj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			if(baseObj.isOk()){
				// The list JSON sits in the "content" field of the data object; that raw string is
				// what gets saved and later parsed by CityBiz.
				String cityListStr = JSON.parseObject(baseObj.data).getString("content");
				AppPref.saveCityList(MyApplication.getInstance(), cityListStr);
				if(iCityDataListener!=null){
					// The list is parsed here only when a listener will receive it.
					ArrayList<CityVo> cityList = CommonUtil.jsonToList(cityListStr, CityVo.class);
					iCityDataListener.onData(true,cityList);
				}
			}else{
				if(iCityDataListener != null){
					iCityDataListener.onData(false, null);
				}
			}
		}
		
		@Override
		public void onFailure(String apiUrl, final int statusCode, final Header[] headers, final String responseString, final Throwable throwable) {
			// The listener gets the same false and null result as for a not-ok response.
			if(iCityDataListener != null){
				iCityDataListener.onData(false, null);
			}
		}
	}
	
	public interface IOnCityDataListener{
		void onData(boolean isSuccess,ArrayList<CityVo> cityList);
	}

}
