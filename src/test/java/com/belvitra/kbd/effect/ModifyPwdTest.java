/*
 * Drives the change-password screen through its three text fields and its submit button. One test
 * walks through invalid inputs in the order the screen checks them, reading the latest toast after
 * each one, and then confirms that no dialog appeared and that the stored password is unchanged.
 * The other test submits a wrong and then a right old password, and verifies the change by logging
 * in through UserClient with both passwords.
 */
package com.belvitra.kbd.effect;

import static com.belvitra.kbd.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.belvitra.kbd.R;
import com.belvitra.kbd.app.reqclient.UserClient;
import com.belvitra.kbd.app.reqobj.BaseObj;
import com.belvitra.kbd.app.ui.more.ModifyPwdActivity;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdTest extends EffectTestBase {

    private void submit(ModifyPwdActivity a, String old, String newp, String re) {
        ((EditText) a.findViewById(R.id.et_old)).setText(old);
        ((EditText) a.findViewById(R.id.et_new)).setText(newp);
        ((EditText) a.findViewById(R.id.et_re)).setText(re);
        a.findViewById(R.id.bt_submit).performClick();
    }

    @Test
    public void checksRunInOrderAndSendNothing() {
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        // Each case is old, new, confirm and the expected toast. Each row makes the earlier fields
        // pass, so the next check in order is reached. For example, a 5-digit old password fails
        // on length before the empty new password is looked at.
        String[][] cases = {
                {"", "abcdef", "abcdeg", "旧密码不能为空"},
                {"12345", "", "", "密码为6~20位数字、字母或字符"},
                {"123456", "", "", "新密码不能为空"},
                {"123456", "abc", "", "密码为6~20位数字、字母或字符"},
                {"123456", "abcdef", "", "确认密码不能为空"},
                {"123456", "abcdef", "abc", "密码为6~20位数字、字母或字符"},
                {"123456", "abcdef", "abcdeg", "新密码与确认密码不一致，请重新输入"}};
        for (String[] c : cases) {
            submit(a, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Pending main-looper work runs first, so a dialog opened by a request would already exist
        // when it is checked for null.
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        // The user record still holds 123456, so none of the bad submissions changed the password.
        assertEquals("123456", user().getString("password"));
    }

    @Test
    public void newPasswordLogsInAndOldOneNoLonger() {
        ModifyPwdActivity a = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        submit(a, "654321", "abcdef", "abcdef");
        waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong old password keeps the screen open so the user can retry.
        assertFalse(a.isFinishing());

        submit(a, "123456", "abcdef", "abcdef");
        waitUntil(a::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The new password logs in, and the old one now fails with the backend's error detail.
        assertTrue(login("abcdef").isOk());
        assertEquals("用户名或密码错误", login("123456").getDetail());
    }

    private BaseObj login(String password) {
        // A one-element array lets the anonymous listener store the body that the test then waits
        // for.
        String[] body = new String[1];
        UserClient.login(ctx, new BaseTextResponserHandle(new ITextResponseListener() {
            @Override
            public void onSuccess(String apiUrl, int statusCode, String responseString) {
                body[0] = responseString;
            }

            @Override
            public void onFailure(String apiUrl, int statusCode, String responseString) {
                // A failure stores an empty JSON object so the wait still ends and parsing still
                // has an object to read.
                body[0] = "{}";
            }
        }), user().getString("phone"), password);
        waitUntil(() -> body[0] != null);
        return JSON.parseObject(body[0], BaseObj.class);
    }
}
