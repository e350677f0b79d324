/*
 * Lists customers grouped under header rows built from a single list of maps. An entry of
 * list_info that list_tag also contains becomes a header showing the "tag" value and an optional
 * time. Every other entry becomes a customer row with its phone, formatted ModifyTime and a status
 * label set by setTextByStatus. Rows are inflated fresh on every getView call, and convertView is
 * not reused.
 */
package com.belvitra.kbd.app.ui.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.common.CommonUtil;

import java.util.ArrayList;
import java.util.Map;

public class CustomThreeDaysListAdapter extends BaseAdapter{
	
	/**
	 * Header entries live in both lists, so list_tag is only a lookup set while list_info fixes
	 * the order and count.
	 */
	private ArrayList<Map<String, String>> list_info,list_tag;
	private Context context;
	
	public CustomThreeDaysListAdapter(ArrayList<Map<String, String>> list_tag,ArrayList<Map<String, String>> list_info, Context context) {
		this.list_info=list_info;
		this.list_tag=list_tag;
		this.context=context;
	}

	@Override
	public int getCount() {
		return list_info.size();
	}

	@Override
	public Object getItem(int position) {
		return list_info.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		// contains compares maps by content. Any customer entry equal to a tag entry is therefore
		// drawn as a header.
		if(list_tag.contains(list_info.get(position))){
			
			view=LayoutInflater.from(context).inflate(R.layout.customifo_list_tag, parent,false);
			TextView tv_custom_ranking = (TextView) view.findViewById(R.id.tv_custom_ranking);
			TextView tv_data = (TextView) view.findViewById(R.id.tv_data);
			String tag=list_info.get(position).get("tag");
			tv_custom_ranking.setText("客户:"+tag);
			// Headers may omit "time"; it is then simply not set.
			if(list_info.get(position).get("time")!=null){
				String time = CommonUtil.getTimeFormat(Long.parseLong(list_info.get(position).get("time")));
				tv_data.setText(time);
			}
		}else{
			
			view=LayoutInflater.from(context).inflate(R.layout.customifo_list_item, parent,false);

			TextView tv_custom_phone=(TextView) view.findViewById(R.id.tv_custom_phone);
			TextView tv_time=(TextView) view.findViewById(R.id.tv_time);
			TextView tv_state=(TextView) view.findViewById(R.id.tv_state);
			// Customer rows need a numeric "ModifyTime", because Long.parseLong throws on a null
			// or non-numeric value.
			String time = CommonUtil.getTimeFormat(Long.parseLong(list_info.get(position).get("ModifyTime")));
			tv_time.setText(time);
			tv_custom_phone.setText(list_info.get(position).get("Phone"));
			setTextByStatus(list_info.get(position).get("Status"),tv_state);		
		}

		return view;
	}
	
	/**
	 * Matches on the end of the status string, and the first match wins. For example,
	 * "linked_visited" gets the visited label. An unmatched status leaves the text and color as
	 * they were, and a null status throws.
	 */
	public void setTextByStatus(String status, TextView mTextView){
		
		if (status.endsWith("filing")) {
			mTextView.setText("已报备");
			mTextView.setTextColor(context.getResources().getColor(R.color.button_normal_yellow));
		} else if (status.endsWith("visited")) {
			mTextView.setText("已到访");
			mTextView.setTextColor(context.getResources().getColor(R.color.grey));
		} else if (status.endsWith("buy")) {
			mTextView.setText("已下定");
			mTextView.setTextColor(context.getResources().getColor(R.color.button_normal_yellow));
		} else if (status.endsWith("deal")) {
			mTextView.setText("已成交");
			mTextView.setTextColor(context.getResources().getColor(R.color.grey));
		}
	}

}
