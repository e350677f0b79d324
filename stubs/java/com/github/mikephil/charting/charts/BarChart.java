// Stand-in for the chart library's bar chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;

/** Draws one group of bars per x value, one bar per data set, scaled to the largest value. */
public class BarChart extends Chart {

	private final XLabels xLabels = new XLabels();
	private final YLabels yLabels = new YLabels();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private BarData data;
	/**
	 * This stub draws only the bars. The grid, zoom, shadow and background flags and the label
	 * objects are stored but never read, whereas the library's bar chart uses them for drawing and
	 * touch handling.
	 */
	private boolean drawVerticalGrid = true, pinchZoom, doubleTapToZoom = true, drawBarShadow = true, drawGridBackground = true;

	public BarChart(Context context) {
		this(context, null);
	}

	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(BarData data) {
		this.data = data;
	}

	public BarData getData() {
		return data;
	}

	public void setDrawVerticalGrid(boolean draw) {
		drawVerticalGrid = draw;
	}

	public void setPinchZoom(boolean enabled) {
		pinchZoom = enabled;
	}

	public void setDoubleTapToZoomEnabled(boolean enabled) {
		doubleTapToZoom = enabled;
	}

	public void setDrawBarShadow(boolean draw) {
		drawBarShadow = draw;
	}

	public void setDrawGridBackground(boolean draw) {
		drawGridBackground = draw;
	}

	public XLabels getXLabels() {
		return xLabels;
	}

	public YLabels getYLabels() {
		return yLabels;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getXVals().isEmpty() || data.getDataSets().isEmpty()) {
			return;
		}
		float max = 0;
		for (BarDataSet set : data.getDataSets()) {
			for (BarEntry e : set.getYVals()) {
				max = Math.max(max, e.getVal());
			}
		}
		int sets = data.getDataSets().size();
		float groupWidth = (float) getWidth() / data.getXVals().size();
		float barWidth = groupWidth / (sets + data.getGroupSpace() / 100f);
		float bottom = getHeight();
		for (int s = 0; s < sets; s++) {
			BarDataSet set = data.getDataSets().get(s);
			paint.setColor(set.getColor(0));
			for (BarEntry e : set.getYVals()) {
				float left = e.getXIndex() * groupWidth + (groupWidth - sets * barWidth) / 2 + s * barWidth;
				float top = max <= 0 ? bottom : bottom - bottom * e.getVal() / max;
				canvas.drawRect(left, top, left + barWidth, bottom, paint);
			}
		}
	}
}
