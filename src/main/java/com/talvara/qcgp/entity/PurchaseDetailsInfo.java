/*
 * Gathers the fields of a purchase application: contact, remark, apply way, address and city, plus
 * product and purchaser lists. Nothing has a default or is filled automatically, so every field is
 * null until its setter runs.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class PurchaseDetailsInfo {
    /**
     * Unlike the order and payment classes in this package, AccessKey is not read from SaveData
     * here and stays null unless setAccessKey is called.
     */
    private String AccessKey;

    /**
     * OrderPhone :
     * ContactName :
     * Remark :
     * ApplyWay : Purchase
     * AddreesName :
     * AddressDetail :
     * ProductItems : [{"ProductCode":"SLDB-01","Qty":2},{"ProductCode":"ZHD-01","Qty":1},{"ProductCode":"HNGT-01","Qty":1},{"ProductCode":"YZAK-01","Qty":1}]
     */

    private String OrderPhone;
    private String ContactName;
    private String Remark;
    private String ApplyWay;
    private String AddreesName;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    private String CityName;
    private String AddressDetail;
    /**
     * The list setters keep the caller's list object, so later changes to that list show through
     * the getter. The getters return null when nothing was set.
     */
    List<ProductItemsInfo> ProductItems;
    /**
     * Each purchaser entry carries its phone and quantity as strings, unlike ProductItemsInfo,
     * whose Qty is an int.
     */
    List<PurchaserItemsInfo> PurchaserItems;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getOrderPhone() {
        return OrderPhone;
    }

    public void setOrderPhone(String orderPhone) {
        OrderPhone = orderPhone;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getApplyWay() {
        return ApplyWay;
    }

    public void setApplyWay(String applyWay) {
        ApplyWay = applyWay;
    }

    public String getAddreesName() {
        return AddreesName;
    }

    public void setAddreesName(String addreesName) {
        AddreesName = addreesName;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public List<ProductItemsInfo> getProductItems() {
        return ProductItems;
    }

    public void setProductItems(List<ProductItemsInfo> productItems) {
        ProductItems = productItems;
    }

    public List<PurchaserItemsInfo> getPurchaserItems() {
        return PurchaserItems;
    }

    public void setPurchaserItems(List<PurchaserItemsInfo> purchaserItems) {
        PurchaserItems = purchaserItems;
    }
}
