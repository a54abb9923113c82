/*
 * Groups the parts of one load order into a single mutable object: one main order record, one car
 * owner record, one pay record, and lists of route, cost, small order and time entries. Every type
 * here has only getters and setters with no checks. Nothing is computed and no call order is
 * required, but each field reads as null, 0 or 0.0 until it is set. Most nested records repeat
 * SpecialLineLoadOrderCode; each copy is set on its own, and nothing here keeps them equal. Route
 * entries carry their own cost and time lists, separate from the top-level ones.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 修改货源的实体类
 *
 */
public class UpdateStowageBean{

    /**
     * MainOrderItem, CarOwnerItem and PayItem are single records that stay null until their
     * setters run, so code that reads them must handle null.
     */
    private MainOrderItemBean MainOrderItem;
    private CarOwnerItemBean CarOwnerItem;
    private PayItemBean PayItem;
    /**
     * The four lists are stored by reference: a setter keeps the caller's list object, and its
     * getter returns that same object, so adding to the returned list changes this bean. A list
     * that was never set reads as null, not as an empty list.
     */
    private List<RouteItemsBean> RouteItems;
    /**
     * CostItems uses CostItemsBeanX, whose CostAmount is an int, not the route-level
     * CostItemsBean, whose amount is a double.
     */
    private List<CostItemsBeanX> CostItems;
    private List<SmallOrderItemsBean> SmallOrderItems;
    /**
     * TimeItemsBeanX has the same four fields as RouteItemsBean.TimeItemsBean but is a separate
     * type, so an entry of one cannot go into a list of the other without copying its fields
     * across.
     */
    private List<TimeItemsBeanX> TimeItems;

    public MainOrderItemBean getMainOrderItem() {
        return MainOrderItem;
    }

    public void setMainOrderItem(MainOrderItemBean MainOrderItem) {
        this.MainOrderItem = MainOrderItem;
    }

    public CarOwnerItemBean getCarOwnerItem() {
        return CarOwnerItem;
    }

    /**
     * This line assigns without this. because the parameter name differs from the field only in
     * case. If the parameter were renamed CarOwnerItem, the line would assign the parameter to
     * itself and leave the field unchanged. The same rule applies to setPayItem and the other
     * setters written this way.
     */
    public void setCarOwnerItem(CarOwnerItemBean carOwnerItem) {
        CarOwnerItem = carOwnerItem;
    }

    public PayItemBean getPayItem() {
        return PayItem;
    }

    public void setPayItem(PayItemBean payItem) {
        PayItem = payItem;
    }

    public List<RouteItemsBean> getRouteItems() {
        return RouteItems;
    }

    public void setRouteItems(List<RouteItemsBean> RouteItems) {
        this.RouteItems = RouteItems;
    }

    public List<CostItemsBeanX> getCostItems() {
        return CostItems;
    }

    public void setCostItems(List<CostItemsBeanX> CostItems) {
        this.CostItems = CostItems;
    }

    public List<SmallOrderItemsBean> getSmallOrderItems() {
        return SmallOrderItems;
    }

    public void setSmallOrderItems(List<SmallOrderItemsBean> SmallOrderItems) {
        this.SmallOrderItems = SmallOrderItems;
    }

    public List<TimeItemsBeanX> getTimeItems() {
        return TimeItems;
    }

    public void setTimeItems(List<TimeItemsBeanX> TimeItems) {
        this.TimeItems = TimeItems;
    }

    /**
     * The order header. TotalAmount, LoadOrderCount, PackageAmount, LoadCapacity and LoadWeight
     * are ints, so a fractional value such as 2.5 must be rounded or truncated before it can be
     * stored. OrderStatus and the time fields are plain Strings that are kept exactly as set.
     */
    public static class MainOrderItemBean {

