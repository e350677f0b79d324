/*
 * Hosts EffectFragment in a bare FragmentActivity and checks its two child tabs, atab and btab,
 * against values computed from the seeded project. The checks cover the shared period choice,
 * totals, chart, keyword and industry sections, pull to refresh, the retry overlay, sections
 * hidden on unreadable replies, replies that land after removal, and the funnel pie. host() builds
 * the fragment, child() and childText() reach a tab's view by tag, and daily() and customers()
 * compute expected values. Every on-screen check goes through waitUntil because replies come on
 * other threads.
 */
package com.belvitra.kbd.effect;

import static com.belvitra.kbd.TestSupport.pull;
import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.AppConstant;
import com.belvitra.kbd.app.ui.EffectFragment;
import com.belvitra.kbd.app.ui.effect.adapter.TradeAdapter;
import com.belvitra.kbd.app.ui.effect.KeyWorldAnalysisActivity;
import com.belvitra.kbd.app.ui.pie.view.PieChartView;
import com.belvitra.kbd.app.widget.MyTimeSelectActivity;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EffectTabTest extends EffectTestBase {
    /**
     * Set anew by host() in each test.
     */
    private FragmentActivity act;
    private EffectFragment effect;

    /**
     * commitNow runs the add at once, so effect.getView() is ready when host returns.
     */
    private void host(String tag) {
        act = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        effect = new EffectFragment();
        if (tag != null) effect.changeTabByTag(tag); // before its view exists, as the main window may
        act.getSupportFragmentManager().beginTransaction().add(android.R.id.content, effect).commitNow();
    }

    private View child(String tag) {
        Fragment f = effect.getChildFragmentManager().findFragmentByTag(tag);
        // Gives null while the tab has no fragment or view yet, so conditions in waitUntil
        // evaluate to false instead of throwing.
        return f == null || f.getView() == null ? null : f.getView();
    }

    private String childText(String tag, int id) {
        View v = child(tag);
        // A missing tab gives null, which never equals the expected text.
        return v == null ? null : ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Sum of a daily column (2 show .. 5 deal) over days in [from, to] ago. */
    static long daily(int col, int from, int to) {
        // Column 0 is checked against the lower bound here, and the upper bound goes to rows as to
        // + 1. So daily(3, 9, 13) passes 14 to rows and keeps rows whose column 0 is at least 9.
        long s = 0;
        for (JSONArray d : rows("daily", to + 1, 0)) if (d.getIntValue(0) >= from) s += d.getLongValue(col);
        return s;
    }

    /** Customers of the status (and channel, when given) in [from, to] days ago, as "N人"-ready text. */
    static String customers(String status, String channel, int from, int to) {
        int n = 0;
        // Column 3 is compared with from, column 1 with the status and column 2 with the channel,
        // where a null channel matches any.
        for (JSONArray c : rows("customers", to + 1, 3)) {
            if (c.getIntValue(3) >= from && status.equals(c.getString(1))
                    && (channel == null || channel.equals(c.getString(2)))) n++;
        }
        return String.valueOf(n);
    }

    /**
     * Clicks the i-th choice of rg_time. The tests use 1 for 7天 and 4 for 自定义时间段.
     */
    private void pickTime(int i) {
        ((ViewGroup) effect.getView().findViewById(R.id.rg_time)).getChildAt(i).performClick();
    }

    @Test
    public void periodReachesBothTabsAndTagSelectsTab() {
        // One below Integer.MAX_VALUE so that to + 1 in daily and customers stays in range, where
        // MAX_VALUE would wrap to MIN_VALUE.
        int all = Integer.MAX_VALUE - 1;
        host("btab");
        // the choices scroll sideways at their own width, so 自定义时间段 keeps one line
        assertTrue(effect.getView().findViewById(R.id.rg_time).getParent() instanceof HorizontalScrollView);
        // btab starts on its default period and shows all filed customers.
        waitUntil(() -> (customers("filing", null, 0, all) + "人").equals(childText("btab", R.id.color_data1)));
        pickTime(1); // 7天
        waitUntil(() -> (customers("visited", null, 0, 7) + "人").equals(childText("btab", R.id.color_data2)));
        assertEquals("数据总览（7天）", childText("btab", R.id.little_title));

        effect.changeTabByTag("atab"); // created with its default period, then given 7天
        String week = String.valueOf(daily(2, 0, 7));
        waitUntil(() -> week.equals(childText("atab", R.id.zsvalue_txtview)));
        assertEquals("展示量（7天）", childText("atab", R.id.zs_txtview));
        // If the 7-day total matched the all-time total, the wait above could pass without the
        // period ever reaching atab.
        assertNotEquals(week, String.valueOf(daily(2, 0, all)));

        // A tab change made while the fragment is detached must take effect when it is attached
        // again.
        act.getSupportFragmentManager().beginTransaction().detach(effect).commitNow(); // main window left the tab
        effect.changeTabByTag("btab");
        act.getSupportFragmentManager().beginTransaction().attach(effect).commitNow();
        waitUntil(() -> "数据总览（7天）".equals(childText("btab", R.id.little_title)));
        effect.changeTabByTag("atab");

        pickTime(4); // 自定义时间段
        // The custom choice starts MyTimeSelectActivity for a result.
        ShadowActivity.IntentForResult req = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(MyTimeSelectActivity.class.getName(), req.intent.getComponent().getClassName());
        // The returned range runs from 13 to 9 days ago, as ISO date text.
        Intent range = new Intent().putExtra("startTime", LocalDate.now().minusDays(13).toString())
                .putExtra("endTime", LocalDate.now().minusDays(9).toString());
        shadowOf(act).receiveResult(req.intent, Activity.RESULT_OK, range);
        // Column 3 (clicks) is summed over days 9 through 13 ago.
        String custom = String.valueOf(daily(3, 9, 13));
        waitUntil(() -> custom.equals(childText("atab", R.id.djvalue_txtview)));
        // A custom range leaves the label without a period suffix, unlike the 7天 labels.
        assertEquals("点击量", childText("atab", R.id.dj_txtview));
    }

    @Test
    public void overviewShowsTotalsChannelsKeywordsAndIndustries() {
        host(null);
        View v = child("atab");
        PullToRefreshScrollView scroll = (PullToRefreshScrollView) v.findViewById(R.id.pulltorefresh_scrollview);
        // The scroll view turns visible once loading is done.
        waitUntil(() -> scroll.getVisibility() == View.VISIBLE);
        int all = Integer.MAX_VALUE - 1;
        assertEquals(String.valueOf(daily(4, 0, all)), childText("atab", R.id.yyvalue_txtview));
        assertEquals(String.valueOf(daily(5, 0, all)), childText("atab", R.id.zyyvalue_txtview));

        // The third child of tabledata_layout holds the bar chart at index 0 and its table at
        // index 1. firstRow is that table's second child.
        ViewGroup effectView = (ViewGroup) ((ViewGroup) v.findViewById(R.id.tabledata_layout)).getChildAt(2);
        BarChart chart = (BarChart) effectView.getChildAt(0);
        assertEquals("展示量", chart.getData().getDataSets().get(0).getLabel());
        assertEquals(project().getJSONArray("daily").getJSONArray(0).getString(1), chart.getData().getXVals().get(0));
        ViewGroup firstRow = (ViewGroup) ((ViewGroup) effectView.getChildAt(1)).getChildAt(1);
        long show = 0, click = 0;
        // Show and click are added over every daily row whose column 1 matches the first label.
        for (JSONArray d : rows("daily", all, 0)) {
            if (d.getString(1).equals(chart.getData().getXVals().get(0))) {
                show += d.getLongValue(2);
                click += d.getLongValue(3);
            }
        }
        assertEquals(String.valueOf(click), ((TextView) firstRow.getChildAt(2)).getText().toString());
        // Click rate as a percentage with two decimals. Locale.ROOT keeps "." as the separator, so
        // 5 clicks on 200 shows gives "2.50%".
        assertEquals(String.format(java.util.Locale.ROOT, "%.2f%%", click * 100.0 / show),
                ((TextView) firstRow.getChildAt(3)).getText().toString());
        assertEquals(show, (long) chart.getData().getDataSets().get(0).getYVals().get(0).getVal());

        LinearLayout keyworld = (LinearLayout) v.findViewById(R.id.keyworld_layout);
        ViewGroup table = (ViewGroup) ((ViewGroup) keyworld.getChildAt(2)).getChildAt(0);
        List<String> top = KeyWorldAnalysisTest.ranked(null, all);
        // The header row plus the ten best-ranked keywords.
        assertEquals(11, table.getChildCount()); // header + top 10
        // Row 10 must hold the tenth entry of the ranking computed by KeyWorldAnalysisTest.ranked.
        assertEquals(top.get(9), ((TextView) ((ViewGroup) table.getChildAt(10)).getChildAt(1)).getText().toString());

        GridView grid = (GridView) v.findViewById(R.id.tradel_gridview);
        JSONArray trades = project().getJSONArray("trades");
        assertEquals(trades.size(), grid.getAdapter().getCount());
        // The second cell must show the second industry's name.
        TextView cell = (TextView) grid.getAdapter().getView(1, null, grid);
        assertEquals(trades.getJSONObject(1).getString("industryName"), cell.getText().toString());

        keyworld.performClick();
        assertEquals(KeyWorldAnalysisActivity.class.getName(),
                shadowOf(act).getNextStartedActivity().getComponent().getClassName());

        // Adds a daily row, so the refresh from the pull must show a larger show total.
        project().getJSONArray("daily").add(JSONArray.parseArray("[0,\"百度\",1000,10,1,1]"));
        String more = String.valueOf(daily(2, 0, all));
        pull(scroll);
        View pulling = scroll.getChildAt(0); // the refresh header, hidden once all four replies are in
        // The wait needs both the new total and the hidden header, so the refresh must be fully
        // finished.
        waitUntil(() -> more.equals(childText("atab", R.id.zsvalue_txtview)) && pulling.getVisibility() == View.GONE);
    }

    @Test
    public void overlayOffersRetryWhenAllFourFail() {
        // BASE_URL is changed only while host() starts its requests. finally restores it, so the
        // retry goes to the working address.
        String base = AppConstant.BASE_URL;
        AppConstant.BASE_URL = "http://127.0.0.1:1"; // nothing listens there
        try {
            host(null);
        } finally {
            AppConstant.BASE_URL = base;
        }
        View v = child("atab");
        ViewSwitcher overlay = (ViewSwitcher) v.findViewById(R.id.emptySwitcher);
        // Child 1 of the switcher is the failure state, reached after the timeout toast.
        waitUntil(() -> overlay.getDisplayedChild() == 1);
        assertEquals("请求超时", ShadowToast.getTextOfLatestToast());
        // Tapping the status text retries, and this time the requests succeed.
        v.findViewById(R.id.text_status).performClick();
        View scroll = v.findViewById(R.id.pulltorefresh_scrollview);
        waitUntil(() -> scroll.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ((View) overlay.getParent()).getVisibility());
        assertEquals(String.valueOf(daily(2, 0, Integer.MAX_VALUE - 1)), childText("atab", R.id.zsvalue_txtview));
    }

    @Test
    public void unreadableChartAndKeywordRepliesHideTheirSections() {
        // Only these two endpoints get unreadable replies. The others still answer, so the page
        // shows with just these two sections hidden.
        backend.unreadable("/kbd-web/kbd/puteffect/showGraphAndTable.do");
        backend.unreadable("/kbd-web/kbd/puteffect/keyWordsAnalyze.do");
        host(null);
        View v = child("atab");
        waitUntil(() -> v.findViewById(R.id.pulltorefresh_scrollview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, v.findViewById(R.id.tabledata_layout).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.keyworld_layout).getVisibility());
    }

    @Test
    public void repliesArrivingAfterTheTabIsGoneAreQuiet() {
        host(null);
        View v = child("atab");
        // The fragment is removed while its replies are still outstanding. The views kept from
        // before must still be filled without an error.
        act.getSupportFragmentManager().beginTransaction().remove(effect).commitNow();
        String shown = String.valueOf(daily(2, 0, Integer.MAX_VALUE - 1));
        GridView grid = (GridView) v.findViewById(R.id.tradel_gridview);
        ViewGroup chart = (ViewGroup) ((ViewGroup) v.findViewById(R.id.tabledata_layout)).getChildAt(2);
        ViewGroup keywords = (ViewGroup) ((ViewGroup) v.findViewById(R.id.keyworld_layout)).getChildAt(2);
        // all four replies handled, the last one by the tab's counter too
        waitUntil(() -> shown.equals(childTextOf(v, R.id.zsvalue_txtview)) && grid.getAdapter().getCount() > 0
                && chart.getChildAt(0) instanceof BarChart && keywords.getChildAt(0) instanceof ViewGroup
                && ((ViewGroup) keywords.getChildAt(0)).getChildCount() == 11);
    }

    /**
     * Reads from a view held from before removal, without going through the fragment.
     */
    private static String childTextOf(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void industryIconFollowsItsTypeCode() {
        assertEquals(R.drawable.trade_12, TradeAdapter.convCodeToImg("12"));
        assertEquals(R.drawable.trade_24, TradeAdapter.convCodeToImg("24"));
        assertEquals(R.drawable.trade_1, TradeAdapter.convCodeToImg(""));
        // An empty code and the out-of-range code 25 both fall back to trade_1.
        assertEquals(R.drawable.trade_1, TradeAdapter.convCodeToImg("25"));
    }

    @Test
    public void funnelFillsItsOwnPieAndTheQqbRow() {
        host("btab");
        View v = child("btab");
        PieChartView.initPieChartView(act, new String[4], new Float[] {0f, 0f, 0f, 0f}); // as the home tab does
        int all = Integer.MAX_VALUE - 1;
        String deal = customers("deal", null, 0, all);
        waitUntil(() -> (deal + "人").equals(childText("btab", R.id.color_data4)));
        PieChart pie = (PieChart) v.findViewById(R.id.pie_chart);
        // The fourth pie slice must carry the deal count both as its value and in its "成交 N"
        // label.
        assertEquals(Float.valueOf(deal), pie.getData().getDataSet().getYVals().get(3).getVal(), 0f);
        assertEquals("成交 " + deal, pie.getData().getXVals().get(3));

        // The channel table is the last child of this container, and the check reads row 3, cell 2
        // as the visited count for 抢钱宝.
        ViewGroup channel = (ViewGroup) ((ViewGroup) v.findViewById(R.id.keyworld_layout)).getChildAt(2);
        String qqbVisited = customers("visited", "抢钱宝", 0, all);
        waitUntil(() -> {
            ViewGroup table = (ViewGroup) channel.getChildAt(channel.getChildCount() - 1);
            return qqbVisited.equals(((TextView) ((ViewGroup) table.getChildAt(3)).getChildAt(2)).getText().toString());
        });
    }
}
