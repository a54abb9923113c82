/*
 * Builds a shared-order payload from values stored through SaveData and the address list in
 * DataUtils.supplierSpecialCityData. Field initializers load the fixed strings. The constructor
 * then reads the earnest, freight, mileage and cost values, splits &-joined spec and extra-cost
 * strings into lists, and swaps ReserveTime for a TimeItemsBean when an end time is stored. It
 * then walks the address list: every entry becomes a RouteItemsBean, and entries after the first
 * also become CarpoolingItemsBean objects. Their captions are joined, and their package counts,
 * weights and volumes are summed into the order-level fields. All of this happens once, so storage
 * and the shared list must be ready before construction.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 配货新的实体类.
 */

public class AddOrderInfoNew {

    /**
     * OrderSource
     * 订单来源,默认 1
     */
    private int OrderSource = 1;

    /**
     * EarnestRefundType
     * 支付保证金时,发货方选择的退款规则(默认1)
     */
    private int EarnestRefundType = 1;

    /**
     * AccessKey
     * 密钥
     */
    private String AccessKey = HttpUrl.getAccessKey();

    /**
     * LoadTime 装货时间
     */
    private String LoadTimeStr = SaveData.getInstance().getPerpetualString("AddOrderLoadTime", "");

    /**
     * UnLoadTime 卸货时间
     */
    private String UnLoadTimeStr = SaveData.getInstance().getPerpetualString("AddOrderUnLoadTime", "");

    /**
     * VehicleTypeInfoCode
     * 车辆类型
     */
    private String VehicleTypeInfoCode = SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", "");

    /**
     * PaymentModeCode 支付方式
     * 默认 CarriagePrepaid
     */
    private String PaymentMode = SaveData.getInstance().getPerpetualString("AddOrderPaymentModeCode", "CarriagePrepaid");

    /**
     * 发货方期望运费
     */
    private String ShipperHopeFreight;

    /**
     * 发货方期望运费保证金
     */
    private String ShipperHopeEarnest;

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
     * ContactName
     * 联系人
     */
    private String ContactName = SaveData.getInstance().getPerpetualString("AddOrderContactName", "");

    /**
     * MobilePhone
     * 联系电话
     */
    private String MobilePhone = SaveData.getInstance().getPerpetualString("AddOrderMobilePhone", "");

    /**
     * RouteCategory
     * 路线类型
     * AvoidCost
     * 避开收费
     * ShortestDistance
     * 最短路线
     */
    private String RouteCategory = SaveData.getInstance().getPerpetualString("AddOrderRouteCategory", "AvoidCost");

    /**
     * UserInfoCodeCarOwner
     * 车主编号
     * 指定车主时使用，否则为空
     */
    private String UserInfoCodeCarOwner = SaveData.getInstance().getPerpetualString("UserInfoCodeCarOwner", "");

    /**
     * PackageAmount
     * 包装数量
     */
    private String PackageAmount;

    /**
     * LoadWeight
     * 总重量
     */
    private String LoadWeight;

    /**
     * LoadCapacity
     * 总体积
     */
    private String LoadCapacity;
    /**
     * TotalMileage
     * 总里程
     * 规划里程
     */
    private int TotalMileage;
    /**
     * Set once in the constructor from LeftAddOrderRoadCost, alongside TotalMileage.
     */
    private int RoadCost;
    private String CollectionAmount;
    /**
     * 保险货物类型
     */
    private String SafeTransportGoodsType;
    /**
     * Null when no special spec string is stored; otherwise it holds the &-separated pieces.
     */
    private List<String> SpecialSpecItems;
    private List<String> ExtraCostItems;
    /**
     * One entry per item of DataUtils.supplierSpecialCityData, the first address included.
     */
    private List<RouteItemsBean> RouteItems;
    /**
     * CarpoolingItems
     * 共享订单Json
     */
    private List<CarpoolingItemsBean> CarpoolingItems;
    /**
     * OrderCaption 订单标题
     */
    private String OrderCaption;
    /**
     * The insurance flag, goods value, invoice flag and SafeTransportGoodsType are read at the end
     * of the constructor; the goods type falls back to normal.
     */
    private boolean IsSafeTransport;
    private String GoodsValue;
    private boolean IsInvoice;
    /**
     * Null unless an end time is stored, in which case it holds exactly one TimeItemsBean.
     */
    private List<AddOrderInfoNew.TimeItemsBean> TimeItems;

