/*
 * Builds one display row for an order from an org.json object. The constructor copies the order
 * fields and takes the first two RouteItems entries as start and end. It then measures from the
 * position stored in SaveData under aMapLongitude and aMapLatitude to the start point, which fills
 * Distance and Mileage. The other methods return the raw fields or labelled strings through the
 * Info getters, which put a Chinese caption in front. TotalAmountInfo is filled only through its
 * setter, so getTotalAmountInfo relies on that call for nonzero amounts.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import java.text.DecimalFormat;

import org.json.JSONObject;

public class HomeDriverSupplierInfo {
    String CarDemandOrderCode;      // 订单编号
    String CustomCode;              // 货单号
    String VehicleTypeName;         // 车型
    double TotalAmount;             // 竞价金额
    int TotalMileage;               // 里程
    String ReserveTime;             // 预约时间
    String OrderCaption;            // 货物名称
    String CarBidOrderCode;         // 竞价编号
    String OrderStatus;             // 竞价状态
    String OrderStatusCaption;      // 竞价状态说明

    String StartCity;               // 起始地
    String EndCity;                 // 目的地
    String Distance;                // 距离，由当前位置与起始地计算得来
    /**
     * Whole-kilometre count plus one, derived in the constructor from the same distance as
     * Distance; it is 0 after the no-argument constructor.
     */
    int Mileage;

    /**
     * Preformatted amount text supplied by the caller through setTotalAmountInfo; nothing in this
     * class derives it from TotalAmount.
     */
    String TotalAmountInfo;


    /**
     * Expects RouteItems to be an array with at least two objects. Missing scalar keys become
     * empty strings, 0, or NaN for the doubles, as org.json's opt methods return. TotalAmount is
     * read from the SpecifyAmount key, not from a TotalAmount key.
     */
    public HomeDriverSupplierInfo(JSONObject e, DecimalFormat decimalFormat) {
        CarDemandOrderCode = e.optString("CarDemandOrderCode");
        CustomCode = e.optString("CustomCode");
        VehicleTypeName = e.optString("VehicleTypeName");
        TotalAmount = e.optDouble("SpecifyAmount");
        TotalMileage = e.optInt("TotalMileage");
        ReserveTime = e.optString("ReserveTime");
        OrderCaption = e.optString("OrderCaption");
        CarBidOrderCode = e.optString("CarBidOrderCode");
        OrderStatus = e.optString("OrderStatus");
        OrderStatusCaption = e.optString("OrderStatusCaption");

        // Index 1 is used as the destination and index 0 as the origin; only the origin's
        // coordinates feed the distance.
        JSONObject OrderRouteItem2 = e.optJSONArray("RouteItems").optJSONObject(1);
        EndCity = OrderRouteItem2.optString("AddressName");
        JSONObject OrderRouteItem1 = e.optJSONArray("RouteItems").optJSONObject(0);
        StartCity = OrderRouteItem1.optString("AddressName");

        // Both coordinates fall back to the text 0 when nothing is stored; a stored value that
        // Double.valueOf cannot parse throws NumberFormatException here.
        String longitude1 = SaveData.getInstance().getString("aMapLongitude", "0");
        String latitude1 = SaveData.getInstance().getString("aMapLatitude", "0");
        double Longitude2 = OrderRouteItem1.optDouble("Longitude");
        double Latitude2 = OrderRouteItem1.optDouble("Latitude");
        // The result is treated as metres, since it is divided by 1000 below and labelled km.
        int distance1 = Utils.calculateDistance(Double.valueOf(longitude1), Double.valueOf(latitude1), Longitude2, Latitude2);
        // Integer division then plus one, so 2500 gives 2 + 1 = 3, 999 gives 0 + 1 = 1 and exactly
        // 1000 gives 2.
        Mileage = distance1 / 1000 + 1;
        // Strictly greater, so 1000 and below show the within-1km text, while 2500 becomes the
        // caller's DecimalFormat of 2.5 followed by km.
        if(distance1 > 1000) {
            Distance = decimalFormat.format((double) distance1 / 1000) + "km";
        } else {
            Distance = "1km内";
        }
    }

    public int getMileage() {
        return Mileage;
    }

    public void setMileage(int mileage) {
        Mileage = mileage;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public void setOrderStatusCaption(String orderStatusCaption) {
        OrderStatusCaption = orderStatusCaption;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getCarDemandOrderCode() {
        return CarDemandOrderCode;
    }

    public void setCarDemandOrderCode(String carDemandOrderCode) {
        CarDemandOrderCode = carDemandOrderCode;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public String getCustomCodeInfo() {
        return "编        号: " + CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public String getVehicleTypeNameInfo() {
        return "车        型: " + VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public double getTotalAmount() {
        return TotalAmount;
    }


    /**
     * An amount of exactly 0 shows the pending text. Any other value, including NaN from a missing
     * SpecifyAmount key, appends TotalAmountInfo, which reads as null until setTotalAmountInfo is
     * called.
     */
    public String getTotalAmountInfo() {
        if(TotalAmount == 0) {
            return "竞价金额: " + "待定";
        } else {
            return "竞价金额: " + TotalAmountInfo;
        }
    }

    public void setTotalAmount(double totalAmount) {
        TotalAmount = totalAmount;
    }

    public int getTotalMileage() {
        return TotalMileage;
    }

    public String getTotalMileageInfo() {
        return "里        程: " + TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public String getReserveTimeInfo() {
        return "预约时间: " + ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public String getOrderCaptionInfo() {
        return "货物名称: " + OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }

    public String getCarBidOrderCode() {
        return CarBidOrderCode;
    }

    public void setCarBidOrderCode(String carBidOrderCode) {
        CarBidOrderCode = carBidOrderCode;
    }

    /**
     * Shortens to the first 10 characters plus an ellipsis, so a 12-character name becomes 10
     * characters and three dots, while a name of exactly 10 is returned whole; the field itself
     * and getEndCity stay untruncated.
     */
    public String getStartCity() {
        if(StartCity.length() > 10 ) {
            return StartCity.substring(0, 10) + "...";
        } else {
            return StartCity;
        }
    }

    public void setStartCity(String startCity) {
        StartCity = startCity;
    }

    public String getEndCity() {
        return EndCity;
    }

    public void setEndCity(String endCity) {
        EndCity = endCity;
    }

    /**
     * True only when OrderStatus is exactly Check, case-sensitive; a null status gives false.
     */
    public boolean isCarBidOrderCode() {
        return "Check".equals(OrderStatus);
    }


    /**
     * Leaves every field at its default, so Distance and the strings are null and getStartCity
     * needs setStartCity first.
     */
    public HomeDriverSupplierInfo() {
    }

    public void setTotalAmountInfo(String totalAmountInfo) {
        TotalAmountInfo = totalAmountInfo;
    }
}
