/*
 * Holds one penalty claim record built from a JSONObject: its code and time, two pairs of small
 * and large screenshot URLs for the violation and the supporting evidence, the status as code and
 * caption, the result text, the applying outlet's phone, the amount, the reason and the plate
 * number. The constructor fills every field through optString, and the setters let callers change
 * any field afterwards.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class FineAppleRecordInfo {
    /***
     *     {
     *     "ReimburseFinedCode": "< ReimburseFinedCode >",
     *     "CreateTime": "< CreateTime >",
     *     "VGImageSmallUrl": "< VGImageSmallUrl >",
     *     "VGImageUrl": "< VGImageUrl >",
     *     "FBImageSmallUrl": "< FBImageSmallUrl >",
     *     "FBImageUrl": "< FBImageUrl >",
     *     "BillStatusCaption": "< BillStatusCaption >",
     *     "BillStatus": "< BillStatus >",
     *     "ResultExplain": "< ResultExplain >",
     *     "MobilePhone": "< MobilePhone >",
     *     "FinedAmount": "< FinedAmount >",
     *     "FinedDescription": "< FinedDescription >",
     *     "PlateNumber": "< PlateNumber >"
     *     }
     */
    private String ReimburseFinedCode;//    扣罚申请编号
    private String CreateTime   ;//  发生时间
    /**
     * Each screenshot comes as a small and a large URL; the two are read from separate keys and
     * nothing checks that they refer to the same image.
     */
    private String VGImageSmallUrl  ;//  违规截图小图
    private String VGImageUrl   ;//  违规截图大图
    private String FBImageSmallUrl  ;//  凭证截图小图
    private String FBImageUrl   ;//  凭证截图大图
    private String BillStatusCaption;//    扣罚状态
    /**
     * BillStatus carries the status code and BillStatusCaption its display text; both come
     * straight from the JSON, and setting one does not update the other.
     */
    private String BillStatus;// 扣罚状态码
    private String ResultExplain    ;// 扣罚说明
    /**
     * The record stores only this phone for the applying outlet, with no outlet code beside it.
     */
    private String MobilePhone  ;//  申请网点电话
    /**
     * The fined amount is kept as a String, so sums or comparisons need parsing first, and an
     * absent key leaves an empty string that would fail such parsing.
     */
    private String FinedAmount  ;//  扣罚金额
    private String FinedDescription ;//  扣罚原因
    /**
     * Stored as received, without any format check on the plate.
     */
    private String PlateNumber  ;//  车牌号码 扣罚车辆车牌号

    /**
     * Every key is read with optString, so a missing key gives an empty string rather than null; a
     * null obj itself throws.
     */
    public FineAppleRecordInfo(JSONObject obj) {
        ReimburseFinedCode = obj.optString("ReimburseFinedCode");
        CreateTime = obj.optString("CreateTime");
        VGImageSmallUrl = obj.optString("VGImageSmallUrl");
        VGImageUrl = obj.optString("VGImageUrl");
        FBImageSmallUrl = obj.optString("FBImageSmallUrl");
        FBImageUrl = obj.optString("FBImageUrl");
        BillStatusCaption = obj.optString("BillStatusCaption");
        BillStatus = obj.optString("BillStatus");
        ResultExplain = obj.optString("ResultExplain");
        MobilePhone = obj.optString("MobilePhone");
        FinedAmount = obj.optString("FinedAmount");
        ResultExplain = obj.optString("ResultExplain");
        ResultExplain = obj.optString("ResultExplain");
        FinedDescription = obj.optString("FinedDescription");
        PlateNumber = obj.optString("PlateNumber");
    }

    public String getFinedDescription() {
        return FinedDescription;
    }

    public void setFinedDescription(String finedDescription) {
        FinedDescription = finedDescription;
    }

    public String getReimburseFinedCode() {
        return ReimburseFinedCode;
    }

    public void setReimburseFinedCode(String reimburseFinedCode) {
        ReimburseFinedCode = reimburseFinedCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getVGImageSmallUrl() {
        return VGImageSmallUrl;
    }

    public void setVGImageSmallUrl(String VGImageSmallUrl) {
        this.VGImageSmallUrl = VGImageSmallUrl;
    }

    public String getVGImageUrl() {
        return VGImageUrl;
    }

    public void setVGImageUrl(String VGImageUrl) {
        this.VGImageUrl = VGImageUrl;
    }

    public String getFBImageSmallUrl() {
        return FBImageSmallUrl;
    }

    public void setFBImageSmallUrl(String FBImageSmallUrl) {
        this.FBImageSmallUrl = FBImageSmallUrl;
    }

    public String getFBImageUrl() {
        return FBImageUrl;
    }

    public void setFBImageUrl(String FBImageUrl) {
        this.FBImageUrl = FBImageUrl;
    }

    public String getBillStatusCaption() {
        return BillStatusCaption;
    }

    public void setBillStatusCaption(String billStatusCaption) {
        BillStatusCaption = billStatusCaption;
    }

    public String getBillStatus() {
        return BillStatus;
    }

    public void setBillStatus(String billStatus) {
        BillStatus = billStatus;
    }

    public String getResultExplain() {
        return ResultExplain;
    }

    public void setResultExplain(String resultExplain) {
        ResultExplain = resultExplain;
    }

    public String getFinedAmount() {
        return FinedAmount;
    }

    public void setFinedAmount(String finedAmount) {
        FinedAmount = finedAmount;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getPlateNumber() {
        return PlateNumber;
    }

    public void setPlateNumber(String plateNumber) {
        PlateNumber = plateNumber;
    }
}
