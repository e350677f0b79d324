/*
 * Checks the index tab of the main window. Its figures and funnel are compared with the responses
 * from the same request paths for project 12, and a pull to refresh makes it fetch again and show
 * the larger show count. Its icons and title start their screens with the expected actions, and
 * tapping the funnel block switches to the effect tab's btab sub-tab.
 */
package com.belvitra.kbd.start;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.index.CustomerManagementActivity;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;

import org.junit.Test;

public class IndexTest extends StartTestBase {

	/**
	 * Reads the text of the TextView with the given id under v.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProjectsFiguresAndFunnel() {
		loggedIn();
		View v = open(MainActivity.class).getSupportFragmentManager().findFragmentByTag("index").getView();
		// The expected values come from the same paths the index uses, with project id 12 and, for
		// the funnel, timeType ALL.
		JSONObject fig = ask("/kbd-web/kbd/puteffect/getIndexData.do?id=12");
		JSONObject pie = ask("/kbd-web/kbd/clientInfo/findClientNunber.do?id=12&timeType=ALL");
		// The figures and the funnel come from separate requests, so the wait covers one value
		// from each.
		waitUntil(() -> fig.getString("showNumber").equals(text(v, R.id.tv_showcount))
				&& (pie.getIntValue("dealsum") + "人").equals(text(v, R.id.color_data4)));
		assertEquals("华景城一期", text(v, R.id.tv_title));
		assertEquals(fig.getString("clickNumber"), text(v, R.id.tv_clickcount));
		assertEquals(fig.getString("linkNumber"), text(v, R.id.tv_order));
		assertEquals(fig.getString("sumLinNumber"), text(v, R.id.tv_totalcount));
		assertEquals(pie.getIntValue("flingsum") + "人", text(v, R.id.color_data1));

		// pull to refresh asks again
		JSONArray row = new JSONArray();
		// A daily row with 1000 in its third column is added for the first project; after a
		// refresh the show count should rise by exactly 1000.
		row.fluentAdd(0).fluentAdd("百度").fluentAdd(1000).fluentAdd(0).fluentAdd(0).fluentAdd(0);
		server().db().getJSONArray("users").getJSONObject(0).getJSONArray("projects").getJSONObject(0)
				.getJSONArray("daily").add(row);
		View pull = v.findViewById(R.id.pulltorefresh_scrollview);
		// A touch down followed by a move 290 px further down is the pull gesture that starts the
		// refresh.
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 300, 0));
		// Example: a showNumber of 5000 must become 6000 after the refresh.
		String more = String.valueOf(fig.getLongValue("showNumber") + 1000);
		waitUntil(() -> more.equals(text(v, R.id.tv_showcount)));
	}

	@Test
	public void iconsOpenTheirScreensAndBlocksSwitchToTheEffectTab() {
		loggedIn();
		MainActivity m = open(MainActivity.class);
		View v = m.getSupportFragmentManager().findFragmentByTag("index").getView();
		v.findViewById(R.id.iv_customer).performClick();
		assertEquals(CustomerManagementActivity.class.getName(), target(next()));
		v.findViewById(R.id.iv_yu).performClick();
		Intent yu = next();
		assertEquals(CallPhoneActivity.class.getName(), target(yu));
		// The booking icon opens CallPhoneActivity with action "2".
		assertEquals("2", yu.getAction());
		v.findViewById(R.id.iv_show).performClick();
		assertEquals(DisplayActivity.class.getName(), target(next()));
		v.findViewById(R.id.tv_title).performClick();
		// The title starts the project switcher for a result, with action "IndexFragment".
		Intent change = shadowOf(m).getNextStartedActivityForResult().intent;
		assertEquals(ChangeHouseActivity.class.getName(), target(change));
		assertEquals("IndexFragment", change.getAction());

		// Tapping the funnel block switches the main tab; idling lets the effect fragment attach
		// before its sub-tab is read.
		v.findViewById(R.id.rl_pieview_bottom).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		TabHost host = m.findViewById(android.R.id.tabhost);
		assertEquals("effect", host.getCurrentTabTag());
		View effect = m.getSupportFragmentManager().findFragmentByTag("effect").getView();
		assertEquals("btab", ((TabHost) effect.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}
}
