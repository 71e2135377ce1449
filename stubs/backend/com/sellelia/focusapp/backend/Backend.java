// Stand-in for the app's backend (its server is not available): a small HTTP server on this
// machine with the endpoints RequestUtil names, data in memory seeded from seed.json, uploads in
// the form the Qiniu SDK sends them, and a WebSocket server (StreamServer) for the EEG stream.
package com.sellelia.focusapp.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Backend {

    private static final Pattern API = Pattern.compile("^/api/v(\\d)/([^/]+)(?:/(.+))?$");
    private static final Set<String> PUBLIC = new HashSet<>(java.util.Arrays.asList("code", "login", "signup", "code_check", "version"));

    private HttpServer server;
    private StreamServer stream;
    private JsonObject db;
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Set<String> uploadTokens = new HashSet<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    /** Starts on 127.0.0.1 (port 0 = a free one); the stream server takes a free port too. Returns the HTTP port. */
    public synchronized int start(int port) throws IOException {
        return start(port, 0);
    }

    public synchronized int start(int port, int streamPort) throws IOException {
        InputStream in = Backend.class.getResourceAsStream("/com/sellelia/focusapp/backend/seed.json");
        db = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        byte[] image = new byte[1000]; // the ring's firmware image that the firmware entry names
        for (int k = 0; k < image.length; k++) image[k] = (byte) (k * 7 + 3);
        files.put(s(db.getAsJsonObject("firmware"), "file"), image);
        String apk = s(db.getAsJsonObject("app_version"), "link");
        files.put(apk.substring(apk.indexOf('/') + 1), "stand-in update package".getBytes(StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        stream = new StreamServer(this, streamPort);
        stream.startAndWait();
        return server.getAddress().getPort();
    }

    public int port() { return server.getAddress().getPort(); }

    public int streamPort() { return stream.boundPort(); }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (stream != null) stream.shutdown();
        server = null;
        stream = null;
    }

    /** The last code "sent by SMS" to a phone. */
    public synchronized String lastCode(String phone) { return codes.get(phone); }

    /** A stored table as JSON (e.g. "feedback", "users" with their address), for tests. */
    public synchronized String table(String name) { return list(name).toString(); }

    /** WeChat Pay's notice that an order (VIP order_id or evaluation out_trade_no) is paid; for tests only. */
    public synchronized boolean markPaid(String orderNo) {
        for (JsonObject o : all("orders")) {
            if (!(s(o, "order_id").equals(orderNo) || s(o, "sn").equals(orderNo)) || i(o, "paid") == 1) continue;
            o.addProperty("paid", 1);
            o.addProperty("payment", "微信支付");
            JsonObject g = find("goods", "goods_id", s(o, "goods_id"));
            JsonObject u = find("users", "user_id", s(o, "user_id"));
            if (g != null && u != null) addVip(u, i(g, "vipLevel"), i(g, "days"));
            JsonObject c = find("user_coupons", "coupon_id", s(o, "coupon_id"));
            if (c != null) c.addProperty("status", 2);
            return true;
        }
        return false;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("focusapp.backend.port", 8090);
        int ws = args.length > 1 ? Integer.parseInt(args[1]) : port + 1;
        Backend b = new Backend();
        b.start(port, ws);
        System.out.println("backend on http://127.0.0.1:" + b.port() + ", stream on ws://127.0.0.1:" + b.streamPort());
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (path.startsWith("/files/") && "GET".equals(ex.getRequestMethod())) {
                byte[] f;
                synchronized (this) { f = files.get(URLDecoder.decode(path.substring(7), "UTF-8")); }
                Matcher annex = Pattern.compile("course_(\\d+)\\.pdf").matcher(path.substring(7));
                if (f == null && annex.matches()) f = annex(annex.group(1));
                InputStream art = f == null ? Backend.class.getResourceAsStream("files/" + path.substring(7)) : null; // pictures shipped with the seed
                if (art != null) try (InputStream in = art) { f = in.readAllBytes(); }
                send(ex, f == null ? 404 : 200, f == null ? new byte[0] : f, "application/octet-stream");
            } else if (type.startsWith("multipart/form-data")) {
                upload(ex, body, type);
            } else {
                Matcher m = API.matcher(path);
                JsonObject answer;
                if (!m.matches()) {
                    answer = fail("没有这个接口");
                } else {
                    Req r = new Req();
                    r.method = ex.getRequestMethod();
                    r.v = Integer.parseInt(m.group(1));
                    r.res = m.group(2);
                    r.id = m.group(3) == null ? null : URLDecoder.decode(m.group(3), "UTF-8");
                    r.host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                    parseForm(ex.getRequestURI().getRawQuery(), r.p);
                    parseForm(new String(body, StandardCharsets.UTF_8), r.p);
                    answer = answer(r, ex.getRequestHeaders().getFirst("access-token"));
                }
                send(ex, 200, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, fail("服务器错误").toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }
    }

    private synchronized JsonObject answer(Req r, String token) {
        Integer uid = token == null ? null : tokens.get(token);
        r.user = uid == null ? null : find("users", "user_id", "" + uid);
        if (r.user == null && !PUBLIC.contains(r.res)) return fail("没有登录");
        try {
            JsonElement data = route(r);
            JsonObject o = o("status", 1, "message", r.msg);
            if (data != null) o.add("data", data);
            return o;
        } catch (Fail f) {
            return fail(f.getMessage());
        }
    }

    private static JsonObject fail(String message) { return o("status", 0, "message", message); }

    private static void send(HttpExchange ex, int code, byte[] b, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        if (b.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(b); }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int eq = kv.indexOf('=');
            if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    /** Qiniu form upload: multipart fields token, key, file; answers {key, hash}. */
    private void upload(HttpExchange ex, byte[] body, String type) throws IOException {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Map<String, String> fields = new HashMap<>();
        byte[] file = null;
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Matcher n = Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, head));
            if (!n.find()) continue;
            String value = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            if ("file".equals(n.group(1))) file = value.getBytes(StandardCharsets.ISO_8859_1);
            else fields.put(n.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
        String key = fields.containsKey("key") ? fields.get("key") : "";
        JsonObject answer;
        int code;
        synchronized (this) {
            // Only membership in the set of tokens that upload_token handed out is checked here,
            // and the policy's deadline is never read. Qiniu itself checks the token's signature
            // against the access key and rejects a token whose policy deadline has passed.
            if (file == null || !uploadTokens.contains(fields.get("token"))) {
                code = 401;
                answer = o("error", "bad token or no file");
            } else {
                // The answer's hash is the lowercase hex SHA-1 of the uploaded bytes, 40
                // characters. Qiniu's own answer carries its etag form instead, a URL-safe Base64
                // string built from the SHA-1, so a client that compares hashes sees a different
                // shape here.
                String hash = hex(file);
                if (key.isEmpty()) key = hash;
                files.put(key, file);
                code = 200;
                answer = o("key", key, "hash", hash);
            }
        }
        send(ex, code, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** A course's annex: a PDF with one page per section. */
    private synchronized byte[] annex(String courseId) throws IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument()) {
            for (int k = 0; k < sections(course(courseId)).size(); k++) doc.addPage(new org.apache.pdfbox.pdmodel.PDPage());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        } catch (Fail e) {
            return null;
        }
    }

    private static String hex(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-1").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A sample of the live EEG stream: kept with its session's record. */
    synchronized void sample(String message) {
        try {
            JsonObject m = JsonParser.parseString(message).getAsJsonObject();
            JsonObject rec = find("records", "game_record_id", s(m, "game_record_id"));
            if (rec != null) rec.getAsJsonArray("samples").add(m);
        } catch (RuntimeException ignored) {
            // not a sample
        }
    }

    // ---- endpoints ----

    private JsonElement route(Req r) {
        JsonObject u = r.user;
        String m = r.method;
        switch (r.res) {
            case "code": {
                String phone = r.need("phone");
                if ("1".equals(r.p("is_register")) && find("users", "phone", phone) != null) throw new Fail("该手机号已注册");
                codes.put(phone, String.format("%06d", new java.util.Random().nextInt(1000000)));
                System.out.println("backend: SMS code for " + phone + ": " + codes.get(phone));
                r.msg = "验证码已发送";
                return null;
            }
            case "code_check":
                checkCode(r);
                return null;
            case "login": {
                checkCode(r);
                JsonObject user = find("users", "phone", r.p("phone"));
                if (user == null) user = newUser(r.p("phone"));
                r.msg = "登录成功";
                return o("token", newToken(user));
            }
            case "signup": {
                checkCode(r);
                if (find("users", "phone", r.p("phone")) != null) throw new Fail("该手机号已注册");
                JsonObject user = newUser(r.p("phone"));
                user.addProperty("invite_code", r.p("invite_code"));
                if (!r.p("card").isEmpty() && !"0".equals(r.p("card"))) redeem(user, r.p("card"));
                r.msg = "注册成功";
                return o("token", newToken(user));
            }
            case "logout":
                tokens.values().removeIf(id -> id == i(u, "user_id"));
                return null;
            case "user":
                if ("GET".equals(m)) return userSummary(u);
                own(r);
                if ("DELETE".equals(m)) {
                    list("users").remove(u);
                    removeWhere("babies", "user_id", s(u, "user_id"));
                    removeWhere("equipment", "user_id", s(u, "user_id"));
                    tokens.values().removeIf(id -> id == i(u, "user_id"));
                    r.msg = "账号已注销";
                    return null;
                }
                checkCode(r);
                if (find("users", "phone", r.p("phone")) != null) throw new Fail("该手机号已被使用");
                u.addProperty("phone", r.p("phone"));
                return null;
            case "userinfo":
                if ("PUT".equals(m)) {
                    own(r);
                    if (r.p.containsKey("portrait")) u.addProperty("portrait", r.p("portrait"));
                    if (r.p.containsKey("user_name")) u.addProperty("user_name", r.p("user_name"));
                    return null;
                }
                return mine(u);
            case "mine":
                return mine(u);
            case "setup":
                u.addProperty("light_status", r.pi("status"));
                return null;
            case "address":
                if ("GET".equals(m)) return u.has("address") ? u.get("address") : new JsonArray();
                if (!u.has("address")) u.add("address", new JsonArray());
                u.getAsJsonArray("address").add(o("name", r.need("name"), "phone", r.need("phone"), "province", r.p("province"),
                        "city", r.p("city"), "area", r.p("area"), "detail", r.need("detail")));
                r.msg = "地址已保存";
                return null;
            case "feedback":
                if (r.need("content").trim().isEmpty()) throw new Fail("请填写反馈内容");
                list("feedback").add(o("user_id", i(u, "user_id"), "content", r.p("content"), "img_url", r.p("img_url"),
                        "problem_type", r.p("problem_type"), "create_time", time(now())));
                r.msg = "感谢您的反馈";
                return null;
            case "baby":
                return baby(r);
            case "baby_select": {
                JsonObject b = ownBaby(u, r.need("id"));
                for (JsonObject x : babies(u)) x.addProperty("status", x == b ? 1 : 0);
                return null;
            }
            case "class_bind": {
                JsonObject b = ownBaby(u, r.need("baby_id"));
                JsonObject c = find("classes", "num", r.need("num"));
                if (c == null) throw new Fail("班级不存在");
                b.addProperty("class_num", s(c, "num"));
                r.msg = "已加入" + s(c, "name");
                return null;
            }
            case "device":
                return device(r);
            case "devices": {
                JsonArray a = new JsonArray();
                for (JsonObject d : all("devices")) a.add(o("device_id", i(d, "device_id"), "sn", s(d, "sn"), "type", i(d, "type")));
                return a;
            }
            case "message":
                return message(r);
            case "upload_token": {
                String policy = o("scope", "focusapp", "deadline", now() + 3600).toString();
                String t = "standin:" + UUID.randomUUID().toString().replace("-", "") + ":"
                        + Base64.getUrlEncoder().encodeToString(policy.getBytes(StandardCharsets.UTF_8));
                uploadTokens.add(t);
                return o("qiuniu_token", t);
            }
            case "firmware":
                return firmware(r);
            case "version": {
                JsonObject a = db.getAsJsonObject("app_version");
                boolean newer = compare(s(a, "version"), r.id == null ? "0" : r.id) > 0;
                return o("upgrade", newer ? 1 : 0, "status", i(a, "status"), "version", s(a, "version"),
                        "link", abs(r, s(a, "link")), "remarks", s(a, "remarks"), "size", s(a, "size"));
            }
            case "music":
                return music(r);
            case "home":
                return home(r);
            case "course":
                return r.id == null ? courses(r) : courseDetail(r, course(r.id));
            case "receive":
                return receive(r);
            case "recommend":
                return recommend(r);
            case "search": {
                JsonArray a = new JsonArray();
                for (JsonObject c : all("courses")) {
                    boolean hit = r.p.containsKey("course_type") ? s(c, "course_type").equals(r.p("course_type"))
                            : s(c, "name").contains(r.p("name"));
                    if (hit) a.add(o("id", i(c, "id"), "name", s(c, "name"), "list_img", img(r, c, "list"), "free_identity", c.get("free_identity")));
                }
                return a;
            }
            case "section":
                return o("section", sectionDetail(r, r.need("id")));
            case "educate":
                return educate(r);
            case "video_record":
                progress("video_progress", r, "baby_id", "course_id", "section_id", "video_id", "video_finish");
                return null;
            case "video":
                list("videos_seen").add(o("user_id", i(u, "user_id"), "video_id", r.id));
                return null;
            case "train":
                progress("train_progress", r, "baby_id", "course_id", "section_id", "train_id");
                if (r.p.containsKey("plan_img")) find("train_progress", "key", r.p("baby_id") + "/" + r.p("train_id")).addProperty("plan_img", r.p("plan_img")); // a transfer task's photo
                return null;
            case "game":
                return game(r);
            case "eval_game": {
                String phone = s(find("babies", "id", r.need("baby_id")), "phone");
                JsonObject ev = null;
                for (JsonObject o : all("orders")) if (i(o, "user_id") == i(u, "user_id") && i(o, "paid") == 1 && o.has("eval") && phone.equals(s(o.getAsJsonObject("eval"), "phone"))) ev = o.getAsJsonObject("eval");
                if (ev == null) throw new Fail("请先购买测评");
                JsonObject rec = newRecord(u, r.p("baby_id"), r.p("device_id"), "0", s(ev, "type_name"));
                rec.addProperty("eval", 1);
                rec.addProperty("type", i(ev, "type"));
                rec.addProperty("phone", phone);
                return o("game_record_id", s(rec, "game_record_id"));
            }
            case "record":
                return records(r);
            case "record_list": {
                JsonArray a = new JsonArray();
                for (JsonObject rec : records(u)) if (s(rec, "course_id").equals(r.p("course_id"))) a.add(recordItem(rec));
                return o("list", a);
            }
            case "calendar":
                return calendar(r);
            case "rank": {
                JsonObject rec = ownRecord(u, r.need("game_record_id"));
                return o("att_average", s(rec, "att_average"), "rank", "" + shareBelow(d(rec, "att_average"), x -> true));
            }
            case "ratio": {
                JsonArray a = new JsonArray();
                for (JsonObject x : all("ratio_log")) if (i(x, "user_id") == i(u, "user_id")) a.add(o("content", s(x, "content"), "create_time", s(x, "create_time"), "ratio_type", s(x, "ratio_type")));
                return a;
            }
            case "summary":
                return summary(r);
            case "evaluate":
                progress("evaluations", r, "baby_id", "content", "level", "score", "section_id");
                r.msg = "评价已提交";
                return null;
            case "plan":
                ownBaby(u, r.need("baby_id"));
                removeWhere("plans", "key", r.p("baby_id") + "/" + r.need("section_id"));
                removeWhere("signs", "key", r.p("baby_id") + "/" + r.p("section_id"));
                list("plans").add(o("key", r.p("baby_id") + "/" + r.p("section_id"), "user_id", i(u, "user_id"), "baby_id", r.p("baby_id"),
                        "course_id", r.p("course_id"), "section_id", r.p("section_id"), "content", r.p("content"), "day", day(now())));
                r.msg = "计划已设置";
                return null;
            case "sign":
                ownBaby(u, r.need("baby_id"));
                if (find("plans", "key", r.p("baby_id") + "/" + r.need("section_id")) == null) throw new Fail("请先设置计划");
                if (signedToday(r.p("baby_id"), r.p("section_id"))) throw new Fail("今天已经打过卡了");
                list("signs").add(o("key", r.p("baby_id") + "/" + r.p("section_id"), "user_id", i(u, "user_id"), "baby_id", r.p("baby_id"), "course_id", r.id, "section_id", r.need("section_id"),
                        "plan_img", r.p("plan_img"), "day", day(now())));
                r.msg = "打卡成功";
                return null;
            case "work":
                return "POST".equals(r.method) ? handIn(r) : works(r);
            case "work_rank":
                return workRank(r);
            case "goods":
                return goods(r);
            case "vip_check":
                if (r.need("type").isEmpty()) throw new Fail("请选择会员类型");
                return null;
            case "coupon_choose": {
                JsonArray a = new JsonArray();
                for (JsonObject c : usableCoupons(u, d(r.p, "price"))) { JsonObject o = couponOut(c); o.addProperty("subtract", "" + subtract(c, d(r.p, "price"))); a.add(o); }
                return a;
            }
            case "coupon":
                return coupon(r);
            case "order":
                return order(r);
            case "card":
                redeem(u, r.p.containsKey("invite_id") ? r.p("invite_id") : r.id);
                r.msg = "兑换成功";
                return null;
            case "volunteer": {
                String card = r.p.containsKey("invite_id") ? r.p("invite_id") : r.id;
                if (find("volunteer_cards", "code", card) == null) throw new Fail("志愿者卡无效");
                u.addProperty("volunteer_invite", card);
                u.addProperty("is_officer", 2); // the me tab reads 2 as a volunteer
                return null;
            }
            case "eval_goods": {
                JsonArray ring = equipment(u, 1), toys = equipment(u, 2);
                JsonObject eq = o("AISN", ring.size() > 0 ? s(ring.get(0).getAsJsonObject(), "sn") : "",
                        "SWSN", toys.size() > 0 ? s(toys.get(0).getAsJsonObject(), "sn") : "",
                        "UUID", toys.size() > 0 ? s(toys.get(0).getAsJsonObject(), "UUID") : "");
                JsonArray g = new JsonArray();
                for (JsonObject x : all("eval_goods")) { JsonObject c = x.deepCopy(); c.addProperty("img_url", abs(r, s(x, "img_url"))); g.add(c); }
                return o("equipment", eq, "eval_goods", g);
            }
            case "eval_order": {
                JsonObject g = find("eval_goods", "price", r.need("price"));
                if (g == null) throw new Fail("测评不存在");
                JsonObject o = newOrder(u, null, r.p("price"));
                o.add("eval", o("name", r.p("name"), "phone", r.p("phone"), "age", r.p("age"), "sex", r.p("sex"), "type", i(g, "type"), "type_name", s(g, "name")));
                return o("code_url", "weixin://wxpay/bizpayurl?pr=" + s(o, "sn"), "out_trade_no", s(o, "sn"), "pay_status", 0);
            }
            case "eval_order_check": {
                JsonObject o = find("orders", "sn", r.need("out_trade_no"));
                if (o == null || i(o, "user_id") != i(u, "user_id")) throw new Fail("订单不存在");
                return o("trade_status", i(o, "paid"));
            }
            case "eval_user": {
                JsonObject b = o("id", ++nextId, "user_id", i(u, "user_id"), "name", r.need("name"), "sex", r.pi("sex"),
                        "age", birth(r.p("age")), "phone", r.p("phone"), "status", babies(u).isEmpty() ? 1 : 0);
                list("babies").add(b);
                return o("baby_id", i(b, "id"), "user_id", i(u, "user_id"));
            }
            case "eval_report":
            case "eval_reports": {
                JsonArray a = new JsonArray();
                for (JsonObject rec : records(u)) {
                    if (i(rec, "eval") != 1 || (r.p.containsKey("baby_id") && !s(rec, "baby_id").equals(r.p("baby_id")))) continue;
                    a.add(o("id", i(rec, "game_record_id"), "game_record_id", s(rec, "game_record_id"), "create_time", s(rec, "create_time"),
                            "is_see", rec.has("play_time") ? 1 : 0, "phone", s(rec, "phone"), "type", i(rec, "type"), "type_name", s(rec, "name")));
                }
                return a;
            }
            default:
                throw new Fail("没有这个接口");
        }
    }

    private void checkCode(Req r) {
        String code = codes.get(r.need("phone"));
        if (code == null || !code.equals(r.p("code"))) throw new Fail("验证码错误");
    }

    private JsonObject newUser(String phone) {
        JsonObject u = o("user_id", ++nextId, "phone", phone, "user_name", "用户" + phone.substring(Math.max(0, phone.length() - 4)),
                "portrait", "", "vipLevel", 0, "validity_identity", 0, "experience", 0, "light_status", 1, "is_officer", 0, "cancelStatus", 0);
        list("users").add(u);
        return u;
    }

    private String newToken(JsonObject u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, i(u, "user_id"));
        return t;
    }

    private void own(Req r) {
        if (r.id != null && !r.id.equals(s(r.user, "user_id"))) throw new Fail("无权操作");
    }

    private void redeem(JsonObject u, String code) {
        JsonObject c = find("cards", "code", code);
        if (c == null) throw new Fail("卡号不存在");
        if (c.has("used_by")) throw new Fail("该卡已被使用");
        c.addProperty("used_by", i(u, "user_id"));
        addVip(u, i(c, "vipLevel"), i(c, "days"));
    }

    private static void addVip(JsonObject u, int level, int days) {
        long from = Math.max(now(), vip(u) ? u.get("validity_identity").getAsLong() : 0);
        u.addProperty("validity_identity", from + days * 86400L);
        u.addProperty("vipLevel", Math.max(level, vip(u) ? i(u, "vipLevel") : 0));
    }

    private static boolean vip(JsonObject u) {
        return i(u, "vipLevel") > 0 && u.get("validity_identity").getAsLong() > now();
    }

    private boolean canPlay(JsonObject u) {
        if (vip(u)) return true;
        int today = 0;
        for (JsonObject rec : records(u)) if (day(rec.get("start").getAsLong()).equals(day(now()))) today++;
        return today < i(db, "free_games_per_day");
    }

    private String levelName(JsonObject u) { return s(level(u), "name"); }

    private JsonObject level(JsonObject u) {
        JsonObject best = null;
        for (JsonObject l : all("levels")) if (i(u, "experience") >= i(l, "experience")) best = l;
        return best;
    }

    /** The user's level: its name, the experience still needed for the next one, the experience so far. */
    private JsonArray levelProgress(JsonObject u) {
        int next = i(u, "experience");
        for (JsonObject l : all("levels")) if (i(l, "experience") > i(u, "experience")) { next = i(l, "experience"); break; }
        return a(new com.google.gson.JsonPrimitive(levelName(u)), new com.google.gson.JsonPrimitive("" + (next - i(u, "experience"))),
                new com.google.gson.JsonPrimitive("" + i(u, "experience")));
    }

    /** The user's focus ratio: the mean attention of the finished sessions. */
    private int ratio(JsonObject u) {
        double sum = 0;
        int n = 0;
        for (JsonObject rec : records(u)) if (rec.has("att_average")) { sum += d(rec, "att_average"); n++; }
        return n == 0 ? 0 : (int) Math.round(sum / n);
    }

    private int quarts(JsonObject u) {
        int q = 0;
        for (JsonObject rec : records(u)) q += i(rec, "quarts");
        return q;
    }

    private int minutes(JsonObject u) {
        int sec = 0;
        for (JsonObject rec : records(u)) sec += i(rec, "real_time");
        return sec / 60;
    }

    private JsonObject userSummary(JsonObject u) {
        boolean play = canPlay(u);
        int coupons = usableCoupons(u, Double.MAX_VALUE).size();
        JsonObject info = o("coupon", "" + coupons, "experience", i(u, "experience"), "is_play", play ? 1 : 0, "levelName", levelName(u),
                "msg", play ? "" : "今日免费训练次数已用完，开通会员可继续训练", "play_time", "" + minutes(u),
                "valid_date", vip(u) ? date(u.get("validity_identity").getAsLong()) : "", "validity_identity", vip(u) ? u.get("validity_identity").getAsLong() : 0,
                "vipLevel", vip(u) ? i(u, "vipLevel") : 0);
        return o("coupon", coupons, "ratio", ratio(u), "userInfo", info, "equipment", o("brain", equipment(u, 1), "toys", equipment(u, 2)));
    }

    /** The profile; its level counts from 11 for a member (the me tab's rule), else the experience level up to 10. */
    private JsonObject mine(JsonObject u) {
        JsonObject l = level(u);
        return o("user_id", i(u, "user_id"), "user_name", s(u, "user_name"), "portrait", s(u, "portrait"), "phone", s(u, "phone"),
                "cancelStatus", i(u, "cancelStatus"), "countTime", minutes(u), "total", records(u).size(), "coupon", usableCoupons(u, Double.MAX_VALUE).size(),
                "experience", i(u, "experience"), "level", vip(u) ? 10 + i(u, "vipLevel") : Math.min(i(l, "level"), 10), "levelName", s(l, "name"), "is_officer", i(u, "is_officer"),
                "light_status", i(u, "light_status"), "play_time", "" + minutes(u), "ratio", "" + ratio(u), "wisdom_ratio", "" + quarts(u),
                "validity_identity", vip(u) ? u.get("validity_identity").getAsLong() : 0, "promotion", levelProgress(u));
    }

    // babies

    private List<JsonObject> babies(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : all("babies")) if (i(b, "user_id") == i(u, "user_id")) out.add(b);
        return out;
    }

    private JsonObject ownBaby(JsonObject u, String id) {
        for (JsonObject b : babies(u)) if (s(b, "id").equals(id)) return b;
        throw new Fail("孩子不存在");
    }

    private JsonObject selectedBaby(JsonObject u) {
        for (JsonObject b : babies(u)) if (i(b, "status") == 1) return b;
        return babies(u).isEmpty() ? null : babies(u).get(0);
    }

    private JsonObject babyOut(JsonObject b) {
        long age = b.get("age").getAsLong();
        int years = (int) ((now() - age) / (365L * 86400));
        return o("id", i(b, "id"), "name", s(b, "name"), "sex", i(b, "sex"), "age", age, "childAge", Math.max(0, years), "status", i(b, "status"));
    }

    private JsonElement baby(Req r) {
        JsonObject u = r.user;
        if ("GET".equals(r.method)) {
            if (r.id != null) return babyOut(ownBaby(u, r.id));
            JsonArray a = new JsonArray();
            for (JsonObject b : babies(u)) a.add(babyOut(b));
            return a;
        }
        if (r.need("name").trim().isEmpty()) throw new Fail("请填写孩子姓名");
        JsonObject b = "PUT".equals(r.method) ? ownBaby(u, r.id) : o("id", ++nextId, "user_id", i(u, "user_id"), "status", babies(u).isEmpty() ? 1 : 0);
        b.addProperty("name", r.p("name"));
        b.addProperty("sex", r.pi("sex"));
        b.addProperty("age", (long) d(r.p, "age"));
        if ("POST".equals(r.method)) list("babies").add(b);
        r.msg = "保存成功";
        return null;
    }

    private static long birth(String yearsDotMonths) {
        String[] p = yearsDotMonths.split("\\.");
        int months = 0;
        try { months = Integer.parseInt(p[0]) * 12 + (p.length > 1 ? Integer.parseInt(p[1]) : 0); } catch (NumberFormatException ignored) { }
        return now() - months * 30L * 86400;
    }

    // devices

    private JsonArray equipment(JsonObject u, int type) {
        JsonArray a = new JsonArray();
        for (JsonObject e : all("equipment")) {
            JsonObject dv = find("devices", "device_id", s(e, "device_id"));
            if (i(e, "user_id") != i(u, "user_id") || dv == null || i(dv, "type") != type) continue;
            a.add(o("equipment_id", i(e, "equipment_id"), "device_id", i(dv, "device_id"), "code", s(dv, "code"), "sn", s(dv, "sn"),
                    "type", type, "UUID", s(dv, "UUID"), "bluetooth", s(dv, "bluetooth")));
        }
        return a;
    }

    private JsonObject deviceBy(String code) {
        for (JsonObject d : all("devices")) if (s(d, "code").equals(code) || s(d, "sn").equals(code)) return d;
        return null;
    }

    private JsonElement device(Req r) {
        JsonObject u = r.user;
        if (r.id == null) throw new Fail("缺少设备编号");
        if ("DELETE".equals(r.method)) {
            JsonObject e = find("equipment", "equipment_id", r.id);
            if (e == null || i(e, "user_id") != i(u, "user_id")) throw new Fail("设备不存在");
            list("equipment").remove(e);
            r.msg = "已解绑";
            return null;
        }
        JsonObject dv = deviceBy(r.id);
        if (dv == null) throw new Fail("未找到该设备");
        if ("GET".equals(r.method)) return o("device_id", s(dv, "device_id"), "UUID", s(dv, "UUID"), "sn", s(dv, "sn"), "type", i(dv, "type"));
        for (JsonObject e : all("equipment")) {
            if (i(e, "device_id") != i(dv, "device_id")) continue;
            if (i(e, "user_id") != i(u, "user_id")) throw new Fail("该设备已被其他账号绑定");
            r.msg = "设备已绑定";
            return null;
        }
        list("equipment").add(o("equipment_id", ++nextId, "user_id", i(u, "user_id"), "device_id", i(dv, "device_id"), "software_version", "1.0"));
        r.msg = "绑定成功";
        return null;
    }

    private JsonElement firmware(Req r) {
        JsonObject f = db.getAsJsonObject("firmware");
        if ("PUT".equals(r.method)) {
            JsonObject e = find("equipment", "equipment_id", r.id);
            if (e == null || i(e, "user_id") != i(r.user, "user_id")) throw new Fail("设备不存在");
            e.addProperty("software_version", r.need("software_version"));
            return null;
        }
        JsonArray ring = equipment(r.user, 1);
        if (ring.size() == 0) throw new Fail("请先绑定脑环");
        JsonObject e = find("equipment", "equipment_id", s(ring.get(0).getAsJsonObject(), "equipment_id"));
        String current = s(e, "software_version");
        boolean newer = !current.equals(s(f, "sub_version")) && compare(s(f, "version"), current) > 0;
        return o("equipment_id", i(e, "equipment_id"), "current_version", current, "version", s(f, "version"), "sub_version", s(f, "sub_version"),
                "is_upgrade", newer ? 1 : 0, "status", i(f, "status"), "url", abs(r, "files/" + s(f, "file")), "content", s(f, "content"),
                "firmware_time", f.get("firmware_time").getAsLong());
    }

    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            int p = k < x.length ? num(x[k]) : 0, q = k < y.length ? num(y[k]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int num(String s) {
        try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; }
    }

    // messages

    private JsonElement message(Req r) {
        String uid = s(r.user, "user_id");
        if ("POST".equals(r.method)) {
            String mid = r.need("message_id");
            if (find("messages", "id", mid) == null) throw new Fail("消息不存在");
            list("message_read").add(o("key", uid + "/" + mid));
            return null;
        }
        JsonArray course = new JsonArray(), system = new JsonArray();
        int unreadC = 0, unreadS = 0;
        for (JsonObject msg : all("messages")) {
            int read = find("message_read", "key", uid + "/" + s(msg, "id")) != null ? 1 : 0;
            JsonObject out = o("id", i(msg, "id"), "content", s(msg, "content"), "status", read);
            if ("course".equals(s(msg, "kind"))) { course.add(out); unreadC += 1 - read; } else { system.add(out); unreadS += 1 - read; }
        }
        return o("countCourse", unreadC, "countSystem", unreadS, "course", course, "system", system);
    }

    // courses

    private JsonObject course(String id) {
        JsonObject c = find("courses", "id", id);
        if (c == null) throw new Fail("课程不存在");
        return c;
    }

    private String img(Req r, JsonObject c, String kind) { return abs(r, "files/course_" + i(c, "id") + "_" + kind + ".png"); }

    private boolean freeFor(JsonObject u, JsonObject c) {
        return d(c, "price") == 0 || openFor(u, c);
    }

    /** Opened by membership: the user is a VIP of a level the course lists; others claim it first. */
    private boolean openFor(JsonObject u, JsonObject c) {
        for (JsonElement e : c.getAsJsonArray("free_identity")) if (vip(u) && e.getAsString().equals("" + i(u, "vipLevel"))) return true;
        return false;
    }

    private boolean received(JsonObject u, JsonObject c) {
        return find("receives", "key", s(u, "user_id") + "/" + s(c, "id")) != null;
    }

    private JsonObject courseItem(Req r, JsonObject c) {
        int n = c.getAsJsonArray("sections").size();
        return o("id", i(c, "id"), "course_id", i(c, "id"), "name", s(c, "name"), "name_short", s(c, "name_short"), "typeName", s(c, "typeName"),
                "describe", s(c, "describe"), "count", n, "count_course", n, "deadline", "", "equipment", equipment(r.user, 1).size() > 0 ? 1 : 0,
                "free_identity", c.get("free_identity"), "img", img(r, c, "img"), "list_img", img(r, c, "list"), "detail_img", img(r, c, "detail"),
                "top_img", img(r, c, "top"), "introduction_img", img(r, c, "intro"), "mindful_img", img(r, c, "mindful"), "small_img", img(r, c, "small"),
                "price", s(c, "price"), "original_price", s(c, "original_price"), "receive_status", received(r.user, c) ? 1 : 0,
                "is_receive", received(r.user, c) ? 1 : 0);
    }

    private JsonElement courses(Req r) {
        JsonArray[] byType = {new JsonArray(), new JsonArray(), new JsonArray(), new JsonArray()};
        for (JsonObject c : all("courses")) byType[i(c, "course_type") - 1].add(courseItem(r, c));
        return o("have_baby", babies(r.user).isEmpty() ? 0 : 1, "list", byType[0], "mindfulList", byType[1], "parentLsit", byType[2], "specialLsit", byType[3]);
    }

    private JsonElement courseDetail(Req r, JsonObject c) {
        JsonObject u = r.user;
        JsonArray cat = new JsonArray();
        for (JsonObject sec : sections(c)) {
            cat.add(o("id", i(sec, "id"), "name", s(sec, "name"), "img", abs(r, "files/section_" + i(sec, "id") + ".png"),
                    "section_img", abs(r, "files/section_" + i(sec, "id") + ".png"), "section_describe", s(sec, "section_describe"),
                    "video_url", abs(r, s(sec, "video_url")), "music_url", abs(r, s(c, "music_url").isEmpty() ? s(sec, "video_url") : s(c, "music_url")),
                    "music_time", c.has("music_time") ? i(c, "music_time") : i(c, "play_time")));
        }
        double avg = 0, high = 0;
        int n = 0;
        for (JsonObject rec : records(u)) {
            if (!s(rec, "course_id").equals(s(c, "id")) || !rec.has("average_med")) continue;
            avg += d(rec, "average_med");
            high = Math.max(high, d(rec, "height_med"));
            n++;
        }
        JsonArray ring = equipment(u, 1);
        boolean play = canPlay(u);
        JsonObject out = courseItem(r, c);
        JsonObject more = o("UUID", ring.size() > 0 ? s(ring.get(0).getAsJsonObject(), "UUID") : "", "average_med", n == 0 ? 0 : (int) (avg / n),
                "height_med", (int) high, "catalogue", cat, "countTime", n, "is_open", openFor(u, c) ? 1 : 0, "is_play", play ? 1 : 0,
                "msg", play ? "" : "今日免费训练次数已用完，开通会员可继续训练", "muse_img", img(r, c, "muse"), "is_free", freeFor(u, c) ? 1 : 0,
                "original_price", (int) Math.round(d(c, "original_price")),
                "label_name", a(o("color", s(c, "color"), "name", s(c, "typeName"))));
        for (Map.Entry<String, JsonElement> e : more.entrySet()) out.add(e.getKey(), e.getValue());
        return out;
    }

    private List<JsonObject> sections(JsonObject c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : c.getAsJsonArray("sections")) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject sectionOf(String id) {
        for (JsonObject c : all("courses")) for (JsonObject sec : sections(c)) if (s(sec, "id").equals(id)) { sec.addProperty("course_id", i(c, "id")); return sec; }
        throw new Fail("章节不存在");
    }

    private boolean trainDone(String baby, String train) {
        return find("train_progress", "key", baby + "/" + train) != null;
    }

    private boolean sectionDone(String baby, JsonObject sec) {
        JsonArray trains = sec.getAsJsonArray("trains");
        for (JsonElement t : trains) if (!trainDone(baby, s(t.getAsJsonObject(), "id"))) return false;
        if (trains.size() > 0) return true;
        for (JsonElement v : sec.getAsJsonArray("videos")) if (!videoDone(baby, s(v.getAsJsonObject(), "id"))) return false;
        return true;
    }

    private boolean videoDone(String baby, String video) {
        JsonObject p = find("video_progress", "key", baby + "/" + video);
        return p != null && i(p, "video_finish") == 1;
    }

    private JsonArray trainsOut(Req r, JsonObject sec) {
        JsonArray a = new JsonArray();
        for (JsonElement e : sec.getAsJsonArray("trains")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject dv = deviceBy(s(t, "sn"));
            a.add(o("id", i(t, "id"), "section_id", i(sec, "id"), "type", i(t, "type"), "game_type", i(t, "game_type"), "duration", i(t, "duration"),
                    "is_study", trainDone(babyId(r.user), s(t, "id")) ? 1 : 0, "is_music", i(t, "is_music"), "music", abs(r, "files/train_" + i(t, "id") + ".mp3"),
                    "music_time", i(t, "duration"), "content", s(t, "content"), "consult_img", abs(r, "files/train_" + i(t, "id") + ".png"),
                    "learn_description", s(t, "content"), "video_url", abs(r, s(sec, "video_url")),
                    "devices", a(o("sn", s(t, "sn"), "device_id", dv == null ? 0 : i(dv, "device_id"), "bluetooth", s(t, "sn")))));
        }
        return a;
    }

    private JsonArray videosOut(Req r, String baby, JsonObject sec) {
        JsonArray a = new JsonArray();
        for (JsonElement e : sec.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            a.add(o("id", i(v, "id"), "title", s(v, "title"), "video_url", abs(r, s(v, "video_url")), "video_finish", videoDone(baby, s(v, "id")) ? 1 : 0));
        }
        return a;
    }

    private int openVideo(String baby, JsonObject sec) {
        for (JsonElement e : sec.getAsJsonArray("videos")) if (!videoDone(baby, s(e.getAsJsonObject(), "id"))) return i(e.getAsJsonObject(), "id");
        return 0;
    }

    private String babyId(JsonObject u) {
        JsonObject b = selectedBaby(u);
        return b == null ? "0" : s(b, "id");
    }

    private JsonObject sectionDetail(Req r, String id) {
        JsonObject sec = sectionOf(id);
        String baby = babyId(r.user);
        // the section's summary card: unlocked once its trainings and videos are done; its review counts as the training with the section's id
        JsonObject last = null;
        for (JsonObject rec : records(r.user)) if (s(rec, "section_id").equals(id) && rec.has("att_average")) last = rec;
        JsonArray summary = a(o("id", i(sec, "id"), "is_finish", trainDone(baby, id) ? 1 : 0, "unlock", sectionDone(baby, sec) ? 1 : 0,
                "att_average", last == null ? "0" : s(last, "att_average"), "average_med", last == null ? "0" : s(last, "average_med"),
                "play_time", last == null ? 0 : i(last, "real_time")));
        return o("id", i(sec, "id"), "name", s(sec, "name"), "open_video", openVideo(baby, sec), "summary", summary,
                "train", trainsOut(r, sec), "video", videosOut(r, baby, sec));
    }

    private JsonElement receive(Req r) {
        JsonObject u = r.user;
        if ("POST".equals(r.method)) {
            JsonObject c = course(r.need("course_id"));
            if (!freeFor(u, c)) throw new Fail("该课程需要开通会员后领取");
            if (!received(u, c)) list("receives").add(o("key", s(u, "user_id") + "/" + s(c, "id"), "user_id", i(u, "user_id"), "course_id", i(c, "id")));
            r.msg = "领取成功";
            return null;
        }
        if (r.id == null) {
            JsonArray a = new JsonArray();
            for (JsonObject c : all("courses")) if (received(u, c)) a.add(o("id", i(c, "id"), "name", s(c, "name")));
            return a;
        }
        JsonObject c = course(r.id);
        JsonObject b = selectedBaby(u);
        String baby = b == null ? "0" : s(b, "id");
        int done = 0, open = 0;
        boolean unlock = true;
        JsonArray secs = new JsonArray(), nowSign = new JsonArray();
        String planName = sections(c).isEmpty() ? "" : s(sections(c).get(0), "plan_name");
        for (JsonObject sec : sections(c)) {
            boolean fin = sectionDone(baby, sec);
            if (fin) done++;
            else if (open == 0) open = i(sec, "id");
            boolean begun = fin;
            for (JsonElement t : sec.getAsJsonArray("trains")) begun |= trainDone(baby, s(t.getAsJsonObject(), "id"));
            for (JsonElement v : sec.getAsJsonArray("videos")) begun |= find("video_progress", "key", baby + "/" + s(v.getAsJsonObject(), "id")) != null;
            JsonObject out = o("id", i(sec, "id"), "name", s(sec, "name"), "title", s(sec, "title"), "is_finish", r.v == 4 ? (fin ? 2 : begun ? 1 : 0) : fin ? 1 : 0, "unlock", unlock ? 1 : 0);
            unlock = fin;
            if (r.v == 4) {
                // a plan: one of set_arr for set_days days from the day it is set, one check-in (sign) a day
                JsonObject plan = find("plans", "key", baby + "/" + s(sec, "id"));
                int days = i(sec, "set_days");
                JsonArray signs = signDays(baby, sec, plan, days);
                boolean over = plan != null && java.time.LocalDate.parse(s(plan, "day")).plusDays(days - 1).isBefore(java.time.LocalDate.now());
                out.add("sign_arr", signs);
                out.addProperty("plan_name", plan == null ? s(sec, "plan_name") : s(plan, "content"));
                out.addProperty("set_status", plan == null ? 0 : over ? 3 : 1);
                out.add("set_arr", sec.has("set_arr") ? sec.get("set_arr") : new JsonArray());
                out.addProperty("set_days", days);
                if (plan != null && !over) {
                    nowSign.addAll(signs);
                    planName = s(plan, "content");
                }
            } else {
                out.addProperty("open_video", openVideo(baby, sec));
                out.add("train", trainsOut(r, sec));
                out.add("video", videosOut(r, baby, sec));
            }
            secs.add(out);
        }
        JsonObject babyInfo = b == null ? o("id", 0, "name", "", "sex", 0, "ratio", "0", "childAge", 0) : babyOut(b);
        babyInfo.addProperty("ratio", "" + ratio(u));
        if (r.v == 4) {
            return o("babyInfo", babyInfo, "courseDetail", o("name", s(c, "name"), "annex", abs(r, "files/course_" + i(c, "id") + ".pdf"),
                    "fileName", s(c, "name") + ".pdf", "img1", img(r, c, "img"), "detail_img1", img(r, c, "detail"), "introduction_img", img(r, c, "intro")),
                    "nowSignArr", nowSign, "plan_name", planName, "section", secs);
        }
        return o("babyInfo", babyInfo, "courseDetail", o("name", s(c, "name"), "annex", abs(r, "files/course_" + i(c, "id") + ".pdf"),
                "complete", done, "section", sections(c).size()), "open", open, "section", secs);
    }

    /** One cell a day of a plan: 1 signed, 3 today (still open), 2 missed, 0 to come. */
    private JsonArray signDays(String baby, JsonObject sec, JsonObject plan, int days) {
        JsonArray a = new JsonArray();
        java.time.LocalDate today = java.time.LocalDate.now();
        for (int k = 0; k < days; k++) {
            java.time.LocalDate d = plan == null ? today.plusDays(k + 1) : java.time.LocalDate.parse(s(plan, "day")).plusDays(k);
            boolean signed = false;
            for (JsonObject sg : all("signs")) if (s(sg, "baby_id").equals(baby) && s(sg, "section_id").equals(s(sec, "id")) && s(sg, "day").equals(d.toString())) signed = true;
            a.add(o("section_id", i(sec, "id"), "sign_status", signed ? 1 : d.equals(today) ? 3 : d.isBefore(today) ? 2 : 0));
        }
        return a;
    }

    private boolean signedToday(String baby, String section) {
        for (JsonObject sg : all("signs")) if (s(sg, "baby_id").equals(baby) && s(sg, "section_id").equals(section) && s(sg, "day").equals(day(now()))) return true;
        return false;
    }

    private JsonElement recommend(Req r) {
        JsonArray types = new JsonArray(), plates = new JsonArray();
        for (int t = 1; t <= 4; t++) {
            JsonArray l = new JsonArray();
            String name = "";
            for (JsonObject c : all("courses")) if (i(c, "course_type") == t) { l.add(courseItem(r, c)); name = s(c, "typeName"); }
            if (l.size() == 0) continue;
            types.add(o("name", name, "type", t));
            plates.add(o("name", name, "type", t, "setType", t, "more", l.size() > 3 ? 1 : 0, "list", l));
        }
        return o("course_type", types, "plate", plates);
    }

    private JsonElement home(Req r) {
        JsonObject u = r.user;
        JsonArray eq = new JsonArray(), muse = new JsonArray(), rec = new JsonArray();
        for (JsonElement e : equipment(u, 1)) eq.add(o("sn", s(e.getAsJsonObject(), "sn")));
        for (JsonObject c : all("courses")) (i(c, "course_type") == 2 ? muse : rec).add(courseItem(r, c));
        boolean play = canPlay(u);
        boolean today = false;
        for (JsonObject x : records(u)) if (day(x.get("start").getAsLong()).equals(day(now()))) today = true;
        return o("equipment_list", eq, "is_play", play ? 1 : 0, "msg", play ? "" : "今日免费训练次数已用完，开通会员可继续训练",
                "museList", muse, "recommendList", rec, "music", music(r), "today_img", abs(r, "files/today.png"), "today_status", today ? 1 : 0);
    }

    private JsonObject music(Req r) {
        JsonObject m = db.getAsJsonObject("music");
        return o("background_img", abs(r, s(m, "background_img")), "music_url", abs(r, s(m, "music_url")), "time", i(m, "time"));
    }

    private JsonElement educate(Req r) {
        JsonObject u = r.user;
        if (selectedBaby(u) == null) throw new Fail("请先添加宝贝");
        String baby = babyId(u);
        JsonArray systems = new JsonArray(), trains = new JsonArray();
        JsonObject novice = null;
        for (JsonObject c : all("courses")) {
            if (i(c, "course_type") != 1) continue;
            int done = 0;
            for (JsonObject sec : sections(c)) if (sectionDone(baby, sec)) done++;
            systems.add(o("id", i(c, "id"), "name", s(c, "name"), "type", 1, "img_url", img(r, c, "list"), "img_url1", img(r, c, "img"),
                    "section", sections(c).size(), "complete", done, "content", s(c, "describe"), "is_study", 1, "unlock", 1,
                    "train", done, "status", received(u, c) ? 1 : 0, "validity_time", 0, "color", colors(s(c, "color"))));
            if (novice == null) {
                JsonArray ns = new JsonArray();
                int studied = 0; // the camp counts its trainings (the camp screen's 已完成 n/m)
                for (JsonObject sec : sections(c)) for (JsonElement t : trainsOut(r, sec)) { ns.add(t); studied += i(t.getAsJsonObject(), "is_study"); }
                novice = o("noviceInfo", o("id", i(c, "id"), "name", s(c, "name"), "img_url", img(r, c, "list"), "section", ns.size(), "complete", studied),
                        "noviceSection", ns);
            }
        }
        Map<Integer, int[]> byGame = new java.util.TreeMap<>();
        int[] games = {1, 2, 4, 5, 6, 7};
        for (int g : games) byGame.put(g, new int[2]); // the training ground lists every game
        int todayGame = games[(int) (java.time.LocalDate.now().toEpochDay() % games.length)], todayDone = 0; // one game a day, in turn
        for (JsonObject rec : records(u)) {
            if (!rec.has("game_type")) continue;
            int[] cr = byGame.get(i(rec, "game_type"));
            if (cr == null) continue; // a session that is no game (meditation, focus)
            cr[0]++;
            cr[1] = better(i(rec, "game_type"), cr[1], i(rec, "record"));
            if (day(rec.get("start").getAsLong()).equals(day(now())) && i(rec, "game_type") == todayGame) todayDone = 1;
        }
        for (Map.Entry<Integer, int[]> e : byGame.entrySet()) trains.add(o("game_type", e.getKey(), "count", e.getValue()[0], "record", e.getValue()[1]));
        JsonObject b = selectedBaby(u);
        JsonObject info = b == null ? o("id", 0, "name", "", "sex", 0, "age", 0, "childAge", 0) : babyOut(b);
        JsonObject more = o("ratio", "" + ratio(u), "is_vip", vip(u) ? 1 : 0, "levelName", levelName(u), "play_time", "" + minutes(u),
                "coupon", usableCoupons(u, Double.MAX_VALUE).size(), "quarts", quarts(u), "promotion", levelProgress(u));
        for (Map.Entry<String, JsonElement> e : more.entrySet()) info.add(e.getKey(), e.getValue());
        boolean play = canPlay(u);
        JsonArray equipment = equipment(u, 1);
        equipment.addAll(equipment(u, 2));
        return o("equipment", equipment, "is_play", play ? 1 : 0, "msg", play ? "" : "今日免费训练次数已用完，开通会员可继续训练",
                "novice", novice, "system", systems, "train", trains, "userInfo", info,
                "today_game", o("game_type", todayGame, "is_finish", todayDone));
    }

    /** Colours of a system card: progress text, title, content, button tint. */
    private static JsonArray colors(String main) {
        JsonArray a = new JsonArray();
        for (String x : new String[]{main, "#333333", "#666666", main}) a.add(x);
        return a;
    }

    private void progress(String table, Req r, String... keys) {
        JsonObject row = o("user_id", i(r.user, "user_id"));
        for (String k : keys) row.addProperty(k, r.need(k));
        String key = "train_progress".equals(table) ? r.p("baby_id") + "/" + r.p("train_id")
                : "video_progress".equals(table) ? r.p("baby_id") + "/" + r.p("video_id") : r.p("baby_id") + "/" + r.p("section_id");
        row.addProperty("key", key);
        removeWhere(table, "key", key);
        list(table).add(row);
    }

    // games and records

    private List<JsonObject> records(JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : all("records")) if (i(rec, "user_id") == i(u, "user_id")) out.add(rec);
        return out;
    }

    private JsonObject ownRecord(JsonObject u, String id) {
        for (JsonObject rec : records(u)) if (s(rec, "game_record_id").equals(id)) return rec;
        throw new Fail("记录不存在");
    }

    private JsonObject newRecord(JsonObject u, String baby, String device, String course, String name) {
        JsonObject rec = o("game_record_id", "" + (++nextId), "user_id", i(u, "user_id"), "baby_id", baby, "device_id", device, "course_id", course,
                "name", name, "start", now(), "create_time", time(now()), "real_time", 0, "samples", new JsonArray());
        list("records").add(rec);
        return rec;
    }

    private JsonElement game(Req r) {
        JsonObject u = r.user;
        if ("POST".equals(r.method)) {
            if (!canPlay(u)) throw new Fail("今日免费训练次数已用完，开通会员可继续训练");
            JsonObject c = r.p.containsKey("course_id") ? find("courses", "id", r.p("course_id")) : null;
            JsonObject rec = newRecord(u, r.p("baby_id"), r.p("device_id"), r.p("course_id"), c == null ? "自由训练" : s(c, "name"));
            return o("game_record_id", s(rec, "game_record_id"), "play_time", c == null ? i(db.getAsJsonObject("music"), "time") : i(c, "play_time"));
        }
        return gameOver(r, ownRecord(u, r.id));
    }

    /*
     * Game over, the contract with RingOperator.httpOverGame*:
     *   PUT http_v2 {getStartGames}/{game_record_id}, access-token header, form params as given
     *   (complete or a game's type, closure, game_type, study_type, duration, is_study, section_id, score, count, right,
     *   play_time; missing ones are absent). duration / play_time are the session's length as sent (a ring session sends its
     *   full length); the record's real_time is the time it ran: its streamed samples' count (one a second; a session's at most its length), else that length.
     *   Answer data: {complete:int, ratio:String, words:String, quarts:String, wisdom_ratio:String,
     *   is_best:int, best_record:int}. The record (with the streamed samples' averages) is then read
     *   back by getRECORD, getLIST, getGetrank, getRATIO, getCALENDAR and getSUM.
     */
    private JsonElement gameOver(Req r, JsonObject rec) {
        JsonObject u = r.user;
        for (String k : new String[]{"complete", "closure", "game_type", "study_type", "duration", "is_study", "section_id", "score", "count", "right", "play_time"}) {
            if (r.p.containsKey(k)) rec.addProperty(k, r.p(k));
        }
        JsonObject games = db.getAsJsonObject("game_names"); // a game played outside a course is named by the game
        if (find("courses", "id", s(rec, "course_id")) == null && games.has(r.p("game_type"))) rec.addProperty("name", s(games, r.p("game_type")));
        double att = 0, med = 0, highMed = 0, highAtt = 0, amp = 0;
        JsonArray samples = rec.getAsJsonArray("samples");
        for (JsonElement e : samples) {
            JsonObject m = e.getAsJsonObject();
            att += d(m, "line");
            med += d(m, "line_med");
            highAtt = Math.max(highAtt, d(m, "line"));
            highMed = Math.max(highMed, d(m, "line_med"));
            amp = Math.max(amp, d(m, "amp"));
        }
        int n = Math.max(1, samples.size());
        int attAvg = (int) Math.round(att / n);
        rec.addProperty("att_average", "" + attAvg);
        rec.addProperty("average_med", "" + (int) Math.round(med / n));
        rec.addProperty("height_med", (int) highMed);
        rec.addProperty("height_value", (int) highAtt);
        rec.addProperty("high_amp", (int) amp);
        int played = r.p.containsKey("duration") ? r.pi("duration") : r.p.containsKey("play_time") ? r.pi("play_time") : (int) (now() - rec.get("start").getAsLong());
        int ran = samples.size() > 0 ? samples.size() : played;
        rec.addProperty("real_time", r.p.containsKey("duration") ? Math.min(ran, played) : ran); // samples after a session's length are its close's
        rec.addProperty("play_time", played);
        // a no-ring upload of the grid games (nothing counted) sends its result as closure; the others their accuracy as right of count
        int score = r.p.containsKey("score") ? r.pi("score") : "0".equals(r.p("count")) ? r.pi("closure") : r.pi("count") == 0 ? r.pi("right") : r.pi("right") * 100 / r.pi("count");
        int best = 0;
        for (JsonObject x : records(u)) if (x != rec && x.has("record") && s(x, "game_type").equals(s(rec, "game_type"))) best = better(i(rec, "game_type"), best, i(x, "record"));
        rec.addProperty("record", score);
        boolean isBest = score != best && better(i(rec, "game_type"), best, score) == score;
        // a game upload sends its kind as type: the game is complete when it closed normally (closure 1);
        // a ring session (complete given, as the screen's kind) when it ran its full time (closure 1) or streamed 15 s or more, the record screens' line
        boolean game = r.p.containsKey("type"), session = r.p.containsKey("complete");
        int complete = (game || session) && "1".equals(r.p("closure")) || session && samples.size() >= 15 ? 1 : 0;
        int quarts = complete == 1 ? Math.max(1, played / 60) : 0;
        rec.addProperty("quarts", quarts);
        if (complete == 1) u.addProperty("experience", i(u, "experience") + attAvg); // the growth points the answer reports as ratio
        list("ratio_log").add(o("user_id", i(u, "user_id"), "content", "专注度" + attAvg, "create_time", time(now()), "ratio_type", s(rec, "name"))); // 项目 | 数量
        String words = attAvg >= 70 ? "专注力很棒，继续保持" : attAvg >= 40 ? "表现不错，还可以更专注" : "多练习，专注力会越来越好";
        return o("complete", complete, "ratio", "" + attAvg, "words", words, "quarts", "" + quarts, "wisdom_ratio", "" + quarts(u),
                "is_best", isBest ? 1 : 0, "best_record", better(i(rec, "game_type"), best, score));
    }

    /** The better of two records of a game: the Schulte grid (type 1) counts seconds, so the shortest time above zero; the others the higher score. */
    private static int better(int gameType, int a, int b) {
        return gameType != 1 ? Math.max(a, b) : a <= 0 ? b : b <= 0 ? a : Math.min(a, b);
    }

    /** device_id in a record list: "冥想" for meditation sessions (device 0, or 10 with the toy), else the device's number. */
    private JsonObject recordItem(JsonObject rec) {
        String dev = s(rec, "device_id");
        return o("game_record_id", i(rec, "game_record_id"), "name", s(rec, "name"), "create_time", s(rec, "create_time"),
                "device_id", "0".equals(dev) || "10".equals(dev) ? "冥想" : dev,
                "play_time", i(rec, "play_time"), "real_time", i(rec, "real_time"), "average_med", s(rec, "average_med").isEmpty() ? "0" : s(rec, "average_med"));
    }

    private JsonElement records(Req r) {
        JsonArray a = new JsonArray();
        double att = 0, high = 0, highMed = 0, amp = 0;
        int n = 0, sec = 0;
        for (JsonObject rec : records(r.user)) {
            a.add(recordItem(rec));
            sec += i(rec, "real_time");
            if (!rec.has("att_average")) continue;
            n++;
            att += d(rec, "att_average");
            high = Math.max(high, d(rec, "height_value"));
            highMed = Math.max(highMed, d(rec, "height_med"));
            amp = Math.max(amp, d(rec, "high_amp"));
        }
        return o("info", o("average", n == 0 ? 0 : (int) (att / n), "height", (int) high, "height_linemed", (int) highMed, "high_linemed", (int) highMed,
                "high_amp", (int) amp, "time", sec / 60, "total", a.size()), "list", a);
    }

    /** The share in percent of the records among those chosen whose average attention is below att (0 with none). */
    private int shareBelow(double att, java.util.function.Predicate<JsonObject> among) {
        int lower = 0, n = 0;
        for (JsonObject x : all("records")) {
            if (!x.has("att_average") || !among.test(x)) continue;
            n++;
            if (d(x, "att_average") < att) lower++;
        }
        return n == 0 ? 0 : 100 * lower / n;
    }

    private JsonElement calendar(Req r) {
        long ts = (long) d(r.p, "timeStamp");
        if (ts > 100000000000L) ts /= 1000;
        boolean isDay = "1".equals(r.p("isDay"));
        String month = day(ts).substring(0, 7);
        JsonArray dates = new JsonArray(), l = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject rec : records(r.user)) {
            String dd = day(rec.get("start").getAsLong());
            if (dd.startsWith(month) && seen.add(dd)) dates.add(dd);
            if (isDay ? dd.equals(day(ts)) : dd.startsWith(month)) l.add(recordItem(rec));
        }
        return o("date", dates, "list", l);
    }

    private JsonElement summary(Req r) {
        JsonObject u = r.user;
        JsonObject b = ownBaby(u, r.need("baby_id"));
        JsonObject sec = sectionOf(r.need("section_id"));
        JsonObject ev = find("evaluations", "key", s(b, "id") + "/" + s(sec, "id"));
        JsonArray recs = new JsonArray();
        double att = 0;
        int n = 0, sec1 = 0;
        Map<Integer, Integer> best = new HashMap<>(); // by game
        for (JsonObject rec : records(u)) {
            if (!s(rec, "section_id").equals(s(sec, "id")) || !rec.has("att_average")) continue;
            n++;
            att += d(rec, "att_average");
            sec1 += i(rec, "real_time");
            best.put(i(rec, "game_type"), better(i(rec, "game_type"), best.getOrDefault(i(rec, "game_type"), 0), i(rec, "record")));
            recs.add(o("att_average", s(rec, "att_average"), "average_med", s(rec, "average_med"), "best_record", best.get(i(rec, "game_type")), "game_type", i(rec, "game_type"),
                    "height_med", i(rec, "height_med"), "height_value", i(rec, "height_value"), "img_url", a(new com.google.gson.JsonPrimitive(abs(r, "files/game_" + i(rec, "game_type") + ".png"))),
                    "play_time", i(rec, "real_time"), "record", i(rec, "record"), "type", kind(rec)));
        }
        int avg = n == 0 ? 0 : (int) (att / n);
        return o("name", s(sec, "name"), "baby_name", s(b, "name"), "sex", i(b, "sex"), "att_average", "" + avg, "ratio", "" + ratio(u),
                "percentage", "" + shareBelow(avg, x -> i(x, "user_id") != i(u, "user_id") && s(x, "section_id").equals(s(sec, "id"))), "time", sec1 / 60, "record", recs, "video_url", abs(r, s(sec, "video_url")),
                "content", ev == null ? "" : s(ev, "content"), "eval_level", ev == null ? "0" : s(ev, "level"), "level", levelProgress(u),
                "score", ev == null ? 0 : i(ev, "score"));
    }

    /** A section record's training kind (the section's train type): 2 a game (sent no complete), 4 to 6 the transfer trainings
     *  (game_type 3, 20, 21), 1 the meditation (device 0), else 3 the feedback with a toy. */
    private static int kind(JsonObject rec) {
        int g = i(rec, "game_type");
        return !rec.has("complete") ? 2 : g == 3 ? 4 : g == 20 ? 5 : g == 21 ? 6 : "0".equals(s(rec, "device_id")) ? 1 : 3;
    }

    private JsonElement works(Req r) {
        JsonObject b = ownBaby(r.user, r.need("baby_id"));
        JsonArray a = new JsonArray();
        for (JsonObject w : all("works")) {
            JsonObject done = find("work_done", "key", s(b, "id") + "/" + s(w, "id"));
            long published = w.get("publish_time").getAsLong();
            a.add(o("id", i(w, "id"), "name", s(w, "name"), "courseLevel", i(w, "courseLevel"), "workSort", i(w, "workSort"), "time", i(done, "time"),
                    "createTime", time(published), "date", day(published), "weekDay", new SimpleDateFormat("EEEE", java.util.Locale.CHINA).format(new Date(published * 1000)),
                    "deliverTime", done == null ? "" : time(done.get("deliver_time").getAsLong()), "isDeliver", done == null ? 0 : 1, "comment", s(done, "comment")));
        }
        return a;
    }

    /*
     * The homework page's hand-in (the H5 page's part, with the token of its address):
     *   POST http_v4 {getCOURSE_WORK}, access-token header, form params baby_id, work_id, time (seconds
     *   used) and content (the addresses of the uploaded photo, audio or video). A homework is handed
     *   in once per child; the teacher's comment comes later (in the seed).
     */
    private JsonElement handIn(Req r) {
        JsonObject b = ownBaby(r.user, r.need("baby_id"));
        JsonObject w = find("works", "id", r.need("work_id"));
        if (w == null) throw new Fail("作业不存在");
        String key = s(b, "id") + "/" + s(w, "id");
        if (find("work_done", "key", key) != null) throw new Fail("作业已提交");
        list("work_done").add(o("key", key, "baby_id", i(b, "id"), "work_id", i(w, "id"), "time", (int) d(r.p, "time"), "deliver_time", now(),
                "content", r.p("content"), "comment", ""));
        r.msg = "作业已提交";
        return null;
    }

    /** The children who handed in the homework, fastest first: those of the child's class, and all. */
    private JsonElement workRank(Req r) {
        JsonObject b = ownBaby(r.user, r.need("baby_id"));
        List<JsonObject> done = new ArrayList<>();
        for (JsonObject x : all("work_done")) if (s(x, "work_id").equals(r.need("work_id"))) done.add(x);
        done.sort(java.util.Comparator.comparingInt(x -> i(x, "time")));
        JsonArray cls = new JsonArray(), all = new JsonArray();
        for (JsonObject x : done) {
            JsonObject child = find("babies", "id", s(x, "baby_id"));
            if (child == null) continue;
            JsonObject row = o("name", s(child, "name"), "time", i(x, "time"), "createTime", time(x.get("deliver_time").getAsLong()), "isSelect", child == b ? 1 : 0);
            all.add(row);
            if (!s(b, "class_num").isEmpty() && s(b, "class_num").equals(s(child, "class_num"))) cls.add(row);
        }
        return o("classRank", cls, "nationalRanking", all);
    }

    // VIP, coupons and orders

    private List<JsonObject> usableCoupons(JsonObject u, double price) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : all("user_coupons")) {
            JsonObject cat = find("coupon_categories", "coupon_category_id", s(c, "coupon_category_id"));
            if (i(c, "user_id") == i(u, "user_id") && i(c, "status") == 1 && c.get("end_time").getAsLong() > now() && price >= d(cat, "full")) out.add(c);
        }
        return out;
    }

    private double subtract(JsonObject coupon, double price) {
        JsonObject cat = find("coupon_categories", "coupon_category_id", s(coupon, "coupon_category_id"));
        return i(cat, "type") == 2 ? d(cat, "reduce") : Math.round(price * (10 - d(cat, "discount"))) / 10.0;
    }

    private JsonObject couponOut(JsonObject c) {
        JsonObject cat = find("coupon_categories", "coupon_category_id", s(c, "coupon_category_id"));
        long st = c.get("start_time").getAsLong(), en = c.get("end_time").getAsLong();
        return o("coupon_id", i(c, "coupon_id"), "coupon_category_id", i(cat, "coupon_category_id"), "name", s(cat, "name"), "type", i(cat, "type"),
                "full", s(cat, "full"), "reduce", s(cat, "reduce"), "discount", s(cat, "discount"), "explain", s(cat, "explain"),
                "start", date(st), "end", date(en), "start_time", date(st), "end_time", date(en), "status", i(c, "status"), "subtract", s(cat, "reduce"));
    }

    private JsonElement coupon(Req r) {
        JsonObject u = r.user;
        if ("POST".equals(r.method)) {
            JsonObject cat = find("coupon_categories", "coupon_category_id", r.need("coupon_category_id"));
            if (cat == null) throw new Fail("优惠券不存在");
            for (JsonObject c : all("user_coupons")) if (i(c, "user_id") == i(u, "user_id") && i(c, "coupon_category_id") == i(cat, "coupon_category_id")) throw new Fail("已领取过该优惠券");
            list("user_coupons").add(o("coupon_id", ++nextId, "user_id", i(u, "user_id"), "coupon_category_id", i(cat, "coupon_category_id"),
                    "start_time", now(), "end_time", now() + i(cat, "days") * 86400L, "status", 1));
            r.msg = "领取成功";
            return null;
        }
        JsonArray available = new JsonArray(), usable = new JsonArray(), expired = new JsonArray();
        Set<Integer> have = new HashSet<>();
        for (JsonObject c : all("user_coupons")) {
            if (i(c, "user_id") != i(u, "user_id")) continue;
            have.add(i(c, "coupon_category_id"));
            (i(c, "status") == 2 || c.get("end_time").getAsLong() > now() ? usable : expired).add(couponOut(c));
        }
        for (JsonObject cat : all("coupon_categories")) {
            if (have.contains(i(cat, "coupon_category_id"))) continue;
            available.add(o("coupon_category_id", i(cat, "coupon_category_id"), "name", s(cat, "name"), "type", i(cat, "type"), "explain", s(cat, "explain"),
                    "discount", o("discount", s(cat, "discount"), "full", s(cat, "full"), "reduce", s(cat, "reduce"), "start", date(now()), "end", date(now() + i(cat, "days") * 86400L)),
                    "validity_time", o("type", 1, "time", "" + (now() + i(cat, "days") * 86400L), "start_time", date(now()), "end_time", date(now() + i(cat, "days") * 86400L))));
        }
        return o("available", available, "received", o("list", usable, "expireList", expired));
    }

    private JsonElement goods(Req r) {
        JsonArray home = new JsonArray(), time = new JsonArray();
        for (JsonObject g : all("goods")) {
            JsonObject out = o("goods_id", i(g, "goods_id"), "goods_name", s(g, "goods_name"), "price", s(g, "price"), "play_time", s(g, "play_time"), "content", s(g, "content"));
            JsonObject bestC = null;
            double bestS = 0;
            for (JsonObject c : usableCoupons(r.user, d(g, "price"))) if (subtract(c, d(g, "price")) > bestS) { bestS = subtract(c, d(g, "price")); bestC = c; }
            if (bestC != null) out.add("coupon", o("coupon_id", i(bestC, "coupon_id"), "coupon_category_id", i(bestC, "coupon_category_id"), "subtract", "" + bestS));
            ("home".equals(s(g, "kind")) ? home : time).add(out);
        }
        return o("home", home, "time", time);
    }

    private JsonObject newOrder(JsonObject u, JsonObject g, String price) {
        int id = ++nextId;
        JsonObject o = o("order_id", id, "user_id", i(u, "user_id"), "goods_id", g == null ? 0 : i(g, "goods_id"),
                "goods_name", g == null ? "专注力测评" : s(g, "goods_name"), "price", price, "paid", 0, "payment", "未支付",
                "sn", "FA" + System.currentTimeMillis() + id, "create_time", time(now()));
        list("orders").add(o);
        return o;
    }

    private JsonElement order(Req r) {
        JsonObject u = r.user;
        if ("POST".equals(r.method)) {
            JsonObject g = find("goods", "goods_id", r.need("goods_id"));
            if (g == null) throw new Fail("商品不存在");
            double price = d(g, "price") * Math.max(1, r.pi("buy_num"));
            JsonObject c = find("user_coupons", "coupon_id", r.p("coupon_id"));
            boolean useCoupon = c != null && usableCoupons(u, price).contains(c);
            price = (int) (price - (useCoupon ? subtract(c, price) : 0)); // as VipPayActivity.caPrice: whole yuan, the rest cut off
            String total = String.format(java.util.Locale.US, "%.2f", Math.max(0, price));
            if (Math.abs(d(r.p, "price") - Double.parseDouble(total)) > 0.001) throw new Fail("订单金额有误");
            JsonObject o = newOrder(u, g, total);
            if (useCoupon) o.addProperty("coupon_id", i(c, "coupon_id"));
            String nonce = UUID.randomUUID().toString().replace("-", "");
            // None of these payment fields come from WeChat Pay. The prepayid and noncestr are
            // random, the appid is fixed, and paySign is only a SHA-1 of the nonce. WeChat Pay's
            // app payment expects a prepay id from its own order call, plus partnerid and package
            // fields, and a paySign computed over those fields with the merchant key. markPaid
            // plays the part of WeChat Pay's paid notice.
            return o("order_id", i(o, "order_id"), "appid", "wx00000000standin", "prepayid", "wx" + nonce.substring(0, 20), "noncestr", nonce,
                    "timestamp", "" + now(), "paySign", hex(nonce.getBytes(StandardCharsets.UTF_8)), "msg", new JsonArray());
        }
        if (r.id == null) {
            JsonArray a = new JsonArray();
            for (JsonObject o : all("orders")) if (i(o, "user_id") == i(u, "user_id") && i(o, "goods_id") > 0) a.add(orderOut(o));
            return a;
        }
        JsonObject o = find("orders", "order_id", r.id);
        if (o == null || i(o, "user_id") != i(u, "user_id")) throw new Fail("订单不存在");
        if ("DELETE".equals(r.method)) {
            if (i(o, "paid") == 1) throw new Fail("已支付的订单不能取消");
            list("orders").remove(o);
            r.msg = "订单已取消";
            return null;
        }
        return orderOut(o);
    }

    private static JsonObject orderOut(JsonObject o) {
        return o("order_id", i(o, "order_id"), "goods_name", s(o, "goods_name"), "price", s(o, "price"), "payment", s(o, "payment"),
                "sn", s(o, "sn"), "create_time", s(o, "create_time"), "pay_status", i(o, "paid"));
    }

    // ---- JSON and time helpers ----

    private JsonArray list(String name) {
        if (!db.has(name)) db.add(name, new JsonArray());
        return db.getAsJsonArray(name);
    }

    private List<JsonObject> all(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String name, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : all(name)) if (value.equals(s(o, key))) return o;
        return null;
    }

    private void removeWhere(String name, String key, String value) {
        for (JsonObject o : all(name)) if (value.equals(s(o, key))) list(name).remove(o);
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            Object v = kv[k + 1];
            String key = (String) kv[k];
            if (v == null) j.add(key, JsonNull.INSTANCE);
            else if (v instanceof JsonElement) j.add(key, (JsonElement) v);
            else if (v instanceof Number) j.addProperty(key, (Number) v);
            else j.addProperty(key, v.toString());
        }
        return j;
    }

    private static JsonArray a(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    static String s(JsonObject j, String k) {
        JsonElement e = j == null ? null : j.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    static int i(JsonObject j, String k) { return (int) d(j, k); }

    static double d(JsonObject j, String k) {
        try { return Double.parseDouble(s(j, k)); } catch (NumberFormatException e) { return 0; }
    }

    private static double d(Map<String, String> p, String k) {
        try { return Double.parseDouble(p.get(k)); } catch (RuntimeException e) { return 0; }
    }

    private String abs(Req r, String path) { return path.isEmpty() || path.startsWith("http") ? path : r.host + path; }

    static long now() { return System.currentTimeMillis() / 1000; }

    private static String time(long sec) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(sec * 1000)); }

    private static String date(long sec) { return new SimpleDateFormat("yyyy-MM-dd").format(new Date(sec * 1000)); }

    private static String day(long sec) { return date(sec); }

    static final class Req {
        String method, res, id, host, msg = "成功";
        int v;
        JsonObject user;
        final Map<String, String> p = new HashMap<>();

        String p(String k) { return p.containsKey(k) ? p.get(k) : ""; }

        int pi(String k) { return (int) d(p, k); }

        String need(String k) {
            if (!p.containsKey(k)) throw new Fail("缺少参数 " + k);
            return p.get(k);
        }
    }

    static final class Fail extends RuntimeException {
        Fail(String message) { super(message); }
    }
}
