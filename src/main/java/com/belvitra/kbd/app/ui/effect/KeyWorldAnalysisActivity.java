/*
 * Lists keywords for a chosen time span and keyword category. Two radio rows set timeType and
 * keyType. Every change, every pull to refresh and every tap on the empty view's status text
 * reloads the list through KeyWorldListAdapter with the current pair.
 */
package com.belvitra.kbd.app.ui.effect;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ViewSwitcher;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.ui.effect.adapter.KeyWorldListAdapter;
import com.belvitra.kbd.app.ui.launch.helper.HttpKeyStatic;

/**
 * 关键词分析：按时间段和关键词类别分页显示关键词
 */
public class KeyWorldAnalysisActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Parallel to keyTypeValues: radio i shows name i and sends value i.
	 */
	private static final String[] keyTypeNames = { "品牌词", "通投词", "精准词", "长尾词" };
	private static final String[] keyTypeValues = { HttpKeyStatic.CATEGORY_01, HttpKeyStatic.CATEGORY_02,
			HttpKeyStatic.CATEGORY_03, HttpKeyStatic.CATEGORY_04 };

	private KeyWorldListAdapter adapter;
	private ViewSwitcher emptySwit;
	private RadioGroup rgTime, rgKeyType;
	/** 默认"全部"，不含自定义时间段 */
	private String timeType = AppConstant.timeValue[3];
	private String keyType = keyTypeValues[0];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_keyworld_analysis);
		setTitle("关键词分析");
		rgTime = (RadioGroup) findViewById(R.id.rg_time);
		rgKeyType = (RadioGroup) findViewById(R.id.rg_keytype);
		// Uses every time span but the last, so the custom range screen cannot be chosen here.
		addRadios(rgTime, AppConstant.timeString, AppConstant.timeString.length - 1, 3);
		addRadios(rgKeyType, keyTypeNames, keyTypeNames.length, 0);

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.plv_keyworld);
		emptySwit = (ViewSwitcher) findViewById(R.id.empty_view);
		emptySwit.findViewById(R.id.text_status).setOnClickListener(this);
		listView.setEmptyView(emptySwit);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A refresh keeps the current time span and category.
				adapter.reloadData(timeType, keyType);
			}
		});
		// 该构造会在首页数据返回后自己给列表设置分页适配器
		adapter = new KeyWorldListAdapter(this, listView, emptySwit);
		// Starts the first load with the default span and the first category.
		reload();
	}

	private void addRadios(RadioGroup group, String[] names, int count, int checked) {
		for (int i = 0; i < count; i++) {
			RadioButton rb = new RadioButton(this);
			rb.setText(names[i]);
			// The tag is the array index that onClick reads back.
			rb.setTag(i);
			rb.setOnClickListener(this);
			group.addView(rb);
		}
		((RadioButton) group.getChildAt(checked)).setChecked(true);
	}

	private void reload() {
		// Shows the empty view's first child again before each load.
		emptySwit.setDisplayedChild(0);
		adapter.reloadData(timeType, keyType);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.text_status) {
			reload();
		} else if (v.getParent() == rgTime) {
			timeType = AppConstant.timeValue[(Integer) v.getTag()];
			reload();
		} else if (v.getParent() == rgKeyType) {
			keyType = keyTypeValues[(Integer) v.getTag()];
			reload();
		}
	}
}
