// Stand-in for the chart library's pie data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class PieDataSet extends DataSet<Entry> {

	private float sliceSpace;

	public PieDataSet(ArrayList<Entry> yVals, String label) {
		super(yVals, label);
	}

	/**
	 * This stub keeps any value, while the library's pie data set clamps the slice space into a
	 * bounded range.
	 */
	public void setSliceSpace(float degrees) {
		sliceSpace = degrees;
	}

	public float getSliceSpace() {
		return sliceSpace;
	}

	public void setColors(ArrayList<Integer> colors) {
		this.colors = colors;
	}
}
