/*
 * Holds one stowage order as a tree of plain beans. The top level keeps one main-order record, one
 * car-owner record and one payment record, plus lists of route stops, cost lines, time entries and
 * small-order codes. Every nested type is a static class with only private fields and matching
 * getters and setters, so the whole tree is built and read through those accessors. No method
 * validates, copies or computes anything: values go in and come out unchanged. Every field starts
 * as null except IDNumber, which starts as an empty string, and SortIndex, which starts at 0.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 最新配载订单
 */
public class NewlyStowageInfo {


    /**
     * MainOrder : {"SpecialLineUserInfoCode":"","Remark":""}
     * CarOwnerItem : {"CarRealName":"","CarPhone":"","CarPlateNumber":"","TrailerPlateNumber":""}
     * PayItem : {"BankAccount":"","BankName":"","CardHolderName":"","BranchName":"","IDNumber":""}
     * RouteItems : [{"CityCode":""}]
     * CostItems : [{"CostCaption":"","CostCategory":"","CostAmount":"","CustomCode":""}]
     * TimeItems : [{"TimeCategory":"","SortIndex":0,"CreateTime":""}]
     * SmallOrderCodeItems : [""]
     */

    private MainOrderBean MainOrder;
    private CarOwnerItemBean CarOwnerItem;
    private PayItemBean PayItem;
    /**
     * Route stops in list order; each entry carries only a city code. It stays null until
     * setRouteItems is called.
     */
    private List<RouteItemsBean> RouteItems;
    private List<CostItemsBean> CostItems;
    private List<TimeItemsBean> TimeItems;
    /**
     * Plain string codes, not beans, unlike the other three lists.
     */
    private List<String> SmallOrderCodeItems;

    /**
     * Returns null until setMainOrder is called; nothing here creates the nested beans on demand,
     * so callers must check for null or set every part first.
     */
    public MainOrderBean getMainOrder() {
        return MainOrder;
    }

    public void setMainOrder(MainOrderBean MainOrder) {
        this.MainOrder = MainOrder;
    }

    public CarOwnerItemBean getCarOwnerItem() {
        return CarOwnerItem;
    }

    public void setCarOwnerItem(CarOwnerItemBean CarOwnerItem) {
        this.CarOwnerItem = CarOwnerItem;
    }

    public PayItemBean getPayItem() {
        return PayItem;
    }

