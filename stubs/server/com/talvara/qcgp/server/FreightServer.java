// Stand-in for the app's own server (every WebApiRootUrlFor… root and the configuration address):
// a small HTTP server on 127.0.0.1 that keeps what the app sends and answers from it.
package com.talvara.qcgp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 应用服务器的替身：所有接口根地址（WebApiRootUrlForQCGP、…ForBaseFMS 等）都指回本服务器，
 * 路径的第一段是根名，第二段是控制器（即资源），第三段是动作。
 * 回复都是应用读的信封 {"ErrorInfo":{"Status":false,"Message":""},"ReturnValue":…}，拒绝时 Status 为 true。
 * 新增、修改类请求按资源保存记录，查询类请求回答保存的、与所发字段相符的记录；
 * 支付、会员购买、保证金一律回答未支付。
 */
public class FreightServer {
    public static final int DEFAULT_PORT = 18086;

    /**
     * 应用的版本号（AndroidManifest versionCode），服务器版本号不高于它，不会强制升级
     */
    public static final long APP_VERSION_CODE = 21042716L;

    /**
     * 配置中指回本服务器的接口根地址，键为 WebApiRootUrlFor + 根名
     */
    private static final String[] ROOTS = {"QCGP", "BaseBMS", "BaseFMS", "BaseSLS", "BusinessCDS",
            "BusinessSCS", "BusinessUAS", "BusinessUCS", "FinanceBAS", "FinanceCAS", "FinanceCCS",
            "PersonAIS", "PersonCJS", "PersonPMS", "VehicleVLS", "VehicleVMS", "VehicleVPS"};

    /**
     * 接口表：控制器/动作（* 为该控制器的全部动作）、类型、资源、回复形状。
     * 类型与资源为 - 时按通用规则：动作名以 Add/Create/Save… 开头为新增，Update/Cancel/Complete… 为修改，
     * Find/Get/List/Search… 为查询，资源即控制器名。
     * 回复形状：a 数组（外加 RecordCount），o 一条记录，t true，s 记录编号，n 条数，
     * L.字段 为带该列表字段的对象，F.字段 为记录中该字段的值，- 按类型默认（查列表 a，查单条 o，新增 o，修改 t）
     */
    private static final String[] TABLE = {
            "Config                          config   -                 a",
            "Register/LoginCheck             login    -                 o",
            "Register/AccountBinding         bind     -                 o",
            "Image                           upload   -                 o",
            "Basic/AddImage                  upload   -                 o",
            "PersonInfo/HeadImage            person   -                 t",
            "PersonInfo/RealName             person   -                 t",
            "PersonInfo/AliasName            person   -                 t",
            "PersonInfo/Contact              person   -                 F.ContactItems",
            "Payment/*                       pay      -                 -",
            "CarOwnerOrder/*                 -        ShipOrder         -",
            "ShipOrder/GetSpecialCarOrderCode get     ShipOrder         F.OrderCode",
            "CarOwnerOrder/SearchOrderListNewCount count ShipOrder      n",
            "CarOwnerOrder/VipLeaveEndTips   get      -                 s",
            "SpecialCarOrder/Reason          list     -                 a",
            "StationLetterInfo/AlreadyRead   change   StationLetterInfo t",
            "CashApplyOrder/ApplyMax         get      UserCashBalance   o",
            "AgentInfo/Contact               person   -                 F.ContactItems",
    };

    /**
     * 新建记录时的状态与各动作把记录改到的状态
     */
    private static final String[][] STATUS_BY_VERB = {
            {"Cancel", "Cancel"}, {"Reject", "Cancel"}, {"Return", "Cancel"}, {"Invalid", "Invalid"},
            {"Complete", "Complete"}, {"Finish", "Complete"}, {"Confirm", "Complete"}, {"Sign", "Complete"},
            {"Receive", "Complete"}, {"Arrive", "Complete"}, {"Unload", "UnLoad"}, {"Departure", "Handle"},
            {"Handle", "Handle"}, {"Accept", "Handle"}, {"Adopt", "Handle"}, {"Grab", "Handle"},
            {"Appoint", "Handle"}, {"Start", "Handle"}, {"Check", "Check"}};

