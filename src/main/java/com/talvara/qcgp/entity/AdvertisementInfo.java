/*
 * Carries one advertisement as a pair of strings, its type and its URL; both stay null with the
 * no-argument constructor and are filled by the two-argument one or by the setters.
 */
package com.talvara.qcgp.entity;

/**
 * 广告信息
 */
public class AdvertisementInfo {

    private String AdvertisementType;
    private String AdvertisementUrl;

    public AdvertisementInfo() {

    }

    public AdvertisementInfo(String advertisementType, String advertisementUrl) {
        AdvertisementType = advertisementType;
        AdvertisementUrl = advertisementUrl;
    }


    public String getAdvertisementType() {
        return AdvertisementType;
    }

    public void setAdvertisementType(String advertisementType) {
        AdvertisementType = advertisementType;
    }

    public String getAdvertisementUrl() {
        return AdvertisementUrl;
    }

    public void setAdvertisementUrl(String advertisementUrl) {
        AdvertisementUrl = advertisementUrl;
    }

}
