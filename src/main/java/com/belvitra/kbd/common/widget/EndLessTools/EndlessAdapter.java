package com.belvitra.kbd.common.widget.EndLessTools;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

/**
 * Wraps a list adapter and, while more pages are expected, adds a pending last row. Showing that
 * row asks for the next page once (mycacheInBackground, on the UI thread); onDataReady drops it
 * again when the page has arrived.
 */
public abstract class EndlessAdapter extends BaseAdapter {

	private final BaseAdapter wrapped;
	private View pendingView;
	private boolean keepOnAppending = true;

	public EndlessAdapter(BaseAdapter wrapped) {
		this.wrapped = wrapped;
		wrapped.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/** the row shown while the next page loads */
	protected abstract View getPendingView(ViewGroup parent);

	/** asks for the next page */
	protected abstract void mycacheInBackground();

	public void restartAppending() {
		keepOnAppending = true;
	}

	public void setKeepOnAppending(boolean keep) {
		keepOnAppending = keep;
	}

	/** the page has arrived: the pending row goes and the list redraws */
	public void onDataReady() {
		pendingView = null;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wrapped.getCount() + (keepOnAppending ? 1 : 0);
	}

	private boolean isPending(int position) {
		return keepOnAppending && position == wrapped.getCount();
	}

	@Override
	public Object getItem(int position) {
		return isPending(position) ? null : wrapped.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return isPending(position) ? -1 : wrapped.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return wrapped.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return wrapped.getViewTypeCount() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		return isPending(position) ? AdapterView.ITEM_VIEW_TYPE_IGNORE : wrapped.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isPending(position) && wrapped.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isPending(position)) {
			if (pendingView == null) {
				pendingView = getPendingView(parent);
				mycacheInBackground();
			}
			return pendingView;
		}
		return wrapped.getView(position, convertView, parent);
	}

	public interface IEndLessAdapterListener {
		void appendDataEnd(boolean keep);
	}
}
