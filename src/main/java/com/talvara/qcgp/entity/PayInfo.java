/*
 * Collects the fields of a payment request, most of them seeded from SaveData when the object is
 * created. Each initialized field reads its own key once, with the empty string as default, so
 * later changes in SaveData do not reach an instance that is already built. Setters override
 * single values. PaySourceCategory, PromoterPriceCode and PayPassword have no initializer and stay
 * null until they are set.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

public class PayInfo {

    private String AccessKey = SaveData.getInstance().getAccessKey();

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String payMethod) {
        PayMethod = payMethod;
    }

    /**
     * PayMethod is seeded from the NewOrderPayType key. Field initializers run in declaration
     * order before any constructor body, but none of them depends on another.
     */
    private String PayMethod = SaveData.getInstance().getString("NewOrderPayType","");

    public String getPaySourceCategory() {
        return PaySourceCategory;
    }

    public void setPaySourceCategory(String paySourceCategory) {
        PaySourceCategory = paySourceCategory;
    }

    private String PaySourceCategory;
    private String PayAmount = SaveData.getInstance().getString("NewPayAmount","");
    private String PromoterPriceCode;

    public String getPayAmount() {
        return PayAmount;
    }

    public void setPayAmount(String payAmount) {
        PayAmount = payAmount;
    }

    public String getPromoterPriceCode() {
        return PromoterPriceCode;
    }

    public void setPromoterPriceCode(String promoterPriceCode) {
        PromoterPriceCode = promoterPriceCode;
    }

    public String getOrderCategory() {
        return OrderCategory;
    }

    public void setOrderCategory(String orderCategory) {
        OrderCategory = orderCategory;
    }

    private String OrderCategory = SaveData.getInstance().getString("NewPayOrderCar","");

    public String getOrderCode() {
        return OrderCode;
    }

    public void setOrderCode(String orderCode) {
        OrderCode = orderCode;
    }

    /**
     * OrderCode is seeded from HomeDriverScoc and PersonCategory from FindPayPersonType, each read
     * once at construction.
     */
    private String OrderCode = SaveData.getInstance().getString("HomeDriverScoc","");
    private String PersonCategory = SaveData.getInstance().getString("FindPayPersonType","");

    public String getPersonCategory() {
        return PersonCategory;
    }

    public void setPersonCategory(String personCategory) {
        PersonCategory = personCategory;
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    /**
     * Set by the wallet payment alone and never stored.
     */
    private String PayPassword;

    public String getPayPassword() {
        return PayPassword;
    }

    public void setPayPassword(String payPassword) {
        PayPassword = payPassword;
    }

    private String PayCategory = SaveData.getInstance().getString("FindPayPayCategory","");

    public String getPayCategory() {
        return PayCategory;
    }

    public void setPayCategory(String payCategory) {
        PayCategory = payCategory;
    }

    public void cerateInvoice(){

    }
}