    private static final String[] CREATE_VERBS = {"Add", "Create", "Save", "Insert", "Submit", "Apply",
            "Bid", "Grab", "Join", "Release", "Publish", "Record", "Register", "Upload", "Up"};
    private static final String[] CHANGE_VERBS = {"Update", "Modify", "Edit", "Change", "Set", "Handle",
            "Confirm", "Accept", "Adopt", "Cancel", "Invalid", "Delete", "Remove", "Complete", "Finish",
            "Arrive", "Departure", "Unload", "Receive", "Sign", "Refresh", "Down", "Reject", "Return",
            "Audit", "Authorize", "Bind", "Already", "Appoint", "Start", "Stop", "Check", "Reflush",
            "Read", "Scan"};
    private static final String[] READ_VERBS = {"Find", "Get", "List", "Query", "Select", "Show", "Search",
            "See", "Is", "Has", "New", "My", "Load", "Statistic", "Total", "Count", "Detail", "Info"};

    /**
     * 不作为筛选条件、也不存进记录的字段
     */
    private static final String[] NOT_KEPT = {"AccessKey", "ak", "VerifyCode", "PageIndex", "PageSize",
            "pi", "ps", "PayPassword", "Password"};

    private static final Map<String, String[]> RULES = new HashMap<>();

    static {
        for (String row : TABLE) {
            String[] cells = row.trim().split("\\s+");
            RULES.put(cells[0].toLowerCase(Locale.ROOT), cells);
        }
    }

    private final HttpServer server;
    private final int port;
    private final SecureRandom random = new SecureRandom();
    /**
     * 按资源保存的记录，账户在资源 PersonInfo 中
     */
    private final Map<String, List<JsonObject>> store = new LinkedHashMap<>();
    private final Map<String, String> verifyCodes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private int sequence;

    private FreightServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.port = server.getAddress().getPort();
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    /**
     * 在 127.0.0.1 的该端口启动（0 为任选空闲端口）
     */
    public static FreightServer start(int port) throws IOException {
        return new FreightServer(port);
    }

    public static void main(String[] args) throws IOException {
        FreightServer freightServer = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("FreightServer on " + freightServer.baseUrl());
    }

    public void stop() {
        server.stop(0);
    }

    public int getPort() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * 最近一次发给该手机号的验证码，没有时为 null（供测试读取）
     */
    public synchronized String lastVerifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /**
     * 该资源中编号为 code 的记录，供测试查看
     */
    public synchronized JsonObject record(String resource, String code) {
        for (JsonObject record : records(resource)) {
            if (hasCode(record, code)) {
                return record.deepCopy();
            }
        }
        return null;
    }

    /**
     * 只供测试代码调用：把该资源中编号为 code 的记录标为已支付。服务器自己从不调用它
     */
    public synchronized boolean markPaidForTest(String resource, String code) {
        for (JsonObject record : records(resource)) {
            if (hasCode(record, code)) {
                record.addProperty("IsPay", true);
                record.addProperty("PayStatus", "Paid");
                return true;
            }
        }
        return false;
    }

