/*
 * Holds one delivery address: recipient name and phone, region codes for province, city and
 * district, a shortcut address, the detail text, a type, a default flag and a use status, plus the
 * access key and source category from the request outline below. Only getters and setters are
 * present, and no field is checked here.
 */
package com.talvara.qcgp.entity;

public class DeliveryAddressInfo {
    /*
    "AccessKey": "< AccessKey >",
        "SourceCategory": "< SourceCategory >",
        "RealName": "< RealName >", 收货人姓名
        "MobilePhone": "< MobilePhone >",		联系方式
        "ProvinceCode": "< ProvinceCode >",		省份
        "CityCode": "< CityCode >",			城市
        "AreaCode": "< AreaCode >",			区县
        "PreAddress": "< PreAddress >",		快捷地址
        "AddressDetail": "< AddressDetail >",	地址信息
        "AddressType": "< AddressType >",		类型
        "IsDeafult": 0,				0：否，1：是
        "UseStatus": 0,				使用状态：0：正常，1:取消

        "Id": "< Id >"
    }*/
    private String AccessKey;
    private String SourceCategory;
    private String RealName;    //收货人姓名
    private String MobilePhone;  //联系方式
    private String ProvinceCode;    //省份
    private String CityCode;      //城市
    private String AreaCode;    //区县
    private String PreAddress;    //快捷地址
    private String AddressDetail;  //地址信息
    /**
     * AddressType is an int while its display text lives in AddressTypeCaption, which the JSON
     * outline does not list; no code here links the two, so setting one leaves the other
     * unchanged.
     */
    private int AddressType;    //类型
    /**
     * Stored as an int rather than a boolean, following the outline's 0 or 1; nothing here rejects
     * other values, and a new instance starts at 0, meaning not the default address.
     */
    private int IsDeafult;//0：否，1：是
    /**
     * Starts at 0, the normal state, in a fresh instance; 1 marks a cancelled address.
     */
    private int UseStatus;//使用状态：0：正常，1:取消

    private String AddressTypeCaption;
    /**
     * Id is the key that identifies an existing address; a new instance has it null.
     */
    private String Id;  //主键ID

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getSourceCategory() {
        return SourceCategory;
    }

    public void setSourceCategory(String sourceCategory) {
        SourceCategory = sourceCategory;
    }

    public String getRealName() {
        return RealName;
    }

    public String getAddressTypeCaption() {
        return AddressTypeCaption;
    }

    public void setAddressTypeCaption(String addressTypeCaption) {
        AddressTypeCaption = addressTypeCaption;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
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

    public String getPreAddress() {
        return PreAddress;
    }

    public void setPreAddress(String preAddress) {
        PreAddress = preAddress;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public int getAddressType() {
        return AddressType;
    }

    public void setAddressType(int addressType) {
        AddressType = addressType;
    }

    public int getIsDeafult() {
        return IsDeafult;
    }

    public void setIsDeafult(int isDeafult) {
        IsDeafult = isDeafult;
    }

    public int getUseStatus() {
        return UseStatus;
    }

    public void setUseStatus(int useStatus) {
        UseStatus = useStatus;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

}
