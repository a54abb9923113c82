/*
 * Builds an order-creation payload from values stored through SaveData. Field initializers load
 * most strings when an instance is created, and the constructor then fills the derived parts. The
 * constructor picks mileage and road cost by RouteCategory and splits &-joined spec and extra-cost
 * strings into lists. When an end time is stored, it swaps the single ReserveTime for a
 * TimeItemsBean. It also turns every entry of HttpUrl.supplierSpecialCityData into a
 * RouteItemsBean. Everything is read once at construction, so the stored values and that shared
 * city list must be in place before the object is created; later changes go through the setters.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 创建订单新的实体类.
 */

public class AddOrderInfo {

    /**
     * OrderSource
     * 订单来源,默认 1
     */
    private int OrderSource = 1;

    /**
     * AccessKey
     * 密钥
     */
    private String AccessKey = HttpUrl.getAccessKey();

    /**
     * VehicleTypeInfoCode
     * 车辆类型
     */
    private String VehicleTypeInfoCode = SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", "");

    /**
     * PaymentMode 支付方式
     * 默认 CarriagePrepaid
     */
    private String PaymentMode = SaveData.getInstance().getPerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");

    /**
     * ReserveTime 要求班期(用车时间)
     */
    private String ReserveTime = SaveData.getInstance().getPerpetualString("AddOrderReserveTime", "");

    /**
     * ShipperRemark 备注
     */
    private String ShipperRemark = SaveData.getInstance().getPerpetualString("AddOrderShipperRemark", "");

    /**
     * OrderCategory
     * 订单类型
     */
    private String OrderCategory = SaveData.getInstance().getPerpetualString("AddOrderOrderCategory", "");

    /**
     * OrderCaption
     * 订单标题
     */
    private String OrderCaption = SaveData.getInstance().getPerpetualString("AddOrderOrderCaption", "");

    /**
     * ContactName
     * 联系人
     */
    private String ContactName = SaveData.getInstance().getString("UserOrderContactName", "");

    /**
     * MobilePhone
     * 联系电话
     */
    private String MobilePhone = SaveData.getInstance().getString("LoginPhone", "");

    /**
     * RouteCategory
     * 路线类型
     * AvoidCost
     * 避开收费
     * ShortestDistance
     * 最短路线
     */
    private String RouteCategory = SaveData.getInstance().getPerpetualString("AddOrderRouteCategory", "");

    /**
     * UserInfoCodeCarOwner
     * 车主编号
     * 指定车主时使用，否则为空
     */
    private String UserInfoCodeCarOwner = SaveData.getInstance().getPerpetualString("UserInfoCodeCarOwner", "");

    /**
     * LoadWeight
     * 总重量
     */
    private String LoadWeight = SaveData.getInstance().getPerpetualString("AddOrderLoadWeight", "");

    /**
     * LoadCapacity
     * 总体积
     */
    private String LoadCapacity = SaveData.getInstance().getPerpetualString("AddOrderLoadCapacity", "");
    /**
     * PackageAmount
     * 包装数量
     */
    private String PackageAmount = SaveData.getInstance().getPerpetualString("AddOrderPackageAmount", "");
    /**
     * TotalMileage
     * 总里程
     * 规划里程
     */
    private int TotalMileage;
    /**
     * Road cost, like TotalMileage, stays 0 unless the constructor finds one of the two route
     * names it checks in RouteCategory.
     */
    private int RoadCost;
    /**
     * Filled from storage in the constructor and holds an empty string when nothing was saved
     * under AddOrderCollectionAmount.
     */
    private String CollectionAmount;
    /**
     * Insurance goods type, read at the end of the constructor with normal as the fallback.
     */
    private String SafeTransportGoodsType;
    /**
     * Null rather than an empty list when no special spec string is stored; otherwise it holds one
     * entry per &-separated piece.
     */
    private List<String> SpecialSpecItems;
    private List<String> ExtraCostItems;
    /**
     * Null unless the constructor finds a stored end time, in which case it holds exactly one
     * TimeItemsBean.
     */
    private List<TimeItemsBean> TimeItems;
    /**
     * One entry per item of HttpUrl.supplierSpecialCityData, in the same order; the constructor
     * always creates this list, so it is never null right after construction.
     */
    private List<RouteItemsBean> RouteItems;
    /**
     * The insurance flag, goods value and invoice flag are read from storage at the end of the
     * constructor.
     */
    private boolean IsSafeTransport;
    private String GoodsValue;
    private boolean IsInvoice;

