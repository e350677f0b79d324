/*
 * Turns a flat list of income records into a sectioned list for PinnedSectionListView. refresh
 * picks one representative record for each run of equal CheckUtil.getdateyyyymm keys.
 * generateDataset then rebuilds the adapter's items as a synthetic header (type 1) for each
 * representative, followed by every record that has that key, and stores the section total in the
 * header's allMoney. getView draws both kinds from one layout by switching which part is visible.
 */
package com.belvitra.kbd.app.ui.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqobj.IncomeDetailObj;
import com.belvitra.kbd.app.widget.PinnedSectionListView;
import com.belvitra.kbd.common.CheckUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailedAdapter extends ArrayAdapter<IncomeDetailObj> implements PinnedSectionListView.PinnedSectionListAdapter{
	
	/**
	 * Source records; the constructor and setData keep the caller's list reference, and the
	 * displayed items are derived from it.
	 */
	private List<IncomeDetailObj> objects_static = new ArrayList<IncomeDetailObj>();
	
	/**
	 * The first record of each run of equal period keys; generateDataset emits one header per
	 * entry.
	 */
	private ArrayList<IncomeDetailObj> firstiArrayList = new ArrayList<IncomeDetailObj>();
	
	private Context mContext;
	
	public IncomeDetailedAdapter(Context context, int resource, List<IncomeDetailObj> objects) {
		// The superclass starts empty; items are filled only through the add calls in
		// generateDataset.
		super(context, resource);
		this.objects_static = objects;
		this.mContext = context;
		refresh();
	}
	
	
	public void setData(List<IncomeDetailObj> objects) {
		objects_static = objects;
		refresh();
		notifyDataSetChanged();
	}
	
	public void refresh()
	{
		if(firstiArrayList != null)
		{
			firstiArrayList.clear();
		}

		if(objects_static != null && objects_static.size() > 0)
		{
			IncomeDetailObj tempWalletContent = objects_static.get(0);
			firstiArrayList.add(objects_static.get(0));
			// Each record is compared only with the last representative, so only consecutive runs
			// collapse: keys A, A, B, A give the representatives A, B, A. Input ordered by period
			// therefore yields one header per period.
			for(int index=1;index<objects_static.size();index++){
				IncomeDetailObj incomeDetailObj = objects_static.get(index);
				String incomeDetailObj_yyyymm = CheckUtil.getdateyyyymm(incomeDetailObj.getTimes());
				String tempWalletContent_yyyymm = CheckUtil.getdateyyyymm( tempWalletContent.getTimes());
				if(!incomeDetailObj_yyyymm.equals(tempWalletContent_yyyymm)){
					tempWalletContent = objects_static.get(index);
					firstiArrayList.add(objects_static.get(index));
				}
			}
		}
		
		generateDataset();
	}
	
	public void generateDataset()
	{
		// clear empties the displayed items before headers and rows are added again, so repeated
		// refreshes do not duplicate them.
		clear();
		if(objects_static != null)
		{
			for (int i = 0; i < firstiArrayList.size(); i++) {
				IncomeDetailObj incomeDetailObj_new = new IncomeDetailObj();
				IncomeDetailObj incomeDetailObj = firstiArrayList.get(i);
				incomeDetailObj_new.setTimes(incomeDetailObj.getTimes_str());
				String title_time =CheckUtil.getdateyyyymm(incomeDetailObj_new.getTimes());
				incomeDetailObj_new.type = 1;
				add(incomeDetailObj_new);		
				double monthTotal =0.0;
				for(int j=0;j<objects_static.size();j++){
					IncomeDetailObj incomeDetailObj_content = objects_static.get(j);
					String content_time =CheckUtil.getdateyyyymm(incomeDetailObj_content.getTimes());
					if(title_time.equals(content_time)){
						// Only these two income types add to the header total, though every
						// matching record is listed. For example, 100 (认筹), 50 (other) and 30 (转筹)
						// give 130.0, stored as the string "130.0".
						if("认筹".equals(incomeDetailObj_content.getIncomeType()) || "转筹".equals(incomeDetailObj_content.getIncomeType())){
							monthTotal += incomeDetailObj_content.getAmount();
						}
						
						incomeDetailObj_content.type = 0;
						add(incomeDetailObj_content);
					}
				}
				// The header object was already added, so setting allMoney afterwards still
				// reaches the displayed item.
				incomeDetailObj_new.setAllMoney(monthTotal+"");
				
			}
		}
		
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Returns 1 for headers and 0 for records, which must stay within the two view types
		// declared above.
		return getItem(position).type;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
	
	

	@Override
	public View getView(int posotion, View contentView, ViewGroup group) {
		
		if (contentView == null) {
			contentView = LayoutInflater.from(mContext).inflate(
					R.layout.item_incomedetail, null);
		}
		
		TextView tv_title_time = CheckUtil.get(contentView, R.id.tv_title_time);
		TextView tv_income = CheckUtil.get(contentView, R.id.tv_income);
		TextView tv_moneyStatus = CheckUtil.get(contentView, R.id.tv_moneyStatus);
		
		TextView tv_status = CheckUtil.get(contentView, R.id.tv_status);
		TextView tv_money = CheckUtil.get(contentView, R.id.tv_money);
		TextView tv_cusName = CheckUtil.get(contentView, R.id.tv_cusName);
		TextView tv_cusTel = CheckUtil.get(contentView, R.id.tv_cusTel);
		TextView tv_time = CheckUtil.get(contentView, R.id.tv_time);
		
		
		View lly_content = CheckUtil.get(contentView, R.id.lly_content);
		View tv_haed = CheckUtil.get(contentView, R.id.tv_haed);
		
		IncomeDetailObj item = getItem(posotion);
		// One layout serves both types, so each branch hides the other part; a recycled view may
		// have shown the other type.
		if(item.type == 1)
		{
			tv_haed.setVisibility(View.VISIBLE);
			lly_content.setVisibility(View.GONE);
			tv_title_time.setText(CheckUtil.getdateyyyymm(item.getTimes()));
			tv_income.setText(CheckUtil.Formatmoney(item.getAllMoney()));
			
		}else{
			
			tv_haed.setVisibility(View.GONE);
			lly_content.setVisibility(View.VISIBLE);
			
			tv_moneyStatus.setText(item.getIncomeType());
			
			tv_status.setText(item.getStatus());
			
			tv_money.setText(CheckUtil.Formatmoney(CheckUtil.numberFormat(item.getAmount())));
			
			tv_cusName.setText(item.getClinet_name());
			
			String client_phone = item.getClient_phone();
			// Numbers of 11 or more characters keep the first three characters and everything from
			// index 7, e.g. 12345678901 becomes 123****8901.
			if(client_phone.length() >= 11)
				client_phone = client_phone.substring(0, 3)+"****"+client_phone.substring(7);
			
			tv_cusTel.setText(client_phone);
			
			tv_time.setText(CheckUtil.getdatemmddhhmm(item.getTimes()));
		}
		
		return contentView;
	}
}
