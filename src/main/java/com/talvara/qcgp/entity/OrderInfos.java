/*
 * Builds one order record from a server JSON object and exposes it through getters and setters,
 * with five JSON constructors that each read a different set of keys and are chosen by their
 * parameter lists. Scalar values are read with org.json opt getters, so a missing key gives an
 * empty string, false, 0 or NaN rather than an exception. Two constructors walk an OperateItems
 * array and append one OperateItemsBean per element through setOperateItems, stamping each with
 * order-level values; one of them also builds CostItem entries. Two others keep only the first and
 * last RouteItems entries as start and end. The two nested lists exist from construction and are
 * handed out live by their getters.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields mirror server JSON keys under capitalised names; each constructor fills its own subset
 * and leaves the rest at Java defaults (null, false, 0, 0.0), except PlateNumber and the two
 * lists, which start non-null.
 */
public class OrderInfos {
    /**
     * Set to 2 only by the (JSONObject, int) constructor; every other constructor leaves it at 0
     * unless setOrderType is called.
     */
    private int OrderType;
    private String OrderCode;
    private String OrderShortCode;
    private String OrderCaption;
    private String OrderCategory;
    private String OrderCategoryCaption;
    private String OrderCreateTime;
    private String OrderStatus;
    private String OrderStatusCaption;
    private String OrderPaymentMode;
    private String PaymentModeCaption;
    private String CarIntegrateOrderCode;
    private String CarBidOrderCode;
    /**
     * Filled only by the (JSONObject, String) constructor and kept as the raw string, not parsed
     * as a number.
     */
    private String CarOwnerFreight;//车主运费
    /**
     * Kept as the server's text; nothing here parses or rounds it.
     */
    private String TotalAmount;
    private String VehicleTypeInfoCode;
    private String VehicleTypeInfoName;
    /**
     * Starts as an empty string, so a record from a constructor that never reads PlateNumber
     * returns "" rather than null; the two constructors that do read it replace it, again with ""
     * when the key is missing.
     */
    private String PlateNumber = "";//车牌号
    private String VehicleInfoCode;//车辆编号
    private String SourceCode;
    private String StartAddressDetail;
    private String EndAddressDetail;
    private String StartAddressCityName;
    private String EndAddressCityName;
    /**
     * Created empty with each instance, so the OperateItems loops can append to it and then index
     * it by position; getOperateItems hands out this same list.
     */
    private List<OperateItemsBean> OperateItems = new ArrayList<>();
    private boolean IsAppoint;
    private String StartAddressAbbreviation;
    private String EndAddressAbbreviation;
    private String ReserveTime;
    private String OrderLastTime;
    private String TimeSpanCaption;
    private String StartAllDetail;
    private String EndAllDetail;
    private String Description1;
    private String Description2;
    private String ShortAddress;
    private String FreightAmount;
    /**
     * Only the (JSONObject, boolean, String) constructor sets it, with optDouble, so it is NaN
     * rather than 0 when the key is absent.
     */
    private double ShipperEarnest;
    /**
     * Filled from the Earnest key in the (JSONObject, int) path and from CarOwnerEarnest in the
     * other two paths that read it; NaN when the key is missing, 0.0 in constructors that never
     * read it.
     */
    private double CarOwnerEarnest;
    private String ShipperEarnestDescription;
    private String CarOwnerEarnestDescription;
    private String StartAddressDetails;
    private String EndAddressDetails;
    private String SpecialCarOrderCode;

    //司机接单的备用值
    private String RealName;
    /**
     * These person fields come from CarOwner-prefixed top-level keys in the (JSONObject, int)
     * constructor but from a nested PersonItem object in the (JSONObject, String) constructor.
     */
    private String HeadImageUrl;
    private String RecommandPerson;
    private String OrderCompleteCount;
    private String PersonCredit;
    private String RegisterDateCount;
    private boolean IsCertification;
    private String MobilePhone;
    /**
     * Only the (JSONObject, int) constructor adds to it; setCostItems swaps in the caller's list
     * by reference.
     */
    private List<CostItem> CostItems = new ArrayList<>();//费用明细
    private String CarOwnerUserInfoCode;

