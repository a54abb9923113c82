/*
 * Turns one order or cargo-source record from a JSON response into flat fields that list screens
 * read through getters. Four constructors parse four different response shapes, and they are told
 * apart only by their extra parameter type: none, int, String, or boolean plus String. Each
 * constructor fills its own subset of fields. Any field it skips keeps its Java default of null,
 * 0, 0.0 or false, and RouteItems stays an empty list. getAroundType turns the stored range code
 * into a display label, and the rest of the accessors read or replace single fields.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车主端 货源/订单中心 item
 */
public class ChpOrderListInfo {

    /**
     * CarDemandOrderCode : 订单编号
     * ReserveTime : 期望装货时间
     * TimeSpanCatption : 时间区间描述
     * OrderStatus: 订单状态
     * OrderStatusCaption : 订单状态描述
     * PaymentModeCaption : 结算方式描述
     * OrderCaption : 货源描述
     * LoadWeight : 货物载重(吨)
     * LoadCapacity: 装载量
     * PriceCategory : 价格类型
     * LoadLength: 车长
     * Distance: 距离
     * TotalMileage: 路程
     * PersonItem --------货主信息
     * RealName: 货主名称
     * HeadImageUrl: 货主头像
     * RecommandPerson: 推荐人
     * OrderCompleteCount: 交易次数
     * PersonCredit: 货主信用等级
     * RegisterDateCount: 平台注册时间
     * IsCertification: 是否已认证，true 已认证 false  未认证
     * <p>
     * RouteItems 数组 --------路线信息
     * AddressName: 地址名称
     * CityName: 城市名称
     */
    private String OrderCode;  //订单号

    private boolean IsSafeTransport; //是否参与保险
    private String SeeCount;    //浏览量
    private String MobilePhone;

    /**
     * Filled by the String-tag and four-argument constructors. optInt gives 0 when the key is
     * absent.
     */
    private int ApartMileage;   //空驶里程
    private boolean IsReceivable; //是否可收款
    private String OrderCategory;  //订单类型
    /**
     * Filled only by the String-tag constructor. The other constructors leave it at 0.0.
     */
    private double FreightAmount; //运费 单位元
    private String VehicleTypeInfoName;//车辆类型描述

    /**
     * Set only by the four-argument constructor: 1 when tag_for_order is true, 2 when it is false.
     * The other constructors leave it at 0.
     */
    public int orderType;

    /**
     * This field and the ones down to PriceDescription, plus PlatformSubsidyAmount and
     * NewDescription1, are filled only by the four-argument constructor. PaymentModeCaption is the
     * exception, because every constructor fills it.
     */
    private boolean isSpecify;  // 是否指定
    private int ReserveTimeType;    // 预约时间类型
    private String OrderCategoryCaption;    // 订单类型描述
    private String PaymentModeCaption;  // 结算方式描述
    private boolean isRobOrder; // 是否抢单
    private String ShipperRemark;   // 货主备注
    private String CreateTime;  // 创建时间
    private String NewFreightAmount;    // 最终运费
    private String NewTimeSpanCaption;    // 运输时效
    private String PriceDescription; //推荐价格

    private double PlatformSubsidyAmount; // 补贴金额
    private String NewDescription1; // 平台补贴说明

    /**
     * "TC" gives the same-city label, "ZB" gives the nearby label, and any other value gives an
     * empty string. That includes null, which is what AroundType holds when the four-argument
     * constructor was not used. equals is called on the literal, so a null AroundType does not
     * throw.
     */
    public String getAroundType() {
        String TmpLabel = "";
        if ("TC".equals(AroundType)) {
            TmpLabel = "同城货源";
        } else if ("ZB".equals(AroundType)) {
            TmpLabel = "周边货源";
        }
        return TmpLabel;
    }

    public String getPriceDescription() {
        return PriceDescription;
    }

