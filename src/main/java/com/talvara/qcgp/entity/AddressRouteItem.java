/*
 * Holds one loading or unloading address on a route: contact, phone, city, area code, place name,
 * detail and coordinates. The int-and-JSON constructor fills it through initData and tags it as a
 * load or unload stop. toSelectionJson writes the fields back out as a JSON string, and
 * getLatLonPoint turns the coordinates into a map point. String fields start empty and coordinates
 * start at 0.0, so an instance made by the String constructor has no null fields.
 */
package com.talvara.qcgp.entity;

import com.amap.api.services.core.LatLonPoint;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装卸地址数据
 */

public class AddressRouteItem {

    private String ContactName = "", MobilePhone = "", CityName = "", AreaCode = "";
    private String AddressName = "", AddressDetail = "", LoadAndUnload = "";
    private double Longitude = 0.0, Latitude = 0.0;

    public AddressRouteItem(String name) {

    }

    public AddressRouteItem(int index, JSONObject jsonObject) {
        // Index 0 marks the first stop with "1"; any other index, such as 1 or 5, gives "2". This
        // is set before initData, which never touches LoadAndUnload.
        LoadAndUnload = (index == 0) ? "1" : "2";
        initData(jsonObject);
    }

    /**
     * Overwrites every field except LoadAndUnload from the JSON object. A missing string key gives
     * an empty string and a missing coordinate gives NaN, so a second call replaces the earlier
     * values instead of merging with them.
     */
    public void initData(JSONObject jsonObject) {
        AddressDetail = jsonObject.optString("AddressDetail");
        AddressName = jsonObject.optString("AddressName");
        ContactName = jsonObject.optString("ContactName");
        MobilePhone = jsonObject.optString("MobilePhone");
        Latitude = jsonObject.optDouble("Latitude");
        Longitude = jsonObject.optDouble("Longitude");
        CityName = jsonObject.optString("CityName");
        AreaCode = jsonObject.optString("AreaCode");
    }

    /**
     * LoadAndUnload is not written. put rejects NaN or infinite doubles, so a NaN coordinate is
     * left out and the other fields are still written.
     */
    public String toSelectionJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AddressDetail", AddressDetail);
            jsonObject.put("AddressName", AddressName);
            // Latitude is NaN when initData found no such key, because optDouble falls back to
            // NaN.
            if (!Double.isNaN(Latitude)) {
                jsonObject.put("Latitude", Latitude);
            }
            if (!Double.isNaN(Longitude)) {
                jsonObject.put("Longitude", Longitude);
            }
            jsonObject.put("ContactName", ContactName);
            jsonObject.put("MobilePhone", MobilePhone);
            jsonObject.put("CityName", CityName);
            jsonObject.put("AreaCode", AreaCode);
        } catch (JSONException ex) {
        }
        // If a put throws, the keys added before it are still in the returned string.
        return jsonObject.toString();
    }

    public LatLonPoint getLatLonPoint() {
        // LatLonPoint takes latitude first. NaN coordinates from a missing key are passed through
        // unchanged.
        return new LatLonPoint(Latitude, Longitude);
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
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

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getLoadAndUnload() {
        return LoadAndUnload;
    }

    public void setLoadAndUnload(String loadAndUnload) {
        LoadAndUnload = loadAndUnload;
    }

}
