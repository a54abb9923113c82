/*
 * Carries invoice data for two different org.json response shapes, each handled by its own
 * constructor, and exposes the values through getters. The constructor that takes an order status
 * first reads application-style keys and renames several of them. The constructor that takes the
 * JSON first reads invoice-record keys. Fields a constructor does not touch keep null, 0 or false,
 * so which getters are meaningful depends on the constructor used. Only selector changes after
 * construction.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class InvoiceSupplierInfo {

    private String Id;
    private String InvoiceCode;               //发票 编号
    private String InvoiceCaption;            //发票 描述
    /**
     * Boxed Double, so getInvoicePrice can return null, unlike the primitive amount getters.
     */
    private Double InvoicePrice;              //发票 金额
    private boolean IsTax;                   // 是否含税
    private String TaxCaption;                //含税 描述
    private String InvoiceType;               // 发票 类型
    private String InvoiceDescription;         // 发票 详细描述
    private String InvoiceTypeCaption;
    private String CreateTime;                // 发票 申请时间

    /**
     * Not read from JSON; it starts false and changes only through setSelector.
     */
    private boolean selector = false;


    private double InvoiceTotal;
    private String OrderStatus;

    private double InvoiceShipperBaseMoney;  //单据发票金额
    private String InvoiceTitle;               //发票抬头
    private double InvoiceMoney;               //最终发票金额
    private int InvoiceStatus;                 //状态
    private String InvoiceStatusCaption;
    private String LastTime;
    private double InvoiceShipperDiscount;
    private double InvoiceShipperPayTotalAmount;

    public double getInvoiceShipperPayTotalAmount() {
        return InvoiceShipperPayTotalAmount;
    }

    public double getInvoiceShipperDiscount() {
        return InvoiceShipperDiscount;
    }

    public int getInvoiceStatus() {
        return InvoiceStatus;
    }

    /**
     * Returns the same value as getIsTax.
     */
    public boolean isTax() {
        return IsTax;
    }

    public String getLastTime() {
        return LastTime;
    }

    public double getInvoiceMoney() {
        return InvoiceMoney;
    }

    public String getInvoiceTitle() {
        return InvoiceTitle;
    }

    public double getInvoiceShipperBaseMoney() {
        return InvoiceShipperBaseMoney;
    }



    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getInvoiceDescription() {
        return InvoiceDescription;
    }

    public String getId() {
        return Id;
    }

    public String getInvoiceCode() {
        return InvoiceCode;
    }

    public String getInvoiceCaption() {
        return InvoiceCaption;
    }

    public Double getInvoicePrice() {
        return InvoicePrice;
    }

    public boolean getIsTax() {
        return IsTax;
    }

    public String getTaxCaption() {
        return TaxCaption;
    }

    public String getInvoiceType() {
        return InvoiceType;
    }

    public String getInvoiceStatusCaption() {
        return InvoiceStatusCaption;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public boolean isSelector() {
        return selector;
    }

    public void setSelector(boolean selector) {
        this.selector = selector;
    }


    /**
     * Key names differ from field names here: InvoiceCaption fills InvoiceTitle, InvoicePrice
     * fills InvoiceMoney, InvoiceTypeCaption fills InvoiceStatusCaption and InvoiceTotal fills
     * InvoiceShipperBaseMoney. Missing doubles become NaN and a missing IsTax becomes false.
     */
    public InvoiceSupplierInfo(String OrderStatus, JSONObject jsonObject) {
        this.OrderStatus = OrderStatus;
        this.InvoiceCode = jsonObject.optString("InvoiceCode");
        this.InvoiceTitle = jsonObject.optString("InvoiceCaption");
        this.InvoiceMoney = jsonObject.optDouble("InvoicePrice");
        this.IsTax = jsonObject.optBoolean("IsTax");
        this.TaxCaption = jsonObject.optString("TaxCaption");
        this.InvoiceType = jsonObject.optString("InvoiceType");
        this.InvoiceStatusCaption = jsonObject.optString("InvoiceTypeCaption");
        this.CreateTime = jsonObject.optString("CreateTime");
        this.InvoiceShipperBaseMoney = jsonObject.optDouble("InvoiceTotal");
        this.InvoiceShipperPayTotalAmount = jsonObject.optDouble("InvoiceShipperPayTotalAmount");
    }


    /**
     * Reads the record keys by their own names, except that the LastTime key fills CreateTime; a
     * missing InvoiceStatus becomes 0 and missing amounts become NaN.
     */
    public InvoiceSupplierInfo(JSONObject jsonObject, String InvoiceCode) {

        this.Id = jsonObject.optString("Id");
        this.InvoiceStatus = jsonObject.optInt("InvoiceStatus");
        this.InvoiceTitle = jsonObject.optString("InvoiceTitle");
        this.InvoiceMoney = jsonObject.optDouble("InvoiceMoney");
        this.InvoiceStatusCaption = jsonObject.optString("InvoiceStatusCaption");
        this.InvoiceShipperBaseMoney = jsonObject.optDouble("InvoiceShipperBaseMoney");
        this.CreateTime = jsonObject.optString("LastTime");
        this.InvoiceShipperDiscount = jsonObject.optDouble("InvoiceShipperDiscount");
        this.InvoiceShipperPayTotalAmount = jsonObject.optDouble("InvoiceShipperPayTotalAmount");

    }

}
