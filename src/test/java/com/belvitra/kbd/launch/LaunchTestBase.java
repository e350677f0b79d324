package com.belvitra.kbd.launch;

import android.app.Activity;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;

/** Helpers of the launch tests. */
public abstract class LaunchTestBase extends LoggedInTest {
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
