/*
 * One address on an order route, parsed from a JSON object: address texts, contact, coordinates,
 * load or unload type, goods figures and the operations allowed there. Every constructor runs the
 * one-argument one. The extra orderCode and type arguments are not stored, and only the boolean
 * overload sets firstEndAddress, which is otherwise false. Weight, volume and piece count are kept
 * as raw strings and turned into display suffixes by part.
 */
package com.talvara.qcgp.entity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单路线上的一个地址（RouteItems 的一项）：地址、联系人、坐标、装卸类型、货物和可做的操作
 */
public class AMapNaviInfo {

    private String AddressName;
    private String ShortAddress;
    private String AddressDetail;
    private String ContactName;
    private String MobilePhone;
    private double Longitude;
    private double Latitude;
    /**
     * 是否正在派送的地址
     */
    private boolean IsItinerary;
    /**
     * 是否已完成的地址
     */
    private boolean IsCompleteItinerary;
    /**
     * 1 装货点，2 卸货点
     */
    private int LoadAndUnload;
    /**
     * 是否第一个卸货点（当前地址）
     */
    private boolean firstEndAddress;
    private String OrderCaption;
    private String OriginalCode;
    private double CollectionAmount;
    private double RaisePayAmount;
    private String LoadWeight;
    private String LoadCapacity;
    private String PackageAmount;
    private List<OperateItemsBean> OperateItems = new ArrayList<>();

    public AMapNaviInfo(JSONObject jsonObject) {
        // Missing text keys come back from optString as empty strings rather than null.
        AddressName = jsonObject.optString("AddressName");
        ShortAddress = jsonObject.optString("ShortAddress");
        AddressDetail = jsonObject.optString("AddressDetail");
        ContactName = jsonObject.optString("ContactName");
        MobilePhone = jsonObject.optString("MobilePhone");
        // optDouble with no fallback yields NaN when a coordinate is missing or not a number,
        // unlike the amounts below, which fall back to 0.
        Longitude = jsonObject.optDouble("Longitude");
        Latitude = jsonObject.optDouble("Latitude");
        IsItinerary = jsonObject.optBoolean("IsItinerary");
        IsCompleteItinerary = jsonObject.optBoolean("IsCompleteItinerary");
        // A missing LoadAndUnload parses as 0, which is neither a load point (1) nor an unload
        // point (2).
        LoadAndUnload = jsonObject.optInt("LoadAndUnload");
        OrderCaption = jsonObject.optString("OrderCaption");
        OriginalCode = jsonObject.optString("OriginalCode");
        CollectionAmount = jsonObject.optDouble("CollectionAmount", 0);
        RaisePayAmount = jsonObject.optDouble("RaisePayAmount", 0);
        LoadWeight = jsonObject.optString("LoadWeight");
        LoadCapacity = jsonObject.optString("LoadCapacity");
        PackageAmount = jsonObject.optString("PackageAmount");
        // A missing or non-array OperateItems leaves the list empty.
        JSONArray items = jsonObject.optJSONArray("OperateItems");
        if (items != null) {
            for (int i = 0; i < items.length(); i++) {
                OperateItems.add(new OperateItemsBean(items.optJSONObject(i)));
            }
        }
    }

    /**
     * 订单详情里的路线地址
     */
    public AMapNaviInfo(JSONObject jsonObject, String orderCode) {
        // orderCode only selects this overload; the parsed fields are the same as with the
        // one-argument constructor.
        this(jsonObject);
    }

    /**
     * 签收页里的路线地址
     */
    public AMapNaviInfo(JSONObject jsonObject, String orderCode, String type) {
        this(jsonObject);
    }

    /**
     * @param firstEndAddress 是否第一个卸货点
     */
    public AMapNaviInfo(JSONObject jsonObject, boolean firstEndAddress) {
        this(jsonObject);
        this.firstEndAddress = firstEndAddress;
    }

    public String getAddressName() {
        return AddressName;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public double getLongitude() {
        return Longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public boolean isItinerary() {
        return IsItinerary;
    }

    public boolean isCompleteInerary() {
        return IsCompleteItinerary;
    }

    public int getLoadAndUnload() {
        return LoadAndUnload;
    }

    public boolean isFirstEndAddress() {
        return firstEndAddress;
    }

    public String getOrderCaption() {
        return OrderCaption;
    }

    public String getOriginalCode() {
        return OriginalCode;
    }

    public double getCollectionAmount() {
        return CollectionAmount;
    }

    public double getRaisePayAmount() {
        return RaisePayAmount;
    }

    /**
     * 重量，如 "/5吨"，没有时为空
     */
    public String getLoadWeight() {
        return part(LoadWeight, "吨");
    }

    /**
     * 体积，如 "/3方"，没有时为空
     */
    public String getLoadCapacity() {
        return part(LoadCapacity, "方");
    }

    /**
     * 件数，如 "/10件"，没有时为空
     */
    public String getPackageAmount() {
        return part(PackageAmount, "件");
    }

    /**
     * "5" with "吨" gives "/5吨". "0" or a negative gives "". An empty or non-numeric string fails
     * to parse and also gives "". The value is shown as received, so "5.0" stays "/5.0吨".
     */
    private static String part(String value, String unit) {
        try {
            return Double.parseDouble(value) > 0 ? "/" + value + unit : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the live list, which is never null and is empty when the JSON had no items.
     */
    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    /**
     * 地址上可做的操作：OperateKey 为操作键，OperateCaption 为按钮文字
     */
    public static class OperateItemsBean {
        private String OperateKey;
        private String OperateCaption;

        public OperateItemsBean(JSONObject jsonObject) {
            OperateKey = jsonObject.optString("OperateKey");
            OperateCaption = jsonObject.optString("OperateCaption");
        }

        public String getOperateKey() {
            return OperateKey;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }
    }
}
