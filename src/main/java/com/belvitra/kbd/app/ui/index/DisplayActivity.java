/*
 * Builds a four-tab screen; FragmentTabHost creates each tab's fragment from a class and an
 * argument bundle that carries the display type.
 */
package com.belvitra.kbd.app.ui.index;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;

/**
 * 投放广告展示: one tab per display type, PC网络 (1), 抢钱宝 (2), 自媒体 (3), 框架媒体 (4).
 */
public class DisplayActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_display);
		setTitle("投放广告展示");
		FragmentTabHost mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		// newInstance only supplies the argument bundle; that instance is dropped, and the tab
		// host creates its own fragment from the class with these arguments.
		mTabHost.addTab(mTabHost.newTabSpec("atab").setIndicator("PC网络"), PcNetFragment.class,
				PcNetFragment.newInstance(1).getArguments());
		// Tabs two to four share DisplayFragment and differ only in the type argument.
		mTabHost.addTab(mTabHost.newTabSpec("btab").setIndicator("抢钱宝"), DisplayFragment.class,
				DisplayFragment.newInstance(2).getArguments());
		mTabHost.addTab(mTabHost.newTabSpec("ctab").setIndicator("自媒体"), DisplayFragment.class,
				DisplayFragment.newInstance(3).getArguments());
		mTabHost.addTab(mTabHost.newTabSpec("dtab").setIndicator("框架媒体"), DisplayFragment.class,
				DisplayFragment.newInstance(4).getArguments());
	}
}
