// Stand-in for AMap search's RegeocodeAddress: the address of a position, filled from Android's
// Geocoder. The administrative and town codes, which the Geocoder doesn't give, are looked up by
// the province, city and district names in the app's own region data (res/raw/provinces_tertiary);
// the city code (a telephone area code) is empty.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * 逆地理编码地址
 */
public class RegeocodeAddress {
    private final String mFormatAddress;
    private final String mProvince;
    private final String mCity;
    private final String mDistrict;
    private final String mTownship;
    private final String mAdCode;
    private final List<PoiItem> mPois = new ArrayList<>();

    /**
     * @param context   读应用的地区数据
     * @param addresses 系统地理编码的结果, 第一个为该位置的地址, 各个有名称的结果作为周边兴趣点
     */
    public RegeocodeAddress(Context context, List<Address> addresses) throws IOException, JSONException {
        Address address = addresses.get(0);
        // Unlike the library's township, which names the town or subdistrict, this stub fills
        // mTownship with the street name the Geocoder gives.
        mFormatAddress = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        mProvince = text(address.getAdminArea());
        mCity = text(address.getLocality() != null ? address.getLocality() : address.getSubAdminArea());
        mDistrict = text(address.getSubLocality());
        mTownship = text(address.getThoroughfare());
        mAdCode = adCode(context);
        for (Address item : addresses) {
            if (item.getFeatureName() != null) {
                mPois.add(new PoiItem(item.getFeatureName(), new LatLonPoint(item.getLatitude(), item.getLongitude()),
                        text(item.getAdminArea()), text(item.getLocality()), text(item.getSubLocality()),
                        text(item.getMaxAddressLineIndex() >= 0 ? item.getAddressLine(0) : null)));
            }
        }
    }

    /**
     * 地区数据中按省、市、区县名称查到的最细一级的编码 (6 位), 省也查不到时为空;
     * 直辖市的市一级叫 "市辖区"、"县", 市名对不上时在全省的区县中查
     */
    private String adCode(Context context) throws IOException, JSONException {
        InputStream in = context.getResources().openRawResource(
                context.getResources().getIdentifier("provinces_tertiary", "raw", context.getPackageName()));
        JSONArray provinces = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        in.close();
        String code = "";
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject province = provinces.getJSONObject(i);
            if (mProvince.equals(province.getString("name"))) {
                code = province.getString("id");
                JSONArray cities = province.getJSONArray("list");
                for (int j = 0; j < cities.length(); j++) {
                    code = mCity.equals(cities.getJSONObject(j).getString("name")) ? cities.getJSONObject(j).getString("id") : code;
                }
                boolean noCity = code.equals(province.getString("id"));
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject city = cities.getJSONObject(j);
                    JSONArray districts = noCity || mCity.equals(city.getString("name")) ? city.optJSONArray("list") : null;
                    for (int k = 0; districts != null && k < districts.length(); k++) {
                        code = mDistrict.equals(districts.getJSONObject(k).getString("name")) ? districts.getJSONObject(k).getString("id") : code;
                    }
                }
            }
        }
        return code;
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
        return mAdCode;
    }

    public String getCityCode() {
        return "";
    }

    /**
     * 乡镇编码 (12 位): 地区数据没有乡镇一级, 是查到的那一级的编码补足 0
     */
    public String getTowncode() {
        return mAdCode.isEmpty() ? "" : mAdCode + "000000";
    }
}
