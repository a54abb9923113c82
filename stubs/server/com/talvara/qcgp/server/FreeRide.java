// Part of the server stand-in (FreightServer): empty runs, where a car owner takes tailwind small orders on the way.
package com.talvara.qcgp.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import static com.talvara.qcgp.server.FreightServer.first;
import static com.talvara.qcgp.server.FreightServer.number;
import static com.talvara.qcgp.server.FreightServer.text;

/**
 * 空车配货：货主的顺风车小单（CarLineOrder，后台审核通过即 Check 后可接）由空车路过的车主接下，
 * 并入车主的整合单（CarIntegrateOrder）：没发整合单时以所选的车辆新建一张（进行中）。
 * 整合单的路线依次为所接各小单的地址，BusinessItems 为这些小单（按接下的先后）。
 * 附近的小单为别人的、可接的、起点离所发位置 NEARBY_KM 公里以内的，近的在前
 */
final class FreeRide {
    private static final String ACTIONS = "CarIntegrateOrder/(Find|LineListByMap|LineDetail|AddBusiness)";
    private static final String LINE = "CarLineOrder";
    private static final String INTEGRATE = "CarIntegrateOrder";
    private static final double NEARBY_KM = 50;

    private final FreightServer server;

    FreeRide(FreightServer server) {
        this.server = server;
    }

    static boolean serves(String path) {
        return path.matches(ACTIONS);
    }

    JsonObject answer(String path, JsonObject in, JsonObject account) {
        if (account == null) {
            throw new FreightServer.Refusal("登录已失效，请重新登录");
        }
        String me = text(account, "UserInfoCode");
        switch (path) {
            case "CarIntegrateOrder/LineListByMap": {
                final List<JsonObject> found = new ArrayList<>();
                for (JsonObject line : server.records(LINE)) {
                    JsonObject shown = shown(line, in);
                    if (open(line) && !me.equals(text(line, "CreateUserInfoCode")) && number(text(shown, "Distance")) <= NEARBY_KM) {
                        found.add(shown);
                    }
                }
                Collections.sort(found, new Comparator<JsonObject>() {
                    @Override
                    public int compare(JsonObject one, JsonObject other) {
                        return Double.compare(number(text(one, "Distance")), number(text(other, "Distance")));
                    }
                });
                JsonObject reply = FreightServer.ok(FreightServer.page(found, in));
                reply.addProperty("RecordCount", found.size());
                return reply;
            }
            case "CarIntegrateOrder/LineDetail":
                return FreightServer.ok(shown(line(text(in, "CarLineOrderCode")), in));
            case "CarIntegrateOrder/Find":
                return FreightServer.ok(shown(integrated(text(in, "CarIntegrateOrderCode"), me)));
            default: {
                JsonObject line = line(text(in, "CarLineOrderCode"));
                if (!open(line)) {
                    throw new FreightServer.Refusal("该订单已被其他车主接单，请等待新的订单");
                }
                JsonObject order = text(in, "CarIntegrateOrderCode").isEmpty() ? null : integrated(text(in, "CarIntegrateOrderCode"), me);
                if (order == null) {
                    if (text(in, "VehicleInfoCode").isEmpty()) {
                        throw new FreightServer.Refusal("请选择车辆");
                    }
                    JsonObject fields = new JsonObject();
                    fields.add("VehicleInfoCode", in.get("VehicleInfoCode"));
                    fields.add("ReserveTime", line.get("ReserveTime"));
                    fields.addProperty("OrderStatus", "Handle");
                    order = server.create(INTEGRATE, fields, account);
                    order.addProperty("OrderStatusCaption", "进行中");
                    order.add("CustomCode", order.get("CarIntegrateOrderCode"));
                    order.add("BusinessCodes", new JsonArray());
                }
                order.getAsJsonArray("BusinessCodes").add(line.get("CarLineOrderCode"));
                line.addProperty("OrderStatus", "Handle");
                line.addProperty("OrderStatusCaption", "进行中");
                line.add("CarIntegrateOrderCode", order.get("CarIntegrateOrderCode"));
                line.addProperty("CarOwnerUserInfoCode", me);
                line.add("CarOwnerMobilePhone", account.get("MobilePhone"));
                return FreightServer.ok(order.get("CarIntegrateOrderCode"));
            }
        }
    }

