/*
 * Models a driver's full profile: identity and head image, one contact, one driving licence, one
 * professional certificate, and lists of service cities, vehicles and images, with the JSON shape
 * recorded in the block comment below. The outer class only holds references to the nested bean
 * classes; each vehicle further holds its own list of special specifications, giving a three-level
 * tree from DriverInfo to VehicleItemsBean to SpecialSpecItemsBean. Every getter and setter passes
 * object and list references straight through without copying, so changes made to a returned list
 * show up in this object.
 */
package com.talvara.qcgp.entity;

import java.util.List;

public class DriverInfo {

    /**
     * HeadImageCode : HeadImageCode
     * HeadImageUrl : HeadImageUrl
     * RealName : RealName
     * IDCardNumber : IDCardNumber
     * ContactItem : {"ContactInfoCode":"ContactInfoCode","ContactPerson":"ContactPerson","ContactPhone":"ContactPhone"}
     * DriverItem : {"DriverLicenseType":"DriverLicenseType","DriverLicenseTypeName":"DriverLicenseTypeName","EffectiveTime":"EffectiveTime","Deadline":"Deadline"}
     * ProfessionItem : {"CertificateType":"CertificateType","CertificateTypeName":"CertificateTypeName","EffectiveTime":"EffectiveTime","Deadline":"Deadline"}
     * CityItems : [{"CityCode":"CityCode","CityName":"CityName"},{"CityCode":"CityCode","CityName":"CityName"}]
     * VehicleItems : [{"VehicleTypeInfoCode":"VehicleTypeInfoCode","VehicleTypeName":"VehicleTypeName","PlateNumber":"PlateNumber","LoadLength":0,"LoadWidth":0,"LoadHeight":0,"LoadCapacity":0,"LoadWeight":0,"ScrappedTime":"ScrappedTime","InsuranceDeadline":"InsuranceDeadline","SpecialSpecItems":[{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"},{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"}]},{"VehicleTypeInfoCode":"VehicleTypeInfoCode","VehicleTypeName":"VehicleTypeName","PlateNumber":"PlateNumber","LoadLength":0,"LoadWidth":0,"LoadHeight":0,"LoadCapacity":0,"LoadWeight":0,"ScrappedTime":"ScrappedTime","InsuranceDeadline":"InsuranceDeadline","SpecialSpecItems":[{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"},{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"}]}]
     * ImageItems : [{"ImageCategory":"ImageCategory","ImageCaption":"ImageCaption","ImageFileInfoCode":"ImageFileInfoCode","ImageUrl":"ImageUrl","CustomCode":"CustomCode"},{"ImageCategory":"ImageCategory","ImageCaption":"ImageCaption","ImageFileInfoCode":"ImageFileInfoCode","ImageUrl":"ImageUrl","CustomCode":"CustomCode"}]
     */

    private String HeadImageCode;
    /**
     * HeadImageUrl sits beside HeadImageCode, the same code-plus-URL pairing that ImageItemsBean
     * uses for each image; nothing here keeps the two in step.
     */
    private String HeadImageUrl;
    private String RealName;
    /**
     * Kept as a String, so its characters are stored as given, with no parsing or check.
     */
    private String IDCardNumber;
    /**
     * The three single-object parts start as null until set, so callers must check before reading
     * their fields.
     */
    private ContactItemBean ContactItem;
    private DriverItemBean DriverItem;
    private ProfessionItemBean ProfessionItem;
    /**
     * The three lists also start as null, not empty, so code that loops over them needs a null
     * check first.
     */
    private List<CityItemsBean> CityItems;
    private List<VehicleItemsBean> VehicleItems;
    /**
     * The list order of images is whatever the setter received; nothing here sorts or deduplicates
     * them.
     */
    private List<ImageItemsBean> ImageItems;

    public String getHeadImageCode() {
        return HeadImageCode;
    }

