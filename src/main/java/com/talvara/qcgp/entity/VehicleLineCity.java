/*
 * Describes one address on a vehicle route, with names, detail text and coordinates. An instance
 * is created empty or from a JSONObject. The fields have package access, so other classes in this
 * package can read and write them directly without the getters.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 车辆路线途经城市
 */
public class VehicleLineCity {
    String VehicleLineInfoCode;
    String AddressInfoCode;
    String AddressName;
    String CityName;
    String AddressDetail;
    double Longitude;
    double Latitude;

    /**
     * Sets only AddressInfoCode and AddressName to empty strings. VehicleLineInfoCode, CityName
     * and AddressDetail stay null, and both coordinates stay 0.0.
     */
    public VehicleLineCity() {
        AddressInfoCode="";
        AddressName="";
    }

    /**
     * VehicleLineInfoCode is set to an empty string, not read from the JSON, so it stays empty
     * until its setter is called. optDouble returns NaN for a missing or non-numeric coordinate.
     * NaN never equals itself, so test for it with Double.isNaN, not ==.
     */
    public VehicleLineCity(JSONObject jsonObject) {
        VehicleLineInfoCode="";
        this.AddressInfoCode=jsonObject.optString("AddressInfoCode");
        this.AddressName=jsonObject.optString("AddressName");
        this.CityName=jsonObject.optString("CityName");
        this.AddressDetail=jsonObject.optString("AddressDetail");
        this.Longitude=jsonObject.optDouble("Longitude");
        this.Latitude=jsonObject.optDouble("Latitude");
    }

    public String getVehicleLineInfoCode() {
        return VehicleLineInfoCode;
    }

    public void setVehicleLineInfoCode(String vehicleLineInfoCode) {
        VehicleLineInfoCode = vehicleLineInfoCode;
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
