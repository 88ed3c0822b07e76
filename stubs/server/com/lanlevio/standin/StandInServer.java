package com.lanlevio.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the servers the app talks to and that can't be had: the Top SDK's account, SMS and
 * pay server (the TopSDKModule paths) and the channel-layer server (the APIManager paths). JDK only,
 * in-memory state, every answer computed from the request and that state. SMS codes are printed to
 * the console instead of sent. As a billing stand-in every order stays unpaid (status 0); only test
 * code marks one paid, through {@link #TEST_STATUS}. Settings: stubs/server/standin.properties,
 * read from the working directory.
 * <p>
 * Run: {@code java stubs/server/com/lanlevio/standin/StandInServer.java [port]} (default 8787).
 */
public final class StandInServer {

    private static final Properties SET = new Properties();
    private static final List<User> USERS = new ArrayList<>();
    private static final Map<String, User> TOKENS = new HashMap<>();
    private static final Map<String, User> CHANNEL = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Order> ORDERS = new HashMap<>();
    private static final SecureRandom RND = new SecureRandom();
    private static int seq = 10000;
    private static int collected;

    private final HttpServer http;

    private StandInServer(HttpServer http) {
        this.http = http;
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("StandInServer on http://127.0.0.1:" + s.port());
    }

    /** Loads the settings file and serves on the port (0 = a free one). */
    public static StandInServer start(int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Paths.get("stubs/server/standin.properties"), StandardCharsets.UTF_8)) {
            SET.clear();
            SET.load(r);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", StandInServer::handle);
        http.start();
        return new StandInServer(http);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    /** The live settings, for a test that needs another value than the file's. */
    public static Properties settings() {
        return SET;
    }

    /** The SMS last "sent" to the phone for the code type, for tests (null if none). */
    public static synchronized String lastCode(String phone, int type) {
        return CODES.get(phone + "#" + type);
    }

    /**
     * Statuses of orders that only test code writes (ordernum -> 1 paid, 2 delivered); every other
     * order stays unpaid (0). Nothing in the stand-in or the app writes it.
     */
    public static final Map<String, Integer> TEST_STATUS = new java.util.concurrent.ConcurrentHashMap<>();

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String base = "http://" + ex.getRequestHeaders().getFirst("Host");
            if (path.matches("/download/[\\w.-]+\\.apk")) {
                // The APK is filler bytes, download_kib KiB long, made from the index and the
                // path's hash. It is not an installable package, as a real download server would
                // send.
                byte[] apk = new byte[Integer.parseInt(s("download_kib")) * 1024];
                for (int i = 0; i < apk.length; i++) apk[i] = (byte) (i * 31 + path.hashCode());
                send(ex, "application/vnd.android.package-archive", apk);
            } else if (path.startsWith("/web/")) {
                send(ex, "text/html; charset=utf-8", page(path.substring(5), ex.getRequestURI().getQuery()).getBytes(StandardCharsets.UTF_8));
            } else {
                Map<String, Object> reply = obj("code", 200, "msg", "成功");
                try {
                    reply.put("data", api(path, base, new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                } catch (Fail f) {
                    reply = obj("code", f.code, "msg", f.getMessage());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    reply = obj("code", 500, "msg", "服务器错误");
                }
                System.out.println("[standin] " + path + " -> " + reply.get("code") + " " + reply.get("msg"));
                send(ex, "application/json; charset=utf-8", json(reply).getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            ex.close();
        }
    }

    private static synchronized Object api(String path, String base, String body) {
        Map<String, String> q;
        try {
            Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec("TouZjqGzmDwj1933".getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec("TopSdkAesIv20201".getBytes(StandardCharsets.UTF_8)));
            q = parse(new String(c.doFinal(Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new Fail(10000, "请求数据错误");
        }
        if (!md5(q.get("ts") + q.get("sdkverid") + q.get("packetid") + q.get("uuid") + s("APP_KEY")).equals(q.get("sign"))) {
            throw new Fail(10001, "签名错误");
        }
        User u;
        switch (path) {
            case "/comm/init":
                List<Object> pays = new ArrayList<>();
                for (String t : s("paylist").split(",")) pays.add(obj("type", Integer.parseInt(t.trim())));
                Map<String, Object> init = obj("paylist", pays, "privacy_protocol_url", url(base, "privacy_protocol_url"),
                        "register_protocol_url", url(base, "register_protocol_url"), "customerServiceUrl", url(base, "customerServiceUrl"),
                        "visitor_popup", s("visitor_popup"), "close_random_account", i("close_random_account"),
                        "topappconfig", obj("downloadurl", url(base, "tfunbox_url"), "isopenjump", i("isopenjump"), "isopenauthorize", i("isopenauthorize")),
                        "notice", notice());
                if (!s("version_status").isEmpty()) {
                    init.put("version", obj("title", s("version_title"), "content", s("version_content"), "url", url(base, "version_url"), "status", i("version_status")));
                }
                return init;
            case "/comm/validatecode": {
                String phone = need(q, "phone"), type = need(q, "type");
                if (!phone.matches("1\\d{10}")) throw new Fail(10002, "手机号格式不正确");
                User owner = byPhone(phone);
                if (type.equals("2") && owner == null) throw new Fail(10006, "该手机号未绑定账号");
                if (type.equals("4") && owner != null) throw new Fail(10006, "该手机号已绑定其他账号");
                if (type.equals("3") && owner != user(q)) throw new Fail(10006, "手机号与绑定手机号不一致");
                String code = String.format("%06d", RND.nextInt(1000000));
                CODES.put(phone + "#" + type, code);
                System.out.println("[SMS] " + phone + " (type " + type + "): 验证码 " + code);
                return obj("phone", phone);
            }
            case "/comm/checkcode":
                return obj("status", need(q, "code").equals(CODES.get(need(q, "phone") + "#" + need(q, "type"))) ? 1 : 0);
            case "/user/randomaccount":
                return obj("username", freeName("yx"), "password", randomPw());
            case "/user/register":
                if (byName(need(q, "account")) != null) throw new Fail(10005, "该用户名已被注册");
                u = account(q.get("account"), need(q, "password"));
                u.guest = "3".equals(q.get("regtype"));
                return login(u, u.pw);
            case "/user/login":
                u = byName(need(q, "account"));
                if (u == null) u = byPhone(q.get("account"));
                if (u == null || !u.pw.equals(q.get("password"))) throw new Fail(10004, "账号或密码错误");
                return login(u, null);
            case "/user/loginphone": {
                String phone = need(q, "phone");
                code(phone, "5", q.get("code"));
                CODES.remove(phone + "#5");
                u = byPhone(phone);
                if (u == null) {
                    u = account(byName(phone) == null ? phone : freeName("p"), randomPw());
                    u.phone = phone;
                }
                return login(u, null);
            }
            case "/user/loginvisitor":
                u = account(freeName("yk"), randomPw());
                u.guest = true;
                return login(u, u.pw);
            case "/user/logintoken":
                u = user(q);
                u.since = System.currentTimeMillis();
                return data(u, null);
            case "/user/changepassword":
                u = user(q);
                if (!u.pw.equals(q.get("password"))) throw new Fail(10004, "原密码错误");
                u.pw = need(q, "newpassword");
                dropTokens(u);
                return obj("username", u.name);
            case "/user/resetpassword": {
                String phone = need(q, "phone");
                u = byPhone(phone);
                if (u == null) throw new Fail(10006, "该手机号未绑定账号");
                code(phone, "2", q.get("code"));
                CODES.remove(phone + "#2");
                u.pw = need(q, "password");
                dropTokens(u);
                return obj("username", u.name);
            }
            case "/user/resetusername": {
                u = user(q);
                User other = byName(need(q, "account"));
                if (other != null && other != u) throw new Fail(10005, "该用户名已被注册");
                u.name = q.get("account");
                u.pw = need(q, "newpassword");
                u.guest = false;
                return data(u, null);
            }
            case "/user/bindphone": {
                u = user(q);
                String phone = need(q, "phone");
                if (byPhone(phone) != null) throw new Fail(10006, "该手机号已绑定其他账号");
                code(phone, "4", q.get("code"));
                CODES.remove(phone + "#4");
                u.phone = phone;
                return data(u, null);
            }
            case "/user/resetbindphone": {
                u = user(q);
                String phone = need(q, "phone"), newphone = need(q, "newphone");
                if (!phone.equals(u.phone)) throw new Fail(10006, "原手机号不正确");
                if (byPhone(newphone) != null) throw new Fail(10006, "该手机号已绑定其他账号");
                code(phone, "3", q.get("code"));
                code(newphone, "4", q.get("newcode"));
                CODES.remove(phone + "#3");
                CODES.remove(newphone + "#4");
                u.phone = newphone;
                return data(u, null);
            }
            case "/user/authentication":
                u = user(q);
                if (need(q, "realname").trim().isEmpty() || !idOk(need(q, "cardid"))) throw new Fail(10008, "身份信息有误,请核对后重新提交");
                u.auth = true;
                return data(u, null);
            case "/user/heartBeat": {
                u = user(q);
                long played = (System.currentTimeMillis() - u.since) / 1000;
                int warn = i("heartbeat_warn_seconds"), limit = i("heartbeat_limit_seconds");
                boolean pre = !u.auth && warn > 0 && played >= warn, lim = !u.auth && limit > 0 && played >= limit;
                return obj("limitPreStatus", pre ? 1 : 0, "limitStatus", lim ? 1 : 0, "tip", lim ? "您尚未实名认证,游客体验时间已用完,请完成实名认证后继续游戏"
                        : pre ? "您尚未实名认证,游客体验时间即将用完,请尽快完成实名认证" : "");
            }
            case "/user/collinfo":
                u = payer(q);
                u.role = q;
                return obj("roleid", q.get("roleid"));
            case "/user/ucurl":
                user(q);
                return obj("url", url(base, "ucurl"));
            case "/pay/config":
                user(q);
                return obj("isallowusevoucher", i("allow_voucher"), "ishasgamediscount", d("game_discount") > 0 ? 1 : 0,
                        "gamediscountstrength", d("game_discount"));
            case "/game/voucherList": {
                u = user(q);
                int fen = num(q, "money");
                List<Object> use = new ArrayList<>(), off = new ArrayList<>();
                List<String[]> vs = vouchers();
                for (int n = 0; n < vs.size(); n++) {
                    String[] v = vs.get(n);
                    double cond = Double.parseDouble(v[2]);
                    String text = cond > 0 ? "满" + v[2] + "元可用" : "无门槛";
                    (fen / 100.0 >= cond ? use : off).add(obj("uservoucherid", n + 1, "vouchercode", "V" + u.id + "-" + (n + 1), "userid", u.id,
                            "title", v[1], "type", Integer.parseInt(v[0]), "discountcondition", cond, "discountstrength", Double.parseDouble(v[3]),
                            "discounttext", text, "remark", text, "status", 0, "remainingtimetext", "长期有效"));
                }
                return obj("isusevouchers", use, "disablevouchers", off);
            }
            case "/pay/calculation": {
                u = user(q);
                int fen = num(q, "money"), n = num(q, "uservoucherid");
                return calc(fen, n == 0 ? null : voucher(u, "V" + u.id + "-" + n, fen));
            }
            case "/pay/dopay": {
                u = payer(q);
                if (i("pay_need_realname") == 1 && !u.auth) throw new Fail(10009, "根据国家规定,充值前请先完成实名认证");
                int fen = num(q, "paybill"), type = num(q, "type");
                if (!Arrays.asList(s("paylist").replace(" ", "").split(",")).contains(String.valueOf(type))) throw new Fail(10002, "不支持的支付方式");
                String[] v = "1".equals(q.get("isusevoucher")) ? voucher(u, q.get("vouchercode"), fen) : null;
                Order o = new Order("T", (int) Math.round((Double) calc(fen, v).get("finalprice") * 100));
                // The payment link points back at this server's own /web/pay page, which only
                // shows the order. No payment provider is involved, so nothing is ever charged.
                String pay = base + "/web/pay?order=" + o.num;
                try {
                    pay = URLEncoder.encode(type == 105 ? "<html><body><script>location.href='" + pay + "'</script></body></html>" : pay, "UTF-8");
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return obj("ordernum", o.num, "paytype", type, "params", pay, "isplatformpay", 0);
            }
            case "/pay/orderstatus": {
                Order o = ORDERS.get(need(q, "ordernum"));
                if (o == null) throw new Fail(10011, "订单不存在");
                return obj("ordernum", o.num, "status", status(o), "platform", 0, "amount", o.fen / 100);
            }
            case "/channel/init":
                return obj("notice", notice(), "gameurl", s("channel_gameurl").isEmpty() ? "" : url(base, "channel_gameurl"), "ext", s("channel_ext"));
            case "/channel/login": {
                String key = q.get("packetid") + ":" + need(q, "openid");
                u = CHANNEL.get(key);
                if (u == null) {
                    if (i("reg_limit") == 1) return obj("reg_limit", 1, "tip_msg", s("reg_tip"));
                    u = new User(q.get("username"), "");
                    CHANNEL.put(key, u);
                }
                u.since = System.currentTimeMillis();
                String ts = String.valueOf(u.since / 1000);
                return obj("openid", u.openid, "channelid", q.get("packetid"), "sign", md5(u.openid + q.get("packetid") + ts + s("APP_KEY")),
                        "ts", ts, "reg_limit", 0, "tip_msg", "");
            }
            case "/channel/usertoken": {
                String uid = md5(need(q, "params")).substring(0, 12);
                return obj("uid", uid, "username", "ch_" + uid);
            }
            case "/channel/order": {
                channelUser(q);
                if (i("pay_limit") == 1) return obj("pay_limit", 1, "tip_msg", s("pay_tip"));
                Order o = new Order("C", num(q, "paybill"));
                String time = String.valueOf(System.currentTimeMillis() / 1000), orderData;
                try {
                    orderData = json(obj("orderid", o.num, "paybill", o.fen, "warename", q.get("warename"), "rolename", URLDecoder.decode(q.get("rolename"), "UTF-8")));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                return obj("orderid", o.num, "transid", o.num, "notifyurl", base + "/channel/notify", "sign", md5(o.num + o.fen + time + s("APP_KEY")),
                        "time", time, "data", q.get("extstr"), "ckey", q.get("packetid"), "corderid", q.get("cptradecode"), "paykey", md5(o.num + s("APP_KEY")),
                        "gamemoney", q.get("count"), "tradecode", q.get("cptradecode"), "orderData", orderData, "status", String.valueOf(status(o)),
                        "goodsid", q.get("props"), "extension", q.get("extstr"), "szPayJson", orderData, "pay_limit", 0, "pay_change", i("pay_change"), "tip_msg", "");
            }
            case "/channel/notify": {
                Order o = ORDERS.get(need(q, "orderid"));
                if (o == null) throw new Fail(10011, "订单不存在");
                return obj("orderid", o.num, "status", status(o));
            }
            case "/channel/submitinfo":
                channelUser(q).role = q;
                return obj("roleid", q.get("roleid"));
            case "/channel/collect":
                return obj("count", ++collected);
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** The reply of a login: the user's state and a fresh token. */
    private static Map<String, Object> login(User u, String pw) {
        u.token = md5(u.id + ":" + RND.nextLong());
        u.since = System.currentTimeMillis();
        TOKENS.put(u.token, u);
        return data(u, pw);
    }

    private static Map<String, Object> data(User u, String pw) {
        Map<String, Object> m = obj("id", String.valueOf(u.id), "username", u.name, "openid", u.openid, "token", u.token,
                "isauth", u.auth ? 1 : 0, "resetflag", u.guest && u.phone == null ? 1 : 0, "phonetype", u.phone == null ? 0 : 1,
                "rnclose", i("rnclose"), "auth", Arrays.asList(obj("type", 1, "status", u.auth ? 0 : i("auth_status"))),
                "antiaddiction", obj("status", u.auth ? 0 : i("antiaddiction_status"), "tip", u.auth ? "" : s("antiaddiction_tip")));
        if (pw != null) m.put("password", pw);
        return m;
    }

    /** Game discount first, then the voucher; amounts in yuan like the pay screen shows them. */
    private static Map<String, Object> calc(int fen, String[] v) {
        double orig = fen / 100.0, gd = d("game_discount");
        double g = gd > 0 ? round(orig * gd / 10) : orig, f = g;
        if (v != null) f = v[0].equals("2") ? round(g * Double.parseDouble(v[3]) / 10) : Math.max(0, round(g - Double.parseDouble(v[3])));
        return obj("originalprice", orig, "finalprice", f, "discountmoney", round(orig - f),
                "voucherdiscount", obj("originalprice", g, "discountmoney", round(g - f), "finalprice", f),
                "gamediscount", obj("originalprice", orig, "discountmoney", round(orig - g), "finalprice", g));
    }

    /** Settings "vouchers": entries "type,title,condition yuan,strength" split by ';'. */
    private static List<String[]> vouchers() {
        List<String[]> l = new ArrayList<>();
        for (String e : s("vouchers").split(";")) if (!e.trim().isEmpty()) l.add(e.trim().split(","));
        return l;
    }

    private static String[] voucher(User u, String code, int fen) {
        List<String[]> vs = vouchers();
        for (int n = 0; n < vs.size(); n++) {
            if (("V" + u.id + "-" + (n + 1)).equals(code) && fen / 100.0 >= Double.parseDouble(vs.get(n)[2])) return vs.get(n);
        }
        throw new Fail(10010, "代金券不可用");
    }

    private static Map<String, Object> notice() {
        return s("notice_content").isEmpty() ? null : obj("title", s("notice_title"), "content", s("notice_content"));
    }

    private static String page(String name, String query) {
        // Every page is a placeholder that names its title and, for pay, the order's state. The
        // real servers' privacy, agreement, service and user-centre documents are not served.
        String title = name.equals("privacy") ? "隐私政策" : name.equals("register") ? "注册协议" : name.equals("service") ? "客服中心"
                : name.equals("usercenter") ? "用户中心" : name.equals("pay") ? "支付" : "页面";
        String body = "这是服务替身的" + title + "页面。";
        if (name.equals("pay")) {
            synchronized (StandInServer.class) {
                Order o = ORDERS.get(query == null ? "" : query.replace("order=", ""));
                body = o == null ? "订单不存在" : "订单 " + o.num + ",金额 " + o.fen / 100.0 + " 元,状态: " + (status(o) == 0 ? "未支付(计费替身不收款)" : "已支付");
            }
        } else if (query != null) {
            body += " (" + query.replace("&", "&amp;").replace("<", "&lt;") + ")";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + body + "</p></body></html>";
    }

    private static User account(String name, String pw) {
        User u = new User(name, pw);
        USERS.add(u);
        return u;
    }

    private static User user(Map<String, String> q) {
        User u = TOKENS.get(q.get("token"));
        if (u == null) throw new Fail(10003, "登录已失效,请重新登录");
        return u;
    }

    /** The user by token, or by openid (FragmentPay sends no token). */
    private static User payer(Map<String, String> q) {
        if (TOKENS.containsKey(q.get("token"))) return TOKENS.get(q.get("token"));
        for (User u : USERS) if (u.openid.equals(q.get("openid"))) return u;
        throw new Fail(10003, "登录已失效,请重新登录");
    }

    private static User channelUser(Map<String, String> q) {
        for (User u : CHANNEL.values()) if (u.openid.equals(q.get("openid"))) return u;
        throw new Fail(10003, "请先登录");
    }

    private static User byName(String name) {
        for (User u : USERS) if (u.name.equals(name)) return u;
        return null;
    }

    private static User byPhone(String phone) {
        for (User u : USERS) if (phone != null && phone.equals(u.phone)) return u;
        return null;
    }

    private static void dropTokens(User u) {
        TOKENS.values().removeIf(x -> x == u);
    }

    private static void code(String phone, String type, String code) {
        if (code == null || !code.equals(CODES.get(phone + "#" + type))) throw new Fail(10007, "验证码错误");
    }

    private static String freeName(String prefix) {
        String n;
        do n = prefix + (10000000 + RND.nextInt(90000000)); while (byName(n) != null);
        return n;
    }

    /** 8 characters, 4 letters then 4 digits, so it passes the client's password rule. */
    private static String randomPw() {
        StringBuilder b = new StringBuilder();
        for (int k = 0; k < 8; k++) b.append(k < 4 ? (char) ('a' + RND.nextInt(26)) : (char) ('0' + RND.nextInt(10)));
        return b.toString();
    }

    /** An 18-character resident ID whose last character is the ISO 7064 MOD 11-2 check. */
    private static boolean idOk(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int k = 0; k < 17; k++) sum += (id.charAt(k) - '0') * w[k];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private static String url(String base, String key) {
        return s(key).startsWith("/") ? base + s(key) : s(key);
    }

    private static String s(String key) {
        String v = SET.getProperty(key);
        if (v == null) throw new IllegalStateException("standin.properties lacks " + key);
        return v.trim();
    }

    private static int i(String key) {
        return Integer.parseInt(s(key));
    }

    private static double d(String key) {
        return Double.parseDouble(s(key));
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String need(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null || v.isEmpty()) throw new Fail(10002, "参数错误: " + key);
        return v;
    }

    private static int num(Map<String, String> q, String key) {
        try {
            return (int) Double.parseDouble(need(q, key));
        } catch (NumberFormatException e) {
            throw new Fail(10002, "参数错误: " + key);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A map from key/value pairs; null values are left out. */
    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) if (kv[k + 1] != null) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    private static String json(Object v) {
        StringBuilder b = new StringBuilder();
        if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                b.append(b.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
            }
            return b.append('}').toString();
        }
        if (v instanceof List) {
            for (Object o : (List<?>) v) b.append(b.length() > 0 ? "," : "").append(json(o));
            return "[" + b + "]";
        }
        if (v instanceof Number || v instanceof Boolean) return String.valueOf(v);
        for (char c : String.valueOf(v).toCharArray()) {
            if (c == '"' || c == '\\') b.append('\\').append(c);
            else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
            else b.append(c);
        }
        return "\"" + b + "\"";
    }

    /** Reads the request: one flat JSON object of strings, numbers, booleans and nulls. */
    private static Map<String, String> parse(String s) {
        Map<String, String> m = new HashMap<>();
        int[] p = {skip(s, 0)};
        expect(s, p, '{');
        if (s.charAt(skip(s, p[0])) == '}') return m;
        char c;
        do {
            p[0] = skip(s, p[0]);
            String key = str(s, p);
            p[0] = skip(s, p[0]);
            expect(s, p, ':');
            p[0] = skip(s, p[0]);
            String val;
            if (s.charAt(p[0]) == '"') {
                val = str(s, p);
            } else {
                int e = p[0];
                while (",} \t\r\n".indexOf(s.charAt(e)) < 0) e++;
                val = s.substring(p[0], e);
                p[0] = e;
                if (val.equals("null")) val = null;
            }
            if (val != null) m.put(key, val);
            p[0] = skip(s, p[0]);
            c = s.charAt(p[0]++);
        } while (c == ',');
        if (c != '}') throw new IllegalArgumentException("bad json");
        return m;
    }

    private static int skip(String s, int p) {
        while (Character.isWhitespace(s.charAt(p))) p++;
        return p;
    }

    private static void expect(String s, int[] p, char c) {
        if (s.charAt(p[0]++) != c) throw new IllegalArgumentException("bad json");
    }

    private static String str(String s, int[] p) {
        expect(s, p, '"');
        StringBuilder b = new StringBuilder();
        for (char c; (c = s.charAt(p[0]++)) != '"'; ) {
            if (c != '\\') {
                b.append(c);
                continue;
            }
            c = s.charAt(p[0]++);
            if (c == 'u') {
                b.append((char) Integer.parseInt(s.substring(p[0], p[0] + 4), 16));
                p[0] += 4;
            } else {
                b.append(c == 'n' ? '\n' : c == 't' ? '\t' : c == 'r' ? '\r' : c == 'b' ? '\b' : c == 'f' ? '\f' : c);
            }
        }
        return b.toString();
    }

    private static final class User {
        final int id = ++seq;
        final String openid = md5("openid:" + id);
        String name, pw, phone, token;
        boolean guest, auth;
        long since;
        Map<String, String> role;

        User(String name, String pw) {
            this.name = name;
            this.pw = pw;
        }
    }

    private static int status(Order o) {
        return TEST_STATUS.getOrDefault(o.num, 0);
    }

    private static final class Order {
        final String num;
        final int fen;

        Order(String prefix, int fen) {
            this.num = prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq);
            this.fen = fen;
            ORDERS.put(num, this);
        }
    }

    /** An error reply: a code other than 200 and a Chinese message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }
}
