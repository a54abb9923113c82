/*
 * Carries the nine fields of one contact record, named exactly as the keys in the JSON outline
 * below, with plain getters and setters and a toString that prints them all.
 */
package com.talvara.qcgp.entity;

public class Contacts {

    /*联系电话信息表
     * <ContactItemsBean>
    {
        "ContactInfoCode": "< ContactInfoCode >",
            "ContactName": "< ContactName >",
            "MobilePhone": "< MobilePhone >",
            "Fax": "< Fax >",
            "Telephone": "< Telephone >",
            "Email": "< Email >",
            "WeiXin": "< WeiXin >",
            "QQ": "< QQ >",
            "Other": "< Other >"
    }   */

    String ContactInfoCode;//联系人编号
    /**
     * These fields have package access, so other classes in this package can read or write them
     * directly without going through the setters.
     */
    String ContactName;//联系人名称
    String MobilePhone;//手机
    String Fax;//传真
    String Telephone;//固定电话
    String Email;//Email
    String WeiXin;//微信
    String QQ;//QQ
    String Other;

    public String getContactInfoCode() {
        return ContactInfoCode;
    }

    public void setContactInfoCode(String contactInfoCode) {
        ContactInfoCode = contactInfoCode;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        this.ContactName = contactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    @Override
    public String toString() {
        // Builds the text in field order with each value in single quotes; a null field prints as
        // 'null', not as an empty string.
        return "Contacts{" +
                "ContactInfoCode='" + ContactInfoCode + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", Fax='" + Fax + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", Email='" + Email + '\'' +
                ", WeiXin='" + WeiXin + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Other='" + Other + '\'' +
                '}';
    }
}
