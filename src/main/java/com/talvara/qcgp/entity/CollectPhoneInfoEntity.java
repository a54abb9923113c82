/*
 * Holds one collection account's holder name and phone number under two pairs of names. The
 * two-argument constructor fills both pairs from the same arguments, while the no-argument
 * constructor leaves every field null.
 */
package com.talvara.qcgp.entity;

//收款账户
public class CollectPhoneInfoEntity {

    private String collectPhoneName;//姓名
    private String collectPhoneCode;//电话号码

    private String MobilePhone;
    private String UserName;

    public CollectPhoneInfoEntity() {
    }

    public CollectPhoneInfoEntity(String collectPhoneName, String collectPhoneCode) {
        this.collectPhoneName = collectPhoneName;
        this.collectPhoneCode = collectPhoneCode;

        // Mirrors the values into the second pair so either set of getters returns them; the
        // setters afterwards change only their own field, so the pairs can drift apart.
        MobilePhone = collectPhoneCode;
        UserName = collectPhoneName;
    }

    public String getCollectPhoneCode() {
        return collectPhoneCode;
    }

    public void setCollectPhoneCode(String collectPhoneCode) {
        this.collectPhoneCode = collectPhoneCode;
    }

    public String getCollectPhoneName() {
        return collectPhoneName;
    }

    public void setCollectPhoneName(String collectPhoneName) {
        this.collectPhoneName = collectPhoneName;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }
}
