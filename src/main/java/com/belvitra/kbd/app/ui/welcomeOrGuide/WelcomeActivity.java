/*
 * Runs the splash screen: it asks for update info, then forces an update, shows the guide for a
 * new version, or waits and opens login or main. onCreate sends the request, and onSuccess or
 * onFailure calls showGuide unless a forced update is needed. showGuide compares version codes on
 * a worker thread and posts the result to handler. The handler either starts GuideActivity or
 * schedules checkShowMain after three seconds; anim_end_flag and isNewVersion are the state
 * checkShowMain reads.
 */
package com.belvitra.kbd.app.ui.welcomeOrGuide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.WelcomeClient;
import com.belvitra.kbd.app.reqobj.UpdateObj;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

public class WelcomeActivity extends BaseFragmentActivity implements
		ITextResponseListener {
	private boolean anim_end_flag = false;// 为true时表示启动页等待已结束

	private boolean isNewVersion = false;

	private BaseTextResponserHandle btrh;
	private String updateUrl;
	private WelcomeHelper helper;

	/**
	 * Created with the activity on the main thread, so messages from showGuide's thread are
	 * handled there; a positive what is the new version code, and -1 means nothing is new.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int whatValue = msg.what;
			if (whatValue > 0) {
				isNewVersion = true;
				// Saving the code makes the guide appear once per version: recorded 5 and current
				// 6 shows it and stores 6, and the next launch sees 6 and skips it.
				AppPref.saveRecordVersion(WelcomeActivity.this, whatValue);

				Intent intent = new Intent(WelcomeActivity.this,
						GuideActivity.class);
				startActivityForResult(intent, 100);
				finish();
			} else {
				setEntranceAnimation();
			}
		}
	};

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_welcome);
		MyLog.e("WelcomeActivity", "onCreate");
		helper = new WelcomeHelper(this);
		btrh = new BaseTextResponserHandle(this);
		httpForUpdate();
	}

	private void showGuide() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				int recordVcode = AppPref.getRecordVersion(WelcomeActivity.this);
				int currentVcode = CommonUtil
						.getVersionCode(WelcomeActivity.this);
				Message msg = handler.obtainMessage();
				// Only a strictly higher version counts as new; an equal or lower one sends -1.
				if (currentVcode > recordVcode) {
					msg.what = currentVcode;
				} else {
					msg.what = -1;
				}
				msg.sendToTarget();
			}
		}).start();
	}

	private void setEntranceAnimation() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				anim_end_flag = true;
				checkShowMain();
			}
		}, 3000);
	}

	private void checkShowMain() {
		MyLog.e("anim_end_flag", anim_end_flag + "");
		if (anim_end_flag) {
			if (!isNewVersion) {
				 boolean isLogin = UserBiz.getUser(this).islogin;          //是否登录
				 MyLog.e("isLogin", isLogin+"");
				if(!isLogin){
					Intent intent = new Intent(this, LoginActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, MainActivity.class);
					startActivity(intent);
				}
				finish();
				// Cleared after finishing, so a repeated call does not start another screen.
				anim_end_flag = false;
			}
		}
	}

	private void httpForUpdate() {
		updateUrl = WelcomeClient.update(this, btrh);
	}

	@Override
	public void onSuccess(String url, int statusCode, String json) {
		// Responses for other requests are ignored, and unreadable or not-ok replies fall back to
		// the version check.
		if (url.equals(updateUrl)) {
			UpdateObj u = CommonUtil.jsonToBean(json, UpdateObj.class);
			if (u != null) {
				if (u.isOk()) {
					String need = u.getData().getIsforce();
					// Remembered for the settings tab, which shows "有新版本" when this is "true".
					AppPref.setValueInSharedPreferences(this, "ISUPDATE", "isUpdate",
							String.valueOf("Y".equalsIgnoreCase(u.getData().getNeeded())));
					if ("Y".equalsIgnoreCase(need)) {
						helper.forceUpdate();
					} else {
						showGuide();
					}
				} else {
					showGuide();
				}
			} else
				showGuide();
		}
	}

	@Override
	public void onFailure(String url, int statusCode, String json) {
		showGuide();
	}
}