    public void setHeadImageCode(String HeadImageCode) {
        this.HeadImageCode = HeadImageCode;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public void setHeadImageUrl(String HeadImageUrl) {
        this.HeadImageUrl = HeadImageUrl;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public ContactItemBean getContactItem() {
        return ContactItem;
    }

    public void setContactItem(ContactItemBean ContactItem) {
        this.ContactItem = ContactItem;
    }

    public DriverItemBean getDriverItem() {
        return DriverItem;
    }

    public void setDriverItem(DriverItemBean DriverItem) {
        this.DriverItem = DriverItem;
    }

    public ProfessionItemBean getProfessionItem() {
        return ProfessionItem;
    }

    public void setProfessionItem(ProfessionItemBean ProfessionItem) {
        this.ProfessionItem = ProfessionItem;
    }

    /**
     * Returns the stored list itself, so adding to it changes this driver's city set directly.
     */
    public List<CityItemsBean> getCityItems() {
        return CityItems;
    }

    public void setCityItems(List<CityItemsBean> CityItems) {
        this.CityItems = CityItems;
    }

    /**
     * Returns the stored vehicle list itself; the nested SpecialSpecItems lists are reached
     * through each element.
     */
    public List<VehicleItemsBean> getVehicleItems() {
        return VehicleItems;
    }

    public void setVehicleItems(List<VehicleItemsBean> VehicleItems) {
        this.VehicleItems = VehicleItems;
    }

    public List<ImageItemsBean> getImageItems() {
        return ImageItems;
    }

    public void setImageItems(List<ImageItemsBean> ImageItems) {
        this.ImageItems = ImageItems;
    }

    /**
     * Holds the driver's contact: a code for the contact record, the person's name and the phone,
     * matching the ContactItem object in the outline.
     */
    public static class ContactItemBean {
        /**
         * ContactInfoCode : ContactInfoCode
         * ContactPerson : ContactPerson
         * ContactPhone : ContactPhone
         */

        private String ContactInfoCode;
        private String ContactPerson;
        private String ContactPhone;

        public String getContactInfoCode() {
            return ContactInfoCode;
        }

        public void setContactInfoCode(String ContactInfoCode) {
            this.ContactInfoCode = ContactInfoCode;
        }

        public String getContactPerson() {
            return ContactPerson;
        }

        public void setContactPerson(String ContactPerson) {
            this.ContactPerson = ContactPerson;
        }

        public String getContactPhone() {
            return ContactPhone;
        }

        public void setContactPhone(String ContactPhone) {
            this.ContactPhone = ContactPhone;
        }
    }

    /**
     * Holds the driving licence type as a code and a display name together with its start and end
     * dates, kept as strings exactly as received, so no date order or format is checked here.
     */
    public static class DriverItemBean {
        /**
         * DriverLicenseType : DriverLicenseType
         * DriverLicenseTypeName : DriverLicenseTypeName
         * EffectiveTime : EffectiveTime
         * Deadline : Deadline
         */

        private String DriverLicenseType;
        private String DriverLicenseTypeName;
        /**
         * EffectiveTime and Deadline are separate strings; comparing them as dates needs parsing
         * by the caller.
         */
        private String EffectiveTime;
        private String Deadline;

        public String getDriverLicenseType() {
            return DriverLicenseType;
        }

        public void setDriverLicenseType(String DriverLicenseType) {
            this.DriverLicenseType = DriverLicenseType;
        }

        public String getDriverLicenseTypeName() {
            return DriverLicenseTypeName;
        }

        public void setDriverLicenseTypeName(String DriverLicenseTypeName) {
            this.DriverLicenseTypeName = DriverLicenseTypeName;
        }

        public String getEffectiveTime() {
            return EffectiveTime;
        }

        public void setEffectiveTime(String EffectiveTime) {
            this.EffectiveTime = EffectiveTime;
        }

        public String getDeadline() {
            return Deadline;
        }

        public void setDeadline(String Deadline) {
            this.Deadline = Deadline;
        }
    }

    /**
     * Same shape as DriverItemBean, but for a professional certificate: type code, type name,
     * start and end dates as strings. The two classes share no code, so a change to one field list
     * has to be made in both if they are to stay alike.
     */
    public static class ProfessionItemBean {
        /**
         * CertificateType : CertificateType
         * CertificateTypeName : CertificateTypeName
         * EffectiveTime : EffectiveTime
         * Deadline : Deadline
         */

        private String CertificateType;
        private String CertificateTypeName;
        private String EffectiveTime;
        private String Deadline;

        public String getCertificateType() {
            return CertificateType;
        }

        public void setCertificateType(String CertificateType) {
            this.CertificateType = CertificateType;
        }

        public String getCertificateTypeName() {
            return CertificateTypeName;
        }

        public void setCertificateTypeName(String CertificateTypeName) {
            this.CertificateTypeName = CertificateTypeName;
        }

        public String getEffectiveTime() {
            return EffectiveTime;
        }

        public void setEffectiveTime(String EffectiveTime) {
            this.EffectiveTime = EffectiveTime;
        }

        public String getDeadline() {
            return Deadline;
        }

        public void setDeadline(String Deadline) {
            this.Deadline = Deadline;
        }
    }

    /**
     * One service city as a code and its display name; the outer CityItems list may hold several,
     * and nothing here stops duplicates.
     */
    public static class CityItemsBean {
        /**
         * CityCode : CityCode
         * CityName : CityName
         */

        private String CityCode;
        private String CityName;

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String CityCode) {
            this.CityCode = CityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }
    }

    /**
     * One vehicle: type code and name, plate number, five load figures as doubles, scrapping and
     * insurance dates as strings, and its own list of special specifications.
     */
    public static class VehicleItemsBean {
        /**
         * VehicleTypeInfoCode : VehicleTypeInfoCode
         * VehicleTypeName : VehicleTypeName
         * PlateNumber : PlateNumber
         * LoadLength : 0
         * LoadWidth : 0
         * LoadHeight : 0
         * LoadCapacity : 0
         * LoadWeight : 0
         * ScrappedTime : ScrappedTime
         * InsuranceDeadline : InsuranceDeadline
         * SpecialSpecItems : [{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"},{"SpecialSpec":"SpecialSpec","SpecialSpecName":"SpecialSpecName"}]
         */

        private String VehicleTypeInfoCode;
        private String VehicleTypeName;
        private String PlateNumber;
        /**
         * The load figures are primitives that default to 0, so a missing value and a real zero
         * cannot be told apart once stored; the class does not record units.
         */
        private double LoadLength;
        private double LoadWidth;
        private double LoadHeight;
        private double LoadCapacity;
        private double LoadWeight;
        /**
         * ScrappedTime and InsuranceDeadline are plain strings; no expiry check happens in this
         * class.
         */
        private String ScrappedTime;
        private String InsuranceDeadline;
        /**
         * Null until set, like the outer lists; getSpecialSpecItems returns this same list
         * reference.
         */
        private List<SpecialSpecItemsBean> SpecialSpecItems;

        public List<SpecialSpecItemsBean> getSpecialSpecItems() {
            return SpecialSpecItems;
        }

        public void setSpecialSpecItems(List<SpecialSpecItemsBean> SpecialSpecItems) {
            this.SpecialSpecItems = SpecialSpecItems;
        }

        public String getVehicleTypeInfoCode() {
            return VehicleTypeInfoCode;
        }

        public void setVehicleTypeInfoCode(String VehicleTypeInfoCode) {
            this.VehicleTypeInfoCode = VehicleTypeInfoCode;
        }

        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public void setVehicleTypeName(String VehicleTypeName) {
            this.VehicleTypeName = VehicleTypeName;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        public void setPlateNumber(String PlateNumber) {
            this.PlateNumber = PlateNumber;
        }

        public double getLoadLength() {
            return LoadLength;
        }

        public void setLoadLength(double LoadLength) {
            this.LoadLength = LoadLength;
        }

        public double getLoadWidth() {
            return LoadWidth;
        }

        public void setLoadWidth(double LoadWidth) {
            this.LoadWidth = LoadWidth;
        }

        public double getLoadHeight() {
            return LoadHeight;
        }

        public void setLoadHeight(double LoadHeight) {
            this.LoadHeight = LoadHeight;
        }

        public double getLoadCapacity() {
            return LoadCapacity;
        }

        public void setLoadCapacity(double LoadCapacity) {
            this.LoadCapacity = LoadCapacity;
        }

        public double getLoadWeight() {
            return LoadWeight;
        }

        public void setLoadWeight(double LoadWeight) {
            this.LoadWeight = LoadWeight;
        }

        public String getScrappedTime() {
            return ScrappedTime;
        }

        public void setScrappedTime(String ScrappedTime) {
            this.ScrappedTime = ScrappedTime;
        }

        public String getInsuranceDeadline() {
            return InsuranceDeadline;
        }

        public void setInsuranceDeadline(String InsuranceDeadline) {
            this.InsuranceDeadline = InsuranceDeadline;
        }

    }

    /**
     * A code and display name for one special vehicle feature, held as elements of
     * VehicleItemsBean's SpecialSpecItems list.
     */
    public static class SpecialSpecItemsBean {
        /**
         * SpecialSpec : SpecialSpec
         * SpecialSpecName : SpecialSpecName
         */

        private String SpecialSpec;
        private String SpecialSpecName;

        public String getSpecialSpec() {
            return SpecialSpec;
        }

        public void setSpecialSpec(String SpecialSpec) {
            this.SpecialSpec = SpecialSpec;
        }

        public String getSpecialSpecName() {
            return SpecialSpecName;
        }

        public void setSpecialSpecName(String SpecialSpecName) {
            this.SpecialSpecName = SpecialSpecName;
        }
    }

    /**
     * One image attached to the driver: a category and caption, the stored file's code, its URL,
     * and a custom code; all five are strings passed through unchanged.
     */
    public static class ImageItemsBean {
        /**
         * ImageCategory : ImageCategory
         * ImageCaption : ImageCaption
         * ImageFileInfoCode : ImageFileInfoCode
         * ImageUrl : ImageUrl
         * CustomCode : CustomCode
         */

        private String ImageCategory;
        private String ImageCaption;
        private String ImageFileInfoCode;
        private String ImageUrl;
        /**
         * CustomCode sits alongside the file code in the outline; no code here gives it meaning or
         * relates it to ImageFileInfoCode.
         */
        private String CustomCode;

        public String getImageCategory() {
            return ImageCategory;
        }

        public void setImageCategory(String ImageCategory) {
            this.ImageCategory = ImageCategory;
        }

        public String getImageCaption() {
            return ImageCaption;
        }

        public void setImageCaption(String ImageCaption) {
            this.ImageCaption = ImageCaption;
        }

        public String getImageFileInfoCode() {
            return ImageFileInfoCode;
        }

        public void setImageFileInfoCode(String ImageFileInfoCode) {
            this.ImageFileInfoCode = ImageFileInfoCode;
        }

        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getCustomCode() {
            return CustomCode;
        }

        public void setCustomCode(String CustomCode) {
            this.CustomCode = CustomCode;
        }
    }
}
