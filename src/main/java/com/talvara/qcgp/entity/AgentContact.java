/*
 * Holds the details of one agent contact as nine plain strings: code, name, email, fax, mobile,
 * other, QQ, telephone and WeiXin. No constructor is declared, so every field is null until its
 * setter runs; toString is the only method that reads them all at once.
 */
package com.talvara.qcgp.entity;

/**
 * 联系人信息
 */
public class AgentContact {

    private String ContactInfoCode;
    private String ContactName;
    private String Email;
    private String Fax;
    private String MobilePhone;
    private String Other;
    private String QQ;
    private String Telephone;
    private String WeiXin;

    @Override
    public String toString() {
        // Prints each field as Name='value' in declaration order, separated by commas; a field
        // never set shows as 'null', since string concatenation turns a null reference into that
        // text.
        return "AgentContact{" +
                "ContactInfoCode='" + ContactInfoCode + '\'' +
                ", ContactName='" + ContactName + '\'' +
                ", Email='" + Email + '\'' +
                ", Fax='" + Fax + '\'' +
                ", MobilePhone='" + MobilePhone + '\'' +
                ", Other='" + Other + '\'' +
                ", QQ='" + QQ + '\'' +
                ", Telephone='" + Telephone + '\'' +
                ", WeiXin='" + WeiXin + '\'' +
                '}';
    }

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
        ContactName = contactName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getFax() {
        return Fax;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getOther() {
        return Other;
    }

    public void setOther(String other) {
        Other = other;
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        // this. is needed because the parameter shares the field's name; without it the parameter
        // would be assigned to itself and the field would stay unchanged.
        this.QQ = QQ;
    }

    public String getTelephone() {
        return Telephone;
    }

    public void setTelephone(String telephone) {
        Telephone = telephone;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String weiXin) {
        WeiXin = weiXin;
    }

}
