/*
 * Turns one JSON order record from a server response into a flat bean that list screens read
 * through ready-made caption getters. Each of the four JSON constructors and two init methods
 * fills the fields for one order kind: the source key that fills SpecialCarOrderCode and which
 * getters make sense differ by kind. Every one of them takes the first and last RouteItems entries
 * as start and end, then turns each OperateItems entry into a nested OperateItemsBean. Each bean
 * carries its order's code and one or two more values, so a bean can act on its order on its own.
 * OrderType is 1 or 2 only when the matching constructor built the object.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单数据实体。
 */
public class OrderInfo {

    /**
     * Filled only by initTailwindData; it is then the code handed to that order's operate beans.
     */
    private String CarLineOrderCode;//顺风车id
    private String LoadWeight;//载重
    /**
     * Holds the raw LoadCapacity value of the first capacity entry; getCapacityItemsInfo adds the
     * unit caption.
     */
    private String CapacityItemsInfo;//体积
    private String TotalMileage;//里程
    private String CustomCode;//单号
    private String PlateNumber;//车牌号
    private String VehicleInfoCode;//车辆编号
    /**
     * Stays 0 unless built by the single-argument constructor (1) or the (JSONObject, int)
     * constructor (2).
     */
    private int OrderType;//订单类型
    private String CreateTime;//创建时间
    private String LastTime;
    private String ReserveTime;//预约时间
    private String TotalAmount;//金额
    private String VehicleTypeName;
    private String OrderCaption;
    /**
     * Four counts joined by "/", built only in initFreeData.
     */
    private String CountInfo;

    private String StartAddressDetail;
    private String EndAddressDetail;

    //城市
    private String StartAddressCityName;
    private String EndAddressCityName;

    private String SpecialCarOrderCode;
    private String OrderStatus;

    //业务统计
    private int BusinessCheckCount;
    /**
     * Parsed with optInt, so a missing key gives 0, while CountInfo shows the same missing count
     * as an empty slot.
     */
    private int BusinessHandleCount;

    /**
     * Holds the same raw OrderCategory value as OrderCategory below; only its getter maps it to a
     * display label.
     */
    private String OrderCarState;//订单类别
    private String OrderCategory;

    private String OrderStatusCaption;

    /**
     * Created empty at construction so the setOperateItems overloads can append straight away; the
     * list setter swaps it for the caller's list.
     */
    private List<OperateItemsBean> OperateItems = new ArrayList<>();

    public OrderInfo() {
    }

