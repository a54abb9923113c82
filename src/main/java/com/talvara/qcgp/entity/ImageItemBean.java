package com.talvara.qcgp.entity;

import com.alibaba.fastjson.JSONObject;

public class ImageItemBean {

    String ImageContent;
    String ImageUrl;


    /**
     * Uses fastjson's JSONObject; an absent key leaves the field null, and a null argument throws.
     */
    public ImageItemBean(JSONObject ImageItems) {
        this.ImageContent = ImageItems.getString("ImageContent");
        this.ImageUrl = ImageItems.getString("ImageUrl");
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
