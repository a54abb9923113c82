/*
 * Holds one cash coupon's fields as read from a JSON object, plus a selection flag that the JSON
 * does not supply. Each field is then reached through a plain getter and setter.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class VouchersInfo {
    /**
     * Not filled from JSON, so it starts false and changes only through setCheckVouchers.
     */
    private boolean isCheckVouchers;
    private String CashCouponInfoCode;
    private String CashCouponCaption;
    private double CashCouponAmount;
    private double ConditionAmount;
    private String ConditionCaption;
    private String UseStatus;
    private String Deadline;

    /**
     * Reads each field by its exact key, case included. The opt getters never throw on a missing
     * key, so absent strings come back as a non-null default, and absent or non-numeric amounts
     * come back as NaN.
     */
    public VouchersInfo(JSONObject jsonObject) {
        CashCouponInfoCode = jsonObject.optString("CashCouponInfoCode");
        CashCouponCaption = jsonObject.optString("CashCouponCaption");
        // For example, a JSON object without CashCouponAmount leaves NaN here rather than 0, and
        // NaN compares false against every number.
        CashCouponAmount = jsonObject.optDouble("CashCouponAmount");
        // Same rule as the coupon amount: a missing or non-numeric ConditionAmount becomes NaN.
        ConditionAmount = jsonObject.optDouble("ConditionAmount");
        ConditionCaption = jsonObject.optString("ConditionCaption");
        UseStatus = jsonObject.optString("UseStatus");
        Deadline = jsonObject.optString("Deadline");
    }

    public boolean isCheckVouchers() {
        return isCheckVouchers;
    }
    public void setCheckVouchers(boolean checkVouchers) {
        isCheckVouchers = checkVouchers;
    }
    public String getCashCouponInfoCode() {
        return CashCouponInfoCode;
    }
    public void setCashCouponInfoCode(String cashCouponInfoCode) {
        CashCouponInfoCode = cashCouponInfoCode;
    }
    public String getCashCouponCaption() {
        return CashCouponCaption;
    }
    public void setCashCouponCaption(String cashCouponCaption) {
        CashCouponCaption = cashCouponCaption;
    }
    public double getCashCouponAmount() {
        return CashCouponAmount;
    }
    public void setCashCouponAmount(double cashCouponAmount) {
        CashCouponAmount = cashCouponAmount;
    }
    public double getConditionAmount() {
        return ConditionAmount;
    }
    public void setConditionAmount(double conditionAmount) {
        ConditionAmount = conditionAmount;
    }
    public String getConditionCaption() {
        return ConditionCaption;
    }
    public void setConditionCaption(String conditionCaption) {
        ConditionCaption = conditionCaption;
    }
    public String getUseStatus() {
        return UseStatus;
    }
    public void setUseStatus(String useStatus) {
        UseStatus = useStatus;
    }
    public String getDeadline() {
        return Deadline;
    }
    public void setDeadline(String deadline) {
        Deadline = deadline;
    }
}
