/*
 * Shows an industry benchmark grid whose adapter does the loading. This view is registered as the
 * adapter's response listener. A success shows the parent section and posts 4 to the shared
 * handler. A failure posts 0 and hides the parent section.
 */
package com.belvitra.kbd.app.ui.effect;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.effect.adapter.TradeAdapter;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

/**
 * @descrition 效果分析-行业对标
 */
public class TradeView extends LinearLayout implements ITextResponseListener {

	TradeAdapter tradeAdapter;
	private Activity context;
	public GridView tradelGridview;
	Handler reqHandler;
	public TradeView(Activity context, String projectId, ScrollView prsv, Handler mHandler) {
		super(context);
		this.context = context;
		reqHandler = mHandler;
		inflate(context, R.layout.tradelayout, this);
		iniView();
	}
	
	private void iniView() {
		tradelGridview = (GridView) findViewById(R.id.tradel_gridview);
		tradeAdapter = new TradeAdapter(context, this);
		tradelGridview.setAdapter(tradeAdapter);
		// Registered after the adapter is set and before `loadData`, so the first response already
		// reaches this view's callbacks.
		tradeAdapter.responseListener(this);
		loadData();
	}

	public void loadData() {
		tradeAdapter.loadData();
	}
	
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		View pv = (View) getParent();
		if (pv != null) {
			pv.setVisibility(View.VISIBLE);
		}
		reqHandler.sendEmptyMessage(4);
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		reqHandler.sendEmptyMessage(0);
		View pv = (View) getParent();
		if (pv != null) {
			MyLog.d("覆盖行业执行 设置不可见");
			pv.setVisibility(View.GONE);
		}
	}
}
