/*
 * Turns a flat city adapter into a sectioned list. buildRows walks the wrapped adapter and fills
 * two parallel lists with one entry per shown row, inserting a header whenever the upper-cased
 * first character of getCityQuanpin() differs from the previous city's. Every other method maps a
 * shown position through those lists, either to the header letter or to the wrapped position. An
 * observer on the wrapped adapter rebuilds the rows when its data changes.
 */
package com.belvitra.kbd.app.ui.selectRegional.view;

import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;

import java.util.ArrayList;

/**
 * Wraps the city adapter and puts a header row before every run of cities whose
 * getCityQuanpin() starts with the same letter (全, 热, A, B...), as the side index counts them.
 */
public class SectionListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BaseAdapter linkedAdapter;
	/** Per row: the city's position in linkedAdapter, or -1 for a header. */
	private ArrayList<Integer> positions = new ArrayList<Integer>();
	/** Per row: the header letter, or null for a city. */
	private ArrayList<String> sections = new ArrayList<String>();

	public SectionListAdapter(LayoutInflater inflater, BaseAdapter linkedAdapter) {
		this.inflater = inflater;
		this.linkedAdapter = linkedAdapter;
		// The rows must exist before the list first asks for getCount.
		buildRows();
		linkedAdapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				// The rows are rebuilt before the notify, so the list reads the new mapping.
				buildRows();
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	private void buildRows() {
		positions.clear();
		sections.clear();
		String last = null;
		for (int i = 0; i < linkedAdapter.getCount(); i++) {
			// Only a change from the previous city starts a section, so the wrapped data should
			// already be grouped by letter. Example: beijing, baoding, changsha gives the rows B,
			// 0, 1, C, 2.
			String key = ((CityVo) linkedAdapter.getItem(i)).getCityQuanpin().substring(0, 1).toUpperCase();
			if (!key.equals(last)) {
				last = key;
				positions.add(-1);
				sections.add(key);
			}
			positions.add(i);
			sections.add(null);
		}
	}

	private boolean isHeader(int position) {
		return positions.get(position) < 0;
	}

	@Override
	public int getCount() {
		return positions.size();
	}

	@Override
	public Object getItem(int position) {
		return isHeader(position) ? sections.get(position) : linkedAdapter.getItem(positions.get(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Headers are not clickable; isEnabled reports them per position.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position);
	}

	@Override
	public int getViewTypeCount() {
		// Headers get one extra view type, numbered after every wrapped type, so a header view is
		// never recycled into a city row or the other way round.
		return linkedAdapter.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isHeader(position) ? linkedAdapter.getViewTypeCount() : linkedAdapter.getItemViewType(positions.get(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (!isHeader(position)) {
			// A city row is drawn by the wrapped adapter at its own position.
			return linkedAdapter.getView(positions.get(position), convertView, parent);
		}
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_section_header, parent, false);
		}
		((TextView) convertView).setText(sections.get(position));
		return convertView;
	}
}
