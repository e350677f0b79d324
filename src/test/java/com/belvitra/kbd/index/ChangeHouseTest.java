/*
 * Opens the project picker with the action IndexFragment. The test checks that it shows the
 * current project's name and lists the user's two projects. Tapping the second project must store
 * it both as the current project content and as the saved project, and the picker then finishes
 * with RESULT_OK. The backend is started when the class loads.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.common.UserPreference;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user's projects listed, the tapped one becomes current. */
@RunWith(RobolectricTestRunner.class)
public class ChangeHouseTest extends LoggedInTest {
    static {
        KbdBackend.start();
    }

    @Test
    public void listsProjectsAndSavesThePickedOne() {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ChangeHouseActivity.class).setAction("IndexFragment");
        Activity a = Robolectric.buildActivity(ChangeHouseActivity.class, i).setup().get();
        assertEquals("华景城一期", ((TextView) a.findViewById(R.id.tv_project)).getText().toString());
        ListView list = (ListView) a.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // Each list row is itself a TextView that holds the project name.
        TextView second = (TextView) list.getAdapter().getView(1, null, list);
        assertEquals("华景花园二期", second.getText().toString());

        // Position 1 with id 1 stands for a tap on the second row.
        list.performItemClick(second, 1, 1);
        // The id is read back through UserBiz and the theme name through UserPreference, so both
        // stores must have been written.
        assertEquals("13", UserBiz.getProjectContentObj(a).id);
        assertEquals("华景花园二期", UserPreference.getProject(a).getThemeName());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
