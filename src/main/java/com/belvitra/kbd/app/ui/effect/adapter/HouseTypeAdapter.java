/*
 * Adapts a caller-owned list of type entries to a list view, with one platform simple text row per
 * entry showing its name; the row id is the position.
 */
package com.belvitra.kbd.app.ui.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 投放类型列表: one row per type, showing its name.
 */
public class HouseTypeAdapter extends BaseAdapter {

	private ArrayList<HouseType> houseTypes;
	private LayoutInflater inflaterFactory;

	public HouseTypeAdapter(Context context, ArrayList<HouseType> houseTypes) {
		// The list is kept, not copied, so changes to it appear after notifyDataSetChanged.
		this.houseTypes = houseTypes;
		inflaterFactory = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return houseTypes.size();
	}

	@Override
	public HouseType getItem(int position) {
		return houseTypes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled and only the text is reset; the cast below holds because the root of
		// simple_list_item_1 is a TextView.
		if (convertView == null) {
			convertView = inflaterFactory.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(getItem(position).getProjectName());
		return convertView;
	}

	public static class HouseType {
		private String projectTypeId;
		private String projectName;

		public HouseType(String projectTypeId, String projectName) {
			this.projectTypeId = projectTypeId;
			this.projectName = projectName;
		}

		/**
		 * The type id is not shown in the row; callers read it from getItem.
		 */
		public String getProjectTypeId() {
			return projectTypeId;
		}

		public String getProjectName() {
			return projectName;
		}
	}
}
