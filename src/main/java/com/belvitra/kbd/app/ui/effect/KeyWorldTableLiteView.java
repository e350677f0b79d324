/*
 * Builds a compact keyword table from one network response and shows or hides the section that
 * contains it. The constructor inflates the base layout, creates the response handler and starts
 * the first request with the default time slot. `loadData` sends a request and remembers the URL
 * it returned. `onSuccess` only draws a response whose URL matches that stored value. It replaces
 * this view's children with a freshly built table and makes the parent visible. Each callback also
 * posts to the shared handler, 3 on success and 0 on failure, so the owner can count finished
 * requests.
 */
package com.belvitra.kbd.app.ui.effect;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.reqclient.EffectModularClient;
import com.belvitra.kbd.app.reqobj.KeyWorldListObj;
import com.belvitra.kbd.app.ui.effect.adapter.TradeAdapter;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

/**
 * @descrition 关键词精简版
 */
public class KeyWorldTableLiteView extends RelativeLayout implements ITextResponseListener {

	/**
	 * Header texts, taken by column index for row 0; there must be at least as many entries as the
	 * row layout has children, or the header row reads past the end of the array.
	 */
	private static String[] tableKeyRowTitle = { "排名", "关键词", "展示量", "点击量", "点击率", };

	/**
	 * Index 3 of the shared time values, the same default slot the owning fragment starts with.
	 */
	private String TIME_SLOT = AppConstant.timeValue[3];

	TradeAdapter tradeAdapter;

	Context context;

	Handler reqHandler;

	/** 关键词数据请求地址 */
	private String keyWorldLiteUrl;

	public KeyWorldTableLiteView(Context context, String projectId, Handler mHandler) {
		super(context);
		this.context = context;
		reqHandler = mHandler;
		inflate(context, R.layout.keyworldtableviewlite, this);
		// Must be assigned before `loadData` on the next line, because the request is handed
		// `btrh`; the field is declared further down but is set here first.
		btrh = new BaseTextResponserHandle(this);
		loadData(projectId, TIME_SLOT);
	}

	/**
	 * @descrition 请求数据
	 */
	public void loadData(String id, String time) {
		// Each call overwrites the stored URL, so only a response whose `apiUrl` equals the value
		// from the latest call is drawn.
		keyWorldLiteUrl = EffectModularClient.reqKeyWorldLiteListData(context, btrh, id, time);
	}
	
	private BaseTextResponserHandle btrh;
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Sent before the URL check, so any success counts as this section finishing, even one
		// that is not drawn.
		reqHandler.sendEmptyMessage(3);
		// Visibility is toggled on the parent rather than on this view, so the whole containing
		// section appears or disappears together.
		View pv = (View) getParent();
		if (apiUrl.equals(keyWorldLiteUrl)) {
			KeyWorldListObj keyWorldListObj = CommonUtil.jsonToBean(responseString, KeyWorldListObj.class);
			if (keyWorldListObj != null && keyWorldListObj.isOk()) {
				KeyWorldListObj.KeyWorldListData keyWorldListData = keyWorldListObj.getData();
				if (keyWorldListData != null) {
					ArrayList<KeyWorldListObj.KeyWorldContentData> aKeyWorldContentDatas = keyWorldListData.getContent();
					if (aKeyWorldContentDatas.size() > 0) {
						// Clears the inflated layout and any table from an earlier load, so
						// repeated loads do not stack tables.
						this.removeAllViewsInLayout();
						addView(initchildKeyworldChildTable(aKeyWorldContentDatas));
						if (pv != null) {
							pv.setVisibility(View.VISIBLE);
						}
						return;
					}
				}
			}
			// An unparsable or failed response, missing data or an empty list all hide the whole
			// section.
			if (pv != null) {
				pv.setVisibility(View.GONE);
			}
		}
		
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		reqHandler.sendEmptyMessage(0);
		View pv = (View) getParent();
		if (pv != null) {
			pv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 绘制关键词信息表格
	 */
	private View initchildKeyworldChildTable(ArrayList<KeyWorldListObj.KeyWorldContentData> keyWorldContentDatas) {
		// 创建表格并设置属性相关
		LinearLayout tableLayout = new LinearLayout(context);
		tableLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams lpLayoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		// The margin is twice the `eight_dp` dimension and is applied left, right and bottom,
		// never at the top.
		int marginValue = getResources().getDimensionPixelOffset(R.dimen.eight_dp) * 2;
		lpLayoutParams.leftMargin = marginValue;
		lpLayoutParams.bottomMargin = marginValue;
		lpLayoutParams.rightMargin = marginValue;
		tableLayout.setLayoutParams(lpLayoutParams);

		LinearLayout tableRow;
		View tbvTextView;
		// The loop runs `size + 1` times: row 0 is the header and row `i` shows item `i - 1`. For
		// example, 5 items give rows 0 to 5, and row 5 shows item 4. The caller only passes
		// non-empty lists, so the header row and the last row are always different rows.
		for (int i = 0; i < keyWorldContentDatas.size() + 1; i++) {
			// A fresh row is inflated with no parent on every pass, so each row owns its own cells
			// before being added to the table.
			tableRow =  (LinearLayout)inflate(context, R.layout.keyworld_data_row, null);	
			int childCount = tableRow.getChildCount();
			for (int column = 0; column < childCount; column++) {
				tbvTextView = tableRow.getChildAt(column);
				((TextView)tbvTextView).setBackgroundColor(getResources().getColor(R.color.item_select_color));
				if (i == 0 && i == column) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_t);
				} else if(i == 0 && column == childCount - 1) {
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_t);
				} else if(i == keyWorldContentDatas.size() && column == 0){
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_l_b);
				} else if(i == keyWorldContentDatas.size() && column == childCount - 1){
					tbvTextView.setBackgroundResource(R.drawable.shape_grey_r_b);
				}
				
				// Row 0 gets titles in header colour; data rows get a 1-based rank in column 0,
				// then name, show count, click count and click rate. Any column past index 4 keeps
				// its inflated text.
				switch (i) {
				case 0:
					((TextView)tbvTextView).setText(tableKeyRowTitle[column]);
					((TextView)tbvTextView).setTextColor(getResources().getColor(R.color.text_05));
					break;
				default:
					switch (column) {
					case 0:
						((TextView)tbvTextView).setText(String.valueOf(i));
						break;
					case 1:
						((TextView)tbvTextView).setText(keyWorldContentDatas.get(i - 1).getKeyName());
						break;
					case 2:
						((TextView)tbvTextView).setText(keyWorldContentDatas.get(i - 1).getShowAmount());
						break;
					case 3:
						((TextView)tbvTextView).setText(keyWorldContentDatas.get(i - 1).getClickAmount());
						break;
					case 4:
						((TextView)tbvTextView).setText(keyWorldContentDatas.get(i - 1).getClickRate()
								+ "%");
						break;
					}
				}
			}
			tableLayout.addView(tableRow);
		}
		return tableLayout;
	}
}
