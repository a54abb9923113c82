/*
 * Builds an order summary from one JSON record in the constructor, then exposes it through getters
 * and setters. Plain fields are copied with optString/optDouble. The route array supplies a
 * start⇀end label, city names and address details. The distance text is worked out from the
 * position stored in SaveData to the first route point. The no-argument constructor leaves every
 * field unset, for filling by setters. getTotalAmount formats the raw amount on each call rather
 * than at parse time.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeOrderInfo {
        private String PaymentModeCaption;
        private String TotalAmount;
        private double LoadCapacity;
        private double LoadWeight;
        /**
         * Holds "start⇀end", joined from the AddressName of route items 0 and 1.
         */
        private String CityInfo;
        private String StartAddressCityName;
        private String StartAddressDetail;
        private String EndAddressCityName;
        private String EndAddressDetail;
        private String SourceCategory;
        private String SourceCategoryCaption;
        private String SourceCode;
        private String BusinessCategory;
        private String BusinessCategoryCaption;
        private String BusinessCode;
        private String BusinessCustomCode;
        private String BusinessCaption;
        private String BusinessStatus;
        private String BusinessStatusCaption;
        private String BusinessReserveTime;
        /**
         * Either a kilometre figure passed through Utils.stringFormat, or the fixed under-1 text
         * when the distance is 1000 or less.
         */
        private String totalDistance;


        /**
         * Unlike FreeCarNearbyInfo, this constructor has no try/catch. A missing RouteItems array,
         * or fewer than two route entries, makes optJSONObject return null, and the chained call
         * throws out of the constructor.
         */
        public FreeOrderInfo(JSONObject json) {
                SourceCategory = json.optString("SourceCategory");
                SourceCategoryCaption = json.optString("SourceCategoryCaption");
                SourceCode = json.optString("SourceCode");
                BusinessCategory = json.optString("BusinessCategory");
                BusinessCategoryCaption = json.optString("BusinessCategoryCaption");
                BusinessCode = json.optString("BusinessCode");
                BusinessCustomCode = json.optString("BusinessCustomCode");
                BusinessCaption = json.optString("BusinessCaption");
                BusinessStatus = json.optString("BusinessStatus");
                BusinessStatusCaption = json.optString("BusinessStatusCaption");
                BusinessReserveTime = json.optString("BusinessReserveTime");
                PaymentModeCaption = json.optString("PaymentModeCaption");
                TotalAmount = json.optString("TotalAmount");
                // optDouble yields NaN, not 0, when LoadCapacity or LoadWeight is missing, so the
                // getters can return NaN.
                LoadCapacity = json.optDouble("LoadCapacity");
                LoadWeight = json.optDouble("LoadWeight");

                // Route item 0 is used as the start point, for names, details and the distance,
                // and item 1 as the end.
                JSONArray routeItems = json.optJSONArray("RouteItems");
                //起始地点--结束地点
                CityInfo = routeItems.optJSONObject(0).optString("AddressName")+"⇀"+routeItems.optJSONObject(1).optString("AddressName");
                // optString gives an empty string, not null, for a missing CityName or
                // AddressDetail.
                StartAddressCityName = routeItems.optJSONObject(0).optString("CityName");
                StartAddressDetail = routeItems.optJSONObject(0).optString("AddressDetail");
                EndAddressCityName = routeItems.optJSONObject(1).optString("CityName");
                EndAddressDetail = routeItems.optJSONObject(1).optString("AddressDetail");
                //计算距离
                double mEndLatitude =routeItems.optJSONObject(0).optDouble("Latitude");
                // The coordinates compared with the saved position come from route item 0, despite
                // the mEnd prefix on these variable names.
                double mEndLongitude= routeItems.optJSONObject(0).optDouble("Longitude");
                String aMapLongitude = SaveData.getInstance().getString("aMapLongitude","0");
                String aMapLatitude = SaveData.getInstance().getString("aMapLatitude","0");
                // The saved longitude and latitude strings default to "0". A non-numeric saved
                // value makes Double.valueOf throw from the constructor.
                int calculateDistance = Utils.calculateDistance(Double.valueOf(aMapLongitude), Double.valueOf(aMapLatitude),  mEndLongitude,mEndLatitude);
                // The int result is divided by 1000 as a double: 1500 gives "1.5", which is then
                // passed to Utils.stringFormat. Any value of 1000 or less takes the else branch.
                if (calculateDistance>1000){
                        totalDistance = Utils.stringFormat(String.valueOf(((double) calculateDistance / 1000)));
                }else {
                        totalDistance="少于1";

                }


        }

        /**
         * Carries no unit for either branch; any unit text has to be added by the caller.
         */
        public String getTotalDistance() {
                return totalDistance;
        }

        public void setTotalDistance(String totalDistance) {
                this.totalDistance = totalDistance;
        }

        /**
         * Leaves all strings null and both doubles 0.0; getTotalAmount then passes null to
         * Utils.stringFormat.
         */
        public FreeOrderInfo() {
        }

        public String getPaymentModeCaption() {
                return PaymentModeCaption;
        }

        public void setPaymentModeCaption(String paymentModeCaption) {
                PaymentModeCaption = paymentModeCaption;
        }

        /**
         * Formats the stored raw string on every call and appends the yuan sign, so setTotalAmount
         * should receive the unformatted value, or the sign and formatting are applied again.
         */
        public String getTotalAmount() {

                return Utils.stringFormat(TotalAmount)+"元";
        }

        public void setTotalAmount(String totalAmount) {
                TotalAmount = totalAmount;
        }

        /**
         * Returns the raw double from the JSON, which is NaN when the key was absent.
         */
        public double getLoadCapacity() {
                return LoadCapacity;
        }

        public void setLoadCapacity(double loadCapacity) {
                LoadCapacity = loadCapacity;
        }

        public double getLoadWeight() {
                return LoadWeight;
        }

        public void setLoadWeight(double loadWeight) {
                LoadWeight = loadWeight;
        }

        public String getStartAddressDetail() {
                return StartAddressDetail;
        }

        public void setStartAddressDetail(String startAddressDetail) {
                StartAddressDetail = startAddressDetail;
        }

        public String getEndAddressDetail() {
                return EndAddressDetail;
        }

        public void setEndAddressDetail(String endAddressDetail) {
                EndAddressDetail = endAddressDetail;
        }

        public String getStartAddressCityName() {
                return StartAddressCityName;
        }

        public void setStartAddressCityName(String startAddressCityName) {
                StartAddressCityName = startAddressCityName;
        }

        public String getEndAddressCityName() {
                return EndAddressCityName;
        }

        public void setEndAddressCityName(String endAddressCityName) {
                EndAddressCityName = endAddressCityName;
        }

        /**
         * Returns the joined start⇀end label built in the JSON constructor.
         */
        public String getCityInfo() {
                return CityInfo;
        }

        public void setCityInfo(String cityInfo) {
                CityInfo = cityInfo;
        }

        /**
         * The source and business fields from here down are copied verbatim by the JSON
         * constructor, each an empty string when its key is missing.
         */
        public String getSourceCategory() {
                return SourceCategory;
        }

        public void setSourceCategory(String sourceCategory) {
                SourceCategory = sourceCategory;
        }

        public String getSourceCategoryCaption() {
                return SourceCategoryCaption;
        }

        public void setSourceCategoryCaption(String sourceCategoryCaption) {
                SourceCategoryCaption = sourceCategoryCaption;
        }

        public String getSourceCode() {
                return SourceCode;
        }

        public void setSourceCode(String sourceCode) {
                SourceCode = sourceCode;
        }

        public String getBusinessCategory() {
                return BusinessCategory;
        }

        public void setBusinessCategory(String businessCategory) {
                BusinessCategory = businessCategory;
        }

        public String getBusinessCategoryCaption() {
                return BusinessCategoryCaption;
        }

        public void setBusinessCategoryCaption(String businessCategoryCaption) {
                BusinessCategoryCaption = businessCategoryCaption;
        }

        public String getBusinessCode() {
                return BusinessCode;
        }

        public void setBusinessCode(String businessCode) {
                BusinessCode = businessCode;
        }

        public String getBusinessCustomCode() {
                return BusinessCustomCode;
        }

        public void setBusinessCustomCode(String businessCustomCode) {
                BusinessCustomCode = businessCustomCode;
        }

        public String getBusinessCaption() {
                return BusinessCaption;
        }

        public void setBusinessCaption(String businessCaption) {
                BusinessCaption = businessCaption;
        }

        /**
         * BusinessStatus holds the raw status string, and BusinessStatusCaption is a separate
         * field; the class does not link them.
         */
        public String getBusinessStatus() {
                return BusinessStatus;
        }

        public void setBusinessStatus(String businessStatus) {
                BusinessStatus = businessStatus;
        }

        public String getBusinessStatusCaption() {
                return BusinessStatusCaption;
        }

        public void setBusinessStatusCaption(String businessStatusCaption) {
                BusinessStatusCaption = businessStatusCaption;
        }

        public String getBusinessReserveTime() {
                return BusinessReserveTime;
        }

        public void setBusinessReserveTime(String businessReserveTime) {
                BusinessReserveTime = businessReserveTime;
        }
}
