package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds one route stop with its supplement items. The JSON constructor reads keys with the same
 * names as the fields.
 */
public class OrderShowImgInfo {

    /**
     * SortIndex : 1
     * AddressName : 陕西省宝鸡市fsdfsdfsdf
     * IsUpdate : false
     * ShortAddress : 陕西省宝鸡市
     * RouteCaption : gfdgfdg
     *
     */

    private int SortIndex;
    private String AddressName;
    private boolean IsUpdate;
    private String ShortAddress;
    private String RouteCaption;


    public String getShortAddress() {
        return ShortAddress;
    }

    public void setShortAddress(String shortAddress) {
        ShortAddress = shortAddress;
    }

    public String getRouteCaption() {
        return RouteCaption;
    }

    public void setRouteCaption(String routeCaption) {
        RouteCaption = routeCaption;
    }

    List<OrderAddImgTwoInfo> SupplementItems;

    public List<OrderAddImgTwoInfo> getSupplementItems() {
        // Created on first read, so this never returns null. The live list is returned, so changes
        // made by the caller show up in this object.
        if (SupplementItems==null){
            SupplementItems = new ArrayList<>();
        }
        return SupplementItems;
    }

    public void setSupplementItems(List<OrderAddImgTwoInfo> supplementItems) {
        SupplementItems = supplementItems;
    }

    /**
     * Only SortIndex is set here. The strings stay null and IsUpdate stays false.
     */
    public OrderShowImgInfo(int sortIndex) {
        SortIndex = sortIndex;
    }

    public OrderShowImgInfo(){

    }

    /**
     * org.json opt* calls turn missing keys into 0, "" or false. A missing SupplementItems array
     * gives an empty list.
     */
    public OrderShowImgInfo(JSONObject object){
        SortIndex = object.optInt("SortIndex");
        AddressName=object.optString("AddressName");
        IsUpdate = object.optBoolean("IsUpdate");
        ShortAddress = object.optString("ShortAddress");
        RouteCaption = object.optString("RouteCaption");
        setSupplementData(object.optJSONArray("SupplementItems"));
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    public int getSortIndex() {
        return SortIndex;
    }

    /**
     * An existing list is cleared and refilled rather than replaced. Any list passed to
     * setSupplementItems, or fetched earlier, therefore sees the new items. A null array
     * leaves the list empty.
     */
    public void setSupplementData(JSONArray array) {
        if (SupplementItems==null){
            SupplementItems = new ArrayList<>();
        }else {
            SupplementItems.clear();
        }
        for (int i = 0 ,len = array == null ? 0 : array.length() ; i < len ; i++) {
            // optJSONObject gives null for an element that is not an object, and that null is
            // passed on as is.
            JSONObject object = array.optJSONObject(i);
            SupplementItems.add(new OrderAddImgTwoInfo(object));
        }
    }

    public void setSortIndex(int sortIndex) {
        SortIndex = sortIndex;
    }

    public boolean isUpdate() {
        return IsUpdate;
    }

    public void setUpdate(boolean update) {
        IsUpdate = update;
    }

}
