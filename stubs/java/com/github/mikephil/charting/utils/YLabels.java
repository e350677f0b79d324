// Stand-in for the chart library's y-axis label settings (the app only fetches them).
package com.github.mikephil.charting.utils;

public class YLabels {
}
