/*
 * Converts a CityEntity stop into one stop of a specified route. It records the stop's position
 * and expands the area code into twelve-character area, province and city codes. The constructor
 * derives these codes once, and the setters afterwards only replace single fields.
 */
package com.talvara.qcgp.entity;

/**
 * 指定路线的城市信息实体类
 */
public class CitySpecLineEntity {

    /**
     * Position of this stop within the route, exactly as passed by the caller.
     */
    private int SortIndex;
    private int DockTypeId;
    private String ContactName = "";
    private String ContactPhone = "";
    private String ContactMobilePhone = "";
    private String ProvinceCode = "";
    private String CityCode = "";
    private String AreaCode = "";
    private String AddressDetail = "";
    private double Latitude;
    private double Longitude;

    /**
     * Copies the stop type into DockTypeId and the entity's mobile number into ContactMobilePhone.
     * ContactPhone is not filled and stays "".
     */
    public CitySpecLineEntity(CityEntity cityEntity, int sortIndex) {
        this.SortIndex = sortIndex;
        this.DockTypeId = cityEntity.getLoadAndUnload();
        this.Latitude = cityEntity.getLatitude();
        this.Longitude = cityEntity.getLongitude();
        this.AddressDetail = cityEntity.getAddressDetail();
        this.ContactName = cityEntity.getContactName();
        this.ContactMobilePhone = cityEntity.getMobilePhone();
        try {
            // Example: area code "123456" gives area "123456000000", province "120000000000" and
            // city "123400000000". The province and city codes are cut from the padded AreaCode,
            // so it must be set first. A code shorter than six characters, or null, throws before
            // any setter runs, and the catch leaves all three codes at "".
            this.setAreaCode(cityEntity.getAreaCode().substring(0, 6) + "000000");
            this.setProvinceCode(this.getAreaCode().substring(0, 2) + "0000000000");
            this.setCityCode(this.getAreaCode().substring(0, 4) + "00000000");
        } catch (Exception e) {
            // 地区编码无效时忽略
        }
    }

    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int sortIndex) {
        SortIndex = sortIndex;
    }

    public int getDockTypeId() {
        return DockTypeId;
    }

    public void setDockTypeId(int dockTypeId) {
        DockTypeId = dockTypeId;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getContactMobilePhone() {
        return ContactMobilePhone;
    }

    public void setContactMobilePhone(String contactMobilePhone) {
        ContactMobilePhone = contactMobilePhone;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
