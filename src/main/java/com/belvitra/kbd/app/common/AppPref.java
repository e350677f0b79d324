/*
 * Reads and writes small settings and cached values in Android SharedPreferences, with one static
 * save and read pair per key. Most pairs go through the private getSharedPreferences helper to the
 * app's default preferences file. Methods that take no Context get one from
 * MyApplication.getInstance(), so that instance must already exist. Two other stores are also
 * reachable: any named file through setValueInSharedPreferences and getValueInSharedPreferences,
 * and the fixed USER file from getUserSharedPreferences, which UserPreference uses. Every setter
 * commits synchronously on the calling thread and ignores the success flag, and every getter
 * supplies its own fallback when the key is absent.
 */
package com.belvitra.kbd.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import com.belvitra.kbd.app.MyApplication;

public class AppPref {
	/**
	 * Name of the separate file that getUserSharedPreferences opens; UserPreference keeps login
	 * and project fields there and clears that whole file on logout.
	 */
	public final static String USER_SHARED_PREFERRENCE = "USER";
	/**
	 * These constant values are the keys written to disk: changing a value leaves earlier saved
	 * data unreachable, while renaming the constant itself is harmless.
	 */
	private final static String NAME = "name";
	private final static String PHONE = "phone";
	private final static String RIGHTPASSWORD = "right_password";
	private final static String HOUSESNAME = "houses_name";
	private final static String HOUSES_ID = "HousesId";
	private final static String USER_ID = "userid";
	private final static String ISTOPONE = "isTopOne";
	private final static String CUSTOMEIP = "customeip";
	private final static String EMAIL = "email";
	private final static String USER_NAME = "username";
	private final static String FIRST_OPEN = "First";
	private final static String DEBUG = "debug";
	private final static String IS_ONE = "is_one";
	private static String DIALHINEKEY = "dialHintkey";
	private static String SAVEVILLAGE = "savevillage";
	private static String SAVECITYID = "savecityId";
	private static String SAVECITYNAME = "savecityName";
	private static String SAVEISONCE = "saveisonce";
	private static String NEIGHBORCIRCLE_CACHE = "neighborCircleCache";
	public final static String ISSHOWPUBLISHYD = "isshowpublishyd";
	
	/**
	 * Writes to the default file obtained through the application instance; a null argument throws
	 * when the Boolean is unboxed for putBoolean.
	 */
	public static void saveShowPublishYD(Boolean isshowpublishyd){
		SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(ISSHOWPUBLISHYD, isshowpublishyd);
		editor.commit();//提交修改
	}
	
	/**
	 * Defaults to true, so the flag reads as true until false has been saved.
	 */
	public static boolean getShowPublishYD(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(ISSHOWPUBLISHYD, true);
	}
	
	public final static String ISSHOWServiceToTop = "ISSHOWServiceToTop";
	public static void saveShowTopYD(Boolean isShowServiceToTop){
		SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(ISSHOWServiceToTop, isShowServiceToTop);
		editor.commit();//提交修改
	}
	
	/**
	 * Same pattern as getShowPublishYD, keyed by ISSHOWServiceToTop and also defaulting to true.
	 */
	public static boolean getShowTopYD(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(ISSHOWServiceToTop, true);
	}
	public final static String ISSHOWTAG = "isShowTagYD";
	public static void saveShowTagYD(Boolean isShowTagYD){
		SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(ISSHOWTAG, isShowTagYD);
		editor.commit();//提交修改
	}
	
	public static boolean getShowTagYD(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(ISSHOWTAG, true);
	}
	
	public final static String LOCALLOG = "LocalLog";
	/**
	 * Replaces the whole stored text rather than appending, so keeping earlier entries means
	 * reading, joining and saving the result.
	 */
	public static void saveLocalLog(String locallog){
		SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(LOCALLOG, locallog);
		editor.commit();//提交修改
	}
	
	/**
	 * Falls back to a fixed placeholder string, not null, when no log has been saved.
	 */
	public static String getLocalLog(Context mContext){
		return  getSharedPreferences(mContext).getString(LOCALLOG, "没有Log");
	}
	
	public final static String REMIND1 = "Remind1";
	/**
	 * Unlike the flags above, the three Remind pairs use the caller's Context instead of the
	 * application instance but reach the same default file, and each reads false until saved.
	 */
	public static void saveRemind1(Context mContext,Boolean remind1){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(REMIND1, remind1);
		editor.commit();//提交修改
	}
	
	public static boolean getRemind1(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(REMIND1, false);
	}
	
	public final static String REMIND2 = "Remind2";
	public static void saveRemind2(Context mContext,Boolean remind2){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(REMIND2, remind2);
		editor.commit();//提交修改
	}
	
	public static boolean getRemind2(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(REMIND2, false);
	}
	
	public final static String REMIND3 = "Remind3";
	public static void saveRemind3(Context mContext,Boolean remind3){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(REMIND3, remind3);
		editor.commit();//提交修改
	}
	
