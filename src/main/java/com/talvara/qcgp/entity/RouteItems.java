/*
 * Holds one contact stop of a route: a role tag, contact name and phone, an address with house
 * number, and coordinates. It can be filled from two JSON layouts. One uses the ContactName,
 * MobilePhone, AddressDetail and AddressDetail2 keys, and the other uses Name, Phone and Address.
 * toSelectionJson writes back the first layout, so initData can read its output again.
 */
package com.talvara.qcgp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteItems {

    private String ContactPersonType;
    private String Name;
    private String Phone;
    private String IDCardNo;
    private String CompanyName;
    private String Address;
    private String Housenumber;

    public RouteItems() {
    }

    /**
     * Sets every string except ContactPersonType to empty. Longitude and Latitude stay at 0.0, so
     * toSelectionJson on such an item writes both coordinates as 0.0.
     */
    public RouteItems(String ContactPersonType) {
        Name = "";
        Phone = "";
        IDCardNo = "";
        CompanyName = "";
        Housenumber = "";
        this.ContactPersonType = ContactPersonType;
        Address = "";
    }

    /**
     * Index 0 marks the consignor, and any other index, including a negative one, marks the
     * consignee; for example, index 2 gives Consignee. IDCardNo and CompanyName stay null.
     */
    public RouteItems(int index, JSONObject obj) {
        ContactPersonType = index == 0 ? "Consignor" : "Consignee";
        initData(obj);
    }

    /**
     * Reads the short key set. Housenumber and IDCardNo stay null, and a missing coordinate
     * becomes NaN through optDouble.
     */
    public RouteItems(String ContactPersonType, JSONObject obj) {
        this.ContactPersonType = ContactPersonType;
        Address = obj.optString("Address");
        CompanyName = obj.optString("CompanyName");
        Name = obj.optString("Name");
        Phone = obj.optString("Phone");
        Latitude = obj.optDouble("Latitude");
        Longitude = obj.optDouble("Longitude");
    }

    /**
     * Overwrites the address, house number, contact and coordinates, but leaves ContactPersonType,
     * CompanyName and IDCardNo as they were.
     */
    public void initData(JSONObject obj) {
        Address = obj.optString("AddressDetail");
        Housenumber = obj.optString("AddressDetail2");

        Name = obj.optString("ContactName");
        Phone = obj.optString("MobilePhone");
        Latitude = obj.optDouble("Latitude");
        Longitude = obj.optDouble("Longitude");
    }

    /**
     * Builds the JSON with the same keys initData reads. A null string field makes put drop that
     * key rather than write a null.
     */
    public String toSelectionJson() {
        JSONObject obj = new JSONObject();

        try {
            obj.put("AddressDetail2", Housenumber);
            obj.put("AddressDetail", Address);
            // put rejects NaN with a JSONException, so a missing coordinate is left out.
            if (!Double.isNaN(Latitude)) {
                obj.put("Latitude", Latitude);
            }
            if (!Double.isNaN(Longitude)) {
                obj.put("Longitude", Longitude);
            }
            obj.put("ContactName", Name);
            obj.put("MobilePhone", Phone);
        } catch (JSONException e) {
            // ignored: whatever was put so far is returned
        }
        return obj.toString();
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getIDCardNo() {
        return IDCardNo;
    }

    public void setIDCardNo(String IDCardNo) {
        this.IDCardNo = IDCardNo;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getHousenumber() {
        return Housenumber;
    }

    public void setHousenumber(String housenumber) {
        Housenumber = housenumber;
    }

    private double Longitude;
    private double Latitude;

    public String getContactPersonType() {
        return ContactPersonType;
    }

    public void setContactPersonType(String ContactPersonType) {
        this.ContactPersonType = ContactPersonType;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double Longitude) {
        this.Longitude = Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double Latitude) {
        this.Latitude = Latitude;
    }
}
