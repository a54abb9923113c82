/*
 * Holds one selectable option as a display name, a code and a selected flag that callers toggle.
 */
package com.talvara.qcgp.entity;

/*
 * 选车
 */
public class SelectCarCodeInfo {
    String SelectName;

    /**
     * Every option made here starts unselected.
     */
    public SelectCarCodeInfo(String selectName, String selectCode) {
        this.IsSelect = false;
        SelectName = selectName;
        SelectCode = selectCode;
    }

    /**
     * Leaves the name and code null and the flag false until the setters run.
     */
    public SelectCarCodeInfo() {
    }

    String SelectCode;
    boolean IsSelect;

    public String getSelectCode() {
        return SelectCode;
    }

    public void setSelectCode(String selectCode) {
        SelectCode = selectCode;
    }

    public boolean isSelect() {
        return IsSelect;
    }

    public void setSelect(boolean select) {
        IsSelect = select;
    }

    public String getSelectName() {
        return SelectName;
    }

    public void setSelectName(String selectName) {
        SelectName = selectName;
    }

}
