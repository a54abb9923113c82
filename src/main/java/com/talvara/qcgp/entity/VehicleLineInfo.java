/*
 * Groups one vehicle route: an AccessKey, the route and vehicle codes, a caption, an explanation,
 * departure time text and a list of VehicleLineCity stops. The class has only getters and setters
 * and no constructor, so every field starts as null.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 车辆路线信息
 *
 */
public class VehicleLineInfo {

    String AccessKey;

    String VehicleLineInfoCode;
    String VehicleInfoCode;
    String LineCaption;
    String LineExplain;
    String DepartureTime;
    /**
     * The list is stored by reference. Each VehicleLineCity also has its own VehicleLineInfoCode,
     * and nothing here copies this object's code into it.
     */
    List<VehicleLineCity> RouteItems;

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getVehicleLineInfoCode() {
        return VehicleLineInfoCode;
    }

    public void setVehicleLineInfoCode(String vehicleLineInfoCode) {
        VehicleLineInfoCode = vehicleLineInfoCode;
    }

    public String getVehicleInfoCode() {
        return VehicleInfoCode;
    }

    public void setVehicleInfoCode(String vehicleInfoCode) {
        VehicleInfoCode = vehicleInfoCode;
    }

    public String getLineCaption() {
        return LineCaption;
    }

    public void setLineCaption(String lineCaption) {
        LineCaption = lineCaption;
    }

    public String getLineExplain() {
        return LineExplain;
    }

    public void setLineExplain(String lineExplain) {
        LineExplain = lineExplain;
    }

    public String getDepartureTime() {
        return DepartureTime;
    }

    public void setDepartureTime(String departureTime) {
        DepartureTime = departureTime;
    }

    public List<VehicleLineCity> getRouteItems() {
        return RouteItems;
    }

    public void setRouteItems(List<VehicleLineCity> routeItems) {
        RouteItems = routeItems;
    }
}
