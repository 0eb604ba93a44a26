// Stand-in for the app's server (not the real one): an in-memory /dds API and file store for tests and local runs.
package stub.server;

import static com.gt.core.http.DefaultObserver.OFFLINE;
import static com.gt.core.http.DefaultObserver.SUCCESS;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

/**
 * A small in-memory replacement of the app's HTTP server. Every answer under /dds/ is HTTP 200 with
 * {"code","msg","data"}; /files/ serves the file store (with Range support) and /dds/share/ redirects
 * task links to Douyin. All state lives in this object and is guarded by its monitor.
 */
public class DdsServer {
    /** Code of a refused request (wrong password, bad code, low balance, ...). */
    public static final int FAIL = 500;
    public static final String COOKIE = "JSESSIONID";

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    private static final Set<String> PUBLIC = Set.of("user/loadTextMessage", "user/register", "user/login",
            "user/forgetLoginPassword", "base/addErrorMessage");
    /** Bill types that count as income: 分享奖, 任务奖, 团队奖励, 平级奖励. */
    private static final Set<Integer> INCOME = Set.of(1, 2, 7, 8);
    /** Per VIP level 1..4: price setting, gold-bean setting, daily task-income cap setting. */
    private static final String[][] VIP = {
            {"price_330", "price_330_3", "vip1_max_price"},
            {"price_660", "price_660_4", "vip2_max_price"},
            {"price_990", "price_990_5", "vip3_max_price"},
            {"price_1980", "price_1980_6", "vip4_max_price"}};
    private static final String[] TASK_NAMES = {"", "关注", "评论", "点赞"};
    private static final String[] TASK_PRICE = {"", "task_gz_unit_price", "task_pl_unit_price", "task_dz_unit_price"};
    private static final int[] TASK_SIZES = {0, 1000, 3000, 10000};
    private static final String[] ORDER_NAMES = {"会员升级", "余额充值", "发布任务"};

    /** A stored user; the fields are live, so tests can read them directly. */
    public static class User {
        public int id;
        public String phone, password, transactionPassword, nickName, headAddress, inviteCode;
        public int inviterId; // 0 when nobody invited this user
        public int memberLevel, teamLevel;
        public double usableBalance, taskGoldbean;
        public String realName, alipayAccount, alipayImage, createTime;
    }

    private static class Task {
        int id, type, count, done, status, releaseUserId; // status: 0 unpaid, 1 ongoing
        String url, username, remark;
        LocalDateTime releaseTime;
    }

    /** A task a user has taken. status: 1 待提交, 2 待审核, 3 已完成, 4 已失效. */
    private static class Taken {
        int id, userId, taskId, status;
        LocalDateTime receiptTime;
        String auditImg;
    }

    private static class Bill {
        int id, userId, type, sourceUserId;
        double amount, total;
        LocalDateTime time;
    }

    /** type: 0 member upgrade, 1 recharge, 2 publish task; status: 0 unpaid, 1 paid. */
    private static class Order {
        int id, userId, type, status;
        double price;
    }

