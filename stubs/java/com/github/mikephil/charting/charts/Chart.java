// Stand-in for the chart library's chart base view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.utils.Legend;

/** Settings shared by the charts; they are kept, the charts draw plain shapes. */
public abstract class Chart extends View {

	private final Legend legend = new Legend();
	private String description = "Description";
	private boolean drawYValues = true;
	private boolean touchEnabled = true;

	public Chart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDrawYValues(boolean draw) {
		drawYValues = draw;
	}

	public void setTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public Legend getLegend() {
		return legend;
	}
}
