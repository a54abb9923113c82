/*
 * Holds one vehicle type with its load dimensions and a list of selectable special specifications,
 * and also serves as a plain code/name option with a selection flag. The one-argument constructors
 * fill the vehicle fields and SpecialSpecItems from either a fastjson or an org.json object. The
 * two- and three-argument constructors fill only CustomCode, CustomName and select. Display
 * getters build labelled text from the raw string fields, and the nested bean carries one
 * specification with its own selection flag.
 */
package com.talvara.qcgp.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 特殊型及车型
 */

public class SupplierSpecialCarInfo {
    /**
     * CustomCode and CustomName are set only by the two- and three-argument constructors and the
     * setters; the JSON vehicle constructors leave them null.
     */
    private String CustomCode;
    private String CustomName;
    /**
     * StartWeight and EndWeight are never read from JSON here, so they stay 0.0 until their
     * setters are called.
     */
    private double StartWeight;
    private double EndWeight;
    private boolean select;
    /**
     * Stays 0 unless a JSON constructor adds at least one specification item, in which case it
     * becomes 2; an empty SpecialSpecItems array leaves it 0.
     */
    private int OpenSpecialSpec;
    private String VehicleTypeName;
    private String VehicleTypeInfoCode;
    private String VehicleImageUrl;
    /**
     * Dimensions, weight and capacity are kept as the raw text from JSON; only getCarLength turns
     * one of them into a number.
     */
    private String LoadWidth;
    private String LoadWeight;
    private String LoadCapacity;
    private String LoadLength;
    private String LoadHeight;
    /**
     * Starts as an empty list, so getSpecialSpecItemsSize returns 0 for objects built without
     * JSON; setSpecialSpecItems replaces the reference rather than the contents.
     */
    private List<SpecialSpecItemsBean> SpecialSpecItems = new ArrayList<>();

    public SupplierSpecialCarInfo() {

    }

    /**
     * Reads with fastjson, whose getString yields null for an absent key, so missing fields stay
     * null. The SpecialSpecItems array must be present, because its size is taken without a null
     * check.
     */
    public SupplierSpecialCarInfo(JSONObject jsonObject) {
        VehicleTypeName = jsonObject.getString("VehicleTypeName");
        VehicleTypeInfoCode = jsonObject.getString("VehicleTypeInfoCode");
        VehicleImageUrl = jsonObject.getString("VehicleImageUrl");
        LoadWidth = jsonObject.getString("LoadWidth");
        LoadWeight = jsonObject.getString("LoadWeight");
        LoadCapacity = jsonObject.getString("LoadCapacity");
        LoadLength = jsonObject.getString("LoadLength");
        LoadHeight = jsonObject.getString("LoadHeight");
        JSONArray jsonArray = jsonObject.getJSONArray("SpecialSpecItems");
        // The list is fresh at this point, so clearing it only guards against earlier additions;
        // each array element becomes one bean, in array order.
        SpecialSpecItems.clear();
        for (int i = 0, size = jsonArray.size(); i < size; i++) {
            SpecialSpecItems.add(new SpecialSpecItemsBean(jsonArray.getJSONObject(i)));
            // Set inside the loop, so it reaches 2 only when the array has at least one element:
            // two items give 2, and zero items leave it at 0.
            OpenSpecialSpec = 2;
        }
    }

    /**
     * Builds an option entry whose name is the vehicle's load length and whose code is the vehicle
     * type code; the type argument is not read, and absent keys become empty strings through
     * optString.
     */
    public SupplierSpecialCarInfo(org.json.JSONObject jsonObject, int type) {
        CustomName = jsonObject.optString("LoadLength");
        CustomCode = jsonObject.optString("VehicleTypeInfoCode");
        select = false;
    }

    /**
     * Same option shape, read from the CustomName and CustomCode keys instead; the tag argument
     * only selects this overload.
     */
    public SupplierSpecialCarInfo(org.json.JSONObject jsonObject, String tag) {
        CustomName = jsonObject.optString("CustomName");
        CustomCode = jsonObject.optString("CustomCode");
        select = false;
    }

    public double getStartWeight() {
        return StartWeight;
    }

    public void setStartWeight(double startWeight) {
        StartWeight = startWeight;
    }

    public double getEndWeight() {
        return EndWeight;
    }

    public void setEndWeight(double endWeight) {
        EndWeight = endWeight;
    }

    public String getCustomName() {
        return CustomName;
    }

