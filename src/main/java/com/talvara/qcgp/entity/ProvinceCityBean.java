/*
 * Holds a region entry with a Name, its own Code and a ParentCode, all null until set, plus a
 * select flag that starts false and changes only through setSelect.
 */
package com.talvara.qcgp.entity;

public class ProvinceCityBean {
    private String Name;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String parentCode) {
        ParentCode = parentCode;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    private String ParentCode;
    private String Code;
    private boolean select;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
