/*
 * Login screen that checks a phone number and password, posts them through UserClient and handles
 * the reply in its own listener callbacks. A BaseTextResponserHandle built with this activity
 * routes the reply to onSuccess or onFailure. The URL returned by the login call is kept so
 * onSuccess acts only on that response. On success it stores the key, the first project and the
 * logged-in flag in UserBiz, then opens MainActivity.
 */
package com.belvitra.kbd.app.ui.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.BaseActivity;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.UserClient;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.more.FeedBackActivity;
import com.belvitra.kbd.app.ui.password.FindPwdActivity;
import com.belvitra.kbd.app.widget.DialogManager;
import com.belvitra.kbd.common.CheckUtil;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.ToastUser;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import java.util.ArrayList;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,ITextResponseListener {

	private Button button_login;
	private TextView tv_forget_passwd,tv_feedback,tv_register;
	private EditText et_name, et_passwd;
	/**
	 * Maximum password length, handed to CheckUtil as the password field's cap.
	 */
	private final int MAXPASSWORDLENGTH = 20; // 密码长度
	private final int NUMBERLENGTH = 11;   //手机号码的长度
	/**
	 * Minimum password length, used only in the length check in filterRequirement.
	 */
	private final int MINPASSWORDLENGTH = 6;  
	/**
	 * Trimmed phone number and password from the last login that was sent.
	 */
	private String number = "",pwd="";
	private Dialog mDialog;
	private ImageView remove_name,remove_pwd;
	
	private BaseTextResponserHandle btrh;
	/**
	 * Value returned by UserClient.login; onSuccess compares it with the response URL.
	 */
	private String loginUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Must be created before any login is sent, because UserClient.login receives it and
		// reports back to this activity.
		btrh=new BaseTextResponserHandle(this);
		initView();
	}

	private void initView() {
		et_name = (EditText) findViewById(R.id.et_name);
		et_passwd = (EditText) this.findViewById(R.id.et_passwd);
		
		remove_name = (ImageView) findViewById(R.id.remove_name);
		remove_pwd = (ImageView) findViewById(R.id.remove_pwd);
		
		button_login = (Button) findViewById(R.id.button_login);
		tv_forget_passwd = (TextView) findViewById(R.id.tv_forget_passwd);
		tv_feedback = (TextView) findViewById(R.id.tv_feedback);
		tv_register = (TextView) findViewById(R.id.tv_register);
		
		button_login.setOnClickListener(this);
		tv_forget_passwd.setOnClickListener(this);
		tv_feedback.setOnClickListener(this);
		tv_register.setOnClickListener(this);
		
		checkTextChange();
	}
	
	/**
	 * 检查用户名和密码的输入状态
	 */
	private void checkTextChange(){
		
		// Each field is passed with its clear icon and its length cap; the phone field is capped
		// at 11.
		CheckUtil.addlistenerForEditText(et_name, remove_name, NUMBERLENGTH, false);
		CheckUtil.addlistenerForEditText(et_passwd, remove_pwd, MAXPASSWORDLENGTH, false);
		
		et_passwd.addTextChangedListener(new TextWatcher() {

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
				// Only the password decides whether the button is enabled; the name is checked
				// later, in filterRequirement.
				if(s.length()>0){
					button_login.setEnabled(true);
					button_login.setBackgroundResource(R.drawable.btn_yellow);
				}else{
					button_login.setEnabled(false);
					button_login.setBackgroundResource(R.drawable.btn_yellow_click);
				}
			}
		});
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_passwd:
			startActivity(new Intent(this,FindPwdActivity.class));
			break;
		case R.id.button_login:
			filterRequirement();
			break;
			
		case R.id.tv_feedback: // 意见反馈 已登录才可以
			// Reads the stored islogin flag, so feedback opens only after an earlier successful
			// login has been saved.
			if(UserBiz.getUser(this).islogin){
				startActivity(new Intent(this,FeedBackActivity.class));
			}else{
				ToastUser.showToastShort(this, "请先登录");
			}
			break;
			
		case R.id.tv_register: // 注册
			Intent intent = new Intent(this, CallPhoneActivity.class);
			// The action string "1" is the same one set on the register route in onSuccess.
			intent.setAction("1");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 校验用户输入的用户名和密码
	 */
	private void filterRequirement(){
		// Checks run in order: name empty, name length against 11, password empty, password length
		// against 6, then phone format. A request is sent only when all of them pass. A failed
		// length or format check hides that field's clear icon.
		if (!CheckUtil.checkEditTextEmpty(this, et_name, "用户名不能为空")) {
			if (CheckUtil.checkEditTextLength(this, et_name,NUMBERLENGTH, "用户名为11位手机号码", true)) {
				remove_name.setVisibility(View.GONE);
				return;
			} else {
				if (!CheckUtil.checkEditTextEmpty(this, et_passwd, "密码不能为空")) {
					if (CheckUtil.checkEditTextLength(this, et_passwd, MINPASSWORDLENGTH,"密码长度必须为6~20位，字母，数字或字符", true)) {
						remove_pwd.setVisibility(View.GONE);
						return;
					}else{
						if(CheckUtil.checkPhoneStyle(this, et_name, true)){
							number = CheckUtil.trim(et_name.getText().toString());
							pwd = CheckUtil.trim(et_passwd.getText().toString());
							
							// The dialog is shown before the request so both onSuccess and
							// onFailure have one to dismiss.
							mDialog = DialogManager.showLoadingDialog(LoginActivity.this, "", "正在登录中...",false);
							loginUrl = UserClient.login(LoginActivity.this, btrh,number, pwd);
							
						}else remove_name.setVisibility(View.GONE);
						
					}
				}
			}
		}
	}
	 
	@Override
	public void onSuccess(String url, int statusCode, String rawData) {
		// Dismissed first, so the dialog closes even when the response is ignored below.
		mDialog.dismiss();
		// A response is handled only while the network is available and its URL matches loginUrl;
		// otherwise nothing beyond the dismissal happens.
		if (CheckUtil.isNetworkAvailable(LoginActivity.this, false)&&url.equals(loginUrl)) {
			User mUser;
			try {
				// A parse exception is reported as a network error and ends handling.
				mUser = CommonUtil.jsonToBean(rawData, User.class);
			} catch (Exception e) {
				ToastUser.showToastShort(LoginActivity.this, "网络异常,请稍后再试");
				return;
			}
	        
			if(mUser!=null){
				if(mUser.isOk()){
					// 获取key和项目，存入 UserBiz
					User.DataStr data = mUser.getData();
					String mykey = data.key;
					
					//获取项目列表选取第一项
					User.ProjectListObj projectObj = data.getProjectList();
					if(projectObj!=null){
						ArrayList<User.ProjectContentObj> list =projectObj.getContent();
						// Only the first project is kept. A null project list or an empty one
						// falls through to the detail toast, and the user stays on this screen.
						if(list.size()>0){
							UserBiz.saveProjectContentObj(this, list.get(0));
							
							// The stored user is loaded and updated rather than replaced, so its
							// other saved fields are kept along with the new key and flag.
							User user = UserBiz.getUser(this);
							user.setKey(mykey);
							user.islogin = true;
							UserBiz.saveUser(this, user);
							
							ToastUser.showToastShort(this, "登录成功");
							// The login screen is finished before MainActivity starts, so Back
							// from the main screen does not return here.
							finish();
							startActivity(new Intent(this,MainActivity.class));
							return;
						}
					}
					ToastUser.showToastShort(this,mUser.getDetail());
				}else{
					
					ToastUser.showToastShort(this,mUser.getDetail());
					// This exact detail text sends the user to the register route instead of
					// leaving them on the login screen.
					if("广告商用户不存在或未开通客倍多账号".equals(mUser.getDetail())){
						Intent intent = new Intent(this, CallPhoneActivity.class);
						intent.setAction("1");
						startActivity(intent);
						ToastUser.showToastShort(LoginActivity.this, "用户不存在，请注册");
					}
					
					return;
				}
			}else{
				ToastUser.showToastShort(LoginActivity.this, "网络异常,请稍后再试");
			}

		}
	}

	@Override
	public void onFailure(String url, int statusCode, String rawData) {
		// Any failed request, whatever its URL, closes the dialog and shows the network error
		// toast.
		mDialog.dismiss();
		ToastUser.showToastNetError(LoginActivity.this);
	}
}
