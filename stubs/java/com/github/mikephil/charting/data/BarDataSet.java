// Stand-in for the chart library's bar data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarDataSet extends DataSet<BarEntry> {

	public BarDataSet(ArrayList<BarEntry> yVals, String label) {
		super(yVals, label);
	}

	public void setColor(int color) {
		colors = new ArrayList<Integer>();
		colors.add(color);
	}
}
