/*
 * Collects the values submitted for special line authentication, including a list of images built
 * from the nested ImageItems class. Every string field except ParkInfo starts as an empty string,
 * and the image list starts empty. A fresh instance can therefore be filled field by field without
 * null checks, while ParkInfo starts null and CompanyTypeId starts at 0. The class only stores
 * values, and no setter validates its input.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

public class SpeciallyLineAuthenticationInfo {
    /**
     * 专线认证接口
     * AccessKey	String	是	令牌
     * CompanyName	String	是	公司名称
     * ManagerName	String	是	法人
     * ContactPhone	String	是	法人联系电话
     * ProvinceCode	String	是	省份编码
     * CityCode	String	是	城市编码
     * AreaCode	String	是	区县编码
     * CompanyAddress	String	是	公司地址
     * Latitude	String	是	纬度
     * Longitude	String	是	经度
     * ParkInfo	String	是	园区ID
     * ImageItems	Array	是	图片组，结构见ImageItems
     * Remark	String	是	备注
     * CompanyTypeId   int  是	认证类型
     * ImgId	int	是	自增ID
     * ImgUrl	String	是	图片URL
     * PictureType	String	是	图片类型
     * ImgCode	String	是	图片代码
     */

    private String AccessKey = "";
    private String CompanyName = "";
    private String ManagerName = "";
    private String ContactPhone = "";
    private String ProvinceCode = "";
    private String CityCode = "";
    private String AreaCode = "";
    private String CompanyAddress = "";
    private String Latitude = "";
    private String Longitude = "";
    /**
     * The only string field without an initializer, so it reads null until setParkInfo is called.
     */
    private String ParkInfo;
    /**
     * The field and the nested class share the name ImageItems. In type positions such as
     * List<ImageItems>, the name means the class.
     */
    private List<ImageItems> ImageItems = new ArrayList<>();
    private String Remark = "";
    private int CompanyTypeId;

    /**
     * 备注
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     * 认证类型
     */
    public int getCompanyTypeId() {
        return CompanyTypeId;
    }

    public void setCompanyTypeId(int companyTypeId) {
        CompanyTypeId = companyTypeId;
    }


    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getManagerName() {
        return ManagerName;
    }

    public void setManagerName(String managerName) {
        ManagerName = managerName;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String areaCode) {
        AreaCode = areaCode;
    }

    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getParkInfo() {
        return ParkInfo;
    }

    public void setParkInfo(String parkInfo) {
        ParkInfo = parkInfo;
    }

    /**
     * Returns the live list, so callers can add images to it directly. After setImageItems it is
     * whichever list was passed in, possibly null.
     */
    public List<ImageItems> getImageItems() {
        return ImageItems;
    }

    /**
     * The fully qualified parameter type names the same nested class that the getter's
     * List<ImageItems> uses.
     */
    public void setImageItems(List<com.talvara.qcgp.entity.SpeciallyLineAuthenticationInfo.ImageItems> imageItems) {
        ImageItems = imageItems;
    }

    /**
     * A static nested class, so items are created without an outer instance. Its fields have no
     * access modifier, so code in the same package can read and write them directly as well as
     * through the accessors.
     */
    public static class ImageItems {
        /**
         * Starts at 0, while the other three fields start null.
         */
        int ImgId = 0;
        String ImgUrl;
        String ImgCode;
        String PictureType;

        public int getImgId() {
            return ImgId;
        }

        public void setImgId(int imgId) {
            ImgId = imgId;
        }

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            ImgUrl = imgUrl;
        }

        public String getImgCode() {
            return ImgCode;
        }

        public void setImgCode(String imgCode) {
            ImgCode = imgCode;
        }

        public String getPictureType() {
            return PictureType;
        }

        public void setPictureType(String pictureType) {
            PictureType = pictureType;
        }
    }

}
