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
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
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
     * 各身份首页的标签与"我的"页的功能菜单（服务器下发的界面结构）：列表名、键与名称，
     * 名称后的 VIP、!VIP、Company 为只给会员、非会员、企业认证的账户的项（会员的货主首页以会员页和会员的"我的"代替"我的"）
     */
    private static final String[][] TAB_BARS = {
            {"ShipperTabBar", "ShipperEastChina 华东", "ShipperFirstPage 首页", "MyShipperOrder 订单", "MallMain 商城",
                    "VipMain 会员 VIP", "ShipperMy 我的 !VIP", "VipMy 我的 VIP"},
            {"DriverTabBar", "DriverGetOrder 抢单", "DriverPath 路线", "DriverGetCargo 找货", "DriverMy 我的"},
            {"AgentTabBar", "AgentMain 首页", "AgentOrder 订单", "AgentArea 区域", "AgentCar 车辆", "Discover 发现", "AgentMy 我的"},
            {"SpecialLineTabBar", "SpecialLineFirstPage 首页", "SpecialLineFindGoods 找货", "SpecialLineFindCars 找车",
                    "SpecialLinePublish 发布", "SpecialLineMy 我的"},
            {"VipTabBar", "VipMain 会员", "VipMy 我的"},
            {"ShipperMy", "MyShipperOrder 货运清单", "MyShipperOrderCHP 车货匹配", "MyMoney 我的钱包",
                    "MyEnterpriseAccount 企业账号 Company", "MyInvoiceInfo 开票资料", "MyMailbox 收件信箱", "MyShare 我的推广",
                    "MyShareCharts 推广统计", "MyShareGetMoney 平台推广", "MyShipperCarTeam 我的车队", "ShipperMyCollection 我的收藏",
                    "MyMeeting 我的会议", "MyMeetingList 会议邀约", "MyMeetingSign 会议签到", "MyAddVIP 开通会员 !VIP",
                    "MyAuthentication 我的认证", "MySetting 设置"},
            {"DriverMy", "MyDriverOrder 货运清单", "MyDriverOrderCHP 竞价清单", "MyCarInfo 车主认证", "MyCarImage 车贴管理",
                    "MyMoney 我的钱包", "MyMailbox 收件信箱", "MyShare 我的推广", "MyShareCharts 推广统计", "MyShareGetMoney 平台推广",
                    "MyAddVIP 开通会员 !VIP", "MyAuthentication 我的认证", "MySetting 设置"},
            {"AgentMy", "MyAgentTarget 我的目标", "MyAgentCarImg 车贴审核", "MyAgentLead 车贴申报", "MyAgentBuy 物料购买",
                    "MyOrderAgent 区域订单", "MyQCLove 千城关爱", "MyMoney 我的钱包", "MySetting 设置"},
            {"SpecialLineMy", "SpecLineCompanyInfo 入驻认证"},
            {"SpecialLineFirstPage", "SpecialLineCreate 预约发单", "SpecialLineDeliver 发车发货", "SpecialLineReceiver 待接单",
                    "SpecialLineMatch 在途订单", "SpecialLineOrderList 管理已发单", "SpecialLineArrive 到车管理",
                    "SpecialLineSign 签收管理"}};

    /**
     * 接口表：控制器/动作（控制器/* 为该控制器的其余动作）、类型、资源、回复形状。
     * 类型或资源为 - 时按通用规则：动作名以 Add/Create/Save… 开头为新增（create），
     * Update/Cancel/Complete… 为修改（change），Find/Get/…List/Search… 为查询（get 一条、list 列表），
     * 其它名词动作为读取（read：带编号或已登录时一条，否则列表）；资源即控制器名。
     * 其它类型：upsert（改登录账户自己的那条，没有就新增），rw（GET 为列表，其它方法为新增，资源为 控制器+动作），sale（商城下单），
     * person（登录账户本身），check（核对，回答 true/false），status（服务器自有的状态列表），menu（界面结构中 TabBarKey 的那一列），
     * money（钱包：余额、提现、银行卡、红包、代金券），ref（服务器自有的资料，如车型，全部列出），
     * distance（所发各点的里程），cost（按车型与里程的专车运价），linecost（专线运费明细），agreement（托运人签署运输协议），subsidy（车贴补贴），
     * join（车主加盟），vip（找货详情是否对会员开放），sms 与 sign（给收货人发验证码、核对后签收），
     * images（订单各地址的凭证图片），areas（省市的选择），route（车主的常跑线路与线路上的推荐货源），
     * fleet（登录账户车队的司机，手机号已在平台注册的为平台司机），
     * products（商城的商品列表，按搜索词与价格），reason（平台的评价、取消原因），complain（投诉报价并记下投诉单，投诉单按状态页列出），draw（会议抽奖），
     * 以及登录、绑定、上传、界面结构、配置。
     * 回复形状：a 数组（外加 RecordCount），o 一条记录，O 一条记录（没有时为 null），t true，s 记录编号，n 条数，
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
            "Person/PromotionInfo               person  -                    -",
            "Person/GetCarOwnerInfoStatistic    person  -                    -",
            "PersonCertificationOrder/Find      -       -                    O",
            "Person/AppStructure                app     -                    o",
            "Person/AppStructureList            menu    -                    a",
            "SpecLineCompanyInfo/FindInfoImages get     -                    O",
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
            "CarDemandOrder/Complain            complain CarBidOrder         t",
            "UserComplainOrder/FindList         complain UserComplainOrder   a",
            "SpecialCarOrder/Image              images  SpecialCarOrderImage -",
            "SpecialCarOrderForCar/Image        images  SpecialCarOrderImage -",
            "AgentInfo/*                        -       AgentApplyOrder      -",
            "SpecialCarOrder/Reason             reason  -                    a",
            "StationLetterInfo/AlreadyRead      change  -                    t",
            "CashApplyOrder/ApplyMax            money   -                    o",
            "CashApplyOrder                     money   -                    t",
            "CashApplyOrder/Invalid             money   -                    t",
            "ShipOrder/FindShipperOrder         money   -                    o",
            "ShipOrder/GetAvailableDiscountInfo money   -                    o",
            "UserCashBalance/FQBRegisterSign    money   -                    o",
            "UserCashBalance/FQBSign            money   -                    o",
            "UserCashBalance/EnterpriseRecharge money   -                    o",
            "UserCashBalance/EnterpriseRechargeList list EnterpriseRecharge  a",
            "UserCashBalance/RechargeRemind     money   -                    o",
            "UserBankCard/HandleBankCard        money   -                    o",
            "UserBankCard/BankNameList          ref     Bank                 a",
            "RedEnvelopeInfo/Receive            money   -                    t",
            "Basic/CashCouponDonate             money   -                    t",
            "CityInfo                           ref     -                    a",
            "InvoiceInfo/GetInvoiceTitle        get     InvoiceTitle         o",
            "InvoiceInfo/UpdateInvoiceTitle     upsert  InvoiceTitle         t",
            "InvoiceInfo/AddInvoiceHistory      invoice InvoiceHistory       o",
            "InvoiceInfo/GetInvoiceOfCost       invoice -                    o",
            "InvoiceInfo/GetInvoiceOrderList    invoice -                    a",
            "StoreOrderSale/SeeMail             list    InvoiceMail          a",
            "InvoiceInfo/GetInvoiceHistoryList  list    InvoiceHistory       a",
            "InvoiceInfo/GetInvoiceHistoryDetail get    InvoiceHistory       o",
            "SpecLine/RefreshTop                change  -                    t",
            "ShipperFleet/AddList               create  ShipperFleet         t",
            "ShipperFleet/VehicleList           fleet   ShipperFleet         a",
            "ShipperFleet/FindList              fleet   ShipperFleet         a",
            "Basic/APPCityHistoryAdd            create  APPCityHistory       t",
            "Basic/APPCityHistoryFindList       list    APPCityHistory       a",
            "OrderOperater/HistorySearchAdd     create  HistorySearch        t",
            "OrderOperater/HistorySearch        get     HistorySearch        o",
            "Product/GetProductHotSearch        list    -                    a",
            "Product/GetProductList             products Product             a",
            "OrderSale/CreateOrderSale          sale    OrderSale            F.OrderSaleId",
            "OrderSale/GetProductInfo           get     Product              o",
            "OrderSale/FindOrderPay             get     OrderSale            F.RealPay",
            "Product/ProdCateList               ref     ProdCate             a",
            "PromoterPrice                      ref     -                    a",
            "OrderSale/GetOrderSaleImage        list    OrderSaleImage       a",
            "OrderSale/UpdateOrderSaleImage     create  OrderSaleImage       t",
            "UserBankCard/AddBankCard           money   -                    t",
            "UserAppraiseInfo                   -       -                    t",
            "AgentApplyOrder                    -       -                    O",
            "Agent/AddTarget                    create  AgentTarget          t",
            "Agent/TargetTwoStatistic           list    -                    a",
            "MeetingCertificate/FindList        list    -                    L.MeetingCertificateItems",
            "Agent/TargetStatistic              list    -                    a",
            "MeetingInfo/Statistic              list    -                    a",
            "UserCashBalance/Balance            list    -                    a",
            "Person/AllSubordinate              list    -                    a",
            "Person/Subordinate                 list    -                    a",
            "Person/TeamMemberDetail            list    -                    a",
            "Basic/VehicleTypeInfoPC            list    -                    a",
            "VehicleTypeInfo                    ref     -                    a",
            "PaymentMode                        list    -                    a",
            "Basic/GetDistanceInfo              distance -                   o",
            "VehicleRealTimeCost                cost    -                    o",
            "VehicleRealTimeCost/*              cost    -                    o",
            "SpecLine/FindCost                  linecost -                   o",
            "Basic/BulletinInfo                 list    BulletinInfo         a",
            "Basic/GetAPPMessageList            list    APPMessage           a",
            "Basic/APPProvinceCity              areas   -                    a",
            "CarOwnerRoute/ChooseAddress        areas   -                    o",
            "CarOwnerRoute/AddRoute             route   CarOwnerRoute        t",
            "CarOwnerOrder/SearchRouteOrderList route   SpecialCarOrder      -",
            "Basic/StatusList                   status  -                    a",
            "VehicleVLS                         upsert  VehicleLocation      t",
            "Basic/UpLocation                   upsert  VehicleLocation      t",
            "VehicleLocation/Near               list    VehicleLocation      a",
            "VehicleLocation/CarOwner           get     VehicleLocation      o",
            "SpecialCarOrder/Nearby             list    VehicleLocation      a",
            "CarOwnerOrder/ReceivableRemindShipper check SpecialCarOrder     t",
            "CarOwnerJoinOrder                  join    -                    t",
            "CarBidOrder/SuggestPrice           get     -                    F.SuggestPrice",
            "VehicleLocation                    create  VehicleLocation      t",
            "CarOwnerOrder/NoVIPSearchOrderDetailJump vip -                  o",
            "CarOwnerOrder/ScanCodeSign         get     SpecialCarOrder      o",
            "SpecialCarOrderForCar/SendSms      sms     SpecialCarOrder      t",
            "SpecialCarOrderForCar/GoodsIdentity sign   SpecialCarOrder      o",
            "YaoHaoInfo/*                       draw    GameInfo             -",
            "ShipOrder/AcceptAgreement          agreement SpecialCarOrder    t",
            "VehicleGraphics/GetVehicleGraphicsSubsidy subsidy -             o",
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
            {"Start", "Handle"}, {"Check", "Check"}, {"GoodsIdentity", "Complete"}, {"Goods", "Transport"}};

    /**
     * 由这些动作接单：做这事的不是记录的创建者时，记为该记录的车主
     */
    private static final String TAKE_VERBS = "Check|Grab|Accept|Handle";

    /**
     * 服务器自有的车型（货主下单时挑选）：编号、名称、车厢长宽高（米）、载重（吨）、体积（方）、
     * 专车起步价与每公里运价、回程车每公里运价（元，0 为这种车没有回程车）
     */
    private static final String[] VEHICLE_TYPES = {
            "VT018 1.8米 1.8 1.3 1.2 1 3 80 3 0",
            "VT042 4.2米 4.2 2.0 1.9 4 16 150 5 0",
            "VT068 6.8米 6.8 2.4 2.5 10 40 300 7 4",
            "VT096 9.6米 9.6 2.3 2.6 18 55 500 9 5"};

    /**
     * 车贴补贴（全国统一，元/月，每月上传两次、每次补一半）：4.2米以下的车（PayMoneyOfTiny）与4.2米的车（PayMoney），更长的车不补贴
     */
    static final String[] STICKER_SUBSIDIES = {"PayMoneyOfTiny 30", "PayMoney 60"};

    /**
     * 服务器自有的开户银行（绑定银行卡时挑选）：编号与名称
     */
    private static final String[] BANKS = {"ICBC 中国工商银行", "CCB 中国建设银行", "ABC 中国农业银行", "BOC 中国银行",
            "CMB 招商银行", "BCM 交通银行"};

    /**
     * 服务器自有的城市（选择城市时挑选）：省编号、省名，再是该省各城市的编号与名称
     */
    private static final String[] CITIES = {"110000000000 北京市 110100000000 北京", "310000000000 上海市 310100000000 上海",
            "440000000000 广东省 440100000000 广州 440300000000 深圳", "330000000000 浙江省 330100000000 杭州 330200000000 宁波",
            "320000000000 江苏省 320100000000 南京 320500000000 苏州", "420000000000 湖北省 420100000000 武汉",
            "510000000000 四川省 510100000000 成都"};

    /**
     * 单笔提现的上下限（元）
     */
    private static final double APPLY_MIN = 1;
    private static final double APPLY_MAX = 200000;

    /**
     * 服务器自有的状态与选项列表（Basic/StatusList，按 StatusType 取）：类型，其后为键与名称
     */
    private static final String[][] STATUS_LISTS = {
            {"SamllOrderOrderStatus", "Check 已接单", "Stowage 已配载", "NoUnLoad 待卸车", "UnLoad 已卸车"},
            {"SpecialLineLoad", "Create 待发车", "Transit 已发车"},
            {"SpecialLineArrived", "Transit 待到车", "NoUnLoad 已到车"},
            {"SpecialLineLoadOrderCost", "FreightPrepaidTrans 现付运输费"},
            {"Invoice", "ALL 全部", "Create 待开票", "Complete 已开票"},
            {"SpecialLineReceipt", "NoReceipt 不要回单", "PaperReceipt 纸质回单", "PhotoReceipt 拍照回单"}};

    /**
     * 平台的评价与取消原因（SpecialCarOrder/Reason，评价、取消时勾选）：订单状态、评价或取消的人（托运人 Shipper、车主 CarOwner），其后为各原因
     */
    private static final String[][] REASONS = {
            {"Complete", "Shipper", "准时到达", "服务热情", "货物完好"},
            {"Complete", "CarOwner", "货物与描述相符", "装货及时", "付款爽快"},
            {"Cancel", "Shipper", "不需要用车了", "订单信息填错", "已找到其他车辆"},
            {"Cancel", "CarOwner", "车辆出现故障", "货主要求取消", "联系不上货主"}};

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
    private final LineTransport lineTransport = new LineTransport(this);
    private final AgentDesk agentDesk = new AgentDesk(this);
    private final FreeRide freeRide = new FreeRide(this);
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
        String[] fields = {"VehicleTypeInfoCode", "VehicleTypeName", "LoadLength", "LoadWidth", "LoadHeight", "LoadWeight",
                "LoadCapacity", "StartPrice", "KmPrice", "BackKmPrice"};
        for (String row : VEHICLE_TYPES) {
            JsonObject type = new JsonObject();
            String[] cells = row.split(" ");
            for (int i = 0; i < fields.length; i++) {
                type.addProperty(fields[i], cells[i]);
            }
            type.addProperty("VehicleImageUrl", "");
            type.add("SpecialSpecItems", new JsonArray());
            records("VehicleTypeInfo").add(type);
        }
        for (String row : BANKS) {
            JsonObject bank = new JsonObject();
            bank.addProperty("BankCode", row.split(" ")[0]);
            bank.addProperty("BankName", row.split(" ")[1]);
            records("Bank").add(bank);
        }
        for (String row : CITIES) {
            String[] cells = row.split(" ");
            JsonObject province = new JsonObject();
            province.addProperty("GroupCode", cells[0]);
            province.addProperty("ProvinceCode", cells[0]);
            province.addProperty("ProvinceName", cells[1]);
            JsonArray cities = new JsonArray();
            for (int i = 2; i < cells.length; i += 2) {
                JsonObject city = new JsonObject();
                city.addProperty("CityCode", cells[i]);
                city.addProperty("ParentCode", cells[0]);
                city.addProperty("CityName", cells[i + 1]);
                cities.add(city);
            }
            province.add("CityInfoItems", cities);
            records("CityInfo").add(province);
        }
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

    /**
     * 只供测试代码调用：代后台发布一条记录（公告、红包、商品、新版本 VersionInfo 等应用自己不建的数据），
     * 按新增的规则补编号和时间；userInfoCode 不为 null 时记录属于该账户。返回记录的副本
     */
    public synchronized JsonObject addForTest(String resource, JsonObject fields, String userInfoCode) {
        return create(resource, fields, userInfoCode == null ? null : accountBy("UserInfoCode", userInfoCode)).deepCopy();
    }

    /**
     * 只供测试代码调用：代后台人员改带此编号的记录的一个字段（如审核专线公司的认证：CompanyStatus 为 1 通过、
     * 2 拒绝）。返回是否找到该记录
     */
    public synchronized boolean setForTest(String resource, String code, String field, JsonElement value) {
        for (JsonObject record : records(resource)) {
            if (hasCode(record, code)) {
                record.add(field, value);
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
                && !kind.equals("list") && (rule == null || "-".equals(rule[1]))) {
            return pay(action, in, account);
        }
        if (action.startsWith("Version")) {
            return ok(version());
        }
        if (action.equals("VehicleNumber")) {
            // 已通知接单的司机数：附近（没有接单、不是自己）的车辆
            JsonObject notified = new JsonObject();
            notified.addProperty("RequestCount", 1);
            notified.addProperty("VehicleCount", select(records("VehicleLocation"), new JsonObject(), account,
                    new ArrayList<String>(), "Nearby", true).size());
            return ok(notified);
        }
        if (controller.equals("Agent") && !action.equals("FindByAddress")
                && !personInfo(signedIn(account)).get("TypeItems").toString().contains("\"Agent\"")) {
            // 经纪人的接口只对已申请经纪人的账户开放，按地址找当地经纪人除外
            throw new Refusal("您还不是经纪人");
        }
        if (action.contains("BusinessIntention")) {
            kind = "person";
        }
        if (LineTransport.serves(controller + "/" + action)) {
            // 物流专线（专线公司、专线、小单与配载批次）的接口
            return lineTransport.answer(controller + "/" + action, in, account);
        }
        if (AgentDesk.serves(controller + "/" + action)) {
            return agentDesk.answer(controller + "/" + action, in, account);
        }
        if (FreeRide.serves(controller + "/" + action)) {
            // 空车配货（车主的整合单与顺路的顺风车小单）的接口
            return freeRide.answer(controller + "/" + action, in, account);
        }
        switch (kind) {
            case "config":
                return ok(config());
            case "app":
                return ok(appStructure(account));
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
            case "sale":
                return ok(reply(shape, resource, sale(in, signedIn(account)), records(resource)));
            case "invoice": {
                JsonElement invoice = invoice(action, in, signedIn(account));
                JsonObject reply = ok(invoice);
                if (invoice.isJsonArray()) {
                    reply.addProperty("RecordCount", invoice.getAsJsonArray().size());
                }
                return reply;
            }
            case "money":
                return ok(money(action, in, signedIn(account)));
            case "ref": {
                List<JsonObject> refs = new ArrayList<>(records(resource));
                if (text(in, "Code").equals("ALL")) {
                    // 商品分类：所发 Code 为 ALL 时第一项为全部（商品列表读 ALL 为不筛分类）
                    refs.add(0, operate("ALL 全部"));
                }
                return ok(page(refs, in));
            }
            case "status":
                return ok(statusList(text(in, "StatusType")));
            case "reason": {
                // 平台的原因：所发状态（os，作废按取消）与人（pc）的那一组
                JsonArray reasons = new JsonArray();
                for (String[] list : REASONS) {
                    for (int i = 2; i < list.length && statusMatches(text(in, "os"), list[0]) && list[1].equals(text(in, "pc")); i++) {
                        reasons.add(list[i]);
                    }
                }
                return ok(reasons);
            }
            case "menu":
                return ok(appStructure(account).get(text(in, "TabBarKey")));
            case "distance":
                return ok(distance(in));
            case "cost":
                return ok(cost(in));
            case "linecost":
                return ok(lineCost(in));
            case "vip": {
                // 找货详情只对会员开放，非会员得到开通会员的页面地址
                JsonObject jump = new JsonObject();
                jump.add("IsSee", signedIn(account).get("IsVIP"));
                jump.addProperty("JumpUrl", baseUrl() + "/H5/Vip");
                return ok(jump);
            }
            case "sms": {
                JsonObject consignee = new JsonObject();
                consignee.addProperty("MobilePhone", consigneePhone(orderFor(resource, action, in, account)));
                return ok(issueVerifyCode(consignee, null));
            }
            case "join":
                // 车主加盟：加盟单当即通过（Complete），所填的车辆（VehicleItem）成为该车主的车辆（VehicleInfo）
                if (!"GET".equals(method)) {
                    create("VehicleInfo", in.has("VehicleItem") && in.get("VehicleItem").isJsonObject()
                            ? in.getAsJsonObject("VehicleItem") : new JsonObject(), signedIn(account));
                    in.addProperty("OrderStatus", "Complete");
                }
                kind = "GET".equals(method) ? "read" : "create";
                shape = "GET".equals(method) ? "" : shape;
                break;
            case "images":
                return ok(images(method, in, account));
            case "products":
                return products(action, in, account);
            case "complain":
                return complain(action, in, account);
            case "areas":
                return ok(action.equals("ChooseAddress") ? chosenAreas(in) : areas(in));
            case "route":
                return ok(action.equals("AddRoute") ? addRoute(in, signedIn(account)) : routeOrders(in, signedIn(account)));
            case "draw":
                return ok(draw(action, in, signedIn(account)));
            case "agreement": {
                // 托运人签署车主接单后的运输协议：签后生效（ShipperAgreementStatus 为 1），记下签署时间
                JsonObject order = orderFor(resource, action, in, account);
                if (!text(order, "CreateUserInfoCode").equals(text(signedIn(account), "UserInfoCode")) || !agreementToSign(order)) {
                    throw new Refusal("该订单没有待签署的运输协议");
                }
                order.addProperty("ShipperAgreementStatus", 1);
                order.addProperty("SignTime", now());
                return ok(new JsonPrimitive(true));
            }
            case "subsidy": {
                JsonObject subsidy = new JsonObject();
                for (String row : STICKER_SUBSIDIES) {
                    subsidy.addProperty(row.split(" ")[0], Double.parseDouble(row.split(" ")[1]));
                }
                return ok(subsidy);
            }
            case "sign": {
                checkVerifyCode(consigneePhone(orderFor(resource, action, in, account)), in);
                answer("change", action, resource, "t", in, account);
                JsonObject signed = new JsonObject();
                signed.addProperty("IsLastVehicleItineraryOrder", true);
                return ok(signed);
            }
            case "fleet":
                // 车队的司机：手机号已在平台注册的为平台司机（IsPlatform，可被指派订单），带上他的编号与添加时所选车型的名称（Description1）
                for (JsonObject driver : records(resource)) {
                    JsonObject registered = accountBy("MobilePhone", text(driver, "MobilePhone"));
                    driver.addProperty("IsPlatform", registered != null);
                    driver.add("UserInfoCodeCarOwner", registered == null ? JsonNull.INSTANCE : registered.get("UserInfoCode"));
                    driver.addProperty("Description1", typeName(text(driver, "VehicleTypeInfoCode")));
                }
                kind = "list";
                break;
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
        JsonObject version = version();
        items.add(configItem("ServerVersionCode", text(version, "VersionCode")));
        items.add(configItem("UpdateMandatory", text(version, "UpdateMandatory")));
        items.add(configItem("updateInfo", text(version, "UpdateInfo")));
        items.add(configItem("AppDownloadsUrl", text(version, "AppDownloadsUrl")));
        items.add(configItem("WebRootUrlForTransportProtocol", baseUrl() + "/H5"));
        items.add(configItem("IsOrderInsuranceLayout", "false"));
        items.add(configItem("CashSuccessExplain", "预计1-3个工作日到账"));
        return items;
    }

    private static JsonArray statusList(String type) {
        JsonArray items = new JsonArray();
        for (String[] list : STATUS_LISTS) {
            for (int i = 1; i < list.length && list[0].equals(type); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("OperateKey", list[i].split(" ")[0]);
                item.addProperty("OperateCaption", list[i].split(" ")[1]);
                items.add(item);
            }
        }
        return items;
    }

    private static JsonObject configItem(String key, String value) {
        JsonObject item = new JsonObject();
        item.addProperty("ConfigKey", key);
        item.addProperty("ConfigValue", value);
        return item;
    }

    /**
     * 版本信息：后台发布的最新版本（资源 VersionInfo 中最新的一条），没有发布过时为应用当前的版本
     */
    private JsonObject version() {
        JsonObject version = new JsonObject();
        version.addProperty("VersionCode", String.valueOf(APP_VERSION_CODE));
        version.addProperty("UpdateInfo", "");
        version.addProperty("AppDownloadsUrl", baseUrl() + "/Files/app.apk");
        version.addProperty("UpdateMandatory", false);
        List<JsonObject> published = records("VersionInfo");
        for (String field : new String[]{"VersionCode", "UpdateInfo", "UpdateMandatory"}) {
            if (!published.isEmpty() && published.get(0).has(field)) {
                version.add(field, published.get(0).get(field));
            }
        }
        return version;
    }

    /**
     * 界面结构：各身份的首页标签与菜单（只给会员、非会员或企业认证的项按登录账户取舍），其余菜单为空列表
     */
    private JsonObject appStructure(JsonObject account) {
        List<String> marks = new ArrayList<>();
        marks.add(account != null && text(account, "IsVIP").equals("true") ? "VIP" : "!VIP");
        for (JsonObject record : account == null ? new ArrayList<JsonObject>() : ownedBy(records("PersonCertificationOrder"), account)) {
            if ("Company".equals(text(record, "CertificationCategory")) && !statusOf(record).matches("Cancel|Invalid")) {
                marks.add("Company");
            }
        }
        JsonObject structure = new JsonObject();
        for (String list : new String[]{"ShipperTC", "ShipperCJ", "ShipperSJ", "ShipperMy", "DriverMy", "AgentMy",
                "SpecialLineMy", "VipMy", "ShipperEastChina"}) {
            structure.add(list, new JsonArray());
        }
        for (String[] tabBar : TAB_BARS) {
            JsonArray tabs = new JsonArray();
            for (int i = 1; i < tabBar.length; i++) {
                String[] keyAndName = tabBar[i].split(" ");
                if (keyAndName.length > 2 && !marks.contains(keyAndName[2])) {
                    continue;
                }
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

    JsonObject accountBy(String field, String value) {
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
     * 换手机号、设支付密码（都先核对验证码），改登录密码（设过的先核对旧密码），推广信息，F.字段 的项读取或保存账户中的该列表（如联系方式）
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
            case "GetCarOwnerInfoStatistic": {
                // 个人信息，带信用与资历；抢单页另读车主的取消率与完成率（他接的订单中已取消、已完成的百分比）
                // 和在线的司机数（报过车辆位置的，即听单的司机）
                JsonObject info = personInfo(account);
                standing(info, text(account, "UserInfoCode"));
                if (action.equals("GetCarOwnerInfoStatistic")) {
                    int taken = 0;
                    int cancelled = 0;
                    int completed = 0;
                    for (JsonObject order : records("SpecialCarOrder")) {
                        if (text(order, "CarOwnerUserInfoCode").equals(text(account, "UserInfoCode"))) {
                            taken++;
                            cancelled += statusMatches(statusOf(order), "Cancel") ? 1 : 0;
                            completed += statusOf(order).equals("Complete") ? 1 : 0;
                        }
                    }
                    info.addProperty("CancelRate", (taken == 0 ? 0 : Math.round(100.0 * cancelled / taken)) + "%");
                    info.addProperty("CompleteRate", (taken == 0 ? 0 : Math.round(100.0 * completed / taken)) + "%");
                    List<String> online = new ArrayList<>();
                    for (JsonObject location : records("VehicleLocation")) {
                        if (location.has("VehicleInfoCode") && !online.contains(text(location, "VehicleInfoCode"))) {
                            online.add(text(location, "VehicleInfoCode"));
                        }
                    }
                    info.addProperty("OnlineCount", online.size());
                }
                return info;
            }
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
            case "PromotionInfo": {
                // 推广链接带上推广人的编号
                JsonObject promotion = new JsonObject();
                promotion.addProperty("PromotionUrl", baseUrl() + "/H5/Register?RecommandCode=" + text(account, "UserInfoCode"));
                promotion.addProperty("PromotionCaption", firstText(account, "AliasName", "MobilePhone") + "邀请您加入");
                promotion.addProperty("PromotionExplain", "注册即可发货、接单");
                promotion.addProperty("QRCodeImageUrl", "");
                return promotion;
            }
            case "ChangePayPassword":
                checkVerifyCode(text(account, "MobilePhone"), in);
                account.add("PayPassword", in.get("PayPassword"));
                return new JsonPrimitive(true);
            case "ChangePassword":
                // 改登录密码：设过密码的，先核对旧密码
                if (account.has("UserPassword") && !text(account, "UserPassword").equals(text(in, "UserPassword"))) {
                    throw new Refusal("旧密码错误");
                }
                account.add("UserPassword", in.get("NewPassword"));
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
        info.remove("UserPassword");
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

    /******************************* 里程与运价 *******************************/

    /**
     * 里程：LatLngs 中各点（"纬度,经度"）依次相连的球面距离之和，取整为公里
     */
    private static JsonObject distance(JsonObject in) {
        double total = 0;
        JsonArray points = in.has("LatLngs") && in.get("LatLngs").isJsonArray() ? in.getAsJsonArray("LatLngs") : new JsonArray();
        for (int i = 1; i < points.size(); i++) {
            String[] from = points.get(i - 1).getAsString().split(",");
            String[] to = points.get(i).getAsString().split(",");
            double lat1 = Math.toRadians(Double.parseDouble(from[0]));
            double lat2 = Math.toRadians(Double.parseDouble(to[0]));
            double dLon = Math.toRadians(Double.parseDouble(to[1]) - Double.parseDouble(from[1]));
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
            total += 6371 * Math.acos(Math.min(1, cos));
        }
        JsonObject distance = new JsonObject();
        distance.addProperty("DistanceTotal", (int) Math.ceil(total));
        return distance;
    }

    /**
     * 运价：所发车型的专车起步价加每公里运价乘总里程；回程车报价为回程车每公里运价乘总里程（该车型没有回程车时为 0）。
     * 没有该车型时拒绝
     */
    private JsonObject cost(JsonObject in) {
        for (JsonObject type : records("VehicleTypeInfo")) {
            if (text(type, "VehicleTypeInfoCode").equals(text(in, "VehicleTypeInfoCode"))) {
                double amount = number(text(type, "StartPrice"), 0) + number(text(type, "KmPrice"), 0) * number(text(in, "TotalMileage"), 0);
                JsonObject cost = new JsonObject();
                cost.addProperty("TotalAmount", amount);
                cost.addProperty("SpecialCarTotalAmount", amount);
                cost.addProperty("TurningBackCarTotalAmount", number(text(type, "BackKmPrice"), 0) * number(text(in, "TotalMileage"), 0));
                return cost;
            }
        }
        throw new Refusal("请选择车型");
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
        // 地址带查询串，应用在后面接 &time=… 时仍取回同一文件
        image.addProperty("ImageUrl", baseUrl() + "/Files/" + name + "?id=" + code);
        image.addProperty("ImageCaption", text(in, "ImageCaption"));
        if (account != null) {
            image.add("CreateUserInfoCode", account.get("UserInfoCode"));
        }
        records("Image").add(image);
        return image;
    }

    /**
     * 支付：查询支付信息照常回答（未支付），带上应付金额 PayAmount（车主付的是订单的定金，托运人付的是运费，
     * 采纳报价时是报价）与本人钱包的余额 BalanceAmount；车主报价、接单前交定金的核对（EarnestPrepayment）在订单还等车主时通过；
     * 取消支付照办；付款、购买会员、交保证金、充值一律拒绝，订单、会员、余额都不会因此变为已支付
     */
    private JsonObject pay(String action, JsonObject in, JsonObject account) {
        String code = text(in, "OrderCode");
        JsonObject bid = null;
        for (JsonObject record : records("CarBidOrder")) {
            bid = !code.isEmpty() && code.equals(text(record, "CarBidOrderCode")) ? record : bid;
        }
        JsonObject order = code.isEmpty() ? null : record("SpecialCarOrder", bid == null ? code : text(bid, "CarDemandOrderCode"));
        if (action.matches("(Find|Get).*")) {
            JsonObject pay = kept(in);
            pay.addProperty("IsPay", false);
            pay.addProperty("PursePaySuccess", false);
            if (order != null) {
                double amount = "CarOwner".equals(text(in, "PersonType")) ? number(text(order, "ShipperHopeEarnest"))
                        : bid != null ? number(text(bid, "BidAmount")) : freight(order);
                pay.addProperty("PayAmount", String.format(Locale.ROOT, "%.2f", amount));
            }
            if (account != null) {
                pay.addProperty("BalanceAmount", String.format(Locale.ROOT, "%.2f", amount(balance(account, "Normal"))));
            }
            return ok(pay);
        }
        if (action.equals("EarnestPrepayment")) {
            JsonObject check = new JsonObject();
            check.addProperty("ISsuccess", order != null && statusOf(order).matches("Create|Bid") && !owned(order, signedIn(account)));
            check.addProperty("ErrExplain", "该订单已被接单或已撤销");
            return ok(check);
        }
        if (action.startsWith("Cancel")) {
            return ok(new JsonPrimitive(true));
        }
        return envelope(true, "本服务不收款，未支付", JsonNull.INSTANCE);
    }

    /**
     * 商城下单：按所买的商品（ProductItems 的第一项）记下商品名、图片、规格、数量和应付金额（单价 × 数量 + 运费），
     * 订单待付款（PayInfo）
     */
    private JsonObject sale(JsonObject in, JsonObject account) {
        JsonObject item = in.getAsJsonArray("ProductItems").get(0).getAsJsonObject();
        JsonObject product = null;
        for (JsonObject record : records("Product")) {
            product = hasCode(record, text(item, "ProductCode")) ? record : product;
        }
        if (product == null) {
            throw new Refusal("该商品已下架");
        }
        for (String field : new String[]{"ProductCode", "ProdModel", "ProdSubtitle", "ProdFreight", "ProdFreightDes"}) {
            in.add(field, product.get(field));
        }
        in.add("ProductName", product.get("ProdName"));
        in.add("ProductImageUrl", product.get("ProdMainImageUrl"));
        in.add("Qty", item.get("Qty"));
        double realPay = Double.parseDouble(text(product, "Price")) * item.get("Qty").getAsInt()
                + Double.parseDouble(firstText(product, "ProdFreight", "0"));
        in.addProperty("RealPay", String.format(Locale.ROOT, "%.2f", realPay));
        in.add("TotalMoney", in.get("RealPay"));
        // 订单详情读联系人为 Consignee、地址为 AddreessDetail，未付款 PayStatus 为 0
        in.add("Consignee", in.get("ContactName"));
        in.add("AddreessDetail", in.get("AddressDetail"));
        in.addProperty("PayStatus", 0);
        in.addProperty("OrderStatus", "PayInfo");
        JsonObject sale = create("OrderSale", in, account);
        operations(sale);
        return sale;
    }

    /**
     * 商城的商品列表：与所发相符的商品中名称含搜索词（SearchKeyWord）、属所选分类（ProdCate 为商品的 ProdCateCode，空或 ALL 不筛）的；OrderBy 为 PriceAse / PriceDesc 时按单价升、降，
     * 其它按上架先后（新的在前）
     */
    private JsonObject products(String action, JsonObject in, JsonObject account) {
        List<JsonObject> list = records("Product");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject product : select(list, in, account, codeKeys(in, list), action, true)) {
            if (text(product, "ProdName").contains(text(in, "SearchKeyWord"))
                    && (text(in, "ProdCate").matches("|ALL") || text(in, "ProdCate").equals(text(product, "ProdCateCode")))) {
                found.add(product);
            }
        }
        final int direction = text(in, "OrderBy").equals("PriceDesc") ? -1 : 1;
        if (text(in, "OrderBy").startsWith("Price")) {
            found.sort(new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject one, JsonObject other) {
                    return direction * Double.compare(number(text(one, "Price")), number(text(other, "Price")));
                }
            });
        }
        JsonObject reply = ok(page(found, in));
        reply.addProperty("RecordCount", found.size());
        return reply;
    }

    /**
     * 开票：可开票的是自己发的、已完成、还没开过票的整车订单，开票金额为其运费（FreightAmount）。
     * GetInvoiceOfCost 回答这些订单的运费合计与能否申请，GetInvoiceOrderList 列出它们；
     * AddInvoiceHistory 按所选的订单（InvoiceCodes）和自己的收件地址（DeliveryId）记下申请（待开票），
     * 开票金额为所选订单的运费合计，这些订单不再能开票
     */
    private JsonElement invoice(String action, JsonObject in, JsonObject account) {
        Map<String, JsonObject> orders = new LinkedHashMap<>();
        double total = 0;
        for (JsonObject order : ownedBy(records("SpecialCarOrder"), account)) {
            if (statusOf(order).equals("Complete") && !order.has("InvoiceHistoryId")) {
                JsonObject row = new JsonObject();
                row.add("InvoiceCode", order.get("SpecialCarOrderCode"));
                row.add("InvoiceCaption", order.get("OrderCaption"));
                for (String field : new String[]{"InvoicePrice", "InvoiceTotal", "InvoiceShipperPayTotalAmount"}) {
                    row.addProperty(field, decimal(text(order, "FreightAmount")));
                }
                row.add("CreateTime", order.get("CreateTime"));
                orders.put(text(order, "SpecialCarOrderCode"), row);
                total += decimal(text(order, "FreightAmount"));
            }
        }
        if (action.equals("GetInvoiceOfCost")) {
            JsonObject cost = new JsonObject();
            cost.addProperty("InvoiceShipperPayTotalAmount", total);
            cost.addProperty("InvoiceShipperDiscount", 0);
            cost.addProperty("IsAllow", !orders.isEmpty());
            cost.addProperty("InvoiceMsgWarnning", orders.isEmpty() ? "您暂无可开票的订单" : "可开票的订单共 " + orders.size() + " 单，请选择需要开票的订单");
            cost.addProperty("EnterpriseBankCard", "");
            return cost;
        }
        JsonArray rows = new JsonArray();
        if (action.equals("GetInvoiceOrderList")) {
            for (JsonObject row : orders.values()) {
                rows.add(row);
            }
            return rows;
        }
        double money = 0;
        for (JsonElement code : in.getAsJsonArray("InvoiceCodes")) {
            JsonObject row = orders.get(code.getAsString());
            if (row == null) {
                throw new Refusal("所选的订单不能开票");
            }
            rows.add(row);
            money += row.get("InvoicePrice").getAsDouble();
        }
        JsonObject address = ownedRecord("BasicAddress", account, text(in, "DeliveryId"));
        if (rows.size() == 0 || address == null) {
            throw new Refusal(rows.size() == 0 ? "请选择需要开票的订单" : "请设置收件地址");
        }
        in.add("InvoiceItems", rows);
        in.addProperty("InvoiceMoney", money);
        in.addProperty("InvoiceShipperBaseMoney", money);
        in.addProperty("InvoiceShipperPayTotalAmount", money);
        in.addProperty("InvoiceShipperDiscount", 0);
        in.add("RealName", address.get("RealName"));
        in.add("MobilePhone", address.get("MobilePhone"));
        in.addProperty("AddressDetail", text(address, "PreAddress") + text(address, "AddressDetail"));
        in.addProperty("InvoiceStatus", 1);
        in.addProperty("InvoiceStatusCaption", "待开票");
        JsonObject invoice = create("InvoiceHistory", in, account);
        for (JsonObject order : records("SpecialCarOrder")) {
            if (in.getAsJsonArray("InvoiceCodes").contains(order.get("SpecialCarOrderCode"))) {
                order.add("InvoiceHistoryId", invoice.get("Id"));
            }
        }
        return invoice;
    }

    /**
     * 商城订单可做的操作：待付款时可以付款和取消，其它状态没有
     */
    private static void operations(JsonObject sale) {
        JsonArray items = new JsonArray();
        for (String operation : new String[]{"Payment 去付款", "Cancel 取消订单"}) {
            if (statusOf(sale).equals("PayInfo")) {
                JsonObject item = new JsonObject();
                item.addProperty("OperateKey", operation.split(" ")[0]);
                item.addProperty("OperateCaption", operation.split(" ")[1]);
                items.add(item);
            }
        }
        sale.add("OperateItems", items);
    }

    /**
     * 专线运费明细：货主所填的干线费、提货费、送货费（填了的才列）与合计
     */
    private static JsonObject lineCost(JsonObject in) {
        JsonArray items = new JsonArray();
        double total = 0;
        for (String fee : new String[]{"MainLineAmount 干线费", "RaisePayAmount 提货费", "DeliverGoodsPayAmount 送货费"}) {
            String amount = text(in, fee.split(" ")[0]);
            if (!amount.isEmpty() && Double.parseDouble(amount) > 0) {
                items.add(costItem(fee.split(" ")[1], Double.parseDouble(amount)));
                total += Double.parseDouble(amount);
            }
        }
        items.add(costItem("合计", total));
        JsonObject cost = new JsonObject();
        cost.add("DetailItems", items);
        return cost;
    }

    private static JsonObject costItem(String caption, double amount) {
        JsonObject item = new JsonObject();
        item.addProperty("CostCaption", caption);
        item.addProperty("CostAmount", amount);
        return item;
    }

    /******************************* 钱包 *******************************/

    /**
     * 钱包：余额按分类（BalanceCategory）各记一条在资源 UserCashBalance 中。
     * ApplyMax 回答可提现的金额（正常余额，不超过单笔上限）与单笔上下限，不收手续费；
     * 提现（CashApplyOrder）核对支付密码、所选的本人银行卡和金额，把金额从正常余额转入冻结余额并记下申请，
     * 撤销未处理的申请（Invalid）时金额退回正常余额；
     * FindShipperOrder 回答正常余额，GetAvailableDiscountInfo 回答下单没有优惠；绑定的银行卡以记录编号为 CustomCode，提现前在签约页确认过的即已签约，
     * 有未处理的提现时该卡不能解绑或修改；领取未领的红包，金额记入正常余额；
     * 代金券只能把自己未使用的赠给已注册的用户；企业账户的余额（EnterpriseRecharge）另记，充值（付款）同样未支付
     */
    private JsonElement money(String action, JsonObject in, JsonObject account) {
        JsonObject normal = balance(account, "Normal");
        JsonObject reply = new JsonObject();
        switch (action) {
            case "ApplyMax":
                reply.addProperty("IsAllow", amount(normal) > 0);
                reply.addProperty("WarningExplain", amount(normal) > 0 ? "提现金额将冻结至到账" : "您没有可提现的余额");
                reply.addProperty("SingleApplyAmountMin", APPLY_MIN);
                reply.addProperty("SingleApplyAmountMax", APPLY_MAX);
                reply.addProperty("ApplyAmount", Math.min(amount(normal), APPLY_MAX));
                reply.addProperty("ExtraRate", 0);
                reply.addProperty("ExtraCost", 0);
                return reply;
            case "FindShipperOrder":
                reply.addProperty("NormalBalance", amount(normal));
                return reply;
            case "GetAvailableDiscountInfo":
                // 下单的优惠：平台没有优惠活动，应付即原价
                reply.add("OrderOldAmount", in.get("OrderAmount"));
                reply.addProperty("DiscountAmount", 0);
                reply.add("OrderNewAmount", in.get("OrderAmount"));
                return reply;
            case "FQBRegisterSign":
                // 提现前须签约：没签约时回答签约页（带着登录凭证），在那一页确认即签约（FQBSign）
                reply.addProperty("IsRegisterSign", account.has("RegisterSign"));
                reply.addProperty("Message", "提现前请先签约");
                reply.addProperty("GoUrl", account.has("RegisterSign") ? "" : baseUrl() + "/H5/UserCashBalance/FQBSign?ak=" + text(in, "AccessKey"));
                return reply;
            case "FQBSign":
                account.addProperty("RegisterSign", true);
                reply.addProperty("Message", "签约成功");
                return reply;
            case "EnterpriseRecharge": {
                // 企业账户的余额：分类 EnterpriseRecharge 的记录，按 BalanceType 分可用（Normal）与冻结（FreezeAmount）
                double usable = 0;
                double frozen = 0;
                for (JsonObject record : ownedBy(records("UserCashBalance"), account)) {
                    if ("EnterpriseRecharge".equals(text(record, "BalanceCategory"))) {
                        usable += "FreezeAmount".equals(text(record, "BalanceType")) ? 0 : amount(record);
                        frozen += "FreezeAmount".equals(text(record, "BalanceType")) ? amount(record) : 0;
                    }
                }
                reply.addProperty("TotalBalance", String.format(Locale.ROOT, "%.2f", usable + frozen));
                reply.addProperty("NormalBalance", String.format(Locale.ROOT, "%.2f", usable));
                reply.addProperty("FreezeAmountBalance", String.format(Locale.ROOT, "%.2f", frozen));
                return reply;
            }
            case "RechargeRemind":
                // 充值前的提醒：平台没有要提醒的，直接去付款
                reply.addProperty("RemindSuccess", false);
                return reply;
            case "HandleBankCard": {
                boolean pending = false;
                for (JsonObject apply : ownedBy(records("CashApplyOrder"), account)) {
                    pending |= statusOf(apply).equals("Create") && text(apply, "CustomCode").equals(text(in, "CustomCode"));
                }
                reply.addProperty("IsAllow", !pending);
                reply.addProperty("MsgWarnning", "该银行卡有提现正在处理，暂不能解绑或修改");
                return reply;
            }
            case "AddBankCard": {
                JsonObject card = create("UserBankCard", in, account);
                card.add("CustomCode", card.get("UserBankCardCode"));
                return new JsonPrimitive(true);
            }
            case "Receive": {
                JsonObject packet = ownedRecord("RedEnvelopeInfo", account, text(in, "RedEnvelopeInfoCode"));
                if (packet == null || !"Lock".equals(text(packet, "UseStatus"))) {
                    throw new Refusal("该红包已领取或已过期");
                }
                packet.addProperty("UseStatus", "Enable");
                add(normal, decimal(text(packet, "RedEnvelopeAmount")));
                return new JsonPrimitive(true);
            }
            case "CashCouponDonate": {
                JsonObject friend = accountBy("MobilePhone", text(in, "MobilePhone"));
                if (friend == null) {
                    throw new Refusal("赠送对象必须是已注册用户");
                }
                List<JsonObject> coupons = new ArrayList<>();
                for (JsonElement code : in.getAsJsonArray("CashCouponInfoCodeList")) {
                    JsonObject coupon = ownedRecord("CashCouponInfo", account, code.getAsString());
                    if (coupon == null || !"Lock".equals(text(coupon, "UseStatus"))) {
                        throw new Refusal("已使用、已过期的代金券不能赠送");
                    }
                    coupons.add(coupon);
                }
                for (JsonObject coupon : coupons) {
                    coupon.add("CreateUserInfoCode", friend.get("UserInfoCode"));
                    coupon.add("UserInfoCode", friend.get("UserInfoCode"));
                }
                return new JsonPrimitive(true);
            }
            case "Invalid": {
                checkPayPassword(in, account);
                JsonObject apply = ownedRecord("CashApplyOrder", account, text(in, "CashApplyOrderCode"));
                if (apply == null || !statusOf(apply).equals("Create")) {
                    throw new Refusal("该提现已处理，不能撤销");
                }
                change(records("CashApplyOrder"), apply, action, in, account);
                apply.addProperty("OrderStatusCaption", "已撤销");
                apply.add("OperateItems", new JsonArray());
                add(balance(account, "FreezeAmount"), -decimal(text(apply, "ApplyAmount")));
                add(normal, decimal(text(apply, "ApplyAmount")));
                return new JsonPrimitive(true);
            }
            default: {
                checkPayPassword(in, account);
                JsonObject card = ownedRecord("UserBankCard", account, text(in, "CustomCode"));
                if (text(in, "CustomCode").isEmpty() || card == null) {
                    throw new Refusal("请选择提现的银行卡");
                }
                double amount = decimal(text(in, "ApplyAmount"));
                if (amount < APPLY_MIN || amount > APPLY_MAX) {
                    throw new Refusal("单笔提现金额为" + (int) APPLY_MIN + "—" + (int) APPLY_MAX + "元");
                }
                if (amount > amount(normal)) {
                    throw new Refusal("可提现余额不足");
                }
                add(normal, -amount);
                add(balance(account, "FreezeAmount"), amount);
                JsonObject apply = create("CashApplyOrder", in, account);
                apply.addProperty("OrderStatusCaption", "待审核");
                apply.addProperty("BankBranchName", text(card, "BranchName"));
                apply.addProperty("ResultExplain", "");
                JsonObject cancel = new JsonObject();
                cancel.addProperty("OperateCaption", "撤销申请");
                cancel.addProperty("OperateKey", "Cancel");
                JsonArray operations = new JsonArray();
                operations.add(cancel);
                apply.add("OperateItems", operations);
                return new JsonPrimitive(true);
            }
        }
    }

    private static void checkPayPassword(JsonObject in, JsonObject account) {
        if (!account.has("PayPassword")) {
            throw new Refusal("请先设置支付密码");
        }
        if (!text(account, "PayPassword").equals(text(in, "PayPassword"))) {
            throw new Refusal("支付密码错误");
        }
    }

    /**
     * 该账户这一分类的余额记录，没有时新建一条 0 元的
     */
    private JsonObject balance(JsonObject account, String category) {
        for (JsonObject record : ownedBy(records("UserCashBalance"), account)) {
            if (category.equals(text(record, "BalanceCategory"))) {
                return record;
            }
        }
        JsonObject record = new JsonObject();
        record.addProperty("BalanceCategory", category);
        record.addProperty("BalanceAmount", 0);
        return create("UserCashBalance", record, account);
    }

    private static double amount(JsonObject balance) {
        return decimal(text(balance, "BalanceAmount"));
    }

    private static void add(JsonObject balance, double change) {
        balance.addProperty("BalanceAmount", Math.round((amount(balance) + change) * 100) / 100.0);
    }

    /**
     * 该资源中属于该账户、带此编号的记录，没有时为 null
     */
    private JsonObject ownedRecord(String resource, JsonObject account, String code) {
        for (JsonObject record : ownedBy(records(resource), account)) {
            if (hasCode(record, code)) {
                return record;
            }
        }
        return null;
    }

    private static double decimal(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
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
                if (in.has("VerifyCode")) {
                    // 带验证码的新增（如会议报名）先核对发给所填手机号的验证码
                    checkVerifyCode(text(in, "MobilePhone"), in);
                }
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
                JsonArray page = page(views(resource, action, found, account, in), in);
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
                List<JsonObject> found = views(resource, action, select(list, in, account, codes, action, false), account, in);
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
            case 'O':
                return record.size() == 0 ? JsonNull.INSTANCE : record;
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
    JsonObject create(String resource, JsonObject in, JsonObject account) {
        JsonObject record = kept(in);
        if ("0".equals(text(record, "Id"))) {
            // 编号 0 表示新建（如新增收件地址）
            record.remove("Id");
        }
        int id = ++sequence;
        JsonPrimitive code = new JsonPrimitive(prefix(resource, in) + String.format(Locale.ROOT, "%08d", id));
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
     * 修改：并入所发的字段，按动作名改状态；不是创建者的人接单时记为该记录的车主（已有别的车主时拒绝）；Delete / Remove 删除记录
     */
    private void change(List<JsonObject> list, JsonObject record, String action, JsonObject in, JsonObject account) {
        if (action.matches("(Delete|Remove).*")) {
            list.remove(record);
            return;
        }
        boolean takes = account != null && action.matches("(" + TAKE_VERBS + ").*") && !owned(record, account);
        if (takes && !text(record, "CarOwnerUserInfoCode").isEmpty()) {
            throw new Refusal("该订单已被其他车主接单，请等待新的订单");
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
        if (takes) {
            take(record, account);
        }
        if (record.has("OperateItems") && record.has("ProductItems")) {
            // 商城订单按新状态换可做的操作
            operations(record);
        }
        if (action.startsWith("Adopt")) {
            adopt(record);
        }
        if (action.equals("AlreadyRead")) {
            // 站内信标为已读
            record.addProperty("IsNew", false);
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
     * 没发编号时只取登录账户自己的（创建或接单的）记录，列表另有后台发布的（没有创建者的）记录，如公告、商品；
     * 找货类查询（Search…、Near…、…ByMap）取别人的、未接单（发了状态时为该状态）的记录
     */
    private List<JsonObject> select(List<JsonObject> list, JsonObject in, JsonObject account, List<String> codes,
                                    String action, boolean many) {
        boolean search = action.matches("(New)?(Search|Near|Nearby|Recommend|Match).*|.*ByMap");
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
                    // 下单人的"处理中"是还没完成、没撤销的全部
                    boolean creator = account != null && text(account, "UserInfoCode").equals(text(record, "CreateUserInfoCode"));
                    matches &= statusMatches(statusOf(record), creator && value.equals("Processing") ? "Handle" : value);
                } else if (field != null && (present.contains(key) || key.matches("(?i).*(Type|Category|Status|State)|UserInfoCode"))) {
                    // 状态字段（如 UseStatus）为 ALL 时不筛
                    matches &= value.equals(text(record, field)) || key.matches("(?i).*(Status|State)") && value.equalsIgnoreCase("ALL");
                    hasCode |= present.contains(key);
                }
            }
            if (!present.isEmpty()) {
                matches &= many || hasCode;
            } else if (!codes.isEmpty() && !many && !byUser) {
                matches = false;
            } else if (search) {
                // 所发的状态已在上面筛过，没发状态时只取待接单和报价中的
                matches &= (!text(in, "OrderStatus").isEmpty() || statusOf(record).matches("Create|Bid"))
                        && (account == null || !owned(record, account));
            } else if (account != null && !byUser) {
                matches &= owned(record, account) || many && text(record, "CreateUserInfoCode").isEmpty();
            }
            if (matches) {
                found.add(record);
            }
        }
        return found;
    }

    /**
     * 所发字段中的编号字段：名为 …Code / …Id（UserInfoCode、ImageCode、地区、城市与车型编号等除外），
     * 或是某条记录中 …Code / …Id 字段的驼峰首字母缩写；…Id 为 0 表示新建，不算编号
     */
    private static List<String> codeKeys(JsonObject in, List<JsonObject> list) {
        List<String> keys = new ArrayList<>();
        for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
            String key = entry.getKey();
            if (!entry.getValue().isJsonPrimitive() || entry.getValue().getAsString().isEmpty()
                    || "0".equals(entry.getValue().getAsString()) && key.endsWith("Id")
                    || key.matches("(?i)\\w*UserInfoCode|ImageCode|VehicleTypeInfoCode|\\w*AreaCode|\\w*CityCode|\\w*ProvinceCode|VerifyCode|\\w+CustomCode")) {
                continue;
            }
            // CustomCode 是银行卡等记录的编号，也是地区的编号：只在记录中有这一字段时算作编号
            boolean code = key.matches("\\w*(Code|Id|ID)") && !key.equalsIgnoreCase("CustomCode");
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
     * Processing 为进行中（提货后装了货为运输中 Transport），Cancel 含作废
     */
    private static boolean statusMatches(String status, String wanted) {
        if (wanted.equalsIgnoreCase("ALL") || wanted.matches("-?\\d+")) {
            return true;
        }
        switch (wanted) {
            case "Handle":
                return status.matches("Create|Check|Handle|Transport|Bid");
            case "Await":
                return status.matches("Check|Bid");
            case "Processing":
                return status.matches("Handle|Transport");
            case "Cancel":
                return status.matches("Cancel|Invalid");
            default:
                return status.equals(wanted);
        }
    }

    private static String caption(String status) {
        String[] captions = {"Create 待接单", "Check 已接单", "Handle 进行中", "Complete 已完成", "Cancel 已取消",
                "Invalid 已作废", "Stowage 已配载", "NoUnLoad 待卸货", "UnLoad 已卸货", "Transport 运输中",
                "PayInfo 待付款"};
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
    static JsonArray page(List<JsonObject> found, JsonObject in) {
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

    List<JsonObject> records(String resource) {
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
    static JsonObject kept(JsonObject in) {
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

    /******************************* 订单给人看的样子 *******************************/

    /**
     * 接单的车主对订单可做的操作（状态、操作键 名称…；评价过的评价改为查看评价，评价页只看第一项），导航页（Route）另有一套；
     * 别的车主对待接单、报价中的订单可以接单
     */
    private static final String[][] CAR_OWNER_OPERATES = {
            {"Check", "Handle 去导航", "ImageShow 上传凭证", "Cancel 取消订单"},
            {"Handle", "Handle 去导航", "ImageShow 上传凭证"},
            {"Transport", "Handle 去导航", "ImageShow 上传凭证"},
            {"Complete", "Appraise 评价", "ImageShow 查看凭证"}};
    private static final String[][] NAVI_OPERATES = {
            {"Check", "HandleOrder 提货导航", "Cancel 取消订单"},
            {"Handle", "GoodsConfirm 确认装货", "Cancel 取消订单"},
            {"Transport", "CodeSign 验证码签收"}};

    /**
     * 托运人（下单的货主）对自己订单可做的操作：已支付的不再有支付运费，评价过的评价改为查看评价；
     * 待接单的订单有车主报价时另可查看竞价
     */
    private static final String[][] SHIPPER_OPERATES = {
            {"Create", "Invalid 撤销订单"},
            {"Check", "Payment 支付运费", "Cancel 取消订单"},
            {"Handle", "Payment 支付运费"},
            {"Complete", "Appraise 评价司机"}};

    /**
     * 订单类型的名称
     */
    private static final String[] CATEGORIES = {"SpecialCar 专车", "TurningBackCar 回程车", "Carpooling 拼车",
            "CarGoodsMatch 车货匹配"};

    /**
     * 回复中的订单（SpecialCarOrder）是记录的副本，补上界面读的：起止地址（路线的首末地址）、各站点的简称（城市名）、
     * 对方的资料 PersonItem（车主看到托运人，托运人看到车主，带他的信用与资历）和操作项 OperateItems（记录里有的不动），
     * 以及下单时间、短编号、订单类型与车型的名称、简短路线（首末城市）和费用项（专车单的运费），
     * 运费与车主的定金（货主所填的意向定金，另作定金费用项，说明按货主所选的退还方式 EarnestRefundType，另有其名称、说明与定金状态），接单车辆的车牌，找货时离所发位置的里程与价格（有运费的为一口价），运输协议的费用项
     */
    private List<JsonObject> views(String resource, String action, List<JsonObject> found, JsonObject account, JsonObject in) {
        if (resource.equals("CarBidOrder")) {
            return bidViews(found, account);
        }
        if (!resource.equals("SpecialCarOrder")) {
            return found;
        }
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : found) {
            JsonObject view = record.deepCopy();
            JsonArray route = view.has("RouteItems") && view.get("RouteItems").isJsonArray() ? view.getAsJsonArray("RouteItems") : new JsonArray();
            for (JsonElement stop : route) {
                setIfEmpty(stop.getAsJsonObject(), "ShortAddress", stop.getAsJsonObject().get("CityName"));
            }
            if (route.size() > 0) {
                JsonObject start = route.get(0).getAsJsonObject();
                JsonObject end = route.get(route.size() - 1).getAsJsonObject();
                setIfEmpty(view, "StartAddress", start.get("AddressName"));
                setIfEmpty(view, "EndAddress", end.get("AddressName"));
                setIfEmpty(view, "ShipperContactName", start.get("ContactName"));
                setIfEmpty(view, "ShipperPhone", start.get("MobilePhone"));
                setIfEmpty(view, "ContactName", start.get("ContactName"));
                setIfEmpty(view, "MobilePhone", start.get("MobilePhone"));
                setIfEmpty(view, "ConsigneeContactName", end.get("ContactName"));
                setIfEmpty(view, "ConsigneePhone", end.get("MobilePhone"));
                setIfEmpty(view, "ShipperRealName", start.get("ContactName"));
                setIfEmpty(view, "ShipperMobilePhone", start.get("MobilePhone"));
                if (!text(in, "Latitude").isEmpty() && !text(in, "Longitude").isEmpty() && !text(start, "Latitude").isEmpty()) {
                    JsonObject points = new JsonObject();
                    points.add("LatLngs", new JsonArray());
                    points.getAsJsonArray("LatLngs").add(text(in, "Latitude") + "," + text(in, "Longitude"));
                    points.getAsJsonArray("LatLngs").add(text(start, "Latitude") + "," + text(start, "Longitude"));
                    setIfEmpty(view, "ApartMileage", distance(points).get("DistanceTotal"));
                }
            }
            // 推送订单卡片上的说明：货物、车型与运费的说明文字，付款方式的名称；行上的时间为下单时间
            setIfEmpty(view, "OrderCaptionDescript", new JsonPrimitive(text(view, "OrderCaption")));
            setIfEmpty(view, "FreightAmountDescript", new JsonPrimitive(""));
            setIfEmpty(view, "PaymentModeCaption", new JsonPrimitive(paymentModeCaption(record)));
            setIfEmpty(view, "TimeSpanCaption", view.get("CreateTime"));
            boolean shipper = account != null && text(account, "UserInfoCode").equals(text(record, "CreateUserInfoCode"));
            JsonObject other = accountBy("UserInfoCode", text(record, shipper ? "CarOwnerUserInfoCode" : "CreateUserInfoCode"));
            JsonObject person = new JsonObject();
            if (other != null) {
                person.add("UserInfoCode", other.get("UserInfoCode"));
                person.addProperty("RealName", firstText(other, "RealName", "AliasName"));
                person.add("MobilePhone", other.get("MobilePhone"));
                person.add("HeadImageUrl", other.get("HeadImageUrl"));
                standing(person, text(other, "UserInfoCode"));
            }
            setIfEmpty(view, "PersonItem", person);
            // 托运人的名字：下单账户的名字，没有时为发货的联系人
            JsonObject creator = accountBy("UserInfoCode", text(record, "CreateUserInfoCode"));
            setIfEmpty(view, "ShipperName", new JsonPrimitive(first(creator == null ? "" : firstText(creator, "RealName", "AliasName"),
                    text(view, "ShipperRealName"))));
            JsonArray operates = new JsonArray();
            boolean carOwner = account != null && text(account, "UserInfoCode").equals(text(record, "CarOwnerUserInfoCode"));
            for (String[] row : action.equals("Route") ? NAVI_OPERATES : CAR_OWNER_OPERATES) {
                for (int i = 1; carOwner && i < row.length && row[0].equals(statusOf(record)); i++) {
                    operates.add(operate(row[i].startsWith("Appraise") && appraised(record, account) ? "AppraiseShow 查看评价" : row[i]));
                }
            }
            if (!shipper && !carOwner && statusOf(record).matches("Create|Bid")) {
                // 车货匹配的需求单由车主报价
                operates.add(operate("CarGoodsMatch".equals(text(record, "OrderCategory")) ? "Bid 我要报价" : "Check 立即接单"));
            }
            for (String[] row : SHIPPER_OPERATES) {
                for (int i = 1; shipper && i < row.length && row[0].equals(statusOf(record)); i++) {
                    if (!row[i].startsWith("Payment") || !text(record, "IsPay").equals("true")) {
                        operates.add(operate(row[i].startsWith("Appraise") && appraised(record, account) ? "AppraiseShow 查看评价" : row[i]));
                    }
                }
            }
            if (shipper && statusOf(record).equals("Create") && !bids(record).isEmpty()) {
                operates.add(operate("BidShow 查看竞价"));
            }
            if (shipper && agreementToSign(record)) {
                operates.add(operate("SignAgreement 运输协议"));
            }
            JsonObject vehicle = vehicle(text(record, "CarOwnerUserInfoCode"), text(record, "VehicleInfoCode"));
            setIfEmpty(view, "PlateNumber", new JsonPrimitive(text(vehicle, "PlateNumber")));
            setIfEmpty(view, "VehicleInfoCode", new JsonPrimitive(text(vehicle, "VehicleInfoCode")));
            double amount = freight(record);
            for (String field : new String[]{"FreightAmount", "TotalAmount", "CarOwnerFreight"}) {
                setIfEmpty(view, field, new JsonPrimitive(amount));
            }
            setIfEmpty(view, "CarOwnerEarnest", new JsonPrimitive(number(text(record, "ShipperHopeEarnest"))));
            if (number(text(record, "ShipperHopeEarnest")) > 0 && !view.has("EarnestCostItem")) {
                boolean refunded = !"0".equals(text(record, "EarnestRefundType"));
                JsonObject earnest = costItem("定金", number(text(record, "ShipperHopeEarnest")));
                earnest.addProperty("CostOtherDescription", refunded ? "订单完成后退回司机" : "订单完成后付给货主");
                view.add("EarnestCostItem", earnest);
                // 司机看的定金：所选退还方式的名称与说明，定金的状态（付款一律被拒，总是未支付）
                setIfEmpty(view, "EarnestRefundTypeCaption", new JsonPrimitive(refunded ? "退还" : "不退还"));
                setIfEmpty(view, "EarnestRefundTypeDescription", earnest.get("CostOtherDescription"));
                setIfEmpty(view, "CarOwnerEarnestDescription", new JsonPrimitive("未支付"));
            }
            setIfEmpty(view, "IsSpecify", new JsonPrimitive(amount > 0));
            setIfEmpty(view, "NewFreightAmount", new JsonPrimitive(String.format(Locale.ROOT, "%.2f", amount)));
            setIfEmpty(view, "PriceDescription", new JsonPrimitive(amount > 0 ? "一口价" : "待报价"));
            if (!view.has("ShipperAgreementCostItems")) {
                JsonObject total = costItem("运费总计", amount);
                total.addProperty("CostCategory", "TotalFreightAmount");
                view.add("ShipperAgreementCostItems", new JsonArray());
                view.getAsJsonArray("ShipperAgreementCostItems").add(total);
            }
            setIfEmpty(view, "OrderCreateTime", view.get("CreateTime"));
            setIfEmpty(view, "OrderShortCode", view.get("OrderCode"));
            setIfEmpty(view, "CustomCode", view.get("OrderCode"));
            for (String category : CATEGORIES) {
                if (category.startsWith(text(view, "OrderCategory") + " ")) {
                    setIfEmpty(view, "OrderCategoryCaption", new JsonPrimitive(category.split(" ")[1]));
                }
            }
            for (JsonObject type : records("VehicleTypeInfo")) {
                if (text(type, "VehicleTypeInfoCode").equals(text(view, "VehicleTypeInfoCode"))) {
                    setIfEmpty(view, "VehicleTypeInfoName", type.get("VehicleTypeName"));
                    setIfEmpty(view, "VehicleTypeName", type.get("VehicleTypeName"));
                    setIfEmpty(view, "VehicleInfoDescript", type.get("VehicleTypeName"));
                }
            }
            if (route.size() > 0) {
                setIfEmpty(view, "ShortAddress", new JsonPrimitive(text(route.get(0).getAsJsonObject(), "CityName") + "-"
                        + text(route.get(route.size() - 1).getAsJsonObject(), "CityName")));
            }
            if (!view.has("CostItems")) {
                // 专车单的运费按下单时的车型与里程计价
                JsonArray costs = new JsonArray();
                if ("SpecialCar".equals(text(view, "OrderCategory")) && !text(view, "VehicleTypeName").isEmpty()) {
                    JsonObject freight = costItem("运费", cost(view).get("TotalAmount").getAsDouble());
                    freight.addProperty("CostCategory", "TotalAmount");
                    costs.add(freight);
                }
                view.add("CostItems", costs);
            }
            if (!view.has("OperateItems")) {
                view.add("OperateItems", operates);
            }
            views.add(view);
        }
        return views;
    }

    /**
     * 回复中的报价（CarBidOrder）是记录的副本，补上报价车主的资料 PersonCarOwnerInfoItem（带他的信用与资历）、
     * 装货时间 ReserveTime（报价没填时为所报订单的用车时间）；
     * 不是报价人的（订单的托运人）对待采纳的报价可采纳、拒绝或投诉
     */
    private List<JsonObject> bidViews(List<JsonObject> found, JsonObject account) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject bid : found) {
            JsonObject view = bid.deepCopy();
            JsonObject bidder = accountBy("UserInfoCode", text(bid, "CreateUserInfoCode"));
            JsonObject person = new JsonObject();
            if (bidder != null) {
                person.addProperty("RealName", firstText(bidder, "RealName", "AliasName", "MobilePhone"));
                person.add("HeadImageUrl", bidder.get("HeadImageUrl"));
                setIfEmpty(view, "CarOwnerName", person.get("RealName"));
                standing(person, text(bid, "CreateUserInfoCode"));
            }
            for (JsonObject order : records("SpecialCarOrder")) {
                if (hasCode(order, text(bid, "CarDemandOrderCode"))) {
                    setIfEmpty(view, "ReserveTime", new JsonPrimitive(text(order, "ReserveTime")));
                }
            }
            JsonObject car = vehicle(text(bid, "CreateUserInfoCode"), text(bid, "VehicleInfoCode"));
            person.add("LoadLength", car.get("LoadLength"));
            person.addProperty("PlateNumber", text(car, "PlateNumber"));
            view.add("PersonCarOwnerInfoItem", person);
            JsonArray operates = new JsonArray();
            for (String operate : new String[]{"Adopt 采纳", "Cancel 拒绝", "Complain 投诉"}) {
                if (account != null && !owned(bid, account) && statusOf(bid).equals("Create")) {
                    operates.add(operate(operate));
                }
            }
            if (!view.has("OperateItems")) {
                view.add("OperateItems", operates);
            }
            views.add(view);
        }
        return views;
    }

    /**
     * 投诉：对报价的投诉照常记在报价上，再记为投诉人的投诉单（UserComplainOrder，处理中）：投诉类型写明被投诉的报价车主，
     * 投诉来源为报价所指订单的类型，投诉说明为所填的原因（ResultExplain），来源编号为报价编号；
     * 投诉单列表（FindList）按所发的状态页（os：ALL、Processing、Complete、Cancel）列出
     */
    private JsonObject complain(String action, JsonObject in, JsonObject account) {
        if (action.equals("FindList")) {
            if (in.has("os")) {
                in.add("OrderStatus", in.remove("os"));
            }
            return answer("list", action, "UserComplainOrder", "a", in, account);
        }
        JsonObject bid = orderFor("CarBidOrder", action, in, signedIn(account));
        JsonObject reply = answer("change", action, "CarBidOrder", "t", in, account);
        JsonObject bidder = accountBy("UserInfoCode", text(bid, "CreateUserInfoCode"));
        String source = "";
        for (JsonObject order : records("SpecialCarOrder")) {
            for (String category : CATEGORIES) {
                if (hasCode(order, text(bid, "CarDemandOrderCode")) && category.startsWith(text(order, "OrderCategory") + " ")) {
                    source = category.split(" ")[1];
                }
            }
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("ComplainCaption", "投诉报价：" + (bidder == null ? text(bid, "CarOwnerName") : firstText(bidder, "RealName", "AliasName", "MobilePhone")));
        complaint.add("ComplainExplain", in.get("ResultExplain"));
        complaint.addProperty("SourceCategory", "CarBidOrder");
        complaint.addProperty("SourceCategoryCaption", source + "竞价");
        complaint.add("SourceCode", bid.get("CarBidOrderCode"));
        complaint.addProperty("OrderStatus", "Handle");
        complaint = create("UserComplainOrder", complaint, account);
        complaint.add("CustomCode", complaint.get("UserComplainOrderCode"));
        complaint.addProperty("OrderStatusCaption", "处理中");
        return reply;
    }

    /**
     * 车主对这条订单的报价
     */
    private List<JsonObject> bids(JsonObject order) {
        List<JsonObject> bids = new ArrayList<>();
        for (JsonObject bid : records("CarBidOrder")) {
            if (hasCode(order, text(bid, "CarDemandOrderCode"))) {
                bids.add(bid);
            }
        }
        return bids;
    }

    /**
     * 订单的运费：记下的运费，车主的报价被采纳时为报价，货主出了价的（如回程车）为所出的价，专车单按车型与里程计价；都没有时为 0
     */
    double freight(JsonObject order) {
        if (!text(order, "FreightAmount").isEmpty() || number(text(order, "ShipperHopeFreight")) > 0) {
            return number(first(text(order, "FreightAmount"), text(order, "ShipperHopeFreight")));
        }
        for (JsonObject bid : bids(order)) {
            if (statusOf(bid).equals("Handle")) {
                return number(text(bid, "BidAmount"));
            }
        }
        for (JsonObject type : records("VehicleTypeInfo")) {
            if ("SpecialCar".equals(text(order, "OrderCategory")) && text(type, "VehicleTypeInfoCode").equals(text(order, "VehicleTypeInfoCode"))) {
                return cost(order).get("TotalAmount").getAsDouble();
            }
        }
        return 0;
    }

    /**
     * 该车型的名称，没有该车型时为空
     */
    String typeName(String vehicleTypeInfoCode) {
        for (JsonObject type : records("VehicleTypeInfo")) {
            if (text(type, "VehicleTypeInfoCode").equals(vehicleTypeInfoCode)) {
                return text(type, "VehicleTypeName");
            }
        }
        return "";
    }

    /**
     * 订单付款方式的名称：到付（FreightCollect）或现付
     */
    static String paymentModeCaption(JsonObject order) {
        return "FreightCollect".equals(text(order, "PaymentMode")) ? "到付" : "现付";
    }

    /**
     * 待托运人签署运输协议的订单：车主已接单、还没完成，托运人还没签署
     */
    private static boolean agreementToSign(JsonObject order) {
        return statusOf(order).matches("Check|Handle|Transport") && !text(order, "CarOwnerUserInfoCode").isEmpty()
                && !text(order, "ShipperAgreementStatus").equals("1");
    }

    /**
     * 车主的车辆：带此编号的（接单、报价时所选的），没有时为车主的第一辆车，车长没填时为其车型的车长；都没有时为空记录
     */
    JsonObject vehicle(String owner, String code) {
        JsonObject found = new JsonObject();
        for (JsonObject vehicle : records("VehicleInfo")) {
            if (owner.equals(text(vehicle, "CreateUserInfoCode")) && (found.size() == 0 || !code.isEmpty() && hasCode(vehicle, code))) {
                found = vehicle.deepCopy();
            }
        }
        for (JsonObject type : records("VehicleTypeInfo")) {
            if (text(type, "VehicleTypeInfoCode").equals(text(found, "VehicleTypeInfoCode"))) {
                setIfEmpty(found, "LoadLength", type.get("LoadLength"));
            }
        }
        return found;
    }

    /**
     * 一人的信用与资历（界面的人员项读的）：信用分 PersonCredit（别人在订单评价中给他的分的平均，百分制，没有评价时为 0）、
     * 完成的订单数 OrderCompleteCount（发的或接的）与注册天数 RegisterDateCount；没有这个账户时不加
     */
    void standing(JsonObject item, String userInfoCode) {
        JsonObject person = accountBy("UserInfoCode", userInfoCode);
        if (person == null) {
            return;
        }
        List<JsonObject> orders = ownedBy(records("SpecialCarOrder"), person);
        double scores = 0;
        int count = 0;
        for (JsonObject appraise : records("UserAppraiseInfo")) {
            for (JsonObject order : orders) {
                if (!text(appraise, "SourceCode").isEmpty() && hasCode(order, text(appraise, "SourceCode"))
                        && !userInfoCode.equals(text(appraise, "CreateUserInfoCode"))) {
                    scores += number(text(appraise, "AppraiseScore"));
                    count++;
                }
            }
        }
        int completed = 0;
        for (JsonObject order : orders) {
            completed += "Complete".equals(statusOf(order)) ? 1 : 0;
        }
        item.addProperty("PersonCredit", count == 0 ? 0 : Math.round(scores / count));
        item.addProperty("OrderCompleteCount", completed);
        item.addProperty("RegisterDateCount", ChronoUnit.DAYS.between(LocalDate.parse(text(person, "CreateTime").substring(0, 10)), LocalDate.now()));
    }

    /**
     * 该账户已评价过这条订单
     */
    private boolean appraised(JsonObject order, JsonObject account) {
        for (JsonObject appraise : ownedBy(records("UserAppraiseInfo"), account)) {
            if (hasCode(order, text(appraise, "SourceCode"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject operate(String keyAndCaption) {
        JsonObject operate = new JsonObject();
        operate.addProperty("OperateKey", keyAndCaption.split(" ")[0]);
        operate.addProperty("OperateCaption", keyAndCaption.split(" ")[1]);
        return operate;
    }

    /**
     * 订单的凭证图片：按路线的各地址（SortIndex 为地址的序号）列出托运人与车主各自补充的说明和图片，
     * 订单的托运人和车主可以补充（IsUpdate）；补充时替换本人在该地址原来的那份
     */
    private JsonElement images(String method, JsonObject in, JsonObject account) {
        List<JsonObject> supplements = records("SpecialCarOrderImage");
        JsonObject order = orderFor("SpecialCarOrder", "Image", in, account);
        String orderCode = text(order, "SpecialCarOrderCode");
        if (!"GET".equals(method)) {
            for (JsonObject old : ownedBy(new ArrayList<>(supplements), signedIn(account))) {
                if (text(old, "SpecialCarOrderCode").equals(orderCode) && text(old, "SortIndex").equals(text(in, "SortIndex"))) {
                    supplements.remove(old);
                }
            }
            boolean shipper = text(account, "UserInfoCode").equals(text(order, "CreateUserInfoCode"));
            create("SpecialCarOrderImage", in, account).addProperty("SourceCategory", shipper ? "Shipper" : "CarOwner");
            return new JsonPrimitive(true);
        }
        JsonArray route = order.getAsJsonArray("RouteItems");
        JsonArray stops = new JsonArray();
        for (int i = 0; i < route.size(); i++) {
            JsonObject stop = new JsonObject();
            stop.addProperty("SortIndex", i);
            stop.add("AddressName", route.get(i).getAsJsonObject().get("AddressName"));
            stop.add("ShortAddress", route.get(i).getAsJsonObject().get("CityName"));
            stop.addProperty("IsUpdate", account != null && owned(order, account));
            JsonArray items = new JsonArray();
            for (JsonObject supplement : supplements) {
                if (text(supplement, "SpecialCarOrderCode").equals(orderCode) && number(text(supplement, "SortIndex"), 0) == i) {
                    JsonObject item = new JsonObject();
                    for (String field : new String[]{"SourceCategory", "SupplementExplain", "CreateTime"}) {
                        item.add(field, supplement.get(field));
                    }
                    JsonArray images = new JsonArray();
                    for (JsonElement code : supplement.getAsJsonArray("ImageItems")) {
                        for (JsonObject image : records("Image")) {
                            if (text(image, "ImageCode").equals(code.getAsString())) {
                                images.add(image);
                            }
                        }
                    }
                    item.add("ImageItems", images);
                    items.add(item);
                }
            }
            stop.add("SupplementItems", items);
            stops.add(stop);
        }
        return stops;
    }

    /**
     * 省市的选择（取自服务器自有的城市表）：Type 1 为各省，第一项为全国；Type 2 为 Code 省的各城市，第一项为全省；
     * Type 3 为 Code 市的区县，服务器不分区县，只有全市一项
     */
    private JsonArray areas(JsonObject in) {
        String type = text(in, "Type");
        String code = text(in, "Code");
        JsonArray areas = new JsonArray();
        if (type.equals("1")) {
            areas.add(area("", "全国"));
        }
        for (JsonObject province : records("CityInfo")) {
            String provinceCode = text(province, "ProvinceCode");
            if (type.equals("1") || type.equals("2") && provinceCode.equals(code)) {
                areas.add(area(provinceCode, text(province, "ProvinceName")));
            }
            for (JsonElement city : province.getAsJsonArray("CityInfoItems")) {
                String cityCode = text(city.getAsJsonObject(), "CityCode");
                if (type.equals("2") && provinceCode.equals(code) || type.equals("3") && cityCode.equals(code)) {
                    areas.add(area(cityCode, text(city.getAsJsonObject(), "CityName")));
                }
            }
        }
        return areas;
    }

    private static JsonObject area(String code, String name) {
        JsonObject area = new JsonObject();
        area.addProperty("Code", code);
        area.addProperty("Name", name);
        area.addProperty("CustomCode", code);
        area.addProperty("CustomName", name);
        return area;
    }

    /**
     * 所选省市的编号（CustomCodeList）换成名称（AddressList），不另推荐周边（AroundList 为空）
     */
    private JsonObject chosenAreas(JsonObject in) {
        JsonArray chosen = new JsonArray();
        JsonArray codes = in.has("CustomCodeList") ? in.getAsJsonArray("CustomCodeList") : new JsonArray();
        for (JsonElement code : codes) {
            for (String level : new String[]{"1", "2"}) {
                JsonObject query = new JsonObject();
                query.addProperty("Type", level);
                query.addProperty("Code", code.getAsString().substring(0, Math.min(2, code.getAsString().length())) + "0000000000");
                for (JsonElement area : areas(query)) {
                    if (text(area.getAsJsonObject(), "Code").equals(code.getAsString()) && chosen.size() < codes.size()) {
                        chosen.add(area);
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("AddressList", chosen);
        reply.add("AroundList", new JsonArray());
        reply.addProperty("WarnningMsg", "");
        return reply;
    }

    /**
     * 车主的常跑线路：起止地的编号（StartAddress、EndAddress，以 | 分隔）与名称，车长（车型）的说明，
     * 以及别人待接的、从起点城市到终点城市的订单数（FindOrderCount）；每人最多 8 条
     */
    private JsonPrimitive addRoute(JsonObject in, JsonObject account) {
        if (ownedBy(records("CarOwnerRoute"), account).size() >= 8) {
            throw new Refusal("最多只能添加8条路线");
        }
        JsonObject route = new JsonObject();
        String[] ends = {"Start", "End"};
        List<List<String>> names = new ArrayList<>();
        for (String end : ends) {
            JsonObject query = new JsonObject();
            query.add("CustomCodeList", new JsonArray());
            for (String code : text(in, end + "Address").split("\\|")) {
                query.getAsJsonArray("CustomCodeList").add(code);
            }
            List<String> areaNames = new ArrayList<>();
            for (JsonElement area : chosenAreas(query).getAsJsonArray("AddressList")) {
                areaNames.add(text(area.getAsJsonObject(), "Name"));
            }
            names.add(areaNames);
            route.addProperty(end + "CustomCode", text(in, end + "Address"));
            route.addProperty(end + "AreaName", String.join("、", areaNames));
        }
        List<String> lengths = new ArrayList<>();
        for (JsonObject type : records("VehicleTypeInfo")) {
            if (in.has("VehicleTypeInfoCodeList") && in.get("VehicleTypeInfoCodeList").toString().contains("\"" + text(type, "VehicleTypeInfoCode") + "\"")) {
                lengths.add(text(type, "VehicleTypeName"));
            }
        }
        route.addProperty("VehicleTypeDescription", lengths.isEmpty() ? "不限车长" : String.join("、", lengths));
        route.addProperty("VehicleSpecDescription", "");
        int found = 0;
        for (JsonObject order : records("SpecialCarOrder")) {
            found += alongRoute(order, account, names.get(0), names.get(1)) ? 1 : 0;
        }
        route.addProperty("FindOrderCount", found);
        create("CarOwnerRoute", route, account);
        return new JsonPrimitive(true);
    }

    /**
     * 常跑线路上的推荐货源：别人待接的、从车主某条线路的起点城市到终点城市的订单（OrderList0）；
     * 车主还没有线路时 IsSetRoute 为 false，界面转去添加线路
     */
    private JsonObject routeOrders(JsonObject in, JsonObject account) {
        List<JsonObject> routes = ownedBy(records("CarOwnerRoute"), account);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : records("SpecialCarOrder")) {
            for (int i = 0; i < routes.size() && !found.contains(order); i++) {
                if (alongRoute(order, account, Arrays.asList(text(routes.get(i), "StartAreaName").split("、")),
                        Arrays.asList(text(routes.get(i), "EndAreaName").split("、")))) {
                    found.add(order);
                }
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("IsSetRoute", !routes.isEmpty());
        reply.add("OrderList0", page(views("SpecialCarOrder", "", found, account, in), in));
        reply.addProperty("RecordCount0", found.size());
        return reply;
    }

    /**
     * 别人待接的订单，首个地址在这些起点城市之一、末个地址在这些终点城市之一
     */
    private static boolean alongRoute(JsonObject order, JsonObject account, List<String> starts, List<String> ends) {
        JsonArray stops = order.has("RouteItems") ? order.getAsJsonArray("RouteItems") : new JsonArray();
        return stops.size() > 0 && statusOf(order).matches("Create|Bid") && !owned(order, account)
                && startsWithAny(text(stops.get(0).getAsJsonObject(), "CityName"), starts)
                && startsWithAny(text(stops.get(stops.size() - 1).getAsJsonObject(), "CityName"), ends);
    }

    private static boolean startsWithAny(String text, List<String> starts) {
        for (String start : starts) {
            if (!start.isEmpty() && text.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求所指的那条记录（按所发编号），没有时拒绝
     */
    private JsonObject orderFor(String resource, String action, JsonObject in, JsonObject account) {
        List<JsonObject> list = records(resource);
        List<JsonObject> found = select(list, in, account, codeKeys(in, list), action, false);
        if (found.isEmpty()) {
            throw new Refusal("没有找到该订单");
        }
        return found.get(0);
    }

    /**
     * 收货人的手机号：路线最后一个地址的联系电话
     */
    private static String consigneePhone(JsonObject order) {
        JsonArray route = order.has("RouteItems") && order.get("RouteItems").isJsonArray() ? order.getAsJsonArray("RouteItems") : new JsonArray();
        return route.size() == 0 ? "" : text(route.get(route.size() - 1).getAsJsonObject(), "MobilePhone");
    }

    /******************************* 会议抽奖 *******************************/

    /**
     * 会议抽奖：后台为会议（MeetingInfoCode）发布的抽奖（GameInfo），奖项 AwardItems 各有序号 SortIndex、名称 AwardCaption 与数量 PresetCount；
     * 会议的主办人（创建会议的账户）可以抽奖、颁奖（IsAuthorize）。
     * Find 回答会议的抽奖与各奖项已抽中（WinningCount）、已颁奖（GrantCount）的人数；
     * Start 从该会议已签到（Check）、在这次抽奖中还没中过奖的参会证中随机抽出一人，记为该奖项的中奖人（GameWinning），奖项抽满时拒绝；
     * Process 回答该奖项最近抽中的人（参会证号 CustomCode，没有时为参会证编号的后六位）；
     * WinningInfo 按奖项列出抽奖（GameInfoCode）或参会证（MeetingCertificateCode）中的奖，参会证没中奖时为 null；
     * Award 给参会证还没颁的奖颁奖（IsGrant）
     */
    private JsonElement draw(String action, JsonObject in, JsonObject account) {
        JsonObject game = game(first(text(in, "GameInfoCode"), text(in, "MeetingInfoCode")));
        JsonObject award = null;
        for (JsonElement item : game == null ? new JsonArray() : game.getAsJsonArray("AwardItems")) {
            award = text(item.getAsJsonObject(), "SortIndex").equals(text(in, "SortIndex")) ? item.getAsJsonObject() : award;
        }
        switch (action) {
            case "Find": {
                if (game == null) {
                    return JsonNull.INSTANCE;
                }
                JsonObject found = new JsonObject();
                found.add("GameInfoCode", game.get("GameInfoCode"));
                found.addProperty("IsAuthorize", organizer(game, account));
                JsonArray awards = new JsonArray();
                for (JsonElement item : game.getAsJsonArray("AwardItems")) {
                    JsonObject shown = item.getAsJsonObject().deepCopy();
                    List<JsonObject> winners = winners(game, text(shown, "SortIndex"));
                    int granted = 0;
                    for (JsonObject winner : winners) {
                        granted += text(winner, "IsGrant").equals("true") ? 1 : 0;
                    }
                    shown.addProperty("WinningCount", winners.size());
                    shown.addProperty("GrantCount", granted);
                    awards.add(shown);
                }
                found.add("AwardItems", awards);
                return found;
            }
            case "Start": {
                if (award == null || !organizer(game, account)) {
                    throw new Refusal(award == null ? "没有找到该奖项" : "只有会议的主办人可以抽奖");
                }
                if (winners(game, text(award, "SortIndex")).size() >= number(text(award, "PresetCount"), 0)) {
                    throw new Refusal("该奖项已抽完");
                }
                List<JsonObject> drawn = new ArrayList<>();
                for (JsonObject certificate : records("MeetingCertificate")) {
                    if (hasCode(certificate, text(game, "MeetingInfoCode")) && statusOf(certificate).equals("Check")
                            && winnings(text(certificate, "MeetingCertificateCode"), text(game, "GameInfoCode")).isEmpty()) {
                        drawn.add(certificate);
                    }
                }
                if (drawn.isEmpty()) {
                    throw new Refusal("没有可以抽奖的已签到参会人员");
                }
                JsonObject certificate = drawn.get(random.nextInt(drawn.size()));
                String code = text(certificate, "MeetingCertificateCode");
                JsonObject winner = new JsonObject();
                winner.add("GameInfoCode", game.get("GameInfoCode"));
                winner.add("SortIndex", award.get("SortIndex"));
                winner.add("AwardCaption", award.get("AwardCaption"));
                winner.addProperty("MeetingCertificateCode", code);
                winner.addProperty("CustomCode", first(text(certificate, "CustomCode"), code.substring(Math.max(0, code.length() - 6))));
                winner.add("ContactName", certificate.get("ContactName"));
                winner.add("MobilePhone", certificate.get("MobilePhone"));
                winner.addProperty("IsGrant", false);
                create("GameWinning", winner, null);
                return new JsonPrimitive(true);
            }
            case "Process": {
                List<JsonObject> winners = award == null ? new ArrayList<JsonObject>() : winners(game, text(award, "SortIndex"));
                JsonObject result = winners.isEmpty() ? new JsonObject() : winners.get(0).deepCopy();
                result.addProperty("UseStatus", winners.isEmpty() ? "Disable" : "Enable");
                return result;
            }
            case "WinningInfo": {
                String certificate = text(in, "MeetingCertificateCode");
                Map<String, JsonObject> awards = new LinkedHashMap<>();
                for (JsonObject winner : game != null ? winners(game, null) : winnings(certificate, null)) {
                    String key = text(winner, "GameInfoCode") + " " + text(winner, "SortIndex");
                    if (!awards.containsKey(key)) {
                        JsonObject item = new JsonObject();
                        item.add("AwardCaption", winner.get("AwardCaption"));
                        item.add("PersonItems", new JsonArray());
                        awards.put(key, item);
                    }
                    awards.get(key).getAsJsonArray("PersonItems").add(winner.deepCopy());
                }
                JsonArray found = new JsonArray();
                for (JsonObject item : awards.values()) {
                    found.add(item);
                }
                return found.size() == 0 && !certificate.isEmpty() ? JsonNull.INSTANCE : found;
            }
            case "Award": {
                for (JsonObject winner : winnings(text(in, "MeetingCertificateCode"), null)) {
                    if (!text(winner, "IsGrant").equals("true")) {
                        if (!organizer(game(text(winner, "GameInfoCode")), account)) {
                            throw new Refusal("只有会议的主办人可以颁奖");
                        }
                        winner.addProperty("IsGrant", true);
                        winner.add("GrantExplain", in.get("GrantExplain"));
                        return new JsonPrimitive(true);
                    }
                }
                throw new Refusal("该参会证没有未颁的奖");
            }
            default:
                throw new Refusal("没有该接口");
        }
    }

    /**
     * 带此编号（抽奖或会议的编号）的抽奖，没有时为 null
     */
    private JsonObject game(String code) {
        for (JsonObject game : records("GameInfo")) {
            if (!code.isEmpty() && hasCode(game, code)) {
                return game;
            }
        }
        return null;
    }

    /**
     * 会议的主办人：创建抽奖所属会议的账户
     */
    private boolean organizer(JsonObject game, JsonObject account) {
        for (JsonObject meeting : records("MeetingInfo")) {
            if (game != null && hasCode(meeting, text(game, "MeetingInfoCode")) && owned(meeting, account)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 这次抽奖该奖项（null 为全部奖项）的中奖人，先抽中的在后
     */
    private List<JsonObject> winners(JsonObject game, String sortIndex) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject winner : records("GameWinning")) {
            if (text(winner, "GameInfoCode").equals(text(game, "GameInfoCode")) && (sortIndex == null || sortIndex.equals(text(winner, "SortIndex")))) {
                found.add(winner);
            }
        }
        return found;
    }

    /**
     * 该参会证在这次抽奖（null 为各次抽奖）中的奖
     */
    private List<JsonObject> winnings(String certificate, String gameInfoCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject winner : records("GameWinning")) {
            if (!certificate.isEmpty() && certificate.equals(text(winner, "MeetingCertificateCode"))
                    && (gameInfoCode == null || gameInfoCode.equals(text(winner, "GameInfoCode")))) {
                found.add(winner);
            }
        }
        return found;
    }

    /******************************* 工具 *******************************/

    static JsonObject ok(JsonElement value) {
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

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    static double number(String value) {
        try {
            return Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String first(String... values) {
        for (String value : values) {
            if (!value.isEmpty()) {
                return value;
            }
        }
        return "";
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
     * 编号的前缀：应用按订单编号的前三个字母分辨专车单（SCS）、需求单（CDS，车货匹配的订单）与整合单（CIS），
     * 其它记录为资源名的首字母
     */
    private static String prefix(String resource, JsonObject in) {
        if (resource.equals("SpecialCarOrder")) {
            return "CarGoodsMatch".equals(text(in, "OrderCategory")) ? "CDS" : "SCS";
        }
        return resource.equals("CarIntegrateOrder") ? "CIS" : initials(resource);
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

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /**
     * 拒绝：回答 ErrorInfo.Status 为 true 和提示语
     */
    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }
}