    private String LoadTime;
    private String UnLoadTime;
    private String ApartMileageDescript;
    private boolean IsSafeTransport;//保险标志
    /**
     * optInt gives 0 when the key is absent, which is the same value the (JSONObject, int) path
     * hands to its beans.
     */
    private int EarnestRefundType;//担保金退还类型

    /**
     * Leaves every field at its default apart from PlateNumber and the two lists, so the record
     * has to be filled through setters before its getters return data.
     */
    public OrderInfos() {
    }

    //门到门
    public OrderInfos(JSONObject jsonObject, int Type) {
        // The only constructor that gives OrderType a non-zero value.
        OrderType = 2;//门到门
        OrderCode = jsonObject.optString("OrderCode");
        OrderShortCode = jsonObject.optString("OrderShortCode");
        OrderPaymentMode = jsonObject.optString("OrderPaymentMode");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        OrderCategoryCaption = jsonObject.optString("OrderCategoryCaption");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        OrderStatus = jsonObject.optString("OrderStatus");
        SpecialCarOrderCode = jsonObject.optString("SpecialCarOrderCode");
        ReserveTime = jsonObject.optString("ReserveTime");
        OrderLastTime = jsonObject.optString("OrderLastTime");
        OrderCreateTime = jsonObject.optString("OrderCreateTime");
        TotalAmount = jsonObject.optString("TotalAmount");
        // Reads the Earnest key rather than CarOwnerEarnest, and the caption from
        // EarnestReturnCaption; a missing Earnest leaves NaN.
        CarOwnerEarnest = jsonObject.optDouble("Earnest");
        CarOwnerEarnestDescription = jsonObject.optString("EarnestReturnCaption");
        CarOwnerUserInfoCode = jsonObject.optString("CarOwnerUserInfoCode");

        OrderCaption = jsonObject.optString("OrderCaption");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        VehicleInfoCode = jsonObject.optString("VehicleInfoCode");
        OrderCategory = jsonObject.optString("OrderCategory");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        SourceCode = jsonObject.optString("SourceCode");

        LoadTime = jsonObject.optString("LoadTime");
        UnLoadTime = jsonObject.optString("UnLoadTime");
        // This path and the (JSONObject, boolean, String) one read the key Description, while the
        // (JSONObject, String) path reads Description1 into the same field.
        Description1 = jsonObject.optString("Description");
        ShortAddress = jsonObject.optString("ShortAddress");
        ApartMileageDescript = jsonObject.optString("ApartMileageDescript");

        // Person details arrive flat here with CarOwner-prefixed keys, for example CarOwnerName
        // into RealName and CarOwnerCredit into PersonCredit.
        RealName = jsonObject.optString("CarOwnerName");
        HeadImageUrl = jsonObject.optString("CarOwnerHeadImageUrl");
        RecommandPerson = jsonObject.optString("RecommandPerson");
        OrderCompleteCount = jsonObject.optString("OrderCompleteCount");
        PersonCredit = jsonObject.optString("CarOwnerCredit");
        RegisterDateCount = jsonObject.optString("RegisterDateCount");
        IsCertification = jsonObject.optBoolean("IsCertification");
        MobilePhone = jsonObject.optString("CarOwnerMobilePhone");
        PlateNumber = jsonObject.optString("PlateNumber");
        IsSafeTransport=jsonObject.optBoolean("IsSafeTransport");
        //操作列表
        JSONArray operateItems = jsonObject.optJSONArray("OperateItems");
        // optJSONArray returns null when OperateItems is missing or not an array, and length()
        // would then throw, so the payload must carry the array; an empty array simply adds no
        // beans.
        int operateItemCount = operateItems.length();
        for (int i = 0; i < operateItemCount; i++) {
            JSONObject operateItem = operateItems.optJSONObject(i);
            // Order code, status, source and category are copied into each bean; integrate and bid
            // codes go in as empty strings and refund type as 0, and the bean's plate and vehicle
            // code are left as empty strings too.
            setOperateItems(operateItem, OrderCode, OrderStatus, SourceCode, "",OrderCategory,"",0);
        }
        //费用明细
        JSONArray costItems = jsonObject.optJSONArray("CostItems");
        // Same requirement as OperateItems: a missing CostItems array makes length() throw, and
        // each element must be an object because CostItem reads it without a null check.
        int costItemsCount = costItems.length();
        for (int i = 0; i < costItemsCount; i++) {
            JSONObject costItem = costItems.optJSONObject(i);
            // CostItem's constructor is private, which the enclosing class may still call; code
            // outside OrderInfos cannot build one from JSON.
            CostItems.add(new CostItem(costItem));
        }
    }