    /**
     * Field initializers run before this body, so RouteCategory already holds the stored value
     * when it is tested here. ReserveTime is also already loaded, which is why the end-time branch
     * can blank it afterwards.
     */
    public AddOrderInfo(){
        // AvoidCost reads the Left keys and ShortestDistance reads the Right keys. Any other
        // value, including the empty default, leaves TotalMileage and RoadCost at 0. Putting the
        // constant first means a null RouteCategory simply matches neither branch.
        if ("AvoidCost".equals(RouteCategory)){
            setTotalMileage(SaveData.getInstance().getPerpetualInt("LeftAddOrderTotalMileage"));
            setRoadCost(SaveData.getInstance().getPerpetualInt("LeftAddOrderRoadCost"));
        }else if ("ShortestDistance".equals(RouteCategory)){
            setTotalMileage(SaveData.getInstance().getPerpetualInt("RightAddOrderTotalMileage"));
            setRoadCost(SaveData.getInstance().getPerpetualInt("RightAddOrderRoadCost"));
        }
        CollectionAmount = SaveData.getInstance().getPerpetualString("AddOrderCollectionAmount", "");
        // 特殊规格不为空时,按 & 拆分成集合
        String specialSpecInfo = SaveData.getInstance().getPerpetualString("addOrderSpecialSpecInfo", "");
        // String.split drops trailing empty strings, so a&b& gives [a, b], while a&&b keeps the
        // empty middle piece and gives [a, , b].
        if (!specialSpecInfo.isEmpty()) { SpecialSpecItems = new ArrayList<>();
            String[] split = specialSpecInfo.split("&");
            Collections.addAll(SpecialSpecItems, split);
        }
        // 同样的方式处理 额外费用集合
        String extraCostCode = SaveData.getInstance().getPerpetualString("AddOrderExtraCostCode", "");
        // Same split rule as the spec items; an empty stored string leaves ExtraCostItems null.
        if (!extraCostCode.isEmpty()) { ExtraCostItems = new ArrayList<>();
            String[] split = extraCostCode.split("&");
            Collections.addAll(ExtraCostItems, split);
        }
        // 时间集合
        String endTime = SaveData.getInstance().getPerpetualString("EndAddOrderReserveTime", "");
        // A stored end time means the order carries a time range. ReserveTime is blanked and the
        // range goes into TimeItems instead.
        if (!endTime.isEmpty()){
            // 有结束时间时,用车时间改由时间段传递
            ReserveTime = "";
            TimeItems = new ArrayList<>();
            // The new bean reads both ends of the range from storage itself, so blanking the
            // ReserveTime field above does not blank its StartTime.
            TimeItems.add(new TimeItemsBean());
        }
        RouteItems = new ArrayList<>();
        // 获取装货地和卸货地的地址信息数据
        for (SupplierSpecialCityInfo info : HttpUrl.supplierSpecialCityData) {
            RouteItems.add(new RouteItemsBean(info));
        }
        // 是否保险
        IsSafeTransport = SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport");
        // 保险的货物货值
        GoodsValue = SaveData.getInstance().getPerpetualString("AddOrderGoodsValue", "");
        // 是否需要发票
        IsInvoice = SaveData.getInstance().getPerpetualBoolean("AddOrderIsInvoice");
        // 保险货物类型
        SafeTransportGoodsType = SaveData.getInstance().getPerpetualString("AddSafeTransportType", "normal");
    }

    public String getPackageAmount() { return PackageAmount; }

    public void setPackageAmount(String packageAmount) { PackageAmount = packageAmount; }

    public String getLoadWeight() { return LoadWeight; }

    public void setLoadWeight(String loadWeight) { LoadWeight = loadWeight; }

    public String getLoadCapacity() { return LoadCapacity; }

    public void setLoadCapacity(String loadCapacity) { LoadCapacity = loadCapacity; }

    public String getUserInfoCodeCarOwner() { return UserInfoCodeCarOwner; }

    public void setUserInfoCodeCarOwner(String userInfoCodeCarOwner) { UserInfoCodeCarOwner = userInfoCodeCarOwner; }

    public String getShipperRemark() {
        return ShipperRemark;
    }

    public void setShipperRemark(String shipperRemark) {
        ShipperRemark = shipperRemark;
    }

    /**
     * Returns the list held by this object, so adding to or removing from it changes the route the
     * order carries.
     */
    public List<RouteItemsBean> getRouteItems() { return RouteItems; }

    public void setRouteItems(List<RouteItemsBean> routeItems) { RouteItems = routeItems; }

    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    /**
     * Holds 0 unless set by the constructor's route check or by the setter.
     */
    public int getTotalMileage() { return TotalMileage; }

    public void setTotalMileage(int totalMileage) { TotalMileage = totalMileage; }

    public int getRoadCost() { return RoadCost; }

