package com.belvitra.kbd.app;

import android.app.Application;

public class MyApplication extends Application {

	private static MyApplication instance;

	/** set when a questionnaire answer was saved; the questionnaire list then reloads once */
	public boolean isreplace;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
