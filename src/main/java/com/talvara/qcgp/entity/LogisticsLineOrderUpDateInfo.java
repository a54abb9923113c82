/*
 * Collects the values for updating a logistics line order: fee amounts and return type, an order
 * id, a company id, a list of RouteItems, and cargo details such as goods name, count, weight,
 * volume, packing, line, delivery mode and payment method. Every value except the list is a
 * String, stored exactly as given with no parsing or checks, and each stays null until its setter
 * is called. The fee group at the top has setters only, while the company, list and cargo fields
 * have both getters and setters.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class LogisticsLineOrderUpDateInfo {
    /**
     * The fields from here through AccessKey can be assigned but have no getter in this class, so
     * no method of this class can read them back.
     */
    private String TMSOrderManagementID;
    private String FareAmount;         //到付费金额
    private String DeliveryAmount;     //送货费金额
    private String TakeDeliveryAmount; //上楼费金额
    private String ReturnType;         //返单类型：原单、电子版、复印件
    private String ReturnAmount;       //回单费金额
    private String MultiPaymentSpotPaymentAmount;    //多次结算-现付金额
    private String MultiPaymentFreightCollectAmount; //多次结算-到付金额
    private String AccessKey;


    public void setTMSOrderManagementID(String TMSOrderManagementID) {
        this.TMSOrderManagementID = TMSOrderManagementID;
    }

    public void setFareAmount(String fareAmount) {
        FareAmount = fareAmount;
    }

    public void setDeliveryAmount(String deliveryAmount) {
        DeliveryAmount = deliveryAmount;
    }

    public void setTakeDeliveryAmount(String takeDeliveryAmount) {
        TakeDeliveryAmount = takeDeliveryAmount;
    }

    public void setReturnType(String returnType) {
        ReturnType = returnType;
    }

    public void setReturnAmount(String returnAmount) {
        ReturnAmount = returnAmount;
    }

    public void setMultiPaymentSpotPaymentAmount(String multiPaymentSpotPaymentAmount) {
        MultiPaymentSpotPaymentAmount = multiPaymentSpotPaymentAmount;
    }

    public void setMultiPaymentFreightCollectAmount(String multiPaymentFreightCollectAmount) {
        MultiPaymentFreightCollectAmount = multiPaymentFreightCollectAmount;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    /**
     * Unlike the fee fields above, this field and every field declared after it has both a getter
     * and a setter.
     */
    private String CompanyInfoId;

    public String getCompanyInfoId() {
        return CompanyInfoId;
    }

    public void setCompanyInfoId(String companyInfoId) {
        CompanyInfoId = companyInfoId;
    }

    /**
     * The setter stores the list reference it is given and the getter returns that same reference,
     * so a change made through either side shows up in this object. The field is null until it is
     * set.
     */
    private List<RouteItems> tmsContactPersonInfoItemVM;

    public List<RouteItems> getTmsContactPersonInfoItemVM() {
        return tmsContactPersonInfoItemVM;
    }

    public void setTmsContactPersonInfoItemVM(List<RouteItems> tmsContactPersonInfoItemVM) {
        this.tmsContactPersonInfoItemVM = tmsContactPersonInfoItemVM;
    }

    /**
     * The cargo fields are Strings, so a weight or volume such as "1.5" is kept as text and must
     * be parsed before any arithmetic.
     */
    private String GoodsName;
    private String GoodsNumber;
    private String Weight;         //货物重量
    private String Volume;         //货物体积
    private String Packing;        //包装方式
    private String SpecLineId;     //指定线路
    private String DeliveryMode;   //配送方式
    private String PaymentMethod;  //支付方式
    private String Remarks;
    private String ReceiptType;

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsNumber() {
        return GoodsNumber;
    }

    public void setGoodsNumber(String goodsNumber) {
        GoodsNumber = goodsNumber;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getPacking() {
        return Packing;
    }

    public void setPacking(String packing) {
        Packing = packing;
    }

    public String getSpecLineId() {
        return SpecLineId;
    }

    public void setSpecLineId(String specLineId) {
        SpecLineId = specLineId;
    }

    public String getDeliveryMode() {
        return DeliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        DeliveryMode = deliveryMode;
    }

    public String getPaymentMethod() {
        return PaymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        PaymentMethod = paymentMethod;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getReceiptType() {
        return ReceiptType;
    }

    public void setReceiptType(String receiptType) {
        ReceiptType = receiptType;
    }
}
