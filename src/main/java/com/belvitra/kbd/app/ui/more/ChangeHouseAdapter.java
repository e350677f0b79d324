/*
 * Feeds a ListView with one plain text row per ChangeHouseObj.Content, showing that item's
 * getThemeName() in the platform's simple_list_item_1 layout.
 */
package com.belvitra.kbd.app.ui.more;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.kbd.app.reqobj.ChangeHouseObj;

import java.util.ArrayList;

/**
 * One row per project, showing its name.
 */
public class ChangeHouseAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The caller's list is kept by reference, so changes the caller makes show up after
	 * notifyDataSetChanged.
	 */
	private ArrayList<ChangeHouseObj.Content> list;

	public ChangeHouseAdapter(Context context, ArrayList<ChangeHouseObj.Content> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ChangeHouseObj.Content getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id follows the row's place in the list, not the
		// item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no recycled row is offered; the root of simple_list_item_1 is a
			// TextView, which is what the cast below relies on.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getThemeName());
		return convertView;
	}
}
