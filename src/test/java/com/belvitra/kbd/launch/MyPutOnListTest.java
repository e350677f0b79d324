/*
 * Hosts MyPutOnListFragment in a bare FragmentActivity and checks its status tabs. Each tab is a
 * child fragment with a pull-to-refresh list of plans read from the project's putons in the
 * backend. tabList returns null until a tab's fragment and view exist, and titles treats that, or
 * a null adapter, as an empty list, so waitUntil can poll before a tab is built. The test adds
 * twenty plans, then checks paging, the running tab, opening a plan, and a refresh after the
 * backend data changes.
 */
package com.belvitra.kbd.launch;

import static com.belvitra.kbd.TestSupport.pull;
import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqobj.MyQqbPutOnObj;
import com.belvitra.kbd.app.ui.launch.MyPutOnDetailActivity;
import com.belvitra.kbd.app.ui.launch.MyPutOnListFragment;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyPutOnListTest extends LaunchTestBase {

    static ListView tabList(MyPutOnListFragment f, String tag) {
        Fragment tab = f.getChildFragmentManager().findFragmentByTag(tag);
        // A missing fragment or a missing view gives null rather than an exception.
        return tab == null || tab.getView() == null ? null
                : ((PullToRefreshListView) tab.getView().findViewById(R.id.plv_mylaunch)).getRefreshableView();
    }

    static List<String> titles(ListView lv) {
        List<String> l = new ArrayList<>();
        ListAdapter la = lv == null ? null : lv.getAdapter();
        // The loop stops at the first null item, such as the pending row after a full page, so
        // only loaded plans are counted.
        for (int i = 0; la != null && i < la.getCount() && la.getItem(i) != null; i++) {
            l.add(((MyQqbPutOnObj.PutOnItemData) la.getItem(i)).getThemeTitle());
        }
        return l;
    }

    @Test
    public void tabsFilterByStatusAndPageByTwenty() {
        List<String> all = new ArrayList<>();
        // Counting down gives the twenty new plans ids 620 to 601 and titles 看房团20 to 看房团1. The
        // first page lists them in that order, ahead of the four seeded plans.
        for (int i = 20; i >= 1; i--) {
            all.add("看房团" + i);
            project().getJSONArray("putons").add(JSON.parseObject("{id:'" + (600 + i) + "',themeTitle:'看房团" + i
                    + "',status:'AU',putType:'2',putStartTime:0,putEndTime:0,putMoney:'100',cities:[['2','上海']]}"));
        }
        all.addAll(Arrays.asList("楼市资讯", "春季促销", "周末看房团", "开盘特惠"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyPutOnListFragment f = new MyPutOnListFragment();
        // commitNow attaches the fragment at once, so its tab host exists before the polling
        // starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        waitUntil(() -> titles(tabList(f, "atab")).size() == 20);
        assertEquals(all.subList(0, 20), titles(tabList(f, "atab")));
        ListView lv = tabList(f, "atab");
        // Twenty plans fill page 0. Building row 20 triggers the load of the next page, which
        // brings the four seeded titles.
        lv.getAdapter().getView(20, null, lv); // the pending row asks for page 1
        waitUntil(() -> titles(lv).size() == 24);
        assertEquals(all, titles(lv));

        ((TabHost) f.getView()).setCurrentTabByTag("btab"); // 投放中 (the host shadow keeps no tab views)
        waitUntil(() -> titles(tabList(f, "btab")).size() == 1);
        ListView put = tabList(f, "btab");
        TextView status = (TextView) put.getAdapter().getView(0, null, put).findViewById(R.id.tv_launch_status);
        assertEquals("投放中", status.getText().toString());
        // The status text of a running plan is drawn in #70c6b9.
        assertEquals(Color.parseColor("#70c6b9"), status.getCurrentTextColor());
        // Each city name is followed by three spaces; the seeded running plan lists 北京 and 上海.
        assertEquals("北京   上海   ", text(put.getAdapter().getView(0, null, put), R.id.tv_launch_city));

        // Clicking position 0 opens the detail screen with the plan's id 501 as kbdQqbPutId.
        put.performItemClick(null, 0, 0);
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals(MyPutOnDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("501", open.getStringExtra("kbdQqbPutId"));

        // After every stored plan is marked OVER, pulling the list to refresh reloads the tab, and
        // it then holds no running plan.
        for (Object o : project().getJSONArray("putons")) ((JSONObject) o).put("status", "OVER");
        // The refreshable ListView sits two levels below the PullToRefreshListView, hence the two
        // getParent calls.
        PullToRefreshListView plv = (PullToRefreshListView) put.getParent().getParent();
        pull(plv);
        waitUntil(() -> titles(put).isEmpty()); // the finished plan leaves 投放中
    }
}
