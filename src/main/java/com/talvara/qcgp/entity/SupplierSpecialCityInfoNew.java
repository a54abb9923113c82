/*
 * Holds one address with its contact and coordinates plus order text (caption, package amount,
 * capacity and weight). initData reads it from an org.json object, and toAddJson and
 * toSelectionJson write it back out. Unlike SupplierSpecialCityInfo it has no province. Every
 * string field except ConsigneeInfoCode starts as an empty string. SupplierSpecialCityInfo can be
 * built from an instance of this class, copying the shared address fields.
 */
package com.talvara.qcgp.entity;

import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.github.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市地址
 */

public class SupplierSpecialCityInfoNew {
    /**
     * Has no initializer, so the no-argument constructor leaves it null; the name constructor and
     * initData set it to an empty string.
     */
    private String ConsigneeInfoCode;
    private String AddressDetail = "";
    private String AddressDetail2 = "";
    private String AreaCode = "";
    private String ContactName = "";
    private String CityName = "";
    private String MobilePhone = "";
    private String AddressName = "";
    private String OrderCaption = "";
    private String PackageAmount = "";
    private String LoadCapacity = "";
    private String LoadWeight = "";
    /**
     * 0.0 by default; initData uses optDouble, which yields NaN for an absent or non-numeric
     * value, and both serializers skip NaN.
     */
    private double Latitude;
    private double Longitude;

    public SupplierSpecialCityInfoNew() {
    }


    /**
     * Repeats the field initializers, plus the given AddressName and an empty ConsigneeInfoCode,
     * giving a named placeholder with no contact or coordinates.
     */
    public SupplierSpecialCityInfoNew(String name) {
        AddressDetail = "";
        AddressDetail2 = "";
        CityName = "";
        AddressName = name;
        ContactName = "";
        MobilePhone = "";
        ConsigneeInfoCode = "";
        AreaCode = "";
        OrderCaption = "";
        PackageAmount = "";
        LoadCapacity = "";
        LoadWeight = "";
    }

    public SupplierSpecialCityInfoNew(JSONObject consignee) {
        initData(consignee);
    }

    /**
     * Reads the phone from the MobilePhone key and always clears ConsigneeInfoCode, so a code in
     * the JSON is not kept. Absent string keys become empty strings.
     */
    public void initData(JSONObject consignee) {
        AddressDetail = consignee.optString("AddressDetail");
        AddressDetail2 = consignee.optString("AddressDetail2");
        CityName = consignee.optString("CityName");
        AddressName = consignee.optString("AddressName");
        ContactName = consignee.optString("ContactName");
        MobilePhone = consignee.optString("MobilePhone");
        AreaCode = consignee.optString("AreaCode");
        Latitude = consignee.optDouble("Latitude");
        Longitude = consignee.optDouble("Longitude");
        ConsigneeInfoCode = "";

        // These four order fields are set only here; they have no setters.
        OrderCaption = consignee.optString("OrderCaption");
        PackageAmount = consignee.optString("PackageAmount");
        LoadCapacity = consignee.optString("LoadCapacity");
        LoadWeight = consignee.optString("LoadWeight");
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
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

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getPersonInfo() {
        // Returns an empty string without a phone; otherwise name and phone with no separator,
        // e.g. "A" and "123" give "(A123)".
        if (MobilePhone.isEmpty()) return "";
        return "(" + ContactName + MobilePhone + ")";
    }

    public String getContactInfo() {
        // Always joins with a tab, even when one side is empty, e.g. "" and "123" give a tab
        // followed by 123.
        return ContactName + "\t" + MobilePhone;
    }

    public String getAddressDetail2() {
        // Returned as stored, without the literal-"null" removal that SupplierSpecialCityInfo
        // applies.
        return AddressDetail2;
    }

    public void setAddressDetail2(String addressDetail2) {
        AddressDetail2 = addressDetail2;
    }

    public String getConsigneeInfoCode() {
        return ConsigneeInfoCode;
    }

    public void setConsigneeInfoCode(String consigneeInfoCode) {
        ConsigneeInfoCode = consigneeInfoCode;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(Latitude, Longitude);
    }

    /**
     * There is no ProvinceName. The phone goes out as "ContactPhone", and the code is included.
     * A NaN coordinate is left out, and the other keys are still included.
     */
    public String toAddJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AddressDetail2", AddressDetail2);
            jsonObject.put("AddressDetail", AddressDetail);
            jsonObject.put("CityName", CityName);
            jsonObject.put("AddressName", AddressName);
            jsonObject.put("AreaCode", AreaCode);
            if (!Double.isNaN(Latitude)) jsonObject.put("Latitude", Latitude);
            if (!Double.isNaN(Longitude)) jsonObject.put("Longitude", Longitude);
            jsonObject.put("ContactName", ContactName);
            jsonObject.put("ContactPhone", MobilePhone);
            jsonObject.put("ConsigneeInfoCode", ConsigneeInfoCode);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    public String toSelectionJson() {
        // Selection layout: phone under MobilePhone, no ConsigneeInfoCode. NaN coordinates are
        // skipped because put refuses them, so the later keys are still written.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AddressDetail2", AddressDetail2);
            jsonObject.put("AddressDetail", AddressDetail);
            jsonObject.put("CityName", CityName);
            jsonObject.put("AddressName", AddressName);
            jsonObject.put("AreaCode", AreaCode);
            if (!Double.isNaN(Latitude)) jsonObject.put("Latitude", Latitude);
            if (!Double.isNaN(Longitude)) jsonObject.put("Longitude", Longitude);
            jsonObject.put("ContactName", ContactName);
            jsonObject.put("MobilePhone", MobilePhone);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    public String getTitle() {
        // Falls back to the address name when no city is set, so a placeholder built from a name
        // alone shows that name; otherwise Utils.getCityTitle builds the title.
        if (getCityName().isEmpty()) return getAddressName();
        return Utils.getCityTitle(getCityName(), getAddressDetail());
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public String getPackageAmount() {
        return PackageAmount;
    }

    public String getLoadCapacity() {
        return LoadCapacity;
    }

    public String getLoadWeight() {
        return LoadWeight;
    }
}
