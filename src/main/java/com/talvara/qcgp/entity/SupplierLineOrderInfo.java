/*
 * Wraps one order record parsed from an org.json JSONObject: the constructor copies seventeen keys
 * into private fields, and the class exposes them only through getters, so its own methods never
 * change an instance after construction.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

//货源配货单消息实体类(包含更多信息 正在进行的配货单)
public class SupplierLineOrderInfo {

    private String OrderCode;
    private String CustomCode;
    private String OrderStatus;
    private String OrderCategory;
    private String OrderStatusCN;
    private String RouteInfoDescript;
    private String OrderInfoDescript;
    private String RaiseTypeDescript;
    private String DeliverTypeDescript;
    private String PaymentMode;
    private String PaymentModeCaption;
    private double TotalAmount;
    private String CreateTime;
    private String CompanyName;
    private String ContactName;
    private String ContactPhone;

    /**
     * Contact and company getters return the raw strings taken from the JSON, empty when the key
     * was absent.
     */
    public String getContactPhone() {
        return ContactPhone;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    private String LogoImgUrl;

    public SupplierLineOrderInfo(JSONObject jsonObject) {
        // optString returns an empty string for a missing key and a string form of non-string
        // values, so these fields are never null; a null jsonObject throws NullPointerException
        // here.
        OrderCode = jsonObject.optString("OrderCode");
        CustomCode = jsonObject.optString("CustomCode");
        OrderStatus = jsonObject.optString("OrderStatus");
        OrderCategory = jsonObject.optString("OrderCategory");
        OrderStatusCN = jsonObject.optString("OrderStatusCN");
        RouteInfoDescript = jsonObject.optString("RouteInfoDescript");
        OrderInfoDescript = jsonObject.optString("OrderInfoDescript");
        RaiseTypeDescript = jsonObject.optString("RaiseTypeDescript");
        DeliverTypeDescript = jsonObject.optString("DeliverTypeDescript");
        PaymentMode = jsonObject.optString("PaymentMode");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        // optDouble yields NaN when the key is missing or its value cannot be read as a number, so
        // check with Double.isNaN before arithmetic or formatting.
        TotalAmount = jsonObject.optDouble("TotalAmount");
        // Kept as the raw string from the JSON; no date parsing happens in this class.
        CreateTime = jsonObject.optString("CreateTime");
        CompanyName = jsonObject.optString("CompanyName");
        ContactName = jsonObject.optString("ContactName");
        ContactPhone = jsonObject.optString("ContactPhone");
        LogoImgUrl = jsonObject.optString("LogoImgUrl");
    }

    public String getOrderCode() {
        return OrderCode;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public String getOrderStatusCN() {
        return OrderStatusCN;
    }

    public String getRouteInfoDescript() {
        return RouteInfoDescript;
    }

    public String getOrderInfoDescript() {
        return OrderInfoDescript;
    }

    public String getRaiseTypeDescript() {
        return RaiseTypeDescript;
    }

    public String getDeliverTypeDescript() {
        return DeliverTypeDescript;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentModeCaption() {
        return PaymentModeCaption;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public String getLogoImgUrl() {
        return LogoImgUrl;
    }
}
