package com.belvitra.kbd;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend before app classes load, reloads its seed and logs in as LoginActivity does. */
public abstract class LoggedInTest {
    protected static final KbdBackend backend = KbdBackend.start();

    protected Context ctx;

    @Before
    public void logIn() {
        backend.reset();
        ctx = RuntimeEnvironment.getApplication();
        TestSupport.logIn(ctx);
    }

    @After
    public void settle() {
        TestSupport.settle();
    }

    /** The first seeded project ("12"). */
    protected static JSONObject project() {
        return backend.db().getJSONArray("users").getJSONObject(0).getJSONArray("projects").getJSONObject(0);
    }
}
