/*
 * Tests the more tab of the main window: the project name, the formatted balance and the rows that
 * open their screens. The funds row shows a toast when the project has no income. Logout finishes
 * the window and a later start lands on login. The update row compares the installed version with
 * a release file named by the umeng.release.file property. more() builds a fresh logged-in window
 * and keeps its controller for tests that resume it.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.more.AboutUsActivity;
import com.belvitra.kbd.app.ui.more.CapitalManagerActivity;
import com.belvitra.kbd.app.ui.more.FeedBackActivity;
import com.belvitra.kbd.app.ui.more.ModifyPwdActivity;
import com.belvitra.kbd.app.ui.more.WalletActivity;
import com.belvitra.kbd.app.ui.welcomeOrGuide.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class MoreTest extends StartTestBase {
	/**
	 * Set by more(); kept so tests can check finishing and drive pause and resume.
	 */
	private MainActivity main;
	private ActivityController<MainActivity> c;

	@After
	public void releaseFile() {
		// Cleared after each test so a release file set by one test does not reach the next.
		System.clearProperty("umeng.release.file");
	}

	private View more() {
		loggedIn();
		// A new MainActivity for the logged-in user; the controller is kept in c.
		main = (c = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class)).setup()).get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("more");
		shadowOf(Looper.getMainLooper()).idle();
		return main.getSupportFragmentManager().findFragmentByTag("more").getView();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void projectBalanceAndRowsOpenTheirScreens() {
		View v = more();
		assertEquals("华景城一期", text(v, R.id.tv_houst));
		// The balance is shown with a ￥ sign, grouping and one decimal: ￥128,600.5.
		waitUntil(() -> "￥128,600.5".equals(text(v, R.id.tv_wallet)));
		Object[][] rows = { { R.id.ll_wallet, WalletActivity.class }, { R.id.ll_password, ModifyPwdActivity.class },
				{ R.id.ll_about, AboutUsActivity.class }, { R.id.ll_feedback, FeedBackActivity.class } };
		for (Object[] r : rows) {
			v.findViewById((Integer) r[0]).performClick();
			assertEquals(((Class<?>) r[1]).getName(), target(next()));
		}
		v.findViewById(R.id.ll_money).performClick();
		// The funds row shows a toast instead of a screen when there is no income, so this start
		// follows a reply; the test waits for it.
		assertEquals(CapitalManagerActivity.class.getName(), target(awaitStart()));
		// 切换项目 there saves the picked project, then this window comes back to the front
		User.ProjectContentObj p = new User.ProjectContentObj();
		p.setId("13");
		p.setThemeName("华景花园二期");
		UserBiz.saveProjectContentObj(app(), p);
		// A pause and resume makes the tab show the newly saved project name.
		c.pause().resume();
		assertEquals("华景花园二期", text(v, R.id.tv_houst));
	}

	@Test
	public void fundsWithoutIncomeShowTheServersDetail() {
		server().db().getJSONArray("users").getJSONObject(0).getJSONArray("projects").getJSONObject(0)
				.getJSONArray("income").clear();
		more().findViewById(R.id.ll_money).performClick();
		waitUntil(() -> "该项目暂无在途资金".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logOutReturnsToLoginAndARestartLandsThere() {
		// A record version of 1 is saved before logout, so the later WelcomeActivity start can be
		// checked to land on login.
		AppPref.saveRecordVersion(app(), 1);
		more().findViewById(R.id.bt_logout).performClick();
		assertTrue(main.isFinishing());
		assertEquals(LoginActivity.class.getName(), target(next()));
		assertFalse(UserBiz.getUser(app()).islogin);
		open(WelcomeActivity.class);
		assertEquals(LoginActivity.class.getName(), target(awaitStart()));
	}

	@Test
	public void versionCheckThroughTheUpdateService() throws Exception {
		View v = more();
		v.findViewById(R.id.ll_update).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// With no release-file property, the reported latest version 1.1 is newer than the
		// installed 1.0, so a dialog offers the update and the row is marked as having a new
		// version.
		assertEquals("最新版本为V1.1，您的版本为V1.0请及时更新", shadowOf(d).getMessage().toString());
		assertEquals("有新版本", text(v, R.id.tv_update));

		File same = File.createTempFile("release", ".properties");
		// A release file with version 1.0 and versionCode 1 matches the installed app, so the
		// check reports it is up to date and clears the row's label.
		Files.write(same.toPath(), "version=1.0\nversionCode=1\nsize=1\n".getBytes());
		System.setProperty("umeng.release.file", same.getPath());
		v.findViewById(R.id.ll_update).performClick();
		waitUntil(() -> "当前为最新版本".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("", text(v, R.id.tv_update));

		// A path that does not exist makes the check end with the timeout toast.
		System.setProperty("umeng.release.file", "no-such-file");
		v.findViewById(R.id.ll_update).performClick();
		waitUntil(() -> "检测超时".equals(ShadowToast.getTextOfLatestToast()));
	}
}
