package com.belvitra.kbd.app.ui.launch;

import android.os.Bundle;
import android.view.View;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragmentActivity;

/**
 * 抢钱宝投放: the request form and the list of my put-ons as two pages. 提交 sends the form; a
 * successful submit turns to the list.
 */
public class QQBPutOnActivity extends BaseFragmentActivity implements View.OnClickListener {

	private PutOnDemandFragment putOnDemandFragment;
	private MyPutOnListFragment myPutOnListFragment;
	private View formLayout, listLayout, submitView, tabForm, tabList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qqb_puton);
		setTitle("抢钱宝投放");
		formLayout = findViewById(R.id.puton_form_layout);
		listLayout = findViewById(R.id.puton_list_layout);
		submitView = findViewById(R.id.tv_submit);
		tabForm = findViewById(R.id.tab_form);
		tabList = findViewById(R.id.tab_list);
		submitView.setOnClickListener(this);
		tabForm.setOnClickListener(this);
		tabList.setOnClickListener(this);
		putOnDemandFragment = PutOnDemandFragment.newInstance(0);
		myPutOnListFragment = new MyPutOnListFragment();
		// Both pages are added at once, so the list's view exists when a submit turns to it.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.puton_form_layout, putOnDemandFragment)
				.add(R.id.puton_list_layout, myPutOnListFragment).commit();
		showPage(false);
	}

	private void showPage(boolean list) {
		formLayout.setVisibility(list ? View.GONE : View.VISIBLE);
		submitView.setVisibility(list ? View.GONE : View.VISIBLE);
		listLayout.setVisibility(list ? View.VISIBLE : View.GONE);
		tabForm.setSelected(!list);
		tabList.setSelected(list);
	}

	/** Called by the form after a successful submit: shows the list's 全部 tab, reloaded. */
	public void changeToMyPutOnListTab() {
		showPage(true);
		myPutOnListFragment.refreshToFirstTab();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_submit:
			putOnDemandFragment.submitPutOn();
			break;
		case R.id.tab_form:
			showPage(false);
			break;
		case R.id.tab_list:
			showPage(true);
			break;
		default:
			break;
		}
	}
}
