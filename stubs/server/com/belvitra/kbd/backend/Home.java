// Stands in for the app's backend server: home figures, customers, display pictures and the
// project list.
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import static com.belvitra.kbd.backend.KbdBackend.*;

final class Home {
    static final String QQB = "抢钱宝";

    static void routes(KbdBackend b) {
        b.on("/kbd-web/kbd/puteffect/getIndexData.do", Home::indexData);
        b.on("/kbd-web/kbd/clientInfo/findClientNunber.do", r -> counts(r, null));
        b.on("/kbd-web/kbd/clientInfo/findActiveNunber.do", r -> counts(r, QQB));
        b.on("/kbd-web/kbd/clientInfo/findAppClientUp.do", Home::customers);
        b.on("/kbd-web/kbd/put/display.do", Home::display);
        b.on("/kbd-web/kbd/common/downloadByKey.do", Home::download);
        b.on("/kbd-web/kbd/appPutAds/findAdsList.do", r -> ok("", content(Account.projectList(r.user()))));
    }

    /** Sums of the daily rows [daysAgo, channel, show, click, link, deal] in the request's window. */
    static long[] totals(Req r, JSONObject p, boolean window) {
        long[] t = new long[4];
        for (JSONArray d : rows(p, "daily")) {
            if (window && !r.inWindow(d.getIntValue(0))) continue;
            for (int i = 0; i < 4; i++) t[i] += d.getLongValue(i + 2);
        }
        return t;
    }

    /** Customer rows [phone, status, channel, daysAgo] in the window, newest first. */
    static List<JSONArray> customersIn(Req r, JSONObject p, String channel, String status) {
        List<JSONArray> l = new ArrayList<>();
        for (JSONArray c : rows(p, "customers")) {
            if (r.inWindow(c.getIntValue(3)) && (channel == null || channel.equals(c.getString(2)))
                    && (status.isEmpty() || status.equals(c.getString(1)))) l.add(c);
        }
        l.sort((a, c) -> a.getIntValue(3) - c.getIntValue(3));
        return l;
    }

    static int count(List<JSONArray> l, String status) {
        int n = 0;
        for (JSONArray c : l) if (status.equals(c.getString(1))) n++;
        return n;
    }

    /** All-time figures; sumLinNumber is the number of the project's customers. */
    static Object indexData(Req r) {
        JSONObject p = r.project("id");
        long[] t = totals(r, p, false);
        JSONObject o = new JSONObject();
        o.put("showNumber", t[0]);
        o.put("clickNumber", t[1]);
        o.put("linkNumber", t[2]);
        o.put("dealNumber", t[3]);
        o.put("sumLinNumber", p.getJSONArray("customers").size());
        return ok("", o);
    }

    static Object counts(Req r, String channel) {
        JSONObject p = r.project("id");
        List<JSONArray> l = customersIn(r, p, channel, "");
        JSONObject o = new JSONObject();
        o.put("projectId", p.getString("id"));
        o.put("plansum", l.size());
        o.put("flingsum", count(l, "filing"));
        o.put("visitsum", count(l, "visited"));
        o.put("groupbuysum", count(l, "buy"));
        o.put("dealsum", count(l, "deal"));
        return ok("", o);
    }

    static Object customers(Req r) {
        List<JSONObject> l = map(customersIn(r, r.project("id"), null, r.get("status")), c -> {
            JSONObject o = new JSONObject();
            o.put("phone", c.getString(0));
            o.put("status", c.getString(1));
            o.put("channel", c.getString(2));
            o.put("modifyTime", String.valueOf(ms(c.getIntValue(3))));
            return o;
        });
        return ok("", page(l, r));
    }

    static Object display(Req r) {
        List<JSONObject> l = new ArrayList<>();
        JSONObject p = r.project("kbdPutAdsId");
        for (JSONObject pic : list(p, "pictures")) {
            if (!pic.getString("pictureType").equals(r.get("pictureType"))) continue;
            JSONObject o = (JSONObject) pic.clone();
            o.put("kbdPutAdsId", p.getString("id"));
            l.add(o);
        }
        return ok("", page(l, r));
    }

    /** The picture's bytes, for a picture of one of the user's projects. */
    static Object download(Req r) {
        String name = r.get("mKey");
        for (JSONObject p : list(r.user(), "projects")) {
            for (JSONObject pic : list(p, "pictures")) {
                byte[] png = name.equals(pic.getString("picturePath")) ? resource(name) : null;
                if (png != null) return png;
            }
        }
        throw new Fail("图片不存在");
    }
}
