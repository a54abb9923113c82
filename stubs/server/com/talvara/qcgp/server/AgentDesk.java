// Part of the server stand-in (FreightServer): the agent's (代理商) desk.
package com.talvara.qcgp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static com.talvara.qcgp.server.FreightServer.first;
import static com.talvara.qcgp.server.FreightServer.number;
import static com.talvara.qcgp.server.FreightServer.text;

/**
 * 代理商：录入本月目标并查看本区域的完成情况，审核本区域车主的车贴（VehicleGraphics：Create 待审核 → Complete 已通过 / Invalid 已拒绝）并统计其扶持金额，
 * 给本区域用户授权优惠（AuthorizeUserInfo，每个代理商最多 30 人），查看本区域的订单并为订单指派司机，
 * 维护代理信息（AgentInfo，即立即生效的代理商申请单）的联系方式，为本区域认证车主因车贴被罚的款申请报销（ReimburseFined），
 * 查看千城关爱基金（CareFund，后台记入的账目）的交易金额与奖励、乐捐，统计本区域的订单、新注册的用户与活跃的用户。
 * 替身不分区域：本区域即全部账户。只有申请过代理商的账户能用这里的接口
 */
final class AgentDesk {
    private static final String ACTIONS = "VehicleGraphics/(FindListForAgent|Check|Invalid|Handle|AgentSupportStatistic|AgentSupportDetail)"
            + "|AuthorizeUserInfo/(FindList|Authorize|Cancel)"
            + "|AgentOrder/(NewFindAgentOrderList|NewFindAgentOrderListStatistic|NewAgentOrderDetail|AgentAppointOrder)|AgentInfo/Contact|Agent/(FindTarget|FindTargetDetial|TargetList|TargetStatistic"
            + "|AreaOrderStatistic|RegisterUserStatistic|RegisterUserList|ActivenessStatistic|ActivenessDetail)"
            + "|ReimburseFined/(Add|FindList)|UserCashBalance/(CareFundIndex|CareFundBonusList|CareFundOrderMoneyList)";
    private static final String STICKER = "VehicleGraphics";
    private static final String AUTHORIZE = "AuthorizeUserInfo";
    private static final String ORDER = "SpecialCarOrder";
    private static final int AUTHORIZE_MAX = 30;

    /**
     * 目标完成情况：目标类型，所计的资源，及须相同的字段与值（- 为不筛）；按记录新建的时间计入当天、本周、本月
     */
    private static final String[] TARGETS = {"Shipper PersonInfo BusinessIntention Shipper",
            "CarOwner PersonInfo BusinessIntention CarOwner", "CarSticker VehicleGraphics BillStatus Complete",
            "SpecialCarOrder SpecialCarOrder - -"};

    /**
     * 订单统计：统计名与所计的状态（空为全部）
     */
    private static final String[] ORDER_COUNTS = {"OrderCount ", "OrderCreateCount Create", "OrderCompleteCount Complete",
            "OrderHandleCount Check|Handle", "OrderInvalidCount Invalid", "OrderCancleCount Cancel"};

    /**
     * 首页的区域订单统计：统计名与所计的状态（空为全部），按当天、本周、本月各计一项（统计名 + For + 时段）
     */
    private static final String[] AREA_ORDER_COUNTS = {"OrderCount ", "CompleteOrderCount Complete", "CreateOrderCount Create",
            "HandleOrderCount Check|Handle", "InvailOrderCount Invalid"};

    private static final String[] PERIODS = {"Day", "Week", "Month"};

    /**
     * 千城关爱的账目类别（FundCategory）：金额名，计为本人收入与支出的 BonusType。
     * 奖惩中本人所得的奖励是基金的支出（Expense），本人的乐捐是基金的收入（Income）
     */
    private static final String[] CARE_FUNDS = {"OrderMoney Income Expense", "SanctionMoney Expense Income"};

    private final FreightServer server;

    AgentDesk(FreightServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        return path.matches(ACTIONS);
    }

