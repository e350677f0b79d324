/*
 * Tests tab handling in the main window. Four tabs are reachable by tag, and
 * changeEffectFragmentTabByTag selects the effect tab together with one of its sub-tabs. Choosing
 * a project via the result of request 192 refreshes the index, the more tab and the effect tab's
 * atab sub-tab for that project.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class MainTest extends StartTestBase {

	/**
	 * Switches to the tab, idles so its fragment is attached, then returns it by tag.
	 */
	private static Fragment tab(MainActivity m, String tag) {
		((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
		shadowOf(Looper.getMainLooper()).idle();
		return m.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void fourTabsAndTheEffectTabOpensOnItsSubTab() {
		loggedIn();
		MainActivity m = open(MainActivity.class);
		TabHost host = m.findViewById(android.R.id.tabhost);
		for (String t : new String[] { "more", "launch", "effect", "index" }) {
			assertEquals(t, tab(m, t).getTag());
		}
		// Selects the effect tab and its btab sub-tab together; the idle lets the effect fragment
		// attach.
		m.changeEffectFragmentTabByTag("btab");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("effect", host.getCurrentTabTag());
		Fragment effect = m.getSupportFragmentManager().findFragmentByTag("effect");
		assertEquals("btab", ((TabHost) effect.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
		m.changeEffectFragmentTabByTag("atab");
		// Once the effect fragment exists, changing its sub-tab takes effect without idling.
		assertEquals("atab", ((TabHost) effect.getView().findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void aChosenProjectRefreshesTheTabs() {
		loggedIn();
		MainActivity m = open(MainActivity.class);
		// Visiting the more tab first means its fragment exists and can be refreshed later.
		tab(m, "more");
		Fragment index = tab(m, "index");
		index.getView().findViewById(R.id.tv_title).performClick();
		ShadowActivity.IntentForResult req = shadowOf(m).getNextStartedActivityForResult();
		// The project switcher is started with request code 192.
		assertEquals(192, req.requestCode);

		User.ProjectContentObj p = new User.ProjectContentObj();
		p.setId("13");
		p.setThemeName("华景花园二期");
		// The project is saved before the result is delivered, because the result brings an empty
		// intent and the tabs must get project 13 elsewhere.
		UserBiz.saveProjectContentObj(app(), p);
		shadowOf(m).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
		String shows = ask("/kbd-web/kbd/puteffect/getIndexData.do?id=13").getString("showNumber");
		TextView showCount = index.getView().findViewById(R.id.tv_showcount);
		// Waits until the index shows project 13's show count from the same request path.
		waitUntil(() -> shows.equals(showCount.getText().toString()));
		assertEquals("华景花园二期", ((TextView) index.getView().findViewById(R.id.tv_title)).getText().toString());
		assertEquals("华景花园二期", ((TextView) tab(m, "more").getView().findViewById(R.id.tv_houst)).getText().toString());

		// the effect tab's sub-tabs reload for the chosen project too
		Fragment atab = tab(m, "effect").getChildFragmentManager().findFragmentByTag("atab");
		TextView zs = atab.getView().findViewById(R.id.zsvalue_txtview);
		waitUntil(() -> shown("13").equals(zs.getText().toString()));
		// Calling loggedIn again makes project 12 current, so another 192 result should bring the
		// atab figure back to project 12's value.
		loggedIn();
		m.startActivityForResult(new Intent(m, ChangeHouseActivity.class), 192);
		shadowOf(m).receiveResult(shadowOf(m).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
		waitUntil(() -> shown("12").equals(zs.getText().toString()));
	}

	/**
	 * Expected show count for a project from the overview path, over all time.
	 */
	private static String shown(String project) {
		return ask("/kbd-web/kbd/puteffect/getDataPandect.do?id=" + project + "&timeType=ALL").getString("showNumber");
	}
}
