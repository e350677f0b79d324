package com.belvitra.kbd.app;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.belvitra.kbd.R;

public class BaseFragmentActivity extends FragmentActivity {

	/** Title bar of the content view (layout/title_bar): shows title, ll_back closes the screen. */
	public void setTitle(String title) {
		((TextView) findViewById(R.id.tv_title)).setText(title);
		findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
