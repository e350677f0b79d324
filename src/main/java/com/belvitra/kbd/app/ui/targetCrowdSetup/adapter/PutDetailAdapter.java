/*
 * Shows a question's options as buttons and writes each tap straight into the option beans.
 * getView paints each button from its bean's status, where "1" means selected. The click listener
 * changes statuses according to questionType, then calls notifyDataSetChanged to repaint all rows.
 * Callers read the choices back through getTarget, which returns that same list.
 */
package com.belvitra.kbd.app.ui.targetCrowdSetup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.targetCrowdSetup.bean.TargetDetailBean;
import com.belvitra.kbd.common.CheckUtil;

import java.util.ArrayList;

public class PutDetailAdapter extends BaseAdapter {

	private Context mcontext;

	/**
	 * Shared with the caller, not copied, so clicks change its beans in place.
	 */
	private ArrayList<TargetDetailBean> targetdetailList;

	/**
	 * "1" allows many selected options and "2" allows at most one; any other value only refreshes
	 * the list.
	 */
	private String questionType;

	public PutDetailAdapter(Context mcontext,
			ArrayList<TargetDetailBean> targetdetailList, String questionType) {
		super();
		this.mcontext = mcontext;
		this.targetdetailList = targetdetailList;
		this.questionType = questionType;
	}

	public ArrayList<TargetDetailBean> getTarget() {
		return targetdetailList;
	}

	// 是否有被选中的选项
	private boolean isSelect() {
		if (!targetdetailList.isEmpty()) {
			for (int i = 0; i < targetdetailList.size(); i++) {
				TargetDetailBean targetDetailBean = targetdetailList.get(i);
				if (targetDetailBean.getOptionStatus().equals("1")) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getCount() {
		return targetdetailList.size();
	}

	@Override
	public Object getItem(int position) {
		return targetdetailList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mcontext).inflate(
					R.layout.regionalbtn, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final TargetDetailBean targetDetailBean = targetdetailList.get(position);
		
		viewHolder.btn_cityName.setText(targetDetailBean.getOptionContent());
		final String optionStatus=targetDetailBean.getOptionStatus();
			// getOptionStatus turns an empty status into "2", so every recycled button is
			// repainted as either selected or not.
			if (!CheckUtil.isEmpty(optionStatus)) {
				if (optionStatus.equals("1")) {
					viewHolder.btn_cityName
							.setBackgroundResource(R.drawable.corners_bg_orange);
					viewHolder.btn_cityName
							.setTextColor(mcontext.getResources().getColor(
									R.color.btn_state_color));
				} else {
					viewHolder.btn_cityName
							.setBackgroundResource(R.drawable.corners_bg_white);
					viewHolder.btn_cityName.setTextColor(mcontext
							.getResources().getColor(
									R.color.button_normal_gray));
				}
			}

		viewHolder.btn_cityName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//是多选
				if (questionType.equals("1")) {
					// Toggles only this option; the refresh rebinds the row, so the next click
					// reads the new status.
					if(optionStatus.equals("1")){
						targetDetailBean.setOptionStatus("2");
					}else{
						targetDetailBean.setOptionStatus("1");
					}
				}else if(questionType.equals("2")){
					//是单选
					for(int i=0;i<targetdetailList.size();i++){
						TargetDetailBean targetDetailBean2 = targetdetailList.get(i);
						if(targetDetailBean2.equals(targetDetailBean)){
							if(targetDetailBean2.getOptionStatus().equals("1")){
								targetDetailBean2.setOptionStatus("2");
							}else{
								targetDetailBean2.setOptionStatus("1");
							}
						}else{
							targetDetailBean2.setOptionStatus("2");
						}	
					}
				}
				// 刷新最新数据
				notifyDataSetChanged();

			}
		});
		return convertView;
	}

	/**
	 * Keeps the row's button so recycled rows skip findViewById.
	 */
	private class ViewHolder {
		Button btn_cityName;

		public ViewHolder(View convertView) {
			btn_cityName = (Button) convertView
					.findViewById(R.id.btn_regionalbtn);
		}
	}

}