    /**
     * The field initializers have already loaded the fixed strings when this body starts; the body
     * sets every remaining field in turn. Route items, shared-order items, the caption and the
     * three totals all come from a single pass over the shared address list, so that list must be
     * filled beforehand.
     */
    public AddOrderInfoNew(){
        // The fallback 1 matches the field's initial value, so a missing stored value leaves the
        // refund rule unchanged.
        setEarnestRefundType(SaveData.getInstance().getPerpetualInt("AddOrderEarnestRefundType", 1));
        setShipperHopeFreight(SaveData.getInstance().getPerpetualString("AddOrderShipperHopeFreight", ""));
        setShipperHopeEarnest(SaveData.getInstance().getPerpetualString("AddOrderShipperHopeEarnest", ""));
        // Mileage and road cost always come from the Left keys, whatever RouteCategory holds,
        // unlike AddOrderInfo, which chooses the keys by route.
        setTotalMileage(SaveData.getInstance().getPerpetualInt("LeftAddOrderTotalMileage"));
        setRoadCost(SaveData.getInstance().getPerpetualInt("LeftAddOrderRoadCost"));
        setCollectionAmount(SaveData.getInstance().getPerpetualString("AddOrderCollectionAmount", ""));
        // 特殊规格不为空时,按 & 拆分成集合
        String specialSpecInfo = SaveData.getInstance().getPerpetualString("addOrderSpecialSpecInfo", "");
        // setSpecialSpecItems runs first so that the list exists when addAll fills it. The split
        // follows String.split rules: a&b& gives [a, b] because trailing empty pieces are dropped,
        // while a&&b gives [a, , b].
        if (!specialSpecInfo.isEmpty()) { setSpecialSpecItems(new ArrayList<>());
            String[] split = specialSpecInfo.split("&");
            Collections.addAll(SpecialSpecItems, split);
        }
        // 同样的方式处理 额外费用集合
        String extraCostCode = SaveData.getInstance().getPerpetualString("AddOrderExtraCostCode", "");
        // Same handling as the spec items; an empty stored string leaves ExtraCostItems null.
        if (!extraCostCode.isEmpty()) { setExtraCostItems(new ArrayList<>());
            String[] split = extraCostCode.split("&");
            Collections.addAll(ExtraCostItems, split);
        }
        // 时间集合
        String endTime = SaveData.getInstance().getPerpetualString("EndAddOrderReserveTime", "");
        // A stored end time turns the single reserve time into a range carried by TimeItems. The
        // new bean reads both ends from storage, so blanking ReserveTime first does not affect it.
        if (!endTime.isEmpty()) {
            // 有结束时间时,用车时间改由时间段传递
            setReserveTime("");
            setTimeItems(new ArrayList<>());
            getTimeItems().add(new AddOrderInfoNew.TimeItemsBean());
        }
        // 装货地和卸货地地址集合
        setRouteItems(new ArrayList<RouteItemsBean>());
        // 共享订单集合
        CarpoolingItems = new ArrayList<>();
        // 获取装货地和卸货地的地址信息数据
        // 订单标题: 第一个地址之后各地址的订单标题,以逗号拼接
        StringBuilder orderCaption = new StringBuilder();
        /**订单包装数量*/
        int PackageAmount = 0;
        /**装货总重量*/
        double LoadWeight = 0;
        /**装货总体积*/
        double LoadCapacity = 0;
        // Tells the first address apart from the rest; only addresses after the first feed the
        // shared-order items, the caption and the totals.
        int index = 0;
        for (SupplierSpecialCityInfoNew specialCityInfo : DataUtils.supplierSpecialCityData) {
            // Every address, the first included, becomes a route item in list order.
            getRouteItems().add(new RouteItemsBean(specialCityInfo));
            // Example with three addresses whose captions are A, B and C and whose package amounts
            // are 5, 3 and empty. A becomes only a route item, the caption collects B and C, and
            // the package total is 3 + 0 = 3.
            if (index > 0){
                CarpoolingItems.add(new CarpoolingItemsBean(specialCityInfo));
                orderCaption.append(specialCityInfo.getOrderCaption()).append(",");
                // An empty amount counts as 0. Any other text must parse as an int, or parseInt
                // throws NumberFormatException and construction fails.
                PackageAmount += specialCityInfo.getPackageAmount().isEmpty() ? 0 : Integer.parseInt(specialCityInfo.getPackageAmount());
                // Weight and volume parse as doubles, so amounts 1.5 and 2 sum to 3.5.
                LoadWeight += specialCityInfo.getLoadWeight().isEmpty() ? 0 : Double.parseDouble(specialCityInfo.getLoadWeight());
                LoadCapacity += specialCityInfo.getLoadCapacity().isEmpty() ? 0 : Double.parseDouble(specialCityInfo.getLoadCapacity());
            }
            index++;
        }
        // The locals shadow the fields of the same name, hence the this. prefix here.
        // String.valueOf of a double always keeps a decimal part, so a zero weight is stored as
        // 0.0 while a zero package total is stored as 0.
        this.PackageAmount = String.valueOf(PackageAmount);
        this.LoadWeight = String.valueOf(LoadWeight);
        this.LoadCapacity = String.valueOf(LoadCapacity);
        // Drops the trailing comma added after each caption, turning B,C, into B,C. With fewer
        // than two addresses nothing was appended, and deleteCharAt(-1) throws
        // StringIndexOutOfBoundsException, so the list needs at least two entries.
        setOrderCaption(orderCaption.deleteCharAt(orderCaption.length() - 1).toString());
        // 是否保险
        setSafeTransport(SaveData.getInstance().getPerpetualBoolean("AddOrderIsSafeTransport"));
        // 保险的货物货值
        setGoodsValue(SaveData.getInstance().getPerpetualString("AddOrderGoodsValue", ""));
        // 是否需要发票
        setInvoice(SaveData.getInstance().getPerpetualBoolean("AddOrderIsInvoice"));
        // 保险货物类型
        setSafeTransportGoodsType(SaveData.getInstance().getPerpetualString("AddSafeTransportType", "normal"));
    }

