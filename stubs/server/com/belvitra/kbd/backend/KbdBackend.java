// Stands in for the app's backend server (BASE_URL + /kbd-web/...): a small HTTP server on
// 127.0.0.1 that keeps its data in memory, loaded from seed.json and changed by what the app posts.
package com.belvitra.kbd.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

public final class KbdBackend {
    /** The envelope's status values; "1" is the value BaseObj.isOk() accepts. */
    static final String OK = "1", NOT_OK = "0";

    private static KbdBackend instance;
    private final HttpServer server;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> unreadable = ConcurrentHashMap.newKeySet();
    private JSONObject db;

    interface Route { Object run(Req r) throws Exception; }

    /** A reply that is not ok, with the detail the app shows. */
    static final class Fail extends RuntimeException {
        Fail(String detail) { super(detail); }
    }

    private KbdBackend() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        Account.routes(this);
        Home.routes(this);
        Effect.routes(this);
        Launch.routes(this);
        More.routes(this);
    }

    public static synchronized KbdBackend start() {
        if (instance == null) {
            try {
                KbdBackend b = new KbdBackend();
                b.reset();
                // Started from a daemon thread, so the server's threads don't keep the JVM alive.
                Thread t = new Thread(b.server::start);
                t.setDaemon(true);
                t.start();
                t.join();
                instance = b;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("kbd.base.url", instance.baseUrl());
        }
        return instance;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println(start().baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public synchronized void reset() {
        db = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
        codes.clear();
        unreadable.clear();
        // Seeded put-ons and creatives keep their dates as days ago; stored ones hold times in ms.
        for (JSONObject p : projects(db)) {
            for (JSONObject o : list(p, "putons")) {
                o.put("putStartTime", ms(o.getIntValue("start")));
                o.put("putEndTime", ms(o.getIntValue("end")));
            }
            for (Object c : p.getJSONObject("creatives").values()) {
                ((JSONObject) c).put("modifyTime", ms(((JSONObject) c).getIntValue("d")));
            }
        }
    }

    public JSONObject db() {
        return db;
    }

    /** The path answers with a body that is not JSON until the next reset. */
    public void unreadable(String path) {
        unreadable.add(path);
    }

    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized void putCode(String phone, String code) {
        if (code == null) codes.remove(phone); else codes.put(phone, code);
    }

    void on(String path, Route route) {
        routes.put(path, route);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object out;
        try {
            String path = ex.getRequestURI().getPath();
            Route route = unreadable.contains(path) ? r -> "<html>".getBytes(StandardCharsets.UTF_8) : routes.get(path);
            if (route == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            Req r = new Req(this, params(ex));
            synchronized (this) {
                out = route.run(r);
            }
        } catch (Fail f) {
            out = reply(NOT_OK, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            out = reply(NOT_OK, "服务器错误: " + e, null);
        }
        byte[] body = out instanceof byte[] ? (byte[]) out
                : JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                out instanceof byte[] ? "image/png" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Query and form parameters, url-decoded as UTF-8; empty pieces ("?&page=") are skipped. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(read(ex.getRequestBody()), StandardCharsets.UTF_8);
        String query = ex.getRequestURI().getRawQuery();
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = part.indexOf('=');
            if (part.isEmpty() || eq == 0) continue;
            String k = eq < 0 ? part : part.substring(0, eq);
            p.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8"));
        }
        return p;
    }

    // ---- helpers shared by the handlers ----

    static JSONObject reply(String status, String detail, Object data) {
        JSONObject o = new JSONObject();
        o.put("status", status);
        o.put("detail", detail);
        o.put("data", data);
        return o;
    }

    static JSONObject ok(String detail, Object data) {
        return reply(OK, detail, data);
    }

    static JSONObject content(Object list) {
        JSONObject o = new JSONObject();
        o.put("content", list);
        return o;
    }

    /** One page (page from 0, size) of the list, shaped as the app's page objects. */
    static JSONObject page(List<?> all, Req r) {
        int size = Math.max(1, r.num("size", 20)), page = Math.max(0, r.num("page", 0));
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        int pages = (all.size() + size - 1) / size;
        JSONObject o = content(new ArrayList<>(all.subList(from, to)));
        o.put("totalElements", all.size());
        o.put("totalPages", pages);
        o.put("size", size);
        o.put("number", page);
        o.put("numberOfElements", to - from);
        o.put("firstPage", page == 0);
        o.put("lastPage", page >= pages - 1);
        return o;
    }

    static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> l = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i));
        return l;
    }

    static List<JSONArray> rows(JSONObject o, String key) {
        List<JSONArray> l = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (int i = 0; i < a.size(); i++) l.add(a.getJSONArray(i));
        return l;
    }

    static List<JSONObject> projects(JSONObject db) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject u : list(db, "users")) l.addAll(list(u, "projects"));
        return l;
    }

    static JSONObject pick(JSONObject from, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) o.put(k, from.get(k));
        return o;
    }

    static <T> List<JSONObject> map(List<T> l, Function<T, JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (T t : l) out.add(f.apply(t));
        return out;
    }

    static LocalDate day(int daysAgo) {
        return LocalDate.now().minusDays(daysAgo);
    }

    /** 10:00 local time on the day so many days ago, in ms. */
    static long ms(int daysAgo) {
        return day(daysAgo).atTime(10, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static String money(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static byte[] resource(String name) {
        try (InputStream in = KbdBackend.class.getResourceAsStream(name)) {
            return in == null ? null : read(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** One request: its parameters, and the user and project they name. */
    static final class Req {
        final KbdBackend b;
        final Map<String, String> p;

        Req(KbdBackend b, Map<String, String> p) {
            this.b = b;
            this.p = p;
        }

        String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        int num(String k, int def) {
            try {
                return Integer.parseInt(get(k));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        JSONObject userByPhone(String phone) {
            for (JSONObject u : list(b.db, "users")) if (u.getString("phone").equals(phone)) return u;
            return null;
        }

        /** The user the `key` parameter names; an unknown key is refused. */
        JSONObject user() {
            String key = get("key");
            for (JSONObject u : list(b.db, "users")) if (!key.isEmpty() && key.equals(u.getString("key"))) return u;
            throw new Fail("用户未登录或登录已失效");
        }

        /** The user's project named by the first of these parameters that is set. */
        JSONObject project(String... names) {
            String id = "";
            for (String n : names) if (id.isEmpty()) id = get(n);
            for (JSONObject pr : list(user(), "projects")) if (pr.getString("id").equals(id)) return pr;
            throw new Fail("项目不存在");
        }

        /** Whether a record dated so many days ago lies in the timeType window, both ends included. */
        boolean inWindow(int daysAgo) {
            LocalDate d = day(daysAgo);
            switch (get("timeType")) {
                case "THREE": return daysAgo <= 3;
                case "SEVEN": return daysAgo <= 7;
                case "MOON": return !d.isBefore(LocalDate.now().minusMonths(1));
                case "TIMEDATE":
                    return !d.isBefore(LocalDate.parse(get("startTime"))) && !d.isAfter(LocalDate.parse(get("endTime")));
                default: return true;
            }
        }
    }
}
