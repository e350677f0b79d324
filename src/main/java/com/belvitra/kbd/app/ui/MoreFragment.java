/*
 * Builds the settings screen, which shows the current project name, the wallet balance and a
 * new-version flag, and turns each row tap into a screen launch, a server request, an update check
 * or a logout. onCreateView binds the views and creates the shared response handler, and onResume
 * then requests the wallet sum and rereads the project name. Every MoreClient call returns a URL
 * that is kept in a field, and onSuccess and onFailure match the incoming apiUrl against those
 * fields to tell which request answered. The update check runs through UmengUpdateAgent, whose
 * listener updates the label and may offer a download.
 */
package com.belvitra.kbd.app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseFragment;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.reqobj.WalletObj;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.more.AboutUsActivity;
import com.belvitra.kbd.app.ui.more.CapitalManagerActivity;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;
import com.belvitra.kbd.app.ui.more.FeedBackActivity;
import com.belvitra.kbd.app.ui.more.ModifyPwdActivity;
import com.belvitra.kbd.app.ui.more.WalletActivity;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.text.DecimalFormat;

public class MoreFragment extends BaseFragment implements View.OnClickListener, ITextResponseListener {
	protected static final String TAG = "ContactPlanFragment";
	private TextView tv_house;
	private TextView tv_wallet;
	private TextView tv_update;
	private LinearLayout ll_house, ll_wallet, ll_password, ll_money, ll_update,
			ll_about, ll_feedback;
	private Button bt_logout;
	private Activity instance;
	/**
	 * Taken from the "num" argument, falling back to 1 when the fragment was created without
	 * arguments.
	 */
	int mNum;
	private BaseTextResponserHandle btrh;
	private String walletSumUrl;
	private String findProjectIsShowUrl;

	/**
	 * Puts num in the arguments bundle rather than a field, so Android hands it back to onCreate
	 * when it recreates the fragment.
	 */
	static MoreFragment newInstance(int num) {
		MoreFragment f = new MoreFragment();

		// Supply num input as an argument.
		Bundle args = new Bundle();
		args.putInt("num", num);
		f.setArguments(args);

		return f;
	}

	/**
	 * When creating, retrieve this instance's number from its arguments.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = getActivity();
		mNum = getArguments() != null ? getArguments().getInt("num") : 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_more, container, false);
		((TextView) v.findViewById(R.id.tv_title)).setText("设置");
		initView(v);
		// Must exist before onResume calls requestForWallet and before any row tap sends a
		// request; onResume runs after onCreateView, so that order holds.
		btrh = new BaseTextResponserHandle(this);
		return v;
	}

	/**
	 * 重设楼盘
	 */
	public void refreshDataToView() {
		// Reads the project from UserBiz on each call instead of caching it, so a project changed
		// elsewhere shows up on the next refresh.
		tv_house.setText(UserBiz.getProjectContentObj(instance).getThemeName());

	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-requested on every resume, so the balance is refreshed after returning from any
		// opened screen, such as WalletActivity. The project name is reread too, because
		// CapitalManagerActivity can change the project without MainActivity's 192 handler.
		requestForWallet();
		refreshDataToView();
	}

	private void initView(View v) {
		ll_house = (LinearLayout) v.findViewById(R.id.ll_house);
		ll_wallet = (LinearLayout) v.findViewById(R.id.ll_wallet);
		ll_password = (LinearLayout) v.findViewById(R.id.ll_password);
		ll_update = (LinearLayout) v.findViewById(R.id.ll_update);
		ll_about = (LinearLayout) v.findViewById(R.id.ll_about);
		ll_feedback = (LinearLayout) v.findViewById(R.id.ll_feedback);
		ll_money = (LinearLayout) v.findViewById(R.id.ll_money);
		tv_house = (TextView) v.findViewById(R.id.tv_houst);
		tv_house.setText(UserBiz.getProjectContentObj(instance).getThemeName());
		tv_wallet = (TextView) v.findViewById(R.id.tv_wallet);
		tv_update = (TextView) v.findViewById(R.id.tv_update);
		bt_logout = (Button) v.findViewById(R.id.bt_logout);
		bt_logout.setOnClickListener(this);

		ll_house.setOnClickListener(this);
		ll_wallet.setOnClickListener(this);
		ll_password.setOnClickListener(this);
		ll_update.setOnClickListener(this);
		ll_about.setOnClickListener(this);
		ll_feedback.setOnClickListener(this);
		ll_money.setOnClickListener(this);
		checkNewVersion();
	}

