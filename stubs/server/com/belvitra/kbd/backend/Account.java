// Stands in for the app's backend server: account endpoints (login, passwords, SMS number,
// release record, service phone configs).
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.UUID;

import static com.belvitra.kbd.backend.KbdBackend.*;

final class Account {
    /** The details LoginActivity and FindPwdActivity compare. */
    static final String NO_ACCOUNT = "广告商用户不存在或未开通客倍多账号", NO_PHONE = "手机号账号不存在";
    static final String[] PROJECT_KEYS = {"id", "themeName", "themeType", "advertiserId", "advertiserName",
            "cityIds", "cityNames", "advertiserLinker", "advertiserTel", "contractNo", "createTime",
            "createrName", "flowStatus", "putAmount", "putDemand", "status"};
    private static final SecureRandom RANDOM = new SecureRandom();

    static void routes(KbdBackend b) {
        b.on("/kbd-web/kbd/sys/login.do", Account::login);
        b.on("/kbd-web/kbd/sys/getMobileCode.do", Account::getMobileCode);
        b.on("/kbd-web/kbd/sys/forgetPassCommit.do", Account::forgetPassCommit);
        b.on("/kbd-web/kbd/sms/getUpSmsNumber.do", r -> ok("", content(new JSONArray().fluentAdd(r.b.db().getString("sms")))));
        b.on("/kbd-web/kbd/sys/updatePassword.do", Account::updatePassword);
        b.on("/kbd-web/kbd/app/update/getReleaseInfo.do", Account::releaseInfo);
        b.on("/kbd-web/app/kbd/phone/qryPhone.do", Account::qryPhone);
    }

    /** The user's projects as the app's project lists carry them. */
    static JSONArray projectList(JSONObject user) {
        JSONArray a = new JSONArray();
        for (JSONObject p : list(user, "projects")) a.add(pick(p, PROJECT_KEYS));
        return a;
    }

    static Object login(Req r) {
        JSONObject u = r.userByPhone(r.get("username"));
        if (u == null) throw new Fail(NO_ACCOUNT);
        if (!u.getString("password").equals(r.get("password"))) throw new Fail("用户名或密码错误");
        if (u.getJSONArray("projects").isEmpty()) throw new Fail(NO_ACCOUNT);
        String key = UUID.randomUUID().toString().replace("-", "");
        u.put("key", key);
        JSONObject data = new JSONObject();
        data.put("key", key);
        data.put("projectList", content(projectList(u)));
        return ok("登录成功", data);
    }

    static Object getMobileCode(Req r) {
        String mobile = r.get("mobile");
        if (r.userByPhone(mobile) == null) throw new Fail(NO_PHONE);
        // No SMS goes out despite the reply text: the six-digit code is only stored, for lastCode
        // to read back and forgetPassCommit to check.
        r.b.putCode(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
        return ok("验证码已发送", null);
    }

    static Object forgetPassCommit(Req r) {
        String mobile = r.get("mobile");
        JSONObject u = r.userByPhone(mobile);
        if (u == null) throw new Fail(NO_PHONE);
        String code = r.b.lastCode(mobile);
        if (code == null || !code.equals(r.get("code"))) throw new Fail("验证码错误");
        if (r.get("newPass").isEmpty()) throw new Fail("新密码不能为空");
        u.put("password", r.get("newPass"));
        r.b.putCode(mobile, null);
        return ok("设置密码成功", null);
    }

    static Object updatePassword(Req r) {
        JSONObject u = r.user();
        if (!u.getString("password").equals(r.get("oldPassword"))) throw new Fail("原密码错误");
        if (r.get("newPassword").isEmpty()) throw new Fail("新密码不能为空");
        u.put("password", r.get("newPassword"));
        return ok("密码修改成功", null);
    }

    /** needed when the app's versionCode is below the release's; isforce when below the lowest supported. */
    static Object releaseInfo(Req r) {
        JSONObject rel = r.b.db().getJSONObject("release");
        int vc = r.num("versionCode", 0);
        JSONObject data = pick(rel, "version", "versionCode", "size");
        data.put("needed", vc < rel.getIntValue("versionCode") ? "Y" : "N");
        data.put("isforce", vc < rel.getIntValue("lowestVersionCode") ? "Y" : "N");
        return ok("", data);
    }

    static Object qryPhone(Req r) {
        JSONObject c = r.b.db().getJSONObject("configs").getJSONObject(r.get("configType"));
        if (c == null) throw new Fail("暂无该类配置");
        return ok("", c);
    }
}
