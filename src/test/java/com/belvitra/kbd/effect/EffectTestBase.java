/*
 * Gives the effect tests shared readers over the backend's database: the first user record, a
 * project's dated rows of one kind filtered by age in days, and the text shown in a view of a
 * screen.
 */
package com.belvitra.kbd.effect;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.LoggedInTest;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the effect tests. */
public abstract class EffectTestBase extends LoggedInTest {

    static JSONObject user() {
        return backend.db().getJSONArray("users").getJSONObject(0);
    }

    /** The project's rows of this kind dated less than maxDays ago. */
    static List<JSONArray> rows(String kind, int maxDays, int dayColumn) {
        List<JSONArray> l = new ArrayList<>();
        for (Object o : project().getJSONArray(kind)) {
            // A row is kept only when its day column is strictly below maxDays, so
            // Integer.MAX_VALUE keeps every row and 8 keeps days 0 through 7.
            if (((JSONArray) o).getIntValue(dayColumn) < maxDays) l.add((JSONArray) o);
        }
        return l;
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
