// Replacement of the app's API server (api.example, market.example, content.example, content-api.example),
// which can't be had here: users, SMS codes, tokens, orders, posts, bills and uploads kept in memory;
// HTTP on 127.0.0.1:80, HTTPS on 127.0.0.1:443.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    static final Random RND = new SecureRandom();
    static final Object LOCK = new Object();
    static boolean started;
    static JsonObject data;
    static final Map<String, User> users = new LinkedHashMap<>(), tokens = new HashMap<>();
    static final Map<String, String> lastCodes = new HashMap<>();
    static final Map<String, Long> codeExpiry = new HashMap<>();
    static final Map<Integer, Order> orders = new LinkedHashMap<>();
    static final Map<Integer, Post> posts = new LinkedHashMap<>();
    static final Map<String, byte[]> uploads = new HashMap<>();
    static int seq;

    static class User {
        String mobile, name = "", avatar = "", cause = "", plate = "", brand = "", color = "", category = "", pushId;
        int driverType = 1;
        Map<String, String> pics = new HashMap<>();
    }

    static class Order {
        int id, type, person, status = 1;
        String sn, origin, destination, expectedAt, boardAddress, arriveAddress, assessContent, assessScore;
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

        String s(String k) {
            List<String> l = p.get(k);
            return l == null || l.isEmpty() ? null : l.get(l.size() - 1);
        }

        String s(String k, String def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v;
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
        if (in == null) in = new FileInputStream("stubs/server/src/server/data.json");
        try (InputStreamReader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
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
        InetAddress lo = InetAddress.getByName("127.0.0.1");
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
        System.out.println("API server on 127.0.0.1:80 and :443");
        Thread.currentThread().join();
    }

    // Operator actions (no app screen calls them)
    public static String lastCode(String mobile) {
        synchronized (LOCK) { return lastCodes.get(mobile); }
    }

    public static boolean setDriver(String mobile, int type, String cause) {
        Req r = new Req();
        r.add("mobile", mobile);
        r.add("driver_type", "" + type);
        if (cause != null) r.add("cause", cause);
        synchronized (LOCK) { return "ok".equals(route("op/driver", r)); }
    }

    public static boolean markPaid(String orderId) {
        Req r = new Req();
        r.add("order_id", orderId);
        synchronized (LOCK) { return "ok".equals(route("op/paid", r)); }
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

    // HTTP/1.1 with keep-alive; the app's paths have repeated slashes ("//getCode"), which
    // com.sun.net.httpserver reads as an authority, so requests are parsed here.
    static void connection(Socket sock) throws Exception {
        try (Socket s = sock) {
            s.setSoTimeout(120000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            for (String line; (line = readLine(in)) != null && !line.isEmpty(); ) {
                Map<String, String> h = new HashMap<>();
                for (String l; (l = readLine(in)) != null && !l.isEmpty(); )
                    h.put(l.substring(0, l.indexOf(':')).trim().toLowerCase(), l.substring(l.indexOf(':') + 1).trim());
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                if ("chunked".equalsIgnoreCase(h.get("transfer-encoding"))) {
                    for (int n; (n = Integer.parseInt(readLine(in).split(";")[0].trim(), 16)) > 0; readLine(in)) body.write(readN(in, n));
                    readLine(in);
                } else {
                    body.write(readN(in, Integer.parseInt(h.getOrDefault("content-length", "0"))));
                }
                String target = new String(line.split(" ")[1].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                int q = target.indexOf('?');
                Object[] res = respond(String.valueOf(h.get("host")), q < 0 ? target : target.substring(0, q), q < 0 ? null : target.substring(q + 1),
                        String.valueOf(h.get("content-type")), body.toByteArray());
                byte[] b = (byte[]) res[2];
                out.write(("HTTP/1.1 " + res[0] + (res[0].equals(200) ? " OK" : " Error") + "\r\nContent-Type: " + res[1]
                        + "\r\nContent-Length: " + b.length + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(b);
                out.flush();
                if ("close".equalsIgnoreCase(h.get("connection"))) return;
            }
        }
    }

    static Object[] respond(String host, String rawPath, String query, String ct, byte[] body) {
        try {
            String path = URLDecoder.decode(rawPath, "UTF-8").replaceAll("/+", "/");
            if (host.startsWith("content") || path.startsWith("/content/")) return res(200, "text/html; charset=utf-8", page(path));
            if (path.startsWith("/uploads/")) {
                byte[] b;
                synchronized (LOCK) { b = uploads.get(path.substring(9)); }
                return new Object[]{b == null ? 404 : 200, mime(path), b == null ? new byte[0] : b};
            }
            if (path.startsWith("/static/")) return new Object[]{200, "image/png", image(path)};
            Req r = new Req();
            parseForm(query, r);
            if (ct.startsWith("multipart/form-data")) parseMultipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), r);
            else parseForm(new String(body, StandardCharsets.UTF_8), r);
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

    static Object route(String path, Req r) {
        switch (path) {
            case "getCode": return getCode(r);
            case "api/user/checkMobile": return users.containsKey(r.s("mobile", "")) ? err(3001, "手机号已注册") : ok(null);
            case "api/user/register":
            case "api/user/login": return login(r, path.endsWith("register"));
            case "api/start": return ok(m("start", str("start")));
            case "api/version/detail": return ok(m("version", str("version"), "apk", str("apk")));
            case "api/ad/list": return ok(ads(r));
            case "api/info/list": return ok(m("data", page(filter(data.getAsJsonArray("info"), "category_id", r.s("category_id")), r, 10)));
            case "api/content/detail": {
                JsonElement c = data.getAsJsonObject("contents").get(r.s("content_id", ""));
                return c == null ? err(4404, "内容不存在") : ok(m("content", c.getAsString()));
            }
            case "api/asset/store": {
                if (r.file == null) return err(4001, "请选择上传文件");
                String f = r.fileName == null ? "" : r.fileName, name = (++seq) + (f.contains(".") ? f.substring(f.lastIndexOf('.')) : ".jpg");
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
                o.paidAt = System.currentTimeMillis();
                return "ok";
            }
            case "op/version":
                data.addProperty("version", r.s("version", str("version")));
                data.addProperty("apk", r.s("apk", str("apk")));
                return "ok";
        }
        User u = tokens.get(r.s("token", ""));
        if (u == null) return path.startsWith("api/") ? err(3006, "登录已过期") : null;
        if (path.startsWith("api/post/")) return post(path.substring(9), u, r);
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
            case "api/driver/pic": {
                if (u.driverType == 2 || u.driverType == 3) return err(4301, "用户已审核通过,或正在审核");
                for (String k : new String[]{"car_pic", "idcard_pic", "front_pic", "back_pic", "driving_pic", "license_pic", "bank_card"}) {
                    if (r.s(k, "").isEmpty()) return err(4303, "未完成验证第一步");
                    u.pics.put(k, r.s(k));
                }
                u.driverType = 2;
                u.cause = "";
                return ok(null);
            }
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
            case "api/user/order/add": return addOrder(u, r);
            case "api/driver/order/usableList": {
                double lat = r.d("lat"), lng = r.d("lng");
                List<Order> l = new ArrayList<>();
                for (Order o : orders.values())
                    if (o.status == 1 && (lat == 0 && lng == 0 || dist(lat, lng, o.lat1, o.lng1) <= 50000)) l.add(o);
                if (lat != 0 || lng != 0) l.sort(Comparator.comparingDouble(o -> dist(lat, lng, o.lat1, o.lng1)));
                List<Object> out = new ArrayList<>();
                for (Order o : page(l, r, 15)) out.add(orderItem(o, 0));
                return ok(out);
            }
        }
        Order o = orders.get(r.i("order_id", 0));
        boolean mine = o != null && (path.startsWith("api/driver/") ? o.driver == u : o.user == u);
        if (path.equals("api/driver/order/accept")) {
            if (u.driverType != 3) return err(4305, "您还没有通过车主认证");
            if (o == null) return err(4004, "订单不存在");
            if (o.status != 1) return err(4002, o.status == 0 ? "订单已取消" : "订单已被其他车主抢走");
            o.driver = u;
            o.status = 2;
            return ok(m("order_id", "" + o.id, "status", o.status, "expected_origin", o.origin, "expected_destination", o.destination,
                    "lat_origin", o.lat1, "long_origin", o.lng1, "lat_destination", o.lat2, "long_destination", o.lng2,
                    "user_avatar", o.user.avatar, "user_mobile", o.user.mobile, "user_name", o.user.name));
        }
        if (path.endsWith("/order/status") && o != null && (o.user == u || o.driver == u)) return ok(statu(o));
        if (!mine) return path.contains("/order/") || path.endsWith("pay") || path.equals("api/wechat") ? err(4004, "订单不存在") : null;
        double lat = r.d("lat"), lng = r.d("lng");
        switch (path) {
            case "api/user/order/cancel":
            case "api/driver/order/cancel":
                if (o.status != 1 && o.status != 2 || path.contains("driver") && o.status != 2) return err(4003, "订单当前状态不能取消");
                o.status = 0;
                return ok(m("order_id", "" + o.id, "origin", o.origin, "destination", o.destination, "time", o.expectedAt, "type", o.type));
            case "api/user/order/report":
                o.userSite = new double[]{lat, lng};
                return ok(null);
            case "api/driver/order/report":
                o.driverSite = new double[]{lat, lng};
                return ok(null);
            case "api/user/order/getDriverSite": return ok(site(o.driverSite));
            case "api/driver/order/getUserSite": return ok(site(o.userSite));
            case "api/user/order/complaint":
                if (o.status < 2) return err(4003, "司机接单后才能投诉");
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
                o.boardAddress = r.s("origin", o.origin);
                o.boardAt = System.currentTimeMillis();
                o.status = 3;
                return ok(null);
            case "api/driver/order/arrival": {
                if (o.status != 3) return err(4003, "乘客尚未上车");
                if (lat == 0 && lng == 0) { lat = o.lat2; lng = o.lng2; }
                o.distance = Math.round(dist(o.board[0], o.board[1], lat, lng));
                o.arriveAt = System.currentTimeMillis();
                o.arriveAddress = r.s("destination", o.destination);
                if (o.type == 1) o.amount = express(o.distance / 1000);
                o.status = 4;
                return ok(m("type", o.type, "order_id", "" + o.id, "expected_at", o.expectedAt, "origin", o.origin,
                        "destination", o.destination, "distance", o.distance, "time", seconds(o), "amount", total(o)));
            }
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
                Map<String, Object> w = new TreeMap<>(m("appid", str("wx_appid"), "partnerid", str("wx_partner"),
                        "prepayid", "wx" + o.sn, "package", "Sign=WXPay", "noncestr", Long.toHexString(RND.nextLong()),
                        "timestamp", "" + System.currentTimeMillis() / 1000));
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, Object> e : w.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
                w.put("sign", hash("MD5", sb + "key=" + str("wx_key")).toUpperCase());
                return w;
            }
            case "api/alipay": {
                if (o.status != 4) return "";
                String s = "app_id=" + str("ali_appid") + "&biz_content={\"out_trade_no\":\"" + o.sn + "\",\"total_amount\":\""
                        + String.format("%.2f", total(o)) + "\",\"subject\":\"动力出行车费\",\"product_code\":\"QUICK_MSECURITY_PAY\"}"
                        + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()) + "&version=1.0";
                return s + "&sign=" + hash("SHA-256", s);
            }
        }
        return null;
    }

    static Object getCode(Req r) {
        String mobile = r.s("mobile", "");
        if (!mobile.matches("\\d{5,15}")) return err(3008, "验证码发送失败");
        String code = String.valueOf(100000 + RND.nextInt(900000));
        lastCodes.put(mobile, code);
        codeExpiry.put(mobile, System.currentTimeMillis() + 5 * 60000);
        System.out.println("SMS code for " + mobile + ": " + code);
        return ok(null);
    }

    static Object login(Req r, boolean register) {
        String mobile = r.s("mobile", "");
        Long exp = codeExpiry.get(mobile);
        if (exp == null || exp < System.currentTimeMillis() || !r.s("code", "").equals(lastCodes.get(mobile))) return err(3002, "短信验证码不正确或已经过期");
        User u = users.get(mobile);
        if (register && u != null) return err(3001, "手机号已注册");
        if (!register && u == null) return err(3006, "无此用户");
        codeExpiry.remove(mobile);
        if (u == null) {
            u = new User();
            u.mobile = mobile;
            users.put(mobile, u);
        }
        u.pushId = r.s("push_id");
        String token = Long.toHexString(RND.nextLong()) + Long.toHexString(RND.nextLong());
        tokens.put(token, u);
        return ok(m("token", token));
    }

    static Object addOrder(User u, Req r) {
        int type = r.i("type", 0), person = r.i("person", 0);
        if (type != 1 && type != 2) return err(4000, "订单类型错误");
        if (type == 2 && person < 1) return err(4000, "请选择乘车人数");
        Order o = new Order();
        o.id = orders.size() + 1;
        o.sn = fmt("yyyyMMddHHmmss", System.currentTimeMillis()) + String.format("%04d", o.id);
        o.user = u;
        o.type = type;
        o.person = person;
        o.origin = r.s("origin", "");
        o.destination = r.s("destination", "");
        o.lat1 = r.d("lat1");
        o.lng1 = r.d("lng1");
        o.lat2 = r.d("lat2");
        o.lng2 = r.d("lng2");
        double km = dist(o.lat1, o.lng1, o.lat2, o.lng2) / 1000;
        o.amount = type == 1 ? express(km) : carpool(km, person);
        o.expectedAt = r.s("time", fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
        orders.put(o.id, o);
        return ok(m("order_id", "" + o.id, "origin", o.origin, "destination", o.destination, "time", o.expectedAt, "type", o.type));
    }

    static Map<String, Object> statu(Order o) {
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
        long metres = o.arriveAt > 0 ? (long) o.distance : Math.round(dist(o.lat1, o.lng1, o.lat2, o.lng2));
        return m("status", o.status, "order_id", "" + o.id, "origin", o.origin, "destination", o.destination, "expected_at", o.expectedAt,
                "type", o.type, "total_amount", total(o), "append_amount", o.append, "distance", "" + metres, "time", seconds(o),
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
        } else if (kind == 2) {
            m.put("get_user", m("name", o.user.name, "avatar", o.user.avatar, "mobile", o.user.mobile));
        }
        return m;
    }

    static Object bills(User u, Req r) {
        TreeMap<Long, List<Order>> weeks = new TreeMap<>(Collections.reverseOrder());
        for (Order o : orders.values()) {
            if (o.driver != u || o.status < 5) continue;
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(o.paidAt);
            c.setFirstDayOfWeek(Calendar.MONDAY);
            c.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            weeks.computeIfAbsent(c.getTimeInMillis(), k -> new ArrayList<>()).add(o);
        }
        List<Object> periods = new ArrayList<>();
        for (Map.Entry<Long, List<Order>> e : weeks.entrySet()) {
            long end = e.getKey() + 7 * 86400000L;
            double sum = 0;
            List<Object> lines = new ArrayList<>();
            for (Order o : e.getValue()) {
                sum += total(o);
                lines.add(m("order_id", o.id, "sn", o.sn, "amount", total(o), "origin", o.origin, "destination", o.destination,
                        "created_at", fmt("yyyy-MM-dd HH:mm:ss", o.paidAt)));
            }
            periods.add(m("started_at", fmt("yyyy-MM-dd", e.getKey()), "ended_at", fmt("yyyy-MM-dd", end - 1), "price", round2(sum),
                    "status", end <= System.currentTimeMillis() ? 1 : 0, "get_bill_detail", lines));
        }
        return m("current_page", Math.max(1, r.i("page", 1)), "total", periods.size(), "data", page(periods, r, 10));
    }

    static Object post(String action, User u, Req r) {
        if (action.equals("myself")) return ok(page(postList(u, r.i("category_id", 0), 0), r, 10));
        if (action.equals("store")) {
            if (r.s("title", "").isEmpty()) return err(4001, "标题不能为空");
            Post p = new Post();
            p.id = ++seq;
            p.user = u;
            p.category = r.i("category_id", 1);
            p.type = r.i("type", 0);
            p.title = r.s("title");
            p.price = r.s("price", "0");
            p.address = r.s("address", "");
            p.content = r.s("content", "");
            p.contact = r.s("contact", u.name);
            p.tel = r.s("tel", u.mobile);
            for (String k : new String[]{"pic", "pic[]", "pics", "pics[]"})
                for (String v : r.p.getOrDefault(k, Collections.<String>emptyList()))
                    for (String s : v.split(",")) if (!s.trim().isEmpty()) p.pics.add(s.trim());
            p.createdAt = fmt("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis());
            posts.put(p.id, p);
            return ok(m("id", p.id));
        }
        Post p = posts.get(r.i("id", 0));
        if (p == null || p.user != u) return err(4404, "信息不存在");
        if (action.equals("status")) {
            p.isShow = 1 - p.isShow;
            return ok(m("is_show", p.isShow));
        }
        if (action.equals("destroy")) {
            posts.remove(p.id);
            return ok(null);
        }
        return null;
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

    static List<Object> ads(Req r) {
        List<Object> l = new ArrayList<>();
        for (JsonElement e : filter(filter(data.getAsJsonArray("ads"), "show_type", r.s("show_type")), "hot", r.s("hot")))
            l.add(m("pic", e.getAsJsonObject().get("pic").getAsString()));
        return l;
    }

    static List<JsonElement> filter(Iterable<JsonElement> a, String key, String value) {
        List<JsonElement> l = new ArrayList<>();
        for (JsonElement e : a) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value == null || value.isEmpty() || v == null || v.getAsString().equals(value)) l.add(e);
        }
        return l;
    }

    static <T> List<T> page(List<T> l, Req r, int size) {
        int p = Math.max(1, r.i("page", 1)), n = Math.max(1, r.i("pagesize", size)), from = Math.min(l.size(), (p - 1) * n);
        return new ArrayList<>(l.subList(from, Math.min(l.size(), from + n)));
    }

    static String page(String path) {
        String id = path.replaceAll(".*/", "");
        JsonObject p = data.getAsJsonObject("pages").getAsJsonObject(id);
        String title = p == null ? "动力出行" : p.get("title").getAsString(), body = p == null ? "" : p.get("body").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>" + title
                + "</title></head><body><h2>" + title + "</h2><p>" + body + "</p></body></html>";
    }

    static byte[] image(String path) throws Exception {
        BufferedImage img = new BufferedImage(360, 200, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new Color(path.hashCode() | 0x404040));
        g.fillRect(0, 0, 360, 200);
        g.dispose();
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

    static long seconds(Order o) {
        return o.boardAt == 0 ? 0 : ((o.arriveAt > 0 ? o.arriveAt : System.currentTimeMillis()) - o.boardAt) / 1000;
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

    static String hash(String alg, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(alg).digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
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

    static String mime(String path) {
        String g = java.net.URLConnection.guessContentTypeFromName(path);
        return g == null ? "application/octet-stream" : g;
    }

    static void parseForm(String s, Req r) throws Exception {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) r.add(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    // multipart/form-data: text fields become parameters, the part with a filename becomes the file
    static void parseMultipart(byte[] body, String boundary, Req r) {
        String s = new String(body, StandardCharsets.ISO_8859_1), sep = "--" + boundary;
        for (int at = s.indexOf(sep); at >= 0; ) {
            int next = s.indexOf("\r\n" + sep, at + sep.length());
            if (next < 0) break;
            String part = s.substring(at + sep.length() + 2, next);
            int h = part.indexOf("\r\n\r\n");
            if (h > 0) {
                String head = part.substring(0, h), name = attr(head, "name"), file = attr(head, "filename");
                byte[] value = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
                if (file != null) {
                    r.file = value;
                    r.fileName = new String(file.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                } else if (name != null) {
                    r.add(name, new String(value, StandardCharsets.UTF_8));
                }
            }
            at = next + 2;
        }
    }

    static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    static String readLine(InputStream in) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (int c; (c = in.read()) != '\n'; ) {
            if (c < 0) return sb.length() == 0 ? null : sb.toString();
            if (c != '\r') sb.append((char) c);
        }
        return sb.toString();
    }

    static byte[] readN(InputStream in, int n) throws Exception {
        byte[] b = new byte[n];
        new DataInputStream(in).readFully(b);
        return b;
    }
}
