/*
 * Turns one recharge record from a JSONObject into a read-only holder of time, amount, status,
 * payment type and result text; there are no setters, so values are fixed once the constructor has
 * run.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class EnterpriseRechargeInfo {
    private String LastTime;//充值时间，取自 CreateTime
    private double PaymentAmount;//充值金额
    private String OrderStatusText;//充值状态 成功 失败 充值中
    private String PaymentCatpion;//充值类型 微信  支付宝
    private String OrderStatus;
    private String ResultExplain;

    public EnterpriseRechargeInfo(JSONObject obj) {
        // The time comes from the CreateTime key, not from a LastTime key.
        LastTime = obj.optString("CreateTime");
        // optDouble gives NaN when the key is missing or not numeric, so code that formats the
        // amount should expect NaN.
        PaymentAmount = obj.optDouble("PaymentAmount");
        OrderStatusText = obj.optString("OrderStatusText");
        PaymentCatpion = obj.optString("PaymentCatpion");
        OrderStatus = obj.optString("OrderStatus");
        ResultExplain = obj.optString("ResultExplain");
    }

    public String getResultExplain() {
        return ResultExplain;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public double getPaymentAmount() {
        return PaymentAmount;
    }

    public String getLastTime() {
        return LastTime;
    }

    public String getOrderStatusText() {
        return OrderStatusText;
    }

    public String getPaymentCatpion() {
        return PaymentCatpion;
    }
}
