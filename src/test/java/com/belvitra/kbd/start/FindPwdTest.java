/*
 * Tests the password reset screen. The code button stays disabled for a ten-digit number, and for
 * the test phone it sends a code and counts down. A wrong code is refused, and the right one saves
 * the new password and opens login. An unknown number leads to the introduction screen, and the
 * submit checks run in a fixed order without starting anything.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.password.FindPwdActivity;
import com.belvitra.kbd.app.ui.password.SmsFindPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FindPwdTest extends StartTestBase {

	@Test
	public void codeThenNewPasswordThenLogin() {
		FindPwdActivity a = open(FindPwdActivity.class);
		Button send = a.findViewById(R.id.bt_validate_code);
		type(a, R.id.et_number, "1380013800");
		// A ten-digit number is too short, so the send button stays disabled.
		assertFalse(send.isEnabled());
		type(a, R.id.et_number, PHONE);
		assertTrue(send.isEnabled());
		send.performClick();
		// After a send, the button shows a countdown starting at 59s and stays disabled.
		waitUntil(() -> "59s重新发送".equals(send.getText().toString()));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertFalse(send.isEnabled());

		// Picks a code that is sure to differ from the one the server last sent to PHONE, so the
		// refusal path is exercised.
		type(a, R.id.et_validate_code, "000000".equals(server().lastCode(PHONE)) ? "111111" : "000000");
		type(a, R.id.et_pwd, "abcdef");
		a.findViewById(R.id.bt_submit).performClick();
		waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		type(a, R.id.et_validate_code, server().lastCode(PHONE));
		a.findViewById(R.id.bt_submit).performClick();
		assertEquals(LoginActivity.class.getName(), target(awaitStart()));
		assertEquals("设置密码成功", ShadowToast.getTextOfLatestToast());
		// The new password is written to the first stored user.
		assertEquals("abcdef", server().db().getJSONArray("users").getJSONObject(0).getString("password"));
	}

	@Test
	public void unknownPhoneOpensTheIntroductionAndSmsLinkOpensSmsReset() {
		FindPwdActivity a = open(FindPwdActivity.class);
		type(a, R.id.et_number, "13900000000");
		a.findViewById(R.id.bt_validate_code).performClick();
		Intent i = awaitStart();
		assertEquals(IntroductionActivity.class.getName(), target(i));
		// The introduction screen is opened with keyworld 7.
		assertEquals(7, i.getIntExtra("keyworld", 0));
		a.findViewById(R.id.tv_sms_forget).performClick();
		assertEquals(SmsFindPwdActivity.class.getName(), target(next()));
	}

	@Test
	public void submitChecksRunInOrder() {
		FindPwdActivity a = open(FindPwdActivity.class);
		// Each row holds phone, code, password and the expected toast. Each row fixes the field
		// that failed in the row before, so the next check in order fires: for example, an empty
		// phone, then "138", then a missing code.
		String[][] cases = { { "", "", "", "手机号不能为空" }, { "138", "", "", "请输入正确的手机号" },
				{ PHONE, "", "", "验证码不能为空" }, { PHONE, "123", "", "请输入正确的验证码" },
				{ PHONE, "123456", "", "密码不能为空" }, { PHONE, "123456", "abc", "密码长度必须为6~20位，字母，数字或字符" } };
		for (String[] c : cases) {
			type(a, R.id.et_number, c[0]);
			type(a, R.id.et_validate_code, c[1]);
			type(a, R.id.et_pwd, c[2]);
			a.findViewById(R.id.bt_submit).performClick();
			assertEquals(c[3], ShadowToast.getTextOfLatestToast());
		}
		// None of the failing submits started an activity.
		assertNull(next());
	}
}