    //摇一摇
    public OrderInfos(JSONObject jsonObject, int Type, String CostItems) {
        // Reads only summary fields: OrderStatus, SourceCode and both lists are left untouched, so
        // OperateItems stays empty and OrderType stays 0.
        OrderCode = jsonObject.optString("OrderCode");
        OrderShortCode = jsonObject.optString("OrderShortCode");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        TotalAmount = jsonObject.optString("TotalAmount");
        OrderCaption = jsonObject.optString("OrderCaption");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        VehicleInfoCode = jsonObject.optString("VehicleInfoCode");
        OrderCategory = jsonObject.optString("OrderCategory");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");

        JSONArray routeItems = jsonObject.optJSONArray("RouteItems");
        // RouteItems must be present; a null from optJSONArray makes length() throw.
        int routeItemCount = routeItems.length();
        if (routeItemCount > 0) {
            // Only the ends of the route are kept: with 3 items the CityName at index 0 becomes
            // StartAllDetail and index 2 EndAllDetail; with 1 item both hold the same city; with 0
            // both stay null.
            StartAllDetail = routeItems.optJSONObject(0).optString("CityName");
            EndAllDetail = routeItems.optJSONObject(routeItemCount - 1).optString("CityName");
        }
    }

    //报表管理
    public OrderInfos(JSONObject jsonObject, String flag) {
        // Reads the widest field set, including the integrate and bid order codes and the refund
        // type that are passed down to each operate bean below.
        OrderCode = jsonObject.optString("OrderCode");
        OrderShortCode = jsonObject.optString("OrderShortCode");
        OrderPaymentMode = jsonObject.optString("OrderPaymentMode");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        OrderStatus = jsonObject.optString("OrderStatus");
        SpecialCarOrderCode = jsonObject.optString("SpecialCarOrderCode");
        OrderCategoryCaption = jsonObject.optString("OrderCategoryCaption");
        ReserveTime = jsonObject.optString("ReserveTime");
        OrderLastTime = jsonObject.optString("OrderLastTime");
        OrderCreateTime = jsonObject.optString("OrderCreateTime");
        TotalAmount = jsonObject.optString("TotalAmount");
        CarOwnerEarnest = jsonObject.optDouble("CarOwnerEarnest");
        CarOwnerEarnestDescription = jsonObject.optString("CarOwnerEarnestDescription");
        OrderCaption = jsonObject.optString("OrderCaption");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        PlateNumber = jsonObject.optString("PlateNumber");
        VehicleInfoCode = jsonObject.optString("VehicleInfoCode");
        OrderCategory = jsonObject.optString("OrderCategory");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        SourceCode = jsonObject.optString("SourceCode");
        CarIntegrateOrderCode = jsonObject.optString("CarIntegrateOrderCode");
        CarBidOrderCode = jsonObject.optString("CarBidOrderCode");
        IsSafeTransport=jsonObject.optBoolean("IsSafeTransport");//是否投保
        CarOwnerFreight=jsonObject.optString("CarOwnerFreight");//车主运费

        LoadTime = jsonObject.optString("LoadTime");
        UnLoadTime = jsonObject.optString("UnLoadTime");
        // The key here is Description1, not Description as in the other two paths that fill this
        // field.
        Description1 = jsonObject.optString("Description1");
        ShortAddress = jsonObject.optString("ShortAddress");
        // optInt yields 0 when the key is missing, and that value reaches every bean built in the
        // loop below.
        EarnestRefundType=jsonObject.optInt("EarnestRefundType");

        // PersonItem must be a JSON object; optJSONObject returns null otherwise and the next line
        // throws a NullPointerException.
        JSONObject personItem = jsonObject.optJSONObject("PersonItem");
        RealName = personItem.optString("RealName");
        HeadImageUrl = personItem.optString("HeadImageUrl");
        RecommandPerson = personItem.optString("RecommandPerson");
        OrderCompleteCount = personItem.optString("OrderCompleteCount");
        PersonCredit = personItem.optString("PersonCredit");
        RegisterDateCount = personItem.optString("RegisterDateCount");
        IsCertification = personItem.optBoolean("IsCertification");
        MobilePhone = personItem.optString("MobilePhone");

        JSONArray operateItems = jsonObject.optJSONArray("OperateItems");
        // As in the (JSONObject, int) path, OperateItems must be an array or length() throws.
        int operateItemCount = operateItems.length();
        for (int i = 0; i < operateItemCount; i++) {
            JSONObject operateItem = operateItems.optJSONObject(i);
            // Unlike the door-to-door path, this passes the real integrate order code, bid order
            // code and refund type to each bean, and then the row's plate and vehicle.
            setOperateItems(operateItem, OrderCode, OrderStatus, SourceCode, CarIntegrateOrderCode,OrderCategory,CarBidOrderCode,EarnestRefundType);
            // get(i) reaches the bean just appended only because OperateItems starts empty in this
            // constructor and each pass adds exactly one; adding items before the loop would shift
            // the index and stamp the wrong beans.
            OperateItems.get(i).setPlateNumber(PlateNumber);
            OperateItems.get(i).setVehicleInfoCode(VehicleInfoCode);
        }
    }

