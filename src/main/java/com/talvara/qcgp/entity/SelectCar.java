/*
 * Pairs a vehicle code and plate number, read from JSON or set directly, with a selection flag
 * that callers toggle.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class SelectCar {

    public SelectCar() {
    }

    /**
     * A missing key gives an empty string; the selection flag still starts false.
     */
    public SelectCar(JSONObject obj) {
        vehicleInfoCode = obj.optString("VehicleInfoCode");
        plateNumber = obj.optString("PlateNumber");
    }

    String vehicleInfoCode;
    String plateNumber;
    /**
     * Never set from JSON.
     */
    boolean selectCar = false;

    public boolean isSelectCar() {
        return selectCar;
    }

    public void setSelectCar(boolean selectCar) {
        this.selectCar = selectCar;
    }

    public String getVehicleInfoCode() {
        return vehicleInfoCode;
    }

    public void setVehicleInfoCode(String vehicleInfoCode) {
        this.vehicleInfoCode = vehicleInfoCode;
    }

    public String getPlateNumber() {
        return plateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }
}
