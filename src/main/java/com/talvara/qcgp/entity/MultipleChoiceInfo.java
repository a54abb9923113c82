/*
 * Represents one selectable option made of a name and a spec string, with a selection flag that
 * lives only in memory. getJson writes just the two strings back out as JSON text, so the
 * selection never appears in the output.
 */
package com.talvara.qcgp.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleChoiceInfo {
    private String SpecialSpecName;
    private String SpecialSpec;
    private boolean isSelect;

    public MultipleChoiceInfo() {

    }

    /**
     * Missing keys become empty strings through optString. Each parsed option starts unselected.
     */
    public MultipleChoiceInfo(JSONObject jsonObject) {
        SpecialSpecName = jsonObject.optString("SpecialSpecName");
        SpecialSpec = jsonObject.optString("SpecialSpec");
        isSelect = false;
    }

    public String getSpecialSpecName() {
        return SpecialSpecName;
    }

    public void setSpecialSpecName(String specialSpecName) {
        SpecialSpecName = specialSpecName;
    }

    public String getSpecialSpec() {
        return SpecialSpec;
    }

    public void setSpecialSpec(String specialSpec) {
        SpecialSpec = specialSpec;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * On JSONException the empty string is returned. In org.json, putting a null value removes the
     * key, so fields left null by the no-argument constructor are absent from the output.
     */
    public String getJson() {
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("SpecialSpecName",SpecialSpecName);
            jsonObject.put("SpecialSpec",SpecialSpec);
            return jsonObject.toString();
        } catch (JSONException e) {
            return "";
        }
    }
}
