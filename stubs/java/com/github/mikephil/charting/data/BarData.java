// Stand-in for the chart library's bar chart data.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {

	private final ArrayList<String> xVals;
	private final ArrayList<BarDataSet> dataSets;
	private float groupSpace = 80f;

	public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
		this.xVals = xVals;
		this.dataSets = dataSets;
	}

	public ArrayList<String> getXVals() {
		return xVals;
	}

	public ArrayList<BarDataSet> getDataSets() {
		return dataSets;
	}

	/** The space between groups, in percent of one bar's width. */
	public void setGroupSpace(float percent) {
		groupSpace = percent;
	}

	public float getGroupSpace() {
		return groupSpace;
	}
}
