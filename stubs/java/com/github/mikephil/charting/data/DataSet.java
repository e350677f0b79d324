// Stand-in for the chart library's data set base.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {

	private final List<T> yVals;
	private final String label;
	protected List<Integer> colors = new ArrayList<Integer>();

	public DataSet(List<T> yVals, String label) {
		this.yVals = yVals;
		this.label = label;
	}

	public List<T> getYVals() {
		return yVals;
	}

	public String getLabel() {
		return label;
	}

	/** The colour of entry i; the colours repeat in order. */
	public int getColor(int i) {
		return colors.isEmpty() ? Color.GRAY : colors.get(i % colors.size());
	}
}
