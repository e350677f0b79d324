/*
 * Static helpers that build and show dialogs: a spinner dialog, a percentage progress dialog, a
 * bottom-anchored dialog with a custom view, and fragment-based message and list dialogs. Each
 * method shows its dialog itself. The progress helpers and the custom-view helper return the
 * dialog so callers can update or dismiss it. The fragment-based helpers set the activity's theme
 * first and do nothing when given a null activity.
 */
package com.belvitra.kbd.app.widget;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belvitra.kbd.R;

import eu.inmite.android.lib.dialogs.IListDialogListener;
import eu.inmite.android.lib.dialogs.ISimpleDialogListener;
import eu.inmite.android.lib.dialogs.ListDialogFragment;
import eu.inmite.android.lib.dialogs.SimpleDialogFragment;

/**
 * 描述：Dialog管理类
 */
public class DialogManager {

	/**
	 * 描述：默认的等待对话框(显示通用的等待信息(不带进度))
	 */
	public static ProgressDialog showLoadingDialog(Context mContext, String title,
			String msg, boolean cancelable) {
		ProgressDialog mypDialog = new ProgressDialog(mContext);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置进度条风格，风格为圆形，旋转的
		mypDialog.setTitle(title);
		// 设置ProgressDialog 标题
		mypDialog.setMessage(msg);
		// 设置ProgressDialog 提示信息
		mypDialog.setIndeterminate(true);
		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setCancelable(cancelable);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.show();// 让ProgressDialog显示

		// Returned already showing; the caller must dismiss it.
		return mypDialog;
	}
	
	/**
	 * 描述：显示进度百分比进度的等待对话框
	 */
	public static ProgressDialog showProgressDialog(Context mContext, String msg) {

		ProgressDialog mypDialog = new ProgressDialog(mContext);
		// 实例化
		mypDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// 设置进度条风格，风格为水平进度条
		mypDialog.setMessage(msg);
		mypDialog.setIndeterminate(false);
		// 设置ProgressDialog 的进度条是否不明确
		mypDialog.setCancelable(false);
		// 设置ProgressDialog 是否可以按退回按键取消
		mypDialog.setTitle("提示");
		// With a maximum of 100, setProgress takes a percentage directly; for example, 40 fills
		// the bar to 40 percent. The dialog is not cancelable, so only code can close it.
		mypDialog.setMax(100);
		mypDialog.show();// 让ProgressDialog显示

		return mypDialog;
	}
	


	public static Dialog showAlert(Context context, View contentView){
		Dialog	dlg = new Dialog(context, R.style.alertTheme);
		int cFullFillWidth = 10000;
		// A minimum width far wider than the window stretches the content across the full dialog
		// width.
		contentView.setMinimumWidth(cFullFillWidth);
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.x = 0;
		lp.y = -1000;
		// Bottom gravity anchors the dialog to the bottom of the screen. The attributes are
		// applied before the content is set and the dialog is shown.
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setContentView(contentView);
		// Touching outside the dialog closes it.
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		return dlg;
	}

	/**
	 * 描述：显示通用提示框(确定和取消按钮)
	 */
	public static void showSimpleDialog(FragmentActivity fragmentActivity, String title,
			String msg,String positiveTxt,String negativeTxt, ISimpleDialogListener iSimpleDialogListener,
			boolean cancelable) {
		if (fragmentActivity!=null) {
			// The theme is set on the activity before the builder creates the dialog fragment.
			fragmentActivity.setTheme(R.style.CustomLightTheme);
			// Every dialog built here passes request code 42 to the listener callbacks and uses
			// the same fragment tag.
			SimpleDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager()).setTitle(title).setMessage(msg).setPositiveButtonText(positiveTxt).setNegativeButtonText(negativeTxt).setRequestCode(42).setCancelable(cancelable)
			.setSimpleDialogListener(iSimpleDialogListener).setTag("custom-tag").show();
		}
		
	}
	/**
	 * 选择提示框
	 * @param fragmentActivity
	 * @param title
	 * @param optionMsg
	 * @param iListDialogListener
	 */
	public static void showOptionalListDialog(FragmentActivity fragmentActivity, String title, String[] optionMsg,IListDialogListener iListDialogListener) {
		if (fragmentActivity!=null) {
			fragmentActivity.setTheme(R.style.CustomLightTheme);
			// No request code or tag is set here; a selection goes to the given listener with the
			// item's value and index.
			ListDialogFragment.createBuilder(fragmentActivity, fragmentActivity.getSupportFragmentManager()).setTitle(title).setItems(optionMsg).setListDialogListener(iListDialogListener).show();
		}
	
	}
	

}
