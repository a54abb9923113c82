/*
 * Summarises one vehicle route as its code, plate number, caption, departure time, and start and
 * end address names taken from the route's stop array. An instance is built from a JSONObject or
 * left empty. Longitude and Latitude are set only through their setters.
 */
package com.talvara.qcgp.entity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆路线列表实体类
 *
 */
public class VehicleLineListInfo {
    private String VehicleLineInfoCode;
    private String PlateNumber;
    private String LineCaption;
    private String DepartureTime;
    private String StartAddressName;
    private String EndAddressName;
    private double Longitude;
    private double Latitude;

    public VehicleLineListInfo(JSONObject jsonObject) {
        this.VehicleLineInfoCode=jsonObject.optString("VehicleLineInfoCode");
        this.PlateNumber=jsonObject.optString("PlateNumber");
        this.LineCaption=jsonObject.optString("LineCaption");
        this.DepartureTime=jsonObject.optString("DepartureTime");
        // Requires a RouteItems array with at least two objects. optJSONArray returns null when
        // the key is missing, and optJSONObject returns null for an index past the end; either
        // null makes the next call throw NullPointerException.
        JSONArray jsonArray = jsonObject.optJSONArray("RouteItems");
        this.StartAddressName=jsonArray.optJSONObject(0).optString("AddressName");
        // The end name comes from index 1, the second stop, not from the last stop: for stops [A,
        // B, C], EndAddressName is B. Longitude and Latitude are not read here and stay 0.0.
        this.EndAddressName=jsonArray.optJSONObject(1).optString("AddressName");
    }

    /**
     * Leaves every String null and both coordinates at 0.0, to be filled through the setters.
     */
    public VehicleLineListInfo() {
    }

    public String getVehicleLineInfoCode() {
        return VehicleLineInfoCode;
    }

    public void setVehicleLineInfoCode(String vehicleLineInfoCode) {
        VehicleLineInfoCode = vehicleLineInfoCode;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getLineCaption() {
        return LineCaption;
    }

    public void setLineCaption(String lineCaption) {
        LineCaption = lineCaption;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public String getStartAddressName() {
        return StartAddressName;
    }

    public void setStartAddressName(String startAddressName) {
        StartAddressName = startAddressName;
    }

    public String getEndAddressName() {
        return EndAddressName;
    }

    public void setEndAddressName(String endAddressName) {
        EndAddressName = endAddressName;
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
