/*
 * Shows the user's wallet: a total and an outgoing total at the top, with six per-category amounts
 * below. Two requests are sent together at start, and the URL of each is kept in a field.
 * onSuccess routes each reply by comparing its URL, so the two replies may arrive in either order.
 * One loading dialog covers both requests and is closed by the first callback of either kind.
 */
package com.belvitra.kbd.app.ui.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.WalletObj;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.text.DecimalFormat;

/**
 * 我的钱包入口
 */
public class WalletActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {
	private WalletActivity instance;
	private BaseTextResponserHandle btrh;
	private Button bt_recharge;
	private String walletSumUrl;
	private String walletAllUrl;
	private Dialog mDialog;
	private TextView tv_sum_money;
	private TextView tv_all_money;
	private TextView tv_sou;
	private TextView tv_qiang;
	private TextView tv_mei;
	private TextView tv_chuan;
	private TextView tv_yu;
	private TextView tv_meng;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wallet);
		setTitle("我的钱包");
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		initView();
		requestForWallet();
	}

	/**
	 * 功能：初始化控件
	 */
	private void initView() {
		bt_recharge = (Button) findViewById(R.id.bt_recharge);
		bt_recharge.setOnClickListener(this);
		tv_sum_money = (TextView) findViewById(R.id.tv_sum_money);
		tv_all_money = (TextView) findViewById(R.id.tv_all_money);
		tv_sou = (TextView) findViewById(R.id.tv_sou);
		tv_qiang = (TextView) findViewById(R.id.tv_qiang);
		tv_mei = (TextView) findViewById(R.id.tv_mei);
		tv_chuan = (TextView) findViewById(R.id.tv_chuan);
		tv_yu = (TextView) findViewById(R.id.tv_yu);
		tv_meng = (TextView) findViewById(R.id.tv_meng);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_recharge:
			Intent intent = new Intent(this, CallPhoneActivity.class);
			intent.setAction("3");
			startActivity(intent);

			break;
		default:
			break;
		}
	}

	/**
	 * 功能：发送钱包请求
	 */
	private void requestForWallet() {
		// Both requests share this one dialog, so it is closed by whichever reply comes first,
		// while the other request may still be pending.
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在加载中", true);
		walletSumUrl = MoreClient.sumMoney(instance, btrh);
		walletAllUrl = MoreClient.allMoney(instance, btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// This runs once per reply. When the second reply arrives the dialog is already closed,
		// and dismissing it again has no effect.
		mDialog.dismiss();
		if (CheckUtil.isNetworkAvailable(instance, false)) {
			/** 钱包总额请求返回数据 **/
			if (apiUrl.equals(walletSumUrl)) {
				WalletObj obj = JSON.parseObject(responseString, WalletObj.class);
				if (obj != null && obj.isOk()) {
					WalletObj.WalletData data = obj.getData();
					if (data != null) {
						setTitleTextValue(data);
					}
				}
			}
			/** 钱包分类额请求返回数据 **/
			if (apiUrl.equals(walletAllUrl)) {
				WalletObj obj = JSON.parseObject(responseString, WalletObj.class);
				if (obj != null && obj.isOk()) {
					WalletObj.WalletData data = obj.getData();
					if (data != null) {
						setSubTextValue(data);
					}
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		MyLog.d2c(statusCode + "/" + responseString);
		ToastUser.showToastNetError(instance);
	}

	/**
	 * 功能：设置钱包TitleText值
	 */
	private void setTitleTextValue(WalletObj.WalletData data) {
		if (data != null) {
			try {
				// The pattern groups thousands and keeps up to two decimals, dropping trailing
				// zeros. For example, 12345.678 becomes 12,345.68 and 1000.50 becomes 1,000.5.
				DecimalFormat decimalFormat = new DecimalFormat(",###.##");
				String sumMoney = decimalFormat.format(Double.valueOf(data.getSumMoney()));
				String allMoney = decimalFormat.format(Double.valueOf(data.getOutSumMoney()));
				tv_sum_money.setText("￥" + sumMoney);
				tv_all_money.setText("￥" + allMoney);
			} catch (Exception e) {
				tv_sum_money.setText("￥" + data.getSumMoney());
				tv_all_money.setText("￥" + data.getOutSumMoney());
			}

		}
	}

	/**
	 * 功能：设置钱包SubText值
	 */
	private void setSubTextValue(WalletObj.WalletData data) {
		// Category amounts are shown as received, without the number formatting used for the
		// totals.
		tv_sou.setText("￥" + data.getSsy());
		tv_qiang.setText("￥" + data.getQqb());
		tv_mei.setText("￥" + data.getZmt());
		tv_chuan.setText("￥" + data.getKjm());
		tv_yu.setText("￥" + data.getYqj());
		tv_meng.setText("￥" + data.getNet());
	}

}
