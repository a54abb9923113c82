/*
 * Holds a contact entry for a phone picker: a name, phone, show flag, selection flag, type tag and
 * sort key. Every constructor goes through setData, which also clears the selection. Instances are
 * ordered by their sort key.
 */
package com.talvara.qcgp.entity;

public class SelectPhoneInfo implements Comparable<SelectPhoneInfo> {
    String Type;
    boolean IsShow;
    String UserName;
    String UserPhone;
    boolean isSelect;
    String Sort;

    public SelectPhoneInfo() {
        setData("", "", false, "");
    }

    /**
     * Name-and-phone entries are tagged type "1" and shown, and phone-only entries get "2". The
     * default and show-flag constructors use an empty type.
     */
    public SelectPhoneInfo(String UserName, String UserPhone) {
        setData(UserName, UserPhone, true, "1");
    }

    public SelectPhoneInfo(String Sort, String UserName, String UserPhone) {
        this.Sort = Sort;
        setData(UserName, UserPhone, true, "1");
    }

    public SelectPhoneInfo(String UserPhone) {
        setData("", UserPhone, true, "2");
    }

    public SelectPhoneInfo(String UserName, String UserPhone, boolean isShow) {
        setData(UserName, UserPhone, isShow, "");
    }

    /**
     * Calling this again on an existing entry also resets isSelect to false, but leaves Sort
     * alone.
     */
    public void setData(String UserName, String UserPhone, boolean isShow, String type) {
        this.UserName = UserName;
        this.UserPhone = UserPhone;
        this.Type = type;
        this.isSelect = false;
        this.IsShow = isShow;
    }

    public boolean isShow() {
        return IsShow;
    }

    public void setShow(boolean show) {
        IsShow = show;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * With an empty name only the phone is returned; otherwise, for example, name "A" and phone
     * "123" give "A - 123".
     */
    public String getInfo() {
        if (UserName.isEmpty())
            return UserPhone;
        return UserName + " - " + UserPhone;
    }

    public String getSort() {
        return Sort;
    }

    public void setSort(String sort) {
        Sort = sort;
    }

    @Override
    public int compareTo(SelectPhoneInfo another) {
        return Sort.compareTo(another.getSort());
    }
}
