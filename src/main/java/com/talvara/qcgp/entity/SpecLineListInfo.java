/*
 * Holds one special line entry read from a JSON object with org.json. The constructor copies each
 * known key through the opt accessors, so missing keys never throw. Missing strings become empty,
 * SpecLineId becomes 0 and the two prices become NaN. After that the object is a plain holder
 * whose setters overwrite single fields, and nothing here writes back to JSON.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class SpecLineListInfo {

    /**
     * Filled by optInt, so 0 means the key was absent or its value could not be read as a number.
     */
    private int SpecLineId;
    private String CompanyInfoId;
    private String CompanyName;
    private String CompanyAddress;
    private String UserBodyImgCode;
    private String UserBodyImgUrl;
    private String CompanyStatus;
    private String ShortAddress;
    private String FromContactMobilePhone;
    private String FromAddress;
    private String ToContactMobilePhone;
    private String ToAddress;
    /**
     * Both prices are doubles filled by optDouble, and an absent key leaves NaN. NaN fails every
     * comparison, including equality with itself, so check with Double.isNaN before using a price.
     */
    private double HeavyGoodPrice;
    private double LightGoodPrice;
    private String TransTimeLimit;
    private String DeliveryFrequency;
    private String Remark;
    /**
     * This field and the time fields are copied as text with optString, so a numeric JSON value
     * arrives in its string form; for example 12 becomes "12".
     */
    private String BrowseNum;
    private String CreateTime;
    private String TimeSpanCaption;
    private String LastTime;

    /**
     * Each key is looked up on its own, so a partly filled object still yields an instance. A null
     * jsonObject throws on the first call.
     */
    public SpecLineListInfo(JSONObject jsonObject) {

        // Keys are case-sensitive and must match the JSON exactly, for example "SpecLineId".
        SpecLineId = jsonObject.optInt("SpecLineId");
        CompanyInfoId = jsonObject.optString("CompanyInfoId");
        CompanyName = jsonObject.optString("CompanyName");
        CompanyAddress = jsonObject.optString("CompanyAddress");
        UserBodyImgCode = jsonObject.optString("UserBodyImgCode");
        UserBodyImgUrl = jsonObject.optString("UserBodyImgUrl");
        CompanyStatus = jsonObject.optString("CompanyStatus");
        ShortAddress = jsonObject.optString("ShortAddress");
        FromContactMobilePhone = jsonObject.optString("FromContactMobilePhone");
        FromAddress = jsonObject.optString("FromAddress");
        ToContactMobilePhone = jsonObject.optString("ToContactMobilePhone");
        ToAddress = jsonObject.optString("ToAddress");
        HeavyGoodPrice = jsonObject.optDouble("HeavyGoodPrice");
        LightGoodPrice = jsonObject.optDouble("LightGoodPrice");
        TransTimeLimit = jsonObject.optString("TransTimeLimit");
        DeliveryFrequency = jsonObject.optString("DeliveryFrequency");
        Remark = jsonObject.optString("Remark");
        BrowseNum = jsonObject.optString("BrowseNum");
        CreateTime = jsonObject.optString("CreateTime");
        TimeSpanCaption = jsonObject.optString("TimeSpanCaption");
        // LastTime is the last key read. A new field needs both a declaration and a read here, or
        // it stays null.
        LastTime = jsonObject.optString("LastTime");

    }

    /**
     *  专线ID
     */
    public int getSpecLineId() {
        return SpecLineId;
    }

    public void setSpecLineId(int specLineId) {
        SpecLineId = specLineId;
    }

    /**
     *  客户Id
     */
    public String getCompanyInfoId() {
        return CompanyInfoId;
    }

    public void setCompanyInfoId(String companyInfoId) {
        CompanyInfoId = companyInfoId;
    }

    /**
     *  企业名称
     */
    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    /**
     *  企业地址
     */
    public String getCompanyAddress() {
        return CompanyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        CompanyAddress = companyAddress;
    }

    /**
     *  头像图片代码
     */
    public String getUserBodyImgCode() {
        return UserBodyImgCode;
    }

    public void setUserBodyImgCode(String userBodyImgCode) {
        UserBodyImgCode = userBodyImgCode;
    }

    /**
     *  头像地址
     */
    public String getUserBodyImgUrl() {
        return UserBodyImgUrl;
    }

    public void setUserBodyImgUrl(String userBodyImgUrl) {
        UserBodyImgUrl = userBodyImgUrl;
    }

    /**
     *  认证状态
     */
    public String getCompanyStatus() {
        return CompanyStatus;
    }

    public void setCompanyStatus(String companyStatus) {
        CompanyStatus = companyStatus;
    }

    /**
     *  专线
     */
    public String getShortAddress() {
        return ShortAddress;
    }

    public void setShortAddress(String shortAddress) {
        ShortAddress = shortAddress;
    }

    /**
     *  始发电话
     */
    public String getFromContactMobilePhone() {
        return FromContactMobilePhone;
    }

    public void setFromContactMobilePhone(String fromContactMobilePhone) {
        FromContactMobilePhone = fromContactMobilePhone;
    }

    /**
     *  始发地点
     */
    public String getFromAddress() {
        return FromAddress;
    }

    public void setFromAddress(String fromAddress) {
        FromAddress = fromAddress;
    }

    /**
     *  到达电话
     */
    public String getToContactMobilePhone() {
        return ToContactMobilePhone;
    }

    public void setToContactMobilePhone(String toContactMobilePhone) {
        ToContactMobilePhone = toContactMobilePhone;
    }

    /**
     *  目的地
     */
    public String getToAddress() {
        return ToAddress;
    }

    public void setToAddress(String toAddress) {
        ToAddress = toAddress;
    }

    /**
     *  重货价格
     */
    public double getHeavyGoodPrice() {
        return HeavyGoodPrice;
    }

    /**
     * Takes an int, which Java widens to double. A fractional price such as 12.5 can be stored by
     * the constructor but not through this method.
     */
    public void setHeavyGoodPrice(int heavyGoodPrice) {
        HeavyGoodPrice = heavyGoodPrice;
    }

    /**
     *  轻货价格
     */
    public double getLightGoodPrice() {
        return LightGoodPrice;
    }

    /**
     * Same int-to-double widening as setHeavyGoodPrice, so only whole prices can be set here.
     */
    public void setLightGoodPrice(int lightGoodPrice) {
        LightGoodPrice = lightGoodPrice;
    }

    /**
     *  送到时效
     */
    public String getTransTimeLimit() {
        return TransTimeLimit;
    }

    public void setTransTimeLimit(String transTimeLimit) {
        TransTimeLimit = transTimeLimit;
    }

    /**
     *  发车频次
     */
    public String getDeliveryFrequency() {
        return DeliveryFrequency;
    }

    public void setDeliveryFrequency(String deliveryFrequency) {
        DeliveryFrequency = deliveryFrequency;
    }

    /**
     *  备注
     */
    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    /**
     *  浏览次数
     */
    public String getBrowseNum() {
        return BrowseNum;
    }

    public void setBrowseNum(String browseNum) {
        BrowseNum = browseNum;
    }

    /**
     *  注册时间
     */
    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     *  注册时差
     */
    public String getTimeSpanCaption() {
        return TimeSpanCaption;
    }

    public void setTimeSpanCaption(String timeSpanCaption) {
        TimeSpanCaption = timeSpanCaption;
    }

    /**
     *  最后时效
     */
    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String lastTime) {
        LastTime = lastTime;
    }
}
