/*
 * Models one red envelope read from a JSON object: a code, creation time, caption, amount,
 * deadline, and a use status paired with its caption. Values reach the public fields through the
 * JSON constructor or the setters, and callers may read them through the getters or directly.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class RedPacketInfo {
    /**
     * Gives every field a fixed literal value, so an instance built this way never holds null
     * strings or an unset amount.
     */
    public RedPacketInfo() {
        RedEnvelopeInfoCode = "测试";
        CreateTime = "测试";
        RedEnvelopeCaption = "测试";
        RedEnvelopeAmount = 888.88;
        Deadline = "测试";
        UseStatus = "测试";
        UseStatusCaption = "测试";
    }

    /**
     * optString yields an empty string for a missing key, and optDouble yields NaN for a missing
     * or non-numeric RedEnvelopeAmount, so check with Double.isNaN before doing arithmetic on the
     * amount.
     */
    public RedPacketInfo(JSONObject obj) {
        RedEnvelopeInfoCode = obj.optString("RedEnvelopeInfoCode");
        CreateTime = obj.optString("CreateTime");
        RedEnvelopeCaption = obj.optString("RedEnvelopeCaption");
        RedEnvelopeAmount = obj.optDouble("RedEnvelopeAmount");
        Deadline = obj.optString("Deadline");
        UseStatus = obj.optString("UseStatus");
        UseStatusCaption = obj.optString("UseStatusCaption");
    }

    public String getRedEnvelopeInfoCode() {
        return RedEnvelopeInfoCode;
    }

    public void setRedEnvelopeInfoCode(String redEnvelopeInfoCode) {
        RedEnvelopeInfoCode = redEnvelopeInfoCode;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRedEnvelopeCaption() {
        return RedEnvelopeCaption;
    }

    public void setRedEnvelopeCaption(String redEnvelopeCaption) {
        RedEnvelopeCaption = redEnvelopeCaption;
    }

    public double getRedEnvelopeAmount() {
        return RedEnvelopeAmount;
    }

    public void setRedEnvelopeAmount(double redEnvelopeAmount) {
        RedEnvelopeAmount = redEnvelopeAmount;
    }

    public String getDeadline() {
        return Deadline;
    }

    public void setDeadline(String deadline) {
        Deadline = deadline;
    }

    public String getUseStatus() {
        return UseStatus;
    }

    public void setUseStatus(String useStatus) {
        UseStatus = useStatus;
    }

    public String getUseStatusCaption() {
        return UseStatusCaption;
    }

    public void setUseStatusCaption(String useStatusCaption) {
        UseStatusCaption = useStatusCaption;
    }

    /**
     * These fields are public as well as reachable through accessors, so writes here bypass the
     * setters.
     */
    public String RedEnvelopeInfoCode, CreateTime, RedEnvelopeCaption;
    public double RedEnvelopeAmount;
    public String Deadline, UseStatus, UseStatusCaption;
}
