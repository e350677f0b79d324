/*
 * Builds a view that holds an MPAndroidChart PieChart, sets it up with a hole, a background
 * bitmap, a formatter that cuts off decimals, touch turned off and the legend position set to
 * NONE, and then fills it through setData. The chart is stored both as the tag of the returned
 * view and in the static mChart, so mChart always holds the most recently built chart. setData
 * turns each sum into a slice whose x-index is its position, pairs it with the label at the same
 * position and gives the slices a fixed colour list.
 */
package com.belvitra.kbd.app.ui.pie.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Legend;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.belvitra.kbd.R;

import java.util.ArrayList;

/**
 * 饼状图
 * 
 */
public class PieChartView {
	public static PieChart mChart;
	public final static int[] LIBERTY_COLORS = { Color.rgb(112, 198, 185), Color.rgb(255, 198, 88), Color.rgb(36, 96, 120), Color.rgb(255, 142, 88) };

	/**
	 * Sums and mParties are matched by index: slice i is labelled mParties[i].
	 */
	public static View initPieChartView(FragmentActivity fragmentActivity, String[] mParties,Float[] Sums) {
		View mPieChartView = LayoutInflater.from(fragmentActivity).inflate(R.layout.pie_view, null);
		mChart = (PieChart) mPieChartView.findViewById(R.id.pie_chart);
		// The tag lets a caller get the chart back from the returned view, for example to call
		// setData again.
		mPieChartView.setTag(mChart);
		Bitmap decodeResource = BitmapFactory.decodeResource(fragmentActivity.getResources(), R.drawable.people);
		mChart.setmBitmapBackground(decodeResource);
		mChart.setmDrawBackground(false);
		mChart.setHoleColor(Color.rgb(235, 235, 235));
		mChart.setHoleRadius(40f);
		mChart.setDescription("");
		mChart.setDrawYValues(false);
		mChart.setDrawXValues(false);
		mChart.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Cuts at the decimal point without rounding: 12.7f becomes "12.7", then "12".
				String str = value + "";
				if (str.indexOf(".") != -1) {
					return str.substring(0, str.indexOf("."));
				}
				return str;
			}
		});
		mChart.setDrawHoleEnabled(true);
		mChart.setRotationAngle(0);
		mChart.setRotationEnabled(true);
		mChart.setUsePercentValues(false);
		mChart.setTouchEnabled(false);

		setData(mChart,Sums,mParties);

		mChart.animateXY(1500, 1500);
		mChart.setTransparentCircleRadius(50f);

		Legend l = mChart.getLegend();
		l.setTextSize(16);
		l.setPosition(Legend.LegendPosition.NONE);
		l.setXEntrySpace(7);
		l.setYEntrySpace(16);
		return mPieChartView;
	}

	public static void setData(PieChart mChart, Float[] Sums,String[] mParties) {

		ArrayList<Entry> yVals1 = new ArrayList<Entry>();

		for (int i = 0; i < Sums.length; i++) {
			// Entry takes the value and the x-index; the index i links the slice to xVals[i].
			Entry entry = new Entry(Sums[i], i);
			yVals1.add(entry);
		}

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < mParties.length; i++)
			xVals.add(mParties[i]);

		PieDataSet dataSet = new PieDataSet(yVals1, "");
		dataSet.setSliceSpace(0f);

		// Five colours in all, the four fixed ones and then holo blue.
		ArrayList<Integer> colors = new ArrayList<Integer>();

		for (int c : LIBERTY_COLORS)
			colors.add(c);

		colors.add(ColorTemplate.getHoloBlue());

		dataSet.setColors(colors);

		PieData data = new PieData(xVals, dataSet);
		mChart.setData(data);
		// Clears any highlight left over from earlier data before the chart is redrawn.
		mChart.highlightValues(null);
		mChart.invalidate();
	}
}
