/*
 * Stacks a row of equal-width tab labels above a frame that holds every drop-down view, and keeps
 * the index of the open drop-down in selectPosition, or -1 when none is open. A tap closes
 * whatever is open and opens the tapped drop-down, unless that was the one just closed.
 * onPressBack lets a host close the open drop-down on back.
 */
package com.belvitra.kbd.app.ui.index.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * A bar of tabs; tapping tab i opens drop-down view i below the bar (tapping it again closes it).
 * The drop-down views implement ViewBaseAction.
 */
public class ExpandTabView extends LinearLayout implements View.OnClickListener {
	private ArrayList<TextView> mTabs = new ArrayList<TextView>();
	private ArrayList<View> mViewArray = new ArrayList<View>();
	private int selectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	/**
	 * viewArray needs at least as many views as textArray has labels, and each one must be a
	 * ViewBaseAction.
	 */
	public void setValue(ArrayList<String> textArray, ArrayList<View> viewArray) {
		mViewArray = viewArray;
		LinearLayout bar = new LinearLayout(getContext());
		FrameLayout dropDown = new FrameLayout(getContext());
		for (int i = 0; i < textArray.size(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(textArray.get(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(0, 24, 0, 24);
			tab.setTag(i);
			tab.setOnClickListener(this);
			// Width 0 with weight 1 splits the bar evenly among the tabs.
			bar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			mTabs.add(tab);
			dropDown.addView(viewArray.get(i));
		}
		addView(bar);
		addView(dropDown);
	}

	public String getTitle(int position) {
		return mTabs.get(position).getText().toString();
	}

	public void setTitle(String title, int position) {
		mTabs.get(position).setText(title);
	}

	/**
	 * Closes the open drop-down; true if one was open.
	 */
	public boolean onPressBack() {
		if (selectPosition < 0) {
			return false;
		}
		((ViewBaseAction) mViewArray.get(selectPosition)).hide();
		selectPosition = -1;
		return true;
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		// With 2 open, tapping 2 only closes it; tapping 1 closes 2 and opens 1.
		boolean wasOpen = position == selectPosition;
		onPressBack();
		if (!wasOpen) {
			((ViewBaseAction) mViewArray.get(position)).show();
			selectPosition = position;
		}
	}
}
