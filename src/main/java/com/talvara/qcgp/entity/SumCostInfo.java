/*
 * Gathers the inputs for a cost calculation into one object, mostly by reading values stored
 * through SaveData. The no-argument and int constructors first fix BusinessCategory and then call
 * info(), which loads city, mileage, charge count, vehicle type, spec and extra-cost codes, goods
 * type and cargo value. The four-argument constructor takes city, vehicle type, mileage and road
 * cost from its caller and skips info(). Setters can overwrite any field afterwards.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SumCostInfo {

    /**
     * Fields have package access, so code in the same package can read or change them without
     * going through the accessors.
     */
    String CityName;
    String VehicleTypeInfoCode;
    /**
     * PaymentMode and CollectionAmount are never set by a constructor, so they stay empty strings
     * until their setters run.
     */
    String PaymentMode="";
    int TotalMileage=0;
    int ChargeCount;
    String CollectionAmount="";
    double RoadCost=0;
    String SafeTransportGoodsType="";
    String BusinessCategory;
    List<String> SpecialSpecItems=new ArrayList<>();
    List<String> ExtraCostItems=new ArrayList<>();
    String CargoValue = "";
    String BidAmount="";


    public SumCostInfo(){
        BusinessCategory= SaveData.getInstance().getPerpetualString("SumMoneyBusinessCategory","");
        info();
    }
    /**
     * The flag argument is never read; any int selects the fixed category TurningBackCar, which
     * means info() takes the plain cargo-value path.
     */
    public SumCostInfo(int flag){
        BusinessCategory="TurningBackCar";
        info();
    }
    /**
     * Does not call info(), so ChargeCount stays 0, both item lists stay empty, and CargoValue,
     * BidAmount and SafeTransportGoodsType stay empty strings; the int roadCost widens to double.
     */
    public SumCostInfo(String cityName, String vehicleTypeInfoCode, int totalMileage, int roadCost){
        BusinessCategory= SaveData.getInstance().getPerpetualString("SumMoneyBusinessCategory","");
        CityName=cityName;
        VehicleTypeInfoCode=vehicleTypeInfoCode;
        TotalMileage=totalMileage;
        RoadCost=roadCost;
    }

    /**
     * Must run after BusinessCategory is set, since its last branch reads that field to choose
     * which key the cargo value comes from.
     */
    private void info() {
        CityName=SaveData.getInstance().getPerpetualString("AddOrderCityName","");
        TotalMileage=SaveData.getInstance().getPerpetualInt("LeftAddOrderTotalMileage");
        ChargeCount=SaveData.getInstance().getPerpetualInt("CostChargeCount");
        VehicleTypeInfoCode=SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode","");
        String specialSpecInfo=SaveData.getInstance().getPerpetualString("addOrderSpecialSpecInfo","");
        int startIndex;
        int endIndex=specialSpecInfo.length();
        // Codes of three characters or fewer, including the empty default, add nothing; otherwise
        // the first character is dropped and the rest split on &, so "&A&B" (length 4) becomes
        // "A&B" and the items A and B, and since String.split discards trailing empty pieces
        // "&A&B&" also yields just A and B.
        if(endIndex>3){
            startIndex=1;
            String[] strings=specialSpecInfo.substring(startIndex,endIndex).split("&");
            Collections.addAll(SpecialSpecItems,strings);
        }
        String extraCostCode=SaveData.getInstance().getPerpetualString("AddOrderExtraCostCode","");
        int startIndex2;
        int endIndex2=extraCostCode.length();
        if(endIndex2>3){
            startIndex2=1;
            String[] strings=extraCostCode.substring(startIndex2,endIndex2).split("&");
            Collections.addAll(ExtraCostItems,strings);
        }
        SafeTransportGoodsType=SaveData.getInstance().getPerpetualString("AddSafeTransportType","");

        CargoValue=SaveData.getInstance().getPerpetualString("AddOrderGoodsValue","");
        // Only for CarGoodsMatch is the cargo value re-read from a second key, replacing the one
        // just read, and BidAmount taken through getString rather than getPerpetualString with
        // default "0"; other categories leave BidAmount as an empty string.
        if ("CarGoodsMatch".equals(BusinessCategory)){
            CargoValue=SaveData.getInstance().getPerpetualString("CHPAddOrderGoodsValue","");
            BidAmount=SaveData.getInstance().getString("mandatedAmount","0");
        }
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

    public String getPaymentMode() {
        return PaymentMode;
    }

    public void setPaymentMode(String paymentMode) {
        PaymentMode = paymentMode;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getCollectionAmount() {
        return CollectionAmount;
    }

    public void setCollectionAmount(String collectionAmount) {
        CollectionAmount = collectionAmount;
    }

    public String getBusinessCategory() {
        return BusinessCategory;
    }

    public void setBusinessCategory(String businessCategory) {
        BusinessCategory = businessCategory;
    }

    public double getRoadCost() {
        return RoadCost;
    }

    public void setRoadCost(double roadCost) {
        RoadCost = roadCost;
    }

    public List<String> getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(List<String> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    public List<String> getExtraCostItems() {
        return ExtraCostItems;
    }

    public void setExtraCostItems(List<String> extraCostItems) {
        ExtraCostItems = extraCostItems;
    }

    public String getCargoValue() {
        return CargoValue;
    }

    public void setCargoValue(String cargoValue) {
        CargoValue = cargoValue;
    }

    public String getSafeTransportGoodsType() {
        return SafeTransportGoodsType;
    }

    public void setSafeTransportGoodsType(String safeTransportGoodsType) {
        SafeTransportGoodsType = safeTransportGoodsType;
    }

    public String getBidAmount() {
        return BidAmount;
    }

    public void setBidAmount(String bidAmount) {
        BidAmount = bidAmount;
    }

    public int getChargeCount() {
        return ChargeCount;
    }

    public void setChargeCount(int chargeCount) {
        ChargeCount = chargeCount;
    }
}
