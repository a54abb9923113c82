/*
 * Node of a region tree whose list holds its child regions. toString returns name, so widgets that
 * print objects show the name.
 */
package com.talvara.qcgp.city_list;

import java.util.List;

/**
 * 省市区筛选项：id 为地区编号，name 为名称，value 为展示的完整地址，list 为下级地区
 */
public class RegionFilterBean {
    public long id;
    public String name;
    public String value;
    public List<RegionFilterBean> list;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return name;
    }
}
