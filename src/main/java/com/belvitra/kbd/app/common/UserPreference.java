/*
 * Saves the User's key and login flag and a project's fields into the USER preferences file, and
 * rebuilds those objects from it. Every method ignores its Context argument and reaches the file
 * through AppPref.getUserSharedPreferences. The save methods return the commit result, and logout
 * wipes every key in that file.
 */
package com.belvitra.kbd.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.reqobj.User.ProjectContentObj;

public class UserPreference {
	
	/**
	 * 保存用户登入后的信息
	 * @param mContext
	 * @param user
	 * @return
	 */
	public static boolean saveUser(Context mContext, User user) {
		SharedPreferences user_sharedPreference = AppPref.getUserSharedPreferences();
		// 获取待编辑的实例
		Editor editor = user_sharedPreference.edit();
		// Only key and islogin are written, and getUser restores only these two; a null user
		// throws here.
		editor.putString("key",user.getKey());
		editor.putBoolean("islogin", user.islogin);
		return editor.commit();
	}
	public static User getUser(Context mContext) {
		SharedPreferences user_sharedPreference = AppPref.getUserSharedPreferences();
		// Missing entries give an empty key and islogin false, so a store that was never saved or
		// has been logged out still yields a non-null User.
		String key = user_sharedPreference.getString("key","");
		boolean islogin = user_sharedPreference.getBoolean("islogin",false);
		User user = new User();
		user.setKey(key);
		user.islogin = islogin;
		return user;
	}

	/**
	 * 保存项目信息
	 * @param mContext
	 * @return
	 */
	public static boolean saveProject(Context mContext, ProjectContentObj projectContentObj) {
		SharedPreferences user_sharedPreference = AppPref.getUserSharedPreferences();
		// 获取待编辑的实例
		Editor editor = user_sharedPreference.edit();
		// These seven string fields share the USER file with the user's key and islogin, so their
		// key names must not collide; getProject fills any missing one with an empty string, and a
		// null projectContentObj throws on the first getter.
		editor.putString("Id",projectContentObj.getId());
		editor.putString("advertiserId",projectContentObj.getAdvertiserId());
		editor.putString("advertiserName",projectContentObj.getAdvertiserName());
		editor.putString("cityIds",projectContentObj.getCityIds());
		editor.putString("cityNames",projectContentObj.getCityNames());
		editor.putString("themeName",projectContentObj.getThemeName());
		editor.putString("themeType", projectContentObj.getThemeType());
		return editor.commit();
	}

	public static ProjectContentObj getProject(Context mContext) {
		SharedPreferences user_sharedPreference = AppPref.getUserSharedPreferences();

		String Id = user_sharedPreference.getString("Id","");
		String advertiserId = user_sharedPreference.getString("advertiserId","");
		String advertiserName = user_sharedPreference.getString("advertiserName","");
		String cityIds = user_sharedPreference.getString("cityIds","");
		String cityNames = user_sharedPreference.getString("cityNames","");
		String themeName = user_sharedPreference.getString("themeName","");
		String themeType = user_sharedPreference.getString("themeType","");

		ProjectContentObj projectContentObj = new ProjectContentObj();
		projectContentObj.setId(Id);
		projectContentObj.setAdvertiserId(advertiserId);
		projectContentObj.setAdvertiserName(advertiserName);
		projectContentObj.setCityIds(cityIds);
		projectContentObj.setCityNames(cityNames);
		projectContentObj.setThemeName(themeName);
		projectContentObj.setThemeType(themeType);
		return projectContentObj;
	}
	
	public static boolean logout(Context mContext){
		SharedPreferences user_sharedPreference = AppPref.getUserSharedPreferences();
		// 获取待编辑的实例
		Editor editor = user_sharedPreference.edit();
		// clear() drops user and project entries together in one commit, while the values AppPref
		// keeps in the default file are left untouched.
		editor.clear();
		return editor.commit();
	}
}
