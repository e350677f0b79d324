/*
 * Drives the customer list screen through its filter bar, checking the total label, the rows and
 * the paging against the backend's customers of the current project. A fresh screen is built
 * before each test, which then waits for the total of 30. The pick helper taps a tab in the bar's
 * first row and an entry in the matching drop-down of the second row. The tests cover paging, the
 * status and time filters, an unreadable reply, and a custom date range returned by the time
 * select screen as an activity result.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.ui.index.CustomerManagementActivity;
import com.belvitra.kbd.app.widget.MyTimeSelectActivity;
import com.belvitra.kbd.backend.KbdBackend;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/** Customers of the current project, 20 a page, filtered by time and status; the custom range. */
@RunWith(RobolectricTestRunner.class)
public class CustomerManagementTest extends LoggedInTest {
    static {
        KbdBackend.start();
    }

    /**
     * Rebuilt by setUp for every test, so a filter chosen in one test does not carry the screen
     * into the next.
     */
    private Activity a;
    private ListView list;

    @Before
    public void setUp() {
        a = Robolectric.buildActivity(CustomerManagementActivity.class).setup().get();
        list = ((PullToRefreshListView) a.findViewById(R.id.plv_guester)).getRefreshableView();
        // The label reading 30 marks the first load as done, and every test starts from there.
        waitTotal("30");
    }

    private void waitTotal(String n) {
        // The test polls the label rather than the list, because the label shows the full total
        // while the list holds only the pages loaded so far.
        TestSupport.waitUntil(() -> ((TextView) a.findViewById(R.id.tv_allcustom)).getText().toString().equals("全部客户：" + n));
    }

    /** The filter bar: row 0 holds the tabs, row 1 the drop-downs. */
    private void pick(int tab, int row) {
        ViewGroup etv = (ViewGroup) a.findViewById(R.id.etv_guester);
        ((ViewGroup) etv.getChildAt(0)).getChildAt(tab).performClick();
        ListView drop = (ListView) ((ViewGroup) etv.getChildAt(1)).getChildAt(tab);
        // The drop-down must open on the tab click and close again once an entry is picked.
        assertEquals(View.VISIBLE, drop.getVisibility());
        drop.performItemClick(null, row, 0);
        assertEquals(View.GONE, drop.getVisibility());
    }

    private String cell(int row, int id) {
        // Rows are rendered through the list's current adapter, which is read again on each call.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void pagesFiltersByStatusAndTime() {
        assertEquals("13500001000", cell(0, R.id.tv_custom_phone));
        assertEquals("报备", cell(0, R.id.tv_state));
        // The newest customer is dated today, shown in ISO form.
        assertEquals(LocalDate.now().toString(), cell(0, R.id.tv_time));
        ListAdapter ad = list.getAdapter();
        assertEquals(21, ad.getCount()); // 20 rows and the pending row, which asks for page 1
        ad.getView(20, null, list);
        // The second page brings the remaining 10 customers and leaves no pending row, so the
        // count is exactly 30.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 30);

        pick(1, 3); // 成交
        waitTotal("4");
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) assertEquals("成交", cell(i, R.id.tv_state));
        // In row 0 of the filter bar, each tab takes the label of the entry picked under it.
        ViewGroup bar = (ViewGroup) ((ViewGroup) a.findViewById(R.id.etv_guester)).getChildAt(0);
        assertEquals("成交", ((TextView) bar.getChildAt(1)).getText().toString());

        pick(0, 0); // 3天: the deal of 2 days ago
        waitTotal("1");
        assertEquals("13500001185", cell(0, R.id.tv_custom_phone));
        assertEquals("3天", ((TextView) bar.getChildAt(0)).getText().toString());
        pick(1, 0); // 报备: of today, yesterday and three days ago, the label's first day
        waitTotal("3");
    }

    @Test
    public void unreadableReplyEndsTheLoadAndKeepsTheList() {
        // Every reply on the customer list path becomes unparsable from here on, so the status
        // filter's reload cannot be read.
        backend.unreadable("/kbd-web/kbd/clientInfo/findAppClientUp.do");
        pick(1, 3); // 成交
        ViewSwitcher loading = (ViewSwitcher) a.findViewById(R.id.empty_view);
        // Child 0, the loading view, shows right after the pick, and child 1 shows once the failed
        // load ends.
        assertEquals(0, loading.getDisplayedChild());
        TestSupport.waitUntil(() -> loading.getDisplayedChild() == 1);
        // The total stays 30 and the old rows remain, so a failed reload does not clear what was
        // shown.
        assertEquals("全部客户：30", ((TextView) a.findViewById(R.id.tv_allcustom)).getText().toString());
        assertEquals(21, list.getAdapter().getCount()); // the first page and its pending row, as before
    }

    @Test
    public void customRangeComesFromTheTimeSelectScreen() {
        pick(0, 4); // 自定义时间段
        // The custom range opens MyTimeSelectActivity for a result instead of reloading the list.
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MyTimeSelectActivity.class.getName(), req.getComponent().getClassName());

        Activity t = Robolectric.buildActivity(MyTimeSelectActivity.class, req).setup().get();
        // Start is 10 days ago and end is 5 days ago; they are first set swapped to reach the
        // order check.
        LocalDate s = LocalDate.now().minusDays(10), e = LocalDate.now().minusDays(5);
        ((DatePicker) t.findViewById(R.id.dp_start)).updateDate(e.getYear(), e.getMonthValue() - 1, e.getDayOfMonth());
        ((DatePicker) t.findViewById(R.id.dp_end)).updateDate(s.getYear(), s.getMonthValue() - 1, s.getDayOfMonth());
        t.findViewById(R.id.bt_submit).performClick();
        // A start later than the end is refused with a toast, and the picker stays open.
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(t.isFinishing());

        ((DatePicker) t.findViewById(R.id.dp_start)).updateDate(s.getYear(), s.getMonthValue() - 1, s.getDayOfMonth());
        ((DatePicker) t.findViewById(R.id.dp_end)).updateDate(e.getYear(), e.getMonthValue() - 1, e.getDayOfMonth());
        t.findViewById(R.id.bt_submit).performClick();
        assertTrue(t.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(t).getResultCode());
        Intent data = shadowOf(t).getResultIntent();
        // The start date comes back as an ISO string in the startTime extra.
        assertEquals(s.toString(), data.getStringExtra("startTime"));

        // The two screens are built separately, so the picker's result is handed back to the list
        // screen by hand.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, data);
        waitTotal("8"); // customers of 5 to 10 days ago
        // The range label joins the two ISO dates with 至.
        assertEquals(s + "至" + e, ((TextView) a.findViewById(R.id.timeselectshow_view)).getText().toString());
    }
}
