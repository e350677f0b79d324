package com.belvitra.kbd;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.backend.KbdBackend;

import java.util.function.BooleanSupplier;

/** Test helpers: the seeded user logged in, and the main looper run while replies arrive from other threads. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Saves the first seeded user's key and first project ("12") as LoginActivity does. */
    public static void logIn(Context ctx) {
        JSONObject user = KbdBackend.start().db().getJSONArray("users").getJSONObject(0);
        JSONObject project = user.getJSONArray("projects").getJSONObject(0);
        User.ProjectContentObj p = new User.ProjectContentObj();
        p.setId(project.getString("id"));
        p.setThemeName(project.getString("themeName"));
        UserBiz.saveProjectContentObj(ctx, p);
        User u = UserBiz.getUser(ctx);
        u.setKey(user.getString("key"));
        u.islogin = true;
        UserBiz.saveUser(ctx, u);
    }

    /** A finger drawn down from the top of a pull-to-refresh view, which starts its refresh. */
    public static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
    }

    /** Lets replies still on their way arrive while this test's looper runs, so none lands in the next test. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
