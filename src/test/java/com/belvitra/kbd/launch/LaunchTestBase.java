package com.belvitra.kbd.launch;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

/** Starts the backend before app classes load, reloads its seed and logs in as LoginActivity does. */
public abstract class LaunchTestBase {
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

    /** The first seeded project ("12"). */
    static JSONObject project() {
        return backend.db().getJSONArray("users").getJSONObject(0).getJSONArray("projects").getJSONObject(0);
    }

    /** Taps the first row of the city picker's list that shows the city. */
    static void tapCity(Activity picker, String name) {
        ListView lv = (ListView) picker.findViewById(R.id.section_list_view);
        ListAdapter la = lv.getAdapter();
        for (int i = 0; i < la.getCount(); i++) {
            if (la.getItem(i) instanceof CityVo && name.equals(((CityVo) la.getItem(i)).getCityName())) {
                la.getView(i, null, lv).performClick();
                return;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The text of the view with the id under root (id 0: root itself). */
    static String text(View root, int id) {
        return ((TextView) (id == 0 ? root : root.findViewById(id))).getText().toString();
    }
}
