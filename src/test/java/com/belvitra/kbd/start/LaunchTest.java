/*
 * Checks that each tile and info row on the launch tab starts its screen, and that the
 * introduction rows pass their own keyworld number.
 */
package com.belvitra.kbd.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.IntroductionActivity;
import com.belvitra.kbd.app.MainActivity;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.index.KnowNewWorkActivity;
import com.belvitra.kbd.app.ui.launch.PutKeywordsActivity;
import com.belvitra.kbd.app.ui.launch.QQBPutOnActivity;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutontheSetupActivity;

import org.junit.Test;

public class LaunchTest extends StartTestBase {

	@Test
	public void tilesAndInfoRowsOpenTheirScreens() {
		loggedIn();
		MainActivity m = open(MainActivity.class);
		((TabHost) m.findViewById(android.R.id.tabhost)).setCurrentTabByTag("launch");
		// Idling lets the launch fragment attach after the tab switch, so it can be found by tag.
		shadowOf(Looper.getMainLooper()).idle();
		View v = m.getSupportFragmentManager().findFragmentByTag("launch").getView();
		assertEquals("投放管理", ((TextView) v.findViewById(R.id.tv_title)).getText().toString());
		// Each case holds a view id, the activity it should start and the expected keyworld extra.
		Object[][] cases = { { R.id.put_keywords, PutKeywordsActivity.class, 0 },
				{ R.id.put_people, PutontheSetupActivity.class, 0 }, { R.id.put_belvitra, QQBPutOnActivity.class, 0 },
				{ R.id.put_adv, DisplayActivity.class, 0 }, { R.id.netinfo_view, KnowNewWorkActivity.class, 0 },
				{ R.id.goalinfo_view, IntroductionActivity.class, 6 }, { R.id.qqbinfo_view, IntroductionActivity.class, 1 } };
		for (Object[] c : cases) {
			v.findViewById((Integer) c[0]).performClick();
			Intent i = next();
			assertEquals(((Class<?>) c[1]).getName(), target(i));
			// getIntExtra defaults to 0, so the 0 cases pass whether the extra is absent or set to
			// 0.
			assertEquals(c[2], i.getIntExtra("keyworld", 0));
		}
	}
}
