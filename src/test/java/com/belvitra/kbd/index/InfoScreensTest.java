/*
 * Opens IntroductionActivity, AboutUsActivity and FeedBackActivity in Robolectric as the logged-in
 * user and checks their texts, pictures and toasts. KbdBackend is started in the static block for
 * the feedback request. The feedback test reads the backend's stored users JSON directly to see
 * what a submit added.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.ui.more.AboutUsActivity;
import com.belvitra.kbd.app.ui.more.FeedBackActivity;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Introductions, about us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest extends LoggedInTest {
    static {
        KbdBackend.start();
    }

    /**
     * Reads a TextView's text by id from the activity; the cast fails if the id belongs to another
     * kind of view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void introductionShowsTheTopicOfItsExtra() {
        // The extra key keyworld with value 2 selects the topic, which shows the title 什么是框架媒体 and
        // the picture intro_2.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), IntroductionActivity.class).putExtra("keyworld", 2);
        Activity a = Robolectric.buildActivity(IntroductionActivity.class, i).setup().get();
        assertEquals("什么是框架媒体", text(a, R.id.tv_title));
        ImageView iv = (ImageView) a.findViewById(R.id.iv_intro);
        assertEquals(R.drawable.intro_2, shadowOf(iv.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aboutUsShowsNameAndVersion() {
        Activity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("关于我们", text(a, R.id.tv_title));
        assertEquals("版本 V1.0", text(a, R.id.tv_version));
    }

    @Test
    public void feedbackRefusesEmptyTextThenStoresIt() {
        Activity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Reads the first stored user's feedback array and keeps its size before submitting, so
        // the test can measure what one submit adds.
        JSONArray stored = KbdBackend.start().db().getJSONArray("users").getJSONObject(0).getJSONArray("feedback");
        int before = stored.size();
        // Submitting with an empty field only shows a toast and stores nothing.
        a.findViewById(R.id.bt_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) a.findViewById(R.id.et_content)).setText("希望增加导出功能");
        a.findViewById(R.id.bt_submit).performClick();
        // The activity finishes only after the backend replies, so the wait must come before the
        // checks on the toast and the stored entry.
        TestSupport.waitUntil(a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals(before + 1, stored.size());
        assertEquals("希望增加导出功能", stored.getJSONObject(before).getString("content"));
    }
}
