/*
 * Carries one record of text values (recommender, code, mobile phone, category, contact name and
 * creation time) plus a selection flag that callers toggle through setSelect. Nothing is parsed or
 * checked on the way in. isPerson and isTeam classify the record by comparing the category string
 * against fixed literals.
 */
package com.talvara.qcgp.entity;

public class MeetingStatisticsDataInfo {
    private String RecommandPerson;
    /**
     * Starts false. Only setSelect changes it.
     */
    private boolean isSelect;
    private String CustomCode;
    private String MobilePhone;
    private String PersonCategory;
    private String ContactName;
    private String CreateTime;

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public void setRecommandPerson(String recommandPerson) {
        RecommandPerson = recommandPerson;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getCustomCode() {
        return CustomCode;
    }

    public void setCustomCode(String customCode) {
        CustomCode = customCode;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getPersonCategory() {
        return PersonCategory;
    }

    public void setPersonCategory(String personCategory) {
        PersonCategory = personCategory;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    /**
     * Exact, case-sensitive match on the literal. Calling equals on the literal means a null
     * category yields false instead of throwing.
     */
    public boolean isPerson() {
        return "Person".equals(PersonCategory);
    }

    /**
     * A category other than these two literals, such as null or a different spelling, makes both
     * this and isPerson false.
     */
    public boolean isTeam() {
        return "Team".equals(PersonCategory);
    }
}
