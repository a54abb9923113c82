/*
 * Holds one application record built from a JSON object, with a getter and setter for each field.
 * The constructor copies seven of the eight fields by key using optString, so an absent key gives
 * an empty string rather than null.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class CarAsterApplyInfo {

    private String CreateTime; // 创建时间
    private String BillStatus;// 单据状态
    private String BillStatusCaption;// 单据状态名称
    /**
     * The constructor does not read this field, so it stays null until setRealName is called.
     */
    private String RealName;// 提交人名称
    private String MobilePhone;// 手机号
    private String Consignee;// 收货联系人
    private String AddressName;// 地址
    private String VehicleTypeInfoName;// 车型名称

    /**
     * Fills every field except RealName. Keys must match exactly, because a misspelled or absent
     * key silently yields an empty string rather than an error. jsonObject must be non-null, or
     * the first optString call throws NullPointerException.
     */
    public CarAsterApplyInfo(JSONObject jsonObject) {
        CreateTime = jsonObject.optString("CreateTime");
        BillStatus = jsonObject.optString("BillStatus");
        BillStatusCaption = jsonObject.optString("BillStatusCaption");
        Consignee = jsonObject.optString("Consignee");
        MobilePhone = jsonObject.optString("MobilePhone");
        AddressName = jsonObject.optString("AddressName");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
    }

    public String getVehicleTypeInfoName() {
        return VehicleTypeInfoName;
    }

    public void setVehicleTypeInfoName(String VehicleTypeInfoName) {
        this.VehicleTypeInfoName = VehicleTypeInfoName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getBillStatus() {
        return BillStatus;
    }

    public void setBillStatus(String BillStatus) {
        this.BillStatus = BillStatus;
    }

    public String getBillStatusCaption() {
        return BillStatusCaption;
    }

    public void setBillStatusCaption(String BillStatusCaption) {
        this.BillStatusCaption = BillStatusCaption;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getConsignee() {
        return Consignee;
    }

    public void setConsignee(String Consignee) {
        this.Consignee = Consignee;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String AddressName) {
        this.AddressName = AddressName;
    }
}
