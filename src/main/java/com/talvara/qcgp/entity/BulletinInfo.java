/*
 * Carries a bulletin's caption and body text. They are either read from JSON, where optString
 * turns absent keys into empty strings, or set to fixed placeholder text by the no-argument
 * constructor.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class BulletinInfo {

    String BulletinCaption;
    String BulletinExplain;

    /**
     * Unlike the JSON constructor, this one never leaves the fields empty.
     */
    public BulletinInfo() {
        BulletinCaption = "标题";
        BulletinExplain = "内容";
    }

    public BulletinInfo(JSONObject jsonObject) {
        BulletinCaption = jsonObject.optString("BulletinCaption");
        BulletinExplain = jsonObject.optString("BulletinExplain");
    }

    public String getBulletinCaption() {
        return BulletinCaption;
    }

    public void setBulletinCaption(String BulletinCaption) {
        this.BulletinCaption = BulletinCaption;
    }

    public String getBulletinExplain() {
        return BulletinExplain;
    }

    public void setBulletinExplain(String BulletinExplain) {
        this.BulletinExplain = BulletinExplain;
    }
}