    public void setRoadCost(int roadCost) { RoadCost = roadCost; }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * Empty when the constructor found a stored end time, since the time then travels in TimeItems
     * instead.
     */
    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getCollectionAmount() {
        return CollectionAmount;
    }

    public void setCollectionAmount(String collectionAmount) {
        CollectionAmount = collectionAmount;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getRouteCategory() {
        return RouteCategory;
    }

    public void setRouteCategory(String routeCategory) {
        RouteCategory = routeCategory;
    }

    /**
     * Returns null when no special spec string was stored.
     */
    public List<String> getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(List<String> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    public List<String> getExtraCostItems() {
        return ExtraCostItems;
    }

    public void setExtraCostItems(List<String> extraCostItems) {
        ExtraCostItems = extraCostItems;
    }

    /**
     * Returns null unless the constructor found a stored end time.
     */
    public List<TimeItemsBean> getTimeItems() {
        return TimeItems;
    }

    public void setTimeItems(List<TimeItemsBean> timeItems) {
        TimeItems = timeItems;
    }

    public boolean isSafeTransport() {
        return IsSafeTransport;
    }

    public void setSafeTransport(boolean safeTransport) {
        IsSafeTransport = safeTransport;
    }

    public String getGoodsValue() {
        return GoodsValue;
    }

    public void setGoodsValue(String goodsValue) {
        GoodsValue = goodsValue;
    }

    public boolean isInvoice() {
        return IsInvoice;
    }

    public void setInvoice(boolean invoice) {
        IsInvoice = invoice;
    }

    public int getOrderSource() {
        return OrderSource;
    }

    public void setOrderSource(int orderSource) {
        OrderSource = orderSource;
    }

    /**
     * Holds one requested time range. When created, its initializers read the start from
     * AddOrderReserveTime and the end from EndAddOrderReserveTime, and TimeCategory starts as
     * RequestTime until the setter changes it.
     */
    public static class TimeItemsBean {
        /**
         * StartTime
         * 开始时间,取时间段第一个值
         */
        /**
         * Deadline
         * 结束时间,取时间段第二个值
         */
        /**
         * TimeCategory
         * 类型 RequestTime 用车时间
         */
        private String TimeCategory = "RequestTime";
        private String StartTime = SaveData.getInstance().getPerpetualString("AddOrderReserveTime", "");
        private String Deadline = SaveData.getInstance().getPerpetualString("EndAddOrderReserveTime", "");

        public String getTimeCategory() {
            return TimeCategory;
        }

        public void setTimeCategory(String timeCategory) {
            TimeCategory = timeCategory;
        }

        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public String getDeadline() {
            return Deadline;
        }

        public void setDeadline(String deadline) {
            Deadline = deadline;
        }
    }

    /**
     * One address on the route, copied field by field from a SupplierSpecialCityInfo. The
     * no-argument constructor leaves every field null or 0, to be filled through the setters.
     */
    public static class RouteItemsBean {
        /**
         * AddressName
         * 地址名称
         */
        /**
         * AddressDetail
         * 详细地址
         */
        /**
         * CityName
         * 城市名称
         */
        /**
         * Longitude
         * 经度
         */
        /**
         * Latitude
         * 纬度
         */
        /**
         * ContactName
         * 联系人
         */
        /**
         * MobilePhone
         * 联系电话
         */
        /**
         * AreaCode
         * 区域编码
         */
        private String AddressName;
        private String CityName;
        private String AddressDetail;
        private double Longitude;
        private double Latitude;
        private String ContactName;
        private String MobilePhone;
        private String AreaCode;

        public RouteItemsBean() {
        }

        /**
         * Copies the values at call time, so later changes to info are not reflected in this item.
         */
        public RouteItemsBean(SupplierSpecialCityInfo info) {
            this.AddressName = info.getAddressName();
            this.CityName = info.getCityName();
            // Concatenating with + renders a null part as the text null, which the next line
            // strips. For example, a null first part followed by Room 5 becomes Room 5.
            this.AddressDetail = info.getAddressDetail() + info.getAddressDetail2();
            this.AddressDetail = this.AddressDetail.replaceAll("null", "");
            this.Longitude = info.getLongitude();
            this.Latitude = info.getLatitude();
            this.ContactName = info.getContactName();
            this.MobilePhone = info.getMobilePhone();
            this.AreaCode = info.getAreaCode();
        }

        public String getAddressName() {
            return AddressName;
        }

        public void setAddressName(String addressName) {
            AddressName = addressName;
        }

        public String getCityName() {
            return CityName;
        }

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public void setAddressDetail(String addressDetail) {
            AddressDetail = addressDetail;
        }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            MobilePhone = mobilePhone;
        }

        /**
         * Copied from the source info by the second constructor; it stays null when the
         * no-argument constructor is used.
         */
        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }
    }


}
