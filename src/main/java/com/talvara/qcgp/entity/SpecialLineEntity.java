/*
 * Plain holder for a special line record with no constructor, so every field starts at its Java
 * default until a setter or other code fills it. Strings and objects start null, the ints start at
 * 0 and the prices at 0.0. It carries the listing fields of SpecLineListInfo plus LineStatus and
 * TotalMileage, but several types differ. SpecLineId is a String here, the two avatar fields are
 * Object, and TotalMileage is an int where SpecLineAddNew keeps a String. Moving values between
 * these classes therefore needs explicit parsing or formatting.
 */
package com.talvara.qcgp.entity;

public class SpecialLineEntity {

    /**
     * A String here, while SpecLineListInfo keeps the same key as an int. A value such as "15"
     * needs Integer.parseInt before it can be compared with that class.
     */
    private String SpecLineId;            //专线ID
    private String CompanyInfoId;         //企业ID
    private String CompanyName;          //企业名称
    private String CompanyAddress;       //企业地址
    /**
     * Declared as Object, as is UserBodyImgUrl, so any value can be stored. Callers must check the
     * runtime type before casting, and the default is null.
     */
    private Object UserBodyImgCode;       //头像图片代码
    private Object UserBodyImgUrl;        //头像地址
    private String CompanyStatus;        //认证状态
    private String ShortAddress;         //专线
    private String FromContactMobilePhone;    //始发电话
    private String FromAddress;          //始发地点
    private String ToContactMobilePhone; //到达电话
    private String ToAddress;            //目的地
    /**
     * Starts at 0.0. With no JSON parsing in this class, an unset price reads 0.0 rather than the
     * NaN that SpecLineListInfo gives for an absent key.
     */
    private double HeavyGoodPrice;        //重货价格
    private double LightGoodPrice;        //轻货价格
    private String TransTimeLimit;        //送达时效
    private String DeliveryFrequency;    //发车频次
    private String Remark;               //备注
    private String BrowseNum;            //浏览次数
    private String CreateTime;           //注册时间
    private String TimeSpanCaption;      //注册时差
    private String LastTime;            //最后时效
    /**
     * Starts at 0 until setLineStatus is called.
     */
    private int LineStatus;             // 连线状态
    /**
     * A whole number starting at 0. SpecLineAddNew produces mileage as a String such as "3", so
     * copying it here needs Integer.parseInt.
     */
    private int TotalMileage;           //总里程数

    /**
     *  专线ID
     */
    public String getSpecLineId() {
        return SpecLineId;
    }

    public void setSpecLineId(String specLineId) {
        SpecLineId = specLineId;
    }

    /**
     *  企业ID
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
    public Object getUserBodyImgCode() {
        return UserBodyImgCode;
    }

    /**
     * Accepts any object, so the stored runtime type depends entirely on the caller.
     */
    public void setUserBodyImgCode(Object userBodyImgCode) {
        UserBodyImgCode = userBodyImgCode;
    }

    /**
     *  头像地址
     */
    public Object getUserBodyImgUrl() {
        return UserBodyImgUrl;
    }

    public void setUserBodyImgUrl(Object userBodyImgUrl) {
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
     * 始发地点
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
     * Unlike in SpecLineListInfo, the price setters here take a double, so fractional values such
     * as 12.5 are kept.
     */
    public void setHeavyGoodPrice(double heavyGoodPrice) {
        HeavyGoodPrice = heavyGoodPrice;
    }

    /**
     *  轻货价格
     */
    public double getLightGoodPrice() {
        return LightGoodPrice;
    }

    public void setLightGoodPrice(double lightGoodPrice) {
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

    /**
     * 总里程
     */
    public int getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(int totalMileage) {
        TotalMileage = totalMileage;
    }

    /**
     * 连线状态
     */
    public int getLineStatus() {
        return LineStatus;
    }

    public void setLineStatus(int lineStatus) {
        LineStatus = lineStatus;
    }
}
