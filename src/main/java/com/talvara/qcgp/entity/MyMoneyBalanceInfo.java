/*
 * Models one balance-history row built from JSON in one of two shapes. The cash-change shape
 * stores its signed amount pre-formatted as text together with a history ID. The bonus shape
 * stores a numeric amount and a bonus type. Which constructor runs decides which fields are
 * filled, and the rest stay null or zero.
 */
package com.talvara.qcgp.entity;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class MyMoneyBalanceInfo {
    private String CreateTime;
    private String ChangeCaption;
    private String ChangeAmount;
    private String BonusType;
    private double Amount;

    public String getBonusType() {
        return BonusType;
    }

    public double getAmount() {
        return Amount;
    }

    /**
     * Set by the three-string and cash-change constructors. The bonus constructor leaves it null.
     */
    private String UserCashBalanceHistoryID;

    public MyMoneyBalanceInfo() {

    }

    public MyMoneyBalanceInfo(String createTime, String changeCaption, String changeAmount) {
        CreateTime = createTime;
        ChangeCaption = changeCaption;
        ChangeAmount = changeAmount;
        UserCashBalanceHistoryID = "";
    }

    public MyMoneyBalanceInfo(JSONObject jsonObject, String type) {
        // Always two decimals and at least one integer digit, so 12.5 becomes "12.50" and 0.456
        // becomes "0.46".
        DecimalFormat df = new DecimalFormat("#0.00");
        CreateTime = jsonObject.optString("CreateTime");
        ChangeCaption = jsonObject.optString("ChangeCaption");
        double changeAmount = jsonObject.optDouble("ChangeAmount");
        ChangeAmount = "";
        // Only positive amounts get a "+" prefix. 12.5 gives "+12.50", -3 gives "-3.00" (the
        // formatter supplies the minus) and 0 gives "0.00". A missing key makes optDouble return
        // NaN, which fails this test and is formatted in the else branch.
        if (changeAmount > 0) {
            ChangeAmount = "+" + df.format(changeAmount);
        } else {
            ChangeAmount = df.format(changeAmount) + "";
        }
        UserCashBalanceHistoryID = jsonObject.optString("UserCashBalanceHistoryID");
        // 如果是企业的或没有用户流水ID,就获取企业的流水ID
        if ("EnterpriseRecharge".equals(type) || UserCashBalanceHistoryID.isEmpty()) {
            // The enterprise ID replaces the user ID when type is "EnterpriseRecharge" or the user
            // ID came back empty. If both keys are missing, the ID stays empty.
            UserCashBalanceHistoryID = jsonObject.optString("EnterpriseCashBalanceHistoryID");
        }
    }

    /**
     * Bonus shape, selected by the int overload. Title fills ChangeCaption, while ChangeAmount and
     * the history ID are left null.
     */
    public MyMoneyBalanceInfo(JSONObject jsonObject, int i) {
        CreateTime = jsonObject.optString("CreateTime");
        ChangeCaption = jsonObject.optString("Title");
        Amount = jsonObject.optDouble("Amount");
        BonusType = jsonObject.optString("BonusType");
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getChangeCaption() {
        return ChangeCaption;
    }

    public void setChangeCaption(String changeCaption) {
        ChangeCaption = changeCaption;
    }

    public String getChangeAmount() {
        return ChangeAmount;
    }

    public void setChangeAmount(String changeAmount) {
        ChangeAmount = changeAmount;
    }

    public String getUserCashBalanceHistoryID() {
        return UserCashBalanceHistoryID;
    }

    public void setUserCashBalanceHistoryID(String userCashBalanceHistoryID) {
        UserCashBalanceHistoryID = userCashBalanceHistoryID;
    }
}
