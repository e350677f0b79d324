/*
 * Adapts a list of CustomContenData to customer rows, reusing inflated rows through a ViewHolder
 * stored as the view tag. Each row shows the phone, ModifyTime formatted as "yyyy-MM-dd" and a
 * status label. setTextByStatus first sets the label by suffix; getView then maps known status
 * codes to one of four labels and colors, overwriting it.
 */
package com.belvitra.kbd.app.ui.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqobj.CustomListObj;
import com.belvitra.kbd.app.reqobj.CustomListObj.CustomContenData;
import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;

public class CustomerManageListAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's own list, so later changes the
	 * caller makes show on the next getCount or getView.
	 */
	private ArrayList<CustomContenData> mContenDatas = new ArrayList<CustomListObj.CustomContenData>();
	private Context context;

	public CustomerManageListAdapter(ArrayList<CustomContenData> mContenDatas,
			Context context) {
		this.mContenDatas = mContenDatas;
		this.context = context;
	}

	@Override
	public int getCount() {
		return mContenDatas.size();
	}

	@Override
	public CustomContenData getItem(int position) {
		return mContenDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id comes from the item's hashCode rather than its position.
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomContenData contenData = getItem(position);
		ViewHolder viewHolder;
		// A new row is inflated only when no recycled view is offered; a recycled view already
		// carries its ViewHolder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.customifo_list_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tv_custom_phone.setText(contenData.getPhone());
		setTextByStatus(contenData.getStatus(), viewHolder.tv_custom_state);

		// ModifyTime must be a numeric string, or Long.parseLong throws.
		String time = CommonUtil.getTimeFormat("yyyy-MM-dd", Long.parseLong(contenData.getModifyTime()));
		viewHolder.tv_custom_time.setText(time);

		String state =contenData.getStatus();
		// This mapping overrides what setTextByStatus just set. For example, "visited_failed" ends
		// in none of its suffixes but lands here as 到访 in #999999. A status matched by none of
		// these groups is shown as its raw string.
		if ("filing".equals(state) || "look".equals(state) || "filling_failing".equals(state)
				|| "filling_failed".equals(state)) {
			state = "报备";
			viewHolder.tv_custom_state.setTextColor(Color
					.parseColor("#ff8e58"));
		} else if ("deal".equals(state) || "brokerage".equals(state)) {
			state = "成交";
			viewHolder.tv_custom_state.setTextColor(Color
					.parseColor("#999999"));
		} else if ("visited".equals(state) || "visited_failed".equals(state)
				|| "linked_visiting_deleted".equals(state)) {
			state = "到访";
			viewHolder.tv_custom_state.setTextColor(Color
					.parseColor("#999999"));
		} else if ("buy".equals(state) || "refund".equals(state)
				|| "buy_failed".equals(state)) {
			state = "下定";
			viewHolder.tv_custom_state.setTextColor(Color
					.parseColor("#999999"));
		}

		viewHolder.tv_custom_state.setText(state);

		return convertView;
	}

	/**
	 * Same suffix rules as in CustomThreeDaysListAdapter. A status that ends in none of the four
	 * suffixes leaves the TextView unchanged.
	 */
	public void setTextByStatus(String status, TextView mTextView) {

		if (status.endsWith("filing")) {
			mTextView.setText("已报备");
			mTextView.setTextColor(context.getResources().getColor(
					R.color.button_normal_yellow));
		} else if (status.endsWith("visited")) {
			mTextView.setText("已到访");
			mTextView.setTextColor(context.getResources().getColor(
					R.color.grey));
		} else if (status.endsWith("buy")) {
			mTextView.setText("已下定");
			mTextView.setTextColor(context.getResources().getColor(
					R.color.button_normal_yellow));
		} else if (status.endsWith("deal")) {
			mTextView.setText("已成交");
			mTextView.setTextColor(context.getResources().getColor(
					R.color.grey));
		}
	}

	/**
	 * Holds the three TextViews, looked up once per inflated row so recycled rows skip
	 * findViewById.
	 */
	private static class ViewHolder {

		private TextView tv_custom_state, tv_custom_phone, tv_custom_time;

		public ViewHolder(View v) {
			tv_custom_phone = (TextView) v.findViewById(R.id.tv_custom_phone);
			// The state field is bound to R.id.tv_state, which is the id the layout uses.
			tv_custom_state = (TextView) v.findViewById(R.id.tv_state);
			tv_custom_time = (TextView) v.findViewById(R.id.tv_time);
		}

	}
}
