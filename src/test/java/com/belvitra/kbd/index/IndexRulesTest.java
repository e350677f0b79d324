/*
 * Checks smaller pieces that the home-tab screens rest on, against the backend started in the
 * static block. These are CommonEmptyView's switch between its message and loading children, the
 * JSON mapping and rows of the customer list, and the empty page of a display tab. Each test
 * builds its own plain Activity or DisplayActivity, so the tests share only the backend data and
 * the logged-in user.
 */
package com.belvitra.kbd.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.belvitra.kbd.LoggedInTest;
import com.belvitra.kbd.R;
import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqobj.CustomListObj;
import com.belvitra.kbd.app.ui.index.DisplayActivity;
import com.belvitra.kbd.app.ui.index.adapter.CustomerManageListAdapter;
import com.belvitra.kbd.app.widget.CommonEmptyView;
import com.belvitra.kbd.backend.KbdBackend;
import com.belvitra.kbd.common.CommonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules the home-tab screens rest on: the empty view, customer rows, a media type without pictures. */
@RunWith(RobolectricTestRunner.class)
public class IndexRulesTest extends LoggedInTest {
    static {
        KbdBackend.start();
    }

    @Test
    public void emptyViewShowsItsMessageAndReloadsOnTap() {
        // A bare Activity only supplies the context that the view and the adapter need.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CommonEmptyView v = new CommonEmptyView(a);
        // A one-element array lets the lambda record the callback, since a captured local must be
        // effectively final.
        boolean[] asked = new boolean[1];
        v.setTouchReq(() -> asked[0] = true);
        // With a null message, showTouchMessage falls back to the default text asserted below and
        // switches to child 1.
        v.setStatusMsg(null);
        v.showTouchMessage();
        TextView msg = (TextView) v.findViewById(R.id.text_status);
        ViewSwitcher sw = (ViewSwitcher) v.findViewById(R.id.emptySwitcher);
        assertEquals("点击屏幕 重新加载", msg.getText().toString());
        assertEquals(1, sw.getDisplayedChild());
        // Tapping the message calls the reload request and flips the switcher back to child 0.
        msg.performClick();
        assertTrue(asked[0]);
        assertEquals(0, sw.getDisplayedChild());
    }

    @Test
    public void customerRowsMapRawStatusesAndAPageMayLackContent() {
        // The rows show 下定 for refund and 成交 for brokerage. An unmapped status such as lost is
        // shown as it is.
        CustomListObj o = CommonUtil.jsonToBean("{\"status\":\"1\",\"data\":{\"totalElements\":3,\"content\":["
                + "{\"phone\":\"1\",\"status\":\"refund\",\"modifyTime\":0},{\"phone\":\"2\",\"status\":\"brokerage\",\"modifyTime\":0},"
                + "{\"phone\":\"3\",\"status\":\"lost\",\"modifyTime\":0}]}}", CustomListObj.class);
        // totalElements is read as the string "3", not as a number.
        assertEquals("3", o.getData().totalElements);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        CustomerManageListAdapter ad = new CustomerManageListAdapter(o.getData().getData(), a);
        String[] shown = { "下定", "成交", "lost" };
        for (int i = 0; i < 3; i++) {
            TextView state = (TextView) ad.getView(i, null, new FrameLayout(a)).findViewById(R.id.tv_state);
            assertEquals(shown[i], state.getText().toString());
        }
        // A page with no content array still gives an empty list from getData(), not null.
        CustomListObj empty = CommonUtil.jsonToBean("{\"status\":\"1\",\"data\":{\"totalElements\":0}}", CustomListObj.class);
        assertEquals(0, empty.getData().getData().size());
    }

    @Test
    public void mediaTypeWithoutPicturesShowsTheEmptyPage() {
        // The stored project id is changed before the activity starts, so the tabs load that
        // project's pictures, and dtab finds none.
        UserBiz.getProjectContentObj(RuntimeEnvironment.getApplication()).setId("13"); // PC pictures only
        FragmentActivity a = Robolectric.buildActivity(DisplayActivity.class).setup().get();
        ((FragmentTabHost) a.findViewById(android.R.id.tabhost)).setCurrentTabByTag("dtab");
        // Display child 1 of root_viewswitcher is the empty page. The wait ends once the dtab
        // fragment exists and shows that page.
        TestSupport.waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("dtab") != null
                && ((ViewSwitcher) a.getSupportFragmentManager().findFragmentByTag("dtab").getView()
                        .findViewById(R.id.root_viewswitcher)).getDisplayedChild() == 1);
    }
}
