/*
 * Holds four text fields for one agent area record. They are filled from a JSON object or from
 * four strings, or left null by the no-argument constructor.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class AgentMyAreaInfo {

    private String AgentInfoCode;
    private String UseStatusCaption;
    private String RegionalCaption;
    private String CreateTime;

    public AgentMyAreaInfo() {

    }

    public AgentMyAreaInfo(JSONObject jsonObject) {
        // optString gives an empty string for a missing key, so this constructor never leaves a
        // field null.
        AgentInfoCode = jsonObject.optString("AgentInfoCode");
        UseStatusCaption = jsonObject.optString("UseStatusCaption");
        RegionalCaption = jsonObject.optString("RegionalCaption");
        CreateTime = jsonObject.optString("CreateTime");
    }

    /**
     * Argument order differs from field order, with agentInfoCode last, so a call such as new
     * AgentMyAreaInfo(status, region, time, code) maps each value by position, not by name.
     */
    public AgentMyAreaInfo(String useStatusCaption, String regionalCaption,
                           String createTime, String agentInfoCode) {
        UseStatusCaption = useStatusCaption;
        RegionalCaption = regionalCaption;
        CreateTime = createTime;
        AgentInfoCode = agentInfoCode;
    }

    public String getAgentInfoCode() {
        return AgentInfoCode;
    }

    public void setAgentInfoCode(String agentInfoCode) {
        AgentInfoCode = agentInfoCode;
    }

    public String getUseStatusCaption() {
        return UseStatusCaption;
    }

    public void setUseStatusCaption(String useStatusCaption) {
        UseStatusCaption = useStatusCaption;
    }

    public String getRegionalCaption() {
        return RegionalCaption;
    }

    public void setRegionalCaption(String regionalCaption) {
        RegionalCaption = regionalCaption;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

}
