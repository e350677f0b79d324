/*
 * Hosts five status tabs, each a MyPutOnItemFragment that the FragmentTabHost creates with the tab
 * label as its "keyTypeStr" argument. The labels in keyTypes are both the tab titles and the keys
 * MyPutOnItemFragment maps to status codes, so their order matters in both places.
 * refreshToFirstTab selects the first tab and, if a fragment is found under its tag, reloads it
 * from page 0.
 */
package com.belvitra.kbd.app.ui.launch;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

public class MyPutOnListFragment extends BaseFragment implements ITextResponseListener {

	/**
	 * The order must match MyPutOnItemFragment.getStatusCode position by position, and two of
	 * these labels are also compared in the status colouring.
	 */
	public final static String[] keyTypes = { "全部", "投放中", "审核中", "已结束", "已暂停" };

	private FragmentTabHost mTabHost;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_mylaunch, container, false);
		initTab(v);
		
		return v;
	}

	/** 初始化标签页 */
	private void initTab(View v) {
		mTabHost = (FragmentTabHost) v.findViewById(android.R.id.tabhost);
		// The tabs are child fragments of this fragment, so they are later looked up through
		// getChildFragmentManager.
		mTabHost.setup(getActivity(), getChildFragmentManager(),R.id.realtabcontent);

		Bundle bundle1 = new Bundle();
		bundle1.putString("keyTypeStr", keyTypes[0]);
		// The tags atab to etab name the tabs for lookup, as refreshToFirstTab does with "atab";
		// each bundle carries only the label.
		mTabHost.addTab(mTabHost.newTabSpec("atab").setIndicator(setTabTopView(keyTypes[0])),MyPutOnItemFragment.class, bundle1);

		Bundle bundle2 = new Bundle();
		bundle2.putString("keyTypeStr", keyTypes[1]);
		mTabHost.addTab(mTabHost.newTabSpec("btab").setIndicator(setTabTopView(keyTypes[1])),MyPutOnItemFragment.class, bundle2);

		Bundle bundle3 = new Bundle();
		bundle3.putString("keyTypeStr",keyTypes[2]);
		mTabHost.addTab(mTabHost.newTabSpec("ctab").setIndicator(setTabTopView(keyTypes[2])), MyPutOnItemFragment.class, bundle3);

		Bundle bundle4 = new Bundle();
		bundle4.putString("keyTypeStr", keyTypes[3]);
		mTabHost.addTab(mTabHost.newTabSpec("dtab").setIndicator(setTabTopView(keyTypes[3])), MyPutOnItemFragment.class, bundle4);
		
		Bundle bundle5 = new Bundle();
		bundle5.putString("keyTypeStr", keyTypes[4]);
		mTabHost.addTab(mTabHost.newTabSpec("etab").setIndicator(setTabTopView(keyTypes[4])), MyPutOnItemFragment.class, bundle5);
		
	
	}

	// 第一页面刷新
	public void refreshToFirstTab(){
		// The tab is selected first; when no fragment is found under "atab", the reload is
		// skipped.
		mTabHost.setCurrentTabByTag("atab");
		Fragment afragment = getChildFragmentManager().findFragmentByTag("atab");
		if(afragment!=null){
			((MyPutOnItemFragment)afragment).loadData(true);
		}
	}
	
	/**
	 * Builds a tab indicator from a layout in which only the title text is set.
	 */
	private View setTabTopView(String titleStr) {
		View tabTopview = View.inflate(getActivity(),R.layout.fragment_tab_topview_move2, null);
		TextView tabtitleview = (TextView) tabTopview.findViewById(R.id.tabtitleview);
		tabtitleview.setText(titleStr);
		return tabTopview;
	}

	/**
	 * No request is made here, so both interface callbacks are empty.
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
	}
	
}
