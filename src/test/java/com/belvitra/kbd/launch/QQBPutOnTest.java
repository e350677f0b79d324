/*
 * Drives the put-on form from end to end under Robolectric. Submit checks fire in the order city,
 * type, content. Cities come back from the picker activity as a result intent, and the type is
 * picked from a list shown in the newest window. A good submit puts the new item at the top of the
 * 全部 list tab and opens a detail screen with the same values. A second test covers the amount
 * field's input filtering and formatting and the date checks made at submit.
 */
package com.belvitra.kbd.launch;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqobj.MyQqbPutOnObj;
import com.belvitra.kbd.app.ui.launch.MyPutOnDetailActivity;
import com.belvitra.kbd.app.ui.launch.QQBPutOnActivity;
import com.belvitra.kbd.app.ui.selectRegional.CooperateCityListActivity;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QQBPutOnTest extends LaunchTestBase {

    /** The 全部 tab's list of the put-on host. */
    static ListView allTab(QQBPutOnActivity a) {
        // Looks through each top-level fragment for one whose child manager holds a fragment
        // tagged "atab"; the first match is used, and the loop throws if there is none.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            Fragment tab = f.getChildFragmentManager().findFragmentByTag("atab");
            // The tab's list sits inside a PullToRefreshListView, so getRefreshableView is needed
            // to reach the inner ListView that has the adapter.
            if (tab != null) return ((PullToRefreshListView) tab.getView().findViewById(R.id.plv_mylaunch)).getRefreshableView();
        }
        throw new AssertionError("no list page");
    }

    static String firstTitle(ListView lv) {
        // Gives null while no adapter is set, so waitUntil can poll this before the list has
        // loaded without failing on a null adapter.
        Object o = lv.getAdapter() == null ? null : lv.getAdapter().getItem(0);
        return o == null ? null : ((MyQqbPutOnObj.PutOnItemData) o).getThemeTitle();
    }

    @Test
    public void submittedPutOnIsListedFirstAndShownInDetail() {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their listeners are bound.
        QQBPutOnActivity a = Robolectric.buildActivity(QQBPutOnActivity.class).setup().get();
        View submit = a.findViewById(R.id.tv_submit);
        submit.performClick();
        // An empty form stops at the first check, which is the city.
        assertEquals("请选择投放城市", ShadowToast.getTextOfLatestToast());

        // two cities through the picker
        a.findViewById(R.id.cityselect_layout).performClick();
        // The city row starts the picker for a result, and this intent is kept both to build the
        // picker and to send its result back.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("getcitys", pick.getAction());
        // The picker is built from the same intent so it sees the "getcitys" action.
        Activity picker = Robolectric.buildActivity(CooperateCityListActivity.class, pick).setup().get();
        // Cities can only be tapped once the section list has an adapter, so the test waits for it
        // first.
        waitUntil(() -> ((ListView) picker.findViewById(R.id.section_list_view)).getAdapter() != null);
        tapCity(picker, "杭州");
        tapCity(picker, "成都");
        picker.findViewById(R.id.tv_submit).performClick();
        // Each activity is built on its own, so the picker's result intent is handed to the form
        // by hand, just as a finished picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The chosen cities' text is kept so the detail screen can be compared against it.
        String cities = text(a, R.id.cityvalue_txtview);

        submit.performClick();
        assertEquals("请选择投放类型", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.type_layout).performClick();
        // The type list is not in the activity's own layout but in a window added later, so it is
        // taken from the newest view known to the window manager shadow.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ((ListView) windows.get(windows.size() - 1).findViewById(R.id.tv_houseType)).performItemClick(null, 1, 1);
        // Position 1 in the type list is the 营销活动 entry.
        assertEquals("营销活动", text(a, R.id.typevalue_txtview));
        ((EditText) a.findViewById(R.id.money_edit)).setText("1234.5");
        ((EditText) a.findViewById(R.id.puton_theme_view)).setText("国庆看房");
        // Once amount and theme are filled in, the checks get as far as the content field.
        submit.performClick();
        assertEquals("请输入投放活动内容", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.promotion_content_edit)).setText("国庆七天乐");
        submit.performClick();

        ListView list = allTab(a);
        // The list reloads after the submit, so the test waits until the new theme title is at
        // position 0.
        waitUntil(() -> "国庆看房".equals(firstTitle(list)));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The store holds 5 put-ons after this submit; the same count is checked after the second
        // submit to show it sent nothing.
        assertEquals(5, project().getJSONArray("putons").size());
        // the form was reset: a second submit stops at the city again and sends nothing
        submit.performClick();
        assertEquals("请选择投放城市", ShadowToast.getTextOfLatestToast());
        assertEquals(5, project().getJSONArray("putons").size());

        // A tap on row 0 starts the detail screen, and its intent is used to build that screen.
        list.performItemClick(null, 0, 0);
        Intent open = shadowOf(a).getNextStartedActivity();
        Activity d = Robolectric.buildActivity(MyPutOnDetailActivity.class, open).setup().get();
        waitUntil(() -> !text(d, R.id.puton_theme_view).isEmpty());
        assertEquals(cities, text(d, R.id.cityvalue_txtview));
        assertEquals("营销活动", text(d, R.id.typevalue_txtview));
        // The start date is shown as year-month-day followed by a weekday, with no time.
        assertTrue(text(d, R.id.starttime_btn).matches("\\d{4}-\\d\\d-\\d\\d 周."));
        // The stored 1234.5 comes back with a grouping separator: 1,234.5.
        assertEquals("1,234.5", text(d, R.id.money_edit));
        // A new put-on shows the under-review status.
        assertEquals("审核中", text(d, R.id.status_txtview));
        assertEquals("国庆七天乐", text(d, R.id.promotion_content_edit));
    }

    @Test
    public void amountAndDatesFollowTheFormRules() {
        QQBPutOnActivity a = Robolectric.buildActivity(QQBPutOnActivity.class).setup().get();
        EditText m = (EditText) a.findViewById(R.id.money_edit);
        m.requestFocus();
        // A lone "." is removed, and more than two decimals are cut off, not rounded: 12.345
        // becomes 12.34.
        m.setText(".");
        assertEquals("", m.getText().toString());
        m.setText("12.345");
        assertEquals("12.34", m.getText().toString());
        m.setText("1234567.5");
        // Grouping is added only after focus leaves the field: 1234567.5 is shown as 1,234,567.5
        // once the theme field takes focus.
        a.findViewById(R.id.puton_theme_view).requestFocus();
        assertEquals("1,234,567.5", m.getText().toString());

        a.findViewById(R.id.cityselect_layout).performClick();
        CityVo city = new CityVo();
        city.setId("2");
        city.setCityName("上海");
        // Instead of running the picker, a hand-made result with one city under the "citys" extra
        // goes to the form.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("citys", new ArrayList<>(Collections.singletonList(city))));
        a.findViewById(R.id.type_layout).performClick();
        // As above, the type list is in the newest window; position 0 is picked here.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(a.getWindowManager())).getViews();
        ((ListView) windows.get(windows.size() - 1).findViewById(R.id.tv_houseType)).performItemClick(null, 0, 0);
        for (int id : new int[] { R.id.starttime_btn, R.id.endtime_btn }) {
            // Both date buttons are limited to one line, so a date and weekday such as "2027-01-06
            // 周三" must fit without wrapping.
            assertEquals(1, ((TextView) a.findViewById(id)).getMaxLines()); // "2027-01-06 周三" on one line
        }
        // An end date of 1 January 2000 is earlier than the start, so submit stops with the
        // start-before-end toast.
        pickDate(a, R.id.endtime_btn, 2000);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("开始时间应该早于截至时间", ShadowToast.getTextOfLatestToast());
        // With the start also set to 1 January 2000, the order check no longer fires, and submit
        // stops at the check that the start must be later than now.
        pickDate(a, R.id.starttime_btn, 2000);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("开始时间应该晚于当前时间", ShadowToast.getTextOfLatestToast());
    }

    static void pickDate(Activity a, int button, int year) {
        a.findViewById(button).performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 0 is January.
        d.updateDate(year, 0, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the date-set callback run, so the button text is updated
        // before the caller submits.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