        private String SpecialLineLoadOrderCode;
        /**
         * CompanyInfoId is a primitive int, so an id that was never set reads as 0 and cannot be
         * told apart from a real 0.
         */
        private int CompanyInfoId;
        private int TotalAmount;
        private int LoadOrderCount;
        private int PackageAmount;
        private int LoadCapacity;
        private int LoadWeight;
        private String Remark;
        /**
         * ReserveTime, CreateTime and LastTime are text. String.compareTo orders them character by
         * character, which matches time order only when every value uses the same fixed-width
         * format.
         */
        private String ReserveTime;
        private String OrderStatus;
        private String CreatePerson;
        private String LastPerson;
        private String CreateTime;
        private String LastTime;
        private String CustomCode;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

        public int getCompanyInfoId() {
            return CompanyInfoId;
        }

        public void setCompanyInfoId(int CompanyInfoId) {
            this.CompanyInfoId = CompanyInfoId;
        }

        public int getTotalAmount() {
            return TotalAmount;
        }

        public void setTotalAmount(int TotalAmount) {
            this.TotalAmount = TotalAmount;
        }

        public int getLoadOrderCount() {
            return LoadOrderCount;
        }

        public void setLoadOrderCount(int LoadOrderCount) {
            this.LoadOrderCount = LoadOrderCount;
        }

        public int getPackageAmount() {
            return PackageAmount;
        }

        public void setPackageAmount(int PackageAmount) {
            this.PackageAmount = PackageAmount;
        }

        public int getLoadCapacity() {
            return LoadCapacity;
        }

        public void setLoadCapacity(int LoadCapacity) {
            this.LoadCapacity = LoadCapacity;
        }

        public int getLoadWeight() {
            return LoadWeight;
        }