	public static boolean getRemind3(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(REMIND3, false);
	}
	/**
	 * Stores the whole city list string under the literal key citylist; getCityList returns an
	 * empty string, not null, when nothing is stored.
	 */
	public static void saveCityList(Context mContext,String cityListStr){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString("citylist", cityListStr);
		editor.commit();//提交修改
	}
	
	public static String getCityList(Context mContext){
		return  getSharedPreferences(mContext).getString("citylist", "");
	}
	/**
	 * Uses the caller's kid itself as the key, so each kid gets its own entry;
	 * saveForgetVerifyCurrentTime writes to that same key, so a value saved by either method is
	 * what both getters read back.
	 */
	public static void saveForgetVerifyTime(Context mContext,String kid, long resendSecond){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putLong(kid, resendSecond);
		editor.commit();//提交修改
	}
	
	/**
	 * Returns -1 when nothing has been stored under this kid.
	 */
	public static long getForgetVerifyTime(Context mContext,String kid){
		return  getSharedPreferences(mContext).getLong(kid, -1);
	}
	
	/**
	 * Same storage as saveForgetVerifyTime: putLong under the key kid, replacing whatever either
	 * method saved there before.
	 */
	public static void saveForgetVerifyCurrentTime(Context mContext,String kid, long currentTime){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putLong(kid, currentTime);
		editor.commit();//提交修改
	}
	
	public static long getForgetVerifyCurrentTime(Context mContext,String kid){
		return  getSharedPreferences(mContext).getLong(kid, -1);
	}
	
	/**
	 * Kept as a string, not a boolean; getIstopone returns null until a value has been saved, so
	 * callers must check for null before comparing.
	 */
	public static void saveIstopone(Context mContext,String istopone){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(ISTOPONE, istopone);
		editor.commit();//提交修改
	}
	
	public static String getIstopone(Context mContext){
		return  getSharedPreferences(mContext).getString(ISTOPONE,null);
	}
	
	/**
	 * The identity fields from here on (house id, user id, name, phone, password, house name,
	 * email, user name) live in the default file, not USER, so UserPreference.logout, which clears
	 * only USER, leaves them in place.
	 */
	public static void saveHousesId(Context mContext,String houseid){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(HOUSES_ID, houseid);
		editor.commit();//提交修改
	}
	
	public static String getHousesId(Context mContext){
		return  getSharedPreferences(mContext).getString(HOUSES_ID,null);
	}
	
	public static void saveUserId(Context mContext,String userid){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(USER_ID, userid);
		editor.commit();//提交修改
	}
	
	public static String getUserId(Context mContext){
		return  getSharedPreferences(mContext).getString(USER_ID,null);
	}
	
	public static void saveName(Context mContext,String name){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(NAME, name);
		editor.commit();//提交修改
	}
	
	public static String getName(Context mContext){
		return  getSharedPreferences(mContext).getString(NAME, null);
	}
	
	public static void savePhone(Context mContext,String phone){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(PHONE, phone);
		editor.commit();//提交修改
	}
	
	public static String getPhone(Context mContext){
		return  getSharedPreferences(mContext).getString(PHONE, null);
	}
	
	public static void savePassword(Context mContext,String password){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(RIGHTPASSWORD, password);
		editor.commit();//提交修改
	}
	
	public static String getPassword(Context mContext){
		return  getSharedPreferences(mContext).getString(RIGHTPASSWORD, null);
	}
	
	public static void saveHouseName(Context mContext,String houseName){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(HOUSESNAME, houseName);
		editor.commit();//提交修改
	}
	
	public static String getHouseName(Context mContext){
		return  getSharedPreferences(mContext).getString(HOUSESNAME, null);
	}//未保存时返回null
	
	/**
	 * Stored as a primitive boolean; getIsOne reads true when nothing has been saved yet.
	 */
	public static void saveIsOne(Context mContext,boolean isOne){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(IS_ONE, isOne);
		editor.commit();//提交修改
	}
	
	public static boolean getIsOne(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(IS_ONE, true);
	}
	

	public static void saveEmail(Context mContext,String email){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(EMAIL, email);
		editor.commit();//提交修改
	}
	
	public static String getEmail(Context mContext){
		return  getSharedPreferences(mContext).getString(EMAIL, null);
	}
	
	public static void saveUserName(Context mContext,String userName){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putString(USER_NAME, userName);
		editor.commit();//提交修改
	}
	
	public static String getUserName(Context mContext){
		return  getSharedPreferences(mContext).getString(USER_NAME, null);
	}
	
	/**
	 * Every Context-based pair funnels through here; getDefaultSharedPreferences opens the same
	 * app-wide default file whichever Context is passed, so values written through the application
	 * instance are visible through an activity and the other way round.
	 */
	private static SharedPreferences getSharedPreferences(Context mContext){
		return PreferenceManager.getDefaultSharedPreferences(mContext);
	}
	
	public static  void savefirstopen(Context mContext,Boolean  firstOpen){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(FIRST_OPEN, firstOpen);
		editor.commit();//提交修改
	}
	
