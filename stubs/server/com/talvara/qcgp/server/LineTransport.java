// Part of the server stand-in (FreightServer): the special-line (TMS) desk.
package com.talvara.qcgp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static com.talvara.qcgp.server.FreightServer.first;
import static com.talvara.qcgp.server.FreightServer.number;
import static com.talvara.qcgp.server.FreightServer.text;

/**
 * 物流专线：专线公司的认证与专线（上下架、网点），货主在专线上下的小单（运单），专线公司接单、
 * 把小单配载成批次（大车）、发车、在途跟踪、到车与卸车。
 * TMS 开头的接口不带 AccessKey，以所发的 UserInfoCode（配载单在 MainOrder.SpecialLineUserInfoCode）表明账户。
 * 小单状态：Create 待接单 → Check 已接单 → Stowage 已配载 → NoUnLoad 待卸车 → UnLoad 已卸车；
 * 批次状态：Create 待发车 → Transit 在途 → NoUnLoad 已到车。
 * 小单每经一步（下单、接单、配载、发车、到车、卸车及其取消）记下一条处理记录
 */
final class LineTransport {
    private static final String COMPANY = "SpecLineCompanyInfo";
    private static final String LINE = "SpecLine";
    private static final String SMALL = "TMSSmallOrder";
    private static final String LOAD = "TMSLoadOrder";
    private static final String TRACK = "TMSOrderTrack";
    private static final String GOODS = "SpecialCarOrder";
    private static final String COLLECTION = "SpecLineCollection";
    private static final String HANDLE = "TMSOrderHandle";
    /**
     * 送货批次：后台排的、由本公司送到收货人的批次，是 OrderCategory 为 Delivery 的批次记录，状态名称另按此名取
     */
    private static final String DELIVERY = "TMSDeliveryOrder";

    /**
     * 由这里回答的接口（控制器/动作）
     */
    private static final String ACTIONS = "SpecLineCompanyInfo/(Add|Update|CompanyRoutes|CompanyRelationGoodsList|CompanyDetails"
            + "|CompanySpecLineDetails|MyCollection|MyCollectionList|CompanyLineList)"
            + "|SpecLineForShipper/(SpecLineGoodsList|SpecLineGoodsDetail)|TMSSpecialLineDelivery/SHPCOrderList"
            + "|SpecLine/(AddNew|Update|UpLine|DownLine|CreateOrder)"
            + "|TMSShipper/(AddOrder|SpecLineGoodOrderList|SpecLineGoodOrderDetail|Receiver|ShipperOrderList)"
            + "|TMSSpecialLine/(SamllOrderList|SmallOrderDetail|LoadOrderList|CreateOrder|FindLoadOrderList|Departure"
            + "|LoadOrderDetail|LoadOrderDetailList|CancelLoad|AddLoadOrderTrack|LoadOrderTrack|SmallOrderTrack|FindUpdate|SamllOrderHandleRecord)"
            + "|TMSSpecialLineArrive/(BigOrderList|Arrive|ArriveOrderDetail|ArriveOrderDetailList|Unload|CancelUnload)";

    /**
     * 状态名称：资源、状态、名称
     */
    private static final String[] CAPTIONS = {"TMSSmallOrder Create 待接单", "TMSSmallOrder Check 已接单",
            "TMSSmallOrder Stowage 已配载", "TMSSmallOrder NoUnLoad 待卸车", "TMSSmallOrder UnLoad 已卸车",
            "TMSLoadOrder Create 待发车", "TMSLoadOrder Transit 在途", "TMSLoadOrder NoUnLoad 已到车",
            "TMSDeliveryOrder Create 送货中", "TMSDeliveryOrder Complete 已完成"};

    /**
     * 各状态下可做的操作：资源、状态，其后为操作键与名称
     */
    private static final String[][] OPERATES = {{"TMSSmallOrder Create", "ReceiveOrder 接单"},
            {"TMSLoadOrder Create", "UpdateOrder 修改批次", "Departure 发车"}, {"TMSLoadOrder Transit", "Arrive 到车"}};

    /**
     * 处理记录：改变小单状态的接口与记下的说明
     */
    private static final String[] HANDLES = {"SpecLine/CreateOrder 已下单", "TMSShipper/AddOrder 已下单", "TMSShipper/Receiver 已接单",
            "TMSSpecialLine/CreateOrder 已配载", "TMSSpecialLine/CancelLoad 已取消配载", "TMSSpecialLine/Departure 已发车",
            "TMSSpecialLineArrive/Arrive 已到车", "TMSSpecialLineArrive/Unload 已卸车", "TMSSpecialLineArrive/CancelUnload 已取消卸车"};

    private final FreightServer server;

    LineTransport(FreightServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        return path.matches(ACTIONS);
    }

