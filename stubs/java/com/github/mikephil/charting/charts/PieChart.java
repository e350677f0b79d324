// Stand-in for the chart library's pie chart.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

/** Draws one slice per entry, in proportion to its value, with a hole in the middle. */
public class PieChart extends Chart {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private PieData data;
	private Bitmap backgroundBitmap;
	private boolean drawBackground = true, drawXValues = true, drawHole = true, rotationEnabled = true, usePercentValues;
	private int holeColor = Color.WHITE;
	private float holeRadius = 50f, transparentCircleRadius = 55f, rotationAngle = 270f;
	private ValueFormatter valueFormatter;
	private int[] highlighted;
	private int animateX, animateY;

	public PieChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(PieData data) {
		this.data = data;
	}

	public PieData getData() {
		return data;
	}

	public void setmBitmapBackground(Bitmap bitmap) {
		backgroundBitmap = bitmap;
	}

	public void setmDrawBackground(boolean draw) {
		drawBackground = draw;
	}

	public void setHoleColor(int color) {
		holeColor = color;
	}

	/** In percent of the pie's radius. */
	public void setHoleRadius(float percent) {
		holeRadius = percent;
	}

	public void setTransparentCircleRadius(float percent) {
		transparentCircleRadius = percent;
	}

	public void setDrawXValues(boolean draw) {
		drawXValues = draw;
	}

	public void setValueFormatter(ValueFormatter formatter) {
		valueFormatter = formatter;
	}

	public void setDrawHoleEnabled(boolean enabled) {
		drawHole = enabled;
	}

	/** The angle in degrees where the first slice starts. */
	public void setRotationAngle(float angle) {
		rotationAngle = angle;
	}

	public void setRotationEnabled(boolean enabled) {
		rotationEnabled = enabled;
	}

	public void setUsePercentValues(boolean percent) {
		usePercentValues = percent;
	}

	/** The x indices to highlight; null for none. */
	public void highlightValues(int[] xIndices) {
		highlighted = xIndices;
	}

	/** Kept only; the chart is drawn at once. */
	public void animateXY(int durationMillisX, int durationMillisY) {
		animateX = durationMillisX;
		animateY = durationMillisY;
		invalidate();
	}

	/**
	 * This stub draws only the slices and the hole. The library's pie chart also draws the
	 * transparent circle, the x labels and the values, formatted or as percentages, and it
	 * highlights slices and responds to rotation. Here those settings are only stored.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.getDataSet() == null) {
			return;
		}
		PieDataSet set = data.getDataSet();
		float sum = 0;
		for (Entry e : set.getYVals()) {
			sum += e.getVal();
		}
		float radius = Math.min(getWidth(), getHeight()) / 2f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
		if (sum > 0) {
			float angle = rotationAngle;
			for (int i = 0; i < set.getYVals().size(); i++) {
				float sweep = 360f * set.getYVals().get(i).getVal() / sum;
				paint.setColor(set.getColor(i));
				canvas.drawArc(oval, angle, sweep - set.getSliceSpace(), true, paint);
				angle += sweep;
			}
		}
		if (drawHole) {
			paint.setColor(holeColor);
			canvas.drawCircle(cx, cy, radius * holeRadius / 100f, paint);
		}
	}
}