	/**
	 * The primitive read is boxed, so this never returns null; it reads true until false has been
	 * committed.
	 */
	public static Boolean getfirstopen(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(FIRST_OPEN, true);
	}
	
	public static  void saveDeBugState(Context mContext,Boolean  debug){
		SharedPreferences sharedPre = getSharedPreferences(mContext);
		Editor editor = sharedPre.edit();//获取编辑器
		editor.putBoolean(DEBUG, debug);
		editor.commit();//提交修改
	}
	
	/**
	 * Reads false until a debug state has been saved.
	 */
	public static Boolean getDeBugState(Context mContext){
		return  getSharedPreferences(mContext).getBoolean(DEBUG, false);
	}
	
		/**
		 * Writes to the file named by preference_name instead of the default file; mode 0 is
		 * Context.MODE_PRIVATE.
		 */
		public static void setValueInSharedPreferences(Context context,
				String preference_name, String key, String value) {
			// 存入SharePreference
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					preference_name, 0);
			Editor editor = sharedPreferences.edit();
			editor.putString(key, value);
			editor.commit();// 提交
		}

		public static String getValueInSharedPreferences(Context context,
				String preference_name, String key) {
			// 读取
			SharedPreferences sharedPreferences = context.getSharedPreferences(
					preference_name, 0);
			// Missing keys give an empty string, so callers cannot tell an absent value from a
			// stored empty one.
			return sharedPreferences.getString(key, "");
		}

		/**
		 * Opens the USER file through the application instance, so it needs no Context argument;
		 * UserPreference does all its reads, writes and clearing through this.
		 */
		public static SharedPreferences getUserSharedPreferences() {
			// 读取
			SharedPreferences sharedPreferences = MyApplication.getInstance()
					.getSharedPreferences(AppPref.USER_SHARED_PREFERRENCE, 0);
			return sharedPreferences;
		}

		/**
		 * Stored as an int under the literal key v_code; getRecordVersion returns 0 when nothing
		 * has been saved.
		 */
		public static void saveRecordVersion(Context mContext, int versionCode) {
			SharedPreferences sharedPreferences = getSharedPreferences(mContext);
			Editor editor = sharedPreferences.edit();
			editor.putInt("v_code", versionCode);
			editor.commit();
		}

		public static int getRecordVersion(Context mContext) {
			return getSharedPreferences(mContext).getInt("v_code", 0);
		}

		/**
		 * Sets shopList to an empty string instead of removing it, so readers get an empty string
		 * rather than their own default; no other key is touched.
		 */
		public static void deletePreferenceCache(Context context) {
			SharedPreferences sharedPre = getSharedPreferences(context);
			Editor editor = sharedPre.edit();
			editor.putString("shopList", "");
			editor.commit();
		}
		
		//保存拨号提示的次数
		public static void setDialHintCount(int count){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			sharedPre.edit().putInt(DIALHINEKEY, count).commit();
		}
		//取出拨号提示的次数
		public static int getDialHintCount(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			// Starts at 0 until a count is saved, and nothing in this class increments it, so
			// callers must read, add and call setDialHintCount themselves.
			return sharedPre.getInt(DIALHINEKEY, 0);
		}
		
		//保存小区
		public static void setVillage(String village){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			sharedPre.edit().putString(SAVEVILLAGE, village).commit();
		}
		//取出小区
		public static String getVillage(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			// Village, city id and city name each default to null on their own, so a caller that
			// has saved only one of them still reads the others as null.
			return sharedPre.getString(SAVEVILLAGE, null);
		}
		//保存城市ID
		public static void setCityId(String cityId){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			sharedPre.edit().putString(SAVECITYID, cityId).commit();
		}
		//取出城市ID
		public static String getCityId(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			return sharedPre.getString(SAVECITYID, null);
		}
		//保存城市名字
		public static void setCityName(String cityName){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			sharedPre.edit().putString(SAVECITYNAME, cityName).commit();
		}
		//取出城市名字
		public static String getCityName(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			return sharedPre.getString(SAVECITYNAME, null);
		}
		//保存是否改变
		public static void setIsChange(boolean isOnce){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			// Saved under the SAVEISONCE key; getIsChange reads false until this has been called.
			sharedPre.edit().putBoolean(SAVEISONCE, isOnce).commit();
		}
		//取出是否改变
		public static boolean getIsChange(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			return sharedPre.getBoolean(SAVEISONCE, false);
		}
		//保存邻友圈加载的时候缓存数据
		public static void setNeighborCirclecache(String neighborCircleCache){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			// Replaces any earlier cached text entirely; getNeighborCirclecache returns null until
			// the first save.
			sharedPre.edit().putString(NEIGHBORCIRCLE_CACHE, neighborCircleCache).commit();
		}
		//取出邻友圈缓存数据
		public static String getNeighborCirclecache(){
			SharedPreferences sharedPre = getSharedPreferences(MyApplication.getInstance());
			return sharedPre.getString(NEIGHBORCIRCLE_CACHE, null);
		}
		
		
}
