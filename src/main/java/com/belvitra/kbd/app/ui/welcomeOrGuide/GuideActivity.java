/*
 * Shows the guide screens as ViewPager pages, one GuideFragment per image in resources, with a dot
 * indicator and a background that changes colour while paging. The indicator is bound to the pager
 * first. ColorAnimationView then gets the pager, with the indicator as its page listener, so
 * paging events reach both.
 */
package com.belvitra.kbd.app.ui.welcomeOrGuide;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;
import com.belvitra.kbd.app.ui.welcomeOrGuide.adapter.GuideFragmentAdapter;
import com.belvitra.kbd.common.widget.viewpagerindicator.CirclePageIndicator;
import com.belvitra.kbd.common.widget.viewpagerindicator.ColorAnimationView;

public class GuideActivity extends BaseFragmentActivity {
	private static final int[] resources = { R.drawable.guide1, R.drawable.guide2,
			R.drawable.guide3, R.drawable.guide4};
	CirclePageIndicator indicator;
	GuideFragmentAdapter adapter;
	ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_guide);
		
		ColorAnimationView   colorAnimationView=(ColorAnimationView)findViewById(R.id.ColorAnimationView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new GuideFragmentAdapter(getSupportFragmentManager(),resources);
		viewPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// Bind the indicator to the view pager
		indicator = (CirclePageIndicator) findViewById(R.id.v_dot_list);
		indicator.setViewPager(viewPager);
		
		float density =getResources().getDisplayMetrics().density;
		indicator.setBackgroundColor(0x00000000);  //背景 
        indicator.setRadius(4 * density);
        indicator.setPageColor(0XFFCDCDCD);
        indicator.setFillColor(0XFF999999);
        indicator.setStrokeWidth(0);
        
        // One colour per guide image, matching the count passed as resources.length.
        int    colors[] = new int[] {0XFFE0714F,0XFF51B4AF,0XFFCB4A41,0XFF30ADD9};
        colorAnimationView.setmViewPager(viewPager,resources.length, colors);
        colorAnimationView.setOnPageChangeListener(indicator);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_MENU) {
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return false;
	}
	/**
	 * Moves both the pager and the indicator to index 3, the fourth and last image.
	 */
	public void onRefresh() {
		indicator.setCurrentItem(3);
		viewPager.setCurrentItem(3);
	}
}
