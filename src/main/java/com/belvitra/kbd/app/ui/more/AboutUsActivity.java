/*
 * Shows the about screen: it loads the layout, sets the title and fills the version text with "版本
 * V" plus the package's version name, which is empty when the package info can't be read.
 */
package com.belvitra.kbd.app.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.common.CommonUtil;

/**
 * 关于我们: the app's name and version name.
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		setTitle("关于我们");
		((TextView) findViewById(R.id.tv_version)).setText("版本 V" + CommonUtil.getVersionName(this));
	}
}
