// Stand-in for the chart library's legend settings (kept, not drawn).
package com.github.mikephil.charting.utils;

public class Legend {

	/**
	 * This stub's enum holds only two of the library's legend positions.
	 */
	public enum LegendPosition {
		BELOW_CHART_CENTER, NONE
	}

	private LegendPosition position = LegendPosition.BELOW_CHART_CENTER;
	private float textSize = 9f, xEntrySpace = 6f, yEntrySpace = 5f;

	public void setPosition(LegendPosition position) {
		this.position = position;
	}

	public void setTextSize(float size) {
		textSize = size;
	}

	public void setXEntrySpace(float space) {
		xEntrySpace = space;
	}

	public void setYEntrySpace(float space) {
		yEntrySpace = space;
	}
}