    JsonObject answer(String path, JsonObject in, JsonObject account) {
        if (account == null) {
            JsonObject mainOrder = in.has("MainOrder") && in.get("MainOrder").isJsonObject() ? in.getAsJsonObject("MainOrder") : new JsonObject();
            account = server.accountBy("UserInfoCode", first(text(in, "UserInfoCode"), text(in, "uc"), text(mainOrder, "SpecialLineUserInfoCode")));
        }
        if (account == null) {
            throw new FreightServer.Refusal("登录已失效，请重新登录");
        }
        String me = text(account, "UserInfoCode");
        String status = text(in, "OrderStatus");
        switch (path) {
            case "SpecLineCompanyInfo/Add": {
                JsonObject company = server.create(COMPANY, in, account);
                company.add("Images", company.get("ImageItems"));
                return FreightServer.ok(company);
            }
            case "SpecLineCompanyInfo/Update": {
                // 修改后重新审核
                JsonObject company = company(me);
                if (company == null) {
                    throw new FreightServer.Refusal("请先提交企业信息");
                }
                merge(company, in);
                company.add("Images", company.get("ImageItems"));
                company.addProperty("CompanyStatus", 0);
                company.remove("NoReasons");
                return FreightServer.ok(company);
            }
            case "SpecLineCompanyInfo/CompanyRoutes":
                return FreightServer.ok(networkPoints(me));
            case "SpecLineCompanyInfo/CompanyRelationGoodsList":
            case "TMSShipper/SpecLineGoodOrderList":
                return list(views(select(SMALL, "Create", "CreateUserInfoCode", me, false)), in);
            case "SpecLine/AddNew": {
                JsonObject line = server.create(LINE, in, account);
                line.add("SpecLineId", line.get("Id"));
                line.addProperty("LineStatus", 1);
                joinCompany(line, me);
                return FreightServer.ok(line.get("SpecLineId"));
            }
            case "SpecLine/Update": {
                JsonObject line = ownLine(text(in, "SpecLineId"), me);
                merge(line, in);
                joinCompany(line, me);
                return FreightServer.ok(line.get("SpecLineId"));
            }
            case "SpecLine/UpLine":
            case "SpecLine/DownLine":
                ownLine(text(in, "specLineId"), me).addProperty("LineStatus", path.endsWith("UpLine") ? 1 : 0);
                return FreightServer.ok(new JsonPrimitive(true));
            case "SpecLine/CreateOrder":
            case "TMSShipper/AddOrder":
                return FreightServer.ok(handled(path, Collections.singletonList(server.create(SMALL, in, account))).get(0).get("OrderCode"));
            case "TMSShipper/ShipperOrderList":
                return list(views(select(SMALL, status, "CreateUserInfoCode", me, true)), in);
            case "TMSShipper/SpecLineGoodOrderDetail":
            case "TMSSpecialLine/SmallOrderDetail":
                return FreightServer.ok(detail(order(SMALL, text(in, "OrderCode")), me));
            case "TMSShipper/Receiver": {
                JsonObject order = order(SMALL, text(in, "OrderCode"));
                if (!"Create".equals(text(order, "OrderStatus")) || me.equals(text(order, "CreateUserInfoCode"))) {
                    throw new FreightServer.Refusal("该订单已被接单");
                }
                order.addProperty("SpecialLineUserInfoCode", me);
                order.addProperty("OrderStatus", "Check");
                handled(path, Collections.singletonList(order));
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "TMSSpecialLine/SamllOrderList":
                return list(views(select(SMALL, status, "SpecialLineUserInfoCode", me, true)), in);
            case "TMSSpecialLine/LoadOrderList":
                return list(views(select(SMALL, "Check", "SpecialLineUserInfoCode", me, true)), in);
            case "TMSSpecialLine/CreateOrder":
                return FreightServer.ok(load(in, account).get("OrderCode"));
            case "TMSSpecialLine/FindLoadOrderList":
            case "TMSSpecialLineArrive/BigOrderList":
                return list(views(select(LOAD, status, "CreateUserInfoCode", me, true)), in);
            case "TMSSpecialLine/Departure":
                move(ownLoad(in, me), "Create", "Transit").addProperty("DepartureTime", text(in, "DepartureTime"));
                handled(path, loaded(text(in, "OrderCode")));
                return FreightServer.ok(new JsonPrimitive(true));
            case "TMSSpecialLineArrive/Arrive": {
                JsonObject load = move(ownLoad(in, me), "Transit", "NoUnLoad");
                for (JsonObject order : handled(path, loaded(text(load, "OrderCode")))) {
                    order.addProperty("OrderStatus", "NoUnLoad");
                }
                return FreightServer.ok(new JsonPrimitive(true));
            }
            case "TMSSpecialLine/FindUpdate":
                return FreightServer.ok(forUpdate(ownLoad(in, me)));
            case "TMSSpecialLine/LoadOrderDetail":
            case "TMSSpecialLineArrive/ArriveOrderDetail":
                return FreightServer.ok(view(ownLoad(in, me)));
            case "TMSSpecialLine/LoadOrderDetailList":
            case "TMSSpecialLineArrive/ArriveOrderDetailList":
                return list(views(loaded(text(ownLoad(in, me), "OrderCode"))), in);
            case "TMSSpecialLine/CancelLoad":
                for (JsonObject order : handled(path, listed(ownLoad(in, me), in, "Stowage", "Check"))) {
                    order.remove("LoadOrderCode");
                }
                return FreightServer.ok(new JsonPrimitive(true));
            case "TMSSpecialLineArrive/Unload":
                handled(path, listed(ownLoad(in, me), in, "NoUnLoad", "UnLoad"));
                return FreightServer.ok(new JsonPrimitive(true));
            case "TMSSpecialLineArrive/CancelUnload":
                handled(path, listed(ownLoad(in, me), in, "UnLoad", "NoUnLoad"));
                return FreightServer.ok(new JsonPrimitive(true));
            case "TMSSpecialLineDelivery/SHPCOrderList": {
                List<JsonObject> batches = new ArrayList<>();
                for (JsonObject load : select(LOAD, status, "CreateUserInfoCode", me, true)) {
                    if ("Delivery".equals(text(load, "OrderCategory"))) {
                        batches.add(load);
                    }
                }
                return list(views(batches), in);
            }
            case "SpecLineForShipper/SpecLineGoodsList": {
                // 专线货源：别人在发布特定专线货源页下的、待接单的专线单，起止站点在所发的地区内
                List<JsonObject> goods = new ArrayList<>();
                for (JsonObject order : select(GOODS, "Create", "CreateUserInfoCode", me, false)) {
                    JsonArray stops = order.getAsJsonArray("RouteItems");
                    if ("SpecialLine".equals(text(order, "OrderCategory")) && within(stops.get(0), in, "From")
                            && within(stops.get(stops.size() - 1), in, "To")) {
                        goods.add(supply(order));
                    }
                }
                return list(goods, in);
            }
            case "SpecLineForShipper/SpecLineGoodsDetail": {
                JsonObject order = order(GOODS, text(in, "OrderCode"));
                order.addProperty("SeeCount", (int) number(text(order, "SeeCount")) + 1);
                JsonObject detail = supply(order);
                for (JsonElement stop : detail.getAsJsonArray("RouteItems")) {
                    stop.getAsJsonObject().add("ShortAddress", stop.getAsJsonObject().get("CityName"));
                }
                return FreightServer.ok(detail);
            }
            case "SpecLineCompanyInfo/CompanyDetails": {
                // 公司主页：公司资料、上架的专线、图片和接单量
                String id = text(in, "CompanyInfoId");
                JsonObject company = null;
                for (JsonObject record : server.records(COMPANY)) {
                    company = id.equals(text(record, "SpecLineCompanyInfoId")) ? record.deepCopy() : company;
                }
                if (company == null) {
                    throw new FreightServer.Refusal("没有找到该公司");
                }
                JsonArray lines = new JsonArray();
                for (JsonObject line : server.records(LINE)) {
                    if (id.equals(text(line, "CompanyInfoId")) && "1".equals(text(line, "LineStatus"))) {
                        lines.add(lineView(line, me));
                    }
                }
                company.add("specLineInformation", lines);
                JsonArray images = new JsonArray();
                for (JsonElement image : company.has("ImageItems") ? company.getAsJsonArray("ImageItems") : new JsonArray()) {
                    JsonObject item = new JsonObject();
                    item.add("ImgUrl", image.getAsJsonObject().get("ImageUrl"));
                    images.add(item);
                }
                company.add("ImageItems", images);
                company.addProperty("OrderCount", select(SMALL, "", "SpecialLineUserInfoCode", text(company, "CreateUserInfoCode"), true).size());
                return FreightServer.ok(company);
            }
            case "SpecLineCompanyInfo/CompanyLineList": {
                // 找专线：该类的、名称含所发名称、有上架的专线从起点地区到止点地区的公司，在所发的园区（空为不限）；
                // 另列出这些公司所在的物流园区供挑选
                List<JsonObject> companies = new ArrayList<>();
                JsonArray parks = new JsonArray();
                for (JsonObject company : server.records(COMPANY)) {
                    String park = text(company, "ParkInfo");
                    if (text(in, "CompanyTypeId").equals(text(company, "CompanyTypeId"))
                            && text(company, "CompanyName").contains(text(in, "CompanyName")) && runs(company, in)) {
                        if (!park.isEmpty() && !parks.contains(new JsonPrimitive(park))) {
                            parks.add(park);
                        }
                        if (text(in, "ParkInfo").isEmpty() || park.equals(text(in, "ParkInfo"))) {
                            JsonObject view = company.deepCopy();
                            view.add("CompanyInfoId", company.get("SpecLineCompanyInfoId"));
                            JsonArray images = company.has("ImageItems") ? company.getAsJsonArray("ImageItems") : new JsonArray();
                            view.addProperty("ImgUrl", images.size() == 0 ? "" : text(images.get(0).getAsJsonObject(), "ImageUrl"));
                            companies.add(view);
                        }
                    }
                }
                JsonObject found = new JsonObject();
                found.add("companyLineList", FreightServer.page(companies, in));
                found.add("ParkInfoList", parks);
                JsonObject reply = FreightServer.ok(found);
                reply.addProperty("RecordCount", companies.size());
                return reply;
            }
            case "SpecLineCompanyInfo/CompanySpecLineDetails":
                for (JsonObject line : server.records(LINE)) {
                    if (text(in, "SpecLineId").equals(text(line, "SpecLineId"))) {
                        return FreightServer.ok(lineView(line, me));
                    }
                }
                throw new FreightServer.Refusal("没有找到该专线");
            case "SpecLineCompanyInfo/MyCollection": {
                // 收藏专线，已收藏的再收藏一次为取消
                JsonObject collected = collected(text(in, "SourceCode"), me);
                if (collected == null) {
                    server.create(COLLECTION, in, account);
                } else {
                    server.records(COLLECTION).remove(collected);
                }
                JsonObject state = new JsonObject();
                state.addProperty("State", collected == null ? 1 : 0);
                return FreightServer.ok(state);
            }
            case "SpecLineCompanyInfo/MyCollectionList": {
                // 我收藏的专线（还在的）
                List<JsonObject> lines = new ArrayList<>();
                for (JsonObject line : server.records(LINE)) {
                    if (collected(text(line, "SpecLineId"), me) != null) {
                        lines.add(lineView(line, me));
                    }
                }
                return list(lines, in);
            }
            case "TMSSpecialLine/SamllOrderHandleRecord": {
                // 处理记录：该小单的，新的在前，同一天的为一组
                String code = text(order(SMALL, text(in, "OrderCode")), "OrderCode");
                JsonArray groups = new JsonArray();
                JsonObject group = new JsonObject();
                for (JsonObject record : server.records(HANDLE)) {
                    if (code.equals(text(record, "OrderCode"))) {
                        if (!text(record, "HandleDate").equals(text(group, "HandleDate"))) {
                            group = new JsonObject();
                            group.add("HandleDate", record.get("HandleDate"));
                            group.add("HandleItems", new JsonArray());
                            groups.add(group);
                        }
                        group.getAsJsonArray("HandleItems").add(record);
                    }
                }
                return FreightServer.ok(groups);
            }
            case "TMSSpecialLine/AddLoadOrderTrack":
                order(LOAD, text(in, "OrderCode"));
                server.create(TRACK, in, account);
                return FreightServer.ok(new JsonPrimitive(true));
            default: {
                // 在途跟踪：批次的跟踪（小单为它所在批次的），早的在前
                JsonObject order = order(path.endsWith("SmallOrderTrack") ? SMALL : LOAD, text(in, "OrderCode"));
                String code = first(text(order, "LoadOrderCode"), text(order, "OrderCode"));
                List<JsonObject> tracks = server.records(TRACK);
                JsonArray items = new JsonArray();
                for (int i = tracks.size() - 1; i >= 0; i--) {
                    if (code.equals(text(tracks.get(i), "OrderCode"))) {
                        items.add(tracks.get(i));
                    }
                }
                JsonObject reply = new JsonObject();
                reply.add("TrackItems", items);
                return FreightServer.ok(reply);
            }
        }
    }

    /**
     * 配载：新建批次（批次号即编号），所选的已接单小单装上该批次；所选的单子已在本公司待发车的批次上时，
     * 是修改该批次（修改批次页重新提交），不再选的单子退回已接单。没有选订单时拒绝。新装上的、退回的单子记下处理记录
     */
    private JsonObject load(JsonObject in, JsonObject account) {
        String me = text(account, "UserInfoCode");
        JsonArray codes = in.has("SmallOrderCodeItems") && in.get("SmallOrderCodeItems").isJsonArray()
                ? in.getAsJsonArray("SmallOrderCodeItems") : new JsonArray();
        if (codes.size() == 0) {
            throw new FreightServer.Refusal("请选择配载的订单");
        }
        JsonObject load = null;
        List<JsonObject> orders = new ArrayList<>();
        List<JsonObject> before = new ArrayList<>();
        for (JsonElement code : codes) {
            JsonObject order = order(SMALL, code.getAsString());
            JsonObject on = "Stowage".equals(text(order, "OrderStatus")) ? order(LOAD, text(order, "LoadOrderCode")) : null;
            if (on != null && "Create".equals(text(on, "OrderStatus")) && me.equals(text(on, "CreateUserInfoCode"))) {
                load = on;
            } else if (!"Check".equals(text(order, "OrderStatus")) || !me.equals(text(order, "SpecialLineUserInfoCode"))) {
                throw new FreightServer.Refusal("订单" + code.getAsString() + "不能配载");
            }
            orders.add(order);
        }
        if (load == null) {
            load = server.create(LOAD, in, account);
            load.add("CustomCode", load.get("OrderCode"));
        } else {
            before = loaded(text(load, "OrderCode"));
            for (JsonObject order : before) {
                order.addProperty("OrderStatus", "Check");
                order.remove("LoadOrderCode");
            }
            merge(load, in);
        }
        for (JsonObject order : orders) {
            order.add("LoadOrderCode", load.get("OrderCode"));
            order.addProperty("OrderStatus", "Stowage");
        }
        List<JsonObject> stowed = new ArrayList<>(orders);
        stowed.removeAll(before);
        before.removeAll(orders);
        handled("TMSSpecialLine/CancelLoad", before);
        handled("TMSSpecialLine/CreateOrder", stowed);
        return load;
    }

    /**
     * 修改批次页要的样子：主单、司机、收款、各站点（带该站的费用和预计到达时间）、所装的单子
     */
    private JsonObject forUpdate(JsonObject load) {
        JsonObject view = view(load);
        JsonObject main = load.has("MainOrder") ? load.getAsJsonObject("MainOrder").deepCopy() : new JsonObject();
        main.add("SpecialLineLoadOrderCode", load.get("OrderCode"));
        main.add("LoadOrderCount", view.get("SmallOrderCount"));
        JsonArray costs = load.has("CostItems") ? load.getAsJsonArray("CostItems") : new JsonArray();
        JsonArray times = load.has("TimeItems") ? load.getAsJsonArray("TimeItems") : new JsonArray();
        double total = 0;
        JsonArray stops = view.getAsJsonArray("RouteItems");
        for (int i = 0; i < stops.size(); i++) {
            JsonObject stop = stops.get(i).getAsJsonObject();
            stop.addProperty("SortIndex", i);
            stop.add("CostItems", new JsonArray());
            stop.add("TimeItems", new JsonArray());
            for (JsonElement cost : costs) {
                if (String.valueOf(i).equals(text(cost.getAsJsonObject(), "CustomCode"))) {
                    stop.getAsJsonArray("CostItems").add(cost);
                    total += number(text(cost.getAsJsonObject(), "CostAmount"));
                }
            }
            for (JsonElement time : times) {
                if (String.valueOf(i).equals(text(time.getAsJsonObject(), "SortIndex"))) {
                    stop.getAsJsonArray("TimeItems").add(time);
                }
            }
            if (stop.getAsJsonArray("TimeItems").size() == 0) {
                JsonObject time = new JsonObject();
                time.addProperty("CreateTime", "");
                stop.getAsJsonArray("TimeItems").add(time);
            }
        }
        main.addProperty("TotalAmount", (int) total);
        JsonArray orders = new JsonArray();
        for (JsonObject order : loaded(text(load, "OrderCode"))) {
            JsonObject item = new JsonObject();
            item.add("SpecialLineOrderCode", order.get("OrderCode"));
            orders.add(item);
        }
        JsonObject update = new JsonObject();
        update.add("MainOrderItem", main);
        update.add("CarOwnerItem", load.has("CarOwnerItem") ? load.get("CarOwnerItem") : new JsonObject());
        update.add("PayItem", load.has("PayItem") ? load.get("PayItem") : new JsonObject());
        update.add("RouteItems", stops);
        update.add("SmallOrderItems", orders);
        return update;
    }

    /**
     * 批次中所发的小单（SmallOrderCodeItems）从状态 from 改为 to，不在该状态的拒绝
     */
    private List<JsonObject> listed(JsonObject load, JsonObject in, String from, String to) {
        List<JsonObject> orders = new ArrayList<>();
        JsonArray codes = in.has("SmallOrderCodeItems") ? in.getAsJsonArray("SmallOrderCodeItems") : new JsonArray();
        for (JsonElement code : codes) {
            JsonObject order = order(SMALL, code.getAsString());
            if (!text(load, "OrderCode").equals(text(order, "LoadOrderCode")) || !from.equals(text(order, "OrderStatus"))) {
                throw new FreightServer.Refusal("订单" + code.getAsString() + "状态已变，请刷新");
            }
            orders.add(order);
        }
        for (JsonObject order : orders) {
            order.addProperty("OrderStatus", to);
        }
        return orders;
    }

    /**
     * 这些小单各记下一条处理记录（说明按接口取自 HANDLES，日期与时刻分开），新的在前；返回这些小单
     */
    private List<JsonObject> handled(String path, List<JsonObject> orders) {
        String now = FreightServer.now();
        for (JsonObject order : orders) {
            JsonObject record = new JsonObject();
            record.add("OrderCode", order.get("OrderCode"));
            for (String row : HANDLES) {
                if (row.startsWith(path + " ")) {
                    record.addProperty("HandleCaption", row.substring(path.length() + 1));
                }
            }
            record.addProperty("HandleDate", now.substring(0, 10));
            record.addProperty("HandleTime", now.substring(11));
            server.records(HANDLE).add(0, record);
        }
        return orders;
    }

    private static JsonObject move(JsonObject record, String from, String to) {
        if (!from.equals(text(record, "OrderStatus"))) {
            throw new FreightServer.Refusal("批次状态已变，请刷新");
        }
        record.addProperty("OrderStatus", to);
        return record;
    }

    /**
     * 记录：状态为 status（空为全部），字段 field 是（same 为 false 时不是）该账户
     */
    private List<JsonObject> select(String resource, String status, String field, String me, boolean same) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : server.records(resource)) {
            if (me.equals(text(record, field)) == same && (status.isEmpty() || status.equals(text(record, "OrderStatus")))) {
                found.add(record);
            }
        }
        return found;
    }

    private JsonObject order(String resource, String code) {
        for (JsonObject record : server.records(resource)) {
            if (code.equals(text(record, "OrderCode"))) {
                return record;
            }
        }
        throw new FreightServer.Refusal("没有找到该订单");
    }

    private JsonObject ownLoad(JsonObject in, String me) {
        JsonObject load = order(LOAD, text(in, "OrderCode"));
        if (!me.equals(text(load, "CreateUserInfoCode"))) {
            throw new FreightServer.Refusal("没有找到该订单");
        }
        return load;
    }

    private List<JsonObject> loaded(String loadCode) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : server.records(SMALL)) {
            if (loadCode.equals(text(order, "LoadOrderCode"))) {
                found.add(order);
            }
        }
        return found;
    }

    private JsonObject company(String me) {
        for (JsonObject company : server.records(COMPANY)) {
            if (me.equals(text(company, "CreateUserInfoCode"))) {
                return company;
            }
        }
        return null;
    }

    private JsonObject ownLine(String id, String me) {
        for (JsonObject line : server.records(LINE)) {
            if (id.equals(text(line, "SpecLineId")) && me.equals(text(line, "CreateUserInfoCode"))) {
                return line;
            }
        }
        throw new FreightServer.Refusal("没有找到该专线");
    }

    /**
     * 专线带上公司的名称、联系人和电话，名称（ShortAddress）为各站点地址相连，班次为每几天几车
     */
    private void joinCompany(JsonObject line, String me) {
        JsonObject company = company(me);
        if (company != null) {
            line.add("CompanyInfoId", company.get("SpecLineCompanyInfoId"));
            line.add("CompanyName", company.get("CompanyName"));
            line.add("ContactName", company.get("ManagerName"));
            line.add("ContactPhone", company.get("ContactPhone"));
        }
        line.addProperty("ShortAddress", route(line.getAsJsonArray("RouteItems"), "AddressDetail"));
        line.addProperty("DeliveryFrequency", text(line, "DeliveryFrequencyDate") + "天" + text(line, "DeliveryFrequencyCar") + "车");
    }

    /**
     * 给别的账户看的专线：起止站点的地址、联系人、电话与坐标，该账户是否收藏了它（State 为 1）
     */
    private JsonObject lineView(JsonObject line, String me) {
        JsonObject view = line.deepCopy();
        JsonArray stops = line.getAsJsonArray("RouteItems");
        String[] ends = {"From", "To"};
        for (int i = 0; i < ends.length; i++) {
            JsonObject stop = stops.get(i == 0 ? 0 : stops.size() - 1).getAsJsonObject();
            view.add(ends[i] + "Address", stop.get("AddressDetail"));
            view.add(ends[i] + "ContactName", stop.get("ContactName"));
            view.add(ends[i] + "ContactMobilePhone", stop.get("ContactMobilePhone"));
            view.add(ends[i] + "Latitude", stop.get("Latitude"));
            view.add(ends[i] + "Longitude", stop.get("Longitude"));
        }
        view.add("OriginatingPlace", view.get("FromAddress"));
        view.add("Destination", view.get("ToAddress"));
        view.addProperty("State", collected(text(line, "SpecLineId"), me) == null ? 0 : 1);
        return view;
    }

    private JsonObject collected(String specLineId, String me) {
        for (JsonObject collection : server.records(COLLECTION)) {
            if (me.equals(text(collection, "CreateUserInfoCode")) && specLineId.equals(text(collection, "SourceCode"))) {
                return collection;
            }
        }
        return null;
    }

    /**
     * 专线货源给专线公司看的样子：路线与货物的说明、下单人，付款方式的名称，是否预约发货
     */
    private JsonObject supply(JsonObject order) {
        JsonObject view = view(order);
        view.addProperty("PaymentModeCaption", FreightServer.paymentModeCaption(order));
        view.addProperty("IsReserveTime", !text(order, "ReserveTime").isEmpty());
        view.add("TimeSpanCaption", order.get("CreateTime"));
        return view;
    }

    /**
     * 站点在所发的起（From）或止（To）地区内：所发的最细一级地区编号去掉末尾的 0，是站点地区编码的开头；没发时都算
     */
    private static boolean within(JsonElement stop, JsonObject in, String end) {
        String code = first(text(in, end + "AreaCode"), text(in, end + "CityCode"), text(in, end + "ProvinceCode"));
        return text(stop.getAsJsonObject(), "AreaCode").startsWith(code.replaceAll("0+$", ""));
    }

    /**
     * 公司有一条上架的专线，起点在所发的起（From）地区内、终点在止（To）地区内
     */
    private boolean runs(JsonObject company, JsonObject in) {
        for (JsonObject line : server.records(LINE)) {
            JsonArray stops = line.has("RouteItems") ? line.getAsJsonArray("RouteItems") : new JsonArray();
            if (text(company, "SpecLineCompanyInfoId").equals(text(line, "CompanyInfoId")) && "1".equals(text(line, "LineStatus"))
                    && stops.size() > 0 && within(stops.get(0), in, "From") && within(stops.get(stops.size() - 1), in, "To")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 网点：该公司各专线的站点（编号为站点的地区编码，名称为地址），不重复
     */
    private JsonArray networkPoints(String me) {
        JsonArray points = new JsonArray();
        List<String> codes = new ArrayList<>();
        for (JsonObject line : server.records(LINE)) {
            JsonArray stops = line.has("RouteItems") ? line.getAsJsonArray("RouteItems") : new JsonArray();
            for (int i = 0; i < stops.size() && me.equals(text(line, "CreateUserInfoCode")); i++) {
                JsonObject stop = stops.get(i).getAsJsonObject();
                if (!codes.contains(text(stop, "AreaCode"))) {
                    codes.add(text(stop, "AreaCode"));
                    JsonObject point = new JsonObject();
                    point.add("CustomCode", stop.get("AreaCode"));
                    point.add("CustomName", stop.get("AddressDetail"));
                    points.add(point);
                }
            }
        }
        return points;
    }

    private static void merge(JsonObject record, JsonObject in) {
        for (Map.Entry<String, JsonElement> entry : FreightServer.kept(in).entrySet()) {
            if (!entry.getKey().matches("\\w*(Code|Id)") || !record.has(entry.getKey())) {
                record.add(entry.getKey(), entry.getValue());
            }
        }
        record.addProperty("LastTime", FreightServer.now());
    }

    /******************************* 回答的样子 *******************************/

    private List<JsonObject> views(List<JsonObject> records) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject record : records) {
            views.add(view(record));
        }
        return views;
    }

    /**
     * 列表中的一条：记录加上状态名称、下单人（PersonItem，带他的信用与资历）、路线与货物的说明、可做的操作；
     * 批次另有车主（司机）的姓名电话车牌、公司名称和所装的单数
     */
    private JsonObject view(JsonObject record) {
        JsonObject view = record.deepCopy();
        String resource = record.has(LOAD + "Code") ? LOAD : SMALL;
        String named = "Delivery".equals(text(record, "OrderCategory")) ? DELIVERY : resource;
        String status = text(record, "OrderStatus");
        view.addProperty("OrderStatusDescript", caption(named, status));
        view.addProperty("OrderStatusCN", caption(named, status));
        view.add("CreateTimeDescript", record.get("CreateTime"));
        JsonArray operates = new JsonArray();
        for (String[] row : OPERATES) {
            for (int i = 1; i < row.length && row[0].equals(named + " " + status); i++) {
                JsonObject operate = new JsonObject();
                operate.addProperty("OperateKey", row[i].split(" ")[0]);
                operate.addProperty("OperateCaption", row[i].split(" ")[1]);
                operates.add(operate);
            }
        }
        view.add("OperateItems", operates);
        JsonObject person = server.accountBy("UserInfoCode", text(record, "CreateUserInfoCode"));
        JsonObject personItem = new JsonObject();
        for (String field : new String[]{"RealName", "HeadImageUrl", "MobilePhone", "UserInfoCode"}) {
            personItem.addProperty(field, person == null ? "" : text(person, field));
        }
        server.standing(personItem, text(record, "CreateUserInfoCode"));
        view.add("PersonItem", personItem);
        if (resource.equals(LOAD)) {
            JsonObject car = record.has("CarOwnerItem") ? record.getAsJsonObject("CarOwnerItem") : new JsonObject();
            view.addProperty("RealName", text(car, "CarRealName"));
            view.addProperty("MobilePhone", text(car, "CarPhone"));
            view.addProperty("PlateNumber", text(car, "CarPlateNumber"));
            view.addProperty("CarOwnerDescript", text(car, "CarRealName") + " " + text(car, "CarPhone") + " " + text(car, "CarPlateNumber"));
            JsonObject company = company(text(record, "CreateUserInfoCode"));
            view.addProperty("CompanyName", company == null ? "" : text(company, "CompanyName"));
            int count = loaded(text(record, "OrderCode")).size();
            view.addProperty("SmallOrderCount", count);
            view.addProperty("OrderInfoDescript", count + "单");
            JsonArray route = new JsonArray();
            JsonArray points = networkPoints(text(record, "CreateUserInfoCode"));
            for (JsonElement stop : record.has("RouteItems") ? record.getAsJsonArray("RouteItems") : new JsonArray()) {
                JsonObject item = stop.getAsJsonObject().deepCopy();
                for (JsonElement point : points) {
                    if (text(point.getAsJsonObject(), "CustomCode").equals(text(item, "CityCode"))) {
                        item.add("CityName", point.getAsJsonObject().get("CustomName"));
                    }
                }
                route.add(item);
            }
            view.add("RouteItems", route);
            view.addProperty("RouteInfoDescript", route(route, "CityName"));
        } else {
            view.addProperty("PackageAmount", number(first(text(record, "PackageAmount"), text(record, "GoodsNumber"))));
            view.addProperty("LoadWeight", number(first(text(record, "LoadWeight"), text(record, "Weight"))));
            view.addProperty("LoadCapacity", number(first(text(record, "LoadCapacity"), text(record, "Volume"))));
            view.addProperty("OrderInfoDescript", goods(record));
            JsonArray contacts = record.getAsJsonArray("tmsContactPersonInfoItemVM");
            view.addProperty("RouteInfoDescript", contacts != null ? route(contacts, "Address")
                    : route(record.getAsJsonArray("RouteItems"), "AddressDetail"));
            view.add("ShortAddress", view.get("RouteInfoDescript"));
            view.add("Description", view.get("OrderInfoDescript"));
        }
        return view;
    }

    /**
     * 小单详情：另有货物各项（OrderItems）、装卸地址（RouteItems，1 为装货）和费用（CostItems）；
     * 接单只对别人的单子开放
     */
    private JsonObject detail(JsonObject record, String me) {
        JsonObject detail = view(record);
        if (me.equals(text(record, "CreateUserInfoCode"))) {
            detail.add("OperateItems", new JsonArray());
        }
        if (!detail.has("CostItems")) {
            detail.add("CostItems", new JsonArray());
        }
        JsonArray goods = new JsonArray();
        String[] rows = {"GoodsName OrderCaption 货物名称", "GoodsNumber PackageAmount 件数", "Weight LoadWeight 重量(吨)",
                "Volume LoadCapacity 体积(方)", "Packing PackType 包装"};
        for (String row : rows) {
            String[] cells = row.split(" ");
            JsonObject item = new JsonObject();
            item.addProperty("OperateCaption", cells[2]);
            item.addProperty("OperateKey", first(text(record, cells[0]), text(record, cells[1])));
            goods.add(item);
        }
        detail.add("OrderItems", goods);
        if (record.has("tmsContactPersonInfoItemVM")) {
            // 专线下单页所发的收发货人换成详情的装卸地址；货主下单页所发的 RouteItems 已是这个样子
            JsonArray route = new JsonArray();
            for (JsonElement element : record.getAsJsonArray("tmsContactPersonInfoItemVM")) {
                JsonObject contact = element.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("LoadAndUnload", "Consignor".equals(text(contact, "ContactPersonType")) ? 1 : 2);
                item.add("MobilePhone", contact.get("Phone"));
                item.add("AddressName", contact.get("Address"));
                item.addProperty("AddressDetail", text(contact, "Address") + text(contact, "Housenumber"));
                item.add("ContactName", contact.get("Name"));
                route.add(item);
            }
            detail.add("RouteItems", route);
        }
        return detail;
    }

    /**
     * 货物说明：品名/件数/重量/体积（专线下单页发 GoodsName 等，货主下单页发 OrderCaption 等）
     */
    private static String goods(JsonObject record) {
        String number = first(text(record, "GoodsNumber"), text(record, "PackageAmount"));
        String weight = first(text(record, "Weight"), text(record, "LoadWeight"));
        String volume = first(text(record, "Volume"), text(record, "LoadCapacity"));
        return first(text(record, "GoodsName"), text(record, "OrderCaption")) + (number.isEmpty() ? "" : "/" + number + "件")
                + (weight.isEmpty() ? "" : "/" + weight + "吨") + (volume.isEmpty() ? "" : "/" + volume + "方");
    }

    /**
     * 站点的某字段依次以 → 相连
     */
    private static String route(JsonArray stops, String field) {
        StringBuilder route = new StringBuilder();
        for (int i = 0; stops != null && i < stops.size(); i++) {
            route.append(i == 0 ? "" : " → ").append(text(stops.get(i).getAsJsonObject(), field));
        }
        return route.toString();
    }

    private static String caption(String resource, String status) {
        for (String caption : CAPTIONS) {
            if (caption.startsWith(resource + " " + status + " ")) {
                return caption.substring(caption.lastIndexOf(' ') + 1);
            }
        }
        return status;
    }

    private static JsonObject list(List<JsonObject> found, JsonObject in) {
        JsonObject reply = FreightServer.ok(FreightServer.page(found, in));
        reply.addProperty("RecordCount", found.size());
        return reply;
    }
}
