// Stand-in for the pull-to-refresh library's "loading more" list footer.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class EndlessListViewFooter extends TextView {

	public EndlessListViewFooter(Context context) {
		super(context);
		setText("正在加载…");
		setGravity(Gravity.CENTER);
	}

	public void setVisiableHeight(int height) {
		setHeight(height);
	}
}
