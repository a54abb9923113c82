/*
 * Holds one address with its contact person and coordinates, built empty, from a plain name, from
 * a SupplierSpecialCityInfoNew, from the last map location kept in SaveData, or from org.json
 * objects in two key layouts. The (JSONObject, int) constructor reads the phone from ContactPhone
 * and keeps AddressDetail2 and ConsigneeInfoCode. initData reads the phone from MobilePhone and
 * clears both. toAddJson and toSelectionJson write those same two layouts back out. Display
 * getters combine name, phone and address text and call isEmpty, so they need the string fields to
 * be non-null.
 */
package com.talvara.qcgp.entity;

import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 城市地址
 */

public class SupplierSpecialCityInfo {
    private String ConsigneeInfoCode;
    private String AddressDetail;
    private String AddressDetail2 = "";
    private String AreaCode;
    private String ContactName;
    private String CityName;
    private String ProvinceName;
    private String MobilePhone;
    private String AddressName;
    /**
     * Coordinates default to 0.0, but the JSON readers use optDouble, which yields NaN for an
     * absent or non-numeric value; both serializers skip NaN.
     */
    private double Latitude;
    private double Longitude;

    public SupplierSpecialCityInfo() {
        // init gives every string field except ProvinceName an empty value, so the isEmpty checks
        // in the display getters work on a fresh object.
        init();
    }

    /**
     * Copies from SupplierSpecialCityInfoNew, which has no province, so ProvinceName stays null;
     * source values are copied as they are, including null.
     */
    public SupplierSpecialCityInfo(SupplierSpecialCityInfoNew data) {
        AddressDetail = data.getAddressDetail();
        AddressDetail2 = data.getAddressDetail2();
        CityName = data.getCityName();
        AddressName = data.getAddressName();
        ContactName = data.getContactName();
        MobilePhone = data.getMobilePhone();
        AreaCode = data.getAreaCode();
        Latitude = data.getLatitude();
        Longitude = data.getLongitude();
        ConsigneeInfoCode = data.getConsigneeInfoCode();
    }

    /**
     * The Begin argument only picks this overload. The phone comes from the ContactPhone key,
     * matching what toAddJson writes, and absent string keys become empty strings.
     */
    public SupplierSpecialCityInfo(JSONObject consignee, int Begin) {
        AddressDetail = consignee.optString("AddressDetail");
        AddressDetail2 = consignee.optString("AddressDetail2");
        CityName = consignee.optString("CityName");
        ProvinceName = consignee.optString("ProvinceName");
        AddressName = consignee.optString("AddressName");
        AreaCode = consignee.optString("AreaCode");
        ContactName = consignee.optString("ContactName");
        MobilePhone = consignee.optString("ContactPhone");
        Latitude = consignee.optDouble("Latitude");
        Longitude = consignee.optDouble("Longitude");
        ConsigneeInfoCode = consignee.optString("ConsigneeInfoCode");
    }

    public SupplierSpecialCityInfo(String name) {
        init();
        AddressName = name;
    }

    public SupplierSpecialCityInfo(JSONObject consignee) {
        initData(consignee);
    }

    /**
     * Reads the selection layout with the phone under MobilePhone. ConsigneeInfoCode and
     * AddressDetail2 are reset to empty rather than read, so a code present in the JSON is
     * dropped.
     */
    public void initData(JSONObject consignee) {
        AddressDetail = consignee.optString("AddressDetail");
        CityName = consignee.optString("CityName");
        ProvinceName = consignee.optString("ProvinceName");
        AddressName = consignee.optString("AddressName");
        ContactName = consignee.optString("ContactName");
        MobilePhone = consignee.optString("MobilePhone");
        AreaCode = consignee.optString("AreaCode");
        Latitude = consignee.optDouble("Latitude");
        Longitude = consignee.optDouble("Longitude");
        ConsigneeInfoCode = "";
        AddressDetail2 = "";
    }


