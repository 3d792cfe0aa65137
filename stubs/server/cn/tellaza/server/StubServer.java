// Stand-in for the app's backend (not available here): its JSON API on the JDK HttpServer, state in memory.
package cn.tellaza.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    public static final String DATA_DIR = "stubs/server/data";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PAGE = Pattern.compile("(column|article)/(\\d+)");

    // Settings; tests may change them.
    public int ver = 1;
    public String url = "http://localhost/download/app-latest.apk";
    public int isForce = 0;
    public String updateMessage = "发现新版本，请更新后继续使用";
    public long preCheckIntervalMs = 1000;
    public int goldPerYuan = 100;

    private final JsonObject channels = load("channels.json").getAsJsonObject();
    private final JsonArray questions = load("questions.json").getAsJsonArray();
    private final JsonArray withdrawOptions = load("withdraw.json").getAsJsonArray();
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, String> identities = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, RewardSession> sessions = new HashMap<>();
    private int nextUserId = 10001;
    private HttpServer http;
    private ExecutorService executor;

    static class RewardSession {
        final String userId;
        final List<String> events = new ArrayList<>();
        boolean used;

        RewardSession(String userId) {
            this.userId = userId;
        }
    }

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public void start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newSingleThreadExecutor();
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public synchronized void setChannel(String channel, String flag, int value) {
        channels.getAsJsonObject(channel).addProperty(flag, value);
    }

    public synchronized User user(String id) {
        return users.get(id);
    }

    public synchronized boolean hasUser(String id) {
        return users.containsKey(id);
    }

    public synchronized List<String> sidEvents(String sid) {
        RewardSession s = sessions.get(sid);
        return s == null ? new ArrayList<>() : new ArrayList<>(s.events);
    }

    public synchronized boolean sidUsed(String sid) {
        RewardSession s = sessions.get(sid);
        return s != null && s.used;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // The raw target: getPath() would read "//a/b" as host "a".
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
            if ("GET".equals(ex.getRequestMethod())) {
                Matcher m = PAGE.matcher(path);
                byte[] body = path.equals("avatar.png") ? file("avatar.png")
                        : m.matches() ? file(m.group(1) + "-" + m.group(2) + ".html") : null;
                if (body == null) {
                    send(ex, 404, "text/plain; charset=utf-8", "404 Not Found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8", body);
                }
                return;
            }
            JsonObject out;
            try {
                String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
                JsonElement parsed = text.isEmpty() ? null : JsonParser.parseString(text);
                JsonObject req = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                out = handle(path, ex.getRequestHeaders().getFirst("token"), req);
            } catch (ApiError e) {
                out = reply(e.code, e.getMessage(), new JsonObject());
            } catch (JsonParseException e) {
                out = reply(400, "请求格式错误", new JsonObject());
            } catch (RuntimeException e) {
                e.printStackTrace();
                out = reply(500, "服务器繁忙，请稍后再试", new JsonObject());
            }
            send(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private synchronized JsonObject handle(String path, String token, JsonObject req) {
        JsonObject data = new JsonObject();
        String message = "ok";
        User u;
        switch (path) {
            case "login/login/config": {
                JsonElement ch = channels.get(str(req, "channel"));
                if (ch == null) {
                    throw new ApiError(1, "渠道不存在");
                }
                JsonObject c = ch.getAsJsonObject();
                JsonObject flags = new JsonObject();
                for (String k : new String[]{"ysdkState", "isMarket", "needPermission"}) {
                    flags.add(k, c.get(k));
                }
                data.add("channel", flags);
                data.add("ad", c.get("ad"));
                data.add("joinQQGroup", c.get("joinQQGroup"));
                if (ver > toInt(str(req, "version"))) {
                    JsonObject v = new JsonObject();
                    v.addProperty("ver", ver);
                    v.addProperty("url", url);
                    v.addProperty("isForce", isForce);
                    data.add("version", v);
                    data.addProperty("message", updateMessage);
                    message = updateMessage;
                }
                break;
            }
            case "login/login/login": {
                String identity = str(req, "code").split("\\.", 2)[0].trim();
                if (identity.isEmpty()) {
                    throw new ApiError(1, "登录失败，请重新授权");
                }
                u = users.get(identities.get(identity));
                if (u == null) {
                    u = new User(String.valueOf(nextUserId++), identity, now());
                    users.put(u.id, u);
                    identities.put(identity, u.id);
                }
                u.device = req.get("deviceVo");
                u.location = req.get("locationVo");
                String t = newId();
                tokens.put(t, u.id);
                JsonObject user = new JsonObject();
                user.addProperty("id", u.id);
                user.addProperty("nickname", "用户" + u.id);
                user.addProperty("avatar", baseUrl() + "avatar.png");
                user.addProperty("token", t);
                user.addProperty("createDate", u.createDate);
                data.add("user", user);
                break;
            }
            case "question/question/get": {
                u = need(token);
                data.add("account", account(u));
                JsonObject q = questions.get(u.questionIndex % questions.size()).getAsJsonObject().deepCopy();
                q.remove("answer");
                data.add("question", q);
                break;
            }
            case "question/question/answer": {
                u = need(token);
                JsonObject q = find(questions, str(req, "questionId"));
                if (q == null) {
                    throw new ApiError(1, "题目不存在");
                }
                data.addProperty("result", str(q, "answer").equals(str(req, "optionKey")));
                u.questionIndex = (u.questionIndex + 1) % questions.size();
                break;
            }
            case "ad/reward/preCheck": {
                u = need(token);
                long now = System.currentTimeMillis();
                data.addProperty("anti", u.lastPreCheck > 0 && now - u.lastPreCheck < preCheckIntervalMs ? 1 : 0);
                u.lastPreCheck = now;
                break;
            }
            case "ad/anti/plugin":
                need(token).antiPlugins.add(req.has("deviceVo") ? req.get("deviceVo") : JsonNull.INSTANCE);
                break;
            case "ad/reward/sid": {
                u = users.get(str(req, "userId"));
                if (u == null) {
                    throw new ApiError(1002, "用户不存在");
                }
                checkSign(req);
                String sid = newId();
                sessions.put(sid, new RewardSession(u.id));
                u.sids.add(sid);
                data.addProperty("sid", sid);
                break;
            }
            case "ad/reward/log":
                checkSign(req);
                session(req).events.add("log");
                break;
            case "ad/reward/event":
                session(req).events.add(str(req, "event"));
                break;
            case "ad/reward/skip":
            case "ad/reward/click":
                session(req).events.add(path.substring(path.lastIndexOf('/') + 1));
                break;
            case "ad/reward/ecpm": {
                u = need(token);
                RewardSession s = sessions.get(str(req, "sid"));
                if (s == null || s.used || !s.userId.equals(u.id)) {
                    throw new ApiError(1003, "奖励已领取或广告无效");
                }
                s.used = true;
                long amount = 0;
                if (toInt(str(req, "isVerify")) == 1) {
                    BigDecimal ecpm;
                    try {
                        ecpm = new BigDecimal(str(req, "preEcpm"));
                    } catch (NumberFormatException e) {
                        ecpm = BigDecimal.ZERO;
                    }
                    amount = Math.max(1, ecpm.divide(BigDecimal.TEN, 0, RoundingMode.FLOOR).longValue());
                    u.gold += amount;
                }
                int channelId = toInt(str(req, "channelId"));
                JsonObject score = new JsonObject();
                score.addProperty("message", amount > 0 ? "恭喜获得" + amount + "金币" : "未看完视频，未获得金币");
                JsonObject r = new JsonObject();
                r.addProperty("channelId", channelId);
                r.addProperty("showInterstitial", channelId == 2 ? 1 : 0);
                r.add("userScore", score);
                r.addProperty("createDate", now());
                r.addProperty("rewardAmount", amount);
                data.add("reward", r);
                break;
            }
            case "user/account/get": {
                u = need(token);
                data.add("account", account(u));
                data.addProperty("balance", yuan(u.gold));
                JsonArray configs = new JsonArray();
                for (JsonElement e : withdrawOptions) {
                    JsonObject c = new JsonObject();
                    c.add("id", e.getAsJsonObject().get("id"));
                    c.add("name", e.getAsJsonObject().get("name"));
                    configs.add(c);
                }
                data.add("configs", configs);
                data.add("alipay", u.alipay == null ? JsonNull.INSTANCE : u.alipay.deepCopy());
                data.addProperty("isBindAlipay", u.alipay != null);
                break;
            }
            case "user/account/getAlipay":
                u = need(token);
                if (u.alipay != null) {
                    data.add("alipay", u.alipay.deepCopy());
                }
                break;
            case "user/account/bindAlipay": {
                u = need(token);
                String logonId = str(req, "logonId").trim();
                String name = str(req, "name").trim();
                if (logonId.isEmpty() || name.isEmpty()) {
                    throw new ApiError(1, "请填写支付宝帐号、真实姓名");
                }
                u.alipay = new JsonObject();
                u.alipay.addProperty("logonId", logonId);
                u.alipay.addProperty("name", name);
                break;
            }
            case "user/account/trans": {
                u = need(token);
                JsonObject option = find(withdrawOptions, str(req, "configId"));
                if (option == null) {
                    throw new ApiError(1, "提现选项不存在");
                }
                if (u.alipay == null) {
                    throw new ApiError(1, "请先绑定支付宝");
                }
                if (!u.joinedQQ) {
                    throw new ApiError(5055, "5055:加入QQ群后才能提现，是否立即加入？");
                }
                BigDecimal amount = option.get("amount").getAsBigDecimal();
                long cost = amount.multiply(BigDecimal.valueOf(goldPerYuan)).setScale(0, RoundingMode.CEILING).longValue();
                if (u.gold < cost) {
                    throw new ApiError(1, "余额不足");
                }
                u.gold -= cost;
                JsonObject log = new JsonObject();
                log.addProperty("stateText", "提现成功");
                log.addProperty("createDate", now());
                log.addProperty("amount", amount);
                u.transLog.add(0, log);
                break;
            }
            case "user/account/transLog": {
                u = need(token);
                int size = req.has("pageSize") ? Math.max(1, toInt(str(req, "pageSize"))) : 10;
                int from = Math.min(u.transLog.size(), Math.max(0, toInt(str(req, "pageNo"))) * size);
                JsonArray content = new JsonArray();
                for (JsonObject log : u.transLog.subList(from, Math.min(u.transLog.size(), from + size))) {
                    content.add(log.deepCopy());
                }
                JsonObject page = new JsonObject();
                page.add("content", content);
                page.addProperty("totalElements", u.transLog.size());
                data.add("page", page);
                break;
            }
            case "user/user/joinQQGroup":
                need(token).joinedQQ = true;
                break;
            case "user/user/close":
                u = need(token);
                users.remove(u.id);
                identities.remove(u.identity);
                tokens.values().removeIf(u.id::equals);
                break;
            default:
                throw new ApiError(404, "接口不存在");
        }
        return reply(0, message, data);
    }

    private User need(String token) {
        User u = token == null ? null : users.get(tokens.get(token));
        if (u == null) {
            throw new ApiError(401, "请先登录");
        }
        return u;
    }

    private RewardSession session(JsonObject req) {
        RewardSession s = sessions.get(str(req, "sid"));
        if (s == null) {
            throw new ApiError(1002, "广告会话无效");
        }
        return s;
    }

    // sign = hex SHA-256 of the request's other keys, sorted, as key=value joined by '&'.
    private static void checkSign(JsonObject req) {
        TreeMap<String, String> sorted = new TreeMap<>();
        for (Map.Entry<String, JsonElement> e : req.entrySet()) {
            if (!e.getKey().equals("sign")) {
                sorted.put(e.getKey(), str(req, e.getKey()));
            }
        }
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            canonical.append(canonical.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!sha256(canonical.toString()).equals(str(req, "sign"))) {
            throw new ApiError(1001, "签名错误");
        }
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonObject account(User u) {
        JsonObject a = new JsonObject();
        a.addProperty("gold", u.gold);
        return a;
    }

    private BigDecimal yuan(long gold) {
        BigDecimal b = BigDecimal.valueOf(gold).divide(BigDecimal.valueOf(goldPerYuan), 4, RoundingMode.DOWN).stripTrailingZeros();
        return b.scale() < 0 ? b.setScale(0) : b;
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement e : items) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int toInt(String s) {
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static JsonObject reply(int code, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
    }

    private static byte[] file(String name) {
        Path p = Paths.get(DATA_DIR, name);
        try {
            return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static JsonElement load(String name) {
        return JsonParser.parseString(new String(file(name), StandardCharsets.UTF_8));
    }
}
