// Stands in for the app's backend server: the effect analysis endpoints (channels, keywords,
// industries, totals).
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.belvitra.kbd.backend.KbdBackend.*;

final class Effect {
    static void routes(KbdBackend b) {
        b.on("/kbd-web/kbd/puteffect/showGraphAndTable.do", Effect::channels);
        b.on("/kbd-web/kbd/puteffect/keyWordsMore.do", r -> ok("", page(keywords(r, r.get("keyType")), r)));
        b.on("/kbd-web/kbd/puteffect/keyWordsAnalyze.do", r -> {
            List<JSONObject> l = keywords(r, "");
            return ok("", content(l.subList(0, Math.min(l.size(), r.num("showNumber", 10)))));
        });
        b.on("/kbd-web/kbd/puteffect/getTrade.do", r -> ok("", content(r.project("id").getJSONArray("trades"))));
        b.on("/kbd-web/kbd/puteffect/getDataPandect.do", Effect::pandect);
    }

    static String rate(long click, long show) {
        return show == 0 ? "0" : String.format(java.util.Locale.ROOT, "%.2f", click * 100.0 / show);
    }

    /** Show and click amounts per channel in the window, channels in seed order. */
    static Object channels(Req r) {
        Map<String, long[]> m = new LinkedHashMap<>();
        for (JSONArray d : rows(r.project("id"), "daily")) {
            if (!r.inWindow(d.getIntValue(0))) continue;
            long[] t = m.computeIfAbsent(d.getString(1), k -> new long[2]);
            t[0] += d.getLongValue(2);
            t[1] += d.getLongValue(3);
        }
        List<JSONObject> l = new ArrayList<>();
        m.forEach((ch, t) -> {
            JSONObject o = new JSONObject();
            o.put("channelCode", ch);
            o.put("showAmount", String.valueOf(t[0]));
            o.put("clickAmount", String.valueOf(t[1]));
            o.put("clickRate", rate(t[1], t[0]));
            l.add(o);
        });
        return ok("", content(l));
    }

    /** Keyword rows [daysAgo, name, category, show, click, consume] in the window, summed per name,
     *  of the category (all when empty), most shown first. */
    static List<JSONObject> keywords(Req r, String category) {
        Map<String, double[]> m = new LinkedHashMap<>();
        for (JSONArray k : rows(r.project("id"), "kwstats")) {
            if (!r.inWindow(k.getIntValue(0)) || !(category.isEmpty() || category.equals(k.getString(2)))) continue;
            double[] t = m.computeIfAbsent(k.getString(1), n -> new double[3]);
            for (int i = 0; i < 3; i++) t[i] += k.getDoubleValue(i + 3);
        }
        List<JSONObject> l = new ArrayList<>();
        m.forEach((name, t) -> {
            JSONObject o = new JSONObject();
            o.put("keyName", name);
            o.put("showAmount", String.valueOf((long) t[0]));
            o.put("clickAmount", String.valueOf((long) t[1]));
            o.put("clickRate", rate((long) t[1], (long) t[0]));
            o.put("consume", money(Math.round(t[2] * 100) / 100.0));
            l.add(o);
        });
        l.sort((a, b) -> Long.compare(b.getLongValue("showAmount"), a.getLongValue("showAmount")));
        return l;
    }

    /** Totals in the window; visits and deposits counted from the customers. */
    static Object pandect(Req r) {
        JSONObject p = r.project("id");
        long[] t = Home.totals(r, p, true);
        List<JSONArray> c = Home.customersIn(r, p, null, "");
        JSONObject o = pick(p, "id", "themeName", "flowStatus", "createTime");
        o.put("projectId", p.getString("id"));
        o.put("projectName", p.getString("themeName"));
        o.put("showNumber", t[0]);
        o.put("clickNumber", t[1]);
        o.put("linkNumber", t[2]);
        o.put("dealNumber", t[3]);
        o.put("visitNumber", Home.count(c, "visited"));
        o.put("buyNumber", Home.count(c, "buy"));
        return ok("", o);
    }
}
