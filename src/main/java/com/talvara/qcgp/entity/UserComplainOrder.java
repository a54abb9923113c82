/*
 * Holds one complaint order as ten String fields. An instance is built either from a JSONObject or
 * from ten explicit values, and is then read and changed through getters and setters. There is no
 * no-argument constructor, so every instance is created by one of these two paths.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 用户投诉单
 *
 */
public class UserComplainOrder {
    /**
     * Some fields come in pairs, such as OrderStatus with OrderStatusCaption and SourceCategory
     * with SourceCategoryCaption. Each is stored on its own, so changing one through its setter
     * leaves its partner as it was.
     */
    private String ComplainCaption;
    private String ComplainExplain;
    private String CreateTime;
    private String CustomCode;
    private String OrderStatus;
    private String OrderStatusCaption;
    private String SourceCategory;
    private String SourceCategoryCaption;
    private String SourceCode;
    private String UserComplainOrderCode;

    /**
     * Reads each field by its exact key with optString, which never returns null: a missing key
     * gives an empty string, and a non-string value becomes its text, so the number 3 under
     * OrderStatus becomes "3". Keys are case-sensitive, so a key spelled orderStatus does not
     * match. A null jsonObject throws NullPointerException on the first call.
     */
    public UserComplainOrder(JSONObject jsonObject) {
        this.ComplainCaption = jsonObject.optString("ComplainCaption");
        this.ComplainExplain = jsonObject.optString("ComplainExplain");
        this.CreateTime = jsonObject.optString("CreateTime");
        this.CustomCode = jsonObject.optString("CustomCode");
        this.OrderStatus = jsonObject.optString("OrderStatus");
        this.OrderStatusCaption = jsonObject.optString("OrderStatusCaption");
        this.SourceCategory = jsonObject.optString("SourceCategory");
        this.SourceCategoryCaption = jsonObject.optString("SourceCategoryCaption");
        this.SourceCode = jsonObject.optString("SourceCode");
        this.UserComplainOrderCode = jsonObject.optString("UserComplainOrderCode");
    }

    /**
     * Stores the arguments unchanged, in the order the fields are declared. Nulls passed here stay
     * null, whereas the JSON constructor would have turned missing values into empty strings. All
     * ten parameters are Strings, so two swapped arguments still compile with no error.
     */
    public UserComplainOrder(String complainCaption, String complainExplain, String createTime, String customCode, String orderStatus, String orderStatusCaption, String sourceCategory, String sourceCategoryCaption, String sourceCode, String userComplainOrderCode) {
        ComplainCaption = complainCaption;
        ComplainExplain = complainExplain;
        CreateTime = createTime;
        CustomCode = customCode;
        OrderStatus = orderStatus;
        OrderStatusCaption = orderStatusCaption;
        SourceCategory = sourceCategory;
        SourceCategoryCaption = sourceCategoryCaption;
        SourceCode = sourceCode;
        UserComplainOrderCode = userComplainOrderCode;
    }

    public String getComplainCaption() {
        return ComplainCaption;
    }

    public void setComplainCaption(String complainCaption) {
        ComplainCaption = complainCaption;
    }

    public String getComplainExplain() {
        return ComplainExplain;
    }

    public void setComplainExplain(String complainExplain) {
        ComplainExplain = complainExplain;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }

    public String getSourceCategory() {
        return SourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        SourceCategory = sourceCategory;
    }

    public String getSourceCategoryCaption() {
        return SourceCategoryCaption;
    }

    public void setSourceCategoryCaption(String sourceCategoryCaption) {
        SourceCategoryCaption = sourceCategoryCaption;
    }

    public String getSourceCode() {
        return SourceCode;
    }

    public void setSourceCode(String sourceCode) {
        SourceCode = sourceCode;
    }

    public String getUserComplainOrderCode() {
        return UserComplainOrderCode;
    }

    public void setUserComplainOrderCode(String userComplainOrderCode) {
        UserComplainOrderCode = userComplainOrderCode;
    }
}