    //干线
    public OrderInfos(JSONObject jsonObject, boolean isLine) {
        // Fills both address names and city names from the route ends but builds no operate or
        // cost items.
        OrderCode = jsonObject.optString("OrderCode");
        OrderShortCode = jsonObject.optString("OrderShortCode");
        OrderPaymentMode = jsonObject.optString("OrderPaymentMode");
        OrderCategoryCaption = jsonObject.optString("OrderCategoryCaption");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderLastTime = jsonObject.optString("OrderLastTime");
        OrderCreateTime = jsonObject.optString("OrderCreateTime");
        TotalAmount = jsonObject.optString("TotalAmount");
        OrderCaption = jsonObject.optString("OrderCaption");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        VehicleInfoCode = jsonObject.optString("VehicleInfoCode");
        OrderCategory = jsonObject.optString("OrderCategory");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        IsAppoint = jsonObject.optBoolean("IsAppoint");
        JSONArray routeItems = jsonObject.optJSONArray("RouteItems");
        // A missing RouteItems array throws at length(), as in the (JSONObject, int, String)
        // constructor.
        int routeItemCount = routeItems.length();
        if (routeItemCount > 0) {
            // Start values come from index 0 and end values from the last index, so for a two-stop
            // route indexes 0 and 1; any middle stops are dropped.
            StartAddressDetail = routeItems.optJSONObject(0).optString("AddressName");
            EndAddressDetail = routeItems.optJSONObject(routeItemCount - 1).optString("AddressName");
            StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
            EndAddressCityName = routeItems.optJSONObject(routeItemCount - 1).optString("CityName");
        }
    }

    // 抢单
    public OrderInfos(JSONObject jsonObject, boolean isLine, String flag) {
        // Reads both earnest pairs and FreightAmount but no route, person or operate data; unlike
        // the (JSONObject, boolean) form it does not read TimeSpanCaption.
        OrderCode = jsonObject.optString("OrderCode");
        OrderShortCode = jsonObject.optString("OrderShortCode");
        OrderPaymentMode = jsonObject.optString("OrderPaymentMode");
        OrderCategoryCaption = jsonObject.optString("OrderCategoryCaption");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderLastTime = jsonObject.optString("OrderLastTime");
        OrderCreateTime = jsonObject.optString("OrderCreateTime");
        TotalAmount = jsonObject.optString("TotalAmount");
        OrderCaption = jsonObject.optString("OrderCaption");
        OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        VehicleInfoCode = jsonObject.optString("VehicleInfoCode");
        OrderCategory = jsonObject.optString("OrderCategory");
        IsAppoint = jsonObject.optBoolean("IsAppoint");
        Description1 = jsonObject.optString("Description");
        ShortAddress = jsonObject.optString("ShortAddress");
        FreightAmount = jsonObject.optString("FreightAmount");
        // A missing key leaves NaN, which fails every numeric comparison and prints as the text
        // NaN.
        ShipperEarnest = jsonObject.optDouble("ShipperEarnest");
        CarOwnerEarnest = jsonObject.optDouble("CarOwnerEarnest");
        ShipperEarnestDescription = jsonObject.optString("ShipperEarnestDescription");
        CarOwnerEarnestDescription = jsonObject.optString("CarOwnerEarnestDescription");
        IsSafeTransport=jsonObject.optBoolean("IsSafeTransport");//是否投保
    }


