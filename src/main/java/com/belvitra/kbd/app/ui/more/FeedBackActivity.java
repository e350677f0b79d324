/*
 * Sends user feedback. A click on submit stops with a toast when the field is blank; otherwise it
 * shows a loading dialog and posts the text through MoreClient, keeping the url it returns. Both
 * response callbacks close the dialog. A success for that url is parsed as BaseObj, its detail is
 * toasted, and the screen finishes only when the reply is ok; a failure toasts a network error.
 */
package com.belvitra.kbd.app.ui.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

/**
 * 意见反馈: the text is posted as "content"; an ok reply shows its detail and closes the screen.
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {
	private EditText et_content;
	private BaseTextResponserHandle btrh;
	private String feedbackUrl;
	private Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		setTitle("意见反馈");
		// This activity is passed as the listener, so the handler's replies come back to onSuccess
		// and onFailure below.
		btrh = new BaseTextResponserHandle(this);
		et_content = (EditText) findViewById(R.id.et_content);
		findViewById(R.id.bt_submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (CheckUtil.checkEditTextEmpty(this, et_content, "请输入反馈内容")) {
			return;
		}
		mDialog = DialogManager.showLoadingDialog(this, "", "正在提交", true);
		// The returned url is what onSuccess matches the reply against.
		feedbackUrl = MoreClient.feedback(this, btrh, et_content.getText().toString());
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is closed before the url check, so every reply closes it, whichever request
		// it answers.
		mDialog.dismiss();
		if (apiUrl.equals(feedbackUrl)) {
			BaseObj obj = CommonUtil.jsonToBean(responseString, BaseObj.class);
			// An unreadable or blank reply parses to null; then nothing is shown and the screen
			// stays open.
			if (obj != null) {
				ToastUser.showToastShort(this, obj.getDetail());
				if (obj.isOk()) {
					finish();
				}
			}
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		ToastUser.showToastNetError(this);
	}
}
