/*
 * Serves the cooperating-city list stored in AppPref as a parsed CityVo list and answers name
 * lookups against it. getCooperateCityList keeps the parsed list in static fields and parses again
 * only when the stored JSON string differs from the one it last parsed; both lookup methods read
 * the list through it.
 */
package com.belvitra.kbd.app.ui.selectRegional.citylist;

import android.content.Context;
import android.text.TextUtils;

import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;

import java.util.Iterator;
import java.util.List;

public class CityBiz {
	/**
	 * Parsed from the list AppPref holds, and parsed again once AppPref.saveCityList stores a
	 * different one.
	 */
	private static List<CityVo> cityVos = null;
	/**
	 * The exact JSON string the cached list was parsed from, compared on each read to detect a
	 * newly saved list.
	 */
	private static String cityListStr = null;
	
	public static List<CityVo> getCooperateCityList(Context mContext){
		String dataStr = AppPref.getCityList(mContext);
		if(cityVos == null || !TextUtils.equals(dataStr, cityListStr)){
			cityVos = CommonUtil.jsonToList(dataStr, CityVo.class);
			cityListStr = dataStr;
		}
		return cityVos;
	}
	
	/**
	 * 检查地区库中是否有该地区
	 * @param cityName
	 * @return
	 */
	public static boolean checkCityIsCooperate(Context mContext,String cityName){
		boolean isCooperate = false;
		if(!CheckUtil.isEmpty(cityName)){
			List<CityVo> cityVos = CityBiz.getCooperateCityList(mContext);
			CityVo cityVo;
			for(Iterator<CityVo> iterator = cityVos.iterator();iterator.hasNext();){
				cityVo = iterator.next();
				// Matching is by substring rather than equality: a query "Bei" matches any stored
				// name containing it, and the first match in list order ends the search.
				if(cityVo.getCityName().contains(cityName)){
					isCooperate = true;
					break;
				}
			}
		}
		return isCooperate;
	}
	
	public static String getCooperateCityIdByName(Context mContext,String cityName){
		if(!CheckUtil.isEmpty(cityName)){
			CityVo cityVo;
			String cityId = "";
			List<CityVo> cityVos = CityBiz.getCooperateCityList(mContext);
			for(Iterator<CityVo> iterator = cityVos.iterator();iterator.hasNext();){
				cityVo = iterator.next();
				if(cityVo.getCityName().contains(cityName)){
					// An empty string is returned when no stored name contains the query, the same
					// value as for an empty query.
					cityId = cityVo.getId()+"";
					break;
				}
			}	
			return cityId;
		}
		return "";
	}
}
