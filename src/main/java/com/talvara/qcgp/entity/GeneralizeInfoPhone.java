/*
 * Holds one contact entry, set only through setters. Two getters wrap their value in parentheses
 * for display.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class GeneralizeInfoPhone {
    private String BusinessIntention;
    private String MobilePhone;
    private String MemberName;
    private String RecommendPersonName;
    private String CreateTime;

    private List<String> TypeItems;

    /**
     * An empty intention gives "". Otherwise the value is wrapped, so "A" becomes "(意向:A)". A null
     * value is not handled and throws.
     */
    public String getBusinessIntention() {
        if (BusinessIntention.isEmpty()){
            return "";
        }
        return "(意向:"+BusinessIntention+")";
    }
    public void setBusinessIntention(String businessIntention) {
        BusinessIntention = businessIntention;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getMemberName() {
        return MemberName;
    }

    public void setMemberName(String memberName) {
        MemberName = memberName;
    }

    /**
     * An empty name gives "", and "Li" becomes "(Li)". The field must be set before this call,
     * since null throws on isEmpty.
     */
    public String getRecommendPersonName() {
        if (RecommendPersonName.isEmpty()){
            return "";
        }
        return "("+RecommendPersonName+")";
    }

    public void setRecommendPersonName(String recommendPersonName) {
        RecommendPersonName = recommendPersonName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public List<String> getTypeItems() {
        return TypeItems;
    }

    public void setTypeItems(List<String> typeItems) {
        TypeItems = typeItems;
    }
}
