/*
 * Plain holder for a city the user picked: its name and code, an int city type, and a flag marking
 * the entry as the user's own selection. It has no logic beyond the accessors.
 */
package com.talvara.qcgp.entity;

/**
 * 用户选择的城市信息
 */
public class CitySelectionInfo {

    /**
     * Name: 城市名称
     * Code: 城市编码
     */
    private String Name;
    private String Code;
    private int CityType;


    // 是否为用户选择的信息
    private boolean isSelectionInfo;

    /**
     * Starts Name and Code at "" rather than null. CityType stays 0 and the flag stays false.
     */
    public CitySelectionInfo() {
        Name = "";
        Code = "";
    }

    public CitySelectionInfo(int type, String name, String code) {
        Name = name;
        Code = code;
        CityType = type;
    }

    /**
     * Leaves CityType at 0 and the selection flag false.
     */
    public CitySelectionInfo(String name, String code) {
        Name = name;
        Code = code;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public boolean isSelectionInfo() {
        return isSelectionInfo;
    }

    public void setSelectionInfo(boolean selectionInfo) {
        isSelectionInfo = selectionInfo;
    }

    public int getCityType() {
        return CityType;
    }

    public void setCityType(int cityType) {
        CityType = cityType;
    }
}
