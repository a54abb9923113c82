// Stand-in for AMap search's RegeocodeAddress: the address of a position, filled from Android's
// Geocoder. Parts the Geocoder doesn't give (administrative, city and town codes) are empty.
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 逆地理编码地址
 */
public class RegeocodeAddress {
    private final String mFormatAddress;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mTownship;
    private final List<PoiItem> mPois = new ArrayList<>();

    /**
     * @param addresses 系统地理编码的结果, 第一个为该位置的地址, 各个有名称的结果作为周边兴趣点
     */
    public RegeocodeAddress(List<Address> addresses) {
        Address address = addresses.get(0);
        mFormatAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        mProvince = text(address.getAdminArea());
        mCity = text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        mDistrict = text(address.getSubLocality());
        mTownship = text(address.getThoroughfare());
        for (Address item : addresses) {
            if (item.getFeatureName() != null) {
                mPois.add(new PoiItem(item.getFeatureName(), new LatLonPoint(item.getLatitude(), item.getLongitude()),
                        text(item.getAdminArea()), text(item.getLocality()), text(item.getSubLocality()),
                        text(item.getMaxAddressLineIndex() >= 0 ? item.getAddressLine(0) : null)));
            }
        }
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    public String getFormatAddress() {
        return mFormatAddress;
    }

    public String getProvince() {
        return mProvince;
    }

    public String getCity() {
        return mCity;
    }

    public String getDistrict() {
        return mDistrict;
    }

    public String getTownship() {
        return mTownship;
    }

    public List<PoiItem> getPois() {
        return mPois;
    }

    public String getAdCode() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getTowncode() {
        return "";
    }
}
