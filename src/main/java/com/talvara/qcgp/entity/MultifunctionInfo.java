/*
 * Holds one lookup entry that can be any of five kinds, tagged by the int type field. The five
 * kinds are region, licence type, qualification certificate, vehicle type and province. Each JSON
 * constructor sets the tag and copies only the keys for its own kind, so the other fields stay
 * null. Readers should check getType before choosing getters. The overloads are told apart only by
 * parameter types and order, so the argument order a caller writes decides which kind is built.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class MultifunctionInfo {

    /**
     0 地区
     1 准驾车型
     2 从业资格证
     3 车辆类型
     4 省份
     */
    int type = 0;
    // 类型 0 地区
    String GroupCode;
    /**
     * The region fields are filled only by the (JSONObject, String) constructor or by setters.
     * CityCode, CityName and ParentCode come from the JSON, while GroupCode comes from the caller.
     */
    String CityCode;
    String CityName;
    String ParentCode;
    // 类型 1 准驾车型
    String DriverLicenseTypeCode;
    String DriverLicenseTypeName;
    // 类型 2 从业资格证
    String QualificationCertificateTypeCode;
    String QualificationCertificateTypeName;
    // 类型 3 车辆类型
    String VehicleTypeInfoCode;
    /**
     * Vehicle-type fields, filled by the (JSONObject, boolean) constructor. SpecialSpecItems keeps
     * whatever string optString returns for that key, unparsed.
     */
    String VehicleTypeName;
    String SpecialSpecItems;
    // 类型 4 省份
    String ProvinceCode;
    /**
     * Province fields, filled only by the (boolean, JSONObject) constructor or by their setters.
     */
    String ProvinceName;
    String AliasName;

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getAliasName() {
        return AliasName;
    }

    public void setAliasName(String aliasName) {
        AliasName = aliasName;
    }

    /**
     * Leaves type at its initial 0 and every string null. A bare instance therefore reads as a
     * region entry with no data until setters run.
     */
    public MultifunctionInfo() {

    }

    /**
     * optString returns an empty string for a missing key, so absent JSON keys become "" here
     * rather than null.
     */
    public MultifunctionInfo(JSONObject jsonObject) {
        type = 1;
        DriverLicenseTypeCode = jsonObject.optString("DriverLicenseTypeCode");
        DriverLicenseTypeName = jsonObject.optString("DriverLicenseTypeName");
    }


    /**
     * Chosen over the other overloads by its (JSONObject, int) signature. It tags the result type
     * 2 and copies the two qualification keys from the JSON.
     */
    public MultifunctionInfo(JSONObject jsonObject, int qualificationCertificateTypeCode) {
        type = 2;
        QualificationCertificateTypeCode = jsonObject.optString("QualificationCertificateTypeCode");
        QualificationCertificateTypeName = jsonObject.optString("QualificationCertificateTypeName");
    }

    /**
     * The (JSONObject, boolean) order selects this vehicle-type overload. The reversed (boolean,
     * JSONObject) order builds a province entry instead, so swapping the two arguments changes the
     * kind produced.
     */
    public MultifunctionInfo(JSONObject jsonObject, boolean isaddress) {
        type = 3;
        VehicleTypeInfoCode = jsonObject.optString("VehicleTypeInfoCode");
        VehicleTypeName = jsonObject.optString("VehicleTypeName");
        SpecialSpecItems = jsonObject.optString("SpecialSpecItems");
    }

    /**
     * Region entry. The group code is taken from the argument rather than the JSON, while the
     * other three region values are read from the object.
     */
    public MultifunctionInfo(JSONObject jsonObject, String groupCode) {
        type = 0;
        GroupCode = groupCode;
        CityCode = jsonObject.optString("CityCode");
        CityName = jsonObject.optString("CityName");
        ParentCode = jsonObject.optString("ParentCode");
    }

    public MultifunctionInfo(boolean isaddress, JSONObject jsonObject) {
        type = 4;
        ProvinceCode = jsonObject.optString("ProvinceCode");
        ProvinceName = jsonObject.optString("ProvinceName");
        AliasName = jsonObject.optString("AliasName");
    }

    public String getVehicleTypeInfoCode() {
        return VehicleTypeInfoCode;
    }

    public void setVehicleTypeInfoCode(String vehicleTypeInfoCode) {
        VehicleTypeInfoCode = vehicleTypeInfoCode;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public String getDriverLicenseTypeCode() {
        return DriverLicenseTypeCode;
    }

    public void setDriverLicenseTypeCode(String driverLicenseTypeCode) {
        DriverLicenseTypeCode = driverLicenseTypeCode;
    }

    public String getDriverLicenseTypeName() {
        return DriverLicenseTypeName;
    }

    public void setDriverLicenseTypeName(String driverLicenseTypeName) {
        DriverLicenseTypeName = driverLicenseTypeName;
    }

    public String getQualificationCertificateTypeCode() {
        return QualificationCertificateTypeCode;
    }

    public void setQualificationCertificateTypeCode(String qualificationCertificateTypeCode) {
        QualificationCertificateTypeCode = qualificationCertificateTypeCode;
    }

    public String getQualificationCertificateTypeName() {
        return QualificationCertificateTypeName;
    }

    public void setQualificationCertificateTypeName(String qualificationCertificateTypeName) {
        QualificationCertificateTypeName = qualificationCertificateTypeName;
    }

    public int getType() {
        return type;
    }

    /**
     * Only the tag changes. Fields filled for the previous kind keep their values, and the new
     * kind's fields stay as they were.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public void setGroupCode(String groupCode) {
        GroupCode = groupCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(String specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    @Override
    public String toString() {
        // Includes the tag and every string field except SpecialSpecItems. Null fields print as
        // null inside the quotes.
        return "MultifunctionInfo{" +
                "type=" + type +
                ", GroupCode='" + GroupCode + '\'' +
                ", CityCode='" + CityCode + '\'' +
                ", CityName='" + CityName + '\'' +
                ", ParentCode='" + ParentCode + '\'' +
                ", DriverLicenseTypeCode='" + DriverLicenseTypeCode + '\'' +
                ", DriverLicenseTypeName='" + DriverLicenseTypeName + '\'' +
                ", QualificationCertificateTypeCode='" + QualificationCertificateTypeCode + '\'' +
                ", QualificationCertificateTypeName='" + QualificationCertificateTypeName + '\'' +
                ", VehicleTypeInfoCode='" + VehicleTypeInfoCode + '\'' +
                ", VehicleTypeName='" + VehicleTypeName + '\'' +
                ", ProvinceCode='" + ProvinceCode + '\'' +
                ", ProvinceName='" + ProvinceName + '\'' +
                ", AliasName='" + AliasName + '\'' +
                '}';
    }
}
