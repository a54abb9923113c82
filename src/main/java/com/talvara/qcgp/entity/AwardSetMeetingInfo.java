/*
 * Builds the data for granting an award: access key, certificate code, caption and explanation,
 * plus a list of image file codes. Every text field, the access key included, is null until its
 * setter runs.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 发放奖励
 */

public class AwardSetMeetingInfo {

    private String AccessKey;    // 访问密钥
    private String MeetingCertificateCode;   // 单据信息代码
    private String GrantCaption;   // 发放标题
    private String GrantExplain;   // 发放说明

    /**
     * Starts as an empty list, so the list returned by getImageItems can be appended to at once;
     * setImageItems replaces it with the caller's list.
     */
    private List<ImageItemsBean> ImageItems = new ArrayList<>();



    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getMeetingCertificateCode() {
        return MeetingCertificateCode;
    }

    public void setMeetingCertificateCode(String meetingCertificateCode) {
        MeetingCertificateCode = meetingCertificateCode;
    }

    public String getGrantCaption() {
        return GrantCaption;
    }

    public void setGrantCaption(String grantCaption) {
        GrantCaption = grantCaption;
    }

    public String getGrantExplain() {
        return GrantExplain;
    }

    public void setGrantExplain(String grantExplain) {
        GrantExplain = grantExplain;
    }

    public List<ImageItemsBean> getImageItems() {
        return ImageItems;
    }

    public void setImageItems(List<ImageItemsBean> imageItems) {
        ImageItems = imageItems;
    }


    /**
     * Static, so entries can be made with new AwardSetMeetingInfo.ImageItemsBean(code) without an
     * outer instance; each one holds only one image file code.
     */
    public static class ImageItemsBean {

        private String ImageFileInfoCode;

        public ImageItemsBean() {

        }

        public ImageItemsBean(String imageFileInfoCode) {
            ImageFileInfoCode = imageFileInfoCode;
        }

        public String getImageFileInfoCode() {
            return ImageFileInfoCode;
        }

        public void setImageFileInfoCode(String imageFileInfoCode) {
            ImageFileInfoCode = imageFileInfoCode;
        }



    }
}
