/*
 * Checks CheckUtil's blank-text test and its EditText validators, including the toast each raises
 * as seen through ShadowToast. It also covers the input cap with its clear icon and the money
 * formatting.
 */
package com.belvitra.kbd.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckUtilTest {

	/**
	 * The Robolectric application of the current test, used to build views and show toasts.
	 */
	private final Application ctx = RuntimeEnvironment.getApplication();

	private EditText field(String text) {
		EditText et = new EditText(ctx);
		et.setText(text);
		return et;
	}

	@Test
	public void isEmptyCountsBlankAndTheTextNull() {
		assertTrue(CheckUtil.isEmpty(null));
		assertTrue(CheckUtil.isEmpty(" "));
		// "" + null is the text "null", which isEmpty also counts as empty.
		assertTrue(CheckUtil.isEmpty("" + null));
		assertFalse(CheckUtil.isEmpty("0"));
	}

	@Test
	public void validatorsReportTheFaultAndToastIt() {
		// checkEditTextEmpty and checkEditTextLength return true when the field fails, while
		// checkPhoneStyle returns true when it passes.
		assertTrue(CheckUtil.checkEditTextEmpty(ctx, field("  "), "用户名不能为空"));
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(CheckUtil.checkEditTextEmpty(ctx, field("1"), "x"));

		// Five characters against a minimum of 6 fail, and exactly six pass, so the limit is
		// inclusive.
		assertTrue(CheckUtil.checkEditTextLength(ctx, field("12345"), 6, "密码太短", true));
		assertEquals("密码太短", ShadowToast.getTextOfLatestToast());
		assertFalse(CheckUtil.checkEditTextLength(ctx, field("123456"), 6, "x", true));

		assertTrue(CheckUtil.checkPhoneStyle(ctx, field("13812345678"), true));
		// Eleven digits not starting with 1 are rejected with the stock phone message.
		assertFalse(CheckUtil.checkPhoneStyle(ctx, field("23812345678"), true));
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		// Cleared so the null check sees only this call. With false as the last argument a
		// ten-digit number fails without any toast.
		ShadowToast.reset();
		assertFalse(CheckUtil.checkPhoneStyle(ctx, field("1381234567"), false));
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void editTextIsCappedAndClearedByItsIcon() {
		EditText et = field("");
		ImageView clear = new ImageView(ctx);
		// Caps the field at 11 characters and ties the clear icon's visibility to whether the
		// field has text.
		CheckUtil.addlistenerForEditText(et, clear, 11, false);
		assertEquals(View.GONE, clear.getVisibility());
		// Fifteen characters are cut to the first 11.
		et.setText("138123456789999");
		assertEquals("13812345678", et.getText().toString());
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals("", et.getText().toString());
		assertEquals(View.GONE, clear.getVisibility());
	}

	@Test
	public void moneyIsGroupedWithTwoDecimals() {
		// numberFormat(1234.5) passed through Formatmoney gives a yen sign, a thousands comma and
		// two decimals. "--" passes through unchanged.
		assertEquals("\u00a51,234.50", CheckUtil.Formatmoney(CheckUtil.numberFormat(1234.5)));
		assertEquals("--", CheckUtil.Formatmoney("--"));
	}
}
