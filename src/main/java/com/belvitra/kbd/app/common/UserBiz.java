/*
 * Keeps the logged-in User and the project in static fields, loading each from UserPreference on
 * first read and writing through to it on every save. logout empties both fields and the stored
 * file, so the next read rebuilds a blank User.
 */
package com.belvitra.kbd.app.common;

import android.content.Context;

import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.reqobj.User.ProjectContentObj;

public class UserBiz {
	
	private static User user;
	private static ProjectContentObj projectContentObj;
	
	public static User getUser(Context mContext){
		// UserPreference.getUser never returns null, so once filled this cache stays set until
		// logout or saveUser replaces it.
		if(user == null){
			user = UserPreference.getUser(mContext);
		}
		return user;
	}
	
	public static void saveUser(Context mContext, User user){
		UserBiz.user = user;
		UserPreference.saveUser(mContext, user);
	}

	public static ProjectContentObj getProjectContentObj(Context mContext) {
		if(projectContentObj == null){
			projectContentObj = UserPreference.getProject(mContext);
		}
		return projectContentObj;
	}

	public static void saveProjectContentObj(Context mContext, ProjectContentObj projectContentObj) {
		UserBiz.projectContentObj = projectContentObj;
		UserPreference.saveProject(mContext, projectContentObj);
	} 
	
	public static void logout(Context mContext){
		user = null;
		projectContentObj = null;
		UserPreference.logout(mContext);
	}
	
}
