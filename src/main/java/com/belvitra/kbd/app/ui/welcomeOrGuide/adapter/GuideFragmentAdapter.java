/*
 * Backs a guide ViewPager with one GuideFragment per drawable id in the given array, so the number
 * of pages is the array's length.
 */
package com.belvitra.kbd.app.ui.welcomeOrGuide.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.belvitra.kbd.app.ui.welcomeOrGuide.GuideFragment;

/**
 * One guide page per drawable.
 */
public class GuideFragmentAdapter extends FragmentPagerAdapter {
	private int[] resIds;

	public GuideFragmentAdapter(FragmentManager fm, int[] resIds) {
		super(fm);
		this.resIds = resIds;
	}

	@Override
	public Fragment getItem(int position) {
		return GuideFragment.newInstance(resIds[position]);
	}

	@Override
	public int getCount() {
		return resIds.length;
	}
}