    public void setCustomName(String customName) {
        CustomName = customName;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public int getOpenSpecialSpec() {
        return OpenSpecialSpec;
    }

    public void setOpenSpecialSpec(int openSpecialSpec) {
        OpenSpecialSpec = openSpecialSpec;
    }

    public SupplierSpecialCarInfo(String CustomCode, String CustomName, boolean select) {
        this.CustomCode = CustomCode;
        this.CustomName = CustomName;
        this.select = select;
    }

    /**
     * org.json counterpart of the fastjson constructor: optString turns absent keys into empty
     * strings rather than null, but optJSONArray yields null for an absent array, so
     * SpecialSpecItems must be present here too.
     */
    public SupplierSpecialCarInfo(org.json.JSONObject jsonObject) {
        VehicleTypeName = jsonObject.optString("VehicleTypeName");
        VehicleTypeInfoCode = jsonObject.optString("VehicleTypeInfoCode");
        VehicleImageUrl = jsonObject.optString("VehicleImageUrl");
        LoadWidth = jsonObject.optString("LoadWidth");
        LoadWeight = jsonObject.optString("LoadWeight");
        LoadCapacity = jsonObject.optString("LoadCapacity");
        LoadLength = jsonObject.optString("LoadLength");
        LoadHeight = jsonObject.optString("LoadHeight");
        org.json.JSONArray jsonArray = jsonObject.optJSONArray("SpecialSpecItems");
        SpecialSpecItems.clear();
        for (int i = 0, size = jsonArray.length(); i < size; i++) {
            SpecialSpecItems.add(new SpecialSpecItemsBean(jsonArray.optJSONObject(i)));
            OpenSpecialSpec = 2;
        }
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    public String getVehicleImageUrl() {
        return VehicleImageUrl;
    }

    public void setVehicleImageUrl(String vehicleImageUrl) {
        VehicleImageUrl = vehicleImageUrl;
    }

    public String getLoadWidth() {
        return LoadWidth;
    }

    public void setLoadWidth(String loadWidth) {
        LoadWidth = loadWidth;
    }

    public void setLoadWeight(String loadWeight) {
        LoadWeight = loadWeight;
    }

    public String getLoadCapacity() {
        // Appends a cubic-metre unit to the raw text, e.g. "12" gives "12 m³"; a null field yields
        // "null m³".
        return LoadCapacity + " m³";
    }

    public void setLoadCapacity(String loadCapacity) {
        LoadCapacity = loadCapacity;
    }

    public String getLoadLength() {
        return LoadLength;
    }

    public String getLoadWeight() {
        return LoadWeight;
    }

    public void setLoadLength(String loadLength) {
        LoadLength = loadLength;
    }

    public String getLoadHeight() {
        return LoadHeight;
    }

    public void setLoadHeight(String loadHeight) {
        LoadHeight = loadHeight;
    }

    public List<SpecialSpecItemsBean> getSpecialSpecItems() {
        // Returns the live list, so additions or removals through it also change
        // getSpecialSpecItemsSize.
        return SpecialSpecItems;
    }

    public int getSpecialSpecItemsSize() {
        return SpecialSpecItems.size();
    }


    public void setSpecialSpecItems(List<SpecialSpecItemsBean> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }


    public double getCarLength() {
        // Parses the raw length text, e.g. "4.2" gives 4.2; empty or non-numeric text makes
        // Double.valueOf throw NumberFormatException.
        return Double.valueOf(LoadLength);
    }

    public String getName() {
        return "车型：" + VehicleTypeName;
    }

    public String getInfo() {
        // Uses the raw LoadCapacity field, not getLoadCapacity, so the m³ suffix does not appear;
        // weight "3" and capacity "12" give the label followed by 3吨/12方.
        return "载重/体积：" + LoadWeight + "吨/" + LoadCapacity + "方";
    }

    public String getSize() {
        // Joins length, width and height in that order with asterisks and a metre unit, e.g. 4.2,
        // 2.1 and 2.0 give 4.2*2.1*2.0 followed by the unit.
        return "长* 宽* 高：" + LoadLength + "*" + LoadWidth + "*" + LoadHeight + " 米";
    }

    /**
     * One special specification with its own selection flag, which both constructors start as
     * false.
     */
    public static class SpecialSpecItemsBean {

        private String SpecialSpec;
        private String SpecialSpecName;
        private boolean IsSelect;

        public SpecialSpecItemsBean(org.json.JSONObject jsonObject) {
            // optString gives an empty string for an absent key, so trim cannot meet null here.
            SpecialSpec = jsonObject.optString("SpecialSpec").trim();
            SpecialSpecName = jsonObject.optString("SpecialSpecName").trim();
            IsSelect = false;
        }

        public SpecialSpecItemsBean(com.alibaba.fastjson.JSONObject jsonObject) {
            // fastjson getString returns null for an absent key, so both keys must be present
            // before trim is called.
            SpecialSpec = jsonObject.getString("SpecialSpec").trim();
            SpecialSpecName = jsonObject.getString("SpecialSpecName").trim();
            IsSelect = false;
        }

        public String getSpecialSpec() {
            // Trims again because the setter stores its argument untrimmed.
            return SpecialSpec.trim();
        }

        public void setSpecialSpec(String specialSpec) {
            SpecialSpec = specialSpec;
        }

        public String getSpecialSpecName() {
            return SpecialSpecName.trim();
        }

        public void setSpecialSpecName(String specialSpecName) {
            SpecialSpecName = specialSpecName;
        }

        public boolean isSelect() {
            return IsSelect;
        }

        public void setSelect(boolean select) {
            IsSelect = select;
        }
    }

}
