// Stands in for the app's backend server: put-on requests, hot cities, the target-crowd
// questionnaire, keywords and creatives.
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.belvitra.kbd.backend.KbdBackend.*;

final class Launch {
    /** objCityStr is the app's own form: [{cityId=5,cityName="北京"},{cityId=7,cityName="上海"}]. */
    private static final Pattern CITY = Pattern.compile("cityId=([^,}]*),cityName=\"([^\"]*)\"");

    static void routes(KbdBackend b) {
        String qqb = "/kbd-web/kbd/mobile/robQianBao/", dsp = "/kbd-web/kbd/dsp/";
        b.on(qqb + "addAdsPutOn.do", Launch::addPutOn);
        b.on(qqb + "findAdsPutOnList.do", Launch::putOnList);
        b.on(qqb + "findOneAdsPutOn.do", Launch::putOn);
        b.on("/kbd-web/kbd/hotCity/findHotCityList.do", r -> {
            r.user();
            return ok("", content(r.b.db().getJSONArray("cities")));
        });
        b.on(dsp + "findAppQuestions.do", Launch::questions);
        b.on(dsp + "findAppQuestionOption.do", Launch::options);
        b.on(dsp + "modQuestionAnswer.do", Launch::answer);
        b.on("/kbd-web/kbd/appkwaudit/getAppKbdKeywordsList.do", Launch::keywords);
        b.on("/kbd-web/kbd/appkwaudit/saveKeywords.do", Launch::saveKeywords);
        b.on("/kbd-web/kbd/mobile/creative/findCreativeList.do", Launch::creative);
        b.on("/kbd-web/kbd/mobile/creative/setCreative.do", Launch::setCreative);
    }

    static String statusNa(String status) {
        switch (status) {
            case "PUT": return "投放中";
            case "AU": return "审核中";
            case "OVER": return "已结束";
            case "PAUSE": return "已暂停";
            default: return status;
        }
    }

    /** A number above every id under the key in all projects' lists. */
    static int nextId(Req r, String key, String idKey) {
        int max = 0;
        for (JSONObject p : projects(r.b.db())) {
            Object l = p.get(key);
            for (Object o : l instanceof JSONObject ? ((JSONObject) l).values() : (JSONArray) l) {
                max = Math.max(max, ((JSONObject) o).getIntValue(idKey));
            }
        }
        return max + 1;
    }

    static long dayMs(String date) {
        try {
            return LocalDate.parse(date).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            throw new Fail("投放时间格式错误");
        }
    }

    static Object addPutOn(Req r) {
        JSONObject p = r.project("kbdPutadsId");
        JSONArray cities = new JSONArray();
        for (Matcher m = CITY.matcher(r.get("objCityStr")); m.find(); ) cities.add(Arrays.asList(m.group(1), m.group(2)));
        if (cities.isEmpty()) throw new Fail("请选择投放城市");
        if (r.get("promotionTheme").isEmpty()) throw new Fail("请输入投放活动主题");
        JSONObject o = new JSONObject();
        o.put("id", String.valueOf(nextId(r, "putons", "id")));
        o.put("themeTitle", r.get("promotionTheme"));
        o.put("themeContent", r.get("promotionContent"));
        o.put("putType", r.get("putType"));
        o.put("status", "AU");
        o.put("putStartTime", dayMs(r.get("putStartTime")));
        o.put("putEndTime", dayMs(r.get("putEndTime")));
        o.put("putMoney", r.get("putMoney").replace(",", ""));
        o.put("cities", cities);
        p.getJSONArray("putons").add(o);
        return ok("提交成功", null);
    }

    static List<String> cityColumn(JSONObject putOn, int i) {
        List<String> l = new ArrayList<>();
        for (JSONArray c : rows(putOn, "cities")) l.add(c.getString(i));
        return l;
    }

