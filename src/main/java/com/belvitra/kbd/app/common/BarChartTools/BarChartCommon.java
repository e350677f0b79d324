/*
 * Builds a grouped bar chart that compares two amounts for each company. initDataToBarChart first
 * turns off touch, zoom, grid, shadow and y-value drawing. It then gets the data from
 * initBarChartData, sets it on the chart and invalidates it, and only after that adjusts the
 * chart's legend and x labels. initBarChartData makes one x label per CommpanysInfoObj and one
 * entry at the same index in each of two data sets, so every company gets a bar group with the
 * show amount first and the click amount second.
 */
package com.belvitra.kbd.app.common.BarChartTools;

import android.content.Context;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.XLabels;
import com.belvitra.kbd.R;

import java.util.ArrayList;

public class BarChartCommon {

	/**
	 * The list must be non-null, because its size is read right away; an empty list gives a chart
	 * with no x values and empty data sets.
	 */
	public static void initDataToBarChart(final Context mContext,
			ArrayList<CommpanysInfoObj> cmArrayList, BarChart mChart) {
		mChart.setDrawVerticalGrid(false);
		mChart.setTouchEnabled(false); // 没有触摸事件
		mChart.setDescription(""); // 无描述
		mChart.setDrawYValues(false);// 不显示y轴的值

		mChart.setPinchZoom(false); // 设置不是整体缩放
		mChart.setDoubleTapToZoomEnabled(false);// 禁止双击缩放
		mChart.setDrawBarShadow(false);
		mChart.setDrawGridBackground(false);

		BarData data = initBarChartData(mContext, cmArrayList);

		// add data
		mChart.setData(data);

		mChart.invalidate();

		Legend l = mChart.getLegend(); // 设置比例图标示
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

		XLabels xlabel = mChart.getXLabels();
		xlabel.setCenterXLabelText(true);
		xlabel.setPosition(XLabels.XLabelPosition.BOTTOM);

		mChart.getYLabels();

	}

	public static BarData initBarChartData(final Context mContext,
			ArrayList<CommpanysInfoObj> commpanysInfoObjs) {
		int size = commpanysInfoObjs.size();
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < size; i++) {
			// Concatenating with "" turns a null company name into the text "null" instead of
			// passing null as a label.
			xVals.add(commpanysInfoObjs.get(i).getCommpanyName() + "");
		}

		ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals2 = new ArrayList<BarEntry>();
		ArrayList<BarEntry> yVals3 = new ArrayList<BarEntry>();
		int defAmountMax = 100;
		float defAmount = defAmountMax * 100000f;
		for (int i = 0; i < size; i++) {
			// The second BarEntry argument is the x index, which ties entry i to xVals.get(i);
			// both loops run over the same size, so labels and bars stay aligned.
			yVals1.add(new BarEntry(commpanysInfoObjs.get(i)
					.getCommpanyClickAmount(), i));
		}
		for (int i = 0; i < size; i++) {
			yVals2.add(new BarEntry(commpanysInfoObjs.get(i)
					.getCommpanyShowAmount(), i));
		}

		BarDataSet set1;
		BarDataSet set2;

		// set1 takes yVals2 (the show amounts) and set2 takes yVals1 (the click amounts); because
		// set1 is added to dataSets first, the show bar comes first inside each company's group.
		set1 = new BarDataSet(yVals2, "展示量");
		set1.setColor(mContext.getResources().getColor(R.color.btn_orange_light));
		
		set2 = new BarDataSet(yVals1, "点击量");
		set2.setColor(mContext.getResources()
				.getColor(R.color.btn_orange_light2));
		ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
		dataSets.add(set1); // 加入图标
		dataSets.add(set2);

		BarData d = new BarData(xVals, dataSets);
		// Sets the gap between company groups; each group holds two bars, one per data set.
		d.setGroupSpace(110f);
		return d;

	}

	/**
	 * A mutable holder whose fields are public and also have accessors; a new instance has a null
	 * name and both amounts at 0.
	 */
	public static class CommpanysInfoObj {
		public String commpanyName;
		public float commpanyClickAmount;
		public float commpanyShowAmount;

		public String getCommpanyName() {
			return commpanyName;
		}

		public void setCommpanyName(String commpanyName) {
			this.commpanyName = commpanyName;
		}

		public float getCommpanyClickAmount() {
			return commpanyClickAmount;
		}

		public void setCommpanyClickAmount(float commpanyClickAmount) {
			this.commpanyClickAmount = commpanyClickAmount;
		}

		public float getCommpanyShowAmount() {
			return commpanyShowAmount;
		}

		public void setCommpanyShowAmount(float commpanyShowAmount) {
			this.commpanyShowAmount = commpanyShowAmount;
		}
	}
}
