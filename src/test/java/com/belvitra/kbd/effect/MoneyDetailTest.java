/*
 * Checks the money screens against the backend's database, which some tests edit before building a
 * screen or before pulling to reload. Covered are the income list grouped under month headers, the
 * expenditure list with its summary extras, pull to reload, paging into an empty page, and an
 * unreadable reply. The wallet totals and its recharge button are checked too, as is the recharge
 * contacts screen with its default contacts and call buttons. Expected values are recomputed from
 * the same data the backend serves.
 */
package com.belvitra.kbd.effect;

import static com.belvitra.kbd.TestSupport.pull;
import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.more.ExpenditureDetailActivity;
import com.belvitra.kbd.app.ui.more.IncomeDetailedActicvity;
import com.belvitra.kbd.app.ui.index.CallPhoneActivity;
import com.belvitra.kbd.app.ui.more.RechargeActivity;
import com.belvitra.kbd.app.ui.more.WalletActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.DecimalFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MoneyDetailTest extends EffectTestBase {

    /**
     * Renders row i afresh through the adapter and reads one TextView from it, so the text is what
     * the adapter binds for that position.
     */
    private static String cell(ListAdapter la, ListView lv, int i, int id) {
        return ((TextView) la.getView(i, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void secondIncomePageAppendsUnderItsMonth() {
        IncomeDetailedActicvity a = Robolectric.buildActivity(IncomeDetailedActicvity.class).setup().get();
        ListView lv = (ListView) a.findViewById(R.id.plv_guester);
        waitUntil(() -> lv.getAdapter() != null);
        ListAdapter la = lv.getAdapter();
        la.getView(la.getCount() - 1, null, lv); // the pending last row asks for page 1
        // Waits until the last position holds a real item instead of a null pending row, meaning
        // the second page has been appended.
        waitUntil(() -> lv.getAdapter().getItem(la.getCount() - 1) != null);

        // Expected: newest first, one header per month with the sum of 认筹/转筹 of all its records.
        Map<String, Double> months = new LinkedHashMap<>();
        List<JSONArray> income = rows("income", Integer.MAX_VALUE, 0);
        // Sorting by age ascending puts the newest records first, so the LinkedHashMap keys come
        // out in the same month order as the headers.
        income.sort((x, y) -> x.getIntValue(0) - y.getIntValue(0));
        for (JSONArray r : income) {
            // Column 0 is days ago, so each record is placed in the month of today minus that many
            // days, keyed as the year, 年, the two-digit month and 月.
            LocalDate d = LocalDate.now().minusDays(r.getIntValue(0));
            String type = r.getString(4);
            // Only 认筹 and 转筹 records add their column-3 amount to the month's sum; other types add
            // 0 but still create the month's header.
            double add = "认筹".equals(type) || "转筹".equals(type) ? r.getDoubleValue(3) : 0;
            months.merge(String.format("%d年%02d月", d.getYear(), d.getMonthValue()), add, Double::sum);
        }
        List<String> heads = new ArrayList<>(), sums = new ArrayList<>();
        int items = 0;
        for (int i = 0; i < la.getCount(); i++) {
            // View type 1 marks a month header; any other type counts as a record row.
            if (la.getItemViewType(i) == 1) {
                heads.add(cell(la, lv, i, R.id.tv_title_time));
                sums.add(cell(la, lv, i, R.id.tv_income));
            } else {
                items++;
            }
        }
        // Both pages together must show all 24 income rows, so nothing was lost or repeated when
        // page 1 was appended.
        assertEquals(24, income.size());
        assertEquals(income.size(), items);
        assertEquals(new ArrayList<>(months.keySet()), heads);
        List<String> want = new ArrayList<>();
        // Sums use grouping and two decimals in the default locale, so 12345.5 becomes ¥12,345.50.
        for (double s : months.values()) want.add(String.format("¥%,.2f", s));
        assertEquals(want, sums);
        // Row 1, right after the first month header, shows the customer phone with its middle four
        // digits masked.
        assertEquals("137****2000", cell(la, lv, 1, R.id.tv_cusTel));
    }

    @Test
    public void expenditureShowsExtrasAndPullReloads() {
        Intent in = new Intent(ctx, ExpenditureDetailActivity.class)
                .putExtra("apply_sum", "¥21,000.00").putExtra("claim_sum", "¥14,000.00");
        ExpenditureDetailActivity a = Robolectric.buildActivity(ExpenditureDetailActivity.class, in).setup().get();
        PullToRefreshListView plv = (PullToRefreshListView) a.findViewById(R.id.plv_guester);
        ListView lv = plv.getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 4); // header + 3 rows
        assertEquals("¥21,000.00", text(a, R.id.tv_apply_sum));
        assertEquals("¥14,000.00", text(a, R.id.tv_claim_sum));
        // The list row shows its amount with ¥ but without grouping, unlike the extras passed in.
        assertEquals("¥12000", cell(lv.getAdapter(), lv, 1, R.id.tv_apply));

        JSONObject added = new JSONObject();
        added.put("typeName", "自媒体");
        added.put("appliedForMoney", "500");
        added.put("reimbursementMoney", "100");
        // Adding to the backend's list between loads shows that a pull fetches again rather than
        // reusing the first reply.
        project().getJSONArray("expenditure").add(added);
        pull(plv);
        // Count 5 is the header, the three earlier rows and the added one, which lands last at
        // position 4.
        waitUntil(() -> lv.getAdapter().getCount() == 5);
        assertEquals("自媒体", cell(lv.getAdapter(), lv, 4, R.id.tv_title));
    }

    @Test
    public void expenditureEndsAtAnEmptyPageClearsOnAnEmptyReloadAndOutlivesAnUnreadableOne() {
        JSONArray exp = project().getJSONArray("expenditure");
        while (exp.size() < 20) exp.add(new JSONObject(exp.getJSONObject(0)));
        ExpenditureDetailActivity a = Robolectric.buildActivity(ExpenditureDetailActivity.class).setup().get();
        PullToRefreshListView plv = (PullToRefreshListView) a.findViewById(R.id.plv_guester);
        ListView lv = plv.getRefreshableView();
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 22); // header, 20 rows, pending row
        lv.getAdapter().getView(21, null, lv); // asks for page 1, which is empty
        // The empty page 1 removes the pending row, leaving the header and 20 rows.
        waitUntil(() -> lv.getAdapter().getCount() == 21);

        exp.clear();
        pull(plv);
        // After the list is cleared, a reload leaves only the header, and the status text shows
        // the empty message.
        waitUntil(() -> lv.getAdapter().getCount() == 1);
        assertEquals("暂无数据", text(a, R.id.text_status));

        // From here on the backend answers this path with a body that cannot be parsed.
        backend.unreadable("/kbd-web/kbd/moneymanager/findoutmoneyjour.do");
        pull(plv);
        ViewSwitcher loading = (ViewSwitcher) a.findViewById(R.id.empty_view);
        // Child 0 shows while the pull is loading; the switch to child 1 shows the screen left its
        // loading state even though the reply could not be read.
        assertEquals(0, loading.getDisplayedChild());
        waitUntil(() -> loading.getDisplayedChild() == 1);
    }

    @Test
    public void walletShowsBalanceSpendPerProductAndOpensRecharge() {
        WalletActivity a = Robolectric.buildActivity(WalletActivity.class).setup().get();
        JSONObject w = user().getJSONObject("wallet");
        double spent = 0;
        // The shown total is the sum of the six per-product fields, while sumMoney is read
        // separately for the other total.
        for (String k : new String[] {"ssy", "qqb", "zmt", "kjm", "yqj", "net"}) spent += w.getDoubleValue(k);
        // The pattern ,###.## groups thousands and drops trailing zero decimals, so 1500.50 shows
        // as 1,500.5. The wallet uses the full-width ￥, a different character from the ¥ on the
        // list screens.
        String want = "￥" + new DecimalFormat(",###.##").format(spent);
        // The test also waits for tv_meng to be non-empty, so the per-product fields are filled
        // before they are asserted.
        waitUntil(() -> want.equals(text(a, R.id.tv_all_money)) && !text(a, R.id.tv_meng).isEmpty());
        assertEquals("￥" + new DecimalFormat(",###.##").format(w.getDoubleValue("sumMoney")), text(a, R.id.tv_sum_money));
        assertEquals("￥" + w.getString("qqb"), text(a, R.id.tv_qiang));
        assertEquals("￥" + w.getString("net"), text(a, R.id.tv_meng));
        a.findViewById(R.id.bt_recharge).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CallPhoneActivity.class.getName(), next.getComponent().getClassName());
        // Recharge opens the hotline screen with action 3, the type that CallPhoneTest shows as
        // the 充值 screen.
        assertEquals("3", next.getAction());
    }

    @Test
    public void rechargeShowsThreeContactsAndCalls() {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        // Contacts come from config 2 in the backend's database, and they fill the screen's three
        // name, area and call slots in list order.
        JSONArray list = backend.db().getJSONObject("configs").getJSONObject("2").getJSONArray("list");
        waitUntil(() -> a.findViewById(R.id.phone_three_layout).getVisibility() == View.VISIBLE);
        assertEquals(list.getJSONObject(0).getString("userName"), text(a, R.id.name1));
        assertEquals(list.getJSONObject(2).getString("areaInfo"), text(a, R.id.area3));
        // The second call button dials the second contact's phone.
        a.findViewById(R.id.iv_zhou).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + list.getJSONObject(1).getString("phone"), call.getDataString());
    }

    @Test
    public void rechargeShowsTheDefaultsWithoutContactsAndThreeRowsOfFour() {
        JSONArray list = backend.db().getJSONObject("configs").getJSONObject("2").getJSONArray("list");
        // Keeps a copy of the contacts plus the first one again, one more than before, and then
        // clears the list in place so the backend serves none.
        JSONArray four = new JSONArray(new ArrayList<Object>(list));
        four.add(list.getJSONObject(0));
        list.clear();
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitUntil(() -> a.findViewById(R.id.phone_three_layout).getVisibility() == View.VISIBLE);
        // With no contacts the three rows still appear, filled with built-in defaults.
        assertEquals("张三", text(a, R.id.name1));
        a.findViewById(R.id.iv_cai).performClick();
        assertEquals("tel:10000000001", shadowOf(a).getNextStartedActivity().getDataString());

        // With more contacts than rows, the third row still shows the third contact.
        list.addAll(four);
        RechargeActivity b = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        waitUntil(() -> b.findViewById(R.id.phone_three_layout).getVisibility() == View.VISIBLE);
        assertEquals(four.getJSONObject(2).getString("userName"), text(b, R.id.name3));
    }
}