    /**
     * 可接的小单：审核通过、还没有车主接
     */
    private static boolean open(JsonObject line) {
        return "Check".equals(text(line, "OrderStatus")) && text(line, "CarOwnerUserInfoCode").isEmpty();
    }

    private JsonObject line(String code) {
        for (JsonObject line : server.records(LINE)) {
            if (!code.isEmpty() && code.equals(text(line, "CarLineOrderCode"))) {
                return line;
            }
        }
        throw new FreightServer.Refusal("没有找到该订单");
    }

    private JsonObject integrated(String code, String me) {
        for (JsonObject order : server.records(INTEGRATE)) {
            if (code.equals(text(order, "CarIntegrateOrderCode")) && me.equals(text(order, "CreateUserInfoCode"))) {
                return order;
            }
        }
        throw new FreightServer.Refusal("没有找到该订单");
    }

    /**
     * 回复中的小单：补上货主的资料 PersonItem 和起点离所发位置的公里数 Distance（没发位置时为 0）
     */
    private JsonObject shown(JsonObject line, JsonObject in) {
        JsonObject view = line.deepCopy();
        JsonObject shipper = server.accountBy("UserInfoCode", text(line, "CreateUserInfoCode"));
        JsonObject person = new JsonObject();
        person.addProperty("RealName", shipper == null ? "" : first(text(shipper, "RealName"), text(shipper, "MobilePhone")));
        view.add("PersonItem", person);
        JsonArray route = line.getAsJsonArray("RouteItems");
        double distance = 0;
        if (!text(in, "Latitude").isEmpty() && route != null && route.size() > 0) {
            JsonObject start = route.get(0).getAsJsonObject();
            double lat1 = Math.toRadians(number(text(in, "Latitude")));
            double lat2 = Math.toRadians(number(text(start, "Latitude")));
            double dLon = Math.toRadians(number(text(start, "Longitude")) - number(text(in, "Longitude")));
            double cos = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(dLon);
            distance = Math.round(6371 * Math.acos(Math.min(1, cos)) * 10) / 10.0;
        }
        view.addProperty("Distance", distance);
        if (open(line)) {
            view.addProperty("OrderStatusCaption", "待接单");
        }
        return view;
    }

    /**
     * 回复中的整合单：路线为所接各小单的地址，BusinessItems 为这些小单
     */
    private JsonObject shown(JsonObject order) {
        JsonObject view = order.deepCopy();
        JsonArray route = new JsonArray();
        JsonArray businesses = new JsonArray();
        for (JsonElement code : order.getAsJsonArray("BusinessCodes")) {
            JsonObject line = line(code.getAsString());
            JsonObject business = new JsonObject();
            business.addProperty("SourceCategory", LINE);
            business.add("SourceCode", line.get("CarLineOrderCode"));
            business.add("BusinessCode", line.get("CarLineOrderCode"));
            business.add("BusinessCustomCode", line.get("CarLineOrderCode"));
            business.add("BusinessCaption", line.get("OrderCaption"));
            business.add("BusinessStatus", line.get("OrderStatus"));
            business.add("BusinessStatusCaption", line.get("OrderStatusCaption"));
            business.add("BusinessReserveTime", line.get("ReserveTime"));
            business.add("TotalAmount", line.get("TotalAmount"));
            JsonArray capacities = line.getAsJsonArray("CapacityItems");
            if (capacities != null && capacities.size() > 0) {
                business.add("LoadWeight", capacities.get(0).getAsJsonObject().get("LoadWeight"));
                business.add("LoadCapacity", capacities.get(0).getAsJsonObject().get("LoadCapacity"));
            }
            business.add("RouteItems", line.get("RouteItems"));
            route.addAll(line.getAsJsonArray("RouteItems"));
            businesses.add(business);
        }
        view.add("RouteItems", route);
        view.add("BusinessItems", businesses);
        return view;
    }
}
