/*
 * Mutable parameter object for an order request: plain getters and setters over order type,
 * payment mode, raise and deliver types, invoice flag, cargo and load figures, mileage, amounts,
 * extra-cost codes and route items. No method validates or derives anything. The fields are split,
 * with one group declared before the accessors and the rest after them, which Java allows.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class SupplierSendSpecialInfo {
    /**
     * Defaults to "1", so an instance never given a value still carries that string.
     */
    private String OrderSource = "1";
    private String AccessKey;
    /**
     * OrderType, RaiseType and DeliverGoodsType are ints defaulting to 0 and accept any value.
     */
    private int OrderType;
    private String CustomCode;
    private String PaymentMode;
    private int RaiseType;
    private int DeliverGoodsType;
    private boolean IsInvoice;
    /**
     * Unlike the cost-query classes, this list has no initializer, so getExtraCostItems returns
     * null until setExtraCostItems runs.
     */
    private List<String> ExtraCostItems;

    public List<String> getExtraCostItems() {
        return ExtraCostItems;
    }

    public void setExtraCostItems(List<String> extraCostItems) {
        ExtraCostItems = extraCostItems;
    }

    /**
     * isInvoice/setInvoice and getIsInvoice/setIsInvoice both read and write the same IsInvoice
     * field, so either pair works and whichever setter runs last wins.
     */
    public boolean isInvoice() {
        return IsInvoice;
    }

    public void setInvoice(boolean invoice) {
        IsInvoice = invoice;
    }

    public int getOrderType() {
        return OrderType;
    }

    public void setOrderType(int orderType) {
        OrderType = orderType;
    }
    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public int getRaiseType() {
        return RaiseType;
    }

    public void setRaiseType(int raiseType) {
        RaiseType = raiseType;
    }

    public int getDeliverGoodsType() {
        return DeliverGoodsType;
    }

    public void setDeliverGoodsType(int deliverGoodsType) {
        DeliverGoodsType = deliverGoodsType;
    }

    public boolean getIsInvoice() {
        return IsInvoice;
    }

    public void setIsInvoice(boolean isInvoice) {
        IsInvoice = isInvoice;
    }

    public double getCargoValue() {
        return CargoValue;
    }

    public void setCargoValue(double cargoValue) {
        CargoValue = cargoValue;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    public int getPackageAmount() {
        return PackageAmount;
    }

    public void setPackageAmount(int packageAmount) {
        PackageAmount = packageAmount;
    }

    public double getLoadCapacity() {
        return LoadCapacity;
    }

    public void setLoadCapacity(double loadCapacity) {
        LoadCapacity = loadCapacity;
    }

    public double getLoadWeight() {
        return LoadWeight;
    }

    public void setLoadWeight(double loadWeight) {
        LoadWeight = loadWeight;
    }

    public String getPackType() {
        return PackType;
    }

    public void setPackType(String packType) {
        PackType = packType;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getShipperRemark() {
        return ShipperRemark;
    }

    public void setShipperRemark(String shipperRemark) {
        ShipperRemark = shipperRemark;
    }

    public double getMainLineAmount() {
        return MainLineAmount;
    }

    public void setMainLineAmount(double mainLineAmount) {
        MainLineAmount = mainLineAmount;
    }

    public double getCollectionAmount() {
        return CollectionAmount;
    }

    public void setCollectionAmount(double collectionAmount) {
        CollectionAmount = collectionAmount;
    }

    public double getRaisePayAmount() {
        return RaisePayAmount;
    }

    public void setRaisePayAmount(double raisePayAmount) {
        RaisePayAmount = raisePayAmount;
    }

    public double getDeliverGoodsPayAmount() {
        return DeliverGoodsPayAmount;
    }

    public void setDeliverGoodsPayAmount(double deliverGoodsPayAmount) {
        DeliverGoodsPayAmount = deliverGoodsPayAmount;
    }

    /**
     * Named OriginalCode but backed by OrderSource, so a call to setOriginalCode replaces the "1"
     * default.
     */
    public String getOriginalCode() {
        return OrderSource;
    }

    public void setOriginalCode(String originalCode) {
        OrderSource = originalCode;
    }

    /**
     * Declared after the methods that use them, but they behave like the fields above: numbers
     * default to 0 or 0.0 and references to null.
     */
    private String OrderCategory;
    private double CargoValue;
    private String OrderCaption;
    /**
     * PackageAmount is an int, and LoadWeight, LoadCapacity and the four amount fields are doubles
     * here, whereas SupplierSendFindCostInfo keeps the same names as strings, so values copied
     * between the two need conversion.
     */
    private int PackageAmount;
    private double LoadCapacity;
    private double LoadWeight;
    private String PackType;
    private int TotalMileage;
    private String ShipperRemark;
    private double MainLineAmount;
    private double CollectionAmount;
    private double RaisePayAmount;
    private double DeliverGoodsPayAmount;
    /**
     * Null until setRouteItems is called; the setter stores the given list itself, so the caller's
     * later changes show through.
     */
    private List<AddressRouteItem>RouteItems;

    public List<AddressRouteItem> getRouteItems() {
        return RouteItems;
    }

    public void setRouteItems(List<AddressRouteItem> routeItems) {
        RouteItems = routeItems;
    }
}
