/*
 * Loads the trades for the current project and shows each one as text with an icon chosen by its
 * type code. loadData sends the request. onSuccess fills the list, resizes the host view to fit
 * three items per row, and passes the response on to the listener set by responseListener, so that
 * listener must be set before loadData. A failed parse, a not-ok response or an empty list goes to
 * onFailure, which passes it to the same listener.
 */
package com.belvitra.kbd.app.ui.effect.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.EffectModularClient;
import com.belvitra.kbd.app.reqobj.TradeObj;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

/**
 * 行业列表
 */
public class TradeAdapter extends BaseAdapter implements ITextResponseListener {

	private Context context;
	/**
	 * Pixel size of one dp, used to turn the row count into a height.
	 */
	private int oneDp;

	/**
	 * Host view whose height is changed to fit every row once data arrives.
	 */
	private View pView;
	private LayoutInflater inflaterFactory;

	private BaseTextResponserHandle btrh;

	/**
	 * URL of the last request; only responses for it are handled.
	 */
	private String tradeUrl;

	private ArrayList<TradeObj.TradeData> tradeDatas = new ArrayList<TradeObj.TradeData>();

	/**
	 * Receives every success and failure; both callbacks throw if it has not been set.
	 */
	ITextResponseListener otherResponseListener;

	public TradeAdapter(Context context, View pView) {
		this.context = context;
		this.pView = pView;
		oneDp = context.getResources()
				.getDimensionPixelOffset(R.dimen.one_dp);
		inflaterFactory = LayoutInflater.from(context);
		btrh = new BaseTextResponserHandle(this);
	}

	@Override
	public int getCount() {
		return tradeDatas.size();
	}

	@Override
	public TradeObj.TradeData getItem(int position) {
		return tradeDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TradeObj.TradeData tbData = getItem(position);
		View rootView = convertView;
		ViewHold viewHold;
		if (rootView == null) {
			rootView = inflaterFactory.inflate(R.layout.item_grid_trade, null);
			viewHold = new ViewHold(rootView);
			rootView.setTag(viewHold);
		} else {
			viewHold = (ViewHold) rootView.getTag();
		}

		viewHold.gridTextView.setText(tbData.industryName);
		viewHold.gridTextView.setCompoundDrawablesWithIntrinsicBounds(
				convCodeToImg(tbData.iconType), 0, 0, 0);
		return rootView;
	}

	public void loadData() {
		tradeUrl = EffectModularClient.reqTradeData(context, btrh,
				UserBiz.getProjectContentObj(context).getId());
	}

	// HTTP请求回调数据
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if (apiUrl.equals(tradeUrl)) {
			TradeObj tradeObj = CommonUtil.jsonToBean(responseString,
					TradeObj.class);
			if (tradeObj != null && tradeObj.isOk()) {
				ArrayList<TradeObj.TradeData> trades = tradeObj.getContent();
				// An empty list keeps the items already shown and is reported as a failure.
				if (trades.size() > 0) {
					tradeDatas.clear();
					tradeDatas.addAll(trades);
					// Three items fit in a row and each row is 56 dp tall, e.g. 7 items give
					// ceil(7/3.0) = 3 rows and a height of 168 dp. The new LinearLayout params
					// replace any that were set on pView before.
					int row = (int) Math.ceil(getCount() / 3.0);
					pView.setLayoutParams(new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, oneDp * row * 56));
					notifyDataSetChanged();
					otherResponseListener.onSuccess(apiUrl, statusCode,responseString);
					return;
				}
			}
			// Reached for responses that cannot be parsed, are not ok or are empty; responses for
			// other URLs are dropped with no callback.
			onFailure(apiUrl, statusCode, responseString);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		otherResponseListener.onFailure(apiUrl, statusCode,responseString);
	}
	/**
	 * 设置响应监听
	 */
	public void responseListener(ITextResponseListener iTextResponseListener) {
		otherResponseListener = iTextResponseListener;
	}

	public static class ViewHold {
		TextView gridTextView;

		public ViewHold(View baseView) {
			gridTextView = (TextView) baseView.findViewById(R.id.showico_tview);
		}

	}

	/**
	 * Maps a numeric type code to a trade icon. Codes 2 to 24 each get their own drawable, while
	 * null or empty text, 1 and any other number fall back to trade_1, e.g. "5" gives trade_5 and
	 * "30" gives trade_1. Non-numeric text makes Integer.valueOf throw NumberFormatException.
	 */
	public static int convCodeToImg(String typeCode) {
		int imgCode = -1;
		int icon = R.drawable.trade_1;// 默认icon图标
		if (!CheckUtil.isEmpty(typeCode)) {
			imgCode = Integer.valueOf(typeCode);
		}
		switch (imgCode) {
		case 2:
			icon = R.drawable.trade_2;
			break;
		case 3:
			icon = R.drawable.trade_3;
			break;
		case 4:
			icon = R.drawable.trade_4;
			break;
		case 5:
			icon = R.drawable.trade_5;
			break;
		case 6:
			icon = R.drawable.trade_6;
			break;
		case 7:
			icon = R.drawable.trade_7;
			break;
		case 8:
			icon = R.drawable.trade_8;
			break;
		case 9:
			icon = R.drawable.trade_9;
			break;
		case 10:
			icon = R.drawable.trade_10;
			break;
		case 11:
			icon = R.drawable.trade_11;
			break;
		case 12:
			icon = R.drawable.trade_12;
			break;
		case 13:
			icon = R.drawable.trade_13;
			break;
		case 14:
			icon = R.drawable.trade_14;
			break;
		case 15:
			icon = R.drawable.trade_15;
			break;
		case 16:
			icon = R.drawable.trade_16;
			break;
		case 17:
			icon = R.drawable.trade_17;
			break;
		case 18:
			icon = R.drawable.trade_18;
			break;
		case 19:
			icon = R.drawable.trade_19;
			break;
		case 20:
			icon = R.drawable.trade_20;
			break;
		case 21:
			icon = R.drawable.trade_21;
			break;
		case 22:
			icon = R.drawable.trade_22;
			break;
		case 23:
			icon = R.drawable.trade_23;
			break;
		case 24:
			icon = R.drawable.trade_24;
			break;
		}
		return icon;
	}

}
