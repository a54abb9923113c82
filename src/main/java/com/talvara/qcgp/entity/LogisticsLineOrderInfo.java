/*
 * Collects the fields of a line shipment order through setters. It holds the goods description,
 * weight, volume and packing, the chosen line and company, delivery and payment choices, remarks,
 * receipt type, an access key and a list of contact entries. There is no constructor or parsing
 * code, so every field is null until set. All quantities are strings, and the class checks no
 * format or range.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class LogisticsLineOrderInfo {

    private String AccessKey;
    private String CompanyInfoId;

    /**
     * The setter stores the list passed in as is, so changes the caller makes to that list show up
     * here.
     */
    private List<RouteItems> tmsContactPersonInfoItemVM;


    private String GoodsName;
    private String GoodsNumber;
    /**
     * Kept as text like the other quantity fields, so the caller decides the format.
     */
    private String Weight;
    private String Volume;
    private String Packing;
    private String SpecLineId;
    private String DeliveryMode;
    private String PaymentMethod;
    private String Remarks;
    private String ReceiptType;

    public void setAccessKey(String AccessKey) {
        this.AccessKey = AccessKey;
    }

    public String getCompanyInfoId() {
        return CompanyInfoId;
    }

    public void setCompanyInfoId(String CompanyInfoId) {
        this.CompanyInfoId = CompanyInfoId;
    }

    public List<RouteItems> getTmsContactPersonInfoItemVM() {
        return tmsContactPersonInfoItemVM;
    }

    public void setTmsContactPersonInfoItemVM(List<RouteItems> tmsContactPersonInfoItemVM) {
        this.tmsContactPersonInfoItemVM = tmsContactPersonInfoItemVM;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String GoodsName) {
        this.GoodsName = GoodsName;
    }

    public String getGoodsNumber() {
        return GoodsNumber;
    }

    public void setGoodsNumber(String GoodsNumber) {
        this.GoodsNumber = GoodsNumber;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String Weight) {
        this.Weight = Weight;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String Volume) {
        this.Volume = Volume;
    }

    public String getPacking() {
        return Packing;
    }

    public void setPacking(String Packing) {
        this.Packing = Packing;
    }

    public String getSpecLineId() {
        return SpecLineId;
    }

    public void setSpecLineId(String SpecLineId) {
        this.SpecLineId = SpecLineId;
    }

    public String getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(String DeliveryMode) {
        this.DeliveryMode = DeliveryMode;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String PaymentMethod) {
        this.PaymentMethod = PaymentMethod;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String Remarks) {
        this.Remarks = Remarks;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String ReceiptType) {
        this.ReceiptType = ReceiptType;
    }

}
