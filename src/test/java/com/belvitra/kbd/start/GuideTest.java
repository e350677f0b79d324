/*
 * Tests the swipe guide. It has four pages, and touching a page leaves the guide only on the last
 * one: login when logged out, the main window when logged in. A recreated guide keeps this
 * behaviour. The touch helper selects a page, finds its fragment by the pager adapter's tag and
 * sends it a single touch down.
 */
package com.belvitra.kbd.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.ui.login.LoginActivity;
import com.belvitra.kbd.app.ui.welcomeOrGuide.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class GuideTest extends StartTestBase {

	/** Touches the page at pos; only the last page leaves the guide. */
	private static void touch(GuideActivity g, int pos) {
		ViewPager pager = g.findViewById(R.id.viewPager);
		pager.setCurrentItem(pos);
		// Idling lets the pager attach the fragment for the new position before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// Fragments added by a FragmentPagerAdapter carry the tag "android:switcher:<pager
		// id>:<position>".
		Fragment page = g.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + pos);
		// A lone ACTION_DOWN at (10, 10) is the touch that the page reacts to.
		page.getView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
	}

	@Test
	public void fourPagesAndTheLastLeadsToLogin() {
		GuideActivity g = open(GuideActivity.class);
		assertEquals(4, ((ViewPager) g.findViewById(R.id.viewPager)).getAdapter().getCount());
		touch(g, 2);
		// Touching page 2 of 0..3 starts nothing.
		assertNull(next());
		touch(g, 3);
		assertEquals(LoginActivity.class.getName(), target(next()));
		// Leaving the guide also finishes it.
		assertTrue(g.isFinishing());
	}

	@Test
	public void loggedInTheLastPageLeadsToTheMainWindow() {
		loggedIn();
		touch(open(GuideActivity.class), 3);
		assertEquals(MainActivity.class.getName(), target(next()));
	}

	@Test
	public void theLastPageStillLeadsToLoginAfterTheGuideIsRecreated() {
		// The controller is kept so the activity can be recreated while it is on the last page.
		ActivityController<GuideActivity> c = Robolectric.buildActivity(GuideActivity.class, new Intent(app(), GuideActivity.class)).setup();
		((ViewPager) c.get().findViewById(R.id.viewPager)).setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		// The recreated guide has new page fragments, so touch looks page 3 up again by its tag.
		touch(c.recreate().get(), 3);
		assertEquals(LoginActivity.class.getName(), target(next()));
	}
}