    public String getShipperRemark() {
        return ShipperRemark;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getNewFreightAmount() {
        return NewFreightAmount;
    }

    public double getPlatformSubsidyAmount() {
        return PlatformSubsidyAmount;
    }

    public String getNewDescription1() {
        return NewDescription1;
    }

    public String getNewTimeSpanCaption() {
        return NewTimeSpanCaption;
    }

    private String AroundType;  //货源范围 TC 同城 ZB 周边

    public int getReserveTimeType() {
        return ReserveTimeType;
    }

    public boolean isSafeTransport() {
        return IsSafeTransport;
    }

    public String getSeeCount() {
        return SeeCount;
    }

    public boolean isSpecify() {
        return isSpecify;
    }

    public boolean isRobOrder() {
        return isRobOrder;
    }

    private String OrderPaymentMode;

    public String getOrderPaymentMode() {
        return OrderPaymentMode;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        OrderPaymentMode = orderPaymentMode;
    }

    public String getOrderCategoryCaption() {
        return OrderCategoryCaption;
    }

    public void setOrderCategoryCaption(String orderCategoryCaption) {
        OrderCategoryCaption = orderCategoryCaption;
    }

    private String Description1;  //特殊说明
    private String Description2;  //保底运费

    public String getDescription1() {
        return Description1;
    }

    public void setDescription1(String description1) {
        Description1 = description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public void setDescription2(String description2) {
        Description2 = description2;
    }

    public String getVehicleTypeInfoName() {
        return VehicleTypeInfoName;
    }

    public void setVehicleTypeInfoName(String vehicleTypeInfoName) {
        VehicleTypeInfoName = vehicleTypeInfoName;
    }

    public boolean isCertification() {
        return IsCertification;
    }

    public void setCertification(boolean certification) {
        IsCertification = certification;
    }

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public void setRecommandPerson(String recommandPerson) {
        RecommandPerson = recommandPerson;
    }

    public String getRegisterDateCount() {
        return RegisterDateCount;
    }

    public void setRegisterDateCount(String registerDateCount) {
        RegisterDateCount = registerDateCount;
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public double getFreightAmount() {
        return FreightAmount;
    }

    public void setFreightAmount(double freightAmount) {
        FreightAmount = freightAmount;
    }

    public int getApartMileage() {
        return ApartMileage;
    }

    public void setApartMileage(int apartMileage) {
        ApartMileage = apartMileage;
    }

    public boolean isReceivable() {
        return IsReceivable;
    }

    public void setReceivable(boolean receivable) {
        IsReceivable = receivable;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    public String getCarLineOrderCode() {
        return CarLineOrderCode;
    }

    public void setCarLineOrderCode(String carLineOrderCode) {
        CarLineOrderCode = carLineOrderCode;
    }

    public double getLoadCapacity() {
        return LoadCapacity;
    }

    public void setLoadCapacity(double loadCapacity) {
        LoadCapacity = loadCapacity;
    }

    public double getDistance() {
        return Distance;
    }

    public void setDistance(double distance) {
        Distance = distance;
    }

    public String getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        this.totalDistance = totalDistance;
    }

    public double getLoadLength() {
        return LoadLength;
    }

    public void setLoadLength(double loadLength) {
        LoadLength = loadLength;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public double getSpecifyAmount() {
        return SpecifyAmount;
    }

    public void setSpecifyAmount(double specifyAmount) {
        SpecifyAmount = specifyAmount;
    }

    public String getCarDemandOrderCode() {
        return CarDemandOrderCode;
    }

    public void setCarDemandOrderCode(String carDemandOrderCode) {
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getTimeSpanCatption() {
        return TimeSpanCatption;
    }

    public void setTimeSpanCatption(String timeSpanCatption) {
        TimeSpanCatption = timeSpanCatption;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }

    public String getPaymentModeCaption() {
        return PaymentModeCaption;
    }

    public void setPaymentModeCaption(String paymentModeCaption) {
        PaymentModeCaption = paymentModeCaption;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    public String getShipperName() {
        return ShipperName;
    }

    public void setShipperName(String shipperName) {
        ShipperName = shipperName;
    }

    public String getOrderCompleteCount() {
        return OrderCompleteCount;
    }

    public void setOrderCompleteCount(String orderCompleteCount) {
        OrderCompleteCount = orderCompleteCount;
    }

    public String getShipperCredit() {
        return ShipperCredit;
    }

    public void setShipperCredit(String shipperCredit) {
        ShipperCredit = shipperCredit;
    }

    public double getLoadWeight() {
        return LoadWeight;
    }

    public void setLoadWeight(double loadWeight) {
        LoadWeight = loadWeight;
    }

    public String getShipperHeadImageUrl() {
        return ShipperHeadImageUrl;
    }

    public void setShipperHeadImageUrl(String shipperHeadImageUrl) {
        ShipperHeadImageUrl = shipperHeadImageUrl;
    }

    public String getPriceCategory() {
        return PriceCategory;
    }

    public void setPriceCategory(String priceCategory) {
        PriceCategory = priceCategory;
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

    /**
     * Filled only by the single-argument constructor. The int-tag constructor stores its order
     * number in CarLineOrderCode, and the other two use OrderCode.
     */
    private String CarDemandOrderCode;  //订单号
    private String ReserveTime;     //期望装货时间
    /**
     * The first two constructors read the key "TimeSpanCatption", while the String-tag constructor
     * reads "TimeSpanCaption". Both end up in this field.
     */
    private String TimeSpanCatption;//时间区间描述
    private String OrderStatus;     //订单状态
    private String OrderStatusCaption;  //订单状态描述
    /**
     * The single-argument constructor reads SpecifyAmount and the int-tag constructor reads
     * TotalAmount. optDouble returns NaN when the key is absent, and the other two constructors
     * leave 0.0.
     */
    private double SpecifyAmount;       //价格
    private String OrderCaption;    //货源描述
    private double LoadWeight;      //货物载重
    /**
     * The int-tag constructor takes this and LoadWeight from the first CapacityItems entry rather
     * than from the top level. The String-tag constructor never fills it, so it stays 0.0 there.
     */
    private double LoadCapacity;    //装载量
    private String PriceCategory;  //价格类型

    private double Distance; //距离
    private int TotalMileage; //路程

    private String ShipperName;//货主名称
    private String RecommandPerson;
    private String OrderCompleteCount;//交易次数
    private String ShipperCredit;// 货主信用等级
    private String RegisterDateCount;//平台注册时间
    private boolean IsCertification;//是否已认证，true 已认证 false  未认证
    /**
     * The single-argument constructor reads HeadImageUrl inside PersonItem. The int- and
     * String-tag constructors read it from the top-level object instead.
     */
    private String ShipperHeadImageUrl;//货主头像


    //route 路线信息
    private String StartAddressDetail;//地址名称
    /**
     * The first three constructors take the start and end from the first and last RouteItems
     * entries. The four-argument constructor reads the flat keys StartAddressDetail and
     * EndAddressDetail instead.
     */
    private String EndAddressDetail;//地址名称

    /**
     * Returns the field itself, not a copy, so anything the caller adds or removes also changes
     * this object.
     */
    public List<JSONObject> getRouteItems() {
        return RouteItems;
    }

    /**
     * Filled only from RouteItems by the first three constructors. The four-argument constructor
     * leaves both city names null.
     */
    private String StartAddressCityName;//城市名称
    private String EndAddressCityName;//城市名称
    /**
     * Filled only by the int-tag constructor, and null otherwise.
     */
    private String CarLineOrderCode;
    /**
     * No constructor fills this. It holds a value only after setTotalDistance is called.
     */
    private String totalDistance;
    private double LoadLength;
    /**
     * Starts as an empty list so the getter never returns null. Only the four-argument constructor
     * adds entries.
     */
    private List<JSONObject> RouteItems = new ArrayList<>();

    /**
     * Parses a demand-order record. It expects a PersonItem object and a RouteItems array:
     * optJSONObject and optJSONArray return null for a missing key, and both results are
     * dereferenced below.
     */
    public ChpOrderListInfo(JSONObject jsonObject) {
        JSONArray routeItemsArray = jsonObject.optJSONArray("RouteItems");
        JSONObject personItem = jsonObject.optJSONObject("PersonItem");
        CarDemandOrderCode = jsonObject.optString("CarDemandOrderCode");
        ReserveTime = jsonObject.optString("ReserveTime");
        TimeSpanCatption = jsonObject.optString("TimeSpanCatption");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        SpecifyAmount = jsonObject.optDouble("SpecifyAmount");
        OrderCaption = jsonObject.optString("OrderCaption");
        // A missing numeric key does not throw. optDouble gives NaN and optInt gives 0.
        LoadWeight = jsonObject.optDouble("LoadWeight");
        LoadCapacity = jsonObject.optDouble("LoadCapacity");
        PriceCategory = jsonObject.optString("PriceCategory");
        LoadLength = jsonObject.optDouble("LoadLength");
        Distance = jsonObject.optDouble("Distance");
        TotalMileage = jsonObject.optInt("TotalMileage");

        // Shipper details come from the nested PersonItem. Its RealName and PersonCredit keys are
        // stored as ShipperName and ShipperCredit.
        ShipperName = personItem.optString("RealName");
        RecommandPerson = personItem.optString("RecommandPerson");
        OrderCompleteCount = personItem.optString("OrderCompleteCount");
        ShipperCredit = personItem.optString("PersonCredit");
        RegisterDateCount = personItem.optString("RegisterDateCount");
        IsCertification = personItem.optBoolean("IsCertification");
        ShipperHeadImageUrl = personItem.optString("HeadImageUrl");

        // Only the two ends of the route are kept. With three items, the start comes from index 0
        // and the end from index 2. With one item, both ends are the same stop. With none, all
        // four fields stay null. The entries at both indexes must be objects, because the result
        // of optJSONObject is dereferenced directly.
        int addressCount = routeItemsArray.length();
        if (addressCount > 0) {
            StartAddressDetail = routeItemsArray.optJSONObject(0).optString("AddressName");
            EndAddressDetail = routeItemsArray.optJSONObject(addressCount - 1).optString("AddressName");
            StartAddressCityName = routeItemsArray.optJSONObject(0).optString("CityName");
            EndAddressCityName = routeItemsArray.optJSONObject(addressCount - 1).optString("CityName");
        }
    }

    // 第二个参数仅用于区分构造函数
    public ChpOrderListInfo(JSONObject jsonObject, int tag_no_use) {
        // Parses a line-order record. Besides PersonItem and RouteItems, it also expects a
        // CapacityItems array, because its length is read without a null check.
        JSONArray routeItemsArray = jsonObject.optJSONArray("RouteItems");
        JSONArray capacityItemsArray = jsonObject.optJSONArray("CapacityItems");
        JSONObject personItem = jsonObject.optJSONObject("PersonItem");

        CarLineOrderCode = jsonObject.optString("CarLineOrderCode");
        ReserveTime = jsonObject.optString("ReserveTime");
        // For this shape the price arrives as TotalAmount but is stored in the same SpecifyAmount
        // field, so callers read it through getSpecifyAmount.
        SpecifyAmount = jsonObject.optDouble("TotalAmount");
        TimeSpanCatption = jsonObject.optString("TimeSpanCatption");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        OrderCaption = jsonObject.optString("OrderCaption");
        PriceCategory = jsonObject.optString("PriceCategory");
        LoadLength = jsonObject.optDouble("LoadLength");
        Distance = jsonObject.optDouble("Distance");
        TotalMileage = jsonObject.optInt("TotalMileage");

        ShipperName = personItem.optString("RealName");
        RecommandPerson = personItem.optString("RecommandPerson");
        OrderCompleteCount = personItem.optString("OrderCompleteCount");
        ShipperCredit = personItem.optString("PersonCredit");
        RegisterDateCount = personItem.optString("RegisterDateCount");
        IsCertification = personItem.optBoolean("IsCertification");
        // Unlike the single-argument constructor, the avatar is read from the top-level object,
        // not from PersonItem.
        ShipperHeadImageUrl = jsonObject.optString("HeadImageUrl");

        int addressCount = routeItemsArray.length();
        if (addressCount > 0) {
            StartAddressDetail = routeItemsArray.optJSONObject(0).optString("AddressName");
            EndAddressDetail = routeItemsArray.optJSONObject(addressCount - 1).optString("AddressName");
            StartAddressCityName = routeItemsArray.optJSONObject(0).optString("CityName");
            EndAddressCityName = routeItemsArray.optJSONObject(addressCount - 1).optString("CityName");
        }

        // Only the first CapacityItems entry counts. If that entry is not an object, getJSONObject
        // throws JSONException, the trace is printed, and both values keep 0.0. An empty array
        // sets both values to 0 explicitly.
        if (capacityItemsArray.length() > 0) {
            try {
                LoadWeight = capacityItemsArray.getJSONObject(0).optDouble("LoadWeight");
                LoadCapacity = capacityItemsArray.getJSONObject(0).optDouble("LoadCapacity");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LoadWeight = 0;
            LoadCapacity = 0;
        }

    }

    /**
     * Parses a record keyed by OrderCode. It adds mileage, receivable flag, order category,
     * freight and vehicle type, but it never reads LoadCapacity, Distance or SpecifyAmount, so
     * those stay 0.0. It expects PersonItem and RouteItems to be present.
     */
    public ChpOrderListInfo(JSONObject jsonObject, String tag_no_use) {
        JSONArray routeItemsArray = jsonObject.optJSONArray("RouteItems");
        JSONObject personItem = jsonObject.optJSONObject("PersonItem");

        OrderCode = jsonObject.optString("OrderCode");
        ReserveTime = jsonObject.optString("ReserveTime");
        // This shape spells the key "TimeSpanCaption", unlike the first two constructors, yet
        // fills the same field.
        TimeSpanCatption = jsonObject.optString("TimeSpanCaption");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        OrderCaption = jsonObject.optString("OrderCaption");
        LoadWeight = jsonObject.optDouble("LoadWeight");
        PriceCategory = jsonObject.optString("PriceCategory");
        LoadLength = jsonObject.optDouble("LoadLength");
        ApartMileage = jsonObject.optInt("ApartMileage");
        IsReceivable = jsonObject.optBoolean("IsReceivable");
        TotalMileage = jsonObject.optInt("TotalMileage");
        OrderCategory = jsonObject.optString("OrderCategory");
        FreightAmount = jsonObject.optDouble("FreightAmount");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");


        ShipperName = personItem.optString("RealName");
        RecommandPerson = personItem.optString("RecommandPerson");
        OrderCompleteCount = personItem.optString("OrderCompleteCount");
        ShipperCredit = personItem.optString("PersonCredit");
        RegisterDateCount = personItem.optString("RegisterDateCount");
        IsCertification = personItem.optBoolean("IsCertification");
        // As in the int-tag constructor, the avatar comes from the top level while the other
        // shipper fields come from PersonItem.
        ShipperHeadImageUrl = jsonObject.optString("HeadImageUrl");

        int addressCount = routeItemsArray.length();
        if (addressCount > 0) {
            StartAddressDetail = routeItemsArray.optJSONObject(0).optString("AddressName");
            EndAddressDetail = routeItemsArray.optJSONObject(addressCount - 1).optString("AddressName");
            StartAddressCityName = routeItemsArray.optJSONObject(0).optString("CityName");
            EndAddressCityName = routeItemsArray.optJSONObject(addressCount - 1).optString("CityName");
        }
    }

    /**
     * Parses a flat record that has no PersonItem, so every shipper field stays null or false. The
     * boolean picks orderType, and around_type is stored unchanged for getAroundType to label.
     */
    public ChpOrderListInfo(JSONObject jsonObject, boolean tag_for_order, String around_type) {

        orderType = tag_for_order ? 1 : 2;
        AroundType = around_type;

        OrderCode = jsonObject.optString("OrderCode");
        isSpecify = jsonObject.optBoolean("IsSpecify");
        ReserveTimeType = jsonObject.optInt("ReserveTimeType");
        OrderCategoryCaption = jsonObject.optString("OrderCategoryCaption");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        isRobOrder = jsonObject.optBoolean("IsRobOrder");
        ApartMileage = jsonObject.optInt("ApartMileage");
        ShipperRemark = jsonObject.optString("ShipperRemark");
        CreateTime = jsonObject.optString("CreateTime");
        StartAddressDetail = jsonObject.optString("StartAddressDetail");
        EndAddressDetail = jsonObject.optString("EndAddressDetail");
        // When NewFreightAmount is absent, "0.00" is stored. When PlatformSubsidyAmount is absent,
        // 0.0 is stored instead of NaN. Both therefore show as zero rather than blank or NaN.
        NewFreightAmount = jsonObject.optString("NewFreightAmount", "0.00");
        PlatformSubsidyAmount = jsonObject.optDouble("PlatformSubsidyAmount", 0.00);
        NewDescription1 = jsonObject.optString("NewDescription1");
        NewTimeSpanCaption = jsonObject.optString("NewTimeSpanCaption");
        PriceDescription= jsonObject.optString("PriceDescription");

        // Here RouteItems is optional, and a missing array leaves the list empty. Entries are kept
        // in order. optJSONObject yields null for a non-object entry, so the list may contain
        // nulls.
        JSONArray routeItemsArray = jsonObject.optJSONArray("RouteItems");
            if(routeItemsArray!=null){
                for (int i = 0;i< routeItemsArray.length();i++ ){
                    RouteItems.add(routeItemsArray.optJSONObject(i));
                }
            }

    }

    private class RouteItemsBean {
    }

}