    public void init() {
        // Latitude, Longitude and ProvinceName are not reset, so a reused object keeps their old
        // values.
        AddressDetail = "";
        AddressDetail2 = "";
        CityName = "";
        AddressName = "";
        ContactName = "";
        MobilePhone = "";
        AreaCode = "";
        ConsigneeInfoCode = "";
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public String getAddressDetailInfo() {
        // Appends AddressDetail2 to AddressDetail after removing every literal "null" text from
        // the second part only, e.g. "Block A" and "Room 5null" give "Block ARoom 5".
        if (AddressDetail2 == null) return AddressDetail;
        return AddressDetail + AddressDetail2.replaceAll("null", "");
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
        // Returns an empty string when there is no phone. Otherwise it joins name and phone with
        // no separator, e.g. "A" and "123" give "(A123)". MobilePhone must be non-null.
        if (MobilePhone.isEmpty()) return "";
        return "(" + ContactName + MobilePhone + ")";
    }

    public String getContactInfo() {
        // Uses the bar separator only when both parts are present, e.g. "A" and "123" give "A |
        // 123", while an empty name gives just "123".
        if (ContactName.isEmpty() || MobilePhone.isEmpty()) {
            return ContactName + MobilePhone;
        }
        return ContactName + " | " + MobilePhone;
    }

    public String getAddressDetail2() {
        // Same cleanup as getAddressDetailInfo, and null becomes an empty string, so both
        // serializers write text for this key.
        if (AddressDetail2 == null) return "";
        return AddressDetail2.replaceAll("null", "");
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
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

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(Latitude, Longitude);
    }

    /**
     * The phone goes out as "ContactPhone", and ConsigneeInfoCode is included. org.json refuses
     * NaN coordinates, so a NaN coordinate is left out and the later keys are still written.
     */
    public String toAddJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AddressDetail2", getAddressDetail2());
            jsonObject.put("AddressDetail", AddressDetail);
            jsonObject.put("CityName", CityName);
            jsonObject.put("ProvinceName", ProvinceName);
            jsonObject.put("AddressName", AddressName);
            if (!Double.isNaN(Latitude)) jsonObject.put("Latitude", Latitude);
            if (!Double.isNaN(Longitude)) jsonObject.put("Longitude", Longitude);
            jsonObject.put("ContactName", ContactName);
            jsonObject.put("ContactPhone", MobilePhone);
            jsonObject.put("AreaCode", AreaCode);
            jsonObject.put("ConsigneeInfoCode", ConsigneeInfoCode);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * The phone goes out as "MobilePhone", and ConsigneeInfoCode is left out. org.json refuses
     * NaN coordinates, so a NaN coordinate is left out and the later keys are still written.
     */
    public String toSelectionJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AddressDetail2", getAddressDetail2());
            jsonObject.put("AddressDetail", AddressDetail);
            jsonObject.put("CityName", CityName);
            jsonObject.put("ProvinceName", ProvinceName);
            jsonObject.put("AddressName", AddressName);
            if (!Double.isNaN(Latitude)) jsonObject.put("Latitude", Latitude);
            if (!Double.isNaN(Longitude)) jsonObject.put("Longitude", Longitude);
            jsonObject.put("ContactName", ContactName);
            jsonObject.put("MobilePhone", MobilePhone);
            jsonObject.put("AreaCode", AreaCode);
        } catch (JSONException e) {
        }
        return jsonObject.toString();
    }

    /**
     * Reloads the last stored map location from SaveData. Both coordinates fall back to an empty
     * string, which Double.valueOf rejects with NumberFormatException. Name, city, province and
     * detail are set before that, so a failure leaves the object partly updated.
     */
    public void initMap() {
        setAddressName(SaveData.getInstance().getPerpetualString("aMapAddressName", ""));
        setCityName(SaveData.getInstance().getPerpetualString("aMapCityName", ""));
        setProvinceName(SaveData.getInstance().getPerpetualString("aMapProvinceName", ""));
        setAddressDetail(SaveData.getInstance().getPerpetualString("aMapAddressDetail", ""));
        setLongitude(Double.valueOf(SaveData.getInstance().getPerpetualString("aMapLongitude", "")));
        setLatitude(Double.valueOf(SaveData.getInstance().getPerpetualString("aMapLatitude", "")));
        setAreaCode(SaveData.getInstance().getPerpetualString("aMapAdCode", ""));
    }

    public String getOrderName() {
        // Without a contact the address name stands alone; otherwise name "Depot", contact "A" and
        // phone "123" give "Depot  (A | 123)", with two spaces before the bracket.
        if (ContactName.isEmpty()) return AddressName;
        return AddressName + "  (" + ContactName + " | " + MobilePhone + ")";
    }

    public String getTitle() {
        // Passes city and detail straight to Utils.getCityTitle, without the empty-city fallback
        // that SupplierSpecialCityInfoNew applies.
        return Utils.getCityTitle(getCityName(), getAddressDetail());
    }
}
