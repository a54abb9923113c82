/*
 * City with a code, a parent code and a name. Equality and hash use only the code, so two objects
 * with the same code but different names count as one in sets and map keys.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 城市：编码、上级（省）编码和名称，编码相同即为同一城市
 */
public class RegionInfo {

    private String id;
    private String parent;
    private String name;

    public RegionInfo(String id, String parent, String name) {
        this.id = id;
        this.parent = parent;
        this.name = name;
    }

    /**
     * 由城市信息（CityInfoItems 的一项）生成
     */
    public RegionInfo(JSONObject jsonObject) {
        // Missing keys give empty strings through optString.
        id = jsonObject.optString("CityCode");
        parent = jsonObject.optString("ParentCode");
        name = jsonObject.optString("CityName");
    }

    public String getId() {
        return id;
    }

    public String getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RegionInfo && id.equals(((RegionInfo) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
