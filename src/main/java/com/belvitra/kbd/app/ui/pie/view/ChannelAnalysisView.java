/*
 * Builds a table of channel figures with a header row and three channel rows, and fills the last
 * row from a server response. The constructor creates a BaseTextResponserHandle with this view as
 * listener and sends the request through PieClient, keeping the returned key. It then builds the
 * table from the row arrays, whose cells start as "-". onSuccess parses the JSON envelope and then
 * its inner data, writes four counts into the third channel row and rebuilds the table. Only that
 * row is ever updated; the other two keep their placeholders.
 */
package com.belvitra.kbd.app.ui.pie.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.reqclient.PieClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.PieBeanObj;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

@SuppressLint("ViewConstructor")
public class ChannelAnalysisView extends RelativeLayout implements ITextResponseListener {

	private Context context;
	private BaseTextResponserHandle btrh;

	/**
	 * 列表标题
	 */
	private static String[] tableKeyRowTitle = { "来源", "报备", "到访", "下定", "成交" };

	
	private String[] tableKeyRow1 = { "搜索", "-", "-", "-", "-" };
	private String[] tableKeyRow2 = { "网盟", "-", "-", "-", "-" };
	private String[] tableKeyRow3 = { "抢钱宝", "-", "-", "-", "-" };
	private String TIME_SLOT = AppConstant.timeValue[3];
	/**
	 * Key returned by PieClient for the request sent in loadData; onSuccess compares each incoming
	 * apiUrl with it and ignores responses that do not match.
	 */
	private String reqChannelAnalysisData="";
	public ChannelAnalysisView(Context context,String projectId) {
		super(context);
		this.context = context;
		btrh=new BaseTextResponserHandle(this);
		loadData(projectId, TIME_SLOT);
		initChannelTable();
	}

	/**
	 * Each call replaces the stored key, so responses to an earlier request no longer match in
	 * onSuccess.
	 */
	public void loadData(String projectId, String timeStr) {
		reqChannelAnalysisData=PieClient.reqChannelAnalysisData(context, btrh, projectId, timeStr);
	}

	/**
	 * 区域初始化
	 * 
	 * keyworld
	 */
	private void initChannelTable() {

		LinearLayout tableLayout = new LinearLayout(context);
		tableLayout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams lpLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Twice eight_dp, applied to the left, right and bottom only; the table gets no top
		// margin.
		int marginValue = getResources().getDimensionPixelOffset(R.dimen.eight_dp) * 2;
		lpLayoutParams.leftMargin = marginValue;
		lpLayoutParams.bottomMargin = marginValue;
		lpLayoutParams.rightMargin = marginValue;
		tableLayout.setLayoutParams(lpLayoutParams);
		// Row 0 is the header and rows 1 to 3 read tableKeyRow1 to tableKeyRow3, so the bound of 4
		// must match the number of row arrays. Every child of keyworld_data_row must be a
		// TextView, and there can be at most five, because the column index also indexes the
		// five-element arrays.
		for (int i = 0; i < 4; i++) {
			LinearLayout tableRow = (LinearLayout) View.inflate(context, R.layout.keyworld_data_row, null);
			int childCount = tableRow.getChildCount();
			TextView tbvTextView;
			for (int column = 0; column < childCount; column++) {
				tbvTextView = (TextView) tableRow.getChildAt(column);
				// Every cell gets the flat colour first; the corner cells then swap it for rounded
				// shapes, top corners on the header and bottom corners on the last row.
				tbvTextView.setBackgroundColor(getResources().getColor(R.color.item_select_color));
				if (i == 0) {
					// Since i is 0 here, this tests column 0, the top-left cell.
					if (i == column) {
						tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_t);
					} else if (column == childCount - 1) {
						tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_t);
					}
				} else if (i == 3) {
					if (column == 0) { // 如果为行头
						tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_b);
					} else if (column == childCount - 1) {
						tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_b);
					}
				}
				switch (i) {
				case 0:
					tbvTextView.setText(tableKeyRowTitle[column]);
					tbvTextView.setTextColor(getResources().getColor(R.color.text_05));
					break;
				case 1:
					tbvTextView.setText(tableKeyRow1[column]);
					break;
				case 2:
					tbvTextView.setText(tableKeyRow2[column]);
					break;
				case 3:
					tbvTextView.setText(tableKeyRow3[column]);
					break;

				default:
					break;
				}

			}

			tableLayout.addView(tableRow);
		}
		addView(tableLayout);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (apiUrl.equals(reqChannelAnalysisData)) {
			BaseObj baseObj=CommonUtil.jsonToBean(responseString, BaseObj.class);
			if (baseObj != null && baseObj.isOk()) {
				PieBeanObj pieBeanObj=CommonUtil.jsonToBean(baseObj.data, PieBeanObj.class);
				// Each count is turned into text by concatenation, so a flingsum of 12 is shown as
				// "12".
				tableKeyRow3[1]=pieBeanObj.getFlingsum()+"";
				tableKeyRow3[2]=pieBeanObj.getVisitsum()+"";
				tableKeyRow3[3]=pieBeanObj.getGroupbuysum()+"";
				tableKeyRow3[4]=pieBeanObj.getDealsum()+"";
				// The arrays are read only when the table is built, so it is built again, in place
				// of the earlier one, for the new values to show.
				removeAllViews();
				initChannelTable();
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {


	}
}
