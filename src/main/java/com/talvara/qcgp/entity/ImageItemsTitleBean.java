/*
 * Parses a titled group of images from fastjson: the constructor reads ImageTitle and turns each
 * element of the ImageItems array into an ImageItemBean, keeping array order.
 */
package com.talvara.qcgp.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ImageItemsTitleBean {

    String ImageTitle = "";
    private List<ImageItemBean> ImageItems = new ArrayList<>();


    /**
     * The ImageItems key must hold an array, and an absent ImageTitle replaces the empty-string
     * default with null.
     */
    public ImageItemsTitleBean(JSONObject e) {
        this.ImageTitle = e.getString("ImageTitle");
        JSONArray jsonImages = e.getJSONArray("ImageItems");
        ImageItems.clear();

        for (int i = 0, len = jsonImages.size(); i < len; i++) {
            JSONObject itemsJson = jsonImages.getJSONObject(i);
            ImageItemBean itemBean = new ImageItemBean(itemsJson);
            ImageItems.add(itemBean);
        }
    }


    public String getImageTitle() {
        return ImageTitle;
    }

    public void setImageTitle(String imageTitle) {
        ImageTitle = imageTitle;
    }

    /**
     * Returns the live list, so changes made by the caller show up in this bean.
     */
    public List<ImageItemBean> getImageItems() {
        return ImageItems;
    }

    public void setImageItems(List<ImageItemBean> imageItems) {
        ImageItems = imageItems;
    }


}
