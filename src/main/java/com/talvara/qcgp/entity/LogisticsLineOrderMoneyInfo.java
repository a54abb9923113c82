/*
 * Holds the money values of a logistics line order as plain strings. Each field has one getter and
 * one setter, with no parsing, checking or defaults, so every field stays null until its setter is
 * called. Amounts are stored as text, so any number check or arithmetic has to happen where the
 * values are produced or read.
 */
package com.talvara.qcgp.entity;

public class LogisticsLineOrderMoneyInfo {

    /**
     * Most setters assign without "this.", which works only because each parameter name differs
     * from its capitalised field in the case of its first letter. setTMSOrderManagementID uses
     * "this." because its parameter has exactly the field's name.
     */
    private String AccessKey;
    private String TMSOrderManagementID;
    private String ReturnType;
    /**
     * The amount fields keep text such as "12.50" exactly as it was set, with no rounding or
     * format applied here.
     */
    private String FareAmount;
    private String DeliveryAmount;
    private String TakeDeliveryAmount;
    private String ReturnAmount;
    private String MultiPaymentSpotPaymentAmount;
    private String MultiPaymentFreightCollectAmount;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getTMSOrderManagementID() {
        return TMSOrderManagementID;
    }

    public void setTMSOrderManagementID(String TMSOrderManagementID) {
        this.TMSOrderManagementID = TMSOrderManagementID;
    }

    public String getReturnType() {
        return ReturnType;
    }

    public void setReturnType(String returnType) {
        ReturnType = returnType;
    }

    public String getFareAmount() {
        return FareAmount;
    }

    public void setFareAmount(String fareAmount) {
        FareAmount = fareAmount;
    }

    public String getDeliveryAmount() {
        return DeliveryAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }

    public String getTakeDeliveryAmount() {
        return TakeDeliveryAmount;
    }

    public void setTakeDeliveryAmount(String takeDeliveryAmount) {
        TakeDeliveryAmount = takeDeliveryAmount;
    }

    public String getReturnAmount() {
        return ReturnAmount;
    }

    public void setReturnAmount(String returnAmount) {
        ReturnAmount = returnAmount;
    }

    public String getMultiPaymentSpotPaymentAmount() {
        return MultiPaymentSpotPaymentAmount;
    }

    public void setMultiPaymentSpotPaymentAmount(String multiPaymentSpotPaymentAmount) {
        MultiPaymentSpotPaymentAmount = multiPaymentSpotPaymentAmount;
    }

    public String getMultiPaymentFreightCollectAmount() {
        return MultiPaymentFreightCollectAmount;
    }

    public void setMultiPaymentFreightCollectAmount(String multiPaymentFreightCollectAmount) {
        MultiPaymentFreightCollectAmount = multiPaymentFreightCollectAmount;
    }
}