	private void checkNewVersion() {
		String newv = AppPref.getValueInSharedPreferences(instance,
				"ISUPDATE", "isUpdate");
		// Comparing from the literal side copes with a missing preference; any value other than
		// "true" leaves the label as the layout defines it.
		if ("true".equals(newv)) {
			tv_update.setText("有新版本");
		}

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_house:
			Intent changeIntent = new Intent();
			changeIntent.setClass(getActivity(), ChangeHouseActivity.class);
			changeIntent.setAction("IndexFragment");
			// Launched through the host activity with request code 192, so the result goes to the
			// activity's onActivityResult and not to this fragment.
			getActivity().startActivityForResult(changeIntent, 192);
			break;
		case R.id.ll_wallet:
			startActivity(new Intent(instance, WalletActivity.class));
			break;
		case R.id.ll_password:
			startActivity(new Intent(instance, ModifyPwdActivity.class));
			break;
		case R.id.ll_money:
			// Does not open the capital screen directly: it asks the server first, and onSuccess
			// opens CapitalManagerActivity only if that reply is OK.
			findProjectIsShow();
			break;
		case R.id.ll_update:
			checkUpdate();
			break;
		case R.id.ll_about:
			startActivity(new Intent(instance, AboutUsActivity.class));
			break;
		case R.id.ll_feedback:
			startActivity(new Intent(instance, FeedBackActivity.class));
			break;
		case R.id.bt_logout:
			// Clears the login state, closes the host activity and then opens the login screen.
			UserBiz.logout(instance);
			getActivity().finish();
			startActivity(new Intent(instance, LoginActivity.class));
			break;
		default:
			break;
		}
	}

	private void findProjectIsShow() {
		findProjectIsShowUrl = MoreClient.findProjectIsShow(getActivity(), btrh,
				UserBiz.getProjectContentObj(getActivity()).id);

	}

	private void checkUpdate() {
		// Resets the agent, then turns off auto popup so the listener below decides what to show,
		// and allows checking on mobile data as well as Wi-Fi.
		UmengUpdateAgent.setDefault();
		// 检测参数配置
		UmengUpdateAgent.setUpdateCheckConfig(false);
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(instance);
		final Dialog dialog = DialogManager.showLoadingDialog(instance, "",
				"正在检测...", true);

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse response) {
				// The loading dialog is dismissed first, whatever the status, so an unhandled
				// status still closes it.
				dialog.dismiss();
				switch (updateStatus) {
				case 0: // has update
					tv_update.setText("有新版本");
					showDialog(response);
					break;
				case 1: // has no update
					ToastUser.showToastShort(instance, "当前为最新版本");
					// Clears any "new version" text left over from the stored preference or an
					// earlier check.
					tv_update.setText("");
					break;
				case 3: // time out
					ToastUser.showToastShort(instance, "检测超时");
					break;
				default:
					break;
				}
			}
		});
	}

	private void showDialog(final UpdateResponse response) {

		// The message puts the server's version next to the installed one; only the positive
		// button acts, and it starts the download.
		DialogManager.showSimpleDialog(getActivity(), "更新提示",
				"最新版本为V" + response.version + "，您的版本为V"
						+ CommonUtil.getVersionName(instance) + "请及时更新", "更新",
				"取消", new ISimpleDialogListener() {
					@Override
					public void onPositiveButtonClicked(int requestCode) {
						umengDownload(response);
					}

					@Override
					public void onNeutralButtonClicked(int requestCode) {
						// nothing
					}

					@Override
					public void onNegativeButtonClicked(int requestCode) {
						// nothing
					}
				}, true);
	}

	/**
	 * 
	 * 方法说明：友盟下载监听
	 * 
	 */
	private void umengDownload(UpdateResponse response) {
		UmengUpdateAgent.setDownloadListener(new UmengDownloadListener() {

			@Override
			public void OnDownloadStart() {
				// nothing
			}

			@Override
			public void OnDownloadUpdate(int progress) {
				// nothing
			}

			@Override
			public void OnDownloadEnd(int result, String file) {
				// nothing
			}
		});
		// The download listener above ignores every event, so the download goes ahead with no
		// progress shown here.
		UmengUpdateAgent.startDownload(instance, response);
	}

	private void requestForWallet() {
		walletSumUrl = MoreClient.sumMoney(instance, btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// Responses are dropped when there is no network, even if the request itself succeeded.
		if (CheckUtil.isNetworkAvailable(instance, false)) {
			if (apiUrl.equals(walletSumUrl)) {
				WalletObj obj = JSON.parseObject(responseString, WalletObj.class);
				if (obj != null && obj.isOk()) {
					WalletObj.WalletData data = obj.getData();
					if (data != null) {
						try {
							// Groups thousands and keeps at most two decimals, e.g. "12345.678"
							// shows as "12,345.68" and "1234.5" as "1,234.5".
							DecimalFormat format = new DecimalFormat(",###.##");
							String wallet = format.format(Double.valueOf(data
									.getSumMoney()));
							tv_wallet.setText("￥" + wallet);
						} catch (Exception e) {
							// Reached when getSumMoney is not a parsable number, in which case the
							// raw string is shown unchanged.
							tv_wallet.setText("￥" + data.getSumMoney());
						}
					}
				}
			}
			if (apiUrl.equals(findProjectIsShowUrl)) {
				BaseObj jsonToBean = CommonUtil.jsonToBean(responseString,
						BaseObj.class);
				if (jsonToBean.isOk()) {
					startActivity(new Intent(instance,
							CapitalManagerActivity.class));
				} else {
					ToastUser.showToastLong(getActivity(),
							jsonToBean.getDetail());
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Only the project-show request reports a network error; a failed wallet request leaves
		// the balance as it was.
		if (apiUrl.equals(findProjectIsShowUrl)) {
			ToastUser.showToastNetError(getActivity());
		}
	}

}
