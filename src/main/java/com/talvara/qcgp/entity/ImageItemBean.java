/*
 * Holds the text and URL of one image entry read from a fastjson JSONObject, with plain getters
 * and setters.
 */
package com.talvara.qcgp.entity;

import com.alibaba.fastjson.JSONObject;

public class ImageItemBean {

    String ImageContent;
    String ImageUrl;


    /**
     * fastjson's getString yields null for an absent key, so either field may be null.
     */
    public ImageItemBean(JSONObject imageItem) {
        this.ImageContent = imageItem.getString("ImageContent");
        this.ImageUrl = imageItem.getString("ImageUrl");
    }

    public String getImageContent() {
        return ImageContent;
    }

    public void setImageContent(String imageContent) {
        ImageContent = imageContent;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
