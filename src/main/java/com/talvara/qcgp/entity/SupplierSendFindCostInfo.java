/*
 * Mutable parameter object for a cost query: every field has a plain getter and setter, with no
 * validation, conversion or derived values. Callers fill it field by field; amounts, weights and
 * coordinates travel as strings, while cargo value is a double and mileage and the type codes are
 * ints.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

public class SupplierSendFindCostInfo {

    /**
     * Reference fields without initializers stay null until set, so any code reading them must
     * cope with null.
     */
    private String UserInfoCode;
    private String PaymentMode;
    /**
     * RaiseType and DeliverGoodsType are ints defaulting to 0; nothing here limits which values
     * are accepted.
     */
    private int RaiseType;
    private int DeliverGoodsType;
    /**
     * Exposed as the bean property invoice through isInvoice and setInvoice, following the
     * JavaBeans rule for boolean getters; defaults to false.
     */
    private boolean IsInvoice;
    /**
     * The only money-like value stored as a double; the amounts below are strings, so this class
     * does no rounding or parsing.
     */
    private double CargoValue;
    private String BusinessCategory;
    private String OrderCaption;
    private String PackageAmount;
    /**
     * LoadWeight and LoadCapacity are strings whose unit and format are left entirely to the
     * caller.
     */
    private String LoadWeight;
    private String LoadCapacity;
    private String MainLineAmount;
    private String CollectionAmount;
    private String RaisePayAmount;
    private String DeliverGoodsPayAmount;
    private String StartAreaCode;
    private String EndAreaCode;
    /**
     * Each coordinate pair is a single string; this class neither splits nor checks it.
     */
    private String StartLongitudeLatitude;
    private String EndLongitudeLatitude;
    /**
     * Both lists start empty, so their getters return null only if a setter stored null; getters
     * hand back the live list, so adding to it changes this object.
     */
    private List<String> ExtraCostItems=new ArrayList<>();
    private List<String> SpecialSpecItems=new ArrayList<>();
    /**
     * Whole numbers only; a fractional mileage must be rounded by the caller before
     * setTotalMileage.
     */
    private int TotalMileage;

    public String getUserInfoCode() {
        return UserInfoCode;
    }

    public void setUserInfoCode(String userInfoCode) {
        UserInfoCode = userInfoCode;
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

    public boolean isInvoice() {
        return IsInvoice;
    }

    public void setInvoice(boolean invoice) {
        IsInvoice = invoice;
    }

    public double getCargoValue() {
        return CargoValue;
    }

    public void setCargoValue(double cargoValue) {
        CargoValue = cargoValue;
    }

    public String getBusinessCategory() {
        return BusinessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        BusinessCategory = businessCategory;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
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

    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getMainLineAmount() {
        return MainLineAmount;
    }

    public void setMainLineAmount(String mainLineAmount) {
        MainLineAmount = mainLineAmount;
    }

    public String getCollectionAmount() {
        return CollectionAmount;
    }

    public void setCollectionAmount(String collectionAmount) {
        CollectionAmount = collectionAmount;
    }

    public String getRaisePayAmount() {
        return RaisePayAmount;
    }

    public void setRaisePayAmount(String raisePayAmount) {
        RaisePayAmount = raisePayAmount;
    }

    public String getDeliverGoodsPayAmount() {
        return DeliverGoodsPayAmount;
    }

    public void setDeliverGoodsPayAmount(String deliverGoodsPayAmount) {
        DeliverGoodsPayAmount = deliverGoodsPayAmount;
    }

    public String getStartAreaCode() {
        return StartAreaCode;
    }

    public void setStartAreaCode(String startAreaCode) {
        StartAreaCode = startAreaCode;
    }

    public String getEndAreaCode() {
        return EndAreaCode;
    }

    public void setEndAreaCode(String endAreaCode) {
        EndAreaCode = endAreaCode;
    }

    public String getStartLongitudeLatitude() {
        return StartLongitudeLatitude;
    }

    public void setStartLongitudeLatitude(String startLongitudeLatitude) {
        StartLongitudeLatitude = startLongitudeLatitude;
    }

    public String getEndLongitudeLatitude() {
        return EndLongitudeLatitude;
    }

    public void setEndLongitudeLatitude(String endLongitudeLatitude) {
        EndLongitudeLatitude = endLongitudeLatitude;
    }

    public List<String> getExtraCostItems() {
        return ExtraCostItems;
    }

    /**
     * Stores the list reference rather than copying its elements, so later changes to the caller's
     * list show through this object.
     */
    public void setExtraCostItems(List<String> extraCostItems) {
        ExtraCostItems = extraCostItems;
    }

    public List<String> getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(List<String> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }
}
