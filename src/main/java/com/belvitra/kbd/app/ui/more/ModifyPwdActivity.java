/*
 * Lets the user change a password: the submit button runs local checks on the three fields, and a
 * request is sent through MoreClient with the old and new values only if every check passes. The
 * URL returned for that request is kept so onSuccess can tell this reply apart from others
 * reaching the response handler. A loading dialog opened just before the request is closed by
 * whichever callback arrives.
 */
package com.belvitra.kbd.app.ui.more;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.reqclient.MoreClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.MyLog;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, ITextResponseListener {
	private ModifyPwdActivity instance;
	private BaseTextResponserHandle btrh;
	private EditText et_old;
	private EditText et_new;
	private EditText et_re;
	private Button bt_submit;
	private String modifyUrl;
	private Dialog mDialog;
	private TextView tv_account;
	private String old;
	private String newp;
	private String re;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		setTitle("密码修改");
		instance = this;
		// The handler passes replies back to this activity's onSuccess and onFailure, and it is
		// handed to MoreClient with each request.
		btrh = new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		et_old = (EditText) findViewById(R.id.et_old);
		et_new = (EditText) findViewById(R.id.et_new);
		et_re = (EditText) findViewById(R.id.et_re);
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_submit:
			FilterParamAndRequest();
			break;
		default:
			break;
		}
	}

	/**
	 * 过滤数据并判断是否进行请求
	 */
	private void FilterParamAndRequest() {
		// Checks run in a fixed order and stop at the first one that fails, so only one toast
		// shows. For example, an old value of 12345 fails the length check, and the new fields are
		// not checked at all.
		old = et_old.getText().toString();
		newp = et_new.getText().toString();
		re = et_re.getText().toString();
		if ("".equals(old)) {
			ToastUser.showToastShort(instance, "旧密码不能为空");
		} else if (old.length() < 6) {
			ToastUser.showToastShort(instance, "密码为6~20位数字、字母或字符");
		} else if ("".equals(newp)) {
			ToastUser.showToastShort(instance, "新密码不能为空");
		} else if (newp.length() < 6) {
			ToastUser.showToastShort(instance, "密码为6~20位数字、字母或字符");
		} else if ("".equals(re)) {
			ToastUser.showToastShort(instance, "确认密码不能为空");
		} else if (re.length() < 6) {
			ToastUser.showToastShort(instance, "密码为6~20位数字、字母或字符");
		} else if (!newp.equals(re)) {
			ToastUser.showToastShort(instance, "新密码与确认密码不一致，请重新输入");
		} else {
			requestForModifyPwd();
		}
	}

	/**
	 * 向服务器发送修改密码请求
	 */
	private void requestForModifyPwd() {
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在修改密码", true);
		// The stored URL is what onSuccess compares against. The old and newp fields still hold
		// the values that were just checked.
		modifyUrl = MoreClient.modifyPwd(instance, btrh, old, newp);
	}

	/**
	 * 请求成功时调用
	 */
	@Override
	public void onSuccess(String apiUrl, int statusCode, String responseString) {
		// The dialog is closed before any check, so it closes even when the reply is ignored. If
		// the network check fails, the URL does not match, or the reply does not parse into an
		// object, no message is shown.
		mDialog.dismiss();
		if (CheckUtil.isNetworkAvailable(instance, false)) {
			/** 修改密码，接收返回参数 **/
			if (apiUrl.equals(modifyUrl)) {
				BaseObj obj = CommonUtil.jsonToBean(responseString,BaseObj.class);
				if (obj != null) {
					if (obj.isOk()) {
						ToastUser.showToastShort(instance, obj.getDetail());
						// Only an ok reply closes the screen. On any other reply the server's
						// detail text is shown and the fields keep their input.
						finish();
					} else {
						ToastUser.showToastShort(instance, obj.getDetail());
					}
				}
			}
		}
	}

	/**
	 * 请求失败时调用
	 */
	@Override
	public void onFailure(String apiUrl, int statusCode, String responseString) {
		mDialog.dismiss();
		MyLog.d2c(statusCode + "/" + responseString);
		ToastUser.showToastNetError(instance);
	}
}
