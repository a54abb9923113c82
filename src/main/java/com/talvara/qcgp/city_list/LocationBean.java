/*
 * Current location as public int ids for province, city, county and country.
 */
package com.talvara.qcgp.city_list;

/**
 * 当前所在地区的各级编号
 */
public class LocationBean {
    public int provinceId;
    public int cityId;
    public int countyId;
    public int countryId;
}
