/*
 * Wraps a list adapter for endless paging, using a loading footer as the pending view. Background
 * loading asks the ILoadNextListener for the next page. Whoever fetches that page must then call
 * appendDataEnd, saying whether more pages remain; this sets the keep-appending flag and calls
 * onDataReady. Rows of view type 1 are reported as pinned.
 */
package com.belvitra.kbd.common.widget.EndLessTools;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.handmark.pulltorefresh.library.EndlessListViewFooter;
import com.belvitra.kbd.app.widget.PinnedSectionListView;

public class CommonEndlessAdapter extends EndlessAdapter implements EndlessAdapter.IEndLessAdapterListener, PinnedSectionListView.PinnedSectionListAdapter{

    private EndlessListViewFooter endlessListViewFooter;
    private float density;
    private ILoadNextListener ilListener;

    public CommonEndlessAdapter(Context ctxt, BaseAdapter nCAdapter, ILoadNextListener ilListener) {
        super(nCAdapter);
        this.ilListener = ilListener;
        density = ctxt.getResources().getDisplayMetrics().density;
    }

    @Override
    protected View getPendingView(ViewGroup parent) {
        endlessListViewFooter = new EndlessListViewFooter(parent.getContext());
        // The 60 dp height is converted with the screen density, e.g. 60 × 2.0 = 120 px at density
        // 2.0, and the int cast truncates any fraction.
        endlessListViewFooter.setVisiableHeight((int) (60*density));
        return endlessListViewFooter;
    }

    @Override
    protected void mycacheInBackground() {
        ilListener.endlessLoadNextPage();
        restartAppending();//只要执行了这个,就会去重新请求新的一页数据
    }

    /** 当获取到数据时是否继续追加，
	 * @param keep
	 */
	@Override
	public void appendDataEnd(boolean keep){
		// Pass false once the last page has arrived, so that no further pages are requested.
		setKeepOnAppending(keep);
		onDataReady();
	}

	
	public interface ILoadNextListener{
		/** 目前的方案中,需要该函数中通知Adapter获取的数据是否继续追加
		 */
		public void endlessLoadNextPage();
	}

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only view type 1 is reported as pinned to PinnedSectionListView; every other type
        // returns false.
        return viewType == 1;
    }


}
