/*
 * Holds one row of an award winner list. The title is supplied by the caller, and the certificate
 * code, custom code, contact name, phone and grant flag are read from JSON. getContactNameInfo and
 * isMobilePhone derive a display label and a phone check from those fields.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 获奖名单
 */

public class AwardListMeetingInfo {

    private String Title, MeetingCertificateCode;
    private String CustomCode;
    private String ContactName, MobilePhone;
    private boolean IsGrant;

    public AwardListMeetingInfo() {

    }

    public AwardListMeetingInfo(String title, JSONObject jsonObject) {
        this.Title = title;
        this.MeetingCertificateCode = jsonObject.optString("MeetingCertificateCode");
        this.CustomCode = jsonObject.optString("CustomCode");
        this.ContactName = jsonObject.optString("ContactName");
        // The explicit empty fallback keeps MobilePhone non-null when the key is missing, which
        // isMobilePhone depends on.
        this.MobilePhone = jsonObject.optString("MobilePhone","");
        // A missing IsGrant key reads as false.
        this.IsGrant = jsonObject.optBoolean("IsGrant");
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMeetingCertificateCode() {
        return MeetingCertificateCode;
    }

    public void setMeetingCertificateCode(String meetingCertificateCode) {
        MeetingCertificateCode = meetingCertificateCode;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getContactName() {
        return ContactName;
    }

    public String getContactNameInfo() {
        // Joins name and code with " - ", so name X and code 7 give "X - 7".
        return ContactName + " - " + CustomCode;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public boolean isMobilePhone() {
       // True only when the phone text has at least one character; a phone read as "" gives false.
       return  !MobilePhone.isEmpty();
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public boolean isIsGrant() {
        return IsGrant;
    }

    public void setIsGrant(boolean isGrant) {
        IsGrant = isGrant;
    }
}
