/*
 * Holds an order with a nested person record and a list of route points. Nothing is parsed here;
 * every value arrives through setters. A few helper methods build display text from that data.
 * getLatLonPoint reads the first route point. getOrderNumber combines the person's completed count
 * with the order's own invalid count. PersonItemBean.getPersonCreditInfo joins credit and
 * registration-day values. These helpers assume PersonItem and RouteItems were set first.
 */
package com.talvara.qcgp.entity;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class GetOrder {

        private String OrderCode;
        /**
         * A boolean kept apart from the ReserveTime string; no method here ties one to the other.
         */
        private boolean IsReserveTime;
        private String ReserveTime;
        private String VehicleInfoDescript;
        private String OrderCaptionDescript;
        private String PaymentMode;
        private String PaymentModeCaption;
        private String FreightAmount;
        private String FreightAmountDescript;
        /**
         * Stays 0 when never set, so getOrderNumber then reports a cancel count of 0.
         */
        private int InvalidCount;
        private boolean IsShowPay;
        private boolean IsSpecify;
        private boolean IsSafeTransport;
        private String OrderCategory;
        private String OrderCategoryCaption;
        /**
         * Must be set before getOrderNumber is called, which reads its completed count directly.
         */
        private PersonItemBean PersonItem;
        private int TotalMileage;
        /**
         * getLatLonPoint reads only element 0, so the list must be non-null and non-empty when
         * that method is called.
         */
        private List<RouteItemsBean> RouteItems;

        public String getOrderCode() {
                return OrderCode;
        }

        public void setOrderCode(String orderCode) {
                this.OrderCode = orderCode;
        }

        public int getTotalMileage() {
                return TotalMileage;
        }

        public void setTotalMileage(int totalMileage) {
                this.TotalMileage = totalMileage;
        }

        /**
         * The boolean getters are named isIs plus the field name, so each keeps the JSON-style
         * field name after the is prefix.
         */
        public boolean isIsReserveTime() {
                return IsReserveTime;
        }

        public void setIsReserveTime(boolean IsReserveTime) {
                this.IsReserveTime = IsReserveTime;
        }

        public String getReserveTime() {
                return ReserveTime;
        }

        public void setReserveTime(String ReserveTime) {
                this.ReserveTime = ReserveTime;
        }

        public String getVehicleInfoDescript() {
                return VehicleInfoDescript;
        }

        public void setVehicleInfoDescript(String VehicleInfoDescript) {
                this.VehicleInfoDescript = VehicleInfoDescript;
        }

        public String getOrderCaptionDescript() {
                return OrderCaptionDescript;
        }

        public void setOrderCaptionDescript(String OrderCaptionDescript) {
                this.OrderCaptionDescript = OrderCaptionDescript;
        }

        public String getPaymentMode() {
                return PaymentMode;
        }

        public void setPaymentMode(String PaymentMode) {
                this.PaymentMode = PaymentMode;
        }

        public String getPaymentModeCaption() {
                return PaymentModeCaption;
        }

        public void setPaymentModeCaption(String PaymentModeCaption) {
                this.PaymentModeCaption = PaymentModeCaption;
        }

        public String getFreightAmount() {
                return FreightAmount;
        }

        public void setFreightAmount(String FreightAmount) {

                this.FreightAmount = FreightAmount;
        }

        public String getFreightAmountDescript() {
                return FreightAmountDescript;
        }

        public void setFreightAmountDescript(String FreightAmountDescript) {
                this.FreightAmountDescript = FreightAmountDescript;
        }

        public int getInvalidCount() {
                return InvalidCount;
        }

        public void setInvalidCount(int InvalidCount) {
                this.InvalidCount = InvalidCount;
        }

        public boolean isIsShowPay() {
                return IsShowPay;
        }

        public void setIsShowPay(boolean IsShowPay) {
                this.IsShowPay = IsShowPay;
        }

        public boolean isIsSpecify() {
                return IsSpecify;
        }

        public void setIsSpecify(boolean IsSpecify) {
                this.IsSpecify = IsSpecify;
        }

        public boolean isIsSafeTransport() {
                return IsSafeTransport;
        }

        public void setIsSafeTransport(boolean IsSafeTransport) {
                this.IsSafeTransport = IsSafeTransport;
        }

        public String getOrderCategory() {
                return OrderCategory;
        }

        public void setOrderCategory(String OrderCategory) {
                this.OrderCategory = OrderCategory;
        }

        public String getOrderCategoryCaption() {
                return OrderCategoryCaption;
        }

        public void setOrderCategoryCaption(String OrderCategoryCaption) {
                this.OrderCategoryCaption = OrderCategoryCaption;
        }

        public PersonItemBean getPersonItem() {
                return PersonItem;
        }

        public void setPersonItem(PersonItemBean PersonItem) {
                this.PersonItem = PersonItem;
        }

        public List<RouteItemsBean> getRouteItems() {
                return RouteItems;
        }

        public void setRouteItems(List<RouteItemsBean> RouteItems) {
                this.RouteItems = RouteItems;
        }

        /**
         * 返回起点经纬度
         */
        public LatLonPoint getLatLonPoint() {

                // The library's LatLonPoint takes latitude first, then longitude. A null list
                // throws NullPointerException and an empty list throws IndexOutOfBoundsException.
                // A bean with unset coordinates yields (0.0, 0.0).
                return new LatLonPoint(getRouteItems().get(0).getLatitude(), getRouteItems().get(0).getLongitude());
        }

        /**
         * 返回车辆信息
         */
        public String getVehicleInfo(){
                // Returns VehicleInfoDescript unchanged; nothing is added to it.
                return getVehicleInfoDescript();

        }
        /**
         * 成功接单和取消
         */
        public String getOrderNumber(){

              // Completed count "12" with InvalidCount 3 gives "(成交数12单,取消数3单)". A null PersonItem
              // throws, and a null OrderCompleteCount prints as "null".
              return  "(成交数"+ getPersonItem().getOrderCompleteCount()+"单,取消数"+this.getInvalidCount()+"单)";

        }

        /**
         * Holds the person attached to an order; only PersonCredit and RegisterDateCount feed a
         * derived value, through getPersonCreditInfo.
         */
        public static class PersonItemBean {

                private String RealName;
                private String HeadImageCode;
                private String HeadImageUrl;
                private String RecommandPerson;
                /**
                 * Kept as a String, so it is concatenated into getOrderNumber as is, without
                 * numeric formatting.
                 */
                private String OrderCompleteCount;
                private String PersonCredit;
                private String RegisterDateCount;
                private boolean IsCertification;
                private String BusinessIntention;
                private String CreateTime;
                private boolean IsAllowAdd;
                private String UserInfoCode;
                private String MobilePhone;
                private List<String> TypeItems;

                public String getRealName() {
                        return RealName;
                }

                public void setRealName(String RealName) {
                        this.RealName = RealName;
                }

                public String getHeadImageCode() {
                        return HeadImageCode;
                }

                public void setHeadImageCode(String HeadImageCode) {
                        this.HeadImageCode = HeadImageCode;
                }

                public String getHeadImageUrl() {
                        return HeadImageUrl;
                }

                public void setHeadImageUrl(String HeadImageUrl) {
                        this.HeadImageUrl = HeadImageUrl;
                }

                public String getRecommandPerson() {
                        return RecommandPerson;
                }

                public void setRecommandPerson(String RecommandPerson) {
                        this.RecommandPerson = RecommandPerson;
                }

                public String getOrderCompleteCount() {
                        return OrderCompleteCount;
                }

                public void setOrderCompleteCount(String OrderCompleteCount) {
                        this.OrderCompleteCount = OrderCompleteCount;
                }

                public String getPersonCredit() {
                        return PersonCredit;
                }

                public void setPersonCredit(String PersonCredit) {
                        this.PersonCredit = PersonCredit;
                }

                public String getRegisterDateCount() {
                        return RegisterDateCount;
                }

                public void setRegisterDateCount(String RegisterDateCount) {
                        this.RegisterDateCount = RegisterDateCount;
                }

                public boolean isIsCertification() {
                        return IsCertification;
                }

                public void setIsCertification(boolean IsCertification) {
                        this.IsCertification = IsCertification;
                }

                public String getBusinessIntention() {
                        return BusinessIntention;
                }

                public void setBusinessIntention(String BusinessIntention) {
                        this.BusinessIntention = BusinessIntention;
                }

                public String getCreateTime() {
                        return CreateTime;
                }

                public void setCreateTime(String CreateTime) {
                        this.CreateTime = CreateTime;
                }

                public boolean isIsAllowAdd() {
                        return IsAllowAdd;
                }

                public void setIsAllowAdd(boolean IsAllowAdd) {
                        this.IsAllowAdd = IsAllowAdd;
                }

                public String getUserInfoCode() {
                        return UserInfoCode;
                }

                public void setUserInfoCode(String UserInfoCode) {
                        this.UserInfoCode = UserInfoCode;
                }

                public String getMobilePhone() {
                        return MobilePhone;
                }

                public void setMobilePhone(String MobilePhone) {
                        this.MobilePhone = MobilePhone;
                }

                public List<String> getTypeItems() {
                        return TypeItems;
                }

                public void setTypeItems(List<String> TypeItems) {
                        this.TypeItems = TypeItems;
                }
                /**
                 * 返回人物信誉度
                 */
                public String getPersonCreditInfo(){
                        // Credit "95" and day count "30" give "95分 | 30天". Unset fields appear as
                        // "null" in the text, since plain string concatenation is used.
                        return PersonCredit + "分 | " + RegisterDateCount + "天";


                }
        }

        /**
         * Holds one route point; the outer class reads only the coordinates of the first element.
         */
        public static class RouteItemsBean {

                private String AddressDetail;
                /**
                 * The primitive doubles default to 0.0, which getLatLonPoint passes through when
                 * the coordinates were never set.
                 */
                private double Longitude;
                private double Latitude;
                private String ShortAddress;

                /**
                 * AddressDetail and ShortAddress are stored as given; nothing in this file reads
                 * them except their getters.
                 */
                public String getAddressDetail() {
                        return AddressDetail;
                }

                public void setAddressDetail(String AddressDetail) {
                        this.AddressDetail = AddressDetail;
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

                public String getShortAddress() {
                        return ShortAddress;
                }

                public void setShortAddress(String ShortAddress) {
                        this.ShortAddress = ShortAddress;
                }
        }
}
