/*
 * Binds a list of expense entries to list rows. Each row shows the entry's type name, its applied
 * amount and its reimbursed amount, with both amounts prefixed by ¥. The adapter keeps the list
 * reference it was given and reads it on every call, so that list is the live data source.
 */
package com.belvitra.kbd.app.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqobj.ExpenditureDetailBean;
import com.belvitra.kbd.common.CheckUtil;

import java.util.ArrayList;

/**
 * 支出明细适配器
 */
public class ExpenditureDetailAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<ExpenditureDetailBean> expenditureDetailBeans;
	
	public ExpenditureDetailAdapter(Context mContext,ArrayList<ExpenditureDetailBean> expenditureDetailBeans){
		this.mContext = mContext;
		this.expenditureDetailBeans = expenditureDetailBeans;
	}

	@Override
	public int getCount() {
		return expenditureDetailBeans.size();
	}

	@Override
	public Object getItem(int posotion) {
		return expenditureDetailBeans.get(posotion);
	}

	@Override
	public long getItemId(int posotion) {
		// The item id is the position itself, so ids do not stay stable when the list changes.
		return posotion;
	}

	@Override
	public View getView(int posotion, View conterView, ViewGroup group) {
		
		// Only a null convertView inflates item_expendituredetail; a recycled row is reused, and
		// its three text fields are overwritten below, so no stale values remain.
		if (conterView == null) {
			conterView = LayoutInflater.from(mContext).inflate(
					R.layout.item_expendituredetail, null);
		}
		
		TextView tv_title = CheckUtil.get(conterView, R.id.tv_title);
		TextView tv_apply = CheckUtil.get(conterView, R.id.tv_apply);
		TextView tv_claim = CheckUtil.get(conterView, R.id.tv_claim);
		
		ExpenditureDetailBean expenditureDetailBean = expenditureDetailBeans.get(posotion);
		tv_title.setText(expenditureDetailBean.getTypeName());
		tv_apply.setText("¥"+expenditureDetailBean.getAppliedForMoney());
		tv_claim.setText("¥"+expenditureDetailBean.getReimbursementMoney());
		
		return conterView;
	}

}
