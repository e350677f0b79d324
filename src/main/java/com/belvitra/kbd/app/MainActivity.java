/*
 * Hosts four tab fragments in a FragmentTabHost and finds them later in the support
 * FragmentManager by their tab tags. Another screen can open the effect tab on a chosen sub-tab. A
 * result with request code 192 refreshes the home and settings tabs and reloads both effect
 * sub-tabs for the newly chosen project. Fragments for tabs that were never opened are not found
 * and are skipped.
 */
package com.belvitra.kbd.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.EffectFragment;
import com.belvitra.kbd.app.ui.IndexFragment;
import com.belvitra.kbd.app.ui.LaunchFragment;
import com.belvitra.kbd.app.ui.MoreFragment;

/**
 * The main window: four tabs (home, launch, effect, settings).
 */
public class MainActivity extends BaseFragmentActivity {
	/**
	 * Each tag names a tab and is also the tag its fragment is added under, which the lookups
	 * below rely on.
	 */
	private static final String INDEX = "index", LAUNCH = "launch", EFFECT = "effect", MORE = "more";
	private FragmentTabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; the tab fragments are placed in realtabcontent.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.addTab(mTabHost.newTabSpec(INDEX).setIndicator(tabView("首页", R.drawable.tab_index)), IndexFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec(LAUNCH).setIndicator(tabView("投放管理", R.drawable.tab_launch)), LaunchFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec(EFFECT).setIndicator(tabView("投放效果", R.drawable.tab_effect)), EffectFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec(MORE).setIndicator(tabView("设置", R.drawable.tab_more)), MoreFragment.class, null);
	}

	private View tabView(String text, int icon) {
		View v = View.inflate(this, R.layout.main_tab_item, null);
		((ImageView) v.findViewById(R.id.tab_icon)).setImageResource(icon);
		((TextView) v.findViewById(R.id.tab_text)).setText(text);
		return v;
	}

	/** Shows the effect tab with its sub-tab "atab" or "btab". */
	public void changeEffectFragmentTabByTag(String tag) {
		mTabHost.setCurrentTabByTag(EFFECT);
		// Runs the transaction queued by the tab switch, so on a first visit the effect fragment
		// exists before it is looked up.
		getSupportFragmentManager().executePendingTransactions();
		((EffectFragment) getSupportFragmentManager().findFragmentByTag(EFFECT)).changeTabByTag(tag);
	}

	/** 192: a project was chosen in ChangeHouseActivity; the tabs show it. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != 192 || resultCode != RESULT_OK) {
			return;
		}
		FragmentManager fm = getSupportFragmentManager();
		IndexFragment index = (IndexFragment) fm.findFragmentByTag(INDEX);
		if (index != null) {
			index.refreshDataToView();
		}
		MoreFragment more = (MoreFragment) fm.findFragmentByTag(MORE);
		if (more != null) {
			more.refreshDataToView();
		}
		Fragment effect = fm.findFragmentByTag(EFFECT);
		if (effect != null) {
			// With ("", -1) a child keeps its current time span and reloads it for the new project
			// id; children without a view are skipped.
			String id = UserBiz.getProjectContentObj(this).getId();
			for (String tag : new String[] { "atab", "btab" }) {
				Fragment child = effect.getChildFragmentManager().findFragmentByTag(tag);
				if (child != null && child.getView() != null) {
					((EffectFragment.ChangeTimeListener) child).onChangeTimeListener(id, "", -1);
				}
			}
		}
	}
}
