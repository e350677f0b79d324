package com.belvitra.kbd.app.ui.selectRegional.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The city list; its rows and letter headers come from a SectionListAdapter.
 */
public class SectionListView extends ListView {

	public SectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
