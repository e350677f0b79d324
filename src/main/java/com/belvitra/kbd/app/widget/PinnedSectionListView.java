package com.belvitra.kbd.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/** A ListView of sections; rows whose view type the adapter calls pinned are the section headers. */
public class PinnedSectionListView extends ListView {

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public static interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}
}
