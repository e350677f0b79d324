/*
 * Runs the forgotten-password screen: the user enters a phone number, requests a verification
 * code, then submits the code with a new password. Each request goes through UserClient with this
 * activity's BaseTextResponserHandle. The string each call returns is kept, so onSuccess can route
 * a response to the matching parser by comparing the url. A successful code request starts a
 * countdown: a daemon Timer posts a message every second to mHandler, which relabels the resend
 * button on the main thread and finally re-enables it. Shared state is the loading dialog, the two
 * stored urls and the countdown counter, timer and task.
 */
package com.belvitra.kbd.app.ui.password;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.reqclient.UserClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 忘记密码找回页面
 */
public class FindPwdActivity extends BaseActivity implements
		View.OnClickListener, ITextResponseListener {
	/**
	 * Same object as this, set in onCreate and used as the Context for dialogs, toasts and
	 * requests.
	 */
	private FindPwdActivity instance;
	private final int MAXPASSWORDLENGTH = 20; // 最大长度
	private final int MINPASSWORDLENGTH = 6; // 最小长度
	private final int NUMBERLENGTH = 11; // 手机号长度
	private final int VALIDATECODELENGTH = 6; // 验证码长度
	private EditText et_number, et_validate_code; // 手机号 ，验证码
	private EditText et_pwd; // 密码
	private TextView tv_sms_forget;
	private Button bt_validate_code, bt_submit; // 重复发送验证码 ，提交按钮
	private ImageView remove_number, remove_validate_code, remove_passwd; // 清除按钮
	/**
	 * True while the password is shown as plain text.
	 */
	private boolean checkPasswordHideOrShow = false; // 显示与隐藏密码
	private ImageView check_pwd_hint; // 切换密码显示或隐藏按钮
	private Dialog mDialog; // 提示框
	/**
	 * Values returned by UserClient when a request is sent; they are compared with the url given
	 * to onSuccess to tell which request answered.
	 */
	private String FindPwdsendVerifyUrl,RegisterSubmitUrl; // 获取验证码请求URL ,提交请求URL
	private BaseTextResponserHandle btrh; // 请求回调处理

	private int resendSecond = 0; // 重新获取验证码的倒数时间
	private Timer timer; // 计时器
	private TimerTask task; // 计时器任务
	// 用于计时器的handler
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each tick decrements the counter before showing it. Starting from 60, the label runs
			// from 59s down to 1s, and the tick after 1s cancels task and timer and re-enables the
			// button, about 60 seconds after sending.
			if (resendSecond > 1) {
				bt_validate_code.setText(String.valueOf(--resendSecond) + "s重新发送");
				bt_validate_code.setEnabled(false);
				bt_validate_code.setBackgroundResource(R.drawable.btn_gray_normal);
			} else {
				task.cancel();
				timer.cancel();
				bt_validate_code.setText("重发验证码");
				bt_validate_code.setBackgroundResource(R.drawable.btn_coral);
				bt_validate_code.setEnabled(true);
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);

		// btrh must exist before either request method runs, since both pass it to UserClient.
		btrh = new BaseTextResponserHandle(this);

		instance = this;
		setTitle("忘记密码");
		initView();
	}

	/* 初始化组件 */
	private void initView() {
		bt_submit = (Button) findViewById(R.id.bt_submit);
		bt_validate_code = (Button) findViewById(R.id.bt_validate_code);
		et_number = (EditText) findViewById(R.id.et_number);
		et_validate_code = (EditText) findViewById(R.id.et_validate_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		remove_number = (ImageView) findViewById(R.id.remove_number);
		remove_validate_code = (ImageView) findViewById(R.id.remove_validate_code);
		remove_passwd = (ImageView) findViewById(R.id.remove_passwd);
		check_pwd_hint = (ImageView) findViewById(R.id.check_pwd_hint);
		tv_sms_forget = (TextView) findViewById(R.id.tv_sms_forget);
		// 设置切换密码隐藏、显示图片按钮点击事件
		check_pwd_hint.setOnClickListener(this);
		bt_submit.setOnClickListener(this);
		bt_validate_code.setOnClickListener(this);
		tv_sms_forget.setOnClickListener(this);
		// Text watchers are attached last, after every view field is assigned, because they
		// reference the buttons and clear icons.
		checkTextChange();
	}

	
	
	
	/**
	 * 检测框内文字变化
	 */
	private void checkTextChange() {
		CheckUtil.addlistenerForEditText(et_number, remove_number, NUMBERLENGTH,false);
		CheckUtil.addlistenerForEditText(et_validate_code, remove_validate_code, VALIDATECODELENGTH,false);
		CheckUtil.addlistenerForEditText(et_pwd, remove_passwd, MAXPASSWORDLENGTH,false);

		et_number.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The code button is enabled only when the number has exactly 11 characters; any
				// other length greys it out.
				if (s.length() == NUMBERLENGTH) {
					bt_validate_code.setEnabled(true);
					bt_validate_code
							.setBackgroundResource(R.drawable.btn_coral);
				} else {
					bt_validate_code.setEnabled(false);
					bt_validate_code
							.setBackgroundResource(R.drawable.btn_gray_normal);
				}
			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_validate_code:// 发送验证码
			requestForGetValidate();
			break;
		case R.id.tv_sms_forget:// 短信找回密码
			startActivity(new Intent(this, SmsFindPwdActivity.class));
			break;
		case R.id.check_pwd_hint:// 显示隐藏密码
			showAndhidePassword();
			break;
		case R.id.bt_submit:// 提交
			checkParamAndSubmit();
			break;
		default:
			break;
		}

	}

	/**
	 * 检测提交的参数
	 */
	private void checkParamAndSubmit() {
		// Checks run in a fixed order and stop at the first failure, hiding that field's clear
		// icon. A true result from the empty and length checks means failure, while
		// checkPhoneStyle returns true for a valid number, hence the negation. For the password,
		// only the minimum length is passed here.
		if (CheckUtil.checkEditTextEmpty(this, et_number, "手机号不能为空")) {
			remove_number.setVisibility(View.GONE);
			return;
		} else if (CheckUtil.checkEditTextLength(this, et_number, NUMBERLENGTH,
				"请输入正确的手机号", true)) {
			remove_number.setVisibility(View.GONE);
			return;
		} else if (!CheckUtil.checkPhoneStyle(this, et_number, true)) {
			remove_number.setVisibility(View.GONE);
			return;
		} else if (CheckUtil.checkEditTextEmpty(this, et_validate_code, "验证码不能为空")) {
			remove_validate_code.setVisibility(View.GONE);
			return;
		} else if (CheckUtil.checkEditTextLength(this, et_validate_code,
				VALIDATECODELENGTH, "请输入正确的验证码", true)) {
			remove_validate_code.setVisibility(View.GONE);
			return;
		} else if (CheckUtil.checkEditTextEmpty(this, et_pwd, "密码不能为空")) {
			remove_passwd.setVisibility(View.GONE);
			return;
		} else if (CheckUtil.checkEditTextLength(this, et_pwd,
				MINPASSWORDLENGTH, "密码长度必须为6~20位，字母，数字或字符", true)) {
			remove_passwd.setVisibility(View.GONE);
			return;
		} else {
			// 提交
			requestForSubmit();
		}
	}

	/**
	 * 显示 隐藏密码
	 */
	private void showAndhidePassword() {
		// Swapping the transformation method re-renders the text, so both branches move the cursor
		// back to the end.
		if (checkPasswordHideOrShow) {
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_s);
			et_pwd.setTransformationMethod(PasswordTransformationMethod
					.getInstance());
			checkPasswordHideOrShow = false;
			et_pwd.setSelection(et_pwd.getText().toString().length());
		} else {
			check_pwd_hint.setImageResource(R.drawable.pwd_showorhide_n);
			et_pwd.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			checkPasswordHideOrShow = true;
			et_pwd.setSelection(et_pwd.getText().toString().length());

		}
	}

	/* 请求发送验证码 */
	private void requestForGetValidate() {
		String number = et_number.getText().toString();
		// The loading dialog is stored in mDialog so that whichever callback arrives can dismiss
		// it.
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在发送验证码", true);
		// The number is sent as typed; it is not revalidated here and is only gated by the
		// button's enabled state.
		FindPwdsendVerifyUrl = UserClient.sendVerifyCode(instance, btrh, number);
	}

	/* 提交新密码 */
	private void requestForSubmit() {
		String number = et_number.getText().toString();
		String validate = et_validate_code.getText().toString();
		String password = et_pwd.getText().toString();
		mDialog = DialogManager.showLoadingDialog(instance, "", "正在提交中", true);
		RegisterSubmitUrl = UserClient.submit(instance, btrh, number, password, validate);
	}

	@Override
	public void onSuccess(String url, int statusCode, String content) {
		// The dialog is dismissed before the network check, so it closes even when the response is
		// then ignored.
		mDialog.dismiss();
		if (!CheckUtil.isNetworkAvailable(instance, false))
			return;
		if (url.equals(FindPwdsendVerifyUrl)) { // 发送验证码
			getRequestSendVerify(content);
		}
		if (url.equals(RegisterSubmitUrl)) { // 提交新密码
			getRequestSubmit(content);
		}

	}

	/**
	 * 获取 得到验证码的返回信息
	 * 
	 * @param content
	 */
	private void getRequestSendVerify(String content) {

		BaseObj sendVerifyObj = JSON.parseObject(content, BaseObj.class);

		if (sendVerifyObj != null) {
			if (sendVerifyObj.isOk()) {
				ToastUser.showToastShort(instance, "发送成功");
				// Sixty seconds must pass before a new code can be requested; the button is
				// disabled while the countdown runs.
				resendSecond = 60;
				bt_validate_code.setBackgroundResource(R.drawable.btn_coral_click);
				bt_validate_code.setEnabled(false);

				// The timer runs as a daemon thread, so it does not keep the process alive. A countdown
				// still running from an earlier send stops here.
				if (timer != null) {
					timer.cancel();
				}
				timer = new Timer(true);
				task = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what = 1;
						mHandler.sendMessage(message);
					}
				};
				// The first tick comes one second after scheduling, then one per second. The task
				// only posts message 1 and leaves all view changes to mHandler.
				timer.schedule(task, 1000, 1000);
			} else {
				ToastUser.showToastShort(instance, sendVerifyObj.getDetail());
				// When the server detail names a missing phone account, the user is sent to
				// IntroductionActivity with extra keyworld set to 7 and is told to register.
				if ("手机号账号不存在".equals(sendVerifyObj.getDetail())) {
					Intent mIntent = new Intent();
					mIntent.setClass(this, IntroductionActivity.class);
					mIntent.putExtra("keyworld", 7);
					startActivity(mIntent);
					ToastUser.showToastShort(instance, "用户不存在，请注册");
				}
			}
		}
	}

	/**
	 * 获取 提交后的返回信息
	 * 
	 * @param content
	 */
	private void getRequestSubmit(String content) {
		BaseObj registerSubmitObj = JSON.parseObject(content, BaseObj.class);
		if (registerSubmitObj != null) {
			if (registerSubmitObj.isOk()) {
				ToastUser.showToastShort(instance, "设置密码成功");
				startActivity(new Intent(instance, LoginActivity.class));
			} else {
				ToastUser.showToastShort(instance, registerSubmitObj.getDetail());
				// Same missing-account handling as for the code request.
				if ("手机号账号不存在".equals(registerSubmitObj.getDetail())) {
					Intent mIntent = new Intent();
					mIntent.setClass(this, IntroductionActivity.class);
					mIntent.putExtra("keyworld", 7);
					startActivity(mIntent);
					ToastUser.showToastShort(instance, "用户不存在，请注册");
				}
			}
		}
	}

	@Override
	public void onFailure(String url, int statusCode, String content) {
		// Any failure shows the network-error toast and closes the loading dialog opened by the
		// request.
		ToastUser.showToastNetError(instance);
		mDialog.dismiss();
	}

}