    /******************************* 请求 *******************************/

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        int status = 200;
        try {
            if (path.startsWith("/Files/")) {
                synchronized (this) {
                    out = files.get(path.substring(7));
                }
                type = "application/octet-stream";
                if (out == null) {
                    status = 404;
                    out = new byte[0];
                }
            } else {
                JsonObject in = new JsonObject();
                readForm(exchange.getRequestURI().getRawQuery(), in);
                readBody(exchange, in);
                JsonObject reply;
                try {
                    synchronized (this) {
                        reply = dispatch(exchange.getRequestMethod(), path, in);
                    }
                } catch (Refusal refusal) {
                    reply = envelope(true, refusal.getMessage(), JsonNull.INSTANCE);
                }
                out = reply.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        OutputStream body = exchange.getResponseBody();
        body.write(out);
        body.close();
    }

    /**
     * 查询串与表单：a=1&b=2
     */
    private static void readForm(String text, JsonObject in) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            if (!key.isEmpty()) {
                in.addProperty(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /**
     * 请求体：JSON、表单或 multipart（文件部分以字节保存在 in 的 _files 下）
     */
    private void readBody(HttpExchange exchange, JsonObject in) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) {
            return;
        }
        String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (contentType.startsWith("multipart/")) {
            readMultipart(body, "--" + contentType.substring(contentType.indexOf("boundary=") + 9), in);
        } else if (contentType.contains("x-www-form-urlencoded")) {
            readForm(new String(body, StandardCharsets.UTF_8), in);
        } else {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    in.add(entry.getKey(), entry.getValue());
                }
            } else {
                in.add("Items", json);
            }
        }
    }

    private void readMultipart(byte[] body, String boundary, JsonObject in) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int at = text.indexOf(boundary);
        while (at >= 0) {
            int headStart = at + boundary.length() + 2;
            int headEnd = text.indexOf("\r\n\r\n", headStart);
            int next = text.indexOf("\r\n" + boundary, headEnd + 4);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = text.substring(headStart, headEnd);
            String name = between(head, "name=\"", "\"");
            String value = text.substring(headEnd + 4, next);
            if (head.contains("filename=\"")) {
                JsonObject file = new JsonObject();
                file.addProperty("name", between(head, "filename=\"", "\""));
                file.addProperty("bytes", value);
                in.add("_file", file);
            } else if (name != null) {
                in.addProperty(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static String between(String text, String start, String end) {
        int from = text.indexOf(start);
        if (from < 0) {
            return null;
        }
        from += start.length();
        return text.substring(from, text.indexOf(end, from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, len);
        }
        return bytes.toByteArray();
    }

    /******************************* 分派 *******************************/

    /**
     * 按路径找规则：先查表（控制器/动作，再控制器/*，再控制器），表中为 - 的项按动作名推断
     */
    private JsonObject dispatch(String method, String path, JsonObject in) {
        String[] segments = path.replaceAll("^/+|/+$", "").split("/+");
        String controller = segments.length > 1 ? segments[1] : segments[0];
        String action = segments.length > 2 ? segments[2] : "";
        String key = (controller + "/" + action).toLowerCase(Locale.ROOT);
        String[] rule = RULES.get(key);
        if (rule == null) {
            rule = RULES.get(controller.toLowerCase(Locale.ROOT) + "/*");
        }
        if (rule == null && action.isEmpty()) {
            rule = RULES.get(controller.toLowerCase(Locale.ROOT));
        }
        String kind = rule == null || "-".equals(rule[1]) ? kindOf(method, action, in) : rule[1];
        String resource = rule == null || "-".equals(rule[2]) ? controller : rule[2];
        String shape = rule == null || "-".equals(rule[3]) ? "" : rule[3];
        if (!in.has("AccessKey") && in.has("ak")) {
            in.add("AccessKey", in.get("ak"));
        }
        JsonObject account = account(in);
        if (kind.equals("code") || action.contains("VerifyCode") || controller.contains("VerifyCode")) {
            return ok(issueVerifyCode(in, account));
        }
        switch (kind) {
            case "config":
                return ok(config());
            case "login":
                return ok(login(in, account));
            case "bind":
                return ok(bind(in, account));
            case "person":
                return ok(person(method, action, in, account, shape));
            case "upload":
                return ok(upload(in, account));
            case "pay":
                return pay(action, in, account);
            default:
                break;
        }
        if (controller.startsWith("Version") || action.startsWith("Version")) {
            return ok(version());
        }
        if (controller.equals("PersonInfo") && (kind.equals("get") || kind.equals("list"))) {
            return ok(personInfo(account));
        }
        if (controller.equals("PersonInfo") && kind.equals("change") && account != null) {
            return ok(person(method, action, in, account, shape));
        }
        if (action.contains("BusinessIntention") && account != null) {
            account.add("BusinessIntention", in.get("BusinessIntention"));
            return ok(new JsonPrimitive(true));
        }
        return answer(kind, action, resource, shape, in, account);
    }

    /**
     * 没有表项时由动作名推断类型：
     * 无动作时 GET 为查询、POST 为新增、PUT 为修改、DELETE 为删除
     */
    static String kindOf(String method, String action, JsonObject in) {
        if (action.isEmpty()) {
            if ("GET".equals(method)) {
                return "read";
            }
            return "DELETE".equals(method) ? "change" : "PUT".equals(method) ? "change" : "create";
        }
        if (action.endsWith("Count")) {
            return "count";
        }
        if (startsWithAny(action, READ_VERBS) || action.contains("List") || action.contains("Statistic")
                || action.contains("Detail")) {
            return action.contains("List") || action.contains("Statistic") || action.startsWith("Search")
                    && !action.contains("Detail") ? "list" : "get";
        }
        if (startsWithAny(action, CHANGE_VERBS)) {
            return "change";
        }
        if (startsWithAny(action, CREATE_VERBS)) {
            return "create";
        }
        // 名词子资源：GET 查询，其它方法为新增或修改
        return "GET".equals(method) ? "read" : "upsert";
    }

    private static boolean startsWithAny(String action, String[] verbs) {
        for (String verb : verbs) {
            if (action.startsWith(verb) && (action.length() == verb.length()
                    || !Character.isLowerCase(action.charAt(verb.length())))) {
                return true;
            }
        }
        return false;
    }

    /******************************* 配置与版本 *******************************/

    /**
     * 配置：ConfigKey / ConfigValue 列表，每个接口根地址都指回本服务器
     */
    private JsonArray config() {
        JsonArray items = new JsonArray();
        for (String root : ROOTS) {
            items.add(configItem("WebApiRootUrlFor" + root, baseUrl() + "/" + root));
        }
        items.add(configItem("ServerVersionCode", String.valueOf(APP_VERSION_CODE)));
        items.add(configItem("UpdateMandatory", "false"));
        items.add(configItem("updateInfo", ""));
        items.add(configItem("AppDownloadsUrl", baseUrl() + "/Files/app.apk"));
        items.add(configItem("IsOrderInsuranceLayout", "false"));
        items.add(configItem("CashSuccessExplain", "预计1-3个工作日到账"));
        return items;
    }

    private static JsonObject configItem(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("ConfigKey", key);
        item.addProperty("ConfigValue", value);
        return item;
    }

    private JsonObject version() {
        JsonObject version = new JsonObject();
        version.addProperty("VersionCode", String.valueOf(APP_VERSION_CODE));
        version.addProperty("UpdateInfo", "");
        version.addProperty("AppDownloadsUrl", baseUrl() + "/Files/app.apk");
        version.addProperty("UpdateMandatory", false);
        return version;
    }

    /******************************* 登录与账户 *******************************/

    private JsonObject account(JsonObject in) {
        String accessKey = text(in, "AccessKey");
        if (accessKey.isEmpty()) {
            return null;
        }
        for (JsonObject person : records("PersonInfo")) {
            if (accessKey.equals(text(person, "AccessKey"))) {
                return person;
            }
        }
        return null;
    }

    private JsonObject accountByPhone(String phone) {
        for (JsonObject person : records("PersonInfo")) {
            if (phone.equals(text(person, "MobilePhone"))) {
                return person;
            }
        }
        return null;
    }

    /**
     * 验证码：为所发手机号（没有时为登录账户的手机号）发六位验证码
     */
    private JsonElement issueVerifyCode(JsonObject in, JsonObject account) {
        String phone = phoneOf(in);
        if (phone.isEmpty() && account != null) {
            phone = text(account, "MobilePhone");
        }
        if (phone.isEmpty()) {
            throw new Refusal("请您输入正确的手机号码");
        }
        verifyCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return new JsonPrimitive(true);
    }

    private static String phoneOf(JsonObject in) {
        for (String key : new String[]{"UserAccount", "MobilePhone", "Mobile", "Phone", "PhoneNumber"}) {
            if (!text(in, key).isEmpty()) {
                return text(in, key);
            }
        }
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsString().matches("1\\d{10}")) {
                return entry.getValue().getAsString();
            }
        }
        return "";
    }

    /**
     * 验证码正确时消耗它，不正确时拒绝
     */
    private void checkVerifyCode(String phone, JsonObject in) {
        String code = verifyCodes.get(phone);
        if (code == null || !code.equals(text(in, "VerifyCode"))) {
            throw new Refusal("验证码错误");
        }
        verifyCodes.remove(phone);
    }

    /**
     * 登录：手机号加验证码（首次登录即注册新账户）、微信 openid，或检查已有的 AccessKey
     */
    private JsonObject login(JsonObject in, JsonObject account) {
        String phone = text(in, "UserAccount");
        if (!phone.isEmpty()) {
            checkVerifyCode(phone, in);
            account = accountByPhone(phone);
            if (account == null) {
                account = newAccount(phone);
            }
        } else if (!text(in, "WxOpenId").isEmpty()) {
            account = null;
            for (JsonObject person : records("PersonInfo")) {
                if (text(in, "WxOpenId").equals(text(person, "WxOpenId"))) {
                    account = person;
                }
            }
        } else if (account == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        JsonObject result = new JsonObject();
        // 手机号登录不要求绑定微信；微信登录而未绑定手机号时，界面转去绑定手机号
        result.addProperty("IsBindingWx", true);
        result.addProperty("IsBindingAcount", account != null);
        if (account != null) {
            result.add("AccessKey", account.get("AccessKey"));
            result.add("UserInfoCode", account.get("UserInfoCode"));
            result.add("MobilePhone", account.get("MobilePhone"));
        }
        return result;
    }

    /**
     * 绑定：把微信 openid 绑到手机号的账户上（带验证码时先核对，账户不存在时新建）
     */
    private JsonObject bind(JsonObject in, JsonObject account) {
        String phone = text(in, "UserAccount");
        if (phone.isEmpty()) {
            throw new Refusal("请您输入正确的手机号码");
        }
        if (in.has("VerifyCode")) {
            checkVerifyCode(phone, in);
        }
        JsonObject bound = accountByPhone(phone);
        if (bound == null) {
            if (!in.has("VerifyCode")) {
                throw new Refusal("该手机号未注册");
            }
            bound = newAccount(phone);
        }
        bound.add("WxOpenId", in.get("WxOpenId"));
        return login(singleKey("AccessKey", text(bound, "AccessKey")), bound);
    }

    private JsonObject newAccount(String phone) {
        JsonObject person = new JsonObject();
        int id = ++sequence;
        person.addProperty("UserInfoCode", String.format(Locale.ROOT, "U%08d", id));
        person.addProperty("AccessKey", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        person.addProperty("MobilePhone", phone);
        person.addProperty("UserAccount", phone);
        for (String field : new String[]{"RealName", "AliasName", "HeadImageUrl", "IDNumber", "BusinessIntention"}) {
            person.addProperty(field, "");
        }
        person.addProperty("CreateTime", now());
        records("PersonInfo").add(person);
        return person;
    }

    /**
     * 个人信息：账户记录，TypeItems 由该账户的认证记录得出（作废、取消的除外）
     */
    private JsonObject personInfo(JsonObject account) {
        if (account == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        JsonObject info = account.deepCopy();
        JsonArray typeItems = new JsonArray();
        List<String> categories = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> entry : store.entrySet()) {
            if (!entry.getKey().contains("Certific")) {
                continue;
            }
            for (JsonObject record : entry.getValue()) {
                String category = firstText(record, "PersonCategory", "PersonType", "CertificationType");
                if (owned(record, account) && !category.isEmpty() && !categories.contains(category)
                        && !statusOf(record).matches("Cancel|Invalid")) {
                    categories.add(category);
                    JsonObject item = new JsonObject();
                    item.addProperty("PersonCategory", category);
                    item.addProperty("OrderStatus", statusOf(record));
                    typeItems.add(item);
                }
            }
        }
        info.add("TypeItems", typeItems);
        return info;
    }

    /**
     * 修改账户的字段（动作名即字段：RealName、AliasName，HeadImage 由图片编号换成地址），
     * F.字段 的项读取或保存账户中的该列表（如联系方式）
     */
    private JsonElement person(String method, String action, JsonObject in, JsonObject account, String shape) {
        if (account == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        if (shape.startsWith("F.")) {
            String field = shape.substring(2);
            if (in.has(field)) {
                account.add(field, in.get(field));
                return new JsonPrimitive(true);
            }
            if (!account.has(field)) {
                JsonArray items = new JsonArray();
                for (int i = 0; i < 2; i++) {
                    JsonObject item = new JsonObject();
                    item.addProperty("ContactInfoCode", text(account, "UserInfoCode") + "-" + i);
                    item.addProperty("MobilePhone", i == 0 ? text(account, "MobilePhone") : "");
                    items.add(item);
                }
                account.add(field, items);
            }
            return account.get(field);
        }
        if (action.equals("HeadImage")) {
            account.addProperty("HeadImageUrl", baseUrl() + "/Files/" + text(in, "ImageCode") + "?code=" + text(in, "ImageCode"));
        }
        for (Map.Entry<String, JsonElement> entry : kept(in).entrySet()) {
            if (!entry.getKey().matches("UserInfoCode|MobilePhone|UserAccount")) {
                account.add(entry.getKey(), entry.getValue());
            }
        }
        return new JsonPrimitive(true);
    }

    /******************************* 上传与支付 *******************************/

    /**
     * 上传：保存文件，回答它的 ImageUrl 和 ImageCode
     */
    private JsonObject upload(JsonObject in, JsonObject account) {
        JsonObject file = in.getAsJsonObject("_file");
        if (file == null) {
            throw new Refusal("没有收到图片");
        }
        String code = String.format(Locale.ROOT, "IMG%08d", ++sequence);
        String name = code + extension(text(file, "name"));
        files.put(name, file.get("bytes").getAsString().getBytes(StandardCharsets.ISO_8859_1));
        JsonObject image = new JsonObject();
        image.addProperty("ImageCode", name);
        image.addProperty("ImageUrl", baseUrl() + "/Files/" + name);
        image.addProperty("ImageCaption", text(in, "ImageCaption"));
        if (account != null) {
            image.add("CreateUserInfoCode", account.get("UserInfoCode"));
        }
        records("Image").add(image);
        return image;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /**
     * 支付：查询支付方式照常回答；付款、取消付款一律不付款，订单、会员、充值都仍为未支付
     */
    private JsonObject pay(String action, JsonObject in, JsonObject account) {
        if (action.startsWith("Find") || action.startsWith("Get")) {
            JsonObject pay = new JsonObject();
            pay.add("OrderCode", in.get("OrderCode"));
            pay.addProperty("IsPay", false);
            pay.addProperty("PursePaySuccess", false);
            pay.add("PayItems", new JsonArray());
            return ok(pay);
        }
        if (action.startsWith("Cancel")) {
            return ok(new JsonPrimitive(true));
        }
        return envelope(true, "本服务不收款，未支付", JsonNull.INSTANCE);
    }

    /******************************* 记录 *******************************/

    private JsonObject answer(String kind, String action, String resource, String shape, JsonObject in, JsonObject account) {
        if (kind.equals("read")) {
            kind = codeKeys(in, records(resource)).isEmpty() ? "list" : "get";
        }
        List<JsonObject> list = records(resource);
        switch (kind) {
            case "create": {
                JsonObject record = create(resource, in, account);
                return ok(reply(shape.isEmpty() ? "o" : shape, record, list));
            }
            case "upsert":
            case "change": {
                List<JsonObject> hits = codeKeys(in, list).isEmpty() && kind.equals("upsert")
                        ? ownedBy(list, account) : select(list, in, account, true, action);
                if (hits.isEmpty()) {
                    if (!kind.equals("upsert") && !action.matches("(Update|Modify|Edit|Change|Set|Save).*")) {
                        throw new Refusal("没有找到该记录");
                    }
                    return ok(reply(shape.isEmpty() ? "t" : shape, create(resource, in, account), list));
                }
                for (JsonObject record : hits) {
                    change(list, record, action, in);
                }
                return ok(reply(shape.isEmpty() ? "t" : shape, hits.get(0), list));
            }
            case "count":
                return ok(new JsonPrimitive(select(list, in, account, false, action).size()));
            case "list": {
                List<JsonObject> found = select(list, in, account, false, action);
                JsonObject reply = ok(page(found, in));
                reply.addProperty("RecordCount", found.size());
                if (shape.startsWith("L.")) {
                    JsonObject value = new JsonObject();
                    value.add(shape.substring(2), reply.get("ReturnValue"));
                    value.addProperty("RecordCount", found.size());
                    reply.add("ReturnValue", value);
                }
                return reply;
            }
            default: {
                List<JsonObject> found = select(list, in, account, false, action);
                JsonObject record = found.isEmpty() ? new JsonObject() : found.get(0);
                return ok(reply(shape.isEmpty() ? "o" : shape, record, list));
            }
        }
    }

    private JsonElement reply(String shape, JsonObject record, List<JsonObject> list) {
        switch (shape.charAt(0)) {
            case 't':
                return new JsonPrimitive(true);
            case 's':
                return new JsonPrimitive(codeOf(record));
            case 'n':
                return new JsonPrimitive(list.size());
            case 'F': {
                JsonElement value = record.get(shape.substring(2));
                return value == null ? JsonNull.INSTANCE : value;
            }
            default:
                return record;
        }
    }

    /**
     * 新增：记录所发的字段，补上编号（资源名 + Code / Id）、创建者、状态和时间
     */
    private JsonObject create(String resource, JsonObject in, JsonObject account) {
        JsonObject record = kept(in);
        int id = ++sequence;
        String code = initials(resource) + String.format(Locale.ROOT, "%08d", id);
        setIfEmpty(record, resource + "Code", new JsonPrimitive(code));
        setIfEmpty(record, resource + "Id", new JsonPrimitive(id));
        if (resource.contains("Order")) {
            setIfEmpty(record, "OrderCode", new JsonPrimitive(code));
        }
        if (account != null) {
            record.add("CreateUserInfoCode", account.get("UserInfoCode"));
            setIfEmpty(record, "UserInfoCode", account.get("UserInfoCode"));
        }
        setIfEmpty(record, "OrderStatus", new JsonPrimitive("Create"));
        record.addProperty("OrderStatusCaption", caption(text(record, "OrderStatus")));
        record.addProperty("IsPay", false);
        record.addProperty("CreateTime", now());
        record.addProperty("LastTime", now());
        records(resource).add(0, record);
        return record;
    }

    /**
     * 修改：并入所发的字段，按动作名改状态；Delete / Remove 删除记录
     */
    private void change(List<JsonObject> list, JsonObject record, String action, JsonObject in) {
        if (action.startsWith("Delete") || action.startsWith("Remove")) {
            list.remove(record);
            return;
        }
        for (Map.Entry<String, JsonElement> entry : kept(in).entrySet()) {
            if (!entry.getKey().matches("OrderStatus|IsPay|PayStatus|CreateUserInfoCode")) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
        for (String[] verb : STATUS_BY_VERB) {
            if (action.contains(verb[0])) {
                record.addProperty("OrderStatus", verb[1]);
                record.addProperty("OrderStatusCaption", caption(verb[1]));
                break;
            }
        }
        record.addProperty("LastTime", now());
    }

    /**
     * 与请求相符的记录：所发的编号字段（…Code、…Id，大小写不计，缩写如 aic 按首字母对应）都要相同，
     * 状态字段按状态组相符，没发编号时只取登录账户自己的记录（查找类动作除外）；新的在前
     */
    private List<JsonObject> select(List<JsonObject> list, JsonObject in, JsonObject account, boolean byCodeOnly, String action) {
        List<String> codeKeys = codeKeys(in, list);
        List<JsonObject> found = new ArrayList<>();
        if (byCodeOnly && codeKeys.isEmpty()) {
            return found;
        }
        for (JsonObject record : list) {
            if (matches(record, in, codeKeys)
                    && (!codeKeys.isEmpty() || account == null || !in.has("AccessKey") || owned(record, account)
                    || isSearch(action, in))) {
                found.add(record);
            }
        }
        return found;
    }

    private static boolean isSearch(String action, JsonObject in) {
        return action.matches("(New)?(Search|Near|Nearby|Recommend|Match).*") || in.has("Longitude") || in.has("Latitude") || in.has("StartCityCode") || in.has("Keyword")
                || in.has("KeyWord") || in.has("SearchKey");
    }

    private boolean matches(JsonObject record, JsonObject in, List<String> codeKeys) {
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
            if (value.isEmpty() || isNotKept(key)) {
                continue;
            }
            if (key.matches("(?i)(Order)?(Status|State)")) {
                if (!statusMatches(statusOf(record), value)) {
                    return false;
                }
                continue;
            }
            String recordKey = fieldFor(record, key);
            if (recordKey != null && (codeKeys.contains(key) || key.matches("(?i).*(Type|Category|Status|State)"))
                    && !value.equals(text(record, recordKey))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 所发字段中能在记录里找到的编号字段
     */
    private List<String> codeKeys(JsonObject in, List<JsonObject> list) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            String key = entry.getKey();
            if (isNotKept(key) || key.matches("(?i)UserInfoCode|PhoneType|ImageCode") || !entry.getValue().isJsonPrimitive()
                    || entry.getValue().getAsString().isEmpty()) {
                continue;
            }
            for (JsonObject record : list) {
                String recordKey = fieldFor(record, key);
                if (recordKey != null && recordKey.matches(".*(Code|Id|ID)")) {
                    keys.add(key);
                    break;
                }
            }
        }
        return keys;
    }

    /**
     * 记录中与请求字段对应的字段：同名（大小写不计），或请求字段是其驼峰首字母缩写（aic → AgentInfoCode）
     */
    private static String fieldFor(JsonObject record, String key) {
        for (String field : record.keySet()) {
            if (field.equalsIgnoreCase(key)) {
                return field;
            }
        }
        if (key.length() >= 2 && key.length() <= 4 && key.equals(key.toLowerCase(Locale.ROOT))) {
            for (String field : record.keySet()) {
                if (initials(field).equalsIgnoreCase(key) && field.matches(".*(Code|Id)")) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * 状态组：ALL、数字或空不筛；Handle 含新建、审核中和进行中，Await 为未开始，Cancel 含作废
     */
    private static boolean statusMatches(String status, String wanted) {
        if (wanted.equalsIgnoreCase("ALL") || wanted.matches("-?\\d+")) {
            return true;
        }
        switch (wanted) {
            case "Handle":
                return status.matches("Create|Check|Handle|Bid");
            case "Await":
                return status.matches("Create|Check|Bid");
            case "Processing":
                return status.equals("Handle");
            case "Cancel":
                return status.matches("Cancel|Invalid");
            default:
                return status.equals(wanted);
        }
    }

    private static String caption(String status) {
        switch (status) {
            case "Create":
                return "待处理";
            case "Check":
                return "审核中";
            case "Handle":
                return "进行中";
            case "Complete":
                return "已完成";
            case "Cancel":
                return "已取消";
            case "Invalid":
                return "已作废";
            default:
                return status;
        }
    }

    private static String statusOf(JsonObject record) {
        return text(record, "OrderStatus");
    }

    private List<JsonObject> ownedBy(List<JsonObject> list, JsonObject account) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list) {
            if (account != null && owned(record, account)) {
                found.add(record);
            }
        }
        return found;
    }

    private static boolean owned(JsonObject record, JsonObject account) {
        return text(account, "UserInfoCode").equals(text(record, "CreateUserInfoCode"));
    }

    private static boolean hasCode(JsonObject record, String code) {
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (entry.getKey().matches(".*(Code|Id)") && entry.getValue().isJsonPrimitive()
                    && code.equals(entry.getValue().getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String codeOf(JsonObject record) {
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (entry.getKey().endsWith("Code") && !entry.getKey().endsWith("UserInfoCode")) {
                return entry.getValue().getAsString();
            }
        }
        return "";
    }

    /**
     * 分页：PageIndex 从 1 起，PageSize 缺省时全部
     */
    private static JsonArray page(List<JsonObject> found, JsonObject in) {
        int size = number(in, "PageSize", found.size());
        int index = Math.max(1, number(in, "PageIndex", 1));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static int number(JsonObject in, String key, int defValue) {
        String alias = key.equals("PageSize") ? "ps" : "pi";
        String value = text(in, key).isEmpty() ? text(in, alias) : text(in, key);
        try {
            return value.isEmpty() ? defValue : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    private List<JsonObject> records(String resource) {
        List<JsonObject> list = store.get(resource);
        if (list == null) {
            list = new ArrayList<>();
            store.put(resource, list);
        }
        return list;
    }

    /**
     * 请求中要存进记录的字段（去掉密钥、验证码、分页和上传的文件）
     */
    private static JsonObject kept(JsonObject in) {
        JsonObject record = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            if (!isNotKept(entry.getKey()) && !entry.getKey().startsWith("_")) {
                record.add(entry.getKey(), entry.getValue().deepCopy());
            }
        }
        return record;
    }

    private static boolean isNotKept(String key) {
        for (String notKept : NOT_KEPT) {
            if (notKept.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    /******************************* 工具 *******************************/

    private static JsonObject ok(JsonElement value) {
        return envelope(false, "", value);
    }

    private static JsonObject envelope(boolean refused, String message, JsonElement value) {
        JsonObject errorInfo = new JsonObject();
        errorInfo.addProperty("Status", refused);
        errorInfo.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.add("ErrorInfo", errorInfo);
        reply.add("ReturnValue", value);
        return reply;
    }

    private static void setIfEmpty(JsonObject record, String key, JsonElement value) {
        if (text(record, key).isEmpty()) {
            record.add(key, value);
        }
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    private static String firstText(JsonObject object, String... keys) {
        for (String key : keys) {
            if (!text(object, key).isEmpty()) {
                return text(object, key);
            }
        }
        return "";
    }

    private static JsonObject singleKey(String key, String value) {
        JsonObject object = new JsonObject();
        object.addProperty(key, value);
        return object;
    }

    /**
     * 驼峰名的首字母：CarDemandOrder → CDO
     */
    private static String initials(String name) {
        StringBuilder initials = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            if (i == 0 || Character.isUpperCase(name.charAt(i)) && !Character.isUpperCase(name.charAt(i - 1))) {
                initials.append(Character.toUpperCase(name.charAt(i)));
            }
        }
        return initials.toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * 拒绝：回答 ErrorInfo.Status 为 true 和提示语
     */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
