package com.belvitra.kbd;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost and its TabSpec run their own code: Robolectric's stock shadows put the tab
 * indicators into the host itself instead of its TabWidget.
 * Used by AppStart only, which runs alone: Robolectric keeps the shadow chosen first for later test
 * classes of the same run.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class Spec {
	}
}
