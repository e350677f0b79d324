/*
 * Lets the user set a new password by having the system messaging app send a text message
 * containing it. On creation the activity shows a loading dialog and asks the server, through
 * UserClient with this activity as listener via btrh, for the number to text. A successful reply
 * stores the first content entry in shared preferences under "NUMBER"/"number". On submit, the
 * number is read back from preferences, falling back to a fixed default, and the password is
 * checked before the send intent starts. A submit made before the reply arrives therefore uses the
 * previously stored or default number.
 */
package com.belvitra.kbd.app.ui.password;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.reqclient.UserClient;
import com.belvitra.kbd.app.reqobj.GetNumberObj;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

public class SmsFindPwdActivity extends BaseActivity implements View.OnClickListener,
		ITextResponseListener {

	/**
	 * Set in onCreate and used as the Context for preferences, dialogs and toasts inside
	 * callbacks.
	 */
	private SmsFindPwdActivity instance;

	private EditText et_pwd;

	private ImageView check_pwd_hint, remove_pwd;

	private Button bt_submit;

	/**
	 * Lower bound for the length check in SendMessageToSystem; MAXPASSWORDLENGTH is handed to the
	 * input listener helper in initView.
	 */
	private final int MINPASSWORDLENGTH = 6;

	private final int MAXPASSWORDLENGTH = 20;

	/**
	 * True while the password is shown in plain text; it starts hidden, so the first tap shows it.
	 */
	private boolean checkPasswordHideOrShow = false;

	private String number;// 商家号码

	private BaseTextResponserHandle btrh;

	private Dialog mDialog;

	private String GetNumberUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		btrh = new BaseTextResponserHandle(this);
		setContentView(R.layout.activity_findpwd_sms);
		setTitle("短信密码重置");
		initView();
		// Runs after initView; mDialog is assigned here, before either callback can dismiss it.
		requestForNumber();

	}

	private void initView() {
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		check_pwd_hint = (ImageView) findViewById(R.id.check_pwd_hint);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		CheckUtil.addlistenerForEditText(et_pwd, remove_pwd, MAXPASSWORDLENGTH, false);
		setListener();

	}

	private void setListener() {
		check_pwd_hint.setOnClickListener(this);
		bt_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.check_pwd_hint:
			showAndhidePassword();
			break;
		case R.id.bt_submit:
			SendMessageToSystem();
			break;
		}

	}

	/**
	 * 显示或隐藏密码
	 */
	private void showAndhidePassword() {
		// The selection is moved to the end after each switch, so for "abc123" the cursor lands at
		// position 6 in both modes.
		if (checkPasswordHideOrShow) {// 隐藏密码
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_s);
			et_pwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			checkPasswordHideOrShow = false;
			et_pwd.setSelection(et_pwd.getText().toString().length());
		} else {// 显示密码
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_n);
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			checkPasswordHideOrShow = true;
			et_pwd.setSelection(et_pwd.getText().toString().length());
		}

	}

	private void SendMessageToSystem() {

		// The number is re-read on every submit, so a value saved by onSuccess after the screen
		// opened is picked up.
		getSharedpreferenceNumber();
		// If either check returns true, the clear icon is hidden and no message is sent.
		if (CheckUtil.checkEditTextEmpty(this, et_pwd, "密码不能为空")) {
			remove_pwd.setVisibility(View.GONE);
		} else if (CheckUtil.checkEditTextLength(this, et_pwd, MINPASSWORDLENGTH,
				"密码长度必须为6~20位，字母，数字或字符", true)) {
			remove_pwd.setVisibility(View.GONE);
		} else {

			// 调用系统发短信
			Intent intent = new Intent();
			intent.setAction(intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mms:" + number));
			// The body is a fixed prefix plus the raw password, so "abc123" gives "kbdcz#abc123".
			intent.putExtra("sms_body", "kbdcz#" + et_pwd.getText().toString());
			startActivity(intent);

		}

	}

	/**
	 * 从sharedpreference中获取号码，如果号码不存在，就使用默认号码
	 */
	private void getSharedpreferenceNumber() {

		String numb = AppPref.getValueInSharedPreferences(instance, "NUMBER",
				"number");
		// A null or empty stored value falls back to the built-in default.
		if (numb != null && !"".equals(numb)) {
			number = numb;
		} else {
			number = "10690000000000";
		}
	}

	/**
	 * 从服务器中获取号码
	 */
	private void requestForNumber() {
		mDialog = DialogManager.showLoadingDialog(instance, "",
				"正在获取号码", true);
		
	
		GetNumberUrl= UserClient.getNumber(
				instance, btrh);
	}

	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is dismissed before parsing, so it closes even when the reply is not ok.
		mDialog.dismiss();
		GetNumberObj obj = JSON.parseObject(responseString,
				GetNumberObj.class);
		if (obj != null && obj.isOk()) {
			// Only index 0 of the content list is kept; it goes to preferences rather than the
			// number field, which is filled at the next submit.
			String num=obj.getDataJson().getContent().get(0);
			AppPref.setValueInSharedPreferences(instance, "NUMBER",
					"number", num);
		}
	}

	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		// Preferences stay untouched on failure, so a later submit uses the earlier stored or
		// default number.
		ToastUser.showToastNetError(instance);
		mDialog.dismiss();

	}

}
