/*
 * Shows a paged list of keywords, each row with its consumption, click count and click rate,
 * fetched over HTTP. reloadData stores the time and key types and requests page 0. The endless
 * wrapper built in the constructor later calls endlessLoadNextPage, which requests the next page
 * with the same types. Each response reaches onSuccess, which replaces the rows for page 0,
 * appends them otherwise, and tells the wrapper whether the page came back short. Both callbacks
 * run reqEnd, so the switcher and the pull-to-refresh view must be set, by the three-argument
 * constructor or the setters, before any response arrives.
 */
package com.belvitra.kbd.app.ui.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.EffectModularClient;
import com.belvitra.kbd.app.reqobj.KeyWorldListObj;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;

import java.util.ArrayList;

/**
 * 关键词列表，分页加载
 */

public class KeyWorldListAdapter extends BaseAdapter implements
		ITextResponseListener, CommonEndlessAdapter.ILoadNextListener {
	private static final String TAG = "KeyWorldListAdapter";
	private Context mContext;

	/**
	 * Filter values kept from the last reloadData so that later page requests reuse them; they are
	 * null until reloadData is called.
	 */
	private String timeType;
	private String keyType;

	/**
	 * Page currently requested; onSuccess reads it to choose between replacing and appending, so
	 * it must not change while a request is in flight.
	 */
	private int pageIndex;
	PullToRefreshListView pullToRefreshListView;
	ListView listView;

	LayoutInflater InflaterFactory;
	/**
	 * URL returned by the last request; responses for any other URL are ignored apart from reqEnd.
	 */
	private String keyWorldListUrl;
	private ArrayList<KeyWorldListObj.KeyWorldContentData> allKeyWorldContentDatas = new ArrayList<KeyWorldListObj.KeyWorldContentData>();

	/**
	 * Built with this adapter as its listener, so HTTP results come back through onSuccess and
	 * onFailure.
	 */
	private BaseTextResponserHandle btrh;
	private CommonEndlessAdapter commonEndlessAdapter;
	ViewSwitcher emptySwit;

	public KeyWorldListAdapter(Context mContext) {
		this.mContext = mContext;
		btrh = new BaseTextResponserHandle(this);
		InflaterFactory = LayoutInflater.from(mContext);
		// The endless wrapper takes this adapter both as the adapter it wraps and as its next-page
		// listener.
		commonEndlessAdapter = new CommonEndlessAdapter(mContext, this, this);
	}

	public KeyWorldListAdapter(Context mContext,
			PullToRefreshListView pullToRefreshListView, ViewSwitcher emptySwit) {
		this.mContext = mContext;
		this.pullToRefreshListView = pullToRefreshListView;
		listView = pullToRefreshListView.getRefreshableView();
		this.emptySwit = emptySwit;
		btrh = new BaseTextResponserHandle(this);
		InflaterFactory = LayoutInflater.from(mContext);
		commonEndlessAdapter = new CommonEndlessAdapter(mContext, this, this);
	}

	public void reloadData(String timeType, String keyType) {
		this.timeType = timeType;
		this.keyType = keyType;

		loadData(timeType, keyType, true);

	}

	/**
	 * A reload asks for page 0; otherwise the page number comes from how many rows are already
	 * held, e.g. 20 rows with a page size of 10 gives page 2.
	 */
	private void loadData(String timeType, String keyType, boolean isreload) {
		if (isreload) {
			pageIndex = 0;
		} else {
			pageIndex = (int) Math.ceil(getCount() / AppConstant.COMMON_LIST_PAGE_SIZE);
		}
		keyWorldListUrl = EffectModularClient.reqKeyWorldListData(mContext,
				btrh, UserBiz.getProjectContentObj(mContext).getId(),
				timeType, keyType, String.valueOf(pageIndex));
	}

	@Override
	public int getCount() {
		return allKeyWorldContentDatas.size();
	}

	@Override
	public KeyWorldListObj.KeyWorldContentData getItem(int position) {
		return allKeyWorldContentDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KeyWorldListObj.KeyWorldContentData kdContentData = getItem(position);
		View mView = convertView;
		ViewHold viewHold;
		if (mView == null) {
			mView = InflaterFactory.inflate(R.layout.item_keyworldlist_view,
					null);
			viewHold = new ViewHold(mView);
			mView.setTag(viewHold);
		} else
			viewHold = (ViewHold) mView.getTag();
		// Rows are numbered from 1, so position 0 shows "1".
		int mPosition = position + 1;
		viewHold.numTview.setText(String.valueOf(mPosition));
		viewHold.keyworldTview.setText(kdContentData
				.getKeyName());
		String consume = kdContentData
				.getConsume();
		// An empty value leaves the field blank, and non-numeric text makes Double.valueOf throw
		// NumberFormatException. Parsing also changes how the number is written, e.g. "12" is
		// shown as "消费：12.0".
		if (!CheckUtil.isEmpty(consume)) {
			double consumeValue = Double.valueOf(
					consume)
					* 1.0;
			viewHold.consumptionTview.setText("消费：" + consumeValue);
		} else
			viewHold.consumptionTview.setText("");
		viewHold.clickquantityTview
				.setText("点击量："
						+ kdContentData
								.getClickAmount());
		String clickRate = kdContentData
				.getClickRate();
		if (!CheckUtil.isEmpty(clickRate)) {
			double clickRated = Double.valueOf(
					clickRate)
					* 1.0;
			viewHold.clickrateTview.setText("点击率：" + clickRated + "%");
		} else
			viewHold.clickrateTview.setText("");
		return mView;
	}

	// HTTP请求回调数据
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		reqEnd();
		if (apiUrl.equals(keyWorldListUrl)) {
			KeyWorldListObj keyWorldListObj = CommonUtil
					.jsonToBean(responseString, KeyWorldListObj.class);
			if (keyWorldListObj != null && keyWorldListObj.isOk()) {
				KeyWorldListObj.KeyWorldListData keyWorldListData = keyWorldListObj.getData();
				if (keyWorldListData != null) {
					ArrayList<KeyWorldListObj.KeyWorldContentData> aKeyWorldContentDatas = keyWorldListData
							.getContent();
					// Page 0 replaces the rows. The first time the list has no adapter, the
					// endless wrapper is attached instead of this adapter; after that only a
					// redraw is requested.
					if (pageIndex == 0) {
						allKeyWorldContentDatas.clear();
						allKeyWorldContentDatas.addAll(aKeyWorldContentDatas);
						if (listView != null && listView.getAdapter() == null) {
							listView.setAdapter(commonEndlessAdapter);
						} else
							notifyDataSetChanged();
					} else {
						allKeyWorldContentDatas.addAll(aKeyWorldContentDatas);
						notifyDataSetChanged();
					}
					// A page shorter than the page size passes false, as does a response with no
					// data block; a full page passes true.
					if (aKeyWorldContentDatas.size() < AppConstant.COMMON_LIST_PAGE_SIZE)
						commonEndlessAdapter.appendDataEnd(false);
					else
						commonEndlessAdapter.appendDataEnd(true);
				} else
					commonEndlessAdapter.appendDataEnd(false);
			} else if (keyWorldListObj != null) {
				// A response that parses but is not ok shows its detail text; a body that cannot
				// be parsed only ends the refresh.
				ToastUser.showToastShort(mContext, keyWorldListObj.getDetail());
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		reqEnd();
	}

	/**
	 * Holds the row's text views so a recycled row can skip findViewById.
	 */
	private static class ViewHold {
		TextView numTview;
		TextView keyworldTview;
		TextView consumptionTview;
		TextView clickquantityTview;
		TextView clickrateTview;

		public ViewHold(View baseView) {
			numTview = (TextView) baseView.findViewById(R.id.num_tv);
			keyworldTview = (TextView) baseView
					.findViewById(R.id.keyworld_tview);
			consumptionTview = (TextView) baseView
					.findViewById(R.id.consumption_tview);
			clickquantityTview = (TextView) baseView
					.findViewById(R.id.clickquantity_tview);
			clickrateTview = (TextView) baseView
					.findViewById(R.id.clickrate_tview);
		}

	}

	/**
	 * Shows the switcher's second child and stops the refresh animation after both success and
	 * failure; it throws if either view was never set.
	 */
	private void reqEnd() {
		emptySwit.setDisplayedChild(1);
		pullToRefreshListView.onRefreshComplete();
	}

	public void setEmptyView(ViewSwitcher emptySwit) {
		this.emptySwit = emptySwit;
	}

	public void setPullToRefreshListView(
			PullToRefreshListView pullToRefreshListView) {
		this.pullToRefreshListView = pullToRefreshListView;
	}

	/**
	 * Called by the endless wrapper; it reuses the filters from the last reloadData.
	 */
	@Override
	public void endlessLoadNextPage() {
		loadData(timeType, keyType, false);
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

}