    /**
     * 0 unless the (JSONObject, String) constructor read a value, since no other path assigns this
     * field.
     */
    public int getEarnestRefundType() {
        return EarnestRefundType;
    }

    /**
     * Returns the live list, so callers that add or remove entries change this order's fee
     * breakdown.
     */
    public List<CostItem> getCostItems() {
        return CostItems;
    }

    /**
     * Stores the reference as given; passing null makes getCostItems return null.
     */
    public void setCostItems(List<CostItem> costItems) {
        CostItems = costItems;
    }

    public String getCarOwnerFreight() {
        return CarOwnerFreight;
    }

    public String getLoadTime() {
        return LoadTime;
    }

    public String getUnLoadTime() {
        return UnLoadTime;
    }

    public String getCarOwnerUserInfoCode() {
        return CarOwnerUserInfoCode;
    }

    public String getApartMileageDescript() {
        return ApartMileageDescript;
    }

    /**
     * false both when the JSON said so and when the key was absent, because optBoolean defaults to
     * false; the (JSONObject, int, String) and (JSONObject, boolean) constructors never read it.
     */
    public boolean isSafeTransport(){ return IsSafeTransport; }

    //=================================================司机接单的备用=================================
    public String getRealName() {
        // Null unless the (JSONObject, int) or (JSONObject, String) constructor ran, because only
        // those two read person data.
        return RealName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public String getOrderCompleteCount() {
        return OrderCompleteCount;
    }

    public String getPersonCredit() {
        return PersonCredit;
    }

    public String getRegisterDateCount() {
        return RegisterDateCount;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    /**
     * Same rule as the other person fields, and false when the key was missing.
     */
    public boolean isCertification() {
        return IsCertification;
    }

    //=================================================司机接单的备用=================================
    public String getFreightAmount() {
        // Null unless built by the (JSONObject, boolean, String) constructor, the only one reading
        // FreightAmount.
        return FreightAmount;
    }

    public double getShipperEarnest() {
        return ShipperEarnest;
    }

    /**
     * May be NaN; see the field for which key each constructor reads.
     */
    public double getCarOwnerEarnest() {
        return CarOwnerEarnest;
    }

    public String getShipperEarnestDescription() {
        return ShipperEarnestDescription;
    }

    public String getCarOwnerEarnestDescription() {
        return CarOwnerEarnestDescription;
    }

    public String getDescription1() {
        return Description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public String getStartAddressAbbreviation() {
        return StartAddressAbbreviation;
    }

    public String getEndAddressAbbreviation() {
        return EndAddressAbbreviation;
    }

    public String getStartAddressDetails() {
        return StartAddressDetails;
    }

    public String getEndAddressDetails() {
        return EndAddressDetails;
    }

    public boolean isAppoint() {
        // Set by the two boolean-signature constructors; false when their JSON lacks IsAppoint or
        // when another constructor was used.
        return IsAppoint;
    }

    public void setAppoint(boolean appoint) {
        IsAppoint = appoint;
    }

    public String getCarBidOrderCode() {
        return CarBidOrderCode;
    }

    public void setCarBidOrderCode(String carBidOrderCode) {
        CarBidOrderCode = carBidOrderCode;
    }

    public String getPaymentModeCaption() {
        return PaymentModeCaption;
    }

    public void setPaymentModeCaption(String paymentModeCaption) {
        PaymentModeCaption = paymentModeCaption;
    }


    public String getCarIntegrateOrderCode() {
        return CarIntegrateOrderCode;
    }

    public void setCarIntegrateOrderCode(String carIntegrateOrderCode) {
        CarIntegrateOrderCode = carIntegrateOrderCode;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public String getTimeSpanCaption() {
        return TimeSpanCaption;
    }

    public void setTimeSpanCaption(String timeSpanCaption) {
        TimeSpanCaption = timeSpanCaption;
    }

    public String getOrderLastTime() {
        return OrderLastTime;
    }

    public void setOrderLastTime(String orderLastTime) {
        OrderLastTime = orderLastTime;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getPlateNumber() {
        // Returns "" rather than null for records whose constructor never read a plate.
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

    public String getSpecialCarOrderCode() {
        return SpecialCarOrderCode;
    }

    public void setSpecialCarOrderCode(String specialCarOrderCode) {
        SpecialCarOrderCode = specialCarOrderCode;
    }

    public int getOrderType() {
        // 2 for records from the (JSONObject, int) constructor, otherwise 0 unless setOrderType
        // changed it.
        return OrderType;
    }

    public void setOrderType(int type) {
        OrderType = type;
    }

    public String getStartAllDetail() {
        // Holds the first route city for the (JSONObject, int, String) constructor; null when the
        // route was empty.
        return StartAllDetail;
    }

    public void setStartAllDetail(String startAllDetail) {
        StartAllDetail = startAllDetail;
    }

    public String getEndAllDetail() {
        return EndAllDetail;
    }

    public void setEndAllDetail(String endAllDetail) {
        EndAllDetail = endAllDetail;
    }


    public String getStartAddressDetail() {
        // First route stop's AddressName from the (JSONObject, boolean) constructor; null when the
        // route was empty.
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

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getOrderShortCode() {
        return OrderShortCode;
    }

    public void setOrderShortCode(String orderShortCode) {
        OrderShortCode = orderShortCode;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    public String getOrderCategoryCaption() {
        return OrderCategoryCaption;
    }

    public void setOrderCategoryCaption(String orderCategoryCaption) {
        OrderCategoryCaption = orderCategoryCaption;
    }

    public String getOrderCreateTime() {
        return OrderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        OrderCreateTime = orderCreateTime;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }

    public String getOrderPaymentMode() {
        return OrderPaymentMode;
    }

    public void setOrderPaymentMode(String orderPaymentMode) {
        OrderPaymentMode = orderPaymentMode;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }


    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    public String getVehicleTypeInfoName() {
        return VehicleTypeInfoName;
    }

    public void setVehicleTypeInfoName(String vehicleTypeInfoName) {
        VehicleTypeInfoName = vehicleTypeInfoName;
    }

    public List<OperateItemsBean> getOperateItems() {
        // Returns the live list the constructors appended to, so changes made by callers are seen
        // by this record.
        return OperateItems;
    }

    public void setOperateItems(List<OperateItemsBean> operateItems) {
        // Replaces the list by reference; later setOperateItems(JSONObject, ...) calls append to
        // the new list, and a null list makes them throw.
        OperateItems = operateItems;
    }

    public void setOperateItems(JSONObject jsonObject, String orderCode, String orderStatus, String sourceCode, String carIntegrateOrderCode,String orderCategory,String carBidOrderCode,int earnestRefundType) {
        // Shares its name with the list setter but appends one bean instead of replacing; its
        // parameters omit the plate and vehicle code that setOperateItemsBean also takes.
        OperateItems.add(new OperateItemsBean(jsonObject, orderCode, orderStatus, sourceCode, carIntegrateOrderCode,orderCategory,carBidOrderCode,earnestRefundType));
    }

    /**
     * One action row for an order: caption and key come from the JSON element, and every other
     * field is copied in from the enclosing order so the row carries its own context.
     */
    public static class OperateItemsBean {
        private String OperateCaption;
        private String OperateKey;
        private String OrderCode;
        private String OrderStatus;//订单状态
        private String PlateNumber;//车牌号
        private String VehicleInfoCode;//车辆编号
        private String SourceCode;
        private String CarIntegrateOrderCode;
        private String CarBidOrderCode;
        private String OrderCategory;
        private int EarnestRefundType;//担保金退还类型

        public OperateItemsBean() {
        }

        public OperateItemsBean(JSONObject jsonObject) {
            // All context fields become empty strings and the refund type 0.
            setOperateItemsBean(jsonObject, "", "", "", "", "", "", "", "", 0);
        }

        public OperateItemsBean(JSONObject jsonObject, String orderCode) {
            // Only the order code is filled; every other context field is an empty string and the
            // refund type 0.
            setOperateItemsBean(jsonObject, orderCode, "", "", "", "", "", "", "", 0);
        }

        public OperateItemsBean(JSONObject jsonObject, String orderCode, String orderStatus, String sourceCode, String carIntegrateOrderCode,String orderCategory,String carBidOrderCode,int earnestRefundType) {
            // Inserts empty strings for plate and vehicle code between orderStatus and sourceCode;
            // since these are all Strings, swapping two arguments would still compile and silently
            // store values in the wrong fields.
            setOperateItemsBean(jsonObject, orderCode, orderStatus, "", "", sourceCode, carIntegrateOrderCode,orderCategory,carBidOrderCode,earnestRefundType);
        }

        /**
         * 此构造函数用于，车辆编号为空的是使用
         *
         * @param jsonObject  操作
         * @param orderCode   订单编号
         * @param plateNumber 车牌号
         */
        public OperateItemsBean(JSONObject jsonObject, String orderCode, String plateNumber) {
            // Besides the order code and plate, every context field is an empty string and the
            // refund type 0.
            setOperateItemsBean(jsonObject, orderCode, "", plateNumber, "", "", "", "", "", 0);
        }

        public void setOperateItemsBean(JSONObject jsonObject, String orderCode, String orderStatus, String plateNumber, String vehicleInfoCode, String sourceCode, String carIntegrateOrderCode,String orderCategory,String carBidOrderCode,int earnestRefundType) {
            // Overwrites every field on each call, so calling it again resets values set earlier
            // through setters; caption and key become empty strings when missing, and a null
            // jsonObject throws.
            OperateCaption = jsonObject.optString("OperateCaption");
            OperateKey = jsonObject.optString("OperateKey");
            OrderCode = orderCode;
            OrderStatus = orderStatus;
            PlateNumber = plateNumber;
            VehicleInfoCode = vehicleInfoCode;
            SourceCode = sourceCode;
            CarIntegrateOrderCode = carIntegrateOrderCode;
            OrderCategory = orderCategory;
            CarBidOrderCode=carBidOrderCode;
            EarnestRefundType=earnestRefundType;
        }

        public int getEarnestRefundType() {
            // 0 from every constructor except the 8-argument one, which the (JSONObject, String)
            // path feeds the order's optInt value.
            return EarnestRefundType;
        }

        public String getCarBidOrderCode() {
            // Empty string unless the 8-argument constructor received a bid code or the setter was
            // called.
            return CarBidOrderCode;
        }

        public void setCarBidOrderCode(String carBidOrderCode) {
            CarBidOrderCode = carBidOrderCode;
        }

        public String getOrderCategory() {
            return OrderCategory;
        }

        public void setOrderCategory(String orderCategory) {
            OrderCategory = orderCategory;
        }


        public String getCarIntegrateOrderCode() {
            return CarIntegrateOrderCode;
        }

        public void setCarIntegrateOrderCode(String carIntegrateOrderCode) {
            CarIntegrateOrderCode = carIntegrateOrderCode;
        }

        public String getSourceCode() {
            return SourceCode;
        }

        public void setSourceCode(String sourceCode) {
            SourceCode = sourceCode;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }

        public void setOperateCaption(String operateCaption) {
            OperateCaption = operateCaption;
        }

        public String getOperateKey() {
            return OperateKey;
        }

        public void setOperateKey(String operateKey) {
            OperateKey = operateKey;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            OrderStatus = orderStatus;
        }

        public String getPlateNumber() {
            // Empty from the 8-argument constructor until the (JSONObject, String) path sets it
            // after construction.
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
    }

    /**
     * One line of the fee breakdown, with all three values kept as the strings the server sent.
     */
    public static class CostItem {
        private String CostCaption;
        private String CostAmount;
        private String CostDescription;

        /**
         * Private, so only OrderInfos can create one from JSON; each missing key becomes an empty
         * string.
         */
        private CostItem(JSONObject jsonObject) {
            CostCaption = jsonObject.optString("CostCaption");
            CostAmount = jsonObject.optString("CostAmount");
            CostDescription = jsonObject.optString("CostDescription");
        }


        public String getCostCaption() {
            return CostCaption;
        }

        public void setCostCaption(String costCaption) {
            CostCaption = costCaption;
        }

        public String getCostAmount() {
            // The amount as text; it has to be parsed before any arithmetic, and may be an empty
            // string when the key was missing.
            return CostAmount;
        }

        public void setCostAmount(String costAmount) {
            CostAmount = costAmount;
        }

        public String getCostDescription() {
            return CostDescription;
        }

        public void setCostDescription(String costDescription) {
            CostDescription = costDescription;
        }
    }
}
