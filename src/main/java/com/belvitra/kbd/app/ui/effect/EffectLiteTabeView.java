/*
 * Fetches effect-analysis data for a project and time slot when constructed and on each loadData,
 * and shows it as a bar chart followed by a four-column table. onSuccess replaces the view's
 * children with the chart and the table and makes the parent visible. An empty list, an error
 * reply or a failed request hides the parent instead. It sends message 2 to reqHandler on a
 * response and message 0 on a failure.
 */
package com.belvitra.kbd.app.ui.effect;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.reqclient.EffectModularClient;
import com.belvitra.kbd.app.reqobj.EffectAnalysisObj;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

public class EffectLiteTabeView extends LinearLayout implements
		ITextResponseListener {
	/**
	 * The initial time slot is the fourth entry of AppConstant.timeValue, used by the
	 * constructor's first load.
	 */
	private String TIME_SLOT = AppConstant.timeValue[3];
	private static final String TAG = "EffectLiteTabeView";

	private Context context;
	private String effectAnalysisUrl;
	private String projectId = "1";
	private static String[] tableRowTitle = { "来源", "展示", "点击", "点击率" };
	private BaseTextResponserHandle btrh;

	Handler reqHandler;

	public EffectLiteTabeView(Context context, String id, Handler reqHandler) {
		super(context);
		this.context = context;
		this.projectId = id;
		this.reqHandler = reqHandler;
		this.setOrientation(LinearLayout.VERTICAL);
		// The inflated layout is only the initial content; a successful non-empty load removes it.
		this.inflate(context, R.layout.keyworldtableviewlite, this);
		btrh = new BaseTextResponserHandle(this);
		loadData(id, TIME_SLOT);
	}

	public void loadData(String id, String time) {
		projectId = id;
		// The returned URL is kept so that onSuccess ignores other responses; a later loadData
		// overwrites it, so an earlier request's reply no longer matches.
		effectAnalysisUrl = EffectModularClient.reqEffectAnalysisData(context,
				btrh, projectId, time);

	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		this.reqHandler.sendEmptyMessage(2);
		// The parent is the view that gets shown or hidden; if it is null, visibility is left
		// alone.
		View v = (View) getParent();
		if (apiUrl.equals(effectAnalysisUrl)) {
			EffectAnalysisObj effAnalysisObj = CommonUtil.jsonToBean(
					responseString, EffectAnalysisObj.class);
			if (effAnalysisObj != null && effAnalysisObj.isOk()) {
				ArrayList<EffectAnalysisObj.EffectAnalysisChildData> effectAnalysisDatas = effAnalysisObj
						.getContent();
				if (effectAnalysisDatas.size() > 0) {
					// Clears the old children, including the inflated placeholder, so repeated
					// loads do not stack charts and tables.
					this.removeAllViewsInLayout();
					View cView = initChildTable(effectAnalysisDatas);
					View barChartView = EffectAnalysisBarChartView
							.createBarChartView(context, effectAnalysisDatas);
					this.addView(barChartView);
					this.addView(cView);
					if (v != null) {
						v.setVisibility(View.VISIBLE);
					}
					return;
				}
			} else if (effAnalysisObj != null) {
				ToastUser.showToastShort(getContext(),
						effAnalysisObj.getDetail());
			}
			// Reached when the list is empty, the reply is not OK or the JSON did not parse.
			if (v != null) {
				v.setVisibility(View.GONE);
			}
		}
	}

	// ----------创表格的子项------------
	private View initChildTable(
			ArrayList<EffectAnalysisObj.EffectAnalysisChildData> effectAnalysisDatas) {
		LinearLayout tableLayout = new LinearLayout(context);
		tableLayout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		int marginValue = getResources().getDimensionPixelOffset(
				R.dimen.eight_dp) * 2;
		lpLayoutParams.leftMargin = marginValue;
		lpLayoutParams.bottomMargin = marginValue;
		lpLayoutParams.rightMargin = marginValue;
		tableLayout.setLayoutParams(lpLayoutParams);
		// One header row plus one per data item: three channels give four rows, and data row i
		// reads item i - 1.
		for (int i = 0; i < effectAnalysisDatas.size() + 1; i++) {
			LinearLayout tableRow = (LinearLayout) View.inflate(context,
					R.layout.effect_data_row, null);
			int childCount = tableRow.getChildCount();
			for (int column = 0; column < childCount; column++) {
				TextView tbvTextView = (TextView) tableRow.getChildAt(column);
				// Every cell gets the flat color first; only the four corner cells then get a
				// rounded grey shape, and the bottom corners use the last row index,
				// effectAnalysisDatas.size().
				tbvTextView.setBackgroundColor(getResources().getColor(
						R.color.item_select_color));
				if (i == 0 && i == column) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_t);
				} else if (i == 0 && column == childCount - 1) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_t);
				} else if (i == effectAnalysisDatas.size() && column == 0) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_b);
				} else if (i == effectAnalysisDatas.size()
						&& column == childCount - 1) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_b);
				}
				switch (i) {
				case 0:
					// The header text comes from tableRowTitle by column, so the row layout's
					// columns line up with its four titles.
					tbvTextView.setText(tableRowTitle[column]);
					tbvTextView.setTextColor(getResources().getColor(
							R.color.text_05));
					break;

				default:
					switch (column) {
					case 0:
						String commpanyName = EffectAnalysisObj
								.channelCodeToName(effectAnalysisDatas.get(
										i - 1).getChannelCode());
						tbvTextView.setText(commpanyName);
						break;
					case 1:
						tbvTextView.setText(effectAnalysisDatas.get(i - 1)
								.getShowAmount());
						break;
					case 2:
						tbvTextView.setText(effectAnalysisDatas.get(i - 1)
								.getClickAmount());
						break;
					case 3:
						// The click rate is shown as received, with "%" appended.
						tbvTextView.setText(effectAnalysisDatas.get(i - 1)
								.getClickRate() + "%");
						break;
					}
				}

			}
			tableLayout.addView(tableRow);
		}
		return tableLayout;
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Unlike onSuccess, this does not check apiUrl, so any failed request hides the parent.
		reqHandler.sendEmptyMessage(0);
		View v = (View) getParent();
		if (v != null) {
			v.setVisibility(View.GONE);
		}

	}
}
