/*
 * Holds a picked city address: a code, city, place name, detail line and coordinates. It is filled
 * from a JSON object, copied from another instance, or loaded from values the SaveData singleton
 * keeps under aMap-prefixed keys. getCityAddressNameInfo joins the city and place name for
 * display.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

import org.json.JSONObject;

public class RouteItemsCityInfo {
    String AddressInfoCode;
    String CityName;
    String AddressName;
    String AddressDetail;
    double Longitude;
    double Latitude;

    public RouteItemsCityInfo() {
        setDataClear();
    }

    /**
     * Sets only the display strings. AddressInfoCode stays null and both coordinates stay 0.0.
     */
    public RouteItemsCityInfo(String text) {
        AddressDetail = "";
        CityName = "";
        AddressName = text;
    }

    /**
     * Missing string keys become empty strings and missing coordinates become NaN, as optString
     * and optDouble return.
     */
    public RouteItemsCityInfo(JSONObject obj) {
        AddressInfoCode = obj.optString("AddressInfoCode");
        AddressName = obj.optString("AddressName");
        CityName = obj.optString("CityName");
        AddressDetail = obj.optString("AddressDetail");
        Longitude = obj.optDouble("Longitude");
        Latitude = obj.optDouble("Latitude");
    }

    /**
     * Each value falls back to an empty string when nothing is stored, or to "0" for the
     * coordinates. A stored coordinate string that Double.valueOf cannot parse throws
     * NumberFormatException. AddressInfoCode is left untouched.
     */
    public void initLocation() {
        AddressName = SaveData.getInstance().getString("aMapAddressName", "");
        CityName = SaveData.getInstance().getString("aMapCityName", "");
        AddressDetail = SaveData.getInstance().getString("aMapAddressDetail", "");
        Longitude = Double.valueOf(SaveData.getInstance().getString("aMapLongitude", "0"));
        Latitude = Double.valueOf(SaveData.getInstance().getString("aMapLatitude", "0"));
    }

    /**
     * Resets the four strings only; Longitude and Latitude keep their current values.
     */
    public void setDataClear() {
        AddressInfoCode = "";
        AddressName = "";
        CityName = "";
        AddressDetail = "";
    }

    public void setData(JSONObject obj) {
        AddressInfoCode = obj.optString("AddressInfoCode");
        AddressName = obj.optString("AddressName");
        CityName = obj.optString("CityName");
        AddressDetail = obj.optString("AddressDetail");
        Longitude = obj.optDouble("Longitude");
        Latitude = obj.optDouble("Latitude");
    }

    /**
     * Copies each field through the other instance's getters, so later changes to either object do
     * not affect the other.
     */
    public void setData(RouteItemsCityInfo routeItemsCityInfo) {
        AddressInfoCode = routeItemsCityInfo.getAddressInfoCode();
        AddressName = routeItemsCityInfo.getAddressName();
        CityName = routeItemsCityInfo.getCityName();
        AddressDetail = routeItemsCityInfo.getAddressDetail();
        Longitude = routeItemsCityInfo.getLongitude();
        Latitude = routeItemsCityInfo.getLatitude();
    }

    public String getAddressInfoCode() {
        return AddressInfoCode;
    }

    public void setAddressInfoCode(String addressInfoCode) {
        AddressInfoCode = addressInfoCode;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    public String getCityName() {
        return CityName;
    }

    /**
     * Returns an empty string when AddressName is empty, otherwise the city and name joined by a
     * bullet; for example, CityName "A" and AddressName "B" give "A ● B".
     */
    public String getCityAddressNameInfo() {
        if (AddressName.isEmpty())
            return "";
        return CityName + " ● " + AddressName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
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
}
