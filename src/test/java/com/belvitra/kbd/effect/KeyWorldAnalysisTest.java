/*
 * Checks the keyword analysis screen against a ranking recomputed from the backend's kwstats rows,
 * where column 0 is the age in days, 1 the keyword, 2 the category and 3 the count that is summed.
 * One test pages through the list and then switches the category and period tabs, waiting each
 * time until the rendered names equal the recomputed ranking. The other test builds the list
 * adapter by hand, gives it its views through setters, and reloads it directly. Names are read
 * back by rendering each adapter row.
 */
package com.belvitra.kbd.effect;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.ui.effect.KeyWorldAnalysisActivity;
import com.belvitra.kbd.app.ui.effect.adapter.KeyWorldListAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class KeyWorldAnalysisTest extends EffectTestBase {

    /** Keyword names of the category in the window, most shown first, as the seed gives them. */
    static List<String> ranked(String category, int maxDays) {
        Map<String, Long> show = new LinkedHashMap<>();
        for (JSONArray k : rows("kwstats", maxDays, 0)) {
            // Repeated keywords are merged by summing their counts; a null category lets rows of
            // every category through.
            if (category == null || category.equals(k.getString(2))) show.merge(k.getString(1), k.getLongValue(3), Long::sum);
        }
        List<String> l = new ArrayList<>(show.keySet());
        // The sort is descending by total, and List.sort is stable, so tied keywords keep the
        // order in which they first appeared in the rows.
        l.sort((a, b) -> Long.compare(show.get(b), show.get(a)));
        return l;
    }

    private static List<String> names(ListView lv) {
        ListAdapter la = lv.getAdapter();
        List<String> l = new ArrayList<>();
        // The loop stops at the first null item, so a trailing pending row whose getItem returns
        // null is not read as a name.
        for (int i = 0; i < la.getCount() && la.getItem(i) != null; i++) {
            l.add(((TextView) la.getView(i, null, lv).findViewById(R.id.keyworld_tview)).getText().toString());
        }
        return l;
    }

    @Test
    public void pagesAndFiltersByCategoryAndPeriod() {
        KeyWorldAnalysisActivity a = Robolectric.buildActivity(KeyWorldAnalysisActivity.class).setup().get();
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.plv_keyworld)).getRefreshableView();
        List<String> brand = ranked("1", Integer.MAX_VALUE);
        waitUntil(() -> lv.getAdapter() != null);
        // The first page holds 20 names, so the category must have at least 20 keywords or subList
        // throws.
        assertEquals(brand.subList(0, 20), names(lv));
        ListAdapter la = lv.getAdapter();
        la.getView(la.getCount() - 1, null, lv); // the pending row asks for page 1
        // Waiting for the size to reach the whole ranking shows that page 1 was appended to page 0
        // rather than replacing it.
        waitUntil(() -> names(lv).size() == brand.size());
        assertEquals(brand, names(lv));
        // Rank numbers start at 1 on the first row.
        assertEquals("1", ((TextView) la.getView(0, null, lv).findViewById(R.id.num_tv)).getText().toString());

        ViewGroup types = (ViewGroup) a.findViewById(R.id.rg_keytype);
        assertTrue(types.getParent() instanceof HorizontalScrollView); // 长尾词 keeps one line
        types.getChildAt(2).performClick(); // 精准词
        // Category "3" sits on the third tab; waiting on equality covers both the reload and the
        // order.
        waitUntil(() -> names(lv).equals(ranked("3", Integer.MAX_VALUE)));
        ((ViewGroup) a.findViewById(R.id.rg_time)).getChildAt(1).performClick(); // 7天
        // maxDays 8 keeps rows whose day column is 0 to 7, the 7-day window.
        List<String> week = ranked("3", 8);
        waitUntil(() -> names(lv).equals(week));
        assertEquals(2, week.size()); // of 3 in all time
    }

    @Test
    public void adapterGivenItsViewsBySettersFillsItsList() {
        KeyWorldAnalysisActivity a = Robolectric.buildActivity(KeyWorldAnalysisActivity.class).setup().get();
        KeyWorldListAdapter adapter = new KeyWorldListAdapter(a);
        adapter.setPullToRefreshListView((PullToRefreshListView) a.findViewById(R.id.plv_keyworld));
        adapter.setEmptyView((ViewSwitcher) a.findViewById(R.id.empty_view));
        // A fresh ListView, not the one inside the screen, shows that the adapter fills whichever
        // list it was handed through setListView.
        ListView lv = new ListView(a);
        adapter.setListView(lv);
        // The expected list spans all rows, so the period taken from AppConstant.timeValue[3] must
        // not exclude any category-3 keyword.
        adapter.reloadData(AppConstant.timeValue[3], "3");
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals(ranked("3", Integer.MAX_VALUE), names(lv));
    }
}
