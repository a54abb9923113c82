/*
 * Reads one goods entry for a special line from a JSON object. Order and route fields come from
 * the top level, and publisher fields come from the nested PersonItem object. Every read uses an
 * org.json opt accessor, so absent keys give empty strings or false instead of exceptions. After
 * construction only OrderCode and TotalMileage can be changed, through the two setters.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class SpecialLineFindGoodsInfo {

    private String OrderCode;
    private String ShortCode;
    private String ShortAddress;
    private String Description;
    private String PaymentMode;
    private String PaymentModeCaption;
    private String FreightAmountDes;
    private String SeeCount;
    private String TimeSpanCaption;
    private String TotalMileage;

    // 发布者信息（PersonItem）
    private String RealName;
    private String HeadImageCode;
    private String HeadImageUrl;
    private String RecommandPerson;
    private String OrderCompleteCount;
    private String PersonCredit;
    private String RegisterDateCount;
    private boolean IsCertification;
    private String MobilePhone;
    private String BusinessIntention;
    private String CreateTime;
    private boolean IsAllowAdd;
    private String UserInfoCode;     //发布者账号ID

    /**
     * A null jsonObject throws on the first optString call.
     */
    public SpecialLineFindGoodsInfo(JSONObject jsonObject) {

        OrderCode = jsonObject.optString("OrderCode");
        ShortAddress = jsonObject.optString("ShortAddress");
        Description = jsonObject.optString("Description");
        PaymentModeCaption = jsonObject.optString("PaymentModeCaption");
        FreightAmountDes = jsonObject.optString("FreightAmountDes");
        SeeCount = jsonObject.optString("SeeCount");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        // TotalMileage is read as text, so a numeric value such as 25 arrives as "25".
        TotalMileage = jsonObject.optString("TotalMileage");


        // The publisher fields come from the nested PersonItem object, not the top level. Without
        // it they read as empty.
        JSONObject personItem = jsonObject.optJSONObject("PersonItem");
        // optJSONObject also returns null when PersonItem is present but is not an object, for
        // example a string. That case falls back to the empty object as well.
        if (personItem == null) personItem = new JSONObject();
        RealName = personItem.optString("RealName");
        HeadImageCode = personItem.optString("HeadImageCode");
        HeadImageUrl = personItem.optString("HeadImageUrl");

        RecommandPerson = personItem.optString("RecommandPerson");
        OrderCompleteCount = personItem.optString("OrderCompleteCount");
        PersonCredit = personItem.optString("PersonCredit");
        RegisterDateCount = personItem.optString("RegisterDateCount");
        // optBoolean yields false when the key is missing, so an absent flag and an explicit false
        // look the same.
        IsCertification = personItem.optBoolean("IsCertification");
        MobilePhone = personItem.optString("MobilePhone");
    }

    public String getOrderCode() {
        return OrderCode;
    }

    /**
     * One of only two setters in this class, so the publisher fields cannot be changed after
     * construction.
     */
    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    public String getShortCode() {
        return ShortCode;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public String getDescription() {
        return Description;
    }

    public String getPaymentMode() {
        return PaymentMode;
    }

    public String getPaymentModeCaption() {
        return PaymentModeCaption;
    }

    public String getFreightAmountDes() {
        return FreightAmountDes;
    }

    public String getSeeCount() {
        return SeeCount;
    }

    public String getTimeSpanCaption() {
        return TimeSpanCaption;
    }

    public String getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getRealName() {
        return RealName;
    }

    public String getHeadImageCode() {
        return HeadImageCode;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public String getOrderCompleteCount() {
        return OrderCompleteCount;
    }

    public String getPersonCredit() {
        return PersonCredit;
    }

    public String getRegisterDateCount() {
        return RegisterDateCount;
    }

    public boolean isIsCertification() {
        return IsCertification;
    }

    public String getBusinessIntention() {
        return BusinessIntention;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public boolean isIsAllowAdd() {
        return IsAllowAdd;
    }

    public String getUserInfoCode() {
        return UserInfoCode;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }
}
