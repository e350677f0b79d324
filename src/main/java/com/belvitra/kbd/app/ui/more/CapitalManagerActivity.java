/*
 * Shows the in-transit fund totals for the currently selected project and links to its income and
 * expenditure detail screens and to the project switcher. The project comes from UserBiz.
 * MoreClient.findmoneyjour sends the request and returns a URL string, kept in httpUrl. onSuccess
 * checks the reply against that URL before parsing it into CapitalManagerObj and filling six text
 * fields. The request is sent again in onResume, so a project picked in ChangeHouseActivity shows
 * up when this screen returns to the front.
 */
package com.belvitra.kbd.app.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.CapitalManagerObj;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

/**
 * 更多-在途资金管理
 */
public class CapitalManagerActivity extends BaseActivity implements
		View.OnClickListener, ITextResponseListener {
	/**
	 * Built in onCreate with this activity as its listener, then passed to each MoreClient
	 * request.
	 */
	private BaseTextResponserHandle btrh;
	private TextView tv_sumMoney;
	private TextView tv_refund;
	private TextView tv_netIncome;
	private TextView tv_transferContract;
	private TextView tv_appliedFor;
	private TextView tv_reimbursement;
	private LinearLayout ly_income;//收入明细
	private LinearLayout ll_house;//项目
	private LinearLayout ly_expenditure;//支出明细
	/**
	 * URL returned by the latest findmoneyjour call; a reply whose apiUrl differs is ignored in
	 * onSuccess.
	 */
	private String httpUrl;//在途资金管理
	private TextView tv_house_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capitamanager);
		// btrh must exist before initView, because initView sends the first request with it.
		btrh = new BaseTextResponserHandle(this);
		setTitle("在途资金管理");
		initView();
		onclickListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ly_income = (LinearLayout) findViewById(R.id.ly_income);
		ll_house = (LinearLayout) findViewById(R.id.ll_house);
		ly_expenditure = (LinearLayout) findViewById(R.id.ly_expenditure);
		tv_sumMoney = (TextView) findViewById(R.id.tv_sumMoney);
		tv_refund = (TextView) findViewById(R.id.tv_refund);
		tv_netIncome = (TextView) findViewById(R.id.tv_netIncome);
		tv_transferContract = (TextView) findViewById(R.id.tv_transferContract);
		tv_appliedFor = (TextView) findViewById(R.id.tv_appliedFor);
		tv_reimbursement = (TextView) findViewById(R.id.tv_reimbursement);
		tv_house_title = (TextView) findViewById(R.id.tv_house_title);
		
		// The title and the request's project id are both read from the stored project object, so
		// the header and the figures describe the same project.
		tv_house_title.setText(UserBiz.getProjectContentObj(this).getThemeName());
		httpUrl = MoreClient.findmoneyjour(this, btrh,UserBiz.getProjectContentObj(this).id);
	}
	/**
	 * 刷新项目标题和数据
	 */
	@Override
	public void onResume(){
		super.onResume();
		// Repeating the load here picks up a project saved by ChangeHouseActivity while this
		// screen was in the background.
		tv_house_title.setText(UserBiz.getProjectContentObj(this).getThemeName());
		httpUrl = MoreClient.findmoneyjour(this, btrh,UserBiz.getProjectContentObj(this).id);
	}
	/**
	 * 填充数据
	 * 
	 * @param data
	 */
	private void setData(CapitalManagerObj.CapitalManager data) {
		tv_sumMoney.setText(data.getSumMoney());
		tv_refund.setText(data.getRefund());
		tv_netIncome.setText(data.getNetIncome());
		tv_transferContract.setText(data.getTransferContract());
		tv_appliedFor.setText(data.getAppliedFor());
		tv_reimbursement.setText(data.getReimbursement());
	}

	/**
	 * 监听事件
	 */
	private void onclickListener() {
		ly_income.setOnClickListener(this);
		ll_house.setOnClickListener(this);
		ly_expenditure.setOnClickListener(this);
	}

	/**
	 * 控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_house:// 切换项目
			Intent changeIntent = new Intent();
			changeIntent.setClass(this, ChangeHouseActivity.class);
			changeIntent.setAction("IndexFragment");
			// The "IndexFragment" action makes ChangeHouseActivity call setResult(RESULT_OK) after
			// a project is picked.
			startActivityForResult(changeIntent, 192);
			break;
		case R.id.ly_income:// 收入明细
			startActivity(new Intent(this, IncomeDetailedActicvity.class));
			break;
		case R.id.ly_expenditure:// 支出明细
			Intent intent = new Intent(this,ExpenditureDetailActivity.class);
			// The applied and reimbursed amounts are passed on as text, so the expenditure screen
			// can show them in its header without another request.
			intent.putExtra("apply_sum", tv_appliedFor.getText().toString());
			intent.putExtra("claim_sum", tv_reimbursement.getText().toString());
			startActivity(intent);
			break;
		}
	}

	/**
	 * 请求回调
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		if(apiUrl.equals(httpUrl)){
			CapitalManagerObj obj = CommonUtil.jsonToBean(responseString, CapitalManagerObj.class);
			// On a non-OK reply the server's detail message is shown as a toast, and the fields
			// keep their previous values.
			if(obj.isOk()){
				CapitalManagerObj.CapitalManager capitalManager = obj.getData();
				setData(capitalManager);
			}else{
				ToastUser.showToastShort(this, obj.getDetail());
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Any failed request shows the network error toast; apiUrl is not checked here.
		ToastUser.showToastNetError(this);
	}
}
