/*
 * Models one carrier bid on an order, read from a JSON object. Bid fields such as amount,
 * distance, reserve time and status come from the top level. The carrier's profile, plate, credit
 * and load figures come from the nested PersonCarOwnerInfoItem object. The OperateItems array
 * becomes a list of actions, each carrying the bid's order code so it can be handled without its
 * parent.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowBiddingInfo {
    private String CarBidOrderCode;
    private String CustomCode;
    private String CarOwnerName;
    /**
     * Numeric, unlike PersonCredit, which is read as a string from the nested object.
     */
    private double CarOwnerCredit;
    private double BidAmount;
    private double ApartMileage;
    private String ReserveTime;
    private String OrderStatus;
    private String OrderStatusCaption;
    private String HeadImageUrl;
    private String RealName;
    private String RecommandPerson;
    private String PlateNumber;
    private String PersonCredit;
    /**
     * Read with optString, so a numeric JSON value arrives in its string form.
     */
    private String OrderCompleteCount;
    private String RegisterDateCount;
    private boolean IsCertification;
    private double LoadLength;
    private double LoadWeight;
    private double LoadCapacity;
    /**
     * Starts empty and only grows: setOperateItems appends, and nothing removes or replaces
     * earlier actions.
     */
    private List<OperateItemsBean> OperateItems = new ArrayList<>();

    /**
     * The input must carry a PersonCarOwnerInfoItem object and an OperateItems array, since item
     * and operateArray are used without null checks. Missing numeric keys give NaN, missing
     * strings give an empty string, and a missing IsCertification gives false.
     */
    public ShowBiddingInfo(JSONObject param) {
        JSONObject item = param.optJSONObject("PersonCarOwnerInfoItem");
        CarBidOrderCode = param.optString("CarBidOrderCode");
        CustomCode = param.optString("CustomCode");
        CarOwnerName = param.optString("CarOwnerName");
        CarOwnerCredit = param.optDouble("CarOwnerCredit");
        BidAmount = param.optDouble("BidAmount");
        ApartMileage = param.optDouble("ApartMileage");
        ReserveTime = param.optString("ReserveTime");
        OrderStatus = param.optString("OrderStatus");
        OrderStatusCaption = param.optString("OrderStatusCaption");
        HeadImageUrl = item.optString("HeadImageUrl");
        RealName = item.optString("RealName");
        RecommandPerson = item.optString("RecommandPerson");
        PlateNumber = item.optString("PlateNumber");
        PersonCredit = item.optString("PersonCredit");
        OrderCompleteCount = item.optString("OrderCompleteCount");
        RegisterDateCount = item.optString("RegisterDateCount");
        IsCertification = item.optBoolean("IsCertification");
        LoadLength = item.optDouble("LoadLength");
        LoadWeight = item.optDouble("LoadWeight");
        LoadCapacity = item.optDouble("LoadCapacity");

        // Each action is built after CarBidOrderCode is set, so every OperateItemsBean receives
        // that code; for example, an array of three actions yields three list entries sharing one
        // order code.
        JSONArray operateArray = param.optJSONArray("OperateItems");
        int operateCount = operateArray.length();
        for (int i = 0; i < operateCount; i++) {
            setOperateItems(operateArray.optJSONObject(i), CarBidOrderCode);
        }

    }

    public String getCarBidOrderCode() {
        return CarBidOrderCode;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public double getBidAmount() {
        return BidAmount;
    }

    public double getApartMileage() {
        return ApartMileage;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String reserveTime) {
        ReserveTime = reserveTime;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderStatusCaption() {
        return OrderStatusCaption;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getRealName() {
        return RealName;
    }

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }

    public boolean isCertification() {
        return IsCertification;
    }

    public String getPersonCredit() {
        return PersonCredit;
    }

    public String getOrderCompleteCount() {
        return OrderCompleteCount;
    }

    public String getRegisterDateCount() {
        return RegisterDateCount;
    }

    public double getLoadLength() {
        return LoadLength;
    }

    public double getLoadWeight() {
        return LoadWeight;
    }

    public void setLoadWeight(double loadWeight) {
        LoadWeight = loadWeight;
    }

    public double getLoadCapacity() {
        return LoadCapacity;
    }

    /**
     * Returns the live list, so changes made through it affect this bid.
     */
    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    /**
     * Appends one action built from obj. Each element must be a JSON object, since the bean reads
     * keys from obj directly.
     */
    public void setOperateItems(JSONObject obj, String orderCode) {
        OperateItems.add(new OperateItemsBean(obj, orderCode));
    }

    /**
     * One action offered on the bid: a caption to show, a key naming the action, and the order
     * code it applies to.
     */
    public static class OperateItemsBean {
        private String OperateCaption;
        private String OperateKey;
        private String OrderCode;

        public OperateItemsBean(JSONObject obj, String orderCode) {
            setOperateItemsBean(obj, orderCode);
        }

        /**
         * Overwrites all three fields; a missing caption or key becomes an empty string.
         */
        public void setOperateItemsBean(JSONObject obj, String orderCode) {
            OperateCaption = obj.optString("OperateCaption");
            OperateKey = obj.optString("OperateKey");
            OrderCode = orderCode;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }

        public void setOperateCaption(String operateCaption) {
            OperateCaption = operateCaption;
        }

        public String getOperateKey() {
            return OperateKey;
        }

        public void setOperateKey(String operateKey) {
            OperateKey = operateKey;
        }

        public String getOrderCode() {
            return OrderCode;
        }

        public void setOrderCode(String orderCode) {
            OrderCode = orderCode;
        }
    }
}
