package com.belvitra.kbd.effect;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Starts the backend before app classes load, reloads its seed and logs in as LoginActivity does. */
public abstract class EffectTestBase {
    static final KbdBackend backend = KbdBackend.start();

    Context ctx;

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

    static JSONObject user() {
        return backend.db().getJSONArray("users").getJSONObject(0);
    }

    static JSONObject project() {
        return user().getJSONArray("projects").getJSONObject(0);
    }

    /** The project's rows of this kind dated less than maxDays ago. */
    static List<JSONArray> rows(String kind, int maxDays, int dayColumn) {
        List<JSONArray> l = new ArrayList<>();
        for (Object o : project().getJSONArray(kind)) {
            if (((JSONArray) o).getIntValue(dayColumn) < maxDays) l.add((JSONArray) o);
        }
        return l;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
