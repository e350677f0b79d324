/*
 * Opens the hotline screen with a type string as the Intent action, and checks the title,
 * explanation texts, link row and call dialog that each type shows. Type 2 links to the
 * introduction screen with an extra of 4, and it offers its hotline in an alert dialog whose item
 * starts a call. Type 1 links to the about-us screen, and type 3 hides the link row. Some texts
 * arrive later, so the tests poll for them.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.more.AboutUsActivity;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The service info and hotline screen, per type (the Intent action). */
@RunWith(RobolectricTestRunner.class)
public class CallPhoneTest extends LoggedInTest {
    static {
        // Starts the backend when the class loads, before any screen sends a request.
        KbdBackend.start();
    }

    private static Activity open(String type) {
        // The type travels as the Intent action, not as an extra.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CallPhoneActivity.class).setAction(type);
        return Robolectric.buildActivity(CallPhoneActivity.class, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheTypesTextsAndCallsItsNumber() {
        Activity a = open("2");
        // The explanation text is filled in later, so the test waits for it before reading the
        // other fields.
        TestSupport.waitUntil(() -> text(a, R.id.tv_explain_one).equals("舆情监控帮您了解项目口碑"));
        assertEquals("舆情监控", text(a, R.id.tv_title));
        assertEquals("专属顾问为您服务", text(a, R.id.tv_explain_two));
        assertEquals("了解什么是舆情监控", text(a, R.id.tv_to));

        ((View) a.findViewById(R.id.tv_to).getParent()).performClick();
        // The click went to the parent of tv_to, the row that holds the link text.
        Intent link = shadowOf(a).getNextStartedActivity();
        assertEquals(IntroductionActivity.class.getName(), link.getComponent().getClassName());
        assertEquals(4, link.getIntExtra("keyworld", 0));

        a.findViewById(R.id.iv_phone).performClick();
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's first item is the number itself, and clicking that item dials it.
        assertEquals("4000000002", d.getListView().getAdapter().getItem(0));
        shadowOf(d).clickOnItem(0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000002", call.getDataString());
    }

    @Test
    public void registerLinksToAboutUsAndRechargeHidesTheLink() {
        Activity a = open("1");
        assertEquals("如何注册", text(a, R.id.tv_title));
        ((View) a.findViewById(R.id.tv_to).getParent()).performClick();
        assertEquals(AboutUsActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        Activity r = open("3");
        assertEquals("充值", text(r, R.id.tv_title));
        // Type 3 hides the whole link row, not only its text.
        assertEquals(View.GONE, ((View) r.findViewById(R.id.tv_to).getParent()).getVisibility());
        // This text is awaited rather than read at once, because it is set after the screen is
        // built.
        TestSupport.waitUntil(() -> text(r, R.id.tv_explain_one).equals("充值请联系您的客户经理"));
    }
}
