/*
 * Holds a start and an end Calendar and shows them on two buttons. Tapping a button opens a
 * DatePickerDialog preset to that calendar's date; the chosen date is written into the same
 * calendar and both labels are redrawn. Callers read the pair in milliseconds through
 * getMyStartEndTime.
 */
package com.belvitra.kbd.app.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.belvitra.kbd.R;
import com.belvitra.kbd.common.CommonUtil;

import java.util.Calendar;

/**
 * Start and end date of a put-on: two buttons, each opening a date picker. A new view starts at
 * today and a week later.
 */
public class MyTimeSelectView extends LinearLayout implements View.OnClickListener {

	private Button startBtn, endBtn;
	private Calendar startCal = Calendar.getInstance();
	private Calendar endCal = Calendar.getInstance();

	public MyTimeSelectView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_mytimeselect, this, true);
		startBtn = (Button) findViewById(R.id.starttime_btn);
		endBtn = (Button) findViewById(R.id.endtime_btn);
		startBtn.setOnClickListener(this);
		endBtn.setOnClickListener(this);
		// Both calendars start at construction time; only the end moves seven days ahead.
		endCal.add(Calendar.DAY_OF_MONTH, 7);
		showTimes();
	}

	/** [0] start, [1] end, in ms. */
	public long[] getMyStartEndTime() {
		// A new array is built on each call from the calendars as they are at that moment.
		return new long[] { startCal.getTimeInMillis(), endCal.getTimeInMillis() };
	}

	private void showTimes() {
		// Under Locale.CHINA the E field prints 星期一 and so on; the replace shortens it to 周一.
		startBtn.setText(CommonUtil.getTimeFormat("yyyy-MM-dd E", startCal.getTimeInMillis()).replace("星期", "周"));
		endBtn.setText(CommonUtil.getTimeFormat("yyyy-MM-dd E", endCal.getTimeInMillis()).replace("星期", "周"));
	}

	@Override
	public void onClick(View v) {
		// cal is the view's own calendar, not a copy, so the dialog's listener updates the view's
		// state directly.
		final Calendar cal = v == startBtn ? startCal : endCal;
		new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int month, int day) {
				// set changes only the date; the hour and minute already in the calendar stay.
				cal.set(year, month, day);
				showTimes();
			}
		}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH)).show();
	}
}
