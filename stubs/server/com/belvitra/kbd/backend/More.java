// Stands in for the app's backend server: wallet, money journals and feedback.
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.belvitra.kbd.backend.KbdBackend.*;

final class More {
    static final String[] CHANNELS = {"ssy", "qqb", "zmt", "kjm", "yqj", "net"};

    static void routes(KbdBackend b) {
        String money = "/kbd-web/kbd/moneymanager/";
        b.on("/kbd-web/kbd/walletInfo/getSumMoney.do", More::wallet);
        b.on("/kbd-web/kbd/walletInfo/getAllOutSumMoney.do", More::wallet);
        b.on(money + "findmoneyjour.do", More::capital);
        b.on(money + "findinmoneyjour.do", r -> ok("", page(income(r.project("id")), r)));
        b.on(money + "findoutmoneyjour.do", r -> ok("", page(list(r.project("id"), "expenditure"), r)));
        b.on(money + "findProjectIsShow.do", r -> {
            if (r.project("id").getJSONArray("income").isEmpty()) throw new Fail("该项目暂无在途资金");
            return ok("", null);
        });
        b.on("/kbd-web/kbd/feedback/addFeedback.do", More::feedback);
    }

    /** Balance, spend per product, and their total. */
    static Object wallet(Req r) {
        JSONObject w = (JSONObject) r.user().getJSONObject("wallet").clone();
        double out = 0;
        for (String k : CHANNELS) out += w.getDoubleValue(k);
        w.put("outSumMoney", money(out));
        return ok("", w);
    }

    /** Income rows [daysAgo, name, phone, amount, incomeType, status], newest first. */
    static List<JSONObject> income(JSONObject p) {
        List<JSONObject> l = new ArrayList<>();
        List<JSONArray> rows = rows(p, "income");
        for (int i = 0; i < rows.size(); i++) {
            JSONArray in = rows.get(i);
            JSONObject o = new JSONObject();
            o.put("id", p.getString("id") + "-" + i);
            o.put("client_info_id", String.valueOf(7000 + i));
            o.put("clinet_name", in.getString(1));
            o.put("client_phone", in.getString(2));
            o.put("allMoney", in.getString(3));
            o.put("amount", in.getDoubleValue(3));
            o.put("basic_status", "1");
            o.put("incomeType", in.getString(4));
            o.put("status", in.getString(5));
            LocalDate d = day(in.getIntValue(0));
            o.put("times", d + String.format(" %02d:%02d:00", 9 + i % 9, i % 60));
            o.put("year", String.valueOf(d.getYear()));
            o.put("month", String.valueOf(d.getMonthValue()));
            o.put("day", String.valueOf(d.getDayOfMonth()));
            l.add(o);
        }
        l.sort((a, b) -> b.getString("times").compareTo(a.getString("times")));
        return l;
    }

    /** sumMoney: all income; appliedFor and reimbursement: summed expenditure; netIncome: the rest. */
    static Object capital(Req r) {
        JSONObject p = r.project("id"), c = p.getJSONObject("capital");
        double sum = 0, applied = 0, paid = 0;
        for (JSONObject o : income(p)) sum += o.getDoubleValue("amount");
        for (JSONObject o : list(p, "expenditure")) {
            applied += o.getDoubleValue("appliedForMoney");
            paid += o.getDoubleValue("reimbursementMoney");
        }
        JSONObject o = pick(c, "refund", "transferContract");
        o.put("sumMoney", money(sum));
        o.put("appliedFor", money(applied));
        o.put("reimbursement", money(paid));
        o.put("netIncome", money(sum - c.getDoubleValue("refund") - paid));
        return ok("", o);
    }

    static Object feedback(Req r) {
        JSONObject u = r.user();
        if (r.get("content").isEmpty()) throw new Fail("反馈内容不能为空");
        JSONObject f = new JSONObject();
        f.put("content", r.get("content"));
        f.put("time", System.currentTimeMillis());
        u.getJSONArray("feedback").add(f);
        return ok("提交成功，感谢您的反馈", null);
    }
}
