/*
 * Describes one image attached to an order, with a code, a full-size URL and a thumbnail URL. The
 * constructors read different JSON key sets, chosen by the type of the second argument, and differ
 * in which fields they fill. The public isShowDel flag starts false and has no setter, so only
 * direct assignment changes it.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 装卸货图片点单
 */
public class OrderAddImgInfo {

    /**
     * ImageCode : 201512251824229640001
     * ImageUrl :
     * SmallImageUrl :
     */
    String ImageCode;
    String ImageUrl;
    String SmallImageUrl;
    public boolean isShowDel;
    private int ImgId;

    public OrderAddImgInfo(JSONObject json) {
        // optString gives an empty string for a missing key.
        this.ImageCode = json.optString("ImageCode");
        this.ImageUrl = json.optString("ImageUrl");
        this.SmallImageUrl = json.optString("SmallImageUrl");
        this.isShowDel = false;
        this.ImgId = json.optInt("ImageCode");
    }

    /**
     * Reads the alternate keys ImgCode, ImgUrl and ImgId; the thumbnail URL comes from the same
     * ImgUrl key, so both URLs end up equal.
     */
    public OrderAddImgInfo(JSONObject json, String no) {
        this.ImageCode = json.optString("ImgCode");
        this.ImageUrl = json.optString("ImgUrl");
        this.SmallImageUrl = json.optString("ImgUrl");
        this.ImgId = json.optInt("ImgId");
    }

    /**
     * Fills only ImageUrl; the code and thumbnail URL stay null, unlike the no-argument
     * constructor, which sets them to empty strings.
     */
    public OrderAddImgInfo(JSONObject json, int no) {
        this.ImageUrl = json.optString("ImageUrl");
    }

    public OrderAddImgInfo(){
        this.ImageCode = "";
        this.ImageUrl = "";
        this.SmallImageUrl = "";
        this.isShowDel = false;
    }

    public OrderAddImgInfo(String smallImageUrl) {
        this.SmallImageUrl = smallImageUrl;
        this.ImageCode = "";
        this.ImageUrl = "";
        this.isShowDel = false;
    }

    public int getImgId() {
        return ImgId;
    }

    public void setImgId(int imgId) {
        ImgId = imgId;
    }

    public String getImageCode() {
        return ImageCode;
    }

    public void setImageCode(String ImageCode) {
        this.ImageCode = ImageCode;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String ImageUrl) {
        this.ImageUrl = ImageUrl;
    }

    public String getSmallImageUrl() {
        return SmallImageUrl;
    }

    public void setSmallImageUrl(String SmallImageUrl) {
        this.SmallImageUrl = SmallImageUrl;
    }


}
