/*
 * Tests the login screen. A wrong password is refused, and the right one saves the logged-in user
 * with the server's key and project 12 and opens the main window. Field checks run in a fixed
 * order, and an unknown advertiser is sent to registration. The feedback link asks for a login
 * until the user is logged in.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.more.FeedBackActivity;
import com.belvitra.kbd.app.ui.password.FindPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends StartTestBase {

	/**
	 * Fills in phone and, when given, password, then taps login; the activity is returned so
	 * callers can check whether it finishes.
	 */
	private static LoginActivity login(String phone, String pwd) {
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.et_name, phone);
		// An empty password leaves the field alone instead of typing into it.
		if (!pwd.isEmpty()) {
			type(a, R.id.et_passwd, pwd);
		}
		a.findViewById(R.id.button_login).performClick();
		return a;
	}

	@Test
	public void wrongPasswordIsRefusedAndTheRightOneOpensTheMainWindow() {
		login(PHONE, "654321");
		waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A refused login starts no activity.
		assertNull(next());

		LoginActivity a = login(PHONE, PWD);
		Intent main = awaitStart();
		assertEquals(MainActivity.class.getName(), target(main));
		assertTrue(a.isFinishing());
		assertTrue(UserBiz.getUser(app()).islogin);
		// The saved user has the same key as the first user in the server's data, and project 12
		// is chosen as the current one.
		assertEquals(server().db().getJSONArray("users").getJSONObject(0).getString("key"), UserBiz.getUser(app()).getKey());
		assertEquals("12", UserBiz.getProjectContentObj(app()).getId());
	}

	@Test
	public void checksRunInOrderAndStopTheLogin() {
		// Checks in order: empty name, wrong length, missing password, short password. The last
		// case has 11 digits and a valid password but starts with 2, so it fails the phone-format
		// check.
		String[][] cases = { { "", "", "用户名不能为空" }, { "1380013", "", "用户名为11位手机号码" },
				{ PHONE, "", "密码不能为空" }, { PHONE, "123", "密码长度必须为6~20位，字母，数字或字符" },
				{ "23800138000", PWD, "请输入正确的手机号" } };
		for (String[] c : cases) {
			login(c[0], c[1]);
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		assertNull(next());
		LoginActivity a = open(LoginActivity.class);
		type(a, R.id.et_passwd, PWD);
		// Typing a password and then clearing it leaves the login button disabled.
		type(a, R.id.et_passwd, "");
		assertFalse(a.findViewById(R.id.button_login).isEnabled());
	}

	@Test
	public void unknownAdvertiserIsSentToRegistration() {
		login("13900000000", PWD);
		Intent i = awaitStart();
		assertEquals(CallPhoneActivity.class.getName(), target(i));
		// Registration goes through CallPhoneActivity with action "1", and a toast says the user
		// does not exist.
		assertEquals("1", i.getAction());
		assertEquals("用户不存在，请注册", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void linksToRecoveryRegistrationAndFeedbackWhenLoggedIn() {
		LoginActivity a = open(LoginActivity.class);
		a.findViewById(R.id.tv_forget_passwd).performClick();
		assertEquals(FindPwdActivity.class.getName(), target(next()));
		a.findViewById(R.id.tv_register).performClick();
		assertEquals("1", next().getAction());
		a.findViewById(R.id.tv_feedback).performClick();
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		assertNull(next());
		// After logging in, the same feedback link now opens FeedBackActivity.
		loggedIn();
		a.findViewById(R.id.tv_feedback).performClick();
		assertEquals(FeedBackActivity.class.getName(), target(next()));
	}
}