    //竞价订单
    public OrderInfo(String s, org.json.JSONObject orderItem) {
        // Bid-order parsing: SpecialCarOrderCode comes from CarBidOrderCode and TotalAmount from
        // BidAmount, while the JSON key SpecialCarOrderCode is kept apart as carSourceOrderCode.
        this.VehicleTypeName = orderItem.optString("VehicleTypeName");
        this.OrderStatus = orderItem.optString("OrderStatus");
        this.SpecialCarOrderCode = orderItem.optString("CarBidOrderCode");
        String carSourceOrderCode = orderItem.optString("SpecialCarOrderCode");
        this.ReserveTime = orderItem.optString("ReserveTime");
        this.TotalAmount = orderItem.optString("BidAmount");
        this.OrderCaption = orderItem.optString("OrderCaption");
        this.CustomCode = orderItem.optString("CustomCode");
        this.OrderStatusCaption = orderItem.optString("OrderStatusCaption");
        this.PlateNumber = orderItem.optString("PlateNumber");
        this.VehicleInfoCode = orderItem.optString("VehicleInfoCode");
        this.TotalMileage = orderItem.optString("TotalMileage");

        // Route entries are ordered stops: index 0 is the start and len - 1 the end, so a one-stop
        // route gives the same address for both. An empty array leaves the four address fields
        // null.
        JSONArray routeItems = orderItem.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        // SpecialCarOrderCode must already be assigned above, because the loop reads the field.
        // The three-argument overload stores carSourceOrderCode in each bean's OrderStatus slot.
        JSONArray operateItems = orderItem.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            this.setOperateItems(operateItems.optJSONObject(i), SpecialCarOrderCode, carSourceOrderCode);
        }
    }

    public OrderInfo(org.json.JSONObject orderItem) {
        // The single-argument form marks OrderType 1 and is the only parser that also reads
        // CreateTime, LastTime and OrderCategory apart from the int form.
        this.OrderType = 1;
        this.VehicleTypeName = orderItem.optString("VehicleTypeName");
        this.OrderStatus = orderItem.optString("OrderStatus");
        this.SpecialCarOrderCode = orderItem.optString("SpecialCarOrderCode");
        this.ReserveTime = orderItem.optString("ReserveTime");
        this.LastTime = orderItem.optString("LastTime");
        this.CreateTime = orderItem.optString("CreateTime");
        this.TotalAmount = orderItem.optString("TotalAmount");
        this.OrderCaption = orderItem.optString("OrderCaption");
        this.CustomCode = orderItem.optString("CustomCode");
        this.OrderStatusCaption = orderItem.optString("OrderStatusCaption");
        this.PlateNumber = orderItem.optString("PlateNumber");
        this.VehicleInfoCode = orderItem.optString("VehicleInfoCode");
        this.OrderCarState = orderItem.optString("OrderCategory");
        this.OrderCategory = orderItem.optString("OrderCategory");

        JSONArray routeItems = orderItem.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        JSONArray operateItems = orderItem.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            // Uses the four-argument overload, so each bean gets plate number and vehicle code,
            // and its OrderStatus is left as "".
            this.setOperateItems(operateItems.optJSONObject(i), SpecialCarOrderCode, PlateNumber, VehicleInfoCode);
        }
    }

    public OrderInfo(org.json.JSONObject orderItem, String s) {
        this.VehicleTypeName = orderItem.optString("VehicleTypeName");
        this.OrderStatus = orderItem.optString("OrderStatus");
        // Demand-order parsing: the own code comes from CarDemandOrderCode, and the JSON
        // SpecialCarOrderCode goes to the beans' OrderStatus slot, just as in the bid constructor.
        this.SpecialCarOrderCode = orderItem.optString("CarDemandOrderCode");
        String carSourceOrderCode = orderItem.optString("SpecialCarOrderCode");
        this.ReserveTime = orderItem.optString("ReserveTime");
        this.TotalAmount = orderItem.optString("TotalAmount");
        this.OrderCaption = orderItem.optString("OrderCaption");
        this.CustomCode = orderItem.optString("CustomCode");
        this.OrderStatusCaption = orderItem.optString("OrderStatusCaption");
        this.PlateNumber = orderItem.optString("PlateNumber");
        this.VehicleInfoCode = orderItem.optString("VehicleInfoCode");

        JSONArray routeItems = orderItem.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        JSONArray operateItems = orderItem.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            this.setOperateItems(operateItems.optJSONObject(i), SpecialCarOrderCode, carSourceOrderCode);
        }
    }

    public OrderInfo(org.json.JSONObject orderItem, int s) {
        // Same fields as the single-argument form but OrderType 2, and the beans get the order's
        // real OrderStatus instead of plate and vehicle data.
        this.OrderType = 2;
        this.VehicleTypeName = orderItem.optString("VehicleTypeName");
        this.OrderStatus = orderItem.optString("OrderStatus");
        this.SpecialCarOrderCode = orderItem.optString("SpecialCarOrderCode");
        this.ReserveTime = orderItem.optString("ReserveTime");
        this.LastTime = orderItem.optString("LastTime");
        this.CreateTime = orderItem.optString("CreateTime");
        this.TotalAmount = orderItem.optString("TotalAmount");
        this.OrderCaption = orderItem.optString("OrderCaption");
        this.CustomCode = orderItem.optString("CustomCode");
        this.OrderStatusCaption = orderItem.optString("OrderStatusCaption");
        this.PlateNumber = orderItem.optString("PlateNumber");
        this.VehicleInfoCode = orderItem.optString("VehicleInfoCode");
        this.OrderCarState = orderItem.optString("OrderCategory");
        this.OrderCategory = orderItem.optString("OrderCategory");

        JSONArray routeItems = orderItem.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        JSONArray operateItems = orderItem.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            this.setOperateItems(operateItems.optJSONObject(i), SpecialCarOrderCode, OrderStatus);

        }
    }

    /**
     * Fills this bean in place for a ride-along order. It takes its code from
     * CarIntegrateOrderCode, reads no amount or caption, and adds the business counts.
     */
    public void initFreeData(org.json.JSONObject jsonObject) {
        this.OrderStatus = jsonObject.optString("OrderStatus");
        this.SpecialCarOrderCode = jsonObject.optString("CarIntegrateOrderCode");
        this.OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        this.CustomCode = jsonObject.optString("CustomCode");
        this.PlateNumber = jsonObject.optString("PlateNumber");
        this.ReserveTime = jsonObject.optString("ReserveTime");

        // Order/check/handle/complete counts in that order, e.g. 5, 3, 2, 1 gives "5/3/2/1". A
        // missing key adds an empty slot instead, as in "5//2/1".
        this.CountInfo = jsonObject.optString("BusinessOrderCount") + "/" + jsonObject.optString("BusinessCheckCount") + "/" + jsonObject.optString("BusinessHandleCount") + "/" + jsonObject.optString("BusinessCompleteCount");
        this.BusinessCheckCount = jsonObject.optInt("BusinessCheckCount");
        this.BusinessHandleCount = jsonObject.optInt("BusinessHandleCount");

        JSONArray routeItems = jsonObject.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        JSONArray operateItems = jsonObject.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            // The order code is passed twice, so each bean's OrderStatus slot also holds the code.
            this.setOperateItems(operateItems.optJSONObject(i), SpecialCarOrderCode, SpecialCarOrderCode);
        }

    }

    /**
     * Fills this bean in place for a line (tailwind) order. CarLineOrderCode becomes the beans'
     * order code, while SpecialCarOrderCode goes to their OrderStatus slot.
     */
    public void initTailwindData(org.json.JSONObject orderItem) {
        this.CarLineOrderCode = orderItem.optString("CarLineOrderCode");
        this.SpecialCarOrderCode = orderItem.optString("SpecialCarOrderCode");
        this.OrderStatusCaption = orderItem.optString("OrderStatusCaption");
        this.CustomCode = orderItem.optString("CustomCode");
        this.OrderCaption = orderItem.optString("OrderCaption");
        this.TotalAmount = orderItem.optString("TotalAmount");
        this.TotalMileage = orderItem.optString("TotalMileage");
        this.ReserveTime = orderItem.optString("ReserveTime");

        JSONArray CapacityItems = orderItem.optJSONArray("CapacityItems");
        // Only the first CapacityItems entry is read. It supplies the volume (LoadCapacity) and
        // the weight.
        org.json.JSONObject capacityItem = CapacityItems.optJSONObject(0);
        String capacityItemsInfo = capacityItem.optString("LoadCapacity");
        this.LoadWeight = capacityItem.optString("LoadWeight");
        this.CapacityItemsInfo = capacityItemsInfo;//体积m3：

        JSONArray routeItems = orderItem.optJSONArray("RouteItems");
        int len = routeItems.length();
        if (len > 0) {
            this.StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            this.EndAddressDetail = routeItems.optJSONObject(len - 1).optString("AddressName");

            this.StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            this.EndAddressCityName = routeItems.optJSONObject(len - 1).optString("CityName");
        }

        JSONArray operateItems = orderItem.optJSONArray("OperateItems");
        int operateItemsLen = operateItems.length();
        for (int i = 0; i < operateItemsLen; i++) {
            this.setOperateItems(operateItems.optJSONObject(i), CarLineOrderCode, SpecialCarOrderCode);
        }
    }


    public int getBusinessHandleCount() {
        return BusinessHandleCount;
    }

    public void setBusinessHandleCount(int businessHandleCount) {
        BusinessHandleCount = businessHandleCount;
    }

    public int getBusinessCheckCount() {
        return BusinessCheckCount;
    }

    public void setBusinessCheckCount(int businessCheckCount) {
        BusinessCheckCount = businessCheckCount;
    }

    /**
     * Display string for volume; the raw value is reachable only through the field, as this getter
     * always adds the caption.
     */
    public String getCapacityItemsInfo() {
        return "体 积(m³): " + CapacityItemsInfo;
    }

    public void setCapacityItemsInfo(String capacityItemsInfo) {
        CapacityItemsInfo = capacityItemsInfo;
    }

    /**
     * Unlike most fields, the weight has no plain getter; this returns only the captioned form.
     */
    public String getLoadWeight() {
        return "重    量(t) : " + LoadWeight;
    }

    public String getTailwindTotalMileage() {
        return "里程(km): " + TotalMileage;
    }


    public void setLoadWeight(String loadWeight) {
        LoadWeight = loadWeight;
    }

    public String getCountInfo() {
        return CountInfo;
    }

    public void setCountInfo(String countInfo) {
        CountInfo = countInfo;
    }

    public String getCustomCodeInfo() {
        return "订  单  号 : " + CustomCode;
    }

    /**
     * Three captioned views of the same CustomCode, one per order screen: order number, bid number
     * and tailwind number.
     */
    public String getBidCustomCodeInfo() {
        return "编        号 : " + CustomCode;
    }

    public String getTailwindCustomCodeInfo() {
        return "单        号 : " + CustomCode;
    }

    public String getTotalMileage() {
        return TotalMileage;
    }

    public String getTotalMileageInfo() {
        return "里        程 : " + TotalMileage;
    }


    public void setTotalMileage(String totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getReserveTimeInfo() {
        return "预约时间 : " + ReserveTime;
    }

    /**
     * CreateTime and LastTime are set only by the OrderType 1 and 2 constructors; string
     * concatenation prints any unset one as "null".
     */
    public String getStartEndTime() {
        return "时间 : " + CreateTime + "～" + LastTime;
    }

    public String getVehicleTypeNameInfo() {
        return "车        型 : " + VehicleTypeName;
    }

    public String getOrderCaptionInfo() {
        return "货物名称 : " + OrderCaption;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public String getPlateNumberInfo() {
        return "车牌号码 : " + PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getVehicleInfoCode() {
        return VehicleInfoCode;
    }

    public void setVehicleInfoCode(String vehicleInfoCode) {
        VehicleInfoCode = vehicleInfoCode;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getSpecialCarOrderCode() {
        return SpecialCarOrderCode;
    }

    public void setSpecialCarOrderCode(String specialCarOrderCode) {
        SpecialCarOrderCode = specialCarOrderCode;
    }

    public String getCarLineOrderCode() {
        return CarLineOrderCode;
    }

    public void setCarLineOrderCode(String carLineOrderCode) {
        CarLineOrderCode = carLineOrderCode;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Cuts, without rounding, to at most two decimals and pads whole numbers. "12.3456" has length
     * 7 and its dot at 2; 7 - 2 = 5 > 3, so substring(0, 5) gives "12.34". "15" has no dot and
     * gives "15.00". "12.5" gives 4 - 2 = 2, so it comes back as is.
     */
    public String getTotalAmount() {
        int initStrLen = TotalAmount.length();
        int index = TotalAmount.indexOf(".");
        if (index < 0) return TotalAmount + ".00";
        if (initStrLen - index > 3) {
            return TotalAmount.substring(0, index + 3);
        }

        return TotalAmount;

    }

    /**
     * Same cut-and-pad rule as getTotalAmount, with a yuan sign added. Only the exact string "0"
     * becomes "待定" (pending); "0.00" is formatted as an amount, giving "¥0.00".
     */
    public String getTotalAmountInfo() {
        //传过来的金额如果是 0 则是待定
        if ("0".equals(TotalAmount)) return "待定";
        int initStrLen = TotalAmount.length();
        int index = TotalAmount.indexOf(".");
        if (index < 0) return "¥" + TotalAmount + ".00";
        if (initStrLen - index > 3) {
            return "¥" + TotalAmount.substring(0, index + 3);
        }

        return "¥" + TotalAmount;
    }


    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    /**
     * Caption followed by the reservation time in parentheses, e.g. "Steel" and "09:30" give
     * "Steel(09:30)".
     */
    public String getOrderCaptionDriverNaiv() {
        return this.OrderCaption + "(" + ReserveTime + ")";
    }


    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    /**
     * Maps the raw category code to a Chinese label: return truck, dedicated car, carpool,
     * vehicle-cargo match or ride-along. Any other value, null included, gives "".
     */
    public String getOrderCarState() {
        if ("TurningBackCar".equals(OrderCarState)) {
            return "回头车";
        } else if ("SpecialCar".equals(OrderCarState)) {
            return "专车";
        } else if ("Carpooling".equals(OrderCarState)) {
            return "拼车";
        } else if ("CarGoodsMatch".equals(OrderCarState)) {
            return "车货配";
        } else if ("FreeRideCar".equals(OrderCarState)) {
            return "顺风车";
        } else {
            return "";
        }
    }

    public void setOrderCarState(String orderCarState) {
        OrderCarState = orderCarState;
    }

    /**
     * Returns the raw category code unmapped, for code that compares against the English keys.
     */
    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    /**
     * Fixed "顺风车" (ride-along) prefix with the custom code in parentheses, matching the kind
     * filled by initFreeData.
     */
    public String getCustomCodeFreeInfo() {
        return "顺风车" + "(" + CustomCode + ")";
    }


    public String getStartAddressDetail() {
        return StartAddressDetail;
    }

    public void setStartAddressDetail(String startAddressDetail) {
        StartAddressDetail = startAddressDetail;
    }

    public String getEndAddressDetail() {
        return EndAddressDetail;
    }

    public void setEndAddressDetail(String endAddressDetail) {
        EndAddressDetail = endAddressDetail;
    }

    public String getStartAddressCityName() {
        return StartAddressCityName;
    }

    public void setStartAddressCityName(String startAddressCityName) {
        StartAddressCityName = startAddressCityName;
    }

    public String getEndAddressCityName() {
        return EndAddressCityName;
    }

    public void setEndAddressCityName(String endAddressCityName) {
        EndAddressCityName = endAddressCityName;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }


    /**
     * Returns the live list, so changes by the caller show up in this order.
     */
    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    /**
     * Replaces the list; later JSON overload calls append to the list given here.
     */
    public void setOperateItems(List<OperateItemsBean> operateItemsBeanList) {
        OperateItems = operateItemsBeanList;
    }

    /**
     * Appends one bean built from a JSON operate entry plus plate and vehicle code; the bean's
     * OrderStatus stays "".
     */
    public void setOperateItems(JSONObject operateItem, String specialCarOrderCode, String plateNumber, String vehicleInfoCode) {
        this.OperateItems.add(new OperateItemsBean(operateItem, specialCarOrderCode, plateNumber, vehicleInfoCode));
    }

    /**
     * Appends one bean whose third value lands in the bean's OrderStatus field; callers pass an
     * order status, a source order code or the order code itself, by order kind.
     */
    public void setOperateItems(JSONObject operateItem, String specialCarOrderCode, String OrderStatus) {
        this.OperateItems.add(new OperateItemsBean(operateItem, specialCarOrderCode, OrderStatus));
    }

    //操作区的实体类
    public static class OperateItemsBean {
        private String OperateCaption;
        private String OperateKey;
        private String SpecialCarOrderCode;
        private String OrderStatus;
        private String PlateNumber;
        private String VehicleInfoCode;

        /**
         * Leaves every field null, unlike the JSON constructors, which fill unset values with "".
         */
        public OperateItemsBean() {
        }

        /**
         * Each JSON constructor funnels into setOperateItemsBean, filling the values it lacks with
         * "", so getters on such a bean never return null for them.
         */
        public OperateItemsBean(JSONObject operateItem) {
            setOperateItemsBean(operateItem, "", "", "", "");
        }

        public OperateItemsBean(JSONObject operateItem, String specialCarOrderCode) {
            setOperateItemsBean(operateItem, specialCarOrderCode, "", "", "");
        }

        public OperateItemsBean(JSONObject operateItem, String specialCarOrderCode, String OrderStatus) {
            setOperateItemsBean(operateItem, specialCarOrderCode, OrderStatus, "", "");
        }

        public OperateItemsBean(JSONObject operateItem, String specialCarOrderCode, String plateNumber, String vehicleInfoCode) {
            setOperateItemsBean(operateItem, specialCarOrderCode, "", plateNumber, vehicleInfoCode);
        }

        /**
         * Overwrites all six fields, so calling it again on an existing bean fully resets it.
         * Caption and key come from the JSON; the rest is copied from the arguments.
         */
        public void setOperateItemsBean(JSONObject operateItem, String specialCarOrderCode, String OrderStatus, String plateNumber, String vehicleInfoCode) {
            this.OperateCaption = operateItem.optString("OperateCaption");
            this.OperateKey = operateItem.optString("OperateKey");
            this.SpecialCarOrderCode = specialCarOrderCode;
            this.OrderStatus = OrderStatus;
            this.PlateNumber = plateNumber;
            this.VehicleInfoCode = vehicleInfoCode;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String plateNumber) {
            PlateNumber = plateNumber;
        }

        public String getVehicleInfoCode() {
            return VehicleInfoCode;
        }

        public void setVehicleInfoCode(String vehicleInfoCode) {
            VehicleInfoCode = vehicleInfoCode;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }

        /**
         * Despite the name, holds whatever the owning order passed in the status slot, which may
         * be an order code instead of a status.
         */
        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public void setOperateCaption(String operateCaption) {
            OperateCaption = operateCaption;
        }

        public String getSpecialCarOrderCode() {
            return SpecialCarOrderCode;
        }

        public void setSpecialCarOrderCode(String specialCarOrderCode) {
            SpecialCarOrderCode = specialCarOrderCode;
        }

        /**
         * Raw action key from the JSON entry, "" when the entry has none.
         */
        public String getOperateKey() {
            return OperateKey;
        }

        public void setOperateKey(String operateKey) {
            OperateKey = operateKey;
        }


    }

}
