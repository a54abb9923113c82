/*
 * Holds one record row with an activity code, name, amount and creation time, set and read through
 * plain accessors with no parsing or checks. Every field is a String, including the amount and the
 * time, so any formatting or arithmetic falls to callers.
 */
package com.talvara.qcgp.entity;

public class RedPackageRecordInfo {
    private String ActivityCode;
    private String ActivityName;
    private String ActivityAmount;
    private String CreateTime;

    public String getActivityCode() {
        return ActivityCode;
    }

    public void setActivityCode(String activityCode) {
        ActivityCode = activityCode;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getActivityAmount() {
        return ActivityAmount;
    }

    public void setActivityAmount(String activityAmount) {
        ActivityAmount = activityAmount;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }
}
