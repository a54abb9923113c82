/*
 * Builds the request object for a special-line order from values kept in SaveData and from a list
 * of route stops. The constructor creates the RouteItems list and then calls initSpecialLine. That
 * method fixes the category fields, reloads the stored form values and copies across only the
 * stops that have a detail address. Fields that initSpecialLine does not touch, such as
 * CollectionAmount, ContactName, GoodsValue, MobilePhone and VehicleTypeInfoCode, keep their
 * initial values until a setter changes them.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

public class OrderSpecialLine {
    /**
     * AccessKey is read from SaveData once, when the instance is created, so a key stored later
     * does not reach an existing instance unless setAccessKey is called.
     */
    private String AccessKey = SaveData.getInstance().getAccessKey();

    /**
     * CollectionAmount : 0
     * GoodsValue : 0
     * IsInvoice : false
     * IsSafeTransport : false
     * OrderCaption :
     * OrderCategory : IntercityOrder
     * PaymentMode : CarriagePrepaid
     * RoadCost : 0
     * RouteCategory : AvoidCost
     * ShipperRemark :
     * UserInfoCodeCarOwner :
     * VehicleTypeInfoCode :
     */



    private String CollectionAmount = "";
    private String ContactName = "";
    private String GoodsValue = "";
    /**
     * IsInvoice and IsSafeTransport start false. Each has two accessor pairs,
     * isIsInvoice/setIsInvoice and isInvoice/setInvoice (and likewise for IsSafeTransport), and
     * both pairs read and write the same field.
     */
    private boolean IsInvoice;

    private boolean IsSafeTransport;
    private String MobilePhone = "";
    private String OrderCaption;
    private String OrderCategory;
    private String PaymentMode;
    private String ReserveTime;
    /**
     * RoadCost stays 0 unless setRoadCost is called, because initSpecialLine does not set it.
     */
    private int RoadCost;
    private String RouteCategory;
    private String ShipperRemark;
    /**
     * 承运人企业编码
     */
    private String UserInfoCodeCarOwner = "";
    /**
     * 期望车型编码
     */
    private String VehicleTypeInfoCode = "";

    /**
     * 预计Km
     */
    private String TotalMileage = "1";
    /**
     * 货物件数
     */
    private String PackageAmount;




    private String LoadCapacity;
    private String LoadWeight;

    private List<CityEntity> RouteItems;
    /**
     * OrderSource starts at 1, and only setOrderSource changes it.
     */
    private int OrderSource = 1;

    public int getOrderSource() {
        return OrderSource;
    }

    public void setOrderSource(int orderSource) {
        OrderSource = orderSource;
    }

    /**
     * RouteItems must exist before initSpecialLine runs, because that method clears it. A null
     * data list makes the for-each there throw NullPointerException.
     */
    public OrderSpecialLine(List<CityEntity> data){
        RouteItems = new ArrayList<>();
        initSpecialLine(data);
    }

    /**
     * This can be called again to reload the object. It resets the two categories and the stored
     * fields, overwriting values set earlier through setters, and it empties RouteItems in place
     * before refilling it.
     */
    public void initSpecialLine(List<CityEntity> data){
        OrderCategory = "SpecialLine";
        RouteCategory = "AvoidCost";


        // PaymentMode and ReserveTime come from getPerpetualString and the rest from getString.
        // The second argument is the default passed for each key, for example CarriagePrepaid for
        // the payment mode.
        PaymentMode = SaveData.getInstance().getPerpetualString("AddOrderPaymentModeCode","CarriagePrepaid");
        ReserveTime = SaveData.getInstance().getPerpetualString("ReserveTime","");
        OrderCaption = SaveData.getInstance().getString("OrderCaption","");
        ShipperRemark = SaveData.getInstance().getString("ShipperRemark","");
        PackageAmount = SaveData.getInstance().getString("PackageAmount","");
        LoadCapacity = SaveData.getInstance().getString("LoadCapacity","");
        LoadWeight = SaveData.getInstance().getString("LoadWeight","");
        // This replaces the field's initial "1" with the value stored under TotalMileage, with the
        // empty string passed as default, so the "1" never survives construction.
        TotalMileage = SaveData.getInstance().getString("TotalMileage","");
        RouteItems.clear();
        for (CityEntity cityEntity: data) {
            // Only stops whose getAddressDetail() is non-empty are kept, in their original order.
            // For example, three stops with a blank middle one give two RouteItems. A null detail
            // throws NullPointerException here.
            if (!cityEntity.getAddressDetail().isEmpty()){
                RouteItems.add(cityEntity);
            }

        }
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String AccessKey) {
        this.AccessKey = AccessKey;
    }

    public String getCollectionAmount() {
        return CollectionAmount;
    }

    public void setCollectionAmount(String CollectionAmount) {
        this.CollectionAmount = CollectionAmount;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getGoodsValue() {
        return GoodsValue;
    }

    public void setGoodsValue(String GoodsValue) {
        this.GoodsValue = GoodsValue;
    }

    public boolean isIsInvoice() {
        return IsInvoice;
    }

    public void setIsInvoice(boolean IsInvoice) {
        this.IsInvoice = IsInvoice;
    }

    public boolean isIsSafeTransport() {
        return IsSafeTransport;
    }

    public void setIsSafeTransport(boolean IsSafeTransport) {
        this.IsSafeTransport = IsSafeTransport;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String OrderCaption) {
        this.OrderCaption = OrderCaption;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String OrderCategory) {
        this.OrderCategory = OrderCategory;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String PaymentMode) {
        this.PaymentMode = PaymentMode;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public int getRoadCost() {
        return RoadCost;
    }

    public void setRoadCost(int RoadCost) {
        this.RoadCost = RoadCost;
    }

    public String getRouteCategory() {
        return RouteCategory;
    }

    public void setRouteCategory(String RouteCategory) {
        this.RouteCategory = RouteCategory;
    }

    public String getShipperRemark() {
        return ShipperRemark;
    }

    public void setShipperRemark(String ShipperRemark) {
        this.ShipperRemark = ShipperRemark;
    }

    public String getUserInfoCodeCarOwner() {
        return UserInfoCodeCarOwner;
    }

    public void setUserInfoCodeCarOwner(String UserInfoCodeCarOwner) {
        this.UserInfoCodeCarOwner = UserInfoCodeCarOwner;
    }

    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String VehicleTypeInfoCode) {
        this.VehicleTypeInfoCode = VehicleTypeInfoCode;
    }


    public boolean isInvoice() {
        return IsInvoice;
    }

    public void setInvoice(boolean invoice) {
        IsInvoice = invoice;
    }

    public boolean isSafeTransport() {
        return IsSafeTransport;
    }

    public void setSafeTransport(boolean safeTransport) {
        IsSafeTransport = safeTransport;
    }

    public String getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getPackageAmount() {
        return PackageAmount;
    }

    public void setPackageAmount(String packageAmount) {
        PackageAmount = packageAmount;
    }




    public String getLoadCapacity() {
        return LoadCapacity;
    }

    public void setLoadCapacity(String loadCapacity) {
        LoadCapacity = loadCapacity;
    }

    public String getLoadWeight() {
        return LoadWeight;
    }

    public void setLoadWeight(String loadWeight) {
        LoadWeight = loadWeight;
    }
}
