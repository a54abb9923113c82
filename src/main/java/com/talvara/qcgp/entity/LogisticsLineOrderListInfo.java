/*
 * Turns one order record from an org.json list response into a row object. Both constructors hand
 * the JSON to data, which copies the order fields and the nested PersonItem contact fields. Apart
 * from the selection flag, which starts false and changes only through setSelector, the fields are
 * set once and exposed through getters only.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class LogisticsLineOrderListInfo {

    private double LoadWeight;//载重
    private double LoadCapacity;
    private double PackageAmount; // 包装费

    private int TotalMileage;

    private String OrderCode;
    private String CustomCode;
    private String CreateTimeDescript;
    private String RouteInfoDescript;
    private String OrderInfoDescript;
    private String OrderStatus;
    private String OrderStatusDescript;
    private String PaymentMode;
    private String PaymentModeDescript;
    private String SeeCountDescript;
    private String RealName;
    private String HeadImageUrl;
    private String MobilePhone;
    private String UserInfoCode;
    /**
     * Not read from JSON; it starts false.
     */
    private boolean isSelector = false;

    public boolean isSelector() {
        return isSelector;
    }

    public void setSelector(boolean selector) {
        isSelector = selector;
    }

    /**
     * Both constructors run the same data(e) mapping.
     */
    public LogisticsLineOrderListInfo(JSONObject e, int i) {
        data(e);
    }

    public LogisticsLineOrderListInfo(JSONObject e) {
        data(e);
    }

    /**
     * Missing string keys become empty strings, a missing TotalMileage becomes 0 and missing
     * doubles become NaN, following org.json's opt defaults.
     */
    private void data(JSONObject e) {
        this.TotalMileage = e.optInt("TotalMileage");
        this.OrderCode = e.optString("OrderCode");
        this.CustomCode = e.optString("CustomCode");
        this.CreateTimeDescript = e.optString("CreateTimeDescript");
        this.RouteInfoDescript = e.optString("RouteInfoDescript");
        this.OrderInfoDescript = e.optString("OrderInfoDescript");
        this.OrderStatus = e.optString("OrderStatus");
        this.OrderStatusDescript = e.optString("OrderStatusDescript");
        this.PaymentMode = e.optString("PaymentMode");
        this.PaymentModeDescript = e.optString("PaymentModeDescript");
        this.SeeCountDescript = e.optString("SeeCountDescript");

        // optDouble also parses numeric strings, so a value sent as the text 12.5 still reads as
        // 12.5.
        this.PackageAmount = e.optDouble("PackageAmount");
        this.LoadCapacity = e.optDouble("LoadCapacity");
        this.LoadWeight = e.optDouble("LoadWeight");

        // Without a PersonItem object the person fields read as empty.
        JSONObject personItem = e.optJSONObject("PersonItem");
        // optJSONObject also returns null when PersonItem holds a non-object value such as a
        // string, so that case falls back to the empty object too and gives four empty strings.
        if (personItem == null) personItem = new JSONObject();
        this.RealName= personItem.optString("RealName");
        this.HeadImageUrl= personItem.optString("HeadImageUrl");
        this.MobilePhone= personItem.optString("MobilePhone");
        this.UserInfoCode= personItem.optString("UserInfoCode");
    }


    public String getOrderCode() {
        return OrderCode;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public String getCreateTimeDescript() {
        return CreateTimeDescript;
    }

    public String getRouteInfoDescript() {
        return RouteInfoDescript;
    }

    public String getOrderInfoDescript() {
        return OrderInfoDescript;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public String getOrderStatusDescript() {
        return OrderStatusDescript;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentModeDescript() {
        return PaymentModeDescript;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public String getSeeCountDescript() {
        return SeeCountDescript;
    }

    public double getPackageAmount() {
        return PackageAmount;
    }

    public double getLoadCapacity() {
        return LoadCapacity;
    }

    public double getLoadWeight() {
        return LoadWeight;
    }

    public String getRealName() {
        return RealName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getUserInfoCode() {
        return UserInfoCode;
    }
}
