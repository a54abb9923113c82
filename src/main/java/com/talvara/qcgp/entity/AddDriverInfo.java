/*
 * Builds the request data for registering a driver and vehicle from values the app has stored in
 * SaveData. Each of the three check methods reads its keys with an empty-string default and walks
 * them in a fixed order. On the first empty value it shows a hint toast and returns false; if none
 * is empty, it copies the values into this object and returns true. The checks share the
 * VehicleItem, ImageItems, SpecialSpecItems, HeadImageCode and AccessKey state, so the payload is
 * complete only after the matching check has returned true. The nested beans are the parts of that
 * payload.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AddDriverInfo {
    private String IDCardNumber;
    private String OrderStatus;
    private String HeadImageUrl;
    private String HeadImageCode;
    private String RealName;
    private String AccessKey;
    /**
     * Starts non-null so the check methods can write into it through getVehicleItem() without a
     * null test; passing null to setVehicleItem would make a later successful check throw.
     */
    private VehicleItemBean VehicleItem = new VehicleItemBean();
    /**
     * Starts empty; isPicture and isCarInfo clear it before adding, so repeated successful calls
     * replace the entries instead of appending duplicates.
     */
    private List<ImageItemsBean> ImageItems = new ArrayList<>();
    /**
     * Only isCarInfo fills this list, and it adds at most one entry per successful call.
     */
    private List<SpecialSpecItemsBean> SpecialSpecItems = new ArrayList<>();

    public String getIDCardNumber() {
        return IDCardNumber;
    }

    public void setIDCardNumber(String IDCardNumber) {
        this.IDCardNumber = IDCardNumber;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String OrderStatus) {
        this.OrderStatus = OrderStatus;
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

    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String AccessKey) {
        this.AccessKey = AccessKey;
    }

    public VehicleItemBean getVehicleItem() {
        return VehicleItem;
    }

    public void setVehicleItem(VehicleItemBean VehicleItem) {
        this.VehicleItem = VehicleItem;
    }

    public List<ImageItemsBean> getImageItems() {
        return ImageItems;
    }

    public void setImageItems(List<ImageItemsBean> ImageItems) {
        this.ImageItems = ImageItems;
    }

    public String getHeadImageCode() {
        return HeadImageCode;
    }

    public void setHeadImageCode(String HeadImageCode) {
        this.HeadImageCode = HeadImageCode;
    }

    /**
     * 获取创建车辆的参数
     */
    public boolean isIvehicle() {
        // Checks only the six vehicle keys and fills only VehicleItem; unlike isPicture and
        // isCarInfo, it does not touch the access key or the image list.
        String vehicleTypeInfoCode = SaveData.getInstance().getString("vehicleTypeInfoCode", "");
        String loadWeight = SaveData.getInstance().getString("loadWeight", "");
        String loadCapacity = SaveData.getInstance().getString("loadCapacity", "");
        String loadLength = SaveData.getInstance().getString("loadLength", "");
        String loadWidth = SaveData.getInstance().getString("loadWidth", "");
        String loadHeight = SaveData.getInstance().getString("loadHeight", "");
        // The else-if chain stops at the first empty value, so at most one toast shows per call;
        // e.g. with a type code set but loadWeight empty, the weight hint shows and nothing is
        // copied. Values are neither trimmed nor parsed, so a single space counts as filled.
        if (vehicleTypeInfoCode.isEmpty()) ToastUtils.showShortHintToast("请选择车辆类型");
        else if (loadWeight.isEmpty()) ToastUtils.showShortHintToast("请输入核载重量");
        else if (loadCapacity.isEmpty()) ToastUtils.showShortHintToast("请输入核载方数");
        else if (loadLength.isEmpty()) ToastUtils.showShortHintToast("请输入车厢长度");
        else if (loadWidth.isEmpty()) ToastUtils.showShortHintToast("请输入车厢宽度");
        else if (loadHeight.isEmpty()) ToastUtils.showShortHintToast("请输入车厢高度");
        else {
            // Reached only when all six values are non-empty; they are stored as the raw strings
            // read above.
            getVehicleItem().setVehicleTypeInfoCode(vehicleTypeInfoCode);
            getVehicleItem().setLoadLength(loadLength);
            getVehicleItem().setLoadWidth(loadWidth);
            getVehicleItem().setLoadHeight(loadHeight);
            getVehicleItem().setLoadCapacity(loadCapacity);
            getVehicleItem().setLoadWeight(loadWeight);
            return true;
        }
        return false;
    }

    /**
     * 校验证件图片并填充图片参数
     */
    public boolean isPicture() {
        // Reads the eight stored image codes, one per required picture; a missing key reads as
        // empty and fails the check below.
        String IDCardForFrontImageViewCode = SaveData.getInstance().getString("IDCardForFrontImageViewCode", "");
        String IDCardForBackImageViewCode = SaveData.getInstance().getString("IDCardForBackImageViewCode", "");
        String IDCardForPersonImageViewCode = SaveData.getInstance().getString("IDCardForPersonImageViewCode", "");
        String DriverLicenseForFrontImageViewCode = SaveData.getInstance().getString("DriverLicenseForFrontImageViewCode", "");
        String DriverLicenseForBackImageViewCode = SaveData.getInstance().getString("DriverLicenseForBackImageViewCode", "");
        String VehicleLicenseForFrontImageViewCode = SaveData.getInstance().getString("VehicleLicenseForFrontImageViewCode", "");
        String VehicleLicenseForBackImageViewCode = SaveData.getInstance().getString("VehicleLicenseForBackImageViewCode", "");
        String VehicleSideImageViewCode = SaveData.getInstance().getString("VehicleSideImageViewCode", "");
        // Checked in the order ID front, ID back, handheld ID, driver licence sides, vehicle
        // licence sides, then the vehicle side view; only the first missing one is reported.
        if (IDCardForFrontImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择身份证正面");
        else if (IDCardForBackImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择身份证反面");
        else if (IDCardForPersonImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择手持身份证");
        else if (DriverLicenseForFrontImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择驾驶证正本");
        else if (DriverLicenseForBackImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择驾驶证副本");
        else if (VehicleLicenseForFrontImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择行驶证正本");
        else if (VehicleLicenseForBackImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择行驶证副本");
        else if (VehicleSideImageViewCode.isEmpty()) ToastUtils.showShortHintToast("请选择车子45度侧面");
        else {
            // The access key is read again on each successful call, so the payload carries the
            // value HttpUrl returns at that moment.
            setAccessKey(HttpUrl.getAccessKey());
            // Clearing first keeps exactly eight entries after each successful call, in the same
            // order as the checks.
            getImageItems().clear();
            // Each entry pairs a fixed category string with the stored code through the
            // two-argument constructor, so ImageUrl stays null on these entries.
            getImageItems().add(new ImageItemsBean("IDCardForFront", IDCardForFrontImageViewCode));
            getImageItems().add(new ImageItemsBean("IDCardForBack", IDCardForBackImageViewCode));
            getImageItems().add(new ImageItemsBean("IDCardForPerson", IDCardForPersonImageViewCode));
            getImageItems().add(new ImageItemsBean("DriverLicenseForFront", DriverLicenseForFrontImageViewCode));
            getImageItems().add(new ImageItemsBean("DriverLicenseForBack", DriverLicenseForBackImageViewCode));
            getImageItems().add(new ImageItemsBean("VehicleLicenseForFront", VehicleLicenseForFrontImageViewCode));
            getImageItems().add(new ImageItemsBean("VehicleLicenseForBack", VehicleLicenseForBackImageViewCode));
            getImageItems().add(new ImageItemsBean("VehicleSide", VehicleSideImageViewCode));
            return true;
        }
        return false;
    }

    public List<SpecialSpecItemsBean> getSpecialSpecItems() {
        return SpecialSpecItems;
    }

    public void setSpecialSpecItems(List<SpecialSpecItemsBean> specialSpecItems) {
        SpecialSpecItems = specialSpecItems;
    }

    /**
     * 获取创建车辆的参数
     */
    public boolean isCarInfo() {
        // Combines the six vehicle keys with four image codes; the matching ImageViewCarPath keys
        // are read only to choose a hint when a code is missing.
        String vehicleTypeInfoCode = SaveData.getInstance().getString("vehicleTypeInfoCode", "");
        String loadWeight = SaveData.getInstance().getString("loadWeight", "");
        String loadCapacity = SaveData.getInstance().getString("loadCapacity", "");
        String loadLength = SaveData.getInstance().getString("loadLength", "");
        String loadWidth = SaveData.getInstance().getString("loadWidth", "");
        String loadHeight = SaveData.getInstance().getString("loadHeight", "");
        String ImageViewCarCode01 = SaveData.getInstance().getString("ImageViewCarCode01", "");
        String ImageViewCarCode02 = SaveData.getInstance().getString("ImageViewCarCode02", "");
        String ImageViewCarCode03 = SaveData.getInstance().getString("ImageViewCarCode03", "");
        String ImageViewCarCode04 = SaveData.getInstance().getString("ImageViewCarCode04", "");
        // For a missing image code, the matching path key decides the hint. An empty path means
        // nothing was picked, so the "not uploaded" text shows; a non-empty path means a file was
        // picked but its code is not stored yet, so the "uploading, please wait" text shows. E.g.
        // ImageViewCarPath02 set and ImageViewCarCode02 empty gives the waiting hint.
        if (vehicleTypeInfoCode.isEmpty()) ToastUtils.showShortHintToast("未选择车辆类型");
        else if (loadWeight.isEmpty()) ToastUtils.showShortHintToast("未输入核载重量");
        else if (loadCapacity.isEmpty()) ToastUtils.showShortHintToast("未输入核载方数");
        else if (loadLength.isEmpty()) ToastUtils.showShortHintToast("未输入车厢长度");
        else if (loadWidth.isEmpty()) ToastUtils.showShortHintToast("未输入车厢宽度");
        else if (loadHeight.isEmpty()) ToastUtils.showShortHintToast("未输入车厢高度");
        else if (ImageViewCarCode01.isEmpty()) ToastUtils.showShortHintToast(SaveData.getInstance().getString("ImageViewCarPath01", "").isEmpty() ? "未上传头像" : "上传中,请稍等");
        else if (ImageViewCarCode02.isEmpty()) ToastUtils.showShortHintToast(SaveData.getInstance().getString("ImageViewCarPath02", "").isEmpty() ? "未上传驾驶证" : "上传中,请稍等");
        else if (ImageViewCarCode03.isEmpty()) ToastUtils.showShortHintToast(SaveData.getInstance().getString("ImageViewCarPath03", "").isEmpty() ? "未上传行驶证" : "上传中,请稍等");
        else if (ImageViewCarCode04.isEmpty()) ToastUtils.showShortHintToast(SaveData.getInstance().getString("ImageViewCarPath04", "").isEmpty() ? "未上传车身照" : "上传中,请稍等");
        else {
            // Reached only when all ten values are non-empty; the vehicle part matches what
            // isIvehicle stores.
            getVehicleItem().setVehicleTypeInfoCode(vehicleTypeInfoCode);
            getVehicleItem().setLoadLength(loadLength);
            getVehicleItem().setLoadWidth(loadWidth);
            getVehicleItem().setLoadHeight(loadHeight);
            getVehicleItem().setLoadCapacity(loadCapacity);
            getVehicleItem().setLoadWeight(loadWeight);
            setAccessKey(HttpUrl.getAccessKey());
            // Both lists are cleared so that a second successful call drops the previous special
            // spec and images instead of adding to them.
            SpecialSpecItems.clear();
            getImageItems().clear();
            // The first image code goes into HeadImageCode rather than ImageItems, so the list
            // ends with three entries, codes 02 to 04.
            HeadImageCode = ImageViewCarCode01;
            getImageItems().add(new ImageItemsBean("DriverLicenseForFront", ImageViewCarCode02));
            getImageItems().add(new ImageItemsBean("VehicleLicenseForFront", ImageViewCarCode03));
            getImageItems().add(new ImageItemsBean("VehicleSide", ImageViewCarCode04));
            // The selected special spec is optional: neither key is checked above, and an empty
            // value does not fail the call.
            String selectSpecialSpecItemsName = SaveData.getInstance().getString("selectSpecialSpecItemsName", "");
            String selectSpecialSpecItemsCode = SaveData.getInstance().getString("selectSpecialSpecItemsCode","");
            // Only names longer than two characters add an entry: "" or "AB" add nothing, "ABC"
            // adds one. The code is passed first and the name second, matching the constructor's
            // order.
            if (selectSpecialSpecItemsName.length() > 2)
                SpecialSpecItems.add(new SpecialSpecItemsBean(selectSpecialSpecItemsCode, selectSpecialSpecItemsName));
            return true;
        }
        return false;
    }

    public void initData() {
    }

    /**
     * Vehicle part of the payload. Every value, including the load sizes, is kept as a string
     * exactly as set.
     */
    public static class VehicleItemBean {
        private String VehicleTypeName;
        private String VehicleTypeInfoCode;
        private String PlateNumber;
        private String LoadWidth;
        private String LoadWeight;
        private String LoadLength;
        private String LoadHeight;
        private String LoadCapacity;

        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public void setVehicleTypeName(String VehicleTypeName) {
            this.VehicleTypeName = VehicleTypeName;
        }

        public String getVehicleTypeInfoCode() {
            return VehicleTypeInfoCode;
        }

        public void setVehicleTypeInfoCode(String VehicleTypeInfoCode) {
            this.VehicleTypeInfoCode = VehicleTypeInfoCode;
        }

        public String getPlateNumber() {
            return PlateNumber;
        }

        /**
         * Returns the first character of the plate, e.g. "X12345" gives "X"; it throws if
         * PlateNumber is null or empty.
         */
        public String getAliasName() {
            return PlateNumber.substring(0, 1);
        }

        /**
         * Returns everything after the first character, e.g. "X12345" gives "12345" and a
         * one-character plate gives ""; it throws if PlateNumber is null or empty.
         */
        public String getPlateNumberEnd() {
            return PlateNumber.substring(1, PlateNumber.length());
        }

        public void setPlateNumber(String PlateNumber) {
            this.PlateNumber = PlateNumber;
        }

        public String getLoadWidth() {
            return LoadWidth;
        }

        public void setLoadWidth(String LoadWidth) {
            this.LoadWidth = LoadWidth;
        }

        public String getLoadWeight() {
            return LoadWeight;
        }

        public void setLoadWeight(String LoadWeight) {
            this.LoadWeight = LoadWeight;
        }

        public String getLoadLength() {
            return LoadLength;
        }

        public void setLoadLength(String LoadLength) {
            this.LoadLength = LoadLength;
        }

        public String getLoadHeight() {
            return LoadHeight;
        }

        public void setLoadHeight(String LoadHeight) {
            this.LoadHeight = LoadHeight;
        }

        public String getLoadCapacity() {
            return LoadCapacity;
        }

        public void setLoadCapacity(String LoadCapacity) {
            this.LoadCapacity = LoadCapacity;
        }
    }

    /**
     * One image entry of the payload: a category plus the stored file code, with ImageUrl set only
     * through its setter.
     */
    public static class ImageItemsBean {
        private String ImageUrl;
        private String ImageCategory;
        private String ImageFileInfoCode;

        public ImageItemsBean() {
        }

        /**
         * Sets category and code only; ImageUrl stays null.
         */
        public ImageItemsBean(String imageCategory, String imageFileInfoCode) {
            ImageCategory = imageCategory;
            ImageFileInfoCode = imageFileInfoCode;
        }

        public String getImageCategory() {
            return ImageCategory;
        }

        public void setImageCategory(String ImageCategory) {
            this.ImageCategory = ImageCategory;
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
    }

    /**
     * An optional special spec entry, holding a code and its display name.
     */
    public static class SpecialSpecItemsBean {
        private String SpecialSpec;
        private String SpecialSpecName;

        public SpecialSpecItemsBean() {
        }

        /**
         * The code comes first and the name second; isCarInfo relies on this order.
         */
        public SpecialSpecItemsBean(String specialSpec, String specialSpecName) {
            SpecialSpec = specialSpec;
            SpecialSpecName = specialSpecName;
        }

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
     * City and area codes, with constructors for a city alone or a city with its area; CityName is
     * set only through its setter.
     */
    public static class CityItemsBean {
        private String AreaCode;
        private String CityCode;
        private String CityName;

        public CityItemsBean() {
        }

        /**
         * AreaCode and CityName stay null.
         */
        public CityItemsBean(String cityCode) {
            CityCode = cityCode;
        }

        /**
         * The city comes first and the area second, the reverse of the field order above.
         */
        public CityItemsBean(String cityCode, String areaCode) {
            CityCode = cityCode;
            AreaCode = areaCode;
        }

        public String getAreaCode() {
            return AreaCode;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public String getCityCode() {
            return CityCode;
        }

        public void setCityCode(String cityCode) {
            CityCode = cityCode;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }
    }
}
