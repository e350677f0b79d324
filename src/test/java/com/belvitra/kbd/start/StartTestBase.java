/*
 * Runs the start-area tests under Robolectric against one backend. The static block starts the
 * backend when the class loads. Before each test the backend is reset and the user logged out, so
 * no test sees another's data or session; after each one TestSupport.settle runs. Tests build
 * screens with open, fill fields with type, and read what the app launched with next or
 * awaitStart. ask queries the backend directly as the seeded user.
 */
package com.belvitra.kbd.start;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Shared set-up of the start area's tests: the backend replacement, a clean user, small helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class StartTestBase {
	static final String PHONE = "13800138000", PWD = "123456";

	static {
		KbdBackend.start();
	}

	@Before
	public void clean() {
		KbdBackend.start().reset();
		UserBiz.logout(app());
	}

	@After
	public void settle() {
		TestSupport.settle();
	}

	static KbdBackend server() {
		return KbdBackend.start();
	}

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static <T extends Activity> T open(Class<T> c) {
		// setup takes the activity through create, start and resume, so its views exist and its
		// start-up work is queued by the time it is returned.
		return Robolectric.buildActivity(c, new Intent(app(), c)).setup().get();
	}

	/** The seeded user logged in on project "12", as LoginActivity leaves it. */
	static void loggedIn() {
		TestSupport.logIn(app());
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static Intent next() {
		// Each call removes the next recorded intent from the queue, so a second call sees the one
		// after it, and null once none is left.
		return shadowOf(app()).getNextStartedActivity();
	}

	/** Runs the looper, timers included, until the app starts an activity. */
	static Intent awaitStart() {
		// 600 rounds of 50 ms of looper time allow up to 30 s of simulated time before the test
		// fails. The 10 ms real sleep gives background threads, such as HTTP workers, time to post
		// their results; an interrupt ends the wait and fails at once.
		for (int i = 0; i < 600; i++) {
			Intent n = next();
			if (n != null) {
				return n;
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				break;
			}
		}
		fail("no activity started");
		return null;
	}

	/** The backend's reply data for a GET, as the logged-in user. */
	static JSONObject ask(String path) {
		// path must already hold a query string, because the key is joined with &: ask("/x?a=1")
		// requests baseUrl + "/x?a=1&key=seedkey-13800138000".
		try (InputStream in = new URL(server().baseUrl() + path + "&key=seedkey-" + PHONE).openStream()) {
			return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	static String target(Intent i) {
		// Throws NullPointerException for an intent built without a component, such as an
		// action-only intent.
		return i.getComponent().getClassName();
	}
}
