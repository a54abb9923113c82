/*
 * Holds the current region codes and a province list parsed once from a raw JSON resource, behind
 * a lazily created singleton. initRegionId derives city and province codes from a district code,
 * getCurrLoc copies them into a new LocationBean, and getRegions caches the parsed list in
 * provinces.
 */
package com.talvara.qcgp.city_list;

import com.google.gson.reflect.TypeToken;
import com.talvara.qcgp.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class DataCacheManager {

    /**
     * Volatile makes the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile DataCacheManager instance;
    private DataCacheManager(){}
    public static DataCacheManager getInstance() {
        if (instance == null) {
            synchronized (DataCacheManager.class) {
                if (instance == null) {
                    instance = new DataCacheManager();
                }
            }
        }
        return instance;
    }

    /**
     * Later getInstance calls build a fresh instance with zeroed codes and no cached lists.
     */
    public static void release(){
        instance = null;
    }

    public int currDistrictId;
    public int currCityId;
    public int currProvinceId;
    public int currcountryId;

    /**
     * Integer division truncates: district 110105 gives city 110100 and province 110000; the
     * country code is left as it was.
     */
    public void initRegionId(int currDistrictId) {
        this.currDistrictId = currDistrictId;
        this.currCityId = currDistrictId/100*100;
        this.currProvinceId = currDistrictId/10000*10000;
    }

    public LocationBean getCurrLoc(){
        LocationBean locationBean = new LocationBean();
        locationBean.provinceId = currProvinceId;
        locationBean.cityId = currCityId;
        locationBean.countyId = currDistrictId;
        locationBean.countryId = currcountryId;
        return locationBean;
    }

    public List<RegionFilterBean> getRegions(){
        try {
            // Parses only while provinces is not yet filled, so a parsed list is reused on later
            // calls.
            if (!Tools.isNotEmpty(provinces)) {
                InputStream is = ResourceUtils.getResources().openRawResource(R.raw.provinces_tertiary);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                try {
                    int i = -1;
                    // Copies the resource one byte at a time; toString then decodes the bytes with
                    // the platform default charset.
                    while ((i = is.read()) != -1) {
                        byteArrayOutputStream.write(i);
                    }
                    provinces = GsonTools.fromJson(byteArrayOutputStream.toString(), new TypeToken<ArrayList<RegionFilterBean>>(){}.getType());
                } catch (IOException e) {
                    // a read failure leaves the cached provinces unchanged
                } finally {
                    try {
                        is.close();
                        byteArrayOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Throwable th) {
            // Any failure returns a new empty list without caching it, so the next call tries the
            // resource again.
            return new ArrayList<>();
        }

        return provinces;
    }

    public List<RegionFilterBean> provinces;
    public List<RegionFilterBean> cacheCity;

}
