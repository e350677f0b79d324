/*
 * Turns effect-analysis channel rows into a BarChart view sized for a vertical LinearLayout. Each
 * row becomes a CommpanysInfoObj that holds the channel name from channelCodeToName and the click
 * and show counts parsed as longs, and BarChartCommon then fills the chart with that list.
 */
package com.belvitra.kbd.app.ui.effect;

import android.content.Context;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.BarChart;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.BarChartTools.BarChartCommon;
import com.belvitra.kbd.app.reqobj.EffectAnalysisObj;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 类说明： 创建统计筛选栏图表工具类
 */
public class EffectAnalysisBarChartView {
	public static BarChart createBarChartView(Context mContext,
			ArrayList<EffectAnalysisObj.EffectAnalysisChildData> effectAnalysisDatas) {
		// Twice the eight_dp dimension is used both as the margins and as the unit for the height:
		// with eight_dp at 8px the margins are 16px and the chart is 256px tall.
		int marginValue = mContext.getResources()
				.getDimensionPixelOffset(R.dimen.eight_dp) * 2;
		BarChart bcBarChart = new BarChart(mContext); // 设置表格的布局与大小
		LinearLayout.LayoutParams lpLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, marginValue * 16);
		lpLayoutParams.leftMargin = marginValue;
		lpLayoutParams.bottomMargin = marginValue;
		lpLayoutParams.rightMargin = marginValue;
		// A negative top margin pulls the chart up by one margin into the space above it.
		lpLayoutParams.topMargin = -marginValue;
		bcBarChart.setLayoutParams(lpLayoutParams);
		BarChartCommon.initDataToBarChart(mContext,
				iniBarChartData(effectAnalysisDatas), bcBarChart);
		return bcBarChart;
	}

	private static ArrayList<BarChartCommon.CommpanysInfoObj> iniBarChartData(
			ArrayList<EffectAnalysisObj.EffectAnalysisChildData> effectAnalysisDatas) {
		// 图表需要的数据
		ArrayList<BarChartCommon.CommpanysInfoObj> cmArrayList = new ArrayList<BarChartCommon.CommpanysInfoObj>();
		Iterator<EffectAnalysisObj.EffectAnalysisChildData> iterator = effectAnalysisDatas
				.iterator();
		while (iterator.hasNext()) {
			EffectAnalysisObj.EffectAnalysisChildData effectAnalysisChildData = iterator
					.next();
			BarChartCommon.CommpanysInfoObj commpanysInfoObj = new BarChartCommon.CommpanysInfoObj();
			String channelCode = effectAnalysisChildData.getChannelCode();
			commpanysInfoObj.commpanyName = EffectAnalysisObj
					.channelCodeToName(channelCode);
			// Long.parseLong throws NumberFormatException on a non-numeric or null count, and
			// nothing here catches it, so it reaches the caller.
			commpanysInfoObj.commpanyClickAmount = Long
					.parseLong(effectAnalysisChildData.getClickAmount());
			commpanysInfoObj.commpanyShowAmount = Long
					.parseLong(effectAnalysisChildData.getShowAmount());
			cmArrayList.add(commpanysInfoObj);
		}
		return cmArrayList;
	}
}