    /** The project's put-ons of the status (all when empty), newest first. */
    static Object putOnList(Req r) {
        JSONObject p = r.project("adsId");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject o : list(p, "putons")) {
            if (!r.get("status").isEmpty() && !r.get("status").equals(o.getString("status"))) continue;
            JSONObject row = pick(o, "id", "themeTitle", "putStartTime", "putEndTime");
            row.put("statusNa", statusNa(o.getString("status")));
            row.put("cityNaArray", cityColumn(o, 1));
            row.put("cityIdArray", cityColumn(o, 0));
            row.put("adsId", p.getString("id"));
            l.add(row);
        }
        l.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return ok("", page(l, r));
    }

    static Object putOn(Req r) {
        for (JSONObject p : list(r.user(), "projects")) {
            for (JSONObject o : list(p, "putons")) {
                if (!o.getString("id").equals(r.get("id"))) continue;
                JSONObject d = pick(o, "putType", "putStartTime", "putEndTime", "putMoney", "themeTitle", "themeContent");
                d.put("kbdQqbPutId", o.getString("id"));
                d.put("statusNa", statusNa(o.getString("status")));
                d.put("cityNaArray", cityColumn(o, 1));
                d.put("projectName", p.getString("themeName"));
                return ok("", content(new JSONArray().fluentAdd(d)));
            }
        }
        throw new Fail("投放记录不存在");
    }

    static JSONObject question(Req r) {
        for (JSONObject q : list(r.project("kbdPutAdsId"), "questions")) {
            if (q.getString("kbdQuestionId").equals(r.get("kbdQuestionId"))) return q;
        }
        throw new Fail("问题不存在");
    }

    /** Questions with their answers: chosen option texts, city names or the free text. */
    static Object questions(Req r) {
        List<JSONObject> l = map(list(r.project("kbdPutAdsId"), "questions"), q -> {
            JSONObject o = pick(q, "kbdQuestionId", "title", "questionType");
            JSONArray answers = new JSONArray();
            for (Object a : q.getJSONArray("answer")) {
                String text = (String) a;
                for (JSONArray opt : rows(q, "options")) if (opt.getString(0).equals(a)) text = opt.getString(1);
                answers.add(new JSONObject().fluentPut("optionContent", text));
            }
            o.put("answerList", answers);
            return o;
        });
        return ok("", page(l, r));
    }

    static Object options(Req r) {
        JSONObject q = question(r);
        List<JSONObject> l = map(rows(q, "options"), opt -> {
            JSONObject o = new JSONObject();
            o.put("kbdQuestionOptionId", opt.getString(0));
            o.put("kbdQuestionId", q.getString("kbdQuestionId"));
            o.put("optionContent", opt.getString(1));
            o.put("optionStatus", q.getJSONArray("answer").contains(opt.getString(0)) ? "1" : "2");
            return o;
        });
        return ok("", content(l));
    }

    /** selectOption: "id_text,id_text" (types 1, 2), "_city,_city" (type 3), "_text" (type 4). */
    static Object answer(Req r) {
        JSONObject q = question(r);
        String type = q.getString("questionType"), sel = r.get("selectOption");
        JSONArray answer = new JSONArray();
        if ("4".equals(type)) {
            if (!sel.isEmpty()) answer.add(sel.substring(sel.indexOf('_') + 1));
        } else {
            for (String item : sel.split(",")) {
                int u = item.indexOf('_');
                if (item.isEmpty()) continue;
                String v = "3".equals(type) ? item.substring(u + 1) : u < 0 ? item : item.substring(0, u);
                boolean known = "3".equals(type);
                for (JSONArray opt : rows(q, "options")) known |= opt.getString(0).equals(v);
                if (!known) throw new Fail("选项不存在");
                answer.add(v);
            }
            if ("2".equals(type) && answer.size() > 1) throw new Fail("该问题只能单选");
        }
        q.put("answer", answer);
        return ok("设置成功", null);
    }

    static Object keywords(Req r) {
        JSONObject p = r.project("kbdPutAdsId");
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject k : list(p, "keywords")) {
            if (!k.getString("category").equals(r.get("category"))) continue;
            JSONObject o = (JSONObject) k.clone();
            o.put("kbdPutAdsId", p.getString("id"));
            l.add(o);
        }
        return ok("", content(l));
    }

    /** The stored keyword with that id in the user's projects, and its list. */
    static Object[] keyword(Req r, String id) {
        for (JSONObject p : list(r.user(), "projects")) {
            for (JSONObject k : list(p, "keywords")) if (k.getString("id").equals(id)) return new Object[]{k, p.getJSONArray("keywords")};
        }
        throw new Fail("关键词不存在");
    }

    /** ADD, DEL, MODIFY: JSON arrays of keywords. */
    static Object saveKeywords(Req r) {
        JSONArray add = JSON.parseArray(r.get("ADD")), del = JSON.parseArray(r.get("DEL")), mod = JSON.parseArray(r.get("MODIFY"));
        for (Object o : mod == null ? new JSONArray() : mod) {
            JSONObject in = (JSONObject) o, k = (JSONObject) keyword(r, in.getString("id"))[0];
            k.put("name", in.getString("name"));
            k.put("opeType", "1");
        }
        for (Object o : del == null ? new JSONArray() : del) {
            Object[] k = keyword(r, ((JSONObject) o).getString("id"));
            ((JSONArray) k[1]).remove(k[0]);
        }
        for (Object o : add == null ? new JSONArray() : add) {
            JSONObject in = (JSONObject) o;
            r.p.put("kbdPutAdsId", in.getString("kbdPutAdsId"));
            JSONObject k = new JSONObject();
            int id = nextId(r, "keywords", "id");
            k.put("id", String.valueOf(id));
            k.put("kbdKeywordsId", String.valueOf(id + 1000));
            k.put("name", in.getString("name"));
            k.put("category", in.getIntValue("category"));
            k.put("opeType", "0");
            r.project("kbdPutAdsId").getJSONArray("keywords").add(k);
        }
        return ok("保存成功", null);
    }

    static JSONObject creativeOut(JSONObject p, JSONObject c) {
        JSONObject o = (JSONObject) c.clone();
        o.remove("d");
        o.put("adsId", p.getString("id"));
        o.put("projectName", p.getString("themeName"));
        o.put("themeName", p.getString("themeName"));
        o.put("modifyTime", c.getString("modifyTime"));
        return o;
    }

    static Object creative(Req r) {
        JSONObject p = r.project("adsId"), c = p.getJSONObject("creatives").getJSONObject(r.get("creativeType"));
        return c == null ? ok("暂无创意", null) : ok("", creativeOut(p, c));
    }

    /** Stores the texts (a new creative when the category has none); it waits for review: status 0. */
    static Object setCreative(Req r) {
        JSONObject p = r.project("kbdPutAdsId"), all = p.getJSONObject("creatives");
        if (r.get("creativeTitle").isEmpty()) throw new Fail("创意标题不能为空");
        JSONObject c = all.getJSONObject(r.get("creativeType"));
        if (c == null) {
            c = new JSONObject();
            c.put("id", String.valueOf(nextId(r, "creatives", "id")));
            c.put("creativeType", r.get("creativeType"));
            all.put(r.get("creativeType"), c);
        }
        for (String k : new String[]{"creativeTitle", "descFirst", "descSecond"}) c.put(k, r.get(k));
        c.put("modifyTime", System.currentTimeMillis());
        c.put("auStatus", "0");
        c.put("auStatusNa", "审核中");
        JSONObject out = creativeOut(p, c);
        out.put("status", "0");
        return ok("提交成功", out);
    }
}
