/*
 * Exercises the keyword-advertising screens against the backend of LaunchTestBase: the group tiles
 * of PutKeywordsActivity, the keyword list of PPCPutBrandManageActivity and the creative editor
 * KeywordsIdeaActivity. The helpers read the editable rows under ll_body and the resource behind
 * the save button's icon. The icon is nav_storage while there is a change to save and
 * nav_storage_grey otherwise. Each save goes through the backend, so the tests wait on the rebuilt
 * rows or on the result code, then read the project JSON to confirm what was stored.
 */
package com.belvitra.kbd.launch;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import com.alibaba.fastjson.JSONObject;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.ui.index.KnowNewWorkActivity;
import com.belvitra.kbd.app.ui.launch.KeywordsIdeaActivity;
import com.belvitra.kbd.app.ui.launch.PPCPutBrandManageActivity;
import com.belvitra.kbd.app.ui.launch.PutKeywordsActivity;
import com.belvitra.kbd.app.ui.launch.bean.CreativeIdeaBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeywordsTest extends LaunchTestBase {

    /**
     * Each row under ll_body holds its text in the field with id et_content.
     */
    static EditText row(Activity a, int i) {
        return (EditText) ((ViewGroup) a.findViewById(R.id.ll_body)).getChildAt(i).findViewById(R.id.et_content);
    }

    static List<String> rows(Activity a) {
        ViewGroup body = (ViewGroup) a.findViewById(R.id.ll_body);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < body.getChildCount(); i++) l.add(row(a, i).getText().toString());
        return l;
    }

    /**
     * getCreatedFromResId returns the drawable resource the icon was made from, which tells the
     * save button's two states apart.
     */
    static int saveIcon(Activity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.iv_save)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void groupTilesOpenTheKeywordEditor() {
        Activity a = Robolectric.buildActivity(PutKeywordsActivity.class).setup().get();
        // The keywords_position tile opens the keyword editor with type 3; the netinfo_view tile
        // opens the introduction screen.
        a.findViewById(R.id.keywords_position).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(PPCPutBrandManageActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(3, i.getIntExtra("type", 0));
        a.findViewById(R.id.netinfo_view).performClick();
        assertEquals(KnowNewWorkActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void addedClearedAndChangedKeywordsAreSaved() {
        // Here type is an int extra, while the creative editor below receives type as a string.
        Intent in = new Intent().putExtra("type", 1); // 品牌词, category "2"
        Activity a = Robolectric.buildActivity(PPCPutBrandManageActivity.class, in).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_detail).getVisibility() == View.GONE);
        List<String> shown = rows(a);
        // The list is padded with empty rows up to twenty, so five stored keywords come with
        // fifteen blanks.
        assertEquals(20, shown.size()); // 5 keywords and empty rows up to 20
        assertEquals(48, ((ViewGroup) a.findViewById(R.id.ll_body)).getChildAt(0).getHeight()); // 48dp at density 1
        assertEquals(Arrays.asList("华景城", "华景花园", "华景名苑", "华景天地", "华景府", ""), shown.subList(0, 6));
        assertEquals(R.drawable.nav_storage_grey, saveIcon(a));

        // Editing row 0, deleting row 1 through its iv_img and filling the first blank row make
        // three changes. After the save the deletion shifts the rows up, so 华景新城 moves from index
        // 5 to index 4.
        row(a, 0).setText("华景城二期");
        ((ViewGroup) a.findViewById(R.id.ll_body)).getChildAt(1).findViewById(R.id.iv_img).performClick();
        row(a, 5).setText("华景新城");
        assertEquals(R.drawable.nav_storage, saveIcon(a));
        a.findViewById(R.id.iv_save).performClick();
        waitUntil(() -> "华景新城".equals(rows(a).get(4)));
        assertEquals("我们会在一个工作日内反馈，敬请期待！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("华景城二期", "华景名苑", "华景天地", "华景府", "华景新城", ""), rows(a).subList(0, 6));
        assertEquals(R.drawable.nav_storage_grey, saveIcon(a));

        // the creative preview shows the focused keyword in place of {…}; 编辑 opens the editor
        row(a, 0).requestFocus();
        a.findViewById(R.id.ll_bottom).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_edit) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("华景城二期开盘特惠", text(d.getWindow().getDecorView(), R.id.tv_title));
        d.findViewById(R.id.btn_edit).performClick();
        // The editor is started for a result, with the category as the string "2", the focused
        // keyword and title 1.
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("2", edit.getStringExtra("type"));
        assertEquals("华景城二期", edit.getStringExtra("currentKeyStr"));
        assertEquals(1, edit.getIntExtra("title", 0));
    }

    @Test
    public void editedCreativeIsSavedAndReturned() {
        // These extras mirror the ones the keyword list sends, so the editor opens as it would
        // from that screen.
        Intent in = new Intent().putExtra("type", "2").putExtra("currentKeyStr", "华景城").putExtra("title", 1);
        Activity a = Robolectric.buildActivity(KeywordsIdeaActivity.class, in).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_detail).getVisibility() == View.GONE);
        assertEquals("品牌词创意", text(a, R.id.tv_title));
        assertEquals(Arrays.asList("{华景城}开盘特惠", "地铁口精装三房，首付低至10万", "现在预约看房送礼品"), rows(a));
        // {…} is not counted: 25 - (9 - 5)
        View title = ((ViewGroup) a.findViewById(R.id.ll_body)).getChildAt(0);
        // tv_number on the title row shows how many characters are left.
        assertEquals("21", text(title, R.id.tv_number));

        row(a, 1).setText("地铁口精装三房，首付低至八万");
        assertEquals(R.drawable.nav_storage, saveIcon(a));
        // The icon turns grey as soon as the title is blank, even though row 1 still holds an
        // unsaved change.
        row(a, 0).setText(" "); // a blank title can't be saved
        assertEquals(R.drawable.nav_storage_grey, saveIcon(a));
        row(a, 0).setText("{华景城}开盘大促");
        a.findViewById(R.id.iv_save).performClick();
        // The wait ends when the editor has set result code 153. The result intent's bundle then
        // carries the saved CreativeIdeaBean under ideaBean.
        waitUntil(() -> shadowOf(a).getResultCode() == 153);
        assertEquals("我们会在一个工作日内反馈，敬请期待！", ShadowToast.getTextOfLatestToast());
        CreativeIdeaBean back = (CreativeIdeaBean) shadowOf(a).getResultIntent().getBundleExtra("bundle").getSerializable("ideaBean");
        assertEquals("地铁口精装三房，首付低至八万", back.getDescFirst());
        // The backend keeps the creative under the category key "2" of the project's creatives.
        JSONObject stored = project().getJSONObject("creatives").getJSONObject("2");
        assertEquals("{华景城}开盘大促", stored.getString("creativeTitle"));
        assertEquals("地铁口精装三房，首付低至八万", stored.getString("descFirst"));
        assertEquals(R.drawable.nav_storage_grey, saveIcon(a)); // rows rebuilt from the reply
    }

    @Test
    public void categoryWithoutCreativeSaysSo() {
        FragmentActivity a = Robolectric.buildActivity(PPCPutBrandManageActivity.class, new Intent().putExtra("type", 4)).setup().get();
        waitUntil(() -> a.findViewById(R.id.ll_detail).getVisibility() == View.GONE);
        // Category 4 has no creative, so the preview tap opens a dialog fragment tagged custom-tag
        // that shows 暂无创意.
        a.findViewById(R.id.ll_bottom).performClick();
        waitUntil(() -> a.getSupportFragmentManager().findFragmentByTag("custom-tag") != null);
        Dialog d = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("custom-tag")).getDialog();
        assertEquals("暂无创意", text(d.getWindow().getDecorView(), android.R.id.message));
    }
}