    public void setPayItem(PayItemBean PayItem) {
        this.PayItem = PayItem;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this order.
     */
    public List<RouteItemsBean> getRouteItems() {
        return RouteItems;
    }

    /**
     * Keeps the caller's list by reference, so changes the caller later makes to that list show
     * through getRouteItems; the same holds for the other list setters.
     */
    public void setRouteItems(List<RouteItemsBean> RouteItems) {
        this.RouteItems = RouteItems;
    }

    public List<CostItemsBean> getCostItems() {
        return CostItems;
    }

    public void setCostItems(List<CostItemsBean> CostItems) {
        this.CostItems = CostItems;
    }

    public List<TimeItemsBean> getTimeItems() {
        return TimeItems;
    }

    public void setTimeItems(List<TimeItemsBean> TimeItems) {
        this.TimeItems = TimeItems;
    }

    public List<String> getSmallOrderCodeItems() {
        return SmallOrderCodeItems;
    }

    public void setSmallOrderCodeItems(List<String> SmallOrderCodeItems) {
        this.SmallOrderCodeItems = SmallOrderCodeItems;
    }

    /**
     * Order-level code and free-text remark; both stay null until set.
     */
    public static class MainOrderBean {
        /**
         * SpecialLineUserInfoCode :
         * Remark :
         */

        private String SpecialLineUserInfoCode;
        private String Remark;

        public String getSpecialLineUserInfoCode() {
            return SpecialLineUserInfoCode;
        }

        public void setSpecialLineUserInfoCode(String SpecialLineUserInfoCode) {
            this.SpecialLineUserInfoCode = SpecialLineUserInfoCode;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }
    }

    /**
     * Owner and vehicle details, with the car plate and the trailer plate in separate fields; no
     * setter checks format or emptiness.
     */
    public static class CarOwnerItemBean {
        /**
         * CarRealName :
         * CarPhone :
         * CarPlateNumber :
         * TrailerPlateNumber :
         */

        private String CarRealName;
        private String CarPhone;
        private String CarPlateNumber;
        private String TrailerPlateNumber;

        public String getCarRealName() {
            return CarRealName;
        }

        public void setCarRealName(String CarRealName) {
            this.CarRealName = CarRealName;
        }

        public String getCarPhone() {
            return CarPhone;
        }

        public void setCarPhone(String CarPhone) {
            this.CarPhone = CarPhone;
        }

        public String getCarPlateNumber() {
            return CarPlateNumber;
        }

        public void setCarPlateNumber(String CarPlateNumber) {
            this.CarPlateNumber = CarPlateNumber;
        }

        public String getTrailerPlateNumber() {
            return TrailerPlateNumber;
        }

        public void setTrailerPlateNumber(String TrailerPlateNumber) {
            this.TrailerPlateNumber = TrailerPlateNumber;
        }
    }

    /**
     * Bank account details for payment; none of the setters checks the values.
     */
    public static class PayItemBean {
        /**
         * BankAccount :
         * BankName :
         * CardHolderName :
         * BranchName :
         * IDNumber :
         */

        private String BankAccount;
        private String BankName;
        private String CardHolderName;
        private String BranchName;
        /**
         * The only string in this file with a non-null default, so getIDNumber returns an empty
         * string until it is set, while the other getters here return null; setIDNumber(null) can
         * still make it null.
         */
        private String IDNumber = "";

        public String getBankAccount() {
            return BankAccount;
        }

        public void setBankAccount(String BankAccount) {
            this.BankAccount = BankAccount;
        }

        public String getBankName() {
            return BankName;
        }

        public void setBankName(String BankName) {
            this.BankName = BankName;
        }

        public String getCardHolderName() {
            return CardHolderName;
        }

        public void setCardHolderName(String CardHolderName) {
            this.CardHolderName = CardHolderName;
        }

        public String getBranchName() {
            return BranchName;
        }

        public void setBranchName(String BranchName) {
            this.BranchName = BranchName;
        }

        public String getIDNumber() {
            return IDNumber;
        }

        public void setIDNumber(String IDNumber) {
            this.IDNumber = IDNumber;
        }
    }

    /**
     * One stop on the route, identified by its city code alone.
     */
    public static class RouteItemsBean {
        /**
         * CityCode :
         */

        private String CityCode;

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }
    }

    public static class CostItemsBean {
        /**
         * CostCaption :
         * CostCategory :
         * CostAmount :
         * CustomCode :
         */

        private String CostCaption;
        private String CostCategory;
        /**
         * The amount is kept as text, not a number, so any sum or comparison needs the caller to
         * parse it first; blank or non-numeric text is stored as given.
         */
        private String CostAmount;
        private String CustomCode;

        public String getCostCaption() {
            return CostCaption;
        }

        public void setCostCaption(String CostCaption) {
            this.CostCaption = CostCaption;
        }

        public String getCostCategory() {
            return CostCategory;
        }

        public void setCostCategory(String CostCategory) {
            this.CostCategory = CostCategory;
        }

        public String getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(String CostAmount) {
            this.CostAmount = CostAmount;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }
    }

    public static class TimeItemsBean {
        /**
         * TimeCategory :
         * SortIndex : 0
         * CreateTime :
         */

        private String TimeCategory;
        /**
         * A primitive int, so it reads 0 rather than null when never set; nothing here sorts
         * TimeItems by it.
         */
        private int SortIndex;
        /**
         * Kept as text; no date format is enforced.
         */
        private String CreateTime;

        public String getTimeCategory() {
            return TimeCategory;
        }

        public void setTimeCategory(String TimeCategory) {
            this.TimeCategory = TimeCategory;
        }

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int SortIndex) {
            this.SortIndex = SortIndex;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }
    }
}
