// Stand-in for the pull-to-refresh library's base view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header over the view T it wraps; a downward drag while T is at its top shows the header and
 * calls the listener, onRefreshComplete hides it. Children given in XML go into T.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public static interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public class LoadingLayoutProxy {
		public void setLastUpdatedLabel(CharSequence label) {
			// The label is joined under the refreshing text in one TextView, whereas the library's
			// loading layout shows it in a separate sub-header text.
			header.setText(label == null ? REFRESHING : REFRESHING + "\n" + label);
		}
	}

	private static final String REFRESHING = "正在刷新…";

	private final TextView header;
	final FrameLayout frame;
	private final T refreshableView;
	private final LoadingLayoutProxy proxy = new LoadingLayoutProxy();
	private final int touchSlop;
	private OnRefreshListener<T> listener;
	private boolean refreshing;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setText(REFRESHING);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, 20, 0, 20);
		header.setVisibility(GONE);
		super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		frame = new FrameLayout(context);
		super.addView(frame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		refreshableView = createRefreshableView(context, attrs);
		frame.addView(refreshableView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	public LoadingLayoutProxy getLoadingLayoutProxy() {
		return proxy;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		((ViewGroup) refreshableView).addView(child, index, params);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The refresh starts during the move, as soon as the drag passes the touch slop. In the
		// library the pull must go past the header's height and then be released.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1)) {
			refreshing = true;
			header.setVisibility(VISIBLE);
			if (listener != null) {
				listener.onRefresh(this);
			}
		}
		super.dispatchTouchEvent(ev);
		return true;
	}
}
