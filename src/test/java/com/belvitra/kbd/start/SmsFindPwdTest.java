/*
 * Checks the password-by-SMS screen against the backend. It waits until the backend's number is
 * stored in preferences. A password that is too short gets a toast and starts nothing. A valid one
 * starts a SENDTO intent to that number, with the password after a fixed prefix as the body.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.ui.password.SmsFindPwdActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SmsFindPwdTest extends StartTestBase {

	@Test
	public void numberFromTheServerThenTheSmsScreenWithThePassword() {
		SmsFindPwdActivity a = open(SmsFindPwdActivity.class);
		String number = server().db().getString("sms");
		// The number is fetched after the screen opens, so the test waits until the stored value
		// matches the backend's before submitting; the later mms: check depends on it.
		waitUntil(() -> number.equals(AppPref.getValueInSharedPreferences(app(), "NUMBER", "number")));
		type(a, R.id.et_pwd, "abc");
		a.findViewById(R.id.bt_submit).performClick();
		assertEquals("密码长度必须为6~20位，字母，数字或字符", ShadowToast.getTextOfLatestToast());
		assertNull(next());

		type(a, R.id.et_pwd, "abc123");
		a.findViewById(R.id.bt_submit).performClick();
		Intent sms = next();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("mms:" + number, sms.getDataString());
		assertEquals("kbdcz#abc123", sms.getStringExtra("sms_body"));
	}
}
