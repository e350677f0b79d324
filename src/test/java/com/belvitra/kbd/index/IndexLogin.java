package com.belvitra.kbd.index;

import android.content.Context;

import com.belvitra.kbd.TestSupport;
import com.belvitra.kbd.app.common.UserBiz;
import com.belvitra.kbd.app.reqclient.UserClient;
import com.belvitra.kbd.app.reqobj.User;
import com.belvitra.kbd.backend.KbdBackend;
import com.belvitra.kbd.common.CommonUtil;
import com.belvitra.kbd.common.reqbase.BaseTextResponserHandle;
import com.belvitra.kbd.common.reqbase.ITextResponseListener;

import org.robolectric.RuntimeEnvironment;

/** Resets the backend and logs the seeded user in, saving key and first project as LoginActivity does. */
final class IndexLogin {
    private IndexLogin() {
    }

    static void resetAndLogin() {
        KbdBackend.start().reset();
        Context ctx = RuntimeEnvironment.getApplication();
        String[] body = new String[1];
        UserClient.login(ctx, new BaseTextResponserHandle(new ITextResponseListener() {
            public void onSuccess(String url, int status, String response) {
                body[0] = response;
            }

            public void onFailure(String url, int status, String response) {
                body[0] = "";
            }
        }), "13800138000", "123456");
        TestSupport.waitUntil(() -> body[0] != null);
        User.DataStr data = CommonUtil.jsonToBean(body[0], User.class).getData();
        UserBiz.saveProjectContentObj(ctx, data.getProjectList().getContent().get(0));
        User user = UserBiz.getUser(ctx);
        user.setKey(data.key);
        user.islogin = true;
        UserBiz.saveUser(ctx, user);
    }
}
