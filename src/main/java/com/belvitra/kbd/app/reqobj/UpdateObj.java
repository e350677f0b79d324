/*
 * Parses the inherited data JSON into an Update on the first call to getData and caches it. Update
 * carries the needed and isforce flags as raw strings, which callers must interpret.
 */
package com.belvitra.kbd.app.reqobj;

import android.text.TextUtils;

import com.belvitra.kbd.common.CommonUtil;

public class UpdateObj extends BaseObj{
	
	private static final long serialVersionUID = 1L;
	private Update update;
	public Update getData(){
		if(update == null && !TextUtils.isEmpty(data)){
			update = CommonUtil.jsonToBean(data, Update.class);
		}
		return update;
	}
	public static class Update extends BaseEntity{
		private String needed;
		private String isforce;
		public String getNeeded() {
			return needed;
		}
		public void setNeeded(String needed) {
			this.needed = needed;
		}
		public String getIsforce() {
			return isforce;
		}
		public void setIsforce(String isforce) {
			this.isforce = isforce;
		}
		
	}

}
