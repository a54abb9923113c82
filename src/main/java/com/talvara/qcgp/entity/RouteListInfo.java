/*
 * Wraps one route entry read from JSON: start and end area names and codes, vehicle type and spec
 * descriptions with their raw arrays, an id and a found-order count. Apart from a local deletion
 * flag, every value is fixed at construction and can only be read afterwards.
 */
package com.talvara.qcgp.entity;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteListInfo {

    private JSONArray VehicleTypeInfoItems;
    private JSONArray VehicleSpecs;
    private int Id;
    private int FindOrderCount;
    private String StartAreaName;
    private String EndAreaName;
    private String VehicleTypeDescription;
    private String VehicleSpecDescription;
    private String StartCustomCode;
    private String EndCustomCode;
    /**
     * A local marker toggled by setDel; it is never read from or written to JSON.
     */
    private boolean isDel;

    /**
     * Missing numeric keys give 0 and missing strings give an empty string. Either array is null
     * when its key is absent or not an array, so callers should check both array getters for null.
     */
    public RouteListInfo(JSONObject obj) {
        Id = obj.optInt("Id");
        FindOrderCount = obj.optInt("FindOrderCount");
        StartAreaName = obj.optString("StartAreaName");
        EndAreaName = obj.optString("EndAreaName");
        VehicleTypeDescription = obj.optString("VehicleTypeDescription");
        VehicleSpecDescription = obj.optString("VehicleSpecDescription");
        StartCustomCode = obj.optString("StartCustomCode");
        EndCustomCode = obj.optString("EndCustomCode");
        VehicleTypeInfoItems = obj.optJSONArray("VehicleTypeInfoItems");
        VehicleSpecs = obj.optJSONArray("VehicleSpecs");
        isDel = false;
    }

    public JSONArray getVehicleTypeInfoItems() {
        return VehicleTypeInfoItems;
    }

    public JSONArray getVehicleSpecs() {
        return VehicleSpecs;
    }

    public String getStartCustomCode() {
        return StartCustomCode;
    }

    public String getEndCustomCode() {
        return EndCustomCode;
    }

    public boolean isDel() {
        return isDel;
    }

    public void setDel(boolean del) {
        isDel = del;
    }

    public int getId() {
        return Id;
    }

    public int getFindOrderCount() {
        return FindOrderCount;
    }

    public String getStartAreaName() {
        return StartAreaName;
    }

    public String getEndAreaName() {
        return EndAreaName;
    }

    public String getVehicleTypeDescription() {
        return VehicleTypeDescription;
    }

    public String getVehicleSpecDescription() {
        return VehicleSpecDescription;
    }
}
