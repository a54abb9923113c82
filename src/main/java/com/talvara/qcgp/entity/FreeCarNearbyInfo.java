/*
 * Turns one JSON record of a nearby vehicle order into display-ready strings, all filled in by
 * initData rather than by a constructor. initData copies the order code, caption and reserve time.
 * It formats the amount, and reads the two route addresses. It measures the distance from the
 * position kept in SaveData to the first route point. It also builds a mileage/weight/volume
 * summary and a flag string that isSelectTime reads. Call initData before any getter, or the
 * fields stay null.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeCarNearbyInfo {
    private String Distance;
    private String  StartAddressName;
    private String CapacityInfo;
    private String EndAddressName;
    private String CarLineOrderCode;
    private String TimeItems;
    private String TotalAmount;
    private String ReserveTime;
    private String OrderCaption;

    /**
     * Every step runs inside one catch-all block, so a failure part way through keeps the fields
     * set so far and leaves the later ones null. A missing RouteItems or CapacityItems array is
     * one such failure.
     */
    public void initData(JSONObject json){
        try {
            // One two-decimal pattern is shared by the amount and the distance; 12.5 becomes
            // "12.50".
            DecimalFormat decimalFormat = new DecimalFormat("#0.00");
            CarLineOrderCode = json.optString("CarLineOrderCode","");
            TotalAmount =decimalFormat.format(json.optDouble("TotalAmount"));
            ReserveTime = json.optString("ReserveTime");
            OrderCaption= json.optString("OrderCaption");



            // Index 0 is read as the start point and index 1 as the end; if either is absent,
            // optJSONObject returns null and the next call throws into the catch.
            JSONArray routeItems = json.optJSONArray("RouteItems");
            JSONObject startAddressInfo = routeItems.optJSONObject(0);
            StartAddressName = startAddressInfo.optString("AddressName");
            JSONObject endAddressInfo = routeItems.optJSONObject(1);
            EndAddressName = endAddressInfo.optString("AddressName");
            //起点经度
            String aMapLongitude = SaveData.getInstance().getString("aMapLongitude","0");
            //起点纬度
            String aMapLatitude = SaveData.getInstance().getString("aMapLatitude","0");
            //终点经度
            double longitude = startAddressInfo.optDouble("Longitude");
            //终点纬度
            double latitude = startAddressInfo.optDouble("Latitude");
            // The stored coordinates default to "0" when never saved. A non-numeric stored value
            // makes Double.valueOf throw, which skips the rest of initData.
            int calculateDistance = Utils.calculateDistance(Double.valueOf(aMapLongitude), Double.valueOf(aMapLatitude), longitude, latitude);
            // The result is treated as metres: 800 gives the under-1Km text, and 2500 gives
            // 2500/1000 = 2.5, formatted as "2.50Km".
            if (calculateDistance<=1000){
                Distance = "少于1Km";
            } else {
                Distance = decimalFormat.format((double) calculateDistance/1000)+"Km";
            }


            // TimeItems becomes "" only for a present, non-empty array, and "0" otherwise;
            // isSelectTime tests just for that empty string.
            JSONArray timeItemsArray = json.optJSONArray("TimeItems");
            if (timeItemsArray!=null){
                if (timeItemsArray.length()>0){
                    TimeItems = "";
                }else {
                    TimeItems = "0";
                }
            }else {
                TimeItems = "0";
            }
            // optInt yields 0 when TotalMileage is missing.
            int totalMileage = json.optInt("TotalMileage");



            // Only the first capacity entry is used; mileage 120, weight "5" and capacity "20"
            // give "120km/5t/20m³".
            JSONArray capacityItems = json.optJSONArray("CapacityItems");
            JSONObject capacityItemsJSONObject = capacityItems.optJSONObject(0);

           String LoadCapacity = capacityItemsJSONObject.optString("LoadCapacity","0");
           String LoadWeight = capacityItemsJSONObject.optString("LoadWeight","0");
            CapacityInfo = totalMileage+"km/"+LoadWeight+"t/"+LoadCapacity+"m³";
        } catch (Exception e) {

        }

    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getStartAddressName() {
        return StartAddressName;



    }

    public void setStartAddressName(String startAddressName) {
        StartAddressName = startAddressName;
    }

    public String getCapacityInfo() {
        return CapacityInfo;
    }

    public void setCapacityInfo(String capacityInfo) {
        CapacityInfo = capacityInfo;
    }

    public String getEndAddressName() {
        return EndAddressName;
    }

    public void setEndAddressName(String endAddressName) {
        EndAddressName = endAddressName;
    }

    public String getCarLineOrderCode() {
        return CarLineOrderCode;
    }

    public void setCarLineOrderCode(String carLineOrderCode) {
        CarLineOrderCode = carLineOrderCode;
    }

    /**
     * Returns true only when initData found a non-empty TimeItems array; if initData never reached
     * that step, TimeItems is null and this call throws.
     */
    public boolean isSelectTime() {
        return TimeItems.isEmpty();
    }



    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public void setOrderCaption(String orderCaption) {
        OrderCaption = orderCaption;
    }
}
