/*
 * Full-screen activity that draws a bar chart from five hard-coded records, each with a name, a
 * click amount and a show amount. onCreate builds the list and passes it, with the layout's chart
 * view, to BarChartCommon.initDataToBarChart, which does the drawing.
 */
package com.belvitra.kbd.app.widget;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import com.github.mikephil.charting.charts.BarChart;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.BarChartTools.BarChartCommon;

import java.util.ArrayList;

public class BarChartActivityMultiDataset extends FragmentActivity{

	private BarChart mChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置窗口标记，隐藏显示栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_barchart);
		
		// 要显示的数据
		ArrayList<BarChartCommon.CommpanysInfoObj> cmArrayList = new ArrayList<BarChartCommon.CommpanysInfoObj>();
		// The switch fills one record for each index from 0 to 4, so the list keeps this order.
		// Every index has a case, so no record is left with default values.
		for (int i = 0; i < 5; i++) {
			BarChartCommon.CommpanysInfoObj commpanysInfoObj = new BarChartCommon.CommpanysInfoObj();
			switch (i) {
			case 0:
				commpanysInfoObj.commpanyName="百度";
				commpanysInfoObj.commpanyClickAmount = 130000f;
				commpanysInfoObj.commpanyShowAmount = 40000f;
				break;
			case 1:
				commpanysInfoObj.commpanyName="搜狗";
				commpanysInfoObj.commpanyClickAmount = 60000f;
				commpanysInfoObj.commpanyShowAmount = 10000f;
				break;
			case 2:
				commpanysInfoObj.commpanyName="360";
				commpanysInfoObj.commpanyClickAmount = 40000f;
				commpanysInfoObj.commpanyShowAmount = 15000f;
				break;
			case 3:
				commpanysInfoObj.commpanyName="抢客宝";
				commpanysInfoObj.commpanyClickAmount = 80000f;
				commpanysInfoObj.commpanyShowAmount = 60000f;
				break;

			case 4:
				commpanysInfoObj.commpanyName="网盟";
				commpanysInfoObj.commpanyClickAmount = 140000f;
				commpanysInfoObj.commpanyShowAmount = 40000f;
			break;
			}
			cmArrayList.add(commpanysInfoObj);
		}
		// The chart view is looked up only after setContentView has inflated the layout; before
		// that, findViewById would return null.
		BarChart bcBarChart=(BarChart)findViewById(R.id.chart1);
		BarChartCommon.initDataToBarChart(BarChartActivityMultiDataset.this,cmArrayList,bcBarChart);
	}
}
