/*
 * Wraps an ArrayAdapter in CommonEndlessAdapter with a callback that counts load requests. It
 * follows two full pages and a short one, checking the count, the pending row, load requests and
 * change notifications.
 */
package com.belvitra.kbd.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.DataSetObserver;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belvitra.kbd.common.widget.EndLessTools.CommonEndlessAdapter;
import com.handmark.pulltorefresh.library.EndlessListViewFooter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonEndlessAdapterTest {

	private int loads;
	private int changes;

	@Test
	public void pendingRowAsksOnceForEachPageUntilAShortPage() {
		Application ctx = RuntimeEnvironment.getApplication();
		ListView parent = new ListView(ctx);
		ArrayAdapter<String> rows = new ArrayAdapter<String>(ctx, android.R.layout.simple_list_item_1);
		// The callback only counts how many times the adapter asks for more rows.
		CommonEndlessAdapter adapter = new CommonEndlessAdapter(ctx, rows, () -> loads++);
		adapter.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				changes++;
			}
		});
		for (int i = 0; i < 20; i++) {
			rows.add("row" + i);
		}
		// true appends a pending row after the 20 real rows, giving a count of 21. Its view type
		// ITEM_VIEW_TYPE_IGNORE keeps the list from recycling it.
		adapter.appendDataEnd(true); // a full first page
		assertEquals(21, adapter.getCount());
		assertEquals(AdapterView.ITEM_VIEW_TYPE_IGNORE, adapter.getItemViewType(20));
		assertEquals("row3", adapter.getItem(3));

		// The pending row's view is one footer instance. Across the three getView calls here the
		// adapter asks to load only once.
		assertTrue(adapter.getView(20, null, parent) instanceof EndlessListViewFooter);
		assertSame(adapter.getView(20, null, parent), adapter.getView(20, null, parent));
		assertEquals(1, loads);

		changes = 0;
		for (int i = 20; i < 40; i++) {
			rows.add("row" + i); // the inner adapter's notifications reach the list
		}
		// Changes to the inner adapter must reach observers of the wrapper.
		assertTrue(changes > 0);
		adapter.appendDataEnd(true); // a second full page
		// With 40 rows the pending row sits at position 40, and showing it asks for the second
		// page.
		adapter.getView(40, null, parent);
		assertEquals(2, loads);

		rows.add("row40");
		// false adds no pending row, so position 40 is data and the count equals the 41 rows, with
		// no further load.
		adapter.appendDataEnd(false); // a short page ends the paging
		assertEquals(41, adapter.getCount());
		assertEquals("row40", adapter.getItem(40));
		assertEquals(2, loads);
	}
}
