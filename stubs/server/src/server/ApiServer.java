// Replacement of the app's API server (api.example, market.example, content.example, content-api.example),
// which can't be had here: users, SMS codes, tokens, orders, posts, bills and uploads kept in memory;
// HTTP on port 80, HTTPS on port 443 of the address api.example resolves to (127.0.0.1 by stubs/server/hosts).
package server;

import com.google.gson.*;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.*;
import java.text.SimpleDateFormat;
import java.time.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;
import javax.net.ssl.*;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Random RND = new SecureRandom();
    static final Object LOCK = new Object();
    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static boolean started;
    // Tests: down drops every request unanswered, as an outage does; cleartext holds the paths that
    // carried a token or mobile number over plain HTTP
    public static volatile boolean down;
    public static final Set<String> cleartext = ConcurrentHashMap.newKeySet();
    static JsonObject data;
    static final Map<String, User> users = new HashMap<>(), tokens = new HashMap<>();
    static final Map<String, String> lastCodes = new HashMap<>();
    static final Map<String, Long> codeExpiry = new HashMap<>();
    static final Map<Integer, Order> orders = new LinkedHashMap<>();
    static final Map<Integer, Post> posts = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int seq;

    static class User {
        String mobile, name = "", avatar = "", cause = "", plate = "", brand = "", color = "", category = "";
        int driverType = 1;
    }

    static class Order {
        int id, type, status = 1;
        String sn, origin, destination, expectedAt, assessContent, assessScore;
        User user, driver;
        double lat1, lng1, lat2, lng2, amount, append, distance;
        double[] userSite, driverSite, board;
        long boardAt, arriveAt, paidAt;
        boolean complained;
    }

    static class Post {
        int id, category, type, isShow = 1, pv;
        User user;
        String title, price, address, content, contact, tel, createdAt;
        List<String> pics = new ArrayList<>();
    }

    static class Req {
        final Map<String, List<String>> p = new HashMap<>();
        String fileName;
        byte[] file;

        String s(String k, String def) {
            List<String> l = p.get(k);
            return l == null || l.get(l.size() - 1).isEmpty() ? def : l.get(l.size() - 1);
        }

        int i(String k, int def) {
            try { return (int) Double.parseDouble(s(k, "" + def)); } catch (NumberFormatException e) { return def; }
        }

        double d(String k) {
            try { return Double.parseDouble(s(k, "0")); } catch (NumberFormatException e) { return 0; }
        }

        void add(String k, String v) {
            p.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    public static synchronized void start() throws Exception {
        if (started) return;
        InputStream in = ApiServer.class.getResourceAsStream("data.json");
        try (Reader r = new InputStreamReader(in != null ? in : new FileInputStream("stubs/server/src/server/data.json"), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        char[] pw = "changeit".toCharArray();
        try (InputStream k = new FileInputStream(System.getProperty("api.keystore", "stubs/server/keystore.p12"))) {
            ks.load(k, pw);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pw);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        InetAddress lo = InetAddress.getByName("api.example"); // 127.0.0.1 by stubs/server/hosts
        for (ServerSocket ss : new ServerSocket[]{new ServerSocket(80, 50, lo), ssl.getServerSocketFactory().createServerSocket(443, 50, lo)})
            daemon(() -> {
                while (true) {
                    Socket c = ss.accept();
                    daemon(() -> connection(c));
                }
            });
        started = true;
    }

    public static void main(String[] args) throws Exception {
        start();
        System.out.println("API server on " + InetAddress.getByName("api.example").getHostAddress() + ":80 and :443");
        Thread.currentThread().join();
    }

    // Operator actions no app screen calls, e.g. operator("code", "mobile", m), operator("paid", "order_id", id)
    public static String operator(String action, String... kv) throws Exception {
        Req r = new Req();
        for (int i = 0; i < kv.length; i += 2) r.add(kv[i], kv[i + 1]);
        synchronized (LOCK) { return (String) route("op/" + action, r); }
    }

    interface Task {
        void run() throws Exception;
    }

    static void daemon(Task t) {
        Thread th = new Thread(() -> {
            try { t.run(); } catch (Exception ignored) { }
        }, "api-server");
        th.setDaemon(true);
        th.start();
    }

    // HTTP/1.1 with keep-alive, parsed here because com.sun.net.httpserver takes the app's "//getCode" for an authority
    static void connection(Socket sock) throws Exception {
        try (Socket s = sock) {
            s.setSoTimeout(120000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                Map<String, String> h = new HashMap<>();
                for (String l; (l = readLine(in)) != null && !l.isEmpty(); )
                    h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
                // Only a Content-Length body is read. A chunked body, which HTTP/1.1 requires
                // servers to accept, stays in the stream and is then read as the next request
                // line.
                byte[] body = new byte[Integer.parseInt(h.getOrDefault("content-length", "0"))];
                new DataInputStream(in).readFully(body);
                String[] target = new String(line.split(" ")[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).split("\\?", 2);
                if (down) return;
                Object[] res = respond(String.valueOf(h.get("host")), target[0], target.length > 1 ? target[1] : null,
                        String.valueOf(h.get("content-type")), body, s instanceof SSLSocket);
                byte[] b = (byte[]) res[2];
                out.write(("HTTP/1.1 " + res[0] + (res[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + res[1]
                        + "\r\nContent-Length: " + b.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(b);
                out.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) return;
            }
        }
    }

    static Object[] respond(String host, String rawPath, String query, String ct, byte[] body, boolean tls) {
        try {
            // URLDecoder applies form decoding, so a '+' in the path becomes a space, whereas in a
            // URL path '+' is a literal plus.
            String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/");
            if (host.startsWith("content") || path.startsWith("/content/")) return res(200, "text/html; charset=utf-8", page(path));
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (LOCK) { b = uploads.get(path.substring(9)); }
                String type = URLConnection.guessContentTypeFromName(path);
                return b == null ? res(404, "text/plain", "") : new Object[]{200, type == null ? "application/octet-stream" : type, b};
            }
            if (path.startsWith("/static/")) return new Object[]{200, "image/png", image(path)};
            Req r = new Req();
            parseForm(query, r);
            if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r);
            if (!tls && (r.p.containsKey("token") || r.p.containsKey("mobile"))) cleartext.add(path);
            Object out;
            synchronized (LOCK) { out = route(path.replaceAll("^/|/$", ""), r); }
            if (out == null) return res(404, "text/plain", "");
            if (out instanceof String) return res(200, "text/plain; charset=utf-8", (String) out);
            return res(200, "application/json; charset=utf-8", GSON.toJson(out));
        } catch (Exception e) {
            e.printStackTrace();
            return res(500, "text/plain", String.valueOf(e));
        }
    }

    static Object[] res(int code, String type, String text) {
        return new Object[]{code, type, text.getBytes(StandardCharsets.UTF_8)};
    }

    static Object route(String path, Req r) throws Exception {
        long now = System.currentTimeMillis();
        switch (path) {
            case "getCode": {
                String mobile = r.s("mobile", "");
                if (!mobile.matches("\\d{5,15}")) return err(3008, "验证码发送失败");
                String code = String.valueOf(100000 + RND.nextInt(900000));
                lastCodes.put(mobile, code);
                codeExpiry.put(mobile, now + 300000);
                // No text message is sent. The code is only printed here and can be fetched with
                // operator("code", "mobile", m), whereas the app's service sends it to the phone
                // by SMS.
                System.out.println("SMS code for " + mobile + ": " + code);
                return ok(null);
            }
            case "api/user/checkMobile": return users.containsKey(r.s("mobile", "")) ? err(3001, "手机号已注册") : ok(null);
            case "api/user/register":
            case "api/user/login": {
                String mobile = r.s("mobile", "");
                Long exp = codeExpiry.get(mobile);
                if (exp == null || exp < now || !r.s("code", "").equals(lastCodes.get(mobile))) return err(3002, "短信验证码不正确或已经过期");
                User u = users.get(mobile);
                if (path.endsWith("register") == (u != null)) return u != null ? err(3001, "手机号已注册") : err(3006, "无此用户");
                codeExpiry.remove(mobile);
                if (u == null) {
                    users.put(mobile, u = new User());
                    u.mobile = mobile;
                }
                String token = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
                tokens.put(token, u);
                return ok(m("token", token));
            }
            case "api/start": return ok(m("start", str("start")));
            case "api/version/detail": return ok(m("version", str("version"), "apk", str("apk")));
            case "api/ad/list": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("ads")) {
                    JsonObject a = e.getAsJsonObject();
                    String t = a.get("show_type").getAsString(), hot = a.get("hot").getAsString();
                    if (t.equals(r.s("show_type", t)) && hot.equals(r.s("hot", hot)))
                        l.add(m("pic", a.get("pic").getAsString()));
                }
                return ok(l);
            }
            case "api/info/list": {
                List<Object> l = new ArrayList<>();
                for (JsonElement e : data.getAsJsonArray("info")) l.add(m("title", e.getAsString()));
                return ok(m("data", page(l, r, 10)));
            }
            case "api/content/detail": {
                JsonElement c = data.getAsJsonObject("contents").get(r.s("content_id", ""));
                return c == null ? err(4404, "内容不存在") : ok(m("content", c.getAsString()));
            }
            case "api/asset/store": {
                if (r.file == null) return err(4001, "请选择上传文件");
                String f = r.fileName, name = ++seq + (f.contains(".") ? f.substring(f.lastIndexOf('.')) : ".jpg");
                uploads.put(name, r.file);
                return ok(m("url", "http://api.example/uploads/" + name));
            }
            case "api/post/index": return ok(page(postList(null, r.i("category_id", 0), r.i("type", 0)), r, 10));
            case "api/post/show": {
                Post p = posts.get(r.i("id", 0));
                if (p == null) return err(4404, "信息不存在");
                p.pv++;
                List<Object> pics = new ArrayList<>();
                for (String u : p.pics) pics.add(m("pic_url", u));
                Map<String, Object> d = postItem(p);
                d.putAll(m("pic", pics, "user", m("name", p.user.name, "avatar", p.user.avatar), "pv", p.pv,
                        "content", m("content", p.content), "contact", p.contact, "tel", p.tel));
                return ok(d);
            }
            case "op/code": return lastCodes.get(r.s("mobile", ""));
            case "op/driver": {
                User u = users.get(r.s("mobile", ""));
                int t = r.i("driver_type", 0);
                if (u == null || t < 1 || t > 4) return "no such driver or type";
                u.driverType = t;
                u.cause = t == 4 ? r.s("cause", "") : "";
                u.plate = r.s("numberplate", u.plate);
                u.brand = r.s("brand", u.brand);
                u.color = r.s("color", u.color);
                u.category = r.s("category", u.category);
                return "ok";
            }
            case "op/paid": {
                Order o = orders.get(r.i("order_id", 0));
                if (o == null || o.status != 4) return "order not awaiting payment";
                o.status = 5;
                o.paidAt = now - r.i("days_ago", 0) * 86400000L;
                return "ok";
            }
            case "op/version":
                data.addProperty("version", r.s("version", str("version")));
                data.addProperty("apk", r.s("apk", str("apk")));
                return "ok";
        }
        User u = tokens.get(r.s("token", ""));
        if (u == null) return path.startsWith("api/") ? err(3006, "登录已过期") : null;
        switch (path) {
            case "api/user/detail": return ok(m("name", u.name, "avatar", u.avatar, "mobile", u.mobile));
            case "api/user/name": {
                String n = r.s("name", "");
                if (n.isEmpty()) return err(3011, "设置昵称保存失败");
                for (User o : users.values()) if (o != u && n.equals(o.name)) return err(3012, "昵称重复");
                u.name = n;
                return ok(null);
            }
            case "api/user/avatar":
                u.avatar = r.s("avatar", u.avatar);
                return ok(m("avatar", u.avatar));
            case "api/driver/status": return ok(m("driver_type", u.driverType, "cause", u.cause));
            case "api/driver/pic":
                if (u.driverType == 2 || u.driverType == 3) return err(4301, "用户已审核通过,或正在审核");
                for (String k : new String[]{"car_pic", "idcard_pic", "front_pic", "back_pic", "driving_pic", "license_pic", "bank_card"})
                    if (r.s(k, "").isEmpty()) return err(4303, "未完成验证第一步");
                u.driverType = 2;
                u.cause = "";
                return ok(null);
            case "api/driver/bill/list": return ok(bills(u, r));
            case "api/user/order/list":
            case "api/driver/order/list": {
                boolean drv = path.startsWith("api/driver");
                List<Object> l = new ArrayList<>();
                for (Order o : orders.values()) if ((drv ? o.driver : o.user) == u) l.add(0, orderItem(o, drv ? 2 : 1));
                return ok(page(l, r, 10));
            }
            case "api/user/order/estimate": {
                double km = dist(r.d("lat1"), r.d("lng1"), r.d("lat2"), r.d("lng2")) / 1000;
                return ok(m("carpool_amount", carpool(km, r.i("person", 1)), "special_amount", express(km)));
            }
            case "api/user/order/add": {
                Order o = new Order();
                o.type = r.i("type", 0);
                int person = r.i("person", 0);
                if (o.type != 1 && o.type != 2) return err(4000, "订单类型错误");
                if (o.type == 2 && person < 1) return err(4000, "请选择乘车人数");
                o.id = orders.size() + 1;
                o.sn = fmt("yyyyMMddHHmmss", now) + String.format("%04d", o.id);
                o.user = u;
                o.origin = r.s("origin", "");
                o.destination = r.s("destination", "");
                o.lat1 = r.d("lat1"); o.lng1 = r.d("lng1"); o.lat2 = r.d("lat2"); o.lng2 = r.d("lng2");
                double km = dist(o.lat1, o.lng1, o.lat2, o.lng2) / 1000;
                o.amount = o.type == 1 ? express(km) : carpool(km, person);
                o.expectedAt = r.s("time", fmt(TIME, now));
                orders.put(o.id, o);
                return ok(orderInfo(o));
            }
            case "api/driver/order/usableList": {
                double lat = r.d("lat"), lng = r.d("lng");
                boolean any = lat == 0 && lng == 0;
                List<Order> l = new ArrayList<>();
                for (Order o : orders.values()) if (o.status == 1 && (any || dist(lat, lng, o.lat1, o.lng1) <= 50000)) l.add(o);
                if (!any) l.sort(Comparator.comparingDouble(o -> dist(lat, lng, o.lat1, o.lng1)));
                List<Object> out = new ArrayList<>();
                for (Order o : page(l, r, 15)) out.add(orderItem(o, 0));
                return ok(out);
            }
        }
        if (path.startsWith("api/post/")) return post(path.substring(9), u, r, now);
        Order o = orders.get(r.i("order_id", 0));
        if (path.equals("api/driver/order/accept")) {
            if (u.driverType != 3) return err(4305, "您还没有通过车主认证");
            if (o == null) return err(4004, "订单不存在");
            if (o.status != 1) return err(4002, o.status == 0 ? "订单已取消" : "订单已被其他车主抢走");
            o.driver = u;
            o.driverSite = new double[]{r.d("lat"), r.d("lng")};
            o.status = 2;
            return ok(m("order_id", "" + o.id, "status", o.status, "expected_origin", o.origin, "expected_destination", o.destination,
                    "lat_origin", o.lat1, "long_origin", o.lng1, "lat_destination", o.lat2, "long_destination", o.lng2,
                    "user_avatar", o.user.avatar, "user_mobile", o.user.mobile, "user_name", o.user.name));
        }
        if (path.endsWith("/order/status") && o != null && (o.user == u || o.driver == u)) return ok(orderStatus(o, now));
        if (o == null || (path.startsWith("api/driver/") ? o.driver : o.user) != u)
            return path.contains("/order/") || path.equals("api/wechat") || path.equals("api/alipay") ? err(4004, "订单不存在") : null;
        double lat = r.d("lat"), lng = r.d("lng");
        switch (path) {
            case "api/user/order/cancel":
            case "api/driver/order/cancel":
                if (o.status != 1 && o.status != 2) return err(4003, "订单当前状态不能取消");
                o.status = 0;
                return ok(orderInfo(o));
            case "api/user/order/report":
                o.userSite = new double[]{lat, lng};
                return ok(null);
            case "api/driver/order/report":
                o.driverSite = new double[]{lat, lng};
                return ok(null);
            case "api/user/order/getDriverSite": return ok(site(o.driverSite));
            case "api/driver/order/getUserSite": return ok(site(o.userSite));
            case "api/user/order/complaint":
                if (o.status < 2 || o.complained) return err(4003, o.complained ? "已投诉" : "司机接单后才能投诉");
                o.complained = true;
                return ok(null);
            case "api/user/order/assess":
                if (o.status != 5) return err(4003, o.status == 6 ? "订单已评价" : "订单未支付");
                o.assessScore = Math.max(0, Math.min(5, r.i("score", 5))) + ".0";
                o.assessContent = r.s("content", "");
                o.status = 6;
                return ok(null);
            case "api/driver/order/ready":
                if (o.status != 2) return err(4003, "订单当前状态不能确认上车");
                o.board = lat == 0 && lng == 0 ? new double[]{o.lat1, o.lng1} : new double[]{lat, lng};
                o.boardAt = now;
                o.status = 3;
                return ok(null);
            case "api/driver/order/arrival":
                if (o.status != 3) return err(4003, "乘客尚未上车");
                o.distance = lat == 0 && lng == 0 ? dist(o.board[0], o.board[1], o.lat2, o.lng2) : dist(o.board[0], o.board[1], lat, lng);
                o.distance = Math.round(o.distance);
                o.arriveAt = now;
                if (o.type == 1) o.amount = express(o.distance / 1000);
                o.status = 4;
                return ok(m("type", o.type, "order_id", "" + o.id, "expected_at", o.expectedAt, "origin", o.origin,
                        "destination", o.destination, "distance", o.distance, "time", seconds(o, now), "amount", total(o)));
            case "api/driver/order/revise": {
                if (o.status != 4) return err(4003, "订单当前状态不能调整费用");
                if (o.type != 1) return err(4003, "拼车为一口价，不能调整");
                double v = Math.abs(r.d("price"));
                if (r.i("type", 0) == 0 && v > o.amount) return err(4003, "减免金额不能大于车费");
                o.append = round2(r.i("type", 0) == 1 ? v : -v);
                return ok(m("order_id", "" + o.id, "other_order", m("order_id", "" + o.id, "expected_origin", o.origin,
                        "expected_destination", o.destination, "expected_at", o.expectedAt, "expected_amount", String.format("%.2f", total(o)))));
            }
            case "api/wechat": {
                if (o.status != 4) return err(4003, "订单无需支付");
                // prepayid is built from the order number rather than coming from WeChat Pay's
                // unified-order call, which is where WeChat issues a prepay id.
                Map<String, Object> w = new TreeMap<>(m("appid", str("wx_appid"), "partnerid", str("wx_partner"), "prepayid", "wx" + o.sn,
                        "package", "Sign=WXPay", "noncestr", Long.toHexString(RND.nextLong()), "timestamp", "" + now / 1000));
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> e : w.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                w.put("sign", hash("MD5", sb + "key=" + str("wx_key")).toUpperCase());
                return w;
            }
            case "api/alipay": {
                if (o.status != 4) return "";
                String s = "app_id=" + str("ali_appid") + "&biz_content={\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\""
                        + String.format("%.2f", total(o)) + "\",\"subject\":\"动力出行车费\"}&charset=utf-8&method=alipay.trade.app.pay"
                        + "&sign_type=RSA2&timestamp=" + fmt(TIME, now) + "&version=1.0";
                // sign is a hex SHA-256 digest of the string with no key, and the values are not
                // URL-encoded, whereas Alipay's RSA2 sign type expects a Base64 RSA signature over
                // SHA-256.
                return s + "&sign=" + hash("SHA-256", s);
            }
        }
        return null;
    }

    static Map<String, Object> orderInfo(Order o) {
        return m("order_id", "" + o.id, "origin", o.origin, "destination", o.destination, "time", o.expectedAt, "type", o.type);
    }

    static Map<String, Object> orderStatus(Order o, long now) {
        Map<String, Object> d = null;
        if (o.driver != null) {
            int times = 0, rated = 0;
            double sum = 0;
            for (Order x : orders.values()) {
                if (x.driver != o.driver) continue;
                if (x.status >= 4) times++;
                if (x.assessScore != null) { rated++; sum += Double.parseDouble(x.assessScore); }
            }
            d = m("name", o.driver.name, "numberplate", o.driver.plate, "brand", o.driver.brand, "color", o.driver.color,
                    "avatar", o.driver.avatar, "times", times, "score", String.format("%.1f", rated == 0 ? 0 : sum / rated),
                    "get_user", m("mobile", o.driver.mobile));
        }
        long metres = Math.round(o.arriveAt > 0 ? o.distance : dist(o.lat1, o.lng1, o.lat2, o.lng2));
        return m("status", o.status, "order_id", "" + o.id, "origin", o.origin, "destination", o.destination, "expected_at", o.expectedAt,
                "type", o.type, "total_amount", total(o), "append_amount", o.append, "distance", "" + metres, "time", seconds(o, now),
                "driver", d, "site", site(o.driverSite));
    }

    // kind 0: order hall row, 1: passenger's list row, 2: driver's list row
    static Map<String, Object> orderItem(Order o, int kind) {
        Map<String, Object> m = m("order_id", o.id, "sn", o.sn, "status", o.status, "type", o.type, "expected_origin", o.origin,
                "expected_destination", o.destination, "expected_at", o.expectedAt, "total_amount", total(o), "append_amount", o.append,
                "expected_lat_origin", o.lat1, "expected_long_origin", o.lng1, "expected_lat_destination", o.lat2, "expected_long_destination", o.lng2);
        if (kind == 1) {
            m.put("get_driver", o.driver == null ? null : m("name", o.driver.name, "brand", o.driver.brand, "color", o.driver.color,
                    "numberplate", o.driver.plate, "category", o.driver.category));
            m.put("get_assess", o.assessScore == null ? null : m("content", o.assessContent, "score", o.assessScore));
        } else if (kind == 2) m.put("get_user", m("name", o.user.name, "avatar", o.user.avatar, "mobile", o.user.mobile));
        return m;
    }

    // weekly periods (Monday to Sunday) of the driver's paid orders, newest first; a past week is settled
    static Object bills(User u, Req r) {
        TreeMap<LocalDate, List<Order>> weeks = new TreeMap<>(Collections.reverseOrder());
        for (Order o : orders.values())
            if (o.driver == u && o.status >= 5)
                weeks.computeIfAbsent(Instant.ofEpochMilli(o.paidAt).atZone(ZoneId.systemDefault()).toLocalDate().with(DayOfWeek.MONDAY),
                        k -> new ArrayList<>()).add(o);
        List<Object> periods = new ArrayList<>();
        for (Map.Entry<LocalDate, List<Order>> e : weeks.entrySet()) {
            double sum = 0;
            List<Object> lines = new ArrayList<>();
            for (Order o : e.getValue()) {
                sum += total(o);
                lines.add(m("order_id", o.id, "sn", o.sn, "price", total(o), "origin", o.origin, "destination", o.destination,
                        "created_at", fmt(TIME, o.paidAt)));
            }
            periods.add(m("started_at", e.getKey().toString(), "ended_at", e.getKey().plusDays(6).toString(), "price", round2(sum),
                    "status", e.getKey().plusDays(7).isAfter(LocalDate.now()) ? 0 : 1, "get_bill_detail", lines));
        }
        return m("current_page", Math.max(1, r.i("page", 1)), "total", periods.size(), "data", page(periods, r, 10));
    }

    static Object post(String action, User u, Req r, long now) {
        if (action.equals("myself")) return ok(page(postList(u, r.i("category_id", 0), 0), r, 10));
        if (action.equals("store")) {
            Post p = new Post();
            p.title = r.s("title", "");
            if (p.title.isEmpty()) return err(4001, "标题不能为空");
            p.id = ++seq;
            p.user = u;
            p.category = r.i("category_id", 1);
            p.type = r.i("type", 0);
            p.price = r.s("price", "0");
            p.address = r.s("address", "");
            p.content = r.s("content", "");
            p.contact = r.s("contact", u.name);
            p.tel = r.s("tel", u.mobile);
            for (String v : r.p.getOrDefault("pic", Collections.emptyList()))
                for (String s : v.split(",")) if (!s.trim().isEmpty()) p.pics.add(s.trim());
            p.createdAt = fmt(TIME, now);
            posts.put(p.id, p);
            return ok(m("id", p.id));
        }
        Post p = posts.get(r.i("id", 0));
        if (p == null || p.user != u) return err(4404, "信息不存在");
        if (action.equals("status")) {
            p.isShow = 1 - p.isShow;
            return ok(m("is_show", p.isShow));
        }
        if (!action.equals("destroy")) return null;
        posts.remove(p.id);
        return ok(null);
    }

    static List<Object> postList(User owner, int category, int type) {
        List<Object> l = new ArrayList<>();
        for (Post p : posts.values())
            if ((owner == null ? p.isShow == 1 : p.user == owner) && (category == 0 || p.category == category) && (type == 0 || p.type == type))
                l.add(0, postItem(p));
        return l;
    }

    static Map<String, Object> postItem(Post p) {
        return m("id", p.id, "title", p.title, "price", p.price, "cover", p.pics.isEmpty() ? "" : p.pics.get(0), "category_id", p.category,
                "type", p.type, "is_show", p.isShow, "address", p.address, "created_at", p.createdAt);
    }

    static <T> List<T> page(List<T> l, Req r, int size) {
        int p = Math.max(1, r.i("page", 1)), n = Math.max(1, r.i("pagesize", size)), from = Math.min(l.size(), (p - 1) * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static String page(String path) {
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(path.replaceAll(".*/", ""));
        String title = p == null ? "动力出行" : p.get("title").getAsString(), body = p == null ? "" : p.get("body").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>"
                + body + "</p></body></html>";
    }

    static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(360, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics g = img.getGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 360, 200);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static double express(double km) {
        return round2(10 + 2.5 * km);
    }

    static double carpool(double km, int person) {
        return round2(Math.max(1, person) * (6 + 1.2 * km));
    }

    static double total(Order o) {
        return round2(o.amount + o.append);
    }

    static long seconds(Order o, long now) {
        return o.boardAt == 0 ? 0 : ((o.arriveAt > 0 ? o.arriveAt : now) - o.boardAt) / 1000;
    }

    static Object site(double[] s) {
        return s == null ? null : m("lat", s[0], "lng", s[1]);
    }

    static double dist(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String fmt(String pattern, long t) {
        return new SimpleDateFormat(pattern).format(new Date(t));
    }

    static String str(String key) {
        return data.get(key).getAsString();
    }

    static String hash(String alg, String s) throws NoSuchAlgorithmException {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return m("error_code", 0, "error_msg", "", "data", data);
    }

    static Map<String, Object> err(int code, String msg) {
        return m("error_code", code, "error_msg", msg, "data", null);
    }

    static void parseForm(String s, Req r) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.add(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // multipart/form-data: text parts become parameters, the part with a filename becomes the file
    static void parseMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        for (int at = s.indexOf(sep), next; at >= 0 && (next = s.indexOf("\r\n" + sep, at + sep.length())) >= 0; at = next + 2) {
            String part = s.substring(at + sep.length() + 2, next);
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = new String(part.substring(0, h).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(head, "name"), file = attr(head, "filename");
            byte[] value = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
            if (file != null) {
                r.file = value;
                r.fileName = file;
            } else if (name != null) r.add(name, new String(value, StandardCharsets.UTF_8));
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        return i < 0 ? null : head.substring(i + key.length() + 3, head.indexOf('"', i + key.length() + 3));
    }

    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return sb.length() == 0 ? null : sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

}