    public int getEarnestRefundType() { return EarnestRefundType; }

    public void setEarnestRefundType(int earnestRefundType) { EarnestRefundType = earnestRefundType; }

    public String getShipperHopeFreight() { return ShipperHopeFreight; }

    public void setShipperHopeFreight(String shipperHopeFreight) { ShipperHopeFreight = shipperHopeFreight; }

    public String getShipperHopeEarnest() { return ShipperHopeEarnest; }

    public void setShipperHopeEarnest(String shipperHopeEarnest) { ShipperHopeEarnest = shipperHopeEarnest; }

    public String getUserInfoCodeCarOwner() {
        return UserInfoCodeCarOwner;
    }

    public void setUserInfoCodeCarOwner(String userInfoCodeCarOwner) {
        UserInfoCodeCarOwner = userInfoCodeCarOwner;
    }

    public String getShipperRemark() {
        return ShipperRemark;
    }

    public void setShipperRemark(String shipperRemark) {
        ShipperRemark = shipperRemark;
    }

    /**
     * Returns the list held by this object, so items a caller adds travel with the order.
     */
    public List<RouteItemsBean> getRouteItems() {
        return RouteItems;
    }

    public void setRouteItems(List<RouteItemsBean> routeItems) {
        RouteItems = routeItems;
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
    public List<AddOrderInfoNew.TimeItemsBean> getTimeItems() {
        return TimeItems;
    }

    public void setTimeItems(List<TimeItemsBean> timeItems) {
        TimeItems = timeItems;
    }

    public String getSafeTransportGoodsType() { return SafeTransportGoodsType; }

    public void setSafeTransportGoodsType(String safeTransportGoodsType) { SafeTransportGoodsType = safeTransportGoodsType; }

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
     * One address on the route. AreaCode starts as an empty string and has only a getter, so it is
     * either copied by the second constructor or stays empty; the other fields start null or 0.
     */
    public static class RouteItemsBean {

        private String AreaCode = "";
        /**
         * AddressName
         * 地址名称
         */
        private String AddressName;
        /**
         * CityName
         * 城市名称
         */
        private String CityName;
        /**
         * AddressDetail
         * 详细地址
         */
        private String AddressDetail;
        /**
         * Longitude
         * 经度
         */
        private double Longitude;
        /**
         * Latitude
         * 纬度
         */
        private double Latitude;
        /**
         * ContactName
         * 联系人
         */
        private String ContactName;
        /**
         * MobilePhone
         * 联系电话
         */
        private String MobilePhone;

        public RouteItemsBean() {
        }

        /**
         * Copies values from the given info at call time; later changes to that info do not reach
         * this item.
         */
        public RouteItemsBean(SupplierSpecialCityInfoNew specialCityInfo) {
            this.AddressName = specialCityInfo.getAddressName();
            this.CityName = specialCityInfo.getCityName();
            this.AreaCode = specialCityInfo.getAreaCode();
            // A null detail part is rendered by + as the text null, which the following line
            // removes; for example, Block 3 followed by a null second part gives Block 3.
            this.AddressDetail = specialCityInfo.getAddressDetail() +
                    specialCityInfo.getAddressDetail2();
            this.AddressDetail = this.AddressDetail.replaceAll("null", "");
            this.Longitude = specialCityInfo.getLongitude();
            this.Latitude = specialCityInfo.getLatitude();
            this.ContactName = specialCityInfo.getContactName();
            this.MobilePhone = specialCityInfo.getMobilePhone();
        }

        public String getAreaCode() { return AreaCode; }

        public String getAddressName() {
            return AddressName;
        }

        public void setAddressName(String addressName) {
            AddressName = addressName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public String getAddressDetail() { return AddressDetail; }

        public void setAddressDetail(String addressDetail) { AddressDetail = addressDetail; }

        public double getLongitude() {
            return Longitude;
        }

        public void setLongitude(double longitude) {
            Longitude = longitude;
        }

        public double getLatitude() {
            return Latitude;
        }

        public void setLatitude(double latitude) {
            Latitude = latitude;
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

    }

    /**
     * One address's share of a joint order: caption, package amount, volume and weight are kept as
     * raw strings. An empty amount therefore stays empty here, even though the outer totals count
     * it as 0.
     */
    public static class CarpoolingItemsBean {
        private String OrderCaption;
        private String PackageAmount;
        private String LoadCapacity;
        private String LoadWeight;

        public CarpoolingItemsBean() {
        }

        /**
         * The outer constructor builds these only for addresses after the first, so the first
         * address never appears among the shared-order items.
         */
        public CarpoolingItemsBean(SupplierSpecialCityInfoNew specialCityInfo) {
            this.OrderCaption = specialCityInfo.getOrderCaption();
            this.PackageAmount = specialCityInfo.getPackageAmount();
            this.LoadCapacity = specialCityInfo.getLoadCapacity();
            this.LoadWeight = specialCityInfo.getLoadWeight();
        }

        public String getOrderCaption() {
            return OrderCaption;
        }

        public void setOrderCaption(String orderCaption) {
            OrderCaption = orderCaption;
        }

        public String getPackageAmount() { return PackageAmount; }

        public void setPackageAmount(String packageAmount) { PackageAmount = packageAmount; }

        public String getLoadWeight() { return LoadWeight; }

        public void setLoadWeight(String loadWeight) { LoadWeight = loadWeight; }

        public String getLoadCapacity() { return LoadCapacity; }

        public void setLoadCapacity(String loadCapacity) { LoadCapacity = loadCapacity; }
    }
}