        public void setLoadWeight(int LoadWeight) {
            this.LoadWeight = LoadWeight;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public String getReserveTime() {
            return ReserveTime;
        }

        public void setReserveTime(String ReserveTime) {
            this.ReserveTime = ReserveTime;
        }

        public String getOrderStatus() {
            return OrderStatus;
        }

        public void setOrderStatus(String OrderStatus) {
            this.OrderStatus = OrderStatus;
        }

        public String getCreatePerson() {
            return CreatePerson;
        }

        public void setCreatePerson(String CreatePerson) {
            this.CreatePerson = CreatePerson;
        }

        public String getLastPerson() {
            return LastPerson;
        }

        public void setLastPerson(String LastPerson) {
            this.LastPerson = LastPerson;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLastTime() {
            return LastTime;
        }

        public void setLastTime(String LastTime) {
            this.LastTime = LastTime;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }
    }

    /**
     * Five Strings, all null until set. No length or format check is made on phone or plate
     * numbers.
     */
    public static class CarOwnerItemBean {

        private String SpecialLineLoadOrderCode;
        private String CarRealName;
        private String CarPhone;
        private String CarPlateNumber;
        private String TrailerPlateNumber;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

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
     * Six Strings, held exactly as set. toString is not overridden, so printing this bean shows
     * only the class name and a hash, not these values.
     */
    public static class PayItemBean {

        private String SpecialLineLoadOrderCode;
        private String BankAccount;
        private String BankName;
        private String CardHolderName;
        private String BranchName;
        private String IDNumber;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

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
     * One stop on the route. SortIndex is only stored. Nothing in this class orders RouteItems by
     * it, so code that needs stop order must sort by getSortIndex itself. Entries whose index was
     * never set all read 0 and tie.
     */
    public static class RouteItemsBean {

        private String CityCode;
        private int SortIndex;
        private String CityName;
        /**
         * Each route entry owns its own cost and time lists, independent of the top-level
         * CostItems and TimeItems. A cost added here does not appear there, and one added there
         * does not appear here.
         */
        private List<CostItemsBean> CostItems;
        private List<TimeItemsBean> TimeItems;

        public int getSortIndex() {
            return SortIndex;
        }

        public void setSortIndex(int sortIndex) {
            SortIndex = sortIndex;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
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

        /**
         * CostAmount is a double here, so 12.5 stays 12.5. Adding doubles is binary floating
         * point: 0.1 plus 0.2 gives 0.30000000000000004, so summed amounts may need rounding
         * before display.
         */
        public static class CostItemsBean {

            private String CostCategory;
            private String CostCaption;
            private double CostAmount;
            private String CustomCode;
            private String SpecialLineLoadOrderCode;

            public String getSpecialLineLoadOrderCode() {
                return SpecialLineLoadOrderCode;
            }

            public void setSpecialLineLoadOrderCode(String specialLineLoadOrderCode) {
                SpecialLineLoadOrderCode = specialLineLoadOrderCode;
            }

            public String getCostCategory() {
                return CostCategory;
            }

            public void setCostCategory(String CostCategory) {
                this.CostCategory = CostCategory;
            }

            public double getCostAmount() {
                return CostAmount;
            }

            public void setCostAmount(double costAmount) {
                CostAmount = costAmount;
            }

            public String getCostCaption() {
                return CostCaption;
            }

            public void setCostCaption(String CostCaption) {
                this.CostCaption = CostCaption;
            }

            public String getCustomCode() {
                return CustomCode;
            }

            public void setCustomCode(String CustomCode) {
                this.CustomCode = CustomCode;
            }
        }

        /**
         * A time entry with a category, a sort index and creation time text. As with the route's
         * SortIndex, its SortIndex is only stored.
         */
        public static class TimeItemsBean {

            private String SpecialLineLoadOrderCode;
            private int SortIndex;
            private String TimeCategory;
            private String CreateTime;

            public String getSpecialLineLoadOrderCode() {
                return SpecialLineLoadOrderCode;
            }

            public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
                this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
            }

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

    /**
     * The top-level cost entry. CostAmount is an int, so moving a route-level double amount into
     * it needs an explicit cast, and (int) 12.9 truncates to 12.
     */
    public static class CostItemsBeanX {

        private String SpecialLineLoadOrderCode;
        private String CostCategory;
        private int CostAmount;
        private String CostCaption;
        private String CustomCode;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

        public String getCostCategory() {
            return CostCategory;
        }

        public void setCostCategory(String CostCategory) {
            this.CostCategory = CostCategory;
        }

        public int getCostAmount() {
            return CostAmount;
        }

        public void setCostAmount(int CostAmount) {
            this.CostAmount = CostAmount;
        }

        public String getCostCaption() {
            return CostCaption;
        }

        public void setCostCaption(String CostCaption) {
            this.CostCaption = CostCaption;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }
    }

    /**
     * UnloadStatus is declared as Object and can hold a value of any type. Code that reads it must
     * check the type with instanceof before casting, or a ClassCastException follows.
     */
    public static class SmallOrderItemsBean {

        private String SpecialLineLoadOrderCode;
        private String SpecialLineOrderCode;
        private Object UnloadStatus;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

        public String getSpecialLineOrderCode() {
            return SpecialLineOrderCode;
        }

        public void setSpecialLineOrderCode(String SpecialLineOrderCode) {
            this.SpecialLineOrderCode = SpecialLineOrderCode;
        }

        public Object getUnloadStatus() {
            return UnloadStatus;
        }

        public void setUnloadStatus(Object UnloadStatus) {
            this.UnloadStatus = UnloadStatus;
        }
    }

    /**
     * SortIndex is a primitive int that defaults to 0, so an entry whose index was never set sorts
     * together with an entry whose real index is 0.
     */
    public static class TimeItemsBeanX {

        private String SpecialLineLoadOrderCode;
        private String TimeCategory;
        private int SortIndex;
        private String CreateTime;

        public String getSpecialLineLoadOrderCode() {
            return SpecialLineLoadOrderCode;
        }

        public void setSpecialLineLoadOrderCode(String SpecialLineLoadOrderCode) {
            this.SpecialLineLoadOrderCode = SpecialLineLoadOrderCode;
        }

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
