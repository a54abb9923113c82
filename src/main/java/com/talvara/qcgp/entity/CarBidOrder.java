/*
 * Builds a bid request whose fields are prefilled from values stored earlier in the SaveData
 * singleton, such as the access key, order code, bid amount and vehicle code. All reads happen in
 * field initialisers, so each new instance takes a snapshot of the stored values at construction
 * time and does not follow later changes. The nested route item likewise copies a stored address
 * and coordinates when the outer object is created. Setters let a caller override any value before
 * the object is used.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

public class CarBidOrder {

    String AccessKey = SaveData.getInstance().getAccessKey();
    String CarDemandOrderCode = SaveData.getInstance().getString("OrderCDOC", "");
    /**
     * Falls back to 1 when nothing is stored under this key. The string fields instead fall back
     * to an empty string, except AccessKey, which takes whatever getAccessKey returns.
     */
    int ApartMileage = SaveData.getInstance().getInt("ApartMileage", 1);
    String BidAmount = SaveData.getInstance().getString("CarBidOrderBidAmount", "");
    String VehicleInfoCode = SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "");
    /**
     * Not read from storage; it stays empty until setReserveTime is called.
     */
    String ReserveTime = "";

    /**
     * Created during field initialisation, so constructing a CarBidOrder also runs the
     * RouteItemBase constructor and its storage reads.
     */
    RouteItemBase RouteItem = new RouteItemBase();

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String AccessKey) {
        this.AccessKey = AccessKey;
    }

    public String getCarDemandOrderCode() {
        return CarDemandOrderCode;
    }

    public void setCarDemandOrderCode(String CarDemandOrderCode) {
        this.CarDemandOrderCode = CarDemandOrderCode;
    }

    public String getVehicleInfoCode() {
        return VehicleInfoCode;
    }

    public void setVehicleInfoCode(String VehicleInfoCode) {
        this.VehicleInfoCode = VehicleInfoCode;
    }

    public String getBidAmount() {
        return BidAmount;
    }

    public void setBidAmount(String BidAmount) {
        this.BidAmount = BidAmount;
    }

    public String getReserveTime() {
        return ReserveTime;
    }

    public void setReserveTime(String ReserveTime) {
        this.ReserveTime = ReserveTime;
    }

    public int getApartMileage() {
        return ApartMileage;
    }

    public void setApartMileage(int ApartMileage) {
        this.ApartMileage = ApartMileage;
    }

    public RouteItemBase getRouteItem() {
        return RouteItem;
    }

    public void setRouteItem(RouteItemBase RouteItem) {
        this.RouteItem = RouteItem;
    }

    /**
     * A single route stop. Its constructor fills the address and location parts from storage and
     * sets the contact and time parts to empty strings.
     */
    static class RouteItemBase {

        String AddressName;
        String CityName;
        String AddressDetail;
        String Longitude;
        String Latitude;
        String ContactName;
        String MobilePhone;
        String CreateTime;
        String LastTime;

        public RouteItemBase() {
            AddressName = SaveData.getInstance().getString("aMapAddressName", "");
            CityName = SaveData.getInstance().getString("aMapCityName", "");
            AddressDetail = SaveData.getInstance().getString("aMapAddressDetail", "");
            // The fallback passed is the field's own value, which is still null at this point,
            // because fields without initialisers start as null. A missing coordinate therefore
            // leaves null here, unlike the empty string the address fields fall back to. The same
            // holds for Latitude on the next line.
            Longitude = SaveData.getInstance().getString("aMapLongitude", Longitude);
            Latitude = SaveData.getInstance().getString("aMapLatitude", Latitude);
            // Storage supplies none of these four fields, so they start as empty strings rather
            // than null and change only through their setters.
            ContactName = "";
            MobilePhone = "";
            CreateTime = "";
            LastTime = "";
        }

        public String getAddressName() {
            return AddressName;
        }

        public void setAddressName(String AddressName) {
            this.AddressName = AddressName;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public String getAddressDetail() {
            return AddressDetail;
        }

        public void setAddressDetail(String AddressDetail) {
            this.AddressDetail = AddressDetail;
        }

        public String getLongitude() {
            return Longitude;
        }

        public void setLongitude(String Longitude) {
            this.Longitude = Longitude;
        }

        public String getLatitude() {
            return Latitude;
        }

        public void setLatitude(String Latitude) {
            this.Latitude = Latitude;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getMobilePhone() {
            return MobilePhone;
        }

        public void setMobilePhone(String MobilePhone) {
            this.MobilePhone = MobilePhone;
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
    }
}
