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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用服务器的替身：所有接口根地址（WebApiRootUrlForQCGP、…ForBaseFMS 等）都指回本服务器，
 * 路径的第一段是根名，第二段是控制器（即资源），第三段是动作。
 * 回复都是应用读的信封 {"ErrorInfo":{"Status":false,"Message":""},"ReturnValue":…}，拒绝时 Status 为 true。
 * 新增、修改类请求按资源保存记录，查询类请求回答保存的、与所发字段相符的记录；
 * 支付、会员购买、保证金、充值一律回答未支付。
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
     * 各身份首页的标签（服务器下发的界面结构）：身份、标签键与名称
     */
    private static final String[][] TAB_BARS = {
            {"ShipperTabBar", "ShipperEastChina 华东", "ShipperFirstPage 首页", "MyShipperOrder 订单", "MallMain 商城", "ShipperMy 我的"},
            {"DriverTabBar", "DriverGetOrder 抢单", "DriverPath 路线", "DriverGetCargo 找货", "DriverMy 我的"},
            {"AgentTabBar", "AgentMain 首页", "AgentOrder 订单", "AgentArea 区域", "AgentCar 车辆", "AgentMy 我的"},
            {"SpecialLineTabBar", "SpecialLineFirstPage 首页", "SpecialLineFindGoods 找货", "SpecialLineFindCars 找车",
                    "SpecialLinePublish 发布", "SpecialLineMy 我的"},
            {"VipTabBar", "VipMain 会员", "VipMy 我的"}};

    /**
     * 接口表：控制器/动作（控制器/* 为该控制器的其余动作）、类型、资源、回复形状。
     * 类型或资源为 - 时按通用规则：动作名以 Add/Create/Save… 开头为新增（create），
     * Update/Cancel/Complete… 为修改（change），Find/Get/…List/Search… 为查询（get 一条、list 列表），
     * 其它名词动作为读取（read：带编号或已登录时一条，否则列表）；资源即控制器名。
     * 其它类型：upsert（改登录账户自己的那条，没有就新增），rw（GET 为列表，其它方法为新增，资源为 控制器+动作），
     * person（登录账户本身），check（核对，回答 true/false），以及登录、绑定、上传、界面结构、配置。
     * 回复形状：a 数组（外加 RecordCount），o 一条记录，t true，s 记录编号，n 条数，
     * L.字段,字段 为带这些列表字段的对象（记录都在第一个字段），F.字段 为记录中该字段的值，- 按类型默认；
     * 类型为 - 的行，t 与 s 只用于写，读时仍按默认
     */
    private static final String[] TABLE = {
            "Config                             config  -                    a",
            "Register/LoginCheck                login   -                    o",
            "Register/AccountBinding            bind    -                    o",
            "Register/CheckAccessKey            check   -                    t",
            "Register/CheckUserAccount          check   -                    t",
            "UserBankCard/CheckPassword         check   -                    t",
            "Register/*                         person  -                    t",
            "PersonInfo/*                       person  -                    -",
            "PersonInfo/Contact                 person  -                    F.ContactItems",
            "Person/AppStructure                app     -                    o",
            "Person/UpdateTime                  upsert  -                    t",
            "MKOrder/MKOrderSharing             create  -                    t",
            "Image                              upload  -                    o",
            "Basic/AddImage                     upload  -                    o",
            "ShipOrder/*                        -       SpecialCarOrder      -",
            "SpecialCarOrderForCar/*            -       SpecialCarOrder      -",
            "CarOwnerOrder/*                    -       SpecialCarOrder      -",
            "CarDemandOrder/*                   -       SpecialCarOrder      -",
            "SpecialCarOrder                    -       SpecialCarOrder      s",
            "ShipOrder/AddOrder                 create  SpecialCarOrder      o",
            "ShipOrder/AgainOrder               create  SpecialCarOrder      o",
            "ShipOrder/GetSpecialCarOrderCode   get     SpecialCarOrder      F.OrderCode",
            "CarOwnerOrder/SearchOrderList      list    SpecialCarOrder      L.OrderList0,OrderList1",
            "CarOwnerOrder/SearchOrderListNew   list    SpecialCarOrder      L.OrderList0,OrderList1",
            "CarOwnerOrder/SearchOrderListNewCount count SpecialCarOrder     n",
            "CarOwnerOrder/UnpaidOrderList      list    SpecialCarOrder      a",
            "CarOwnerOrder/VipLeaveEndTips      get     -                    s",
            "CarOwnerOrder/RecordHopePrice      change  SpecialCarOrder      o",
            "Person/GetProgressOrderCount       count   SpecialCarOrder      n",
            "CarBidOrder                        create  CarBidOrder          s",
            "CarDemandOrder/BidList             list    CarBidOrder          a",
            "CarDemandOrder/Adopt               change  CarBidOrder          o",
            "CarDemandOrder/Cancel              change  CarBidOrder          t",
            "CarDemandOrder/Complain            change  CarBidOrder          t",
            "CarIntegrateOrder/AddBusiness      create  CarIntegrateOrder    s",
            "SpecialCarOrder/Image              rw      -                    -",
            "SpecialCarOrderForCar/Image        rw      SpecialCarOrderImage -",
            "AgentInfo/Contact                  rw      -                    -",
            "SpecialCarOrder/Reason             list    -                    a",
            "StationLetterInfo/AlreadyRead      change  -                    t",
            "CashApplyOrder/ApplyMax            get     UserCashBalance      o",
            "InvoiceInfo/GetInvoiceTitle        get     InvoiceTitle         o",
            "InvoiceInfo/UpdateInvoiceTitle     upsert  InvoiceTitle         t",
            "InvoiceInfo/AddInvoiceHistory      create  InvoiceHistory       o",
            "InvoiceInfo/GetInvoiceHistoryList  list    InvoiceHistory       a",
            "InvoiceInfo/GetInvoiceHistoryDetail get    InvoiceHistory       o",
            "SpecLine/UpLine                    change  -                    t",
            "SpecLine/DownLine                  change  -                    t",
            "SpecLine/RefreshTop                change  -                    t",
            "ShipperFleet/AddList               create  ShipperFleet         t",
            "Basic/APPCityHistoryAdd            create  APPCityHistory       t",
            "Basic/APPCityHistoryFindList       list    APPCityHistory       a",
            "OrderOperater/HistorySearchAdd     create  HistorySearch        t",
            "OrderOperater/HistorySearch        get     HistorySearch        o",
            "Product/GetProductHotSearch        list    -                    a",
            "OrderSale/CreateOrderSale          create  -                    s",
            "OrderSale/GetOrderSaleImage        list    OrderSaleImage       a",
            "OrderSale/UpdateOrderSaleImage     create  OrderSaleImage       t",
            "UserBankCard/AddBankCard           create  -                    t",
            "UserAppraiseInfo                   -       -                    t",
            "Agent/TargetTwoStatistic           list    -                    a",
            "Agent/TargetList                   list    -                    L.PersonItems,CarStickerItems,SpecialCarOrderItems",
            "MeetingCertificate/FindList        list    -                    L.MeetingCertificateItems",
            "Agent/AreaOrderStatistic           list    -                    a",
            "Agent/TargetStatistic              list    -                    a",
            "MeetingInfo/Statistic              list    -                    a",
            "Agent/FindTargetDetial             list    -                    a",
            "UserCashBalance/Balance            list    -                    a",
            "Person/AllSubordinate              list    -                    a",
            "Person/Subordinate                 list    -                    a",
            "Person/TeamMemberDetail            list    -                    a",
            "Basic/VehicleTypeInfoPC            list    -                    a",
            "Basic/BulletinInfo                 list    -                    a",
            "Basic/APPProvinceCity              list    -                    a",
            "VehicleVLS                         upsert  VehicleLocation      t",
            "Basic/UpLocation                   upsert  VehicleLocation      t",
            "VehicleLocation/Near               list    VehicleLocation      a",
            "VehicleLocation/CarOwner           get     VehicleLocation      o",
            "SpecialCarOrder/Nearby             list    VehicleLocation      a",
            "CarOwnerOrder/ReceivableRemindShipper check SpecialCarOrder     t",
    };

    /**
     * 各动作把记录改到的状态（按顺序取第一个动作名中含有的），新建的记录为 Create
     */
    private static final String[][] STATUS_BY_VERB = {
            {"Uncheck", "Cancel"}, {"CancelUnload", "Stowage"}, {"CancelLoad", "Create"}, {"Cancel", "Cancel"},
            {"Reject", "Cancel"}, {"Return", "Cancel"}, {"Invalid", "Invalid"}, {"Complete", "Complete"},
            {"Finish", "Complete"}, {"Confirm", "Complete"}, {"Sign", "Complete"}, {"Receive", "Complete"},
            {"Arrive", "NoUnLoad"}, {"Unload", "UnLoad"}, {"Departure", "Stowage"}, {"Handle", "Handle"},
            {"Accept", "Handle"}, {"Adopt", "Handle"}, {"Grab", "Check"}, {"Appoint", "Handle"},
            {"Start", "Handle"}, {"Check", "Check"}};

    /**
     * 由这些动作接单：做这事的不是记录的创建者时，记为该记录的车主
     */
    private static final String TAKE_VERBS = "Check|Grab|Accept|Handle";

    private static final String[] CREATE_VERBS = {"Add", "Create", "Save", "Insert", "Submit", "Apply",
            "Bid", "Grab", "Join", "Release", "Publish", "Record", "Register"};
    private static final String[] CHANGE_VERBS = {"Update", "Modify", "Edit", "Change", "Set", "Handle",
            "Confirm", "Accept", "Adopt", "Cancel", "Invalid", "Delete", "Remove", "Complete", "Finish",
            "Arrive", "Departure", "Unload", "Receive", "Sign", "Refresh", "Reflush", "Up", "Down", "Reject",
            "Return", "Audit", "Authorize", "Bind", "Already", "Appoint", "Start", "Stop", "Check", "Uncheck",
            "Read", "Scan", "Goods", "Send", "Complain"};
    private static final String[] READ_VERBS = {"Find", "Get", "List", "Query", "Select", "Show", "Search",
            "See", "Is", "Has", "New", "My", "Load", "Statistic", "Statistics", "Total", "Detail", "Info"};

    /**
     * 不作为筛选条件、也不存进记录的字段
     */
    private static final String[] NOT_KEPT = {"AccessKey", "ak", "VerifyCode", "PageIndex", "PageSize",
            "pi", "ps", "PayPassword", "Password", "UserPassword", "NewPassword"};

    private static final Map<String, String[]> RULES = new HashMap<>();

    static {
        for (String row : TABLE) {
            String[] cells = row.trim().split("\\s+");
            RULES.put(cells[0].toLowerCase(Locale.ROOT), cells);
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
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
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.start();
    }

    /**
     * 在 127.0.0.1 的该端口启动（0 为任选空闲端口）
     */
    public static FreightServer start(int port) throws IOException {
        return new FreightServer(port);
    }

    /**
     * 启动命令：参数为端口，缺省 18086（应用资源 http_config_url 指向的端口）
     */
    public static void main(String[] args) throws IOException {
        FreightServer freightServer = start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("FreightServer on " + freightServer.baseUrl());
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public int getPort() {
        return port;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    /**
     * 最近一次发给该手机号、还未用过的验证码，没有时为 null（供测试读取）
     */
    public synchronized String lastVerifyCode(String phone) {
        return verifyCodes.get(phone);
    }

    /**
     * 该资源中带此编号的记录的副本，供测试查看，没有时为 null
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
     * 只供测试代码调用：把该资源中带此编号的记录（订单、会员、充值）标为已支付，
     * 资源为 PersonInfo、编号为 UserInfoCode 时把该账户标为会员。服务器自己从不调用它
     */
    public synchronized boolean markPaidForTest(String resource, String code) {
        for (JsonObject record : records(resource)) {
            if (hasCode(record, code)) {
                record.addProperty(resource.equals("PersonInfo") ? "IsVIP" : "IsPay", true);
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
     * 按路径找规则：先查表（控制器/动作，再控制器/*，再无动作的控制器），表中为 - 的项按通用规则
     */
    private JsonObject dispatch(String method, String path, JsonObject in) {
        String[] segments = path.replaceAll("^/+|/+$", "").split("/+");
        String controller = segments.length > 1 ? segments[1] : segments[0];
        String action = segments.length > 2 ? segments[2] : "";
        String[] rule = RULES.get((controller + "/" + action).toLowerCase(Locale.ROOT));
        if (rule == null && action.isEmpty()) {
            rule = RULES.get(controller.toLowerCase(Locale.ROOT));
        }
        if (rule == null) {
            rule = RULES.get(controller.toLowerCase(Locale.ROOT) + "/*");
        }
        String kind = rule == null || "-".equals(rule[1]) ? kindOf(method, action) : rule[1];
        String resource = rule == null || "-".equals(rule[2]) ? controller : rule[2];
        String shape = rule == null || "-".equals(rule[3]) ? "" : rule[3];
        if ((rule == null || "-".equals(rule[1])) && kind.matches("get|list|count|read") && shape.matches("t|s")) {
            // 表中只定了写的回复形状（如新增回答编号），读时按默认形状
            shape = "";
        }
        if (!in.has("AccessKey") && in.has("ak")) {
            in.add("AccessKey", in.get("ak"));
        }
        JsonObject account = account(in);
        if (action.matches(".*(VerifyCode|PhoneCode)")) {
            return ok(issueVerifyCode(in, account));
        }
        if ((controller.startsWith("Payment") || action.matches(".*(Pay|Payment|Recharge|Prepayment|AddMoney)"))
                && !kind.equals("list")) {
            return pay(action, in);
        }
        if (action.startsWith("Version")) {
            return ok(version());
        }
        if (controller.equals("Agent") && !personInfo(signedIn(account)).toString().contains("\"Agent\"")) {
            // 经纪人的接口只对已申请经纪人的账户开放
            throw new Refusal("您还不是经纪人");
        }
        if (action.contains("BusinessIntention")) {
            kind = "person";
        }
        switch (kind) {
            case "config":
                return ok(config());
            case "app":
                return ok(appStructure());
            case "login":
                return ok(login(in, account));
            case "bind":
                return ok(bind(in, account));
            case "check":
                return ok(new JsonPrimitive(check(in, account)));
            case "person":
                return ok(person(action, in, account, shape));
            case "upload":
                return ok(upload(in, account));
            case "rw":
                kind = "GET".equals(method) ? "list" : "create";
                resource = rule[2].equals("-") ? controller + action : resource;
                shape = "GET".equals(method) ? "a" : "t";
                break;
            default:
                break;
        }
        return answer(kind, action.isEmpty() && "DELETE".equals(method) ? "Delete" : action, resource, shape, in, account);
    }

    /**
     * 没有表项时由动作名推断类型；无动作时 GET 为读取、POST 为新增、PUT 与 DELETE 为修改
     */
    static String kindOf(String method, String action) {
        if (action.isEmpty()) {
            return "GET".equals(method) ? "read" : "POST".equals(method) ? "create" : "change";
        }
        if (action.endsWith("Count")) {
            return "count";
        }
        if (action.contains("List") || action.matches("(New)?Search.*") && !action.contains("Detail")
                || action.matches(".*Statistic.*(Detail|List)")) {
            return "list";
        }
        if (startsWithAny(action, READ_VERBS) || action.contains("Detail") || action.contains("Statistic")) {
            return "get";
        }
        if (startsWithAny(action, CHANGE_VERBS)) {
            return "change";
        }
        if (startsWithAny(action, CREATE_VERBS) || action.matches(".*(Add|Create|Save)")) {
            return "create";
        }
        return "read";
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

    /******************************* 配置与界面结构 *******************************/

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

    /**
     * 界面结构：各身份的首页标签，其余菜单为空列表
     */
    private static JsonObject appStructure() {
        JsonObject structure = new JsonObject();
        for (String list : new String[]{"ShipperTC", "ShipperCJ", "ShipperSJ", "ShipperMy", "DriverMy", "AgentMy",
                "SpecialLineMy", "VipMy", "ShipperEastChina"}) {
            structure.add(list, new JsonArray());
        }
        for (String[] tabBar : TAB_BARS) {
            JsonArray tabs = new JsonArray();
            for (int i = 1; i < tabBar.length; i++) {
                String[] keyAndName = tabBar[i].split(" ");
                JsonObject tab = new JsonObject();
                tab.addProperty("TabBarKey", keyAndName[0]);
                tab.addProperty("TabBarName", keyAndName[1]);
                tabs.add(tab);
            }
            structure.add(tabBar[0], tabs);
        }
        structure.addProperty("MenuType", "");
        return structure;
    }

    /******************************* 登录与账户 *******************************/

    private JsonObject account(JsonObject in) {
        String accessKey = text(in, "AccessKey");
        for (JsonObject person : records("PersonInfo")) {
            if (!accessKey.isEmpty() && accessKey.equals(text(person, "AccessKey"))) {
                return person;
            }
        }
        return null;
    }

    private JsonObject accountBy(String field, String value) {
        for (JsonObject person : records("PersonInfo")) {
            if (!value.isEmpty() && value.equals(text(person, field))) {
                return person;
            }
        }
        return null;
    }

    private static JsonObject signedIn(JsonObject account) {
        if (account == null) {
            throw new Refusal("登录已失效，请重新登录");
        }
        return account;
    }

    /**
     * 验证码：为所发手机号（没有时为登录账户的手机号）发六位验证码
     */
    private JsonElement issueVerifyCode(JsonObject in, JsonObject account) {
        String phone = firstText(in, "MobilePhone", "UserAccount", "Mobile", "Phone");
        if (phone.isEmpty() && account != null) {
            phone = text(account, "MobilePhone");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new Refusal("请您输入正确的手机号码");
        }
        verifyCodes.put(phone, String.format(Locale.ROOT, "%06d", random.nextInt(1000000)));
        return new JsonPrimitive(true);
    }

    /**
     * 核对验证码，正确时用掉它，不正确时拒绝
     */
    private void checkVerifyCode(String phone, JsonObject in) {
        String code = verifyCodes.get(phone);
        if (code == null || !code.equals(text(in, "VerifyCode"))) {
            throw new Refusal("验证码错误");
        }
        verifyCodes.remove(phone);
    }

    /**
     * 登录：手机号加验证码（首次登录即注册新账户）、微信 openid，或核对已有的 AccessKey。
     * 手机号登录不要求绑定微信；微信登录而没有绑定手机号的账户时，IsBindingAcount 为 false，界面转去绑定手机号
     */
    private JsonObject login(JsonObject in, JsonObject account) {
        String phone = text(in, "UserAccount");
        if (!phone.isEmpty()) {
            checkVerifyCode(phone, in);
            account = accountBy("MobilePhone", phone);
            if (account == null) {
                account = newAccount(phone);
            }
        } else if (!text(in, "WxOpenId").isEmpty()) {
            account = accountBy("WxOpenId", text(in, "WxOpenId"));
        } else {
            signedIn(account);
        }
        JsonObject result = new JsonObject();
        result.addProperty("IsBindingWx", true);
        result.addProperty("IsBindingAcount", account != null);
        if (account != null) {
            for (String field : new String[]{"AccessKey", "UserInfoCode", "MobilePhone"}) {
                result.add(field, account.get(field));
            }
        }
        return result;
    }

    /**
     * 绑定：把微信 openid 绑到该手机号的账户上（带验证码时先核对，此时账户不存在就新建）
     */
    private JsonObject bind(JsonObject in, JsonObject account) {
        String phone = text(in, "UserAccount");
        if (in.has("VerifyCode")) {
            checkVerifyCode(phone, in);
        }
        JsonObject bound = accountBy("MobilePhone", phone);
        if (bound == null && in.has("VerifyCode")) {
            bound = newAccount(phone);
        }
        if (bound == null) {
            throw new Refusal("该手机号还未注册");
        }
        bound.add("WxOpenId", in.get("WxOpenId"));
        JsonObject again = new JsonObject();
        again.add("AccessKey", bound.get("AccessKey"));
        return login(again, bound);
    }

    private JsonObject newAccount(String phone) {
        JsonObject person = new JsonObject();
        person.addProperty("UserInfoCode", String.format(Locale.ROOT, "U%08d", ++sequence));
        person.addProperty("AccessKey", newAccessKey());
        person.addProperty("MobilePhone", phone);
        person.addProperty("UserAccount", phone);
        for (String field : new String[]{"RealName", "AliasName", "HeadImageUrl", "IDNumber", "BusinessIntention"}) {
            person.addProperty(field, "");
        }
        person.addProperty("IsVIP", false);
        person.addProperty("CreateTime", now());
        records("PersonInfo").add(person);
        return person;
    }

    private String newAccessKey() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    /**
     * 核对：手机号是否已注册、支付密码是否正确（设过时），否则 AccessKey 是否有效
     */
    private boolean check(JsonObject in, JsonObject account) {
        if (!text(in, "UserAccount").isEmpty()) {
            return accountBy("MobilePhone", text(in, "UserAccount")) != null;
        }
        if (account != null && in.has("PayPassword") && account.has("PayPassword")) {
            return text(in, "PayPassword").equals(text(account, "PayPassword"));
        }
        return account != null;
    }

    /**
     * 账户本身：读个人信息，改资料（动作名即字段，如 RealName、AliasName，HeadImage 由图片编号换成地址），
     * 换手机号、设支付密码（都先核对验证码），F.字段 的项读取或保存账户中的该列表（如联系方式）
     */
    private JsonElement person(String action, JsonObject in, JsonObject account, String shape) {
        signedIn(account);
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
        switch (action) {
            case "":
            case "Detail":
                return personInfo(account);
            case "CheckVIP": {
                JsonObject vip = new JsonObject();
                vip.add("IsVIP", account.get("IsVIP"));
                return vip;
            }
            case "CheckCertification": {
                JsonArray identities = new JsonArray();
                for (JsonObject record : ownedBy(records("PersonCertificationOrder"), account)) {
                    if (!statusOf(record).matches("Cancel|Invalid")) {
                        identities.add(record.get("CertificationCategory"));
                    }
                }
                return identities;
            }
            case "UpdateUserAccount": {
                checkVerifyCode(text(in, "UserAccount"), in);
                account.add("MobilePhone", in.get("UserAccount"));
                account.add("UserAccount", in.get("UserAccount"));
                account.addProperty("AccessKey", newAccessKey());
                return account.get("AccessKey");
            }
            case "ChangePayPassword":
                checkVerifyCode(text(account, "MobilePhone"), in);
                account.add("PayPassword", in.get("PayPassword"));
                return new JsonPrimitive(true);
            case "HeadImage":
                for (JsonObject image : records("Image")) {
                    if (text(image, "ImageCode").equals(text(in, "ImageCode"))) {
                        account.add("HeadImageUrl", image.get("ImageUrl"));
                    }
                }
                return new JsonPrimitive(true);
            default:
                for (Map.Entry<String, JsonElement> entry : kept(in).entrySet()) {
                    if (!entry.getKey().matches("UserInfoCode|MobilePhone|UserAccount|AccessKey|IsVIP|WxOpenId")) {
                        account.add(entry.getKey(), entry.getValue());
                    }
                }
                return new JsonPrimitive(true);
        }
    }

    /**
     * 个人信息：账户记录；TypeItems 为该账户已申请（未取消、未作废）的身份：
     * 车主加盟（CarOwnerJoinOrder）、经纪人申请（AgentApplyOrder）、专线公司（SpecLineCompanyInfo）
     */
    private JsonObject personInfo(JsonObject account) {
        JsonObject info = account.deepCopy();
        info.remove("PayPassword");
        JsonArray typeItems = new JsonArray();
        String[][] identities = {{"CarOwnerJoinOrder", "CarOwner"}, {"AgentApplyOrder", "Agent"},
                {"SpecLineCompanyInfo", "SpecialLine"}};
        for (String[] identity : identities) {
            for (JsonObject record : ownedBy(records(identity[0]), account)) {
                if (!statusOf(record).matches("Cancel|Invalid")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("PersonCategory", identity[1]);
                    item.add("OrderStatus", record.get("OrderStatus"));
                    typeItems.add(item);
                    break;
                }
            }
        }
        info.add("TypeItems", typeItems);
        return info;
    }

    /******************************* 上传与支付 *******************************/

    /**
     * 上传：保存文件，回答它的 ImageUrl 和 ImageCode；文件由 /Files/ 下的地址取回
     */
    private JsonObject upload(JsonObject in, JsonObject account) {
        JsonObject file = in.getAsJsonObject("_file");
        if (file == null) {
            throw new Refusal("没有收到图片");
        }
        String code = String.format(Locale.ROOT, "IMG%08d", ++sequence);
        String name = text(file, "name");
        name = code + (name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.')));
        files.put(name, text(file, "bytes").getBytes(StandardCharsets.ISO_8859_1));
        JsonObject image = new JsonObject();
        image.addProperty("ImageCode", code);
        image.addProperty("ImageUrl", baseUrl() + "/Files/" + name);
        image.addProperty("ImageCaption", text(in, "ImageCaption"));
        if (account != null) {
            image.add("CreateUserInfoCode", account.get("UserInfoCode"));
        }
        records("Image").add(image);
        return image;
    }

    /**
     * 支付：查询支付信息照常回答（未支付），取消支付照办；付款、购买会员、交保证金、充值一律拒绝，
     * 订单、会员、余额都不会因此变为已支付
     */
    private JsonObject pay(String action, JsonObject in) {
        if (action.matches("(Find|Get).*")) {
            JsonObject pay = kept(in);
            pay.addProperty("IsPay", false);
            pay.addProperty("PursePaySuccess", false);
            return ok(pay);
        }
        if (action.startsWith("Cancel")) {
            return ok(new JsonPrimitive(true));
        }
        return envelope(true, "本服务不收款，未支付", JsonNull.INSTANCE);
    }

    /******************************* 记录 *******************************/

    private JsonObject answer(String kind, String action, String resource, String shape, JsonObject in, JsonObject account) {
        List<JsonObject> list = records(resource);
        List<String> codes = codeKeys(in, list);
        if (kind.equals("read")) {
            kind = codes.isEmpty() && (account == null || action.isEmpty() && !in.has("AccessKey")) ? "list" : "get";
        }
        boolean many = kind.matches("list|count");
        switch (kind) {
            case "create":
                return ok(reply(shape.isEmpty() ? "o" : shape, resource, create(resource, in, account), list));
            case "upsert":
            case "change": {
                List<JsonObject> hits = kind.equals("upsert") ? ownedBy(list, signedIn(account)) : select(list, in, account, codes, action, false);
                if (hits.isEmpty()) {
                    if (action.startsWith("Check")) {
                        return ok(new JsonPrimitive(account != null));
                    }
                    if (!kind.equals("upsert") && (!action.matches("(Update|Modify|Edit|Change|Set|Save).*|") || !codes.isEmpty())) {
                        throw new Refusal("没有找到该记录");
                    }
                    return ok(reply(shape.isEmpty() ? "t" : shape, resource, create(resource, in, account), list));
                }
                for (JsonObject record : hits) {
                    change(list, record, action, in, account);
                }
                return ok(reply(shape.isEmpty() ? "t" : shape, resource, hits.get(0), list));
            }
            case "count":
                return ok(new JsonPrimitive(select(list, in, account, codes, action, many).size()));
            case "list": {
                List<JsonObject> found = select(list, in, account, codes, action, many);
                JsonArray page = page(found, in);
                JsonObject reply = ok(page);
                reply.addProperty("RecordCount", found.size());
                if (shape.startsWith("L.")) {
                    JsonObject value = new JsonObject();
                    String[] fields = shape.substring(2).split(",");
                    for (int i = 0; i < fields.length; i++) {
                        value.add(fields[i], i == 0 ? page : new JsonArray());
                        value.addProperty("RecordCount" + fields[i].replaceAll("\\D", ""), i == 0 ? found.size() : 0);
                    }
                    reply.add("ReturnValue", value);
                }
                return reply;
            }
            default: {
                List<JsonObject> found = select(list, in, account, codes, action, false);
                return ok(reply(shape.isEmpty() ? "o" : shape, resource, found.isEmpty() ? new JsonObject() : found.get(0), found));
            }
        }
    }

    private static JsonElement reply(String shape, String resource, JsonObject record, List<JsonObject> list) {
        switch (shape.charAt(0)) {
            case 't':
                return new JsonPrimitive(true);
            case 's':
                return new JsonPrimitive(text(record, resource + "Code"));
            case 'n':
                return new JsonPrimitive(list.size());
            case 'a': {
                JsonArray array = new JsonArray();
                array.add(record);
                return array;
            }
            case 'F': {
                JsonElement value = record.get(shape.substring(2));
                return value == null ? JsonNull.INSTANCE : value;
            }
            default:
                return record;
        }
    }

    /**
     * 新增：记录所发的字段，补上编号（资源名 + Code / Id，订单另有 OrderCode，
     * 也补上表中映射到该资源的控制器名 + Code）、创建者、状态 Create、未支付和时间
     */
    private JsonObject create(String resource, JsonObject in, JsonObject account) {
        JsonObject record = kept(in);
        int id = ++sequence;
        JsonPrimitive code = new JsonPrimitive(initials(resource) + String.format(Locale.ROOT, "%08d", id));
        setIfEmpty(record, resource + "Code", code);
        setIfEmpty(record, resource + "Id", new JsonPrimitive(id));
        setIfEmpty(record, "Id", new JsonPrimitive(id));
        if (resource.contains("Order")) {
            setIfEmpty(record, "OrderCode", code);
        }
        for (String[] rule : RULES.values()) {
            if (rule[0].endsWith("/*") && rule[2].equals(resource)) {
                setIfEmpty(record, rule[0].substring(0, rule[0].length() - 2) + "Code", code);
            }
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
     * 修改：并入所发的字段，按动作名改状态；不是创建者的人接单时记为该记录的车主；Delete / Remove 删除记录
     */
    private void change(List<JsonObject> list, JsonObject record, String action, JsonObject in, JsonObject account) {
        if (action.matches("(Delete|Remove).*")) {
            list.remove(record);
            return;
        }
        for (Map.Entry<String, JsonElement> entry : kept(in).entrySet()) {
            if (!entry.getKey().matches("OrderStatus|IsPay|IsVIP|\\w*UserInfoCode|\\w*(Code|Id)")
                    || !record.has(entry.getKey())) {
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
        if (account != null && action.matches("(" + TAKE_VERBS + ").*") && !owned(record, account)) {
            take(record, account);
        }
        if (action.startsWith("Adopt")) {
            adopt(record);
        }
        record.addProperty("LastTime", now());
    }

    /**
     * 接单：记下车主（接单人）
     */
    private static void take(JsonObject record, JsonObject carOwner) {
        record.add("CarOwnerUserInfoCode", carOwner.get("UserInfoCode"));
        record.addProperty("CarOwnerName", firstText(carOwner, "AliasName", "RealName"));
        record.add("CarOwnerMobilePhone", carOwner.get("MobilePhone"));
    }

    /**
     * 采纳报价：报价所指的（其它资源中带该编号的）订单由报价人接单，状态为已接单
     */
    private void adopt(JsonObject bid) {
        JsonObject bidder = accountBy("UserInfoCode", text(bid, "CreateUserInfoCode"));
        for (Map.Entry<String, JsonElement> entry : bid.entrySet()) {
            if (bidder == null || !entry.getKey().endsWith("Code") || entry.getKey().endsWith("UserInfoCode")) {
                continue;
            }
            for (Map.Entry<String, List<JsonObject>> resource : store.entrySet()) {
                for (JsonObject order : resource.getValue()) {
                    if (order != bid && hasCode(order, entry.getValue().getAsString()) && !resource.getKey().equals("Image")) {
                        take(order, bidder);
                        order.addProperty("OrderStatus", "Check");
                        order.addProperty("OrderStatusCaption", caption("Check"));
                    }
                }
            }
        }
    }

    /**
     * 与请求相符的记录，新的在前：
     * 所发的编号字段（…Code、…Id，大小写不计；缩写如 scoc、aic 按驼峰首字母对应）在记录中有的都要相同，
     * 取一条和修改时记录还要有其中一个（所发编号哪条记录都没有时，没有相符的）；
     * …Type、…Category、UserInfoCode 在记录中有的也要相同；状态按状态组相符。
     * 没发编号时只取登录账户自己的（创建或接单的）记录；找货类查询（Search…、Near…、带经纬度）取别人未接单的记录
     */
    private List<JsonObject> select(List<JsonObject> list, JsonObject in, JsonObject account, List<String> codes,
                                    String action, boolean many) {
        boolean search = action.matches("(New)?(Search|Near|Nearby|Recommend|Match).*|.*ByMap") || in.has("Longitude");
        List<String> present = new ArrayList<>();
        for (String code : codes) {
            for (int i = 0; i < list.size() && !present.contains(code); i++) {
                if (fieldFor(list.get(i), code) != null) {
                    present.add(code);
                }
            }
        }
        boolean byUser = in.has("UserInfoCode") && !text(in, "UserInfoCode").isEmpty();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list) {
            boolean hasCode = false;
            boolean matches = true;
            for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : "";
                String field = fieldFor(record, key);
                if (value.isEmpty() || isNotKept(key)) {
                    continue;
                }
                if (key.matches("(?i)(Order)?(Status|State)")) {
                    matches &= statusMatches(statusOf(record), value);
                } else if (field != null && (present.contains(key) || key.matches("(?i).*(Type|Category|Status|State)|UserInfoCode"))) {
                    matches &= value.equals(text(record, field));
                    hasCode |= present.contains(key);
                }
            }
            if (!present.isEmpty()) {
                matches &= many || hasCode;
            } else if (!codes.isEmpty() && !many && !byUser) {
                matches = false;
            } else if (search && text(in, "OrderStatus").isEmpty()) {
                matches &= statusOf(record).matches("Create|Bid") && (account == null || !owned(record, account));
            } else if (account != null && !byUser) {
                matches &= owned(record, account);
            }
            if (matches) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * 所发字段中的编号字段：名为 …Code / …Id（UserInfoCode、ImageCode、城市与车型编号等除外），
     * 或是某条记录中 …Code / …Id 字段的驼峰首字母缩写
     */
    private static List<String> codeKeys(JsonObject in, List<JsonObject> list) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            String key = entry.getKey();
            if (!entry.getValue().isJsonPrimitive() || entry.getValue().getAsString().isEmpty()
                    || key.matches("(?i)\\w*UserInfoCode|ImageCode|VehicleTypeInfoCode|\\w*CityCode|\\w*ProvinceCode|VerifyCode|\\w*CustomCode")) {
                continue;
            }
            boolean code = key.matches("\\w*(Code|Id|ID)");
            for (int i = 0; i < list.size() && !code; i++) {
                String field = fieldFor(list.get(i), key);
                code = field != null && field.matches("\\w*(Code|Id)");
            }
            if (code) {
                keys.add(key);
            }
        }
        return keys;
    }

    /**
     * 记录中与请求字段对应的字段：同名（大小写不计），或请求字段是其驼峰首字母缩写（scoc → SpecialCarOrderCode）
     */
    private static String fieldFor(JsonObject record, String key) {
        for (String field : record.keySet()) {
            if (field.equalsIgnoreCase(key)) {
                return field;
            }
        }
        if (key.length() >= 2 && key.length() <= 4 && key.equals(key.toLowerCase(Locale.ROOT))) {
            for (String field : record.keySet()) {
                if (field.matches("\\w*(Code|Id)") && initials(field).equalsIgnoreCase(key)) {
                    return field;
                }
            }
        }
        return null;
    }

    /**
     * 状态组：ALL、数字或空不筛；Handle（进行中）含新建、待确认和进行中，Await（待装货）为接单未开始，
     * Processing 为进行中，Cancel 含作废
     */
    private static boolean statusMatches(String status, String wanted) {
        if (wanted.equalsIgnoreCase("ALL") || wanted.matches("-?\\d+")) {
            return true;
        }
        switch (wanted) {
            case "Handle":
                return status.matches("Create|Check|Handle|Bid");
            case "Await":
                return status.matches("Check|Bid");
            case "Processing":
                return status.equals("Handle");
            case "Cancel":
                return status.matches("Cancel|Invalid");
            default:
                return status.equals(wanted);
        }
    }

    private static String caption(String status) {
        String[] captions = {"Create 待接单", "Check 已接单", "Handle 进行中", "Complete 已完成", "Cancel 已取消",
                "Invalid 已作废", "Stowage 已配载", "NoUnLoad 待卸货", "UnLoad 已卸货"};
        for (String caption : captions) {
            if (caption.startsWith(status + " ")) {
                return caption.substring(status.length() + 1);
            }
        }
        return status;
    }

    private static String statusOf(JsonObject record) {
        return text(record, "OrderStatus");
    }

    private static List<JsonObject> ownedBy(List<JsonObject> list, JsonObject account) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : list) {
            if (owned(record, account)) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * 记录属于该账户：由他创建，或由他接单
     */
    private static boolean owned(JsonObject record, JsonObject account) {
        String userInfoCode = text(account, "UserInfoCode");
        return userInfoCode.equals(text(record, "CreateUserInfoCode")) || userInfoCode.equals(text(record, "CarOwnerUserInfoCode"));
    }

    private static boolean hasCode(JsonObject record, String code) {
        for (Map.Entry<String, JsonElement> entry : record.entrySet()) {
            if (entry.getKey().matches("\\w*(Code|Id)") && entry.getValue().isJsonPrimitive()
                    && code.equals(entry.getValue().getAsString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分页：PageIndex（pi）从 1 起，PageSize（ps）缺省时全部
     */
    private static JsonArray page(List<JsonObject> found, JsonObject in) {
        int size = number(firstText(in, "PageSize", "ps"), found.size());
        int index = Math.max(1, number(firstText(in, "PageIndex", "pi"), 1));
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < found.size() && i < index * size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    private static int number(String value, int defValue) {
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
