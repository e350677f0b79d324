// Stand-in for the chart library's x-axis label settings (kept, not drawn).
package com.github.mikephil.charting.utils;

public class XLabels {

	public enum XLabelPosition {
		TOP, BOTTOM
	}

	private boolean centerXLabelText;
	private XLabelPosition position = XLabelPosition.TOP;

	public void setCenterXLabelText(boolean center) {
		centerXLabelText = center;
	}

	public void setPosition(XLabelPosition position) {
		this.position = position;
	}
}
