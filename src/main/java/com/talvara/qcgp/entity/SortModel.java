/*
 * Plain city item with a name, codes and a sort letter, all set through setters. SortAdapter takes
 * the first char of sortLetters as the row's section, so sortLetters needs at least one character.
 */
package com.talvara.qcgp.entity;

/**
 * 按拼音首字母排序的城市项
 */
public class SortModel {

    private String name;
    /**
     * 拼音首字母，非字母为 "#"
     */
    private String sortLetters;
    private String cityCode;
    private String parentCode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getParentCode() {
        return parentCode;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }
}
