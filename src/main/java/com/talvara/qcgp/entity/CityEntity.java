/*
 * Holds one loading or unloading stop: address text, contact, area code and coordinates. It can be
 * built blank, built blank for a given stop type, or built from a saved stop record. initData can
 * then refill it from the JSON string stored under SelectionCityInfo. getTitle picks the text
 * shown for the stop, and getLatLonPoint hands the coordinates to the AMap services API. Every
 * constructor starts the string fields at "", which getTitle relies on because it calls isEmpty on
 * CityName and AddressDetail.
 */
package com.talvara.qcgp.entity;

import com.amap.api.services.core.LatLonPoint;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import org.json.JSONObject;

/**
 * 城市地区码实体类
 */
public class CityEntity {
    private String AddressDetail;    //详细地址
    private String AddressDetail2;   //详细地址内容
    private String CityName;     //城市名
    private String ProvinceName; //省份
    private String AddressName;   //地址 省 市 区
    private String ContactName;   //联系人
    private String MobilePhone;   //电话
    private String AreaCode;//地区编码
    private double Latitude;
    private double Longitude;
    //装卸货类型 //1 装货点 2 卸货点
    private int LoadAndUnload;

    public CityEntity() {
        AddressDetail = "";
        AddressDetail2 = "";
        CityName = "";
        ProvinceName = "";
        AddressName = "";
        ContactName = "";
        MobilePhone = "";
        AreaCode = "";
    }

    /**
     * Blank stop of the given type. In getTitle, only type 1 gives the loading prompt, and any
     * other value gives the unloading prompt.
     */
    public CityEntity(int type) {
        AddressDetail = "";
        AddressDetail2 = "";
        CityName = "";
        ProvinceName = "";
        AddressName = "";
        ContactName = "";
        MobilePhone = "";
        AreaCode = "";
        LoadAndUnload = type;
        CityName = "";
    }

    /**
     * DockTypeId becomes the stop type, and ShortAddress goes into ProvinceName. CityName is
     * forced to "", so getTitle shows ShortAddress whenever AddressDetail is non-empty, and the
     * prompt otherwise.
     */
    public CityEntity(JSONObject selectCityJson) {
        AddressDetail = "";
        AddressDetail2 = "";
        CityName = "";
        ProvinceName = "";
        AddressName = "";
        ContactName = "";
        MobilePhone = "";
        AreaCode = "";

        LoadAndUnload = selectCityJson.optInt("DockTypeId");
        Latitude = selectCityJson.optDouble("Latitude");
        Longitude = selectCityJson.optDouble("Longitude");
        // Keeps only the first six characters, so "123456789012" becomes "123456". A code shorter
        // than six characters, including a missing key that yields "", throws
        // StringIndexOutOfBoundsException out of the constructor.
        AreaCode = selectCityJson.optString("AreaCode").substring(0, 6);
        AddressDetail = selectCityJson.optString("AddressDetail");
        ContactName = selectCityJson.optString("ContactName");
        MobilePhone = selectCityJson.optString("ContactMobilePhone");
        CityName = "";
        ProvinceName = selectCityJson.optString("ShortAddress");
    }

    /**
     * If CityName and AddressDetail are both empty, the result is an input prompt chosen by
     * LoadAndUnload. If only CityName is empty, ProvinceName is returned. Otherwise
     * Utils.getCityTitle builds the text from the city and the address.
     */
    public String getTitle() {
        if (getCityName().isEmpty() && getAddressDetail().isEmpty()) {
            if (LoadAndUnload == 1) {
                return "输入装货信息";
            } else {
                return "输入卸货信息";
            }
        }
        if (getCityName().isEmpty()) {
            return ProvinceName;
        }

        return Utils.getCityTitle(getCityName(), getAddressDetail());
    }

    /**
     * Builds a new point from the current fields on each call. A stop never given coordinates
     * yields 0.0, 0.0, and a JSON source missing the keys yields NaN.
     */
    public LatLonPoint getLatLonPoint() {
        return new LatLonPoint(Latitude, Longitude);
    }

    /**
     * 初始化自动定位的位置
     */
    public void initData() {
        // If nothing readable is stored, the JSONObject constructor throws and the catch leaves
        // every field as it was. On success, all nine fields are overwritten, with absent keys
        // becoming "" or NaN, and AddressDetail2 is cleared. LoadAndUnload is never changed here.
        try {
            String selectCityInfo = SaveData.getInstance().getString("SelectionCityInfo", "");
            JSONObject jsonObject = new JSONObject(selectCityInfo);
            this.AddressDetail = jsonObject.optString("AddressDetail");
            this.CityName = jsonObject.optString("CityName");
            this.ProvinceName = jsonObject.optString("ProvinceName");
            this.AddressName = jsonObject.optString("AddressName");
            this.ContactName = jsonObject.optString("ContactName");
            this.MobilePhone = jsonObject.optString("MobilePhone");
            this.AreaCode = jsonObject.optString("AreaCode");
            this.Latitude = jsonObject.optDouble("Latitude");
            this.Longitude = jsonObject.optDouble("Longitude");

            this.AddressDetail2 = "";
        } catch (Exception e) {
        }
    }

    public String getAddressDetail() {
        return AddressDetail;
    }

    public void setAddressDetail(String addressDetail) {
        AddressDetail = addressDetail;
    }

    public String getAddressDetail2() {
        return AddressDetail2;
    }

    public void setAddressDetail2(String addressDetail2) {
        AddressDetail2 = addressDetail2;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String addressName) {
        AddressName = addressName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public int getLoadAndUnload() {
        return LoadAndUnload;
    }

    public void setLoadAndUnload(int loadAndUnload) {
        LoadAndUnload = loadAndUnload;
    }

}
