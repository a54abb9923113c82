/*
 * Holds a logistics company or one of its lines, built from an org.json object by one of two
 * constructors. The single-argument constructor fills the company profile fields and the
 * two-argument one fills the line fields; both read CompanyName and CompanyStatus. Fields the
 * chosen constructor skips stay null or 0.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class LogisticsLineInfo {
    /**
     * The initial 0 is also what optInt returns when the key is absent, so a missing status still
     * reads 0.
     */
    private int CompanyStatus = 0;                 // 可用状态
    private String CompanyName;             // 公司 名称
    private String CompanyAddress;          // 公司 地址
    /**
     * The three authorize fields are integers read with optInt, so an absent key gives 0.
     */
    private int BusinessAuthorize;          // 营业 执照
    private int OperateAuthorize;           // 经营 许可证
    private int PlaceAuthorize;             // 场所 证明
    private int MemberLevel;
    private String ImgUrl;
    private String CompanyInfoId;           // 物流公司 ID
    private String ContactPhone;

    private String OriginatingPlace;
    private String Destination;
    private String SpecLineId;              // 专线 ID
    private String TransitCity;
    /**
     * Both prices are kept as the strings received, empty when the key is missing; no number
     * parsing happens here.
     */
    private String HeavyGoodPrice;
    private String LightGoodPrice;


    public int getCompanyStatus() {
        return CompanyStatus;
    }

    public String getOriginatingPlace() {
        return OriginatingPlace;
    }

    public String getDestination() {
        return Destination;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public int getMemberLevel() {
        return MemberLevel;
    }

    public String getSpecLineId() {
        return SpecLineId;
    }

    public String getTransitCity() {
        return TransitCity;
    }

    public String getHeavyGoodPrice() {
        return HeavyGoodPrice;
    }

    public String getLightGoodPrice() {
        return LightGoodPrice;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public int getBusinessAuthorize() {
        return BusinessAuthorize;
    }

    public int getOperateAuthorize() {
        return OperateAuthorize;
    }

    public int getPlaceAuthorize() {
        return PlaceAuthorize;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public String getCompanyInfoId() {
        return CompanyInfoId;
    }

    public LogisticsLineInfo(JSONObject e) {
        this.CompanyName = e.optString("CompanyName");
        this.CompanyAddress = e.optString("CompanyAddress");
        this.BusinessAuthorize = e.optInt("BusinessAuthorize");
        this.OperateAuthorize = e.optInt("OperateAuthorize");
        this.PlaceAuthorize = e.optInt("PlaceAuthorize");
        this.MemberLevel = e.optInt("MemberLevel");
        this.ImgUrl = e.optString("ImgUrl");
        this.CompanyInfoId = e.optString("CompanyInfoId");
        this.ContactPhone = e.optString("ContactPhone");
        this.CompanyStatus = e.optInt("CompanyStatus");
    }

    /**
     * Fills the line fields from the JSON keys of the same names, while company profile fields
     * such as CompanyAddress and ImgUrl stay null or 0.
     */
    public LogisticsLineInfo(JSONObject e, String Destination) {
        this.CompanyName = e.optString("CompanyName");
        this.OriginatingPlace = e.optString("OriginatingPlace");
        this.Destination = e.optString("Destination");
        this.SpecLineId = e.optString("SpecLineId");
        this.TransitCity = e.optString("TransitCity");
        this.HeavyGoodPrice = e.optString("HeavyGoodPrice");
        this.LightGoodPrice = e.optString("LightGoodPrice");
        this.CompanyStatus = e.optInt("CompanyStatus");
    }
}
