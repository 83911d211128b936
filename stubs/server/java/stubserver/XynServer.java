/*
 * Stand-in for the app's server (the XynApi back end and the mall), which can't be had here.
 * It answers from the in-memory data loaded from stubs/server/seed.json (or the file named by the
 * system property "xyn.seed"), and requests change that data. Calls to other hosts arrive as proxy
 * requests (absolute URI in the request line) and are routed by host: mall.example (the mall),
 * img.example (pictures), www.update-host.example (the update download).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

public class XynServer {
    /** One call: the merged query and form fields, and the logged-in user (null for public calls). */
    interface Handler {
        JsonElement handle(Map<String, String> p, JsonObject user);
    }

    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR42mPwWR8ARwzEcQAZ8hSxa0I5wwAAAABJRU5ErkJggg==");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String MALL = "mall.example", IMG = "img.example", UPDATE = "www.update-host.example";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private JsonObject data;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> needUser = new HashSet<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> pictures = new ConcurrentHashMap<>();
    private final Random rnd = new Random();

    private XynServer(int port) throws IOException {
        reset();
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    public static XynServer start(int port) throws IOException {
        return new XynServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Back to the seed's data, with no sessions, codes or pictures. */
    public void reset() throws IOException {
        String seed = System.getProperty("xyn.seed", "stubs/server/seed.json");
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8)).getAsJsonObject();
        sessions.clear();
        smsCodes.clear();
        pictures.clear();
    }

    /** The last SMS code sent to this mobile, or null. */
    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** The live data (seed plus changes); tests may read or change it, e.g. the version. */
    public JsonObject data() {
        return data;
    }

    public static void main(String[] args) throws Exception {
        XynServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("XynServer on http://127.0.0.1:" + s.port() + "/ (proxy for " + MALL + ", " + IMG + ", " + UPDATE + ")");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- routes

    private void api(String key, Handler h) {
        routes.put(key, h);
    }

    private void mall(String path, Handler h) {
        routes.put(MALL + "/" + path, h);
    }

    private void member(String path, Handler h) {
        mall(path, h);
        needUser.add(MALL + "/" + path);
    }

    private void routes() {
        // Base URL: key is the path, then "?" and the act parameter when there is one.
        api("users?GetVersion", (p, u) -> data.get("version"));
        api("areas?Base", (p, u) -> ok(obj("list", arr("regions"))));
        api("articles?NewsCats", (p, u) -> {
            JsonElement c = data.getAsJsonObject("cats").get(str(p.get("CatEn")));
            return c == null ? fail("101", "没有分类") : ok(obj("list", c));
        });
        api("articles?NewsView", (p, u) -> {
            JsonObject n = find(arr("news"), "NewsId", p.get("NewsId"));
            return n == null ? fail("101", "文章不存在") : ok(obj("msg", n));
        });
        api("articles?NewsList", (p, u) -> paged("list", news(p.get("CatEn"), null), p, Empty.MISSING));
        api("articles?NewsListImg", (p, u) -> paged("msg",
                news(isEmpty(p.get("cat")) ? p.get("CatEn") : p.get("cat"), p.get("city")), p, Empty.FAIL));
        api("articles?NewsFps", (p, u) -> {
            JsonArray l = first(news(p.get("CatEn"), p.get("city")), num(p, "num", 10));
            return l.size() == 0 ? fail("101", "没有数据") : ok(obj("list", l));
        });
        api("articles?NewsFarmer", (p, u) -> ok(obj("fpzc", first(news("fpzc", null), 10), "pkc", first(news("pkc", null), 10),
                "tscp", first(news("tscp", null), 10), "city", arr("regions"))));
        api("ads?getOther", (p, u) -> {
            JsonObject sites = data.getAsJsonObject("localSites");
            return ok(sites.has(str(p.get("city"))) ? sites.get(p.get("city")) : sites.get("0"));
        });
        api("markets?intCity", (p, u) -> {
            String c = p.containsKey("city") ? p.get("city") : "ln";
            return ok(obj("cd", prices(c, "cd"), "pf", prices(c, "pf"), "ls", prices(c, "ls"),
                    "server", first(stream(arr("services")).filter(eq("city", c)), 3),
                    "exp", first(stream(arr("experts")), 3), "scfx", first(news("scfx", null), 3)));
        });
        api("markets?ServerList", (p, u) -> paged("list", stream(arr("services")), p, Empty.MISSING));
        api("markets?ExpList", (p, u) -> ok(obj("list", arr("experts"))));
        api("markets?ExpView", (p, u) -> {
            JsonObject e = find(arr("experts"), "id", p.get("ExId"));
            return e == null ? fail("101", "专家不存在") : ok(e);
        });
        api("markets?SupplyGid", (p, u) -> ok(obj("list", arr("supplyCats"))));
        api("markets?SuppList", (p, u) -> paged("msg", trades(p.get("action"), p.get("city"), p.get("gid"), null),
                p, Empty.FAIL_FIRST));
        api("markets?SupplyKey", (p, u) -> paged("msg", trades(p.get("action"), p.get("city"), p.get("nGid"), p.get("key")),
                p, Empty.FAIL_FIRST));
        api("markets?SupplyView", (p, u) -> {
            JsonObject t = find(arr("trades"), "id", p.get("SuppId"));
            return t == null ? fail("101", "信息不存在") : ok(obj("msg", t));
        });
        // The trade post form checks the code on the phone, so this reply carries it.
        api("smss?Supply", (p, u) -> ok(obj("vercode", sendSms(p.get("mobile")))));
        api("marketsPost", this::publish);

        // The mall: log-in, sign-up and password reset are public; the member calls need the session.
        mall("wap/app-vcode.html", (p, u) -> {
            if (user(p.get("account")) != null) return fail("505", "该手机号已注册");
            sendSms(p.get("account"));
            return res("200", "发送成功", null);
        });
        mall("wap/app-signup.html", this::signUp);
        mall("wap/app-signin.html", (p, u) -> {
            JsonObject x = user(p.get("account"));
            if (x == null || !str(p.get("password")).equals(s(x, "password"))) return fail("504", "账号或密码错误");
            String sid = Long.toHexString(rnd.nextLong()) + Long.toHexString(System.nanoTime());
            sessions.put(sid, s(x, "account"));
            return res("200", "登录成功", obj("account", s(x, "account"), "password", p.get("password"), "session_id", sid));
        });
        mall("mobile/memberSendVcodeNew.html", (p, u) -> {
            if (user(p.get("account")) == null) return fail("101", "该账号不存在");
            sendSms(p.get("account"));
            return res("100", "验证码已发送", null);
        });
        mall("mobile/memberFindPwdNew.html", (p, u) -> {
            JsonObject x = user(p.get("account"));
            if (x == null) return fail("101", "该账号不存在");
            if (!codeOk(p.get("account"), p.get("vcode"))) return fail("501", "验证码错误");
            if (isEmpty(p.get("password")) || !p.get("password").equals(p.get("pwd_confirm"))) return fail("503", "两次密码不一致");
            x.addProperty("password", p.get("password"));
            return res("100", "密码重置成功", null);
        });
        member("mobile/memberIndex.html", (p, u) -> ok(obj("userInfo", obj("area", areaText(s(u, "area")), "name", s(u, "name"),
                "username", s(u, "username"), "point", s(u, "point"), "grade_name", s(u, "grade_name"), "mobile", s(u, "mobile"),
                "email", s(u, "email"), "addr", s(u, "addr"), "sex", s(u, "sex"), "birthday", s(u, "birthday")),
                "deposit", obj("deposit", obj("deposit", s(u, "deposit"))), "itemcount", String.valueOf(u.getAsJsonArray("favs").size()),
                "nupay", orders(u, "WAIT_BUYER_PAY", null).count(), "nudelivery", orders(u, "WAIT_BUYER_CONFIRM_GOODS", null).count())));
        member("mobile/memberPoint.html", (p, u) -> {
            JsonArray all = u.getAsJsonArray("points");
            int limit = num(p, "limit", 10), page = num(p, "pages", 1);
            return ok(obj("count", all.size(), "title", "我的积分",
                    "pagers", obj("total", (all.size() + limit - 1) / limit, "current", page + ""),
                    "userpoint", obj("user_id", u.get("user_id"), "point_count", u.get("point"), "expired_point", 0),
                    "pointdata", page(stream(all), limit, page)));
        });
        member("mobile/memberCouponList.html", (p, u) -> {
            String st = str(p.get("status"));
            JsonArray l = page(stream(u.getAsJsonArray("coupons")).filter(c -> st.isEmpty() || st.equals("0") || st.equals(s(c, "status"))),
                    num(p, "pagesize", 20), num(p, "pagenum", 1));
            return l.size() == 0 && num(p, "pagenum", 1) == 1 ? fail("101", "没有优惠券") : ok(l); // a later page may be empty
        });
        member("mobile/memberItemsCollect.html", (p, u) ->
                ok(obj("fav_info", page(stream(u.getAsJsonArray("favs")), num(p, "limit", 10), num(p, "pages", 1)))));
        member("mobile/memberItemsDel.html", (p, u) ->
                remove(u.getAsJsonArray("favs"), "item_id", p.get("item_id")) == null
                        ? fail("101", "收藏不存在") : res("100", "删除成功", obj()));
        member("mobile/memberRecommend.html", (p, u) -> {
            JsonElement info = data.getAsJsonObject("screens").get(str(p.get("screenNumber")));
            if (info == null) return fail("101", "屏幕编号不存在");
            u.add("recommend", obj("recommend_id", p.get("screenNumber"), "recommend_info", info));
            return res("100", "绑定成功", obj("recommend_info", info));
        });
        member("mobile/spreadList.html", (p, u) -> {
            JsonArray all = u.getAsJsonArray("extensions");
            JsonObject ext = data.getAsJsonObject("extension");
            return ok(obj("list", page(stream(all), num(p, "limit", 10), num(p, "pages", 1)), "count", all.size(),
                    "url", s(ext, "url") + s(u, "account"), "content", ext.get("content"), "recommend", u.get("recommend")));
        });
        member("mobile/memberSaveInfoSet.html", (p, u) -> {
            for (String k : new String[]{"username", "name", "birthday", "addr", "area"}) {
                if (p.containsKey(k)) u.addProperty(k, p.get(k));
            }
            if (p.containsKey("sex")) {
                String sex = p.get("sex");
                u.addProperty("sex", sex.equals("男") ? "1" : sex.equals("女") ? "0" : sex.matches("[0-9]") ? sex : "2");
            }
            return res("100", "修改成功", obj("user", obj("username", s(u, "username"), "name", s(u, "name"),
                    "sex", s(u, "sex"), "birthday", s(u, "birthday"))));
        });
        member("mobile/memberSendVcode.html", (p, u) -> {
            sendSms(p.get("uname"));
            return res("100", "发送成功", obj());
        });
        member("mobile/memberSaveSetInfo.html", (p, u) -> {
            if (!codeOk(p.get("uname"), p.get("vcode"))) return fail("501", "验证码错误");
            u.addProperty("mobile", p.get("uname"));
            return res("100", "绑定成功", obj());
        });
        member("mobile/memberSaveModifyPwd.html", (p, u) -> {
            if (!str(p.get("old_password")).equals(s(u, "password"))) return fail("504", "原密码错误");
            if (isEmpty(p.get("new_password")) || !p.get("new_password").equals(p.get("confirm_password"))) {
                return fail("503", "两次密码不一致");
            }
            u.addProperty("password", p.get("new_password"));
            return res("100", "修改成功", null);
        });
        member("mobile/memberAddress.html", (p, u) -> {
            JsonArray l = u.getAsJsonArray("addresses");
            return ok(obj("title", "收货地址", "userAddrCount", obj("nowcount", l.size(), "maxcount", data.get("maxAddresses")), "userAddrList", l));
        });
        member("mobile/memberDelAddr.html", (p, u) -> {
            JsonObject a = remove(u.getAsJsonArray("addresses"), "addr_id", p.get("addr_id"));
            return a == null ? fail("101", "地址不存在") : res("100", "删除成功", a);
        });
        member("mobile/memberSaveAddress.html", this::saveAddress);
        member("mobile/tradeIndex.html", (p, u) -> {
            String st = p.get("s") == null ? null : s(data.getAsJsonObject("orderStatus"), p.get("s"));
            JsonArray l = page(orders(u, st, p.get("item_title")).map(o -> obj("tid", o.get("tid"), "status", o.get("status"),
                    "cancel_status", o.get("cancel_status"), "total_fee", o.get("payment"),
                    "itemnum", stream(o.getAsJsonArray("orders")).mapToInt(i -> i.get("num").getAsInt()).sum(),
                    "order", toArray(stream(o.getAsJsonArray("orders")).map(i -> obj("title", i.get("title"), "pic_path", i.get("pic_path")))))),
                    num(p, "limit", 10), num(p, "pages", 1));
            return ok(l.size() == 0 ? obj() : obj("trades", l)); // OrderFragment: no list is nothing found, or the end
        });
        member("mobile/tradeCancelReason.html", (p, u) -> ok(obj("reason", obj("user", arr("cancelReasons")))));
        member("mobile/tradeDetail.html", (p, u) -> {
            JsonObject o = find(u.getAsJsonArray("orders"), "tid", p.get("tid"));
            return o == null ? fail("101", "订单不存在") : ok(obj("trade", o, "logi", o.get("logi")));
        });
        member("mobile/tradeAftersales.html", (p, u) -> {
            JsonObject o = find(u.getAsJsonArray("orders"), "tid", p.get("tid"));
            JsonObject i = o == null ? null : find(o.getAsJsonArray("orders"), "oid", p.get("oid"));
            if (i == null) return fail("101", "订单不存在");
            if (!isEmpty(s(i, "aftersales_status"))) return fail("101", "已申请过售后");
            i.addProperty("aftersales_status", "WAIT_SELLER_AGREE");
            i.add("aftersales", obj("type", p.get("type"), "reason", p.get("reason"), "description", p.get("description")));
            return res("100", "提交成功", obj());
        });
        member("mobile/tradeConfirm.html", (p, u) -> {
            JsonObject o = find(u.getAsJsonArray("orders"), "tid", p.get("tid"));
            if (o == null || !s(o, "status").matches("WAIT_BUYER_CONFIRM_GOODS|WAIT_SELLER_SEND_GOODS")) {
                return fail("101", "该订单不能确认收货");
            }
            o.addProperty("status", "TRADE_FINISHED");
            return res("100", "确认收货成功", null);
        });
        member("mobile/tradeTrack.html", (p, u) -> {
            JsonElement t = data.getAsJsonObject("tracks").get(str(p.get("logi_no")));
            return t == null ? fail("101", "暂无物流信息") : ok(obj("track", obj("tracker", t)));
        });
        member("mobile/tradePay.html", (p, u) -> {
            JsonObject o = find(u.getAsJsonArray("orders"), "tid", p.get("tid"));
            if (o == null || !"WAIT_BUYER_PAY".equals(s(o, "status"))) return fail("101", "该订单不能付款");
            return ok(obj("payment_url", s(data, "payUrl") + s(o, "tid")));
        });
    }

    private JsonElement signUp(Map<String, String> p, JsonObject u) {
        String account = str(p.get("account"));
        if (!codeOk(account, p.get("vcode"))) return fail("501", "验证码错误");
        if (user(account) != null) return fail("505", "该手机号已注册");
        if (isEmpty(p.get("password")) || !p.get("password").equals(p.get("pwd_confirm"))) return fail("503", "两次密码不一致");
        JsonArray users = arr("users");
        JsonObject x = data.getAsJsonObject("newUser").deepCopy();
        x.addProperty("user_id", stream(users).mapToInt(o -> o.get("user_id").getAsInt()).max().orElse(0) + 1);
        x.addProperty("account", account);
        x.addProperty("mobile", account);
        x.addProperty("password", p.get("password"));
        users.add(x);
        return res("201", "注册成功", obj());
    }

    private JsonElement publish(Map<String, String> p, JsonObject u) {
        if (!codeOk(p.get("tel"), p.get("code"))) return fail("501", "验证码错误");
        JsonArray trades = arr("trades");
        String id = String.valueOf(stream(trades).mapToInt(t -> Integer.parseInt(s(t, "id"))).max().orElse(0) + 1);
        String img = "";
        if (!isEmpty(p.get("image"))) {
            img = s(data, "tradeImgUrl") + id + ".png";
            pictures.put(URI.create(img).getPath(), Base64.getMimeDecoder().decode(p.get("image")));
        }
        JsonObject city = find(arr("regions"), "CityId", p.get("city"));
        String cate = stream(arr("supplyCats")).flatMap(c -> c.getAsJsonObject("cate_list").entrySet().stream())
                .filter(e -> e.getValue().getAsString().equals(p.get("nGid"))).map(Map.Entry::getKey).findFirst().orElse("");
        JsonObject t = obj("id", id, "title", p.get("title"), "txt", p.get("txt"), "price", p.get("price"), "name", p.get("name"),
                "tel", p.get("tel"), "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                "CityName", city == null ? "" : s(city, "RegionName"), "NameGid", cate, "ImgUrl", img,
                "action", p.get("gid"), "city", p.get("city"), "nGid", p.get("nGid"), "tday", p.get("tday"), "account", p.get("account"));
        List<JsonElement> l = new ArrayList<>();
        l.add(t);
        trades.forEach(l::add);
        data.add("trades", toArray(l.stream()));
        return res("100", "发布成功", obj("productId", id));
    }

    private JsonElement saveAddress(Map<String, String> p, JsonObject u) {
        JsonArray l = u.getAsJsonArray("addresses");
        JsonObject a;
        if (isEmpty(p.get("addr_id"))) {
            if (l.size() >= data.get("maxAddresses").getAsInt()) return fail("101", "收货地址已达上限");
            a = obj("addr_id", stream(l).mapToInt(o -> o.get("addr_id").getAsInt()).max().orElse(0) + 1);
            l.add(a);
        } else if ((a = find(l, "addr_id", p.get("addr_id"))) == null) {
            return fail("101", "地址不存在");
        }
        String area = areaText(p.get("area"));
        for (String k : new String[]{"name", "mobile", "zip", "addr"}) a.addProperty(k, str(p.get(k)));
        if (p.containsKey("area") || !a.has("area")) { // an edit that sends no area keeps its own
            a.addProperty("area", area == null ? "" : area.split(":")[0]);
        }
        a.addProperty("def_addr", "1".equals(p.get("def_addr")) ? "1" : "0");
        if ("1".equals(p.get("def_addr"))) {
            for (JsonElement o : l) if (o != a) o.getAsJsonObject().addProperty("def_addr", "0");
        }
        return res("100", "保存成功", a);
    }

    // ---------------------------------------------------------------- data helpers

    private Stream<JsonObject> news(String cat, String city) {
        return stream(arr("news")).filter(eq("cat", str(cat))).filter(n -> isEmpty(city) || "0".equals(city) || city.equals(s(n, "city")));
    }

    private JsonArray prices(String city, String type) {
        return toArray(stream(arr("prices")).filter(eq("city", city)).filter(eq("type", type)));
    }

    private Stream<JsonObject> trades(String action, String city, String cate, String key) {
        return stream(arr("trades")).filter(t -> action == null || action.equals(s(t, "action")))
                .filter(t -> isEmpty(city) || "0".equals(city) || city.equals(s(t, "city")))
                .filter(t -> isEmpty(cate) || "0".equals(cate) || cate.equals(s(t, "nGid")))
                .filter(t -> isEmpty(key) || s(t, "title").contains(key) || s(t, "txt").contains(key));
    }

    private Stream<JsonObject> orders(JsonObject u, String status, String title) {
        return stream(u.getAsJsonArray("orders")).filter(o -> status == null || status.equals(s(o, "status")))
                .filter(o -> isEmpty(title) || stream(o.getAsJsonArray("orders")).anyMatch(i -> s(i, "title").contains(title)));
    }

    /** "210000,210100,210102" to "辽宁省/沈阳市/和平区:210000/210100/210102"; null when unset. */
    private String areaText(String codes) {
        if (isEmpty(codes)) return null;
        JsonObject names = data.getAsJsonObject("areaNames");
        String[] c = codes.split(",");
        List<String> n = new ArrayList<>();
        for (String x : c) n.add(names.has(x) ? names.get(x).getAsString() : x);
        return String.join("/", n) + ":" + String.join("/", c);
    }

    private JsonObject user(String account) {
        return find(arr("users"), "account", account);
    }

    private String sendSms(String mobile) {
        String code = String.format("%06d", rnd.nextInt(1000000));
        smsCodes.put(str(mobile), code);
        // The code is only printed to standard output and kept for lastSmsCode and codeOk. Unlike
        // a real SMS service, nothing is sent to the phone.
        System.out.println("SMS to " + mobile + ": " + code);
        return code;
    }

    private boolean codeOk(String mobile, String code) {
        return code != null && code.equals(smsCodes.get(str(mobile)));
    }

    private JsonObject sessionUser(HttpExchange x) {
        for (String h : x.getRequestHeaders().getOrDefault("Cookie", new ArrayList<>())) {
            for (String c : h.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sess_id") && sessions.containsKey(kv[1])) return user(sessions.get(kv[1]));
            }
        }
        return null;
    }

    /**
     * How a caller takes an empty page: the photo lists (LiaoningActivity, OurVillageFragment) end on "101";
     * TradeActivity clears its list on "101" and appends a later page as it comes; the list screens
     * (BaseRefreshListFragment) take a reply without the list as nothing found, or as the end.
     */
    private enum Empty { FAIL, FAIL_FIRST, MISSING }

    private JsonElement paged(String name, Stream<JsonObject> all, Map<String, String> p, Empty empty) {
        int page = num(p, "current_page", 1);
        JsonArray l = page(all, num(p, "per_page", 10), page);
        if (l.size() > 0 || empty == Empty.FAIL_FIRST && page > 1) return ok(obj(name, l));
        return empty == Empty.MISSING ? ok(obj()) : fail("101", "没有更多数据");
    }

    private static JsonArray page(Stream<JsonObject> all, int per, int page) {
        return toArray(all.skip((long) Math.max(page - 1, 0) * per).limit(Math.max(per, 0)));
    }

    private static JsonArray first(Stream<JsonObject> all, int n) {
        return toArray(all.limit(n));
    }

    private JsonArray arr(String key) {
        return data.getAsJsonArray(key);
    }

    private static Stream<JsonObject> stream(JsonArray a) {
        return StreamSupport.stream(a.spliterator(), false).map(JsonElement::getAsJsonObject);
    }

    private static JsonArray toArray(Stream<? extends JsonElement> s) {
        JsonArray a = new JsonArray();
        s.forEach(a::add);
        return a;
    }

    private static Predicate<JsonObject> eq(String k, String v) {
        return o -> v != null && v.equals(s(o, k));
    }

    private static JsonObject find(JsonArray a, String k, String v) {
        return stream(a).filter(eq(k, v)).findFirst().orElse(null);
    }

    private static JsonObject remove(JsonArray a, String k, String v) {
        JsonObject o = find(a, k, v);
        if (o != null) a.remove(o);
        return o;
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String str(String v) {
        return v == null ? "" : v;
    }

    private static boolean isEmpty(String v) {
        return v == null || v.isEmpty();
    }

    private static int num(Map<String, String> p, String k, int def) {
        try {
            return Integer.parseInt(p.get(k));
        } catch (RuntimeException e) {
            return def;
        }
    }

    /** An object from name, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.add((String) kv[i], new JsonPrimitive((Number) v));
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }

    private static JsonObject res(String code, String msg, JsonElement data) {
        return obj("code", code, "msg", msg, "message", msg, "data", data);
    }

    private static JsonObject ok(JsonElement data) {
        return res("100", "成功", data);
    }

    private static JsonObject fail(String code, String msg) {
        return res(code, msg, null);
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        try {
            URI uri = x.getRequestURI();
            String host = uri.getHost(), path = uri.getPath();
            byte[] body = readAll(x.getRequestBody());
            if (IMG.equals(host)) {
                // Any path without an uploaded picture gets the same built-in picture. A real
                // image host would serve the file stored at that path.
                send(x, 200, "image/png", pictures.getOrDefault(path, PNG));
                return;
            }
            if (UPDATE.equals(host)) {
                JsonObject v = data.getAsJsonObject("version");
                if (path.equals("/" + s(v, "url"))) {
                    // The download body is a short text naming the version, not an installable
                    // package, even though it is sent with the package content type.
                    byte[] apk = ("stand-in apk, version " + s(v, "title")).getBytes(StandardCharsets.UTF_8);
                    send(x, 200, "application/vnd.android.package-archive", apk);
                } else {
                    send(x, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> p = new HashMap<>();
            form(uri.getRawQuery(), p);
            form(new String(body, StandardCharsets.UTF_8), p);
            String key = MALL.equals(host) ? MALL + path : path.replaceFirst("^/+", "") + (p.containsKey("act") ? "?" + p.get("act") : "");
            Handler h = routes.get(key);
            if (h == null) {
                System.out.println("XynServer: no route for " + x.getRequestMethod() + " " + uri);
                send(x, 404, "text/plain", ("no route: " + key).getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonElement out;
            synchronized (this) {
                JsonObject user = needUser.contains(key) ? sessionUser(x) : null;
                out = needUser.contains(key) && user == null ? fail("105", "登录已失效，请重新登录") : h.handle(p, user);
            }
            send(x, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void form(String raw, Map<String, String> p) throws IOException {
        if (isEmpty(raw)) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, String type, byte[] body) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(status, body.length);
        try (OutputStream os = x.getResponseBody()) {
            os.write(body);
        }
    }
}
