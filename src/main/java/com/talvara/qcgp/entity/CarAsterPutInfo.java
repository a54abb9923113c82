/*
 * Models one submission record parsed from a JSON object, together with a list of operations that
 * apply to it. Five constructors read different subsets of keys, so which getters return data
 * depends on the constructor used. Fields a constructor does not read stay null. Two constructors
 * turn each element of the OperateItems array into an OperateItemsBean stamped with the record's
 * code. The int constructor instead keeps a single caption and key on the record itself.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CarAsterPutInfo {

    private String VehicleGraphicsCode; // 订单编码
    /**
     * No constructor reads this; only setCreateYear fills it.
     */
    private String CreateYear; // 年份
    private String CreateTime; // 创建时间
    private String ImageUrl1; // 图片1
    private String SmallImageUrl; // 车辆照片
    private String RealName;// 提交人
    private String MobilePhone;// 手机号
    private String AddressName;// 加装地址
    private String PlateNumber;// 车牌号
    private String VehicleTypeInfoName;// 车型名称
    private String ResultExplain;
    private String BillStatus;// 数据状态
    private String BillStatusCaption;// 数据状态名称

    /**
     * SupportCaption, SupportAmount and RewardAmount, like OperateCaption and OperateKey below,
     * are filled only by the int constructor or by their setters.
     */
    private String SupportCaption;
    /**
     * These are boxed, so objects from the other constructors hold null here. From the int
     * constructor, optDouble gives NaN when the key is absent, so a reader may meet either null or
     * NaN.
     */
    private Double SupportAmount;//扶持金额
    private Double RewardAmount;//奖励金额


    private String OperateCaption;
    private String OperateKey;

    public String getOperateKey() {
        return OperateKey;
    }

    public void setOperateKey(String operateKey) {
        OperateKey = operateKey;
    }

    public String getOperateCaption() {
        return OperateCaption;
    }

    public void setOperateCaption(String operateCaption) {
        OperateCaption = operateCaption;
    }

    public String getSupportCaption() {
        return SupportCaption;
    }

    public void setSupportCaption(String supportCaption) {
        SupportCaption = supportCaption;
    }

    public Double getSupportAmount() {
        return SupportAmount;
    }

    public void setSupportAmount(Double supportAmount) {
        SupportAmount = supportAmount;
    }

    public Double getRewardAmount() {
        return RewardAmount;
    }

    public void setRewardAmount(Double rewardAmount) {
        RewardAmount = rewardAmount;
    }

    /**
     * Field initialisers run before each constructor body, so this list already exists when the
     * constructors append to it. The int constructor and the two flag-string constructors leave it
     * empty.
     */
    private List<OperateItemsBean> OperateItems = new ArrayList<>();

    /**
     * Reads the full set of string fields, then builds one OperateItemsBean per array element. The
     * object must contain an OperateItems array. optJSONArray returns null when the key is missing
     * or is not an array, and the length() call would then throw NullPointerException. An empty
     * array leaves the list empty.
     */
    public CarAsterPutInfo(JSONObject jsonObject) {
        VehicleGraphicsCode = jsonObject.optString("VehicleGraphicsCode");
        CreateTime = jsonObject.optString("CreateTime");
        SmallImageUrl = jsonObject.optString("SmallImageUrl");
        ImageUrl1 = jsonObject.optString("ImageUrl1");
        BillStatusCaption = jsonObject.optString("BillStatusCaption");
        BillStatus = jsonObject.optString("BillStatus");
        ResultExplain = jsonObject.optString("ResultExplain");
        RealName = jsonObject.optString("RealName");
        MobilePhone = jsonObject.optString("MobilePhone");
        AddressName = jsonObject.optString("AddressName");
        PlateNumber = jsonObject.optString("PlateNumber");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");

        JSONArray jsonArray = jsonObject.optJSONArray("OperateItems");
        for (int i = 0; i < jsonArray.length(); i++) {
            // VehicleGraphicsCode is assigned above, before this loop, so every item is stamped
            // with this record's code.
            setOperateItems(jsonArray.optJSONObject(i), VehicleGraphicsCode);
        }
    }

    /**
     * flag is not read. This variant fills only the code, time, image, status and result fields
     * and builds no operation items.
     */
    public CarAsterPutInfo(JSONObject jsonObject, String flag) {
        VehicleGraphicsCode = jsonObject.optString("VehicleGraphicsCode");
        CreateTime = jsonObject.optString("CreateTime");
        SmallImageUrl = jsonObject.optString("SmallImageUrl");
        ImageUrl1 = jsonObject.optString("ImageUrl1");
        BillStatusCaption = jsonObject.optString("BillStatusCaption");
        BillStatus = jsonObject.optString("BillStatus");
        ResultExplain = jsonObject.optString("ResultExplain");
    }

    /**
     * Neither flag is read. Fills CreateTime plus the contact, address, vehicle and plate fields,
     * leaving VehicleGraphicsCode, the image fields and the status fields null.
     */
    public CarAsterPutInfo(JSONObject jsonObject, String flag, String flag2) {
        CreateTime = jsonObject.optString("CreateTime");
        MobilePhone = jsonObject.optString("MobilePhone");
        RealName = jsonObject.optString("RealName");
        AddressName = jsonObject.optString("AddressName");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        PlateNumber = jsonObject.optString("PlateNumber");
    }

    /**
     * isApply is not read; choosing this overload is what matters. It fills VehicleGraphicsCode
     * from the VehicleGraphicsApplyCode key, so application and ordinary records share one code
     * field. That apply code is what each operation item receives. The same OperateItems
     * precondition as in the first constructor holds.
     */
    public CarAsterPutInfo(JSONObject jsonObject, boolean isApply) {
        VehicleGraphicsCode = jsonObject.optString("VehicleGraphicsApplyCode");
        CreateTime = jsonObject.optString("CreateTime");
        SmallImageUrl = jsonObject.optString("SmallImageUrl");
        ImageUrl1 = jsonObject.optString("ImageUrl1");
        BillStatusCaption = jsonObject.optString("BillStatusCaption");
        BillStatus = jsonObject.optString("BillStatus");
        ResultExplain = jsonObject.optString("ResultExplain");
        RealName = jsonObject.optString("RealName");
        MobilePhone = jsonObject.optString("MobilePhone");
        AddressName = jsonObject.optString("AddressName");
        PlateNumber = jsonObject.optString("PlateNumber");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");

        JSONArray jsonArray = jsonObject.optJSONArray("OperateItems");
        for (int i = 0; i < jsonArray.length(); i++) {
            setOperateItems(jsonArray.optJSONObject(i), VehicleGraphicsCode);
        }
    }

    /**
     * type is not read. Besides the common fields, this constructor parses the support caption and
     * amounts but not the image URLs, and it builds no OperateItemsBean objects.
     */
    public CarAsterPutInfo(JSONObject jsonObject, int type) {
        VehicleGraphicsCode = jsonObject.optString("VehicleGraphicsCode");
        CreateTime = jsonObject.optString("CreateTime");
        BillStatusCaption = jsonObject.optString("BillStatusCaption");
        BillStatus = jsonObject.optString("BillStatus");
        RealName = jsonObject.optString("RealName");
        MobilePhone = jsonObject.optString("MobilePhone");
        AddressName = jsonObject.optString("AddressName");
        PlateNumber = jsonObject.optString("PlateNumber");
        VehicleTypeInfoName = jsonObject.optString("VehicleTypeInfoName");
        ResultExplain = jsonObject.optString("ResultExplain");

        SupportCaption = jsonObject.optString("SupportCaption");
        SupportAmount = jsonObject.optDouble("SupportAmount");
        RewardAmount = jsonObject.optDouble("RewardAmount");

        // Only the last item's operation is kept
        JSONArray jsonArray = jsonObject.optJSONArray("OperateItems");
        // With items A then B, the record ends with B's caption and key. An empty array leaves
        // both null, and a missing array makes length() throw NullPointerException as in the other
        // constructors.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject item = jsonArray.optJSONObject(i);
            OperateCaption = item.optString("OperateCaption");
            OperateKey= item.optString("OperateKey");
        }
    }

    /**
     * Returns the field itself, so a caller that changes the returned list changes this record's
     * list.
     */
    public List<OperateItemsBean> getOperateItems() {
        return OperateItems;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String SmallImageUrl) {
        this.SmallImageUrl = SmallImageUrl;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
    }

    public String getAddressName() {
        return AddressName;
    }

    public void setAddressName(String AddressName) {
        this.AddressName = AddressName;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String PlateNumber) {
        this.PlateNumber = PlateNumber;
    }

    public String getVehicleTypeInfoName() {
        return VehicleTypeInfoName;
    }

    public void setVehicleTypeInfoName(String VehicleTypeInfoName) {
        this.VehicleTypeInfoName = VehicleTypeInfoName;
    }

    /**
     * Replaces the list outright, whereas the JSON overload below appends one item to whatever
     * list is current.
     */
    public void setOperateItems(List<OperateItemsBean> OperateItems) {
        this.OperateItems = OperateItems;
    }

    public String getResultExplain() {
        return ResultExplain;
    }

    public void setResultExplain(String ResultExplain) {
        this.ResultExplain = ResultExplain;
    }

    public String getRealName() {
        return RealName;
    }

    public void setRealName(String RealName) {
        this.RealName = RealName;
    }

    public String getBillStatus() {
        return BillStatus;
    }

    public void setBillStatus(String BillStatus) {
        this.BillStatus = BillStatus;
    }

    public String getBillStatusCaption() {
        return BillStatusCaption;
    }

    public void setBillStatusCaption(String BillStatusCaption) {
        this.BillStatusCaption = BillStatusCaption;
    }

    public String getVehicleGraphicsCode() {
        return VehicleGraphicsCode;
    }

    public void setVehicleGraphicsCode(String VehicleGraphicsCode) {
        this.VehicleGraphicsCode = VehicleGraphicsCode;
    }

    public String getCreateYear() {
        return CreateYear;
    }

    public void setCreateYear(String CreateYear) {
        this.CreateYear = CreateYear;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public String getImageUrl1() {
        return ImageUrl1;
    }

    public void setImageUrl1(String ImageUrl1) {
        this.ImageUrl1 = ImageUrl1;
    }

    /**
     * Builds one OperateItemsBean from the JSON and adds it to the current list; the constructors
     * grow the list through this method.
     */
    public void setOperateItems(JSONObject jsonObject, String VehicleGraphicsCode) {
        OperateItems.add(new OperateItemsBean(jsonObject, VehicleGraphicsCode));
    }

    /**
     * One operation available for a record. The caption and key come from the item JSON, and the
     * owning record's code is passed in by the caller, because the item JSON is not read for a
     * code.
     */
    public static class OperateItemsBean {

        private String VehicleGraphicsCode; // 订单编码
        private String OperateCaption;// 指令内容
        private String OperateKey;// 编码

        public OperateItemsBean() {
        }

        public OperateItemsBean(JSONObject jsonObject, String vehicleGraphicsCode) {
            setOperateItemsBean(jsonObject, vehicleGraphicsCode);
        }

        /**
         * Can be called again on an existing bean to refill all three fields; the code always
         * comes from the argument, never from the JSON.
         */
        public void setOperateItemsBean(JSONObject jsonObject, String vehicleGraphicsCode) {
            OperateCaption = jsonObject.optString("OperateCaption");
            OperateKey = jsonObject.optString("OperateKey");
            VehicleGraphicsCode = vehicleGraphicsCode;
        }

        public String getOperateCaption() {
            return OperateCaption;
        }

        public void setOperateCaption(String OperateCaption) {
            this.OperateCaption = OperateCaption;
        }

        public String getOperateKey() {
            return OperateKey;
        }

        public void setOperateKey(String OperateKey) {
            this.OperateKey = OperateKey;
        }

        public String getVehicleGraphicsCode() {
            return VehicleGraphicsCode;
        }

        public void setVehicleGraphicsCode(String VehicleGraphicsCode) {
            this.VehicleGraphicsCode = VehicleGraphicsCode;
        }
    }

}
