/*
 * Holds one reward entry: a phone number, a red-envelope value, a numeric reward type and its
 * display caption, all exposed through plain accessors.
 */
package com.talvara.qcgp.entity;

public class RedPackageRewardItemsInfo {

    private String MobliePhone;
    private String RedEnvelope;
    /**
     * Kept as an int beside RewardTypesCaption; nothing here links the two, so setting one leaves
     * the other unchanged.
     */
    private int RewardTypes;
    private String RewardTypesCaption;

    public String getMobliePhone() {
        return MobliePhone;
    }

    public void setMobliePhone(String mobliePhone) {
        MobliePhone = mobliePhone;
    }

    public String getRedEnvelope() {
        return RedEnvelope;
    }

    public void setRedEnvelope(String redEnvelope) {
        RedEnvelope = redEnvelope;
    }

    public int getRewardTypes() {
        return RewardTypes;
    }

    public void setRewardTypes(int rewardTypes) {
        RewardTypes = rewardTypes;
    }

    public String getRewardTypesCaption() {
        return RewardTypesCaption;
    }

    public void setRewardTypesCaption(String rewardTypesCaption) {
        RewardTypesCaption = rewardTypesCaption;
    }
}
