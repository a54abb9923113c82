/*
 * Collects the data for an identity certification request: name, ID number, license code,
 * category, explanation and a list of uploaded image references. The access key is copied from
 * SaveData when the object is built, the text fields start empty, and images are appended one by
 * one through setImageItemsData. Fields have no access modifier, so other classes in this package
 * can read and write them directly.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

public class AuthenticationInfo {

    /**
     * Read once at construction; a key stored later in SaveData does not reach an existing
     * instance unless setAccessKey is called.
     */
    String AccessKey = SaveData.getInstance().getAccessKey();
    String RealName = "";          // 真实姓名
    String IDCardNumber = "";         // 身份证号码
    String BusinessLicense = "";           // 营业执照代码
    String CertificationCategory = "";  // 认证类别
    String CertificationExplain = "";        // 认证说明

    List<ImageItemsEntity> ImageItems = new ArrayList<>();      // 图片信息

    /**
     * Private and non-static, so each entry is tied to its enclosing AuthenticationInfo and code
     * outside this class cannot construct one; entries are added through setImageItemsData.
     */
    private class ImageItemsEntity {
        String ImageCategory;
        String ImageUrl;
        String ImageFileInfoCode;

        public ImageItemsEntity() {

        }

        public ImageItemsEntity(String imageCategory, String imageFileInfoCode) {
            this.ImageCategory = imageCategory;
            this.ImageFileInfoCode = imageFileInfoCode;
            // ImageUrl is set to an empty string rather than left null, so every entry added this
            // way has all three fields set.
            this.ImageUrl = "";
        }

        public String getImageCategory() {
            return ImageCategory;
        }

        public void setImageCategory(String imageCategory) {
            ImageCategory = imageCategory;
        }

        public String getImageFileInfoCode() {
            return ImageFileInfoCode;
        }

        public void setImageFileInfoCode(String imageFileInfoCode) {
            ImageFileInfoCode = imageFileInfoCode;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String imageUrl) {
            ImageUrl = imageUrl;
        }
    }

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public void setImageItemsData(String imageCategory, String imageFileInfoCode) {
        // Appends without checking for duplicates, so adding the same category and code twice
        // gives two entries.
        this.ImageItems.add(new ImageItemsEntity(imageCategory, imageFileInfoCode));
    }

    public String getCertificationCategory() {
        return CertificationCategory;
    }

    public void setCertificationCategory(String certificationCategory) {
        CertificationCategory = certificationCategory;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String realName) {
        RealName = realName;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getBusinessLicense() {
        return BusinessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        BusinessLicense = businessLicense;
    }

    public String getCertificationExplain() {
        return CertificationExplain;
    }

    public void setCertificationExplain(String certificationExplain) {
        CertificationExplain = certificationExplain;
    }

    public List<ImageItemsEntity> getImageItems() {
        return ImageItems;
    }

    public void setImageItems(List<ImageItemsEntity> imageItems) {
        ImageItems = imageItems;
    }

}
