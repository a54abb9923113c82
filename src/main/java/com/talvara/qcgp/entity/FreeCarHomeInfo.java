/*
 * Holds one row of a list that mixes two kinds of entries, integrated orders (ShowType 1) and
 * vehicle lines (ShowType 2), plus title rows. A row is made with the no-argument constructor and
 * then filled by initIntegrateInfo or initVehicleLineInfo from a JSONObject, which also mark the
 * item at index 0 as the title row; the one-argument constructor makes a title row directly.
 */
package com.talvara.qcgp.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeCarHomeInfo {
    int ShowType;
    boolean IsTitle;//是否显示标题
    String InfoCode;
    String PlateNumber;//车牌
    String DepartureTime; //出发时间
    String CityName; //城市
    String AddressNameInfo;//地点
    String LineCaption; //线路
    String CapacityInfo; //整合能力
    String CountInfo;//订单量
    String PersonNumber;//人数

    public FreeCarHomeInfo() {
    }

    public FreeCarHomeInfo(int showType) {
        // A title row gets an empty LineCaption so getLineCaptionEmpty can read it without meeting
        // a null.
        IsTitle = true;
        LineCaption = "";
        ShowType = showType;
    }

    public FreeCarHomeInfo(int showType, String personNumber) {
        ShowType = showType;
        PersonNumber = personNumber;
    }

    public void initCarIntegrateOrder() {
        ShowType = 1;
    }


    public void initIntegrateInfo(JSONObject obj, int index) {
        // Only the item at index 0 gets the title flag, so callers pass each element's position in
        // its source array.
        IsTitle = index == 0;
        ShowType = 1;
        InfoCode = obj.optString("CarIntegrateOrderCode");
        DepartureTime = obj.optString("ReserveTime");
        PlateNumber = obj.optString("PlateNumber");
        CountInfo = "";
        // Joins four counts with slashes; for order 5, check 3, handle 2 and complete 1 the text
        // is 5/3/2/1, and a missing key leaves that slot empty.
        CountInfo = obj.optString("BusinessOrderCount") + "/" + obj.optString("BusinessCheckCount") + "/" + obj.optString("BusinessHandleCount") + "/" + obj.optString("BusinessCompleteCount");
        //route
        JSONArray routeArray = obj.optJSONArray("RouteItems");
        // Expects RouteItems to hold at least two objects: the first gives the city and start
        // address, the second the end address, joined around a spaced separator character.
        CityName = routeArray.optJSONObject(0).optString("CityName");
        AddressNameInfo = routeArray.optJSONObject(0).optString("AddressName") + " "
                + "\u21c0" + " " + routeArray.optJSONObject(1).optString("AddressName");

    }

    public void initVehicleLineInfo(JSONObject obj, int index) {
        // Vehicle lines set LineCaption but not CountInfo, which keeps whatever value it had
        // before.
        ShowType = 2;
        IsTitle = index == 0;
        InfoCode = obj.optString("VehicleLineInfoCode");
        LineCaption = obj.optString("LineCaption");
        DepartureTime = obj.optString("DepartureTime");
        PlateNumber = obj.optString("PlateNumber");
        //route
        JSONArray routeArray = obj.optJSONArray("RouteItems");
        CityName = routeArray.optJSONObject(0).optString("CityName");
        AddressNameInfo = routeArray.optJSONObject(0).optString("AddressName") + " "
                + "\u21c0" + " " + routeArray.optJSONObject(1).optString("AddressName");
    }

    public boolean isTitle() {
        return IsTitle;
    }

    public void setTitle(boolean title) {
        IsTitle = title;
    }

    public String getPersonNumber() {
        return PersonNumber;
    }

    public void setPersonNumber(String personNumber) {
        PersonNumber = personNumber;
    }

    public String getCountInfo() {
        return CountInfo;
    }

    public void setCountInfo(String countInfo) {
        CountInfo = countInfo;
    }

    public String getLineCaption() {
        return LineCaption;
    }

    /**
     * Returns true when LineCaption has text, going by the code rather than the name, and needs
     * LineCaption to be non-null, which the title constructor and initVehicleLineInfo provide.
     */
    public boolean getLineCaptionEmpty() {
        return !(LineCaption.isEmpty());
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

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public String getInfoCode() {
        return InfoCode;
    }

    public void setInfoCode(String infoCode) {
        InfoCode = infoCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getAddressNameInfo() {
        return AddressNameInfo;
    }

    public void setAddressNameInfo(String addressNameInfo) {
        AddressNameInfo = addressNameInfo;
    }

    public String getCapacityInfo() {
        return CapacityInfo;
    }

    public void setCapacityInfo(String capacityInfo) {
        CapacityInfo = capacityInfo;
    }

    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        ShowType = showType;
    }
}
