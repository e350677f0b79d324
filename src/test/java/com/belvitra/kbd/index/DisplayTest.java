/*
 * Drives the ad-display screens in Robolectric as the user logged in through LoggedInTest, against
 * the KbdBackend started in the static block. The tab helper switches a FragmentTabHost tab by
 * tag, then polls with TestSupport.waitUntil until that tab's fragment and its view exist, because
 * the switch does not attach the fragment at once. The tests then wait on child counts or texts
 * that fill in when backend replies arrive, and they check the intents the screens start.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.ui.index.BigimageActivity;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.index.KnowNewWorkActivity;
import com.belvitra.kbd.backend.KbdBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Ad placements per media type, the full-screen picture, the keyword-advertising intro. */
@RunWith(RobolectricTestRunner.class)
public class DisplayTest extends LoggedInTest {
    static {
        // The static initializer starts the backend before any test of the class builds an
        // activity that calls it.
        KbdBackend.start();
    }

    /**
     * Returns the root view of the tab's fragment. The lookup is repeated after the wait because
     * the tab switch only schedules the fragment, so an earlier lookup could return null.
     */
    private static View tab(FragmentActivity a, String tag) {
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        TestSupport.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag(tag) != null
                && a.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return a.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void tabsShowTheProjectsShownPicturesOfTheirType() {
        // setup() runs the activity through create, start and resume, so the tab host is ready for
        // tab().
        FragmentActivity a = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        View pc = tab(a, "atab");
        ViewGroup images = (ViewGroup) pc.findViewById(R.id.ll_image);
        // type 1 has pc1 (shown) and pc2 (status 0, left out)
        TestSupport.waitUntil(() -> images.getChildCount() == 1);
        assertEquals("当前有3家网站投放以下广告",
                ((TextView) pc.findViewById(R.id.tv_pcnet_title)).getText().toString());
        // Tapping the only picture should open BigimageActivity with a URL made of
        // AppConstant.PICURL, the file name and the logged-in user's key as a key parameter.
        images.getChildAt(0).findViewById(R.id.iv_pcnet1).performClick();
        Intent big = shadowOf(a).getNextStartedActivity();
        assertEquals(BigimageActivity.class.getName(), big.getComponent().getClassName());
        assertEquals(AppConstant.PICURL + "pc1.png&key=" + UserBiz.getUser(a).getKey(), big.getStringExtra("url"));

        // On btab the site-count title is hidden and a different explanation is expected. That
        // text arrives asynchronously, hence the wait on tv_explain_one.
        View qqb = tab(a, "btab");
        TestSupport.waitUntil(() -> ((ViewGroup) qqb.findViewById(R.id.ll_image)).getChildCount() == 1);
        assertEquals(View.GONE, qqb.findViewById(R.id.tv_pcnet_title).getVisibility());
        assertEquals("了解什么是抢钱宝", ((TextView) qqb.findViewById(R.id.tv_to)).getText().toString());
        TestSupport.waitUntil(() -> ((TextView) qqb.findViewById(R.id.tv_explain_one)).getText().toString()
                .equals("抢钱宝帮您精准获客"));
    }

    @Test
    public void bigImageClosesOnTap() {
        // Builds the same picture URL as the tab test, so the screen can be opened directly
        // without going through DisplayActivity.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), BigimageActivity.class)
                .putExtra("url", AppConstant.PICURL + "pc1.png&key=" + UserBiz.getUser(RuntimeEnvironment.getApplication()).getKey());
        BigimageActivity a = Robolectric.buildActivity(BigimageActivity.class, i).setup().get();
        assertEquals("图片详情", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        // A tap on the container view ll should finish the activity.
        a.findViewById(R.id.ll).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void keywordIntroIconsSwitchThePicture() {
        KnowNewWorkActivity a = Robolectric.buildActivity(KnowNewWorkActivity.class).setup().get();
        ImageView iv6 = (ImageView) a.findViewById(R.id.iv6);
        ImageView iv7 = (ImageView) a.findViewById(R.id.iv7);
        // After iv1 is tapped, iv7 is hidden and iv6 already holds toufang_2. iv6 stays INVISIBLE
        // until the main looper has idled for 500 ms.
        a.findViewById(R.id.iv1).performClick();
        assertEquals(View.GONE, iv7.getVisibility());
        assertEquals(R.drawable.toufang_2, shadowOf(iv6.getDrawable()).getCreatedFromResId());
        assertEquals(View.INVISIBLE, iv6.getVisibility());
        // Advancing the paused main looper's clock runs the delayed work that shows iv6; without
        // this step iv6 would stay INVISIBLE.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, iv6.getVisibility());

        // After iv3 is tapped, iv7 holds toufang_2, which iv6 showed before, and iv6 holds
        // dingzhi_2.
        a.findViewById(R.id.iv3).performClick();
        assertEquals(R.drawable.toufang_2, shadowOf(iv7.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.dingzhi_2, shadowOf(iv6.getDrawable()).getCreatedFromResId());
    }
}