    JsonObject answer(String path, JsonObject in, JsonObject account) {
        if (account == null) {
            throw new FreightServer.Refusal("登录已失效，请重新登录");
        }
        if (!isAgent(account)) {
            throw new FreightServer.Refusal("您还不是代理商");
        }
        String me = text(account, "UserInfoCode");
        switch (path) {
            case "VehicleGraphics/FindListForAgent": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject sticker : server.records(STICKER)) {
                    if (!me.equals(text(sticker, "CreateUserInfoCode"))
                            && (text(in, "BillStatus").isEmpty() || text(in, "BillStatus").equals(status(sticker)))) {
                        found.add(shown(sticker));
                    }
                }
                return list(found, in);
            }
            case "VehicleGraphics/Check":
            case "VehicleGraphics/Handle":
            case "VehicleGraphics/Invalid": {
                JsonObject sticker = find(STICKER, text(in, "VehicleGraphicsCode"));
                // 待审核的可以通过或拒绝，已拒绝的可以再办理（Handle）为通过
                if (sticker == null || !status(sticker).matches(path.endsWith("Handle") ? "Create|Invalid" : "Create")) {
                    throw new FreightServer.Refusal("该车贴已审核");
                }
                sticker.addProperty("BillStatus", path.endsWith("Invalid") ? "Invalid" : "Complete");
                sticker.addProperty("OrderStatus", text(sticker, "BillStatus"));
                sticker.add("ResultExplain", in.has("ResultExplain") ? in.get("ResultExplain") : new JsonPrimitive(""));
                sticker.addProperty("LastTime", FreightServer.now());
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "VehicleGraphics/AgentSupportStatistic": {
                // 本区域通过审核的车贴的扶持金额合计，其中后台已付给车主的（车贴记为已支付 IsPay）与未付的余额，及本区域车贴上付过的打赏
                double total = 0;
                double paid = 0;
                double rewards = 0;
                for (JsonObject sticker : server.records(STICKER)) {
                    if (!me.equals(text(sticker, "CreateUserInfoCode")) && "Complete".equals(status(sticker))) {
                        total += support(sticker);
                        paid += "true".equals(text(sticker, "IsPay")) ? support(sticker) : 0;
                    }
                    rewards += me.equals(text(sticker, "CreateUserInfoCode")) ? 0 : reward(sticker);
                }
                JsonObject value = new JsonObject();
                value.addProperty("SupportTotal", total);
                value.addProperty("PaidAmount", paid);
                value.addProperty("BalanceAmount", total - paid);
                value.addProperty("RewardAmount", rewards);
                return FreightServer.ok(value);
            }
            case "VehicleGraphics/AgentSupportDetail": {
                // 扶持资金明细：本区域的车贴，按 FilterStatus 筛（空为全部；HaveSupport / UnSupport 为扶持金已付 / 未付的、
                // HaveReward / UnReward 为付过 / 没付过打赏的已通过车贴），列表中的样子加上扶持（已付的记为付出的金额，负数）与打赏金额，
                // 每项带上所列车贴的扶持金额合计 SupportTotal
                List<JsonObject> found = new ArrayList<>();
                double total = 0;
                for (JsonObject sticker : server.records(STICKER)) {
                    boolean passed = "Complete".equals(status(sticker));
                    boolean paid = passed && "true".equals(text(sticker, "IsPay"));
                    if (!me.equals(text(sticker, "CreateUserInfoCode")) && (text(in, "FilterStatus").isEmpty() || passed
                            && text(in, "FilterStatus").matches((paid ? "Have" : "Un") + "Support|" + (reward(sticker) > 0 ? "Have" : "Un") + "Reward"))) {
                        JsonObject shown = shown(sticker);
                        shown.addProperty("SupportCaption", paid ? "已补贴" : "未补贴");
                        shown.addProperty("SupportAmount", paid ? -support(sticker) : 0);
                        shown.addProperty("RewardAmount", reward(sticker));
                        total += passed ? support(sticker) : 0;
                        found.add(shown);
                    }
                }
                for (JsonObject shown : found) {
                    shown.addProperty("SupportTotal", total);
                }
                return list(found, in);
            }
            case "AuthorizeUserInfo/FindList":
                return authorized(in, me);
            case "AuthorizeUserInfo/Authorize":
            case "AuthorizeUserInfo/Cancel": {
                boolean enable = path.endsWith("Authorize");
                JsonArray codes = in.has("UserInfoCodeItems") ? in.getAsJsonArray("UserInfoCodeItems") : new JsonArray();
                if (enable && authorizedCount(me) + codes.size() > AUTHORIZE_MAX) {
                    throw new FreightServer.Refusal("最多可授权" + (AUTHORIZE_MAX - authorizedCount(me)) + "人");
                }
                for (JsonElement code : codes) {
                    JsonObject grant = grant(me, code.getAsString());
                    if (grant == null) {
                        JsonObject fields = new JsonObject();
                        fields.add("UserInfoCode", code);
                        grant = server.create(AUTHORIZE, fields, account);
                    }
                    grant.addProperty("UseStatus", enable ? "Enable" : "Disable");
                }
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "AgentOrder/NewFindAgentOrderList":
            case "AgentOrder/NewFindAgentOrderListStatistic": {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject order : server.records(ORDER)) {
                    if (within(order, text(in, "TimeType")) && (text(in, "OrderStatus").isEmpty() || text(in, "OrderStatus").equals(status(order)))
                            && (text(in, "OrderCategory").isEmpty() || text(in, "OrderCategory").equals(text(order, "OrderCategory")))) {
                        found.add(regionOrder(order));
                    }
                }
                if (path.endsWith("List")) {
                    return list(found, in);
                }
                JsonArray counts = new JsonArray();
                for (String row : ORDER_COUNTS) {
                    String[] cells = row.split(" ", 2);
                    int count = 0;
                    for (JsonObject order : found) {
                        count += cells[1].isEmpty() || status(order).matches(cells[1]) ? 1 : 0;
                    }
                    counts.add(statistic(cells[0], count));
                }
                return FreightServer.ok(counts);
            }
            case "AgentOrder/NewAgentOrderDetail": {
                // 区域订单的详情：列表中的样子，加上短编号、付款方式、货主与车主的运费，订单记下的线下支付、红包返现、优惠与平台补贴（没有的为 0），
                // 货主（PersonItems）与接单的车主（PersonCarOwnerInfoItem：是否认证车主，接单所用的车或他最近登记的车的车牌）
                JsonObject order = find(ORDER, text(in, "OrderCode"));
                if (order == null) {
                    throw new FreightServer.Refusal("该订单不存在");
                }
                JsonObject shown = regionOrder(order);
                shown.add("OrderShortCode", order.get("OrderCode"));
                shown.addProperty("PaymentModeCaption", FreightServer.paymentModeCaption(order));
                shown.add("ShipperFreightAmount", shown.get("FreightAmount"));
                shown.add("CarOwnerFreightAmount", shown.get("FreightAmount"));
                for (String amount : new String[]{"OfflinePayAmount", "RedEnvelopeRewardAmount", "DiscountAmount", "PlatformSubsidyAmount"}) {
                    shown.addProperty(amount, number(text(order, amount)));
                }
                JsonObject shipper = server.accountBy("UserInfoCode", text(order, "CreateUserInfoCode"));
                if (shipper != null) {
                    shown.add("PersonItems", orderPerson(shipper));
                }
                JsonObject driver = server.accountBy("UserInfoCode", text(order, "CarOwnerUserInfoCode"));
                if (driver != null) {
                    JsonObject item = orderPerson(driver);
                    item.addProperty("IsCertification", joined(driver));
                    item.addProperty("PlateNumber", text(server.vehicle(text(driver, "UserInfoCode"), text(order, "VehicleInfoCode")), "PlateNumber"));
                    shown.add("PersonCarOwnerInfoItem", item);
                }
                return FreightServer.ok(shown);
            }
            case "AgentOrder/AgentAppointOrder": {
                // 指派：所发手机号的车主接下这张待接单的订单
                JsonObject order = find(ORDER, text(in, "OrderCode"));
                JsonObject driver = server.accountBy("MobilePhone", text(in, "MobilePhone"));
                if (order == null || !"Create".equals(status(order))) {
                    throw new FreightServer.Refusal("该订单已被接单");
                }
                if (driver == null) {
                    throw new FreightServer.Refusal("该司机还未注册");
                }
                order.add("CarOwnerUserInfoCode", driver.get("UserInfoCode"));
                order.add("CarOwnerMobilePhone", driver.get("MobilePhone"));
                order.addProperty("OrderStatus", "Check");
                order.addProperty("OrderStatusCaption", "已接单");
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "Agent/FindTarget": {
                // 最近一次录入的目标（AddTarget）是本月录入的时 CurrentMonthTarget 为 true，否则它的各项作为上月目标回答
                JsonObject last = new JsonObject();
                for (JsonObject record : server.records("AgentTarget")) {
                    if (me.equals(text(record, "CreateUserInfoCode"))) {
                        last = record;
                        break;
                    }
                }
                JsonObject target = new JsonObject();
                for (String row : TARGETS) {
                    target.addProperty(row.split(" ")[0] + "Target", (int) number(text(last, row.split(" ")[0] + "Target")));
                }
                target.addProperty("CurrentMonthTarget", within(last, "Month"));
                target.addProperty("IsAuthorize", true);
                return FreightServer.ok(target);
            }
            case "Agent/FindTargetDetial": {
                // 本月录入的各项目标数、本区域本月已完成的数与完成率
                JsonArray rows = new JsonArray();
                for (String row : TARGETS) {
                    String type = row.split(" ")[0];
                    JsonObject item = new JsonObject();
                    item.addProperty("TargetType", type);
                    item.addProperty("TargetCount", target(me, type));
                    item.addProperty("AlreadyComplete", achieved(type, "Month", me).size());
                    item.addProperty("CompleteRate", rate(achieved(type, "Month", me).size(), target(me, type)));
                    rows.add(item);
                }
                return FreightServer.ok(rows);
            }
            case "Agent/TargetList": {
                // 计入某项目标（StatisticType）的记录（订单是区域订单列表中的样子，货主与车主带他的信用与资历）：所选时段（TimeType）的一页，及当天、本周、本月的完成数与完成率
                String type = text(in, "StatisticType");
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject record : achieved(type, text(in, "TimeType"), me)) {
                    JsonObject shown = type.equals(ORDER) ? regionOrder(record) : record.deepCopy();
                    if (type.matches("Shipper|CarOwner")) {
                        server.standing(shown, text(record, "UserInfoCode"));
                    }
                    for (String secret : new String[]{"AccessKey", "PayPassword", "WxOpenId"}) {
                        shown.remove(secret);
                    }
                    found.add(shown);
                }
                JsonObject value = new JsonObject();
                value.add(type.equals("CarSticker") ? "CarStickerItems" : type.equals("SpecialCarOrder") ? "SpecialCarOrderItems" : "PersonItems",
                        FreightServer.page(found, in));
                for (String period : PERIODS) {
                    int count = achieved(type, period, me).size();
                    value.addProperty("TargetCompleteCountFor" + period, count);
                    value.addProperty("TargetCompleteRateFor" + period, rate(count, target(me, type)));
                }
                JsonObject reply = FreightServer.ok(value);
                reply.addProperty("RecordCount", found.size());
                return reply;
            }
            case "Agent/TargetStatistic": {
                // 各项目标当天、本周、本月已完成的数
                JsonArray counts = new JsonArray();
                for (String row : TARGETS) {
                    String type = row.split(" ")[0];
                    for (String period : PERIODS) {
                        counts.add(statistic(type + "TargetCountFor" + period, achieved(type, period, me).size()));
                    }
                }
                return FreightServer.ok(counts);
            }
            case "Agent/AreaOrderStatistic": {
                // 本区域当天、本周、本月下的订单，全部与按状态的单数
                JsonArray counts = new JsonArray();
                for (String row : AREA_ORDER_COUNTS) {
                    for (String period : PERIODS) {
                        int count = 0;
                        for (JsonObject order : server.records(ORDER)) {
                            count += within(order, period) && (row.endsWith(" ") || status(order).matches(row.split(" ")[1])) ? 1 : 0;
                        }
                        counts.add(statistic(row.split(" ")[0] + "For" + period, count));
                    }
                }
                return FreightServer.ok(counts);
            }
            case "Agent/RegisterUserStatistic": {
                // 本区域当天、本周、本月新注册的货主与车主。替身不记推荐关系、不分二级区域：
                // 个人（Person）、团队（Team）、二级区域（TwoArea）没有人，区域（Area）即总数
                JsonObject counts = new JsonObject();
                for (String type : new String[]{"Shipper", "CarOwner"}) {
                    for (String period : PERIODS) {
                        int count = people(type, period, me).size();
                        for (String column : new String[]{"Person", "Team", "TwoArea", "Area"}) {
                            counts.addProperty(column + type + "CountOf" + period, column.equals("Area") ? count : 0);
                        }
                        counts.addProperty(type + "CountTotalOf" + period, count);
                    }
                }
                return FreightServer.ok(counts);
            }
            case "Agent/RegisterUserList": {
                // 所选时段（TimeType）新注册的该类用户（PersonType），总数（Total）与区域（FirstArea）之外的没有人
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject person : text(in, "StatisticType").matches("Total|FirstArea")
                        ? people(text(in, "PersonType"), text(in, "TimeType"), me) : found) {
                    found.add(personRow(person));
                }
                return list(found, in);
            }
            case "Agent/ActivenessStatistic": {
                // 当天、本周、本月活跃（用过应用，见 lastActive）的货主与车主、占该类用户总数的百分比，及总数
                JsonObject counts = new JsonObject();
                for (String type : new String[]{"Shipper", "CarOwner"}) {
                    for (String period : PERIODS) {
                        int active = active(type, period, me).size();
                        int total = people(type, "", me).size();
                        counts.addProperty(type + "CountOf" + period, active);
                        counts.addProperty(type + "RateOf" + period, rate(active, total));
                        counts.addProperty(type + "CountTotalOf" + period, total);
                    }
                }
                return FreightServer.ok(counts);
            }
            case "Agent/ActivenessDetail": {
                // 该类用户（PersonType）中所选时段活跃的（OnlineCount），或全部（TotalCount），及当天、本周、本月的人数
                boolean online = "OnlineCount".equals(text(in, "StatisticType"));
                String type = text(in, "PersonType");
                JsonObject value = new JsonObject();
                for (String period : PERIODS) {
                    value.addProperty("CountOf" + period, (online ? active(type, period, me) : people(type, "", me)).size());
                }
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject person : online ? active(type, text(in, "TimeType"), me) : people(type, "", me)) {
                    found.add(personRow(person));
                }
                value.add("ActivenessDetailItems", FreightServer.page(found, in));
                JsonObject reply = FreightServer.ok(value);
                reply.addProperty("RecordCount", found.size());
                return reply;
            }
            case "AgentInfo/Contact": {
                // 读取（aic）或保存（AgentInfoCode 与 ContactItems）本人代理信息的联系方式；
                // 还没保存过时为申请单上的联系人
                JsonObject agentInfo = find("AgentApplyOrder", first(text(in, "aic"), text(in, "AgentInfoCode")));
                if (agentInfo == null || !me.equals(text(agentInfo, "CreateUserInfoCode"))) {
                    throw new FreightServer.Refusal("没有找到该代理信息");
                }
                if (in.has("ContactItems")) {
                    agentInfo.add("ContactItems", in.get("ContactItems"));
                    return FreightServer.ok(new JsonPrimitive(true));
                }
                if (!agentInfo.has("ContactItems")) {
                    JsonObject contact = new JsonObject();
                    contact.addProperty("ContactInfoCode", text(agentInfo, "AgentInfoCode") + "-0");
                    contact.add("ContactName", agentInfo.get("ContactName"));
                    contact.add("MobilePhone", agentInfo.get("MobilePhone"));
                    JsonArray contacts = new JsonArray();
                    contacts.add(contact);
                    agentInfo.add("ContactItems", contacts);
                }
                return FreightServer.ok(agentInfo.get("ContactItems"));
            }
            case "ReimburseFined/Add": {
                // 所填的车主号码须是认证车主（有未撤回、未作废的车主加盟单）
                JsonObject owner = server.accountBy("MobilePhone", text(in, "MobilePhone"));
                if (owner == null || !joined(owner)) {
                    throw new FreightServer.Refusal("该号码不是认证车主");
                }
                in.addProperty("BillStatus", "Create");
                server.create("ReimburseFined", in, account);
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "ReimburseFined/FindList": {
                // 本人的报销申请，按状态（BillStatus，空为全部）筛，带上状态名称与两张照片的地址
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject fined : server.records("ReimburseFined")) {
                    if (me.equals(text(fined, "CreateUserInfoCode")) && (text(in, "BillStatus").isEmpty() || text(in, "BillStatus").equals(status(fined)))) {
                        JsonObject shown = fined.deepCopy();
                        shown.addProperty("BillStatusCaption", status(fined).equals("Create") ? "待审核" : status(fined).equals("Check") ? "审核中"
                                : status(fined).equals("Complete") ? "已完成" : "已拒绝");
                        for (String image : new String[]{"VG", "FB"}) {
                            shown.addProperty(image + "ImageUrl", imageUrl(text(fined, image + "ImageCode")));
                            shown.addProperty(image + "ImageSmallUrl", imageUrl(text(fined, image + "ImageCode")));
                        }
                        found.add(shown);
                    }
                }
                return list(found, in);
            }
            case "UserCashBalance/CareFundIndex": {
                // 各类账目当天（Today）、本周、本月与全部本人的收入、支出，结余为基金的收入（Income）减支出（Expense），AllMoney 为各类结余之和
                JsonObject index = new JsonObject();
                double all = 0;
                for (String row : CARE_FUNDS) {
                    String[] cells = row.split(" ");
                    for (String period : new String[]{"Day", "Week", "Month", ""}) {
                        String suffix = period.equals("Day") ? "Today" : period;
                        index.addProperty(cells[0] + "Income" + suffix, sum(careFund(me, cells[0], period, cells[1])));
                        index.addProperty(cells[0] + "Expenses" + suffix, sum(careFund(me, cells[0], period, cells[2])));
                    }
                    double balance = sum(careFund(me, cells[0], "", "Income")) - sum(careFund(me, cells[0], "", "Expense"));
                    index.addProperty(cells[0], balance);
                    all += balance;
                }
                index.addProperty("AllMoney", all);
                return FreightServer.ok(index);
            }
            case "UserCashBalance/CareFundBonusList":
            case "UserCashBalance/CareFundOrderMoneyList":
                // 所选时段（TimeType）与类型（BonusType，空为全部）的账目
                return list(careFund(me, path.endsWith("BonusList") ? "SanctionMoney" : "OrderMoney", text(in, "TimeType"), text(in, "BonusType")), in);
            default:
                throw new FreightServer.Refusal("没有该接口");
        }
    }

    /**
     * 代理商：有未撤回、未作废的代理商申请
     */
    private boolean isAgent(JsonObject account) {
        for (JsonObject apply : server.records("AgentApplyOrder")) {
            if (text(account, "UserInfoCode").equals(text(apply, "CreateUserInfoCode")) && !status(apply).matches("Cancel|Invalid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 认证车主：有未撤回、未作废的车主加盟单
     */
    private boolean joined(JsonObject owner) {
        for (JsonObject join : server.records("CarOwnerJoinOrder")) {
            if (text(owner, "UserInfoCode").equals(text(join, "CreateUserInfoCode")) && !status(join).matches("Cancel|Invalid")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 上传过的该图片的地址，没有时为空
     */
    private String imageUrl(String imageCode) {
        for (JsonObject image : server.records("Image")) {
            if (!imageCode.isEmpty() && imageCode.equals(text(image, "ImageCode"))) {
                return text(image, "ImageUrl");
            }
        }
        return "";
    }

    /**
     * 本人该类（FundCategory）的千城关爱账目中，该时段内、该 BonusType（空为全部）的
     */
    private List<JsonObject> careFund(String me, String category, String period, String bonusType) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : server.records("CareFund")) {
            if (me.equals(text(entry, "UserInfoCode")) && category.equals(text(entry, "FundCategory")) && within(entry, period)
                    && (bonusType.isEmpty() || bonusType.equals(text(entry, "BonusType")))) {
                found.add(entry);
            }
        }
        return found;
    }

    /**
     * 统计列表的一项：统计名（StatisticCategory）与数（StatisticValue，文本）
     */
    private static JsonObject statistic(String category, int value) {
        JsonObject item = new JsonObject();
        item.addProperty("StatisticCategory", category);
        item.addProperty("StatisticValue", String.valueOf(value));
        return item;
    }

    private static double sum(List<JsonObject> entries) {
        double sum = 0;
        for (JsonObject entry : entries) {
            sum += number(text(entry, "Amount"));
        }
        return sum;
    }

    /**
     * 车贴在列表中的样子：状态与名称、车主的姓名和手机号、他最近登记的车的车牌与车型名称、贴车贴的地址，
     * 操作项（待审核的可审核 Check，已通过的可打赏 Reward）
     */
    private JsonObject shown(JsonObject sticker) {
        JsonObject shown = sticker.deepCopy();
        JsonObject owner = server.accountBy("UserInfoCode", text(sticker, "CreateUserInfoCode"));
        JsonObject car = server.vehicle(text(sticker, "CreateUserInfoCode"), "");
        shown.addProperty("BillStatus", status(sticker));
        shown.addProperty("BillStatusCaption", status(sticker).equals("Create") ? "待审核" : status(sticker).equals("Complete") ? "已通过" : "已拒绝");
        if (owner != null) {
            shown.add("RealName", owner.get("RealName"));
            shown.add("MobilePhone", owner.get("MobilePhone"));
        }
        shown.addProperty("PlateNumber", text(car, "PlateNumber"));
        shown.addProperty("VehicleTypeInfoName", server.typeName(text(car, "VehicleTypeInfoCode")));
        shown.addProperty("AddressName", text(sticker, "AddressDetail"));
        JsonArray operates = new JsonArray();
        String operate = status(sticker).equals("Create") ? "Check 审核" : status(sticker).equals("Complete") ? "Reward 打赏" : "";
        if (!operate.isEmpty()) {
            JsonObject item = new JsonObject();
            item.addProperty("OperateKey", operate.split(" ")[0]);
            item.addProperty("OperateCaption", operate.split(" ")[1]);
            operates.add(item);
        }
        shown.add("OperateItems", operates);
        return shown;
    }

    /**
     * 付过的打赏：后台记在车贴上的打赏金额（RewardAmount），没有时为 0。替身的付款一律不成，应用的打赏不会记下
     */
    private static double reward(JsonObject sticker) {
        return number(text(sticker, "RewardAmount"));
    }

    /**
     * 本月录入的该项目标数（没有录入时为 0）
     */
    private int target(String me, String type) {
        for (JsonObject record : server.records("AgentTarget")) {
            if (me.equals(text(record, "CreateUserInfoCode")) && text(record, "CreateTime").startsWith(LocalDate.now().toString().substring(0, 7))) {
                return (int) number(text(record, type + "Target"));
            }
        }
        return 0;
    }

    /**
     * 该时段（Day、Week、Month）本区域计入该项目标的记录（代理商自己的除外）
     */
    private List<JsonObject> achieved(String type, String period, String me) {
        List<JsonObject> found = new ArrayList<>();
        for (String row : TARGETS) {
            String[] cells = row.split(" ");
            for (JsonObject record : cells[0].equals(type) ? server.records(cells[1]) : new ArrayList<JsonObject>()) {
                if (within(record, period) && !me.equals(text(record, "UserInfoCode"))
                        && (cells[2].equals("-") || cells[3].equals(text(record, cells[2])))) {
                    found.add(record);
                }
            }
        }
        return found;
    }

    /**
     * 本区域（代理商自己除外）该类（BusinessIntention）、该时段新注册的用户
     */
    private List<JsonObject> people(String type, String period, String me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject person : server.records("PersonInfo")) {
            if (type.equals(text(person, "BusinessIntention")) && within(person, period) && !me.equals(text(person, "UserInfoCode"))) {
                found.add(person);
            }
        }
        return found;
    }

    /**
     * 本区域该类用户中，该时段用过应用的（最近一次使用在该时段内）
     */
    private List<JsonObject> active(String type, String period, String me) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject person : people(type, "", me)) {
            if (within(lastActive(person), period)) {
                found.add(person);
            }
        }
        return found;
    }

    /**
     * 用户最近一次使用应用的时间：应用在打开钱包、订单等时报给 Person/UpdateTime 的（该账户那条记录的 LastTime），没有报过时为空
     */
    private String lastActive(JsonObject person) {
        for (JsonObject used : server.records("Person")) {
            if (text(person, "UserInfoCode").equals(text(used, "UserInfoCode"))) {
                return text(used, "LastTime");
            }
        }
        return "";
    }

    /**
     * 统计明细中的一人：姓名、电话、头像、最近使用的时间，及信用与资历（见 FreightServer.standing）
     */
    private JsonObject personRow(JsonObject person) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"UserInfoCode", "RealName", "MobilePhone", "HeadImageUrl"}) {
            row.add(field, person.get(field));
        }
        row.addProperty("LoginTime", lastActive(person));
        server.standing(row, text(person, "UserInfoCode"));
        return row;
    }

    /**
     * 记录是否新建于该时段：Day 当天、Week 本周（周一起）、Month 本月，其它（如空）不限
     */
    private static boolean within(JsonObject record, String period) {
        return within(text(record, "CreateTime"), period);
    }

    /**
     * 该时间（yyyy-MM-dd…，空为没有）是否在该时段内
     */
    private static boolean within(String time, String period) {
        LocalDate today = LocalDate.now();
        LocalDate from = period.equals("Day") ? today : period.equals("Week") ? today.minusDays(today.getDayOfWeek().getValue() - 1)
                : period.equals("Month") ? today.withDayOfMonth(1) : LocalDate.MIN;
        return time.length() >= 10 && !LocalDate.parse(time.substring(0, 10)).isBefore(from);
    }

    /**
     * 完成率：百分数，一位小数；没有目标时为 0
     */
    private static double rate(int done, int target) {
        return target == 0 ? 0 : Math.round(done * 1000.0 / target) / 10.0;
    }

    /**
     * 区域订单在列表中的样子：下单时间（TimeSpanCaption 同物流专线的，为下单时间）、类型与车型名称、起止城市、运费（见 FreightServer.freight）、
     * 付款方式（OrderPaymentMode）、司机定金（货主所填的意向定金），待接单的可以指派司机
     */
    private JsonObject regionOrder(JsonObject order) {
        JsonObject shown = order.deepCopy();
        shown.add("OrderCreateTime", order.get("CreateTime"));
        shown.add("TimeSpanCaption", order.get("CreateTime"));
        shown.addProperty("VehicleTypeInfoName", server.typeName(text(order, "VehicleTypeInfoCode")));
        shown.addProperty("FreightAmount", server.freight(order));
        shown.add("TotalAmount", shown.get("FreightAmount"));
        shown.addProperty("OrderPaymentMode", text(order, "PaymentMode"));
        shown.addProperty("IsAppoint", "Create".equals(status(order)));
        shown.addProperty("CarOwnerEarnest", number(text(order, "ShipperHopeEarnest")));
        String category = text(order, "OrderCategory");
        shown.addProperty("OrderCategoryCaption", category.equals("SpecialCar") ? "专车" : category.equals("Carpooling") ? "拼车"
                : category.equals("TurningBackCar") ? "回头车" : category);
        JsonArray route = order.has("RouteItems") && order.get("RouteItems").isJsonArray() ? order.getAsJsonArray("RouteItems") : new JsonArray();
        if (route.size() > 0) {
            shown.addProperty("ShortAddress", text(route.get(0).getAsJsonObject(), "CityName") + "-"
                    + text(route.get(route.size() - 1).getAsJsonObject(), "CityName"));
        }
        return shown;
    }

    /**
     * 订单详情中的一人：编号、姓名（没填时为昵称）、手机号、头像，及信用与资历（见 FreightServer.standing）
     */
    private JsonObject orderPerson(JsonObject person) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"UserInfoCode", "MobilePhone", "HeadImageUrl"}) {
            item.add(field, person.get(field));
        }
        item.addProperty("RealName", first(text(person, "RealName"), text(person, "AliasName")));
        server.standing(item, text(person, "UserInfoCode"));
        return item;
    }

    /**
     * 一张通过审核的车贴的扶持金额：每月补贴（FreightServer.STICKER_SUBSIDIES）的一半，按车主最近登记的车的车长（没填时为其车型的车长）；没有车或车更长的为 0
     */
    private double support(JsonObject sticker) {
        double length = number(text(server.vehicle(text(sticker, "CreateUserInfoCode"), ""), "LoadLength"));
        return length == 0 || length > 4.2 ? 0 : Double.parseDouble(FreightServer.STICKER_SUBSIDIES[length < 4.2 ? 0 : 1].split(" ")[1]) / 2;
    }

    /**
     * 授权优惠的名单：本区域的其他用户按 UseStatus（Enable 已授权、Disable 未授权）与搜索词（手机号或姓名）筛选，
     * 另回答还可授权与已授权的人数
     */
    private JsonObject authorized(JsonObject in, String me) {
        String keyWord = text(in, "SearchKeyWord");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject person : server.records("PersonInfo")) {
            JsonObject grant = grant(me, text(person, "UserInfoCode"));
            String useStatus = grant == null ? "Disable" : text(grant, "UseStatus");
            if (!me.equals(text(person, "UserInfoCode")) && useStatus.equals(text(in, "UseStatus"))
                    && (text(person, "MobilePhone").contains(keyWord) || text(person, "RealName").contains(keyWord))) {
                JsonObject item = new JsonObject();
                for (String field : new String[]{"UserInfoCode", "MobilePhone", "RealName", "HeadImageUrl", "BusinessIntention", "CreateTime"}) {
                    item.add(field, person.get(field));
                }
                found.add(item);
            }
        }
        JsonObject value = new JsonObject();
        value.addProperty("AuthorizableQty", String.valueOf(AUTHORIZE_MAX - authorizedCount(me)));
        value.addProperty("AuthorizedQty", String.valueOf(authorizedCount(me)));
        value.add("NewAuthorizeUserItems", FreightServer.page(found, in));
        JsonObject reply = FreightServer.ok(value);
        reply.addProperty("RecordCount", found.size());
        return reply;
    }

    private int authorizedCount(String me) {
        int count = 0;
        for (JsonObject grant : server.records(AUTHORIZE)) {
            count += me.equals(text(grant, "CreateUserInfoCode")) && "Enable".equals(text(grant, "UseStatus")) ? 1 : 0;
        }
        return count;
    }

    private JsonObject grant(String me, String userInfoCode) {
        for (JsonObject grant : server.records(AUTHORIZE)) {
            if (me.equals(text(grant, "CreateUserInfoCode")) && userInfoCode.equals(text(grant, "UserInfoCode"))) {
                return grant;
            }
        }
        return null;
    }

    private JsonObject find(String resource, String code) {
        for (JsonObject record : server.records(resource)) {
            if (!code.isEmpty() && (code.equals(text(record, resource + "Code")) || code.equals(text(record, "OrderCode"))
                    || code.equals(text(record, "AgentInfoCode")))) {
                return record;
            }
        }
        return null;
    }

    private static JsonObject list(List<JsonObject> found, JsonObject in) {
        JsonObject reply = FreightServer.ok(FreightServer.page(found, in));
        reply.addProperty("RecordCount", found.size());
        return reply;
    }

    private static String status(JsonObject record) {
        return text(record, record.has("BillStatus") ? "BillStatus" : "OrderStatus");
    }
}
