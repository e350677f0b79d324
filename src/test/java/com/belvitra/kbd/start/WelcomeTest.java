/*
 * Drives the welcome screen through its branches by editing the backend's release record. On a
 * first launch the guide opens within 3 s, and the version and update flag are saved. Once the
 * release is no newer, the splash waits at least 3 s, then leads to login. A logged-in user
 * reaches the main window, whose settings tab reports the new release. Setting lowestVersionCode
 * to 2 forces an update dialog whose download reaches 100 %. With a missing release file it
 * becomes a retry dialog whose negative button finishes the screen.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.AppPref;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.welcomeOrGuide.GuideActivity;
import com.belvitra.kbd.app.ui.welcomeOrGuide.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class WelcomeTest extends StartTestBase {

	@After
	public void releaseFile() {
		// Only one test sets this process-wide property. Clearing it after every test keeps the
		// missing-file setting from leaking into later ones.
		System.clearProperty("umeng.release.file");
	}

	@Test
	public void guideShowsOncePerVersionCodeThenTheSplashLeadsToLogin() {
		long t0 = SystemClock.uptimeMillis();
		open(WelcomeActivity.class);
		assertEquals(GuideActivity.class.getName(), target(awaitStart()));
		// Under 3 s: the guide branch does not wait out the splash delay that the second launch
		// below must take.
		assertTrue(SystemClock.uptimeMillis() - t0 < 3000);
		assertEquals(1, AppPref.getRecordVersion(app()));
		assertEquals("true", AppPref.getValueInSharedPreferences(app(), "ISUPDATE", "isUpdate"));

		server().db().getJSONObject("release").put("versionCode", 1); // no newer release now
		t0 = SystemClock.uptimeMillis();
		WelcomeActivity w = open(WelcomeActivity.class);
		assertEquals(LoginActivity.class.getName(), target(awaitStart()));
		assertTrue(SystemClock.uptimeMillis() - t0 >= 3000);
		assertTrue(w.isFinishing());
		assertEquals("false", AppPref.getValueInSharedPreferences(app(), "ISUPDATE", "isUpdate"));
	}

	@Test
	public void loggedInUserLandsOnTheMainWindowWhoseSettingsTabShowsTheNewRelease() {
		// Records version 1, the value the first test's opening launch leaves behind, so this
		// launch starts from that same stored state.
		AppPref.saveRecordVersion(app(), 1);
		loggedIn();
		open(WelcomeActivity.class);
		Intent main = awaitStart();
		assertEquals(MainActivity.class.getName(), target(main));
		// Robolectric only records started intents and does not run them, so the test builds
		// MainActivity itself from the recorded intent.
		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTabByTag("more");
		// Idling lets the tab switch attach the "more" fragment, whose view is read next.
		shadowOf(Looper.getMainLooper()).idle();
		View more = m.getSupportFragmentManager().findFragmentByTag("more").getView();
		assertEquals("有新版本", ((TextView) more.findViewById(R.id.tv_update)).getText().toString());
	}

	@Test
	public void forcedUpdateOffersTheDownload() {
		server().db().getJSONObject("release").put("lowestVersionCode", 2);
		WelcomeActivity w = open(WelcomeActivity.class);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("必须升级"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The download counts as done once the latest dialog is a ProgressDialog whose progress is
		// 100.
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
				&& ((ProgressDialog) ShadowDialog.getLatestDialog()).getProgress() == 100);
		assertNull(next());
		assertTrue(!w.isFinishing());
	}

	@Test
	public void updateTimeOutOffersRetryAndExitClosesTheApp() {
		server().db().getJSONObject("release").put("lowestVersionCode", 2);
		// Pointing the release file at a path that does not exist makes the update check fail, so
		// the retry dialog appears instead of the download offer.
		System.setProperty("umeng.release.file", "no-such-file");
		WelcomeActivity w = open(WelcomeActivity.class);
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("获取更新失败，请重试", shadowOf(d).getMessage().toString());
		// Retry repeats the check, which fails again while the property is still set, so a new
		// dialog replaces d; the test then presses that dialog's negative button.
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != d);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Idling runs any work the exit button posted before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(w.isFinishing());
		assertNull(next());
	}
}
