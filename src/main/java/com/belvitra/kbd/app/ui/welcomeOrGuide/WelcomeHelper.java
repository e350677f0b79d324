/*
 * Runs a mandatory app update check through the Umeng update agent and leads the user through it
 * with dialogs. forceUpdate resets the agent, turns off its own popup, starts the check, shows a
 * loading dialog and registers a listener that closes that dialog when a result arrives. When an
 * update is available, a two-button dialog either starts the download with a percentage progress
 * dialog or finishes the activity. A timeout offers retry or exit, and any other status does
 * nothing. The stored context must be a FragmentActivity, since the callbacks cast it.
 */
package com.belvitra.kbd.app.ui.welcomeOrGuide;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.belvitra.kbd.app.widget.DialogManager;
import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import eu.inmite.android.lib.dialogs.ISimpleDialogListener;

import java.text.DecimalFormat;

/**
 * 欢迎界面帮助类
 */
public class WelcomeHelper {
	/**
	 * Context for every agent call and dialog; the callbacks cast it to FragmentActivity and
	 * Activity.
	 */
	private Context mContext = null;
	private String size = "0d";// 更新包大小
	private double sizeDouble = 0;

	public WelcomeHelper(Context mContext) {
		super();
		this.mContext = mContext;
	}

	/**
	 * 强制更新
	 */
	public void forceUpdate() {

		UmengUpdateAgent.setDefault();
		UmengUpdateAgent.setUpdateCheckConfig(false);
		// The agent's built-in popup is off, so only the listener below decides what the user
		// sees.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		// 是否只有在wifi环境下检查更新
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.update(mContext);

		final Dialog dialog = DialogManager.showLoadingDialog(mContext, "","获取更新信息中...", true);

		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					final UpdateResponse response) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				switch (updateStatus) {
				case 0: // has update
					size = response.target_size;

					try {

						// double 转换 小数保留两位
						sizeDouble = Double.parseDouble(size) / 1024 / 1024;
						DecimalFormat df = new DecimalFormat("#####0.00");

						String formatString = df.format(sizeDouble);

						sizeDouble = Double.parseDouble(formatString);
					} catch (NumberFormatException e) {
						sizeDouble = 0;
					}

					// The dialog is not cancelable, so the user must choose between updating and
					// exiting.
					DialogManager.showSimpleDialog((FragmentActivity) mContext, "提示", "抱歉，由于应用重大改版，您必须升级才能正常使用应用", "继续更新", "退出应用", new ISimpleDialogListener() {

						@Override
						public void onPositiveButtonClicked(int requestCode) {
							UmengUpdateAgent
									.setDownloadListener(new UmengDownloadListener() {
										// This progress dialog is a field of the listener, so it
										// appears as soon as the user taps continue, before any
										// download callback runs.
										ProgressDialog dialog = DialogManager
										.showProgressDialog(mContext,"");

										@Override
										public void OnDownloadStart() {

										}

										@Override
										public void OnDownloadUpdate(
												int progress) {
											dialog.setProgress(progress);
										}

										@Override
										public void OnDownloadEnd(int result,
												String file) {
											dialog.setProgress(100);
										}

									});
							UmengUpdateAgent.startDownload(mContext, response);
						}
						@Override
						public void onNeutralButtonClicked(int requestCode) {
						}
						@Override
						public void onNegativeButtonClicked(int requestCode) {
							((Activity) mContext).finish();
						}

					}, false);

					break;
				case 3: // time out
					DialogManager.showSimpleDialog((FragmentActivity) mContext, "提示", "获取更新失败，请重试", "重试", "退出应用", new ISimpleDialogListener() {
						@Override
						public void onPositiveButtonClicked(int requestCode) {
							// Retry reruns the whole sequence: it resets the agent, shows a new
							// loading dialog and registers a new listener.
							forceUpdate();
						}
						@Override
						public void onNeutralButtonClicked(int requestCode) {
						}
						@Override
						public void onNegativeButtonClicked(int requestCode) {
							((Activity) mContext).finish();
						}

					}, false);
					break;
				default:
					break;
				}
			}

		});
	}

}
