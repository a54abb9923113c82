/*
 * Holds one car owner's profile record built from a JSON object and exposes each field through
 * getters, some of which also have setters. The three constructors read overlapping sets of keys
 * with org.json's opt accessors. A key missing from the JSON therefore becomes an empty string,
 * zero or false instead of throwing. A field that a given constructor never reads keeps its Java
 * default. isSelected, Score, SuccessCount and AddTime are not read from JSON at all and change
 * only through their setters.
 */
package com.talvara.qcgp.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class CarTeamInfo implements Serializable {
    private String UserInfoCodeCarOwner;
    /**
     * Selection flag with no JSON key; it starts false and changes only through setSelected.
     */
    private boolean isSelected;
    /**
     * Score and SuccessCount are filled only by their setters; every constructor leaves them at 0.
     */
    private int Score;
    private int SuccessCount;
    private String CarOwnerWordState;
    private String HeadImageUrl;
    private String RealName;
    private String VehicleTypeName;
    private String VehicleTypeInfoCode;
    /**
     * No constructor reads AddTime, so it stays null until setAddTime is called.
     */
    private String AddTime;
    private int CarOwnerState;
    private int Id;
    private boolean IsPlatform;
    private String MobilePhone;
    private String Description1;
    private String Description2;
    private String Description3;
    private String Description4;
    private String PlateNumber;
    /**
     * Only the (JSONObject, int) constructor reads SuccessCountDes; the other two leave it null.
     */
    private String SuccessCountDes;

    /**
     * Reads only seven identity and vehicle keys. Id and CarOwnerState stay 0 and PlateNumber
     * stays null, while a key absent from js still yields "" because optString defaults to empty.
     */
    public CarTeamInfo(JSONObject js, String code) {
        RealName = js.optString("RealName");
        HeadImageUrl = js.optString("HeadImageUrl");
        MobilePhone = js.optString("MobilePhone");
        UserInfoCodeCarOwner = js.optString("UserInfoCodeCarOwner");
        VehicleTypeInfoCode = js.optString("VehicleTypeInfoCode");
        VehicleTypeName = js.optString("VehicleTypeName");
        Description1 = js.optString("Description1");
    }

    /**
     * Reads the widest key set, including Description4 and SuccessCountDes, which neither other
     * constructor reads.
     */
    public CarTeamInfo(JSONObject js, int type) {
        CarOwnerState = js.optInt("CarOwnerState");
        Id = js.optInt("Id");
        IsPlatform = js.optBoolean("IsPlatform");
        MobilePhone = js.optString("MobilePhone");
        RealName = js.optString("RealName");
        VehicleTypeInfoCode = js.optString("VehicleTypeInfoCode");
        VehicleTypeName = js.optString("VehicleTypeName");
        HeadImageUrl = js.optString("HeadImageUrl");
        CarOwnerWordState = js.optString("CarOwnerWordState");
        UserInfoCodeCarOwner = js.optString("UserInfoCodeCarOwner");
        Description1 = js.optString("Description1");
        Description2 = js.optString("Description2");
        Description3 = js.optString("Description3");
        Description4 = js.optString("Description4");
        PlateNumber = js.optString("PlateNumber");
        SuccessCountDes = js.optString("SuccessCountDes");
    }

    /**
     * Reads the same keys as the (JSONObject, int) form except Description4 and SuccessCountDes,
     * which therefore stay null. For example, js {"Id":7} gives Id 7, RealName "" and Description4
     * null.
     */
    public CarTeamInfo(JSONObject js){
        CarOwnerState = js.optInt("CarOwnerState");
        Id = js.optInt("Id");
        IsPlatform = js.optBoolean("IsPlatform");
        MobilePhone = js.optString("MobilePhone");
        RealName = js.optString("RealName");
        VehicleTypeInfoCode = js.optString("VehicleTypeInfoCode");
        VehicleTypeName = js.optString("VehicleTypeName");
        HeadImageUrl = js.optString("HeadImageUrl");
        CarOwnerWordState = js.optString("CarOwnerWordState");
        UserInfoCodeCarOwner = js.optString("UserInfoCodeCarOwner");
        Description1 = js.optString("Description1");
        Description2 = js.optString("Description2");
        Description3 = js.optString("Description3");
        PlateNumber = js.optString("PlateNumber");
    }

    public String getSuccessCountDes() {
        return SuccessCountDes;
    }

    public String getDescription4() {
        return Description4;
    }

    public String getDescription1() {
        return Description1;
    }

    public String getDescription2() {
        return Description2;
    }

    public String getDescription3() {
        return Description3;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    /**
     * Has no setter, so the owner code is fixed at construction; it is "" rather than null when js
     * lacks the key.
     */
    public String getUserInfoCodeCarOwner() {
        return UserInfoCodeCarOwner;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }

    public int getSuccessCount() {
        return SuccessCount;
    }

    public void setSuccessCount(int successCount) {
        SuccessCount = successCount;
    }

    public String getCarOwnerWordState() {
        return CarOwnerWordState;
    }

    public void setCarOwnerWordState(String carOwnerWordState) {
        CarOwnerWordState = carOwnerWordState;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        HeadImageUrl = headImageUrl;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String addTime) {
        AddTime = addTime;
    }

    public int getCarOwnerState() {
        return CarOwnerState;
    }

    public void setCarOwnerState(int carOwnerState) {
        CarOwnerState = carOwnerState;
    }

    /**
     * The int Id is widened to double on return, so an Id of 7 comes back as 7.0.
     */
    public double getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public boolean isPlatform() {
        return IsPlatform;
    }

    public void setPlatform(boolean platform) {
        IsPlatform = platform;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    /**
     * RealName has no setter; whichever constructor built the object fixes its value.
     */
    public String getRealName() {
        return RealName;
    }


    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    /**
     * Like RealName, VehicleTypeName has no setter and is set only at construction.
     */
    public String getVehicleTypeName() {
        return VehicleTypeName;
    }
}
