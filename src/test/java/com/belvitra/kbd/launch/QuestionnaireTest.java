/*
 * Tests the target-crowd questionnaire. The list screen loads its questions, and each row shows
 * its current answers as chips. Tapping a row opens a detail activity that offers choices in a
 * grid or a free-text field. Submitting saves the answer in the project store's "questions" entry
 * and finishes the detail screen, and the list reloads when it comes back to the front. Helpers
 * read chips from adapter rows, open a question, tap an option by its label and find a stored
 * question by kbdQuestionId.
 */
package com.belvitra.kbd.launch;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.MyApplication;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutonTheSetUpDetailActivity;
import com.belvitra.kbd.app.ui.targetCrowdSetup.PutontheSetupActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest extends LaunchTestBase {

    static ListView questions(Activity a) {
        // The question list is wrapped in a PullToRefreshListView; the inner ListView is the one
        // that holds the adapter.
        return ((PullToRefreshListView) a.findViewById(R.id.plv_guester)).getRefreshableView();
    }

    /** The question row's answer chips. */
    static List<String> answers(ListView lv, int i) {
        // A fresh row is built from the adapter, so the chips reflect the adapter's current data
        // and not a view that may be stale.
        ViewGroup chips = (ViewGroup) lv.getAdapter().getView(i, null, lv).findViewById(R.id.lly_content);
        List<String> l = new ArrayList<>();
        // Each child of the chip container gives its label from btn_regionalbtn, in display order.
        for (int c = 0; c < chips.getChildCount(); c++) l.add(text(chips.getChildAt(c), R.id.btn_regionalbtn));
        return l;
    }

    /** Opens the question's answer screen as the row tap does, and waits for its options. */
    static Activity openQuestion(Activity list, int i) {
        ListView lv = questions(list);
        // A freshly built row is clicked just as a real tap would click it, and the activity it
        // starts is then built from the recorded intent.
        lv.getAdapter().getView(i, null, lv).performClick();
        Intent open = shadowOf(list).getNextStartedActivity();
        Activity d = Robolectric.buildActivity(PutonTheSetUpDetailActivity.class, open).setup().get();
        // The options arrive after the screen is set up, so the test waits for the grid adapter
        // before returning.
        waitUntil(() -> ((GridView) d.findViewById(R.id.gv_list)).getAdapter() != null);
        return d;
    }

    static void tapOption(Activity d, String option) {
        GridView g = (GridView) d.findViewById(R.id.gv_list);
        ListAdapter la = g.getAdapter();
        // Scans the cells in order and clicks the first whose label matches; if none matches, it
        // throws with the option text.
        for (int i = 0; i < la.getCount(); i++) {
            View cell = la.getView(i, null, g);
            if (option.equals(text(cell, R.id.btn_regionalbtn))) {
                cell.findViewById(R.id.btn_regionalbtn).performClick();
                return;
            }
        }
        throw new AssertionError(option);
    }

    static JSONObject question(String id) {
        // Linear search of the stored questions by kbdQuestionId; an absent id throws with that
        // id.
        for (Object q : project().getJSONArray("questions")) {
            if (id.equals(((JSONObject) q).getString("kbdQuestionId"))) return (JSONObject) q;
        }
        throw new AssertionError(id);
    }

    @Test
    public void singleChoiceAnswerIsStoredAndShown() {
        // The controller is kept so the list can later be paused and resumed.
        ActivityController<PutontheSetupActivity> c = Robolectric.buildActivity(PutontheSetupActivity.class).setup();
        Activity a = c.get();
        ListView lv = questions(a);
        waitUntil(() -> lv.getAdapter() != null);
        assertEquals("只需要设置4个问题，即可快速找到目标客户群", text(a, R.id.tv_sum));
        assertEquals("2、目标客户的年龄段", text(lv.getAdapter().getView(1, null, lv), R.id.tv_title));
        // Row 1 starts with a single answer chip.
        assertEquals(Arrays.asList("30-40岁"), answers(lv, 1));

        Activity d = openQuestion(a, 1);
        assertEquals("2、目标客户的年龄段", text(d, R.id.tv_content));
        // This is a single-choice question, so tapping another option replaces the old one instead
        // of adding to it.
        tapOption(d, "50岁以上"); // single choice: the old answer goes
        d.findViewById(R.id.tv_submit).performClick();
        waitUntil(d::isFinishing);
        assertEquals("设置成功!", ShadowToast.getTextOfLatestToast());
        // The store keeps option ids, not labels: choosing 50岁以上 saves "624" as the only answer.
        assertEquals(Arrays.asList("624"), question("62").getJSONArray("answer"));

        // Pausing and resuming the list reloads it once; isreplace is expected to be false
        // afterwards.
        c.pause().resume(); // back on the questionnaire: it reloads once
        waitUntil(() -> answers(lv, 1).equals(Arrays.asList("50岁以上")));
        assertFalse(MyApplication.getInstance().isreplace);
    }

    @Test
    public void multiChoiceTogglesEachOptionAndFreeTextNeedsFiveChars() {
        Activity a = Robolectric.buildActivity(PutontheSetupActivity.class).setup().get();
        waitUntil(() -> questions(a).getAdapter() != null);
        // Row 2 is multi-choice. Tapping a chosen option clears it and tapping an unchosen one
        // adds it, so 投资理财 goes and 汽车 joins 子女教育, saving ids 632 and 634.
        Activity d = openQuestion(a, 2); // 投资理财, 子女教育 chosen
        tapOption(d, "投资理财");
        tapOption(d, "汽车");
        d.findViewById(R.id.tv_submit).performClick();
        waitUntil(d::isFinishing);
        assertEquals(Arrays.asList("632", "634"), question("63").getJSONArray("answer"));

        ListView lv = questions(a);
        // Row 3 is a free-text question, so its screen is built directly, with no wait for a grid.
        lv.getAdapter().getView(3, null, lv).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        Activity t = Robolectric.buildActivity(PutonTheSetUpDetailActivity.class, open).setup().get();
        EditText et = (EditText) t.findViewById(R.id.et_content);
        assertEquals("希望覆盖周边三公里的上班族", et.getText().toString());
        // Three cases follow: empty text gets the input prompt, three characters get the
        // five-character minimum toast, and eight characters pass.
        et.setText("");
        t.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入你的需求", ShadowToast.getTextOfLatestToast());
        et.setText("上班族");
        t.findViewById(R.id.tv_submit).performClick();
        assertEquals("最少需要输入5个字", ShadowToast.getTextOfLatestToast());
        et.setText("周边的年轻上班族");
        t.findViewById(R.id.tv_submit).performClick();
        waitUntil(t::isFinishing);
        // Free text is stored as the answer itself, not as an id.
        assertEquals(Arrays.asList("周边的年轻上班族"), question("64").getJSONArray("answer"));
    }
}
