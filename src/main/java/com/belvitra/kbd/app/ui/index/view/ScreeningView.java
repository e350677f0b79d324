/*
 * A ListView drop-down for ExpandTabView: hidden at creation, shown and hidden through
 * ViewBaseAction, and reporting the picked row to its listener.
 */
package com.belvitra.kbd.app.ui.index.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A one-choice list of labels; picking row i reports (values[i], labels[i], i).
 */
public class ScreeningView extends ListView implements ViewBaseAction, AdapterView.OnItemClickListener {
	private String[] labels;
	/**
	 * Parallel to labels and at least as long, since a row's position indexes both.
	 */
	private String[] values;
	private OnSelectListener mOnSelectListener;

	public ScreeningView(Context context, String[] labels, String[] values) {
		super(context);
		this.labels = labels;
		this.values = values;
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, labels));
		setOnItemClickListener(this);
		// Hidden until its tab opens it.
		setVisibility(View.GONE);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With no listener set, a pick does nothing.
		if (mOnSelectListener != null) {
			mOnSelectListener.getValue(values[position], labels[position], position);
		}
	}

	@Override
	public void show() {
		setVisibility(View.VISIBLE);
	}

	@Override
	public void hide() {
		setVisibility(View.GONE);
	}

	public interface OnSelectListener {
		void getValue(String value, String showText, int position);
	}
}
