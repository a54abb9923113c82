/*
 * Province with its cities, each city listing its county names as plain strings. There are no
 * setters or constructors here, and getPickerViewText returns the province name for display in a
 * picker.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 省份（assets 的 province.json 中的一项）：名称和所辖城市，城市下是区县名称
 */
public class ProvincesJsonBean {

    private String name;
    private List<CityBean> cityList;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * 选择器显示的文字
     */
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
