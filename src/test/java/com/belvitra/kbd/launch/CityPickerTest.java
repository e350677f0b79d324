/*
 * Tests the cooperating-city picker against the backend of LaunchTestBase. The picker is opened
 * either from the first question of PutontheSetupActivity or directly with the getcitys action.
 * The rows helper flattens the sectioned list into strings, so the order of headers, cities and
 * check marks can be compared in one assertion. The main test follows one path: open the picker
 * from the questionnaire, check the preset answers, tap cities, search, then submit, after which
 * the project's stored answer holds the chosen cities.
 */
package com.belvitra.kbd.launch;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.selectRegional.CooperateCityListActivity;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityBiz;
import com.belvitra.kbd.app.ui.selectRegional.citylist.CityVo;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutontheSetupActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityPickerTest extends LaunchTestBase {

    /** The list's rows: a header as "[X]", a city as its name with "*" when checked. */
    static List<String> rows(Activity a) {
        // Items that are not CityVo are section headers and are shown through toString() in
        // brackets. A checked city gets a trailing star, so "北京*" is 北京 checked.
        ListAdapter la = ((ListView) a.findViewById(R.id.section_list_view)).getAdapter();
        List<String> l = new ArrayList<>();
        for (int i = 0; i < la.getCount(); i++) {
            Object o = la.getItem(i);
            l.add(o instanceof CityVo ? ((CityVo) o).getCityName() + (((CityVo) o).isCheck() ? "*" : "") : "[" + o + "]");
        }
        return l;
    }

    @Test
    public void cityQuestionIsAnsweredFromTheQuestionnaire() {
        Activity q = Robolectric.buildActivity(PutontheSetupActivity.class).setup().get();
        ListView questions = ((PullToRefreshListView) q.findViewById(R.id.plv_guester)).getRefreshableView();
        waitUntil(() -> questions.getAdapter() != null);
        // Building and clicking the first question's row starts the picker. The started intent is
        // reused to build the activity, so the picker receives the same extras.
        questions.getAdapter().getView(0, null, questions).performClick();
        Intent open = shadowOf(q).getNextStartedActivity();
        Activity a = Robolectric.buildActivity(CooperateCityListActivity.class, open).setup().get();
        waitUntil(() -> ((ListView) a.findViewById(R.id.section_list_view)).getAdapter() != null);
        assertEquals("1、您希望投放的城市", text(a, R.id.tv_dsp));
        // 全国, then the hot cities by descending sort, then all by pinyin; the answers start checked
        assertEquals(Arrays.asList("[全]", "全国", "[热]", "北京*", "上海*", "广州", "深圳", "杭州", "[B]", "北京*", "[C]", "长沙"),
                rows(a).subList(0, 12));

        // Each child of the index bar is itself a TextView, which is why id 0 is passed. The first
        // four children spell the headers 全, 热, B and C.
        ViewGroup index = (ViewGroup) a.findViewById(R.id.list_index);
        assertEquals("全热BC", text(index.getChildAt(0), 0) + text(index.getChildAt(1), 0) + text(index.getChildAt(2), 0) + text(index.getChildAt(3), 0));

        // Checking 全国 clears the other checks, so 北京 in the hot section loses its star.
        tapCity(a, "全国"); // exclusive
        assertEquals(Arrays.asList("全国*", "[热]", "北京"), rows(a).subList(1, 4));
        // Tapping 苏州 and 杭州 after that clears 全国 again, which row 1 then shows unchecked.
        tapCity(a, "苏州");
        tapCity(a, "杭州");
        assertEquals("全国", rows(a).get(1));

        EditText search = (EditText) a.findViewById(R.id.search_query);
        // A latin letter matches the start of the pinyin, so s gives 上海, 深圳 and 苏州 under one S
        // header, with the hot section and the index bar hidden. A Chinese character instead
        // matches inside the name and keeps the hot section, as the next query shows.
        search.setText("s");
        waitUntil(() -> rows(a).equals(Arrays.asList("[S]", "上海", "深圳", "苏州*")));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.list_index).getVisibility());
        search.setText("州");
        waitUntil(() -> rows(a).equals(Arrays.asList("[热]", "广州", "杭州*", "[G]", "广州", "[H]", "杭州", "[S]", "苏州*")));
        search.setText("xyz");
        // A query with no match shows tv_not_data.
        waitUntil(() -> a.findViewById(R.id.tv_not_data).getVisibility() == View.VISIBLE);

        // Searching does not change the checks, so the submit stores exactly 苏州 and 杭州.
        a.findViewById(R.id.tv_submit).performClick();
        waitUntil(a::isFinishing);
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
        List<Object> answer = project().getJSONArray("questions").getJSONObject(0).getJSONArray("answer");
        assertEquals(2, answer.size());
        assertEquals(true, answer.containsAll(Arrays.asList("苏州", "杭州")));
    }

    @Test
    public void submitWithoutACityIsRefused() {
        // The getcitys action opens the picker with nothing checked, so a submit is refused with a
        // toast.
        Intent in = new Intent().setAction("getcitys");
        Activity a = Robolectric.buildActivity(CooperateCityListActivity.class, in).setup().get();
        waitUntil(() -> ((ListView) a.findViewById(R.id.section_list_view)).getAdapter() != null);
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("您还未选择投放区域", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyCityListOpensAndCityChecksFollowTheNewestStoredList() {
        // Replacing the stored cities with an empty array leaves the list without rows and without
        // any cooperating city.
        backend.db().put("cities", new JSONArray());
        Intent in = new Intent().setAction("getcitys");
        Activity a = Robolectric.buildActivity(CooperateCityListActivity.class, in).setup().get();
        waitUntil(() -> ((ListView) a.findViewById(R.id.section_list_view)).getAdapter() != null);
        assertEquals(0, rows(a).size());
        assertFalse(CityBiz.checkCityIsCooperate(a, "北京"));

        // A new picker loads the restored list, and CityBiz.checkCityIsCooperate then finds 北京.
        // The check therefore follows the list the picker fetched last, not the earlier empty one.
        backend.reset(); // the seeded cities again
        Activity b = Robolectric.buildActivity(CooperateCityListActivity.class, in).setup().get();
        waitUntil(() -> ((ListView) b.findViewById(R.id.section_list_view)).getAdapter() != null);
        assertTrue(CityBiz.checkCityIsCooperate(b, "北京"));
    }
}
