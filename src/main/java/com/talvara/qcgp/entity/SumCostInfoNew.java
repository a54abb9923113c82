/*
 * Builds a cost-calculation input entirely in its constructor from values stored through SaveData:
 * mileage, city, vehicle type, charge count, load length and special-spec codes. ExtraCostItems
 * and MileageItems are never filled here and stay empty lists until a setter replaces them.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SumCostInfoNew {
    private String CityName;
    private String VehicleTypeInfoCode;
    private int TotalMileage=0;
    /**
     * Starts empty so the constructor can append parsed codes directly; setSpecialSpecItems
     * replaces the whole list rather than adding to it.
     */
    private List<String> SpecialSpecItems=new ArrayList<>();
    private List<String> ExtraCostItems=new ArrayList<>();
    private List<Integer> MileageItems=new ArrayList<>();
    private String LoadLength;
    private int ChargeCount=0;

    public SumCostInfoNew(){
        TotalMileage=SaveData.getInstance().getPerpetualInt("LeftAddOrderTotalMileage");
        CityName=SaveData.getInstance().getPerpetualString("AddOrderCityName","");
        VehicleTypeInfoCode=SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode","");
        // Read through getInt rather than getPerpetualInt, unlike the other values, with 0 as the
        // default passed in.
        ChargeCount=SaveData.getInstance().getInt("NewAddOrderChargeCount",0);
        // Falls back to the string "1.8" and stays a String, so no numeric check happens here.
        LoadLength=SaveData.getInstance().getPerpetualString("addOrderSpecialSpecInfoLoadLength","1.8");
        String specialSpecInfo=SaveData.getInstance().getPerpetualString("addOrderSpecialSpecInfo","");
        int startIndex;
        int endIndex=specialSpecInfo.length();
        // Same parsing as SumCostInfo.info(): input of three characters or fewer is ignored,
        // otherwise the first character is dropped and the remainder split on &, so "&X&Y" yields
        // X and Y.
        if(endIndex>3){
            startIndex=1;
            String[] strings=specialSpecInfo.substring(startIndex,endIndex).split("&");
            Collections.addAll(SpecialSpecItems,strings);
        }
    }

    public String getLoadLength() {
        return LoadLength;
    }

    public void setLoadLength(String loadLength) {
        LoadLength = loadLength;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public List<String> getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(List<String> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    public List<Integer> getMileageItems() {
        return MileageItems;
    }

    public void setMileageItems(List<Integer> mileageItems) {
        MileageItems = mileageItems;
    }

    public List<String> getExtraCostItems() {
        return ExtraCostItems;
    }

    public void setExtraCostItems(List<String> extraCostItems) {
        ExtraCostItems = extraCostItems;
    }

    public int getChargeCount() {
        return ChargeCount;
    }

    public void setChargeCount(int chargeCount) {
        ChargeCount = chargeCount;
    }

    /**
     * Lists every field except ChargeCount, so a logged instance does not show the charge count.
     */
    @Override
    public String toString() {
        return "SumCostInfoNew{" +"LoadLength='" + LoadLength + '\'' +", CityName='" + CityName + '\'' +", VehicleTypeInfoCode='" + VehicleTypeInfoCode + '\'' +
                ", TotalMileage=" + TotalMileage + ", SpecialSpecItems=" + SpecialSpecItems + ", ExtraCostItems=" + ExtraCostItems + ", MileageItems=" + MileageItems +
                '}';
    }
}