    /** A request refused with a message for the user; it is answered with code FAIL. */
    static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refused(String msg) {
            super(msg);
        }
    }

    private interface Handler {
        Object handle(Req q, User me) throws Exception;
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path store;
    private final Random random = new Random();
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, String[]> settings = new LinkedHashMap<>();
    private final List<User> users = new ArrayList<>();
    private final List<Task> tasks = new ArrayList<>();
    private final List<Taken> taken = new ArrayList<>();
    private final List<Bill> bills = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> banners = new ArrayList<>();
    private String notice;
    private LocalDateTime noticeTime;
    private int fileSeq;
    /** Every body sent to /dds/base/addErrorMessage, in arrival order. */
    public final List<Map<String, Object>> errors = Collections.synchronizedList(new ArrayList<>());
    /** While true, every request is dropped unanswered, as in a network outage. */
    public volatile boolean down;

    // ------------------------------------------------------------------ public API

    public static DdsServer start() throws IOException {
        return start(0);
    }

    public static DdsServer start(int port) throws IOException {
        DdsServer s = new DdsServer(port);
        s.http.start();
        return s;
    }

    public static void main(String[] args) throws IOException {
        DdsServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server at " + s.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String fileUrl() {
        return baseUrl() + "files/";
    }

    /** The latest unused verification code sent to phone for type (1 register, 2 login password, 3 transaction password, 4 Alipay). */
    public synchronized String verifyCode(String phone, int type) {
        return codes.get(phone + ":" + type);
    }

    /** Drops every session, as if they had all timed out. */
    public synchronized void expireSessions() {
        sessions.clear();
    }

    public synchronized void setSetting(String name, String value) {
        String[] old = settings.get(name);
        settings.put(name, new String[]{value, old == null ? "" : old[1]});
    }

    public synchronized User user(String phone) {
        return users.stream().filter(u -> u.phone.equals(phone)).findFirst().orElse(null);
    }

    /**
     * Plays the reviewer: the user's task waiting for review becomes 已完成 and pays the task's unit
     * price (bill type 2), or becomes 已失效 when pass is false.
     */
    public synchronized void auditTask(String phone, int taskId, boolean pass) {
        User u = user(phone);
        Taken t = taken.stream().filter(x -> u != null && x.userId == u.id && x.taskId == taskId && x.status == 2)
                .findFirst().orElseThrow(() -> new IllegalStateException("no task waiting for review"));
        t.status = pass ? 3 : 4;
        if (pass) move(u, 2, setting(TASK_PRICE[task(taskId).type]), 0);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        try (var files = Files.walk(store)) {
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
            // a leftover temp directory does no harm
        }
    }

    // ------------------------------------------------------------------ setup

    private DdsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "dds-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        store = Files.createTempDirectory("dds-files").toRealPath();
        routes();
        seed();
    }

    private void routes() {
        routes.put("user/loadTextMessage", this::loadTextMessage);
        routes.put("user/register", this::register);
        routes.put("user/login", this::login);
        routes.put("user/logout", this::logout);
        routes.put("user/forgetLoginPassword", this::forgetLoginPassword);
        routes.put("user/forgetTransactionPassword", this::forgetTransactionPassword);
        routes.put("user/resetLoginPassword", (q, me) -> resetPassword(q, me, false));
        routes.put("user/resetTransactionPassword", (q, me) -> resetPassword(q, me, true));
        routes.put("user/updateUserNickname", this::updateUserNickname);
        routes.put("user/uploadUserHead", this::uploadUserHead);
        routes.put("user/bindAccount", this::bindAccount);
        routes.put("user/loadSets", (q, me) -> settingList());
        routes.put("user/loadNotice", (q, me) -> notice == null ? null
                : map("content", notice, "createtime", noticeTime.format(MINUTE)));
        routes.put("user/loadAppImg", (q, me) -> banners.stream().map(b -> map("url", b)).collect(Collectors.toList()));
        routes.put("user/loadTodayRegisterUsers", this::loadTodayRegisterUsers);
        routes.put("user/loadUserTeamDetails", this::loadUserTeamDetails);
        routes.put("base/addErrorMessage", (q, me) -> {
            errors.add(new LinkedHashMap<>(q.json));
            return null;
        });
        routes.put("task/insertTikTokTask", this::insertTikTokTask);
        routes.put("task/loadTikTokTasks", this::loadTikTokTasks);
        routes.put("task/insertUserTask", this::insertUserTask);
        routes.put("task/loadMyTask", this::loadMyTask);
        routes.put("task/submitUserTaskAudit", this::submitUserTaskAudit);
        routes.put("task/loadUserPublishedTask", this::loadUserPublishedTask);
        routes.put("task/loadMyTaskProcess", this::loadMyTaskProcess);
        routes.put("task/loadUserAccessibleTaskPrice", this::loadUserAccessibleTaskPrice);
        routes.put("userfinance/loadMyWallet", this::loadMyWallet);
        routes.put("userfinance/loadMyWalletDetail", (q, me) -> page(q, newest(bills, b -> b.userId == me.id)
                .stream().map(this::billJson).collect(Collectors.toList())));
        routes.put("userfinance/loadMyIncomeHead", this::loadMyIncomeHead);
        routes.put("userfinance/loadMyIncomeDetail", this::loadMyIncomeDetail);
        routes.put("pay/addOrder", this::addOrder);
        routes.put("pay/balancePayment", this::balancePayment);
        routes.put("pay/loadAlipayPaymentParam", this::loadAlipayPaymentParam);
        routes.put("pay/loadWechatPaymentParam", this::loadWechatPaymentParam);
        routes.put("pay/transfer", this::transfer);
        routes.put("pay/cashWithdrawalUnderLine", this::cashWithdrawalUnderLine);
        routes.put("pay/loadCashWithdrawalMessage", (q, me) -> map("realName", me.realName,
                "alipayAccount", me.alipayAccount, "usableBalance", me.usableBalance,
                "minPrice", setting("min_price"), "brokerage", setting("tixian_brokerage")));
    }

    private void seed() throws IOException {
        String[][] sets = {
                {"apkUrl", "apk/doumaster.apk", "安装包地址"},
                {"curAppApk", "apk/doumaster.apk", "当前版本安装包"},
                {"curAppVersion", "1", "当前版本号"},
                {"mandatoryUpdateDesc", "修复已知问题", "更新说明"},
                {"minAppVersion", "1", "最低支持版本号"},
                {"min_price", "10", "最低提现金额"},
                {"tixian_brokerage", "0.05", "提现手续费比例"},
                {"min_transfer", "10", "最低转账金额"},
                {"fb_price_1000", "100", "发布任务1000次价格"},
                {"fb_price_3000", "280", "发布任务3000次价格"},
                {"fb_price_10000", "900", "发布任务10000次价格"},
                {"zhitui_jiangli", "30", "直推奖励"},
                {"jiantui_jiangli", "10", "间推奖励"},
                {"price_330", "330", "VIP1价格"},
                {"price_330_3", "990", "VIP1任务金豆"},
                {"price_660", "660", "VIP2价格"},
                {"price_660_4", "2640", "VIP2任务金豆"},
                {"price_990", "990", "VIP3价格"},
                {"price_990_5", "4950", "VIP3任务金豆"},
                {"price_1980", "1980", "VIP4价格"},
                {"price_1980_6", "11880", "VIP4任务金豆"},
                {"vip1_max_price", "3.3", "VIP1每日任务收益上限"},
                {"vip2_max_price", "6.6", "VIP2每日任务收益上限"},
                {"vip3_max_price", "9.9", "VIP3每日任务收益上限"},
                {"vip4_max_price", "19.8", "VIP4每日任务收益上限"},
                {"task_dz_unit_price", "0.3", "点赞任务单价"},
                {"task_gz_unit_price", "0.5", "关注任务单价"},
                {"task_pl_unit_price", "0.8", "评论任务单价"},
                {"compress_by_quality", "50", "图片压缩质量"}};
        for (String[] s : sets) settings.put(s[0], new String[]{s[1], s[2]});

        Color[] colours = {new Color(0xFF5A5F), new Color(0x2E86DE)};
        for (int i = 0; i < colours.length; i++) {
            BufferedImage img = new BufferedImage(640, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(colours[i]);
            g.fillRect(0, 0, 640, 240);
            g.dispose();
            String name = "banner/banner" + (i + 1) + ".png";
            Files.createDirectories(store.resolve("banner"));
            ImageIO.write(img, "png", store.resolve(name).toFile());
            banners.add(name);
        }
        byte[] apk = new byte[200 * 1024];
        new Random(42).nextBytes(apk);
        saveFile("apk/doumaster.apk", apk);

        notice = "欢迎使用本平台，完成任务即可获得收益！";
        noticeTime = LocalDateTime.now();

        User publisher = newUser("13800000000", md5("123456"), md5("123456"), 0);
        publisher.nickName = "官方发布者";
        publisher.createTime = "2020-01-01 09:00:00"; // not one of today's registrations
        publisher.usableBalance = 1000;
        publisher.memberLevel = 1;
        for (int type = 1; type <= 3; type++) {
            Task t = newTask(publisher, baseUrl() + "dds/share/video/" + (7000000000000000000L + type),
                    "抖音用户" + type, type, 1);
            t.status = 1;
        }
    }

    // ------------------------------------------------------------------ HTTP plumbing

    private void exchange(HttpExchange ex) throws IOException {
        try {
            if (down) return;
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring("/files/".length()));
            } else if (path.startsWith("/dds/share/")) {
                ex.getResponseHeaders().set("Location", "https://www.douyin.com/" + path.substring("/dds/share/".length()));
                ex.sendResponseHeaders(302, -1);
            } else if (path.startsWith("/dds/")) {
                api(ex, path.substring("/dds/".length()));
            } else {
                Req.send(ex, 404, "text/plain; charset=utf-8", "找不到该页面".getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String route) throws IOException {
        int code;
        String msg;
        Object data = null;
        try {
            Req q = new Req(ex);
            Handler h = routes.get(route);
            if (h == null) throw new Refused("接口不存在：" + route);
            synchronized (this) {
                expireTakenTasks();
                User me = sessionUser(q);
                if (me == null && !PUBLIC.contains(route)) {
                    code = OFFLINE;
                    msg = "登录已失效，请重新登录";
                } else {
                    data = h.handle(q, me);
                    code = SUCCESS;
                    msg = q.okMsg;
                }
            }
        } catch (Refused r) {
            code = FAIL;
            msg = r.getMessage();
        } catch (Exception e) {
            e.printStackTrace();
            code = FAIL;
            msg = "服务器繁忙，请稍后重试";
        }
        byte[] body = GSON.toJson(map("code", code, "msg", msg, "data", data)).getBytes(StandardCharsets.UTF_8);
        Req.send(ex, 200, "application/json; charset=utf-8", body);
    }

    private User sessionUser(Req q) {
        String sid = q.cookie(COOKIE);
        Integer id = sid == null ? null : sessions.get(sid);
        return id == null ? null : users.get(id - 1);
    }

    /** GET or HEAD of a stored file, honouring a single "Range: bytes=a-b". */
    private void serveFile(HttpExchange ex, String rawName) throws IOException {
        Path f = store.resolve(URLDecoder.decode(rawName, StandardCharsets.UTF_8)).normalize();
        if (!f.startsWith(store) || !Files.isRegularFile(f)) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        byte[] all = Files.readAllBytes(f);
        long len = all.length, from = 0, to = len - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        if (range != null) {
            Matcher m = RANGE.matcher(range.trim());
            if (m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
                if (m.group(1).isEmpty()) {
                    from = Math.max(0, len - Long.parseLong(m.group(2)));
                } else {
                    from = Long.parseLong(m.group(1));
                    if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
                }
            } else {
                from = len; // unreadable range: answer 416 below
            }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        String name = f.getFileName().toString();
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
                : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream");
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        long n = to - from + 1;
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, n == 0 ? -1 : n);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(all, (int) from, (int) n);
        }
    }

    // ------------------------------------------------------------------ user endpoints

    private Object loadTextMessage(Req q, User me) {
        String phone = phone(q);
        int type = q.integer("type", 0);
        if (type < 1 || type > 4) throw new Refused("验证码类型错误");
        if (type == 1 && user(phone) != null) throw new Refused("该手机号已注册");
        if (type > 1 && user(phone) == null) throw new Refused("该手机号未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone + ":" + type, code);
        System.out.println("[sms] " + phone + " " + type + " " + code);
        q.okMsg = "验证码已发送";
        return null;
    }

    private Object register(Req q, User me) {
        String phone = phone(q);
        checkCode(phone, 1, q.str("code"));
        if (user(phone) != null) throw new Refused("该手机号已注册");
        String password = q.need("password", "请设置登录密码");
        String txPassword = q.need("transactionPassword", "请设置交易密码");
        String invite = q.str("inviteCode");
        User inviter = null;
        if (invite != null && !invite.isBlank()) {
            inviter = users.stream().filter(u -> u.inviteCode.equalsIgnoreCase(invite.trim())).findFirst()
                    .orElseThrow(() -> new Refused("邀请码不存在"));
        }
        useCode(phone, 1);
        q.okMsg = "注册成功";
        return userJson(newUser(phone, password, txPassword, inviter == null ? 0 : inviter.id));
    }

    private Object login(Req q, User me) {
        User u = user(q.need("phone", "请输入手机号"));
        if (u == null || !u.password.equalsIgnoreCase(q.need("password", "请输入密码"))) {
            throw new Refused("手机号或密码错误");
        }
        String sid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        sessions.put(sid, u.id);
        q.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + sid + "; Path=/");
        q.okMsg = "登录成功";
        return map("user", userJson(u), "sets", settingList());
    }

    private Object logout(Req q, User me) {
        sessions.remove(q.cookie(COOKIE));
        q.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0");
        q.okMsg = "已退出登录";
        return null;
    }

    private Object forgetLoginPassword(Req q, User me) {
        String phone = phone(q);
        checkCode(phone, 2, q.str("code"));
        User u = user(phone);
        if (u == null) throw new Refused("该手机号未注册");
        u.password = newPassword(q);
        useCode(phone, 2);
        q.okMsg = "登录密码已重置";
        return null;
    }

    private Object forgetTransactionPassword(Req q, User me) {
        String phone = q.str("phone") == null ? me.phone : phone(q);
        if (!phone.equals(me.phone)) throw new Refused("手机号与当前账号不一致");
        checkCode(phone, 3, q.str("code"));
        me.transactionPassword = newPassword(q);
        useCode(phone, 3);
        q.okMsg = "交易密码已重置";
        return null;
    }

    private Object resetPassword(Req q, User me, boolean transaction) {
        String old = q.need("oldPassword", "请输入原密码");
        if (!old.equalsIgnoreCase(transaction ? me.transactionPassword : me.password)) {
            throw new Refused(transaction ? "原交易密码错误" : "原登录密码错误");
        }
        String fresh = newPassword(q);
        if (transaction) me.transactionPassword = fresh;
        else me.password = fresh;
        q.okMsg = "修改成功";
        return null;
    }

    private Object updateUserNickname(Req q, User me) {
        me.nickName = q.need("nickName", "请输入昵称");
        q.okMsg = "修改成功";
        return userJson(me);
    }

    private Object uploadUserHead(Req q, User me) {
        me.headAddress = fileUrl() + saveUpload(q, "head", me, "请选择头像图片");
        q.okMsg = "头像已更新";
        return me.headAddress;
    }

    private Object bindAccount(Req q, User me) {
        q.putJson(q.need("financeStr", "缺少绑定信息"));
        String realName = q.need("realName", "请输入支付宝的姓名");
        String account = q.need("alipayAccount", "请输入支付宝账号");
        checkCode(me.phone, 4, q.str("bindCode"));
        me.alipayImage = fileUrl() + saveUpload(q, "alipay", me, "请上传支付宝收款码");
        me.realName = realName;
        me.alipayAccount = account;
        useCode(me.phone, 4);
        q.okMsg = "绑定成功";
        return null;
    }

    private Object loadTodayRegisterUsers(Req q, User me) {
        String today = LocalDate.now().format(DAY);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = users.size() - 1; i >= 0; i--) {
            User u = users.get(i);
            if (u.createTime.startsWith(today)) rows.add(map("phone", u.phone, "createTime", u.createTime));
        }
        return rows;
    }

    private Object loadUserTeamDetails(Req q, User me) {
        List<User> direct = invitees(me);
        List<User> all = descendants(me);
        double myPrice = 0, jtPrice = 0;
        for (Bill b : bills) {
            if (b.userId != me.id || b.type != 1 || b.sourceUserId == 0) continue;
            if (users.get(b.sourceUserId - 1).inviterId == me.id) myPrice += b.amount;
            else jtPrice += b.amount;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (User d : direct) {
            List<User> theirs = invitees(d);
            List<User> indirect = theirs.stream().flatMap(x -> invitees(x).stream()).collect(Collectors.toList());
            List<User> team = descendants(d);
            List<User> withSelf = new ArrayList<>(team);
            withSelf.add(d);
            double tdPrice = orders.stream().filter(o -> o.type == 0 && o.status == 1
                    && withSelf.stream().anyMatch(u -> u.id == o.userId)).mapToDouble(o -> o.price).sum();
            rows.add(map("userId", d.id, "phone", d.phone, "groupId", 0,
                    "ztCount", theirs.size(), "ztActiveCount", active(theirs),
                    "jtCount", indirect.size(), "jtActiveCount", active(indirect),
                    "tdCount", team.size(), "tdActiveCount", active(team),
                    "tdPrice", money(tdPrice), "tdLevel", d.teamLevel, "memberLevel", d.memberLevel));
        }
        return map("ztCount", direct.size(), "ztActiveCount", active(direct),
                "tdCount", all.size(), "tdActiveCount", active(all),
                "myPrice", money(myPrice), "jtPrice", money(jtPrice), "teamFinances", rows);
    }

    // ------------------------------------------------------------------ task endpoints

    private Object insertTikTokTask(Req q, User me) {
        String url = q.need("tiktokUrl", "请输入作品链接");
        String name = q.need("tiktokUsername", "请填写抖音用户");
        int type = q.integer("type", 0);
        int sonType = q.integer("sonType", 0);
        if (type < 1 || type > 3) throw new Refused("任务类型错误");
        if (sonType < 1 || sonType > 3) throw new Refused("任务数量档位错误");
        q.okMsg = "任务已创建，请完成支付";
        return taskJson(newTask(me, url, name, type, sonType), me);
    }

    private Object loadTikTokTasks(Req q, User me) {
        return page(q, newest(tasks, t -> t.status == 1 && t.done < t.count)
                .stream().map(t -> taskJson(t, me)).collect(Collectors.toList()));
    }

    private Object insertUserTask(Req q, User me) {
        Task t = task(q.integer("taskId", 0));
        if (t == null) throw new Refused("任务不存在");
        if (t.releaseUserId == me.id) throw new Refused("不能领取自己发布的任务");
        if (taken.stream().anyMatch(x -> x.userId == me.id && x.taskId == t.id)) throw new Refused("您已领取过该任务");
        if (t.status != 1 || t.done >= t.count) throw new Refused("任务已结束");
        Taken x = new Taken();
        x.id = taken.size() + 1;
        x.userId = me.id;
        x.taskId = t.id;
        x.status = 1;
        x.receiptTime = LocalDateTime.now();
        taken.add(x);
        t.done++;
        q.okMsg = "领取成功";
        return takenJson(x, me);
    }

    private Object loadMyTask(Req q, User me) {
        int status = q.integer("status", 1);
        return page(q, newest(taken, x -> x.userId == me.id && x.status == status)
                .stream().map(x -> takenJson(x, me)).collect(Collectors.toList()));
    }

    private Object submitUserTaskAudit(Req q, User me) {
        int taskId = q.integer("taskId", 0);
        Taken x = taken.stream().filter(t -> t.userId == me.id && t.taskId == taskId).findFirst()
                .orElseThrow(() -> new Refused("任务不存在"));
        if (x.status != 1) throw new Refused(x.status == 4 ? "任务已失效" : "任务已提交，请勿重复提交");
        x.auditImg = fileUrl() + saveUpload(q, "audit", me, "请上传任务截图");
        x.status = 2;
        q.okMsg = "提交成功，等待审核";
        return takenJson(x, me);
    }

    private Object loadUserPublishedTask(Req q, User me) {
        boolean finished = q.integer("status", 1) == 2;
        List<Map<String, Object>> rows = newest(tasks, t -> t.releaseUserId == me.id && t.status == 1
                && (t.done >= t.count) == finished).stream().map(t -> {
                    Map<String, Object> m = taskJson(t, me);
                    m.put("receiptTime", m.get("releaseTime"));
                    return m;
                }).collect(Collectors.toList());
        return page(q, rows);
    }

    private Object loadMyTaskProcess(Req q, User me) {
        int[] n = new int[5];
        taken.stream().filter(x -> x.userId == me.id).forEach(x -> n[x.status]++);
        return map("submitCount", n[1], "auditCount", n[2], "finishCount", n[3], "failCount", n[4]);
    }

    private Object loadUserAccessibleTaskPrice(Req q, User me) {
        double cap = me.memberLevel >= 1 && me.memberLevel <= 4 ? setting(VIP[me.memberLevel - 1][2]) : 0;
        double earned = bills.stream().filter(b -> b.userId == me.id && b.type == 2
                && b.time.toLocalDate().equals(LocalDate.now())).mapToDouble(b -> b.amount).sum();
        return money(Math.max(0, cap - earned));
    }

    // ------------------------------------------------------------------ wallet and income endpoints

    private Object loadMyWallet(Req q, User me) {
        return map("userId", me.id, "realName", me.realName, "alipayAccount", me.alipayAccount,
                "memberLevel", me.memberLevel, "teamLevel", me.teamLevel, "taskGoldbean", me.taskGoldbean,
                "usableBalance", me.usableBalance, "type", 0, "jinriPrice", income(me, LocalDate.now(), LocalDate.now()));
    }

    private Object loadMyIncomeHead(Req q, User me) {
        LocalDate today = LocalDate.now();
        return map("jinriPrice", income(me, today, today),
                "zuoriPrice", income(me, today.minusDays(1), today.minusDays(1)),
                "benyuePrice", income(me, today.withDayOfMonth(1), today),
                "leijiPrice", income(me, LocalDate.MIN, LocalDate.MAX));
    }

    private Object loadMyIncomeDetail(Req q, User me) {
        TreeMap<LocalDate, double[]> days = new TreeMap<>(Comparator.reverseOrder());
        for (Bill b : bills) {
            if (b.userId != me.id || !INCOME.contains(b.type)) continue;
            double[] sums = days.computeIfAbsent(b.time.toLocalDate(), d -> new double[9]);
            sums[b.type] += b.amount;
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        days.forEach((day, s) -> rows.add(map("fenxiangPrice", money(s[1]), "renwuPrice", money(s[2]),
                "tuanduiPrice", money(s[7]), "pingjiPrice", money(s[8]), "time", day.format(DAY))));
        return page(q, rows);
    }

    // ------------------------------------------------------------------ pay endpoints

    private Object addOrder(Req q, User me) {
        double price = money(q.num("price", 0));
        int type = q.integer("type", -1);
        if (price <= 0) throw new Refused("金额错误");
        if (type < 0 || type > 2) throw new Refused("订单类型错误");
        Order o = new Order();
        o.id = orders.size() + 1;
        o.userId = me.id;
        o.price = price;
        o.type = type;
        orders.add(o);
        q.okMsg = "下单成功";
        return orderJson(o);
    }

    private Object balancePayment(Req q, User me) {
        checkTransactionPassword(q, me);
        Order o = unpaidOrder(q, me);
        int level = 0;
        Task task = null;
        if (o.type == 0) {
            for (int n = 1; n <= 4; n++) if (setting(VIP[n - 1][0]) == o.price) level = n;
            if (level == 0) throw new Refused("会员价格不正确");
            if (level <= me.memberLevel) throw new Refused("您已是VIP" + me.memberLevel + "会员，请选择更高等级");
        } else if (o.type == 2) {
            task = newest(tasks, t -> t.releaseUserId == me.id && t.status == 0).stream().findFirst()
                    .orElseThrow(() -> new Refused("没有待支付的任务"));
        }
        if (me.usableBalance < o.price) throw new Refused("余额不足");
        move(me, 9, -o.price, 0);
        if (o.type == 0) {
            me.memberLevel = level;
            me.taskGoldbean += setting(VIP[level - 1][1]);
            User inviter = me.inviterId == 0 ? null : users.get(me.inviterId - 1);
            if (inviter != null) {
                move(inviter, 1, setting("zhitui_jiangli"), me.id);
                if (inviter.inviterId != 0) move(users.get(inviter.inviterId - 1), 1, setting("jiantui_jiangli"), me.id);
            }
        } else if (o.type == 1) {
            move(me, 3, o.price, 0);
        } else {
            task.status = 1;
        }
        o.status = 1;
        q.okMsg = "支付成功";
        return orderJson(o);
    }

    private Object loadAlipayPaymentParam(Req q, User me) {
        Order o = unpaidOrder(q, me);
        return "app_id=stand-in&method=alipay.trade.app.pay&out_trade_no=" + o.id
                + "&total_amount=" + String.format("%.2f", o.price) + "&subject=" + ORDER_NAMES[o.type];
    }

    private Object loadWechatPaymentParam(Req q, User me) {
        Order o = unpaidOrder(q, me);
        Map<String, Object> m = map("appId", "stand-in", "partnerId", "stand-in", "prepayId", String.valueOf(o.id),
                "nonceStr", UUID.randomUUID().toString().replace("-", ""),
                "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "packageValue", "Sign=WXPay");
        m.put("sign", md5(m.entrySet().stream().sorted(Map.Entry.comparingByKey())
                .map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))));
        return m;
    }

    private Object transfer(Req q, User me) {
        checkTransactionPassword(q, me);
        double price = money(q.num("price", 0));
        double min = setting("min_transfer");
        if (price <= 0 || price < min) throw new Refused("转账金额不能低于" + plain(min) + "元");
        User to = user(q.need("phone", "请输入对方手机号"));
        if (to == null) throw new Refused("收款用户不存在");
        if (to.id == me.id) throw new Refused("不能给自己转账");
        if (me.usableBalance < price) throw new Refused("余额不足");
        move(me, 4, -price, to.id);
        move(to, 3, price, me.id);
        q.okMsg = "转账成功";
        return null;
    }

    private Object cashWithdrawalUnderLine(Req q, User me) {
        checkTransactionPassword(q, me);
        if (me.alipayAccount == null) throw new Refused("请先绑定支付宝账号");
        double price = money(q.num("price", 0));
        double min = setting("min_price");
        if (price <= 0 || price < min) throw new Refused("提现金额不能低于" + plain(min) + "元");
        if (me.usableBalance < price) throw new Refused("余额不足");
        move(me, 5, -price, 0);
        double brokerage = money(price * setting("tixian_brokerage"));
        q.okMsg = "提现申请已提交，手续费" + plain(brokerage) + "元";
        return map("price", price, "brokerage", brokerage, "actualPrice", money(price - brokerage));
    }

    // ------------------------------------------------------------------ state helpers

    private User newUser(String phone, String password, String txPassword, int inviterId) {
        User u = new User();
        u.id = users.size() + 1;
        u.phone = phone;
        u.password = password.toLowerCase();
        u.transactionPassword = txPassword.toLowerCase();
        u.nickName = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.inviteCode = String.format("DD%04d", u.id);
        u.inviterId = inviterId;
        u.createTime = LocalDateTime.now().format(TIME);
        users.add(u);
        return u;
    }

    private Task newTask(User publisher, String url, String name, int type, int sonType) {
        Task t = new Task();
        t.id = tasks.size() + 1;
        t.type = type;
        t.count = TASK_SIZES[sonType];
        t.releaseUserId = publisher.id;
        t.url = url;
        t.username = name;
        t.remark = TASK_NAMES[type];
        t.releaseTime = LocalDateTime.now();
        tasks.add(t);
        return t;
    }

    private Task task(int id) {
        return id >= 1 && id <= tasks.size() ? tasks.get(id - 1) : null;
    }

    /** Adds delta to the user's balance and records a bill of the given type with the balance after it. */
    private void move(User u, int type, double delta, int sourceUserId) {
        u.usableBalance = money(u.usableBalance + delta);
        Bill b = new Bill();
        b.id = bills.size() + 1;
        b.userId = u.id;
        b.type = type;
        b.sourceUserId = sourceUserId;
        b.amount = money(Math.abs(delta));
        b.total = u.usableBalance;
        b.time = LocalDateTime.now();
        bills.add(b);
    }

    /** Sum of the user's income bills dated from..to (inclusive). */
    private double income(User u, LocalDate from, LocalDate to) {
        return money(bills.stream().filter(b -> b.userId == u.id && INCOME.contains(b.type)
                && !b.time.toLocalDate().isBefore(from) && !b.time.toLocalDate().isAfter(to))
                .mapToDouble(b -> b.amount).sum());
    }

    /** Taken tasks not submitted within 24 hours lapse and free their place in the task. */
    private void expireTakenTasks() {
        LocalDateTime limit = LocalDateTime.now().minusHours(24);
        for (Taken x : taken) {
            if (x.status == 1 && x.receiptTime.isBefore(limit)) {
                x.status = 4;
                task(x.taskId).done--;
            }
        }
    }

    private List<User> invitees(User u) {
        return users.stream().filter(x -> x.inviterId == u.id).collect(Collectors.toList());
    }

    private List<User> descendants(User u) {
        List<User> all = new ArrayList<>();
        for (User d : invitees(u)) {
            all.add(d);
            all.addAll(descendants(d));
        }
        return all;
    }

    private static int active(List<User> list) {
        return (int) list.stream().filter(u -> u.memberLevel > 0).count();
    }

    private Order unpaidOrder(Req q, User me) {
        int id = q.integer("orderId", 0);
        Order o = id >= 1 && id <= orders.size() ? orders.get(id - 1) : null;
        if (o == null || o.userId != me.id) throw new Refused("订单不存在");
        if (o.status != 0) throw new Refused("订单已支付");
        return o;
    }

    private void checkTransactionPassword(Req q, User me) {
        if (!q.need("transactionPassword", "请输入交易密码").equalsIgnoreCase(me.transactionPassword)) {
            throw new Refused("交易密码错误");
        }
    }

    private String phone(Req q) {
        String phone = q.need("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) throw new Refused("请输入正确的手机号");
        return phone;
    }

    private void checkCode(String phone, int type, String code) {
        if (code == null || code.isBlank()) throw new Refused("请输入验证码");
        if (!code.trim().equals(codes.get(phone + ":" + type))) throw new Refused("验证码错误或已失效");
    }

    private void useCode(String phone, int type) {
        codes.remove(phone + ":" + type);
    }

    private static String newPassword(Req q) {
        String p1 = q.need("newPassword1", "请输入新密码");
        if (!p1.equalsIgnoreCase(q.need("newPassword2", "请再次输入新密码"))) throw new Refused("两次输入的密码不一致");
        return p1.toLowerCase();
    }

    private double setting(String name) {
        String[] s = settings.get(name);
        return s == null ? 0 : Double.parseDouble(s[0]);
    }

    /** Stores the request's uploaded file under folder/ and returns its name relative to fileUrl(). */
    private String saveUpload(Req q, String folder, User me, String whenMissing) {
        if (q.file == null || q.file.length == 0) throw new Refused(whenMissing);
        String ext = q.fileName != null && q.fileName.contains(".") ? q.fileName.substring(q.fileName.lastIndexOf('.')) : ".jpg";
        if (!ext.matches("\\.[A-Za-z0-9]{1,5}")) ext = ".jpg";
        String name = folder + "/" + me.id + "_" + (++fileSeq) + ext;
        saveFile(name, q.file);
        return name;
    }

    private void saveFile(String name, byte[] bytes) {
        try {
            Path p = store.resolve(name);
            Files.createDirectories(p.getParent());
            Files.write(p, bytes);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ------------------------------------------------------------------ JSON shapes

    private Map<String, Object> userJson(User u) {
        return map("userId", u.id, "phone", u.phone, "nickName", u.nickName, "headAddress", u.headAddress,
                "inviteCode", u.inviteCode, "createTime", u.createTime);
    }

    private List<Map<String, Object>> settingList() {
        List<Map<String, Object>> list = new ArrayList<>();
        settings.forEach((name, s) -> list.add(map("name", name, "value", s[0], "remark", s[1])));
        return list;
    }

    private Map<String, Object> taskJson(Task t, User viewer) {
        boolean mine = taken.stream().anyMatch(x -> x.userId == viewer.id && x.taskId == t.id);
        return map("taskId", t.id, "type", t.type, "tiktokUrl", t.url, "tiktokUsername", t.username,
                "tiktokCount", t.count, "doneCount", t.done, "status", t.status == 1 && t.done >= t.count ? 2 : t.status,
                "releaseUserId", t.releaseUserId, "releaseTime", t.releaseTime.format(TIME),
                "isMyTask", mine ? "Y" : "N", "remark", t.remark, "receiptTime", null, "timeDifference", 0);
    }

    private Map<String, Object> takenJson(Taken x, User me) {
        long left = Math.max(0, Duration.between(LocalDateTime.now(), x.receiptTime.plusHours(24)).toMinutes());
        Map<String, Object> task = taskJson(task(x.taskId), me);
        task.put("receiptTime", x.receiptTime.format(TIME));
        task.put("timeDifference", (int) left);
        return map("id", x.id, "userId", x.userId, "taskId", x.taskId, "status", x.status,
                "receiptTime", x.receiptTime.format(TIME), "timeDifference", (int) left,
                "auditImg", x.auditImg, "tikTokTask", task);
    }

    private Map<String, Object> billJson(Bill b) {
        return map("id", b.id, "userId", b.userId, "type", b.type, "projectAmount", b.amount,
                "totalAmount", b.total, "time", b.time.format(TIME));
    }

    private static Map<String, Object> orderJson(Order o) {
        return map("orderId", o.id, "userId", o.userId, "price", o.price, "type", o.type, "status", o.status);
    }

    /** {"totalPageNum": N, "data": rows of page currentPageNum (1-based) of size pageSize}. */
    private static Map<String, Object> page(Req q, List<?> rows) {
        int size = q.integer("pageSize", 10);
        if (size <= 0) size = 10;
        int from = Math.min(rows.size(), (Math.max(1, q.integer("currentPageNum", 1)) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        return map("totalPageNum", (rows.size() + size - 1) / size, "data", new ArrayList<>(rows.subList(from, to)));
    }

    /** The matching items, last added first. */
    private static <T> List<T> newest(List<T> items, Predicate<T> keep) {
        List<T> out = items.stream().filter(keep).collect(Collectors.toList());
        Collections.reverse(out);
        return out;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static double money(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** 10.0 → "10", 0.5 → "0.5". */
    private static String plain(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
