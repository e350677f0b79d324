/*
 * Picks one title and one picture from an int extra and shows them in a fixed layout; the back
 * area in the title bar closes the screen.
 */
package com.belvitra.kbd.app;

import android.os.Bundle;
import android.widget.ImageView;

import com.belvitra.kbd.R;

/**
 * One introduction page per "keyworld" extra: 1 抢钱宝, 2 框架媒体, 3 自媒体, 4 舆情监控, 6 目标人群,
 * 7 how to open an account.
 */
public class IntroductionActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, since setTitle looks up the title bar views in it.
		setContentView(R.layout.activity_introduction);
		ImageView iv_intro = (ImageView) findViewById(R.id.iv_intro);
		// A missing extra reads as 7, and 5 or any other unlisted value also takes the default
		// branch.
		switch (getIntent().getIntExtra("keyworld", 7)) {
		case 1:
			setTitle("什么是抢钱宝");
			iv_intro.setImageResource(R.drawable.intro_1);
			break;
		case 2:
			setTitle("什么是框架媒体");
			iv_intro.setImageResource(R.drawable.intro_2);
			break;
		case 3:
			setTitle("什么是自媒体");
			iv_intro.setImageResource(R.drawable.intro_3);
			break;
		case 4:
			setTitle("什么是舆情监控");
			iv_intro.setImageResource(R.drawable.intro_4);
			break;
		case 6:
			setTitle("什么是目标人群");
			iv_intro.setImageResource(R.drawable.intro_6);
			break;
		default:
			setTitle("如何注册");
			iv_intro.setImageResource(R.drawable.intro_7);
			break;
		}
	}
}
