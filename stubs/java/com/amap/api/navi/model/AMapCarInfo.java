// Stand-in for AMap navigation's AMapCarInfo: the truck's plate, type, size and load that route
// calculation is asked to respect (kept; the straight-line routes here have no restrictions).
package com.amap.api.navi.model;

/**
 * 车辆信息
 */
public class AMapCarInfo {
    private String mCarType, mCarNumber, mVehicleSize, mVehicleLoad, mVehicleWeight;
    private String mVehicleLength, mVehicleWidth, mVehicleHeight, mVehicleAxis;
    private boolean mVehicleLoadSwitch, mRestriction;

    public void setCarType(String carType) {
        mCarType = carType;
    }

    public void setCarNumber(String carNumber) {
        mCarNumber = carNumber;
    }

    public void setVehicleSize(String vehicleSize) {
        mVehicleSize = vehicleSize;
    }

    /**
     * 核定载重, 吨
     */
    public void setVehicleLoad(String vehicleLoad) {
        mVehicleLoad = vehicleLoad;
    }

    /**
     * 车辆总重, 吨
     */
    public void setVehicleWeight(String vehicleWeight) {
        mVehicleWeight = vehicleWeight;
    }

    public void setVehicleLength(String vehicleLength) {
        mVehicleLength = vehicleLength;
    }

    public void setVehicleWidth(String vehicleWidth) {
        mVehicleWidth = vehicleWidth;
    }

    public void setVehicleHeight(String vehicleHeight) {
        mVehicleHeight = vehicleHeight;
    }

    public void setVehicleAxis(String vehicleAxis) {
        mVehicleAxis = vehicleAxis;
    }

    /**
     * true 为载重车, false 为轻车
     */
    public void setVehicleLoadSwitch(boolean vehicleLoadSwitch) {
        mVehicleLoadSwitch = vehicleLoadSwitch;
    }

    /**
     * 是否避开限行
     */
    public void setRestriction(boolean restriction) {
        mRestriction = restriction;
    }
}
