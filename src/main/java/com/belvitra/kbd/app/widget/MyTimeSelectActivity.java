/*
 * Picks a custom date range on two DatePickers. Submit formats both dates as yyyy-MM-dd, rejects a
 * start later than the end with a toast, and otherwise finishes with RESULT_OK and both strings as
 * extras.
 */
package com.belvitra.kbd.app.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;

import java.util.Calendar;

/**
 * 自定义时间段: returns RESULT_OK with "startTime" and "endTime" as yyyy-MM-dd (start not after end).
 * Back gives RESULT_CANCELED.
 */
public class MyTimeSelectActivity extends BaseActivity implements View.OnClickListener {
	private DatePicker dp_start, dp_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_select);
		setTitle("自定义时间段");
		dp_start = (DatePicker) findViewById(R.id.dp_start);
		dp_end = (DatePicker) findViewById(R.id.dp_end);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	private String getDate(DatePicker dp) {
		// The picker's year, month and day replace today's date; the current time of day stays,
		// but the yyyy-MM-dd format drops it.
		Calendar c = Calendar.getInstance();
		c.set(dp.getYear(), dp.getMonth(), dp.getDayOfMonth());
		return CommonUtil.getTimeFormat("yyyy-MM-dd", c.getTimeInMillis());
	}

	@Override
	public void onClick(View v) {
		// Equal dates pass the check below and give a one-day range.
		String startTime = getDate(dp_start);
		String endTime = getDate(dp_end);
		// yyyy-MM-dd compares as text in date order.
		if (startTime.compareTo(endTime) > 0) {
			ToastUser.showToastShort(this, "开始时间不能晚于结束时间");
			return;
		}
		Intent data = new Intent();
		data.putExtra("startTime", startTime);
		data.putExtra("endTime", endTime);
		setResult(RESULT_OK, data);
		// Nothing else is done here; the caller reads the extras from the result Intent.
		finish();
	}
}
