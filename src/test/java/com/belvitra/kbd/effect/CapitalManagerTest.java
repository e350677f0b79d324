/*
 * Builds CapitalManagerActivity and works out its six amounts from the seeded project, then waits
 * until the screen shows them. It checks that each section opens the right screen with the
 * expected extras. Last it saves a different project and pauses and resumes the activity to see
 * the screen follow it.
 */
package com.belvitra.kbd.effect;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.app.ui.more.CapitalManagerActivity;
import com.belvitra.kbd.app.ui.more.ChangeHouseActivity;
import com.belvitra.kbd.app.ui.more.ExpenditureDetailActivity;
import com.belvitra.kbd.app.ui.more.IncomeDetailedActicvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CapitalManagerTest extends EffectTestBase {

    /**
     * Formats with grouping and two decimals in the default locale, as in 1234.5 giving ¥1,234.50.
     */
    private static String yuan(double v) {
        return String.format("¥%,.2f", v);
    }

    @Test
    public void showsSixAmountsOpensDetailsAndFollowsProjectChange() {
        ActivityController<CapitalManagerActivity> c = Robolectric.buildActivity(CapitalManagerActivity.class).setup();
        CapitalManagerActivity a = c.get();
        // income adds column 3 of the income rows, while applied and paid add two fields of each
        // expenditure entry.
        double income = 0, applied = 0, paid = 0;
        for (JSONArray r : rows("income", Integer.MAX_VALUE, 0)) income += r.getDoubleValue(3);
        for (Object o : project().getJSONArray("expenditure")) {
            applied += ((JSONObject) o).getDoubleValue("appliedForMoney");
            paid += ((JSONObject) o).getDoubleValue("reimbursementMoney");
        }
        double refund = project().getJSONObject("capital").getDoubleValue("refund");
        String sum = yuan(income);
        // Only the total is waited for, so the five amounts read next must already be on screen
        // once it is.
        waitUntil(() -> sum.equals(text(a, R.id.tv_sumMoney)));
        assertEquals(yuan(refund), text(a, R.id.tv_refund));
        // Net is income minus refund minus paid, so 100, 10 and 30 give ¥60.00.
        assertEquals(yuan(income - refund - paid), text(a, R.id.tv_netIncome));
        assertEquals(yuan(project().getJSONObject("capital").getDoubleValue("transferContract")),
                text(a, R.id.tv_transferContract));
        assertEquals(yuan(applied), text(a, R.id.tv_appliedFor));
        assertEquals(yuan(paid), text(a, R.id.tv_reimbursement));

        a.findViewById(R.id.ly_expenditure).performClick();
        // getNextStartedActivity consumes the intent, so the later call sees only the income
        // screen's intent.
        Intent out = shadowOf(a).getNextStartedActivity();
        assertEquals(ExpenditureDetailActivity.class.getName(), out.getComponent().getClassName());
        // The expenditure screen gets both totals as already formatted text.
        assertEquals(yuan(applied), out.getStringExtra("apply_sum"));
        assertEquals(yuan(paid), out.getStringExtra("claim_sum"));
        a.findViewById(R.id.ly_income).performClick();
        assertEquals(IncomeDetailedActicvity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.ll_house).performClick();
        ShadowActivity.IntentForResult change = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ChangeHouseActivity.class.getName(), change.intent.getComponent().getClassName());
        assertEquals("IndexFragment", change.intent.getAction());
        // The project picker is started for a result, with action IndexFragment and request code
        // 192.
        assertEquals(192, change.requestCode);
        // the picked project is saved, then this screen comes back to the front
        JSONObject other = user().getJSONArray("projects").getJSONObject(1);
        User.ProjectContentObj p = new User.ProjectContentObj();
        p.setId(other.getString("id"));
        p.setThemeName(other.getString("themeName"));
        UserBiz.saveProjectContentObj(ctx, p);
        // Pausing then resuming makes the screen read the newly saved project again.
        c.pause().resume();
        assertEquals(other.getString("themeName"), text(a, R.id.tv_house_title));
        // The screen must then reload its amounts, waiting until the total reads ¥0.00.
        waitUntil(() -> yuan(0).equals(text(a, R.id.tv_sumMoney)));
    }
}
