package com.belvitra.kbd.common.widget.viewpagerindicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A background whose colour follows the ViewPager: while page i scrolls towards page i+1 it
 * blends colors[i] into colors[i+1] by the scroll offset. It takes the pager's page change
 * listener slot and passes every event on to the listener set here.
 */
public class ColorAnimationView extends View implements ViewPager.OnPageChangeListener {

	private final ArgbEvaluator evaluator = new ArgbEvaluator();
	private ViewPager.OnPageChangeListener listener;
	private int count;
	private int[] colors;

	public ColorAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmViewPager(ViewPager pager, int count, int[] colors) {
		this.count = count;
		this.colors = colors;
		pager.setOnPageChangeListener(this);
		setBackgroundColor(colors[pager.getCurrentItem()]);
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int next = Math.min(position + 1, count - 1);
		setBackgroundColor((Integer) evaluator.evaluate(positionOffset, colors[position], colors[next]));
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}
}
