/*
 * Holds one category of supplementary order information together with its images. The JSON
 * constructor copies six text fields with optString, so a missing key becomes an empty string. It
 * then hands the ImageItems array to setData, which turns each object into an image record through
 * the single-argument OrderAddImgInfo constructor. SortIndex is not read from JSON and stays 0
 * until setSortIndex is called. getImageItems creates an empty list on demand, so it never returns
 * null.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 运单附加信息
 */
public class OrderAddImgTwoInfo {

    /**
     * SourceCategory : QuarantineCertificate
     * SourceCategoryCaption : 检疫证明
     * SupplementCaption :
     * SupplementExplain : 理货单补充信息
     * CreatePersonName :
     * CreateTime :
     */
    private String SourceCategory;
    private String SourceCategoryCaption;
    private String SupplementCaption;
    private String SupplementExplain;
    private String CreatePersonName;
    private String CreateTime;
    List<OrderAddImgInfo> ImageItems;
    private int SortIndex;

    /**
     * Leaves every text field null and the image list unset; getImageItems creates the list on its
     * first call.
     */
    public OrderAddImgTwoInfo(){

    }

    public OrderAddImgTwoInfo(JSONObject json) {
        this.SourceCategory = json.optString("SourceCategory");
        this.SourceCategoryCaption = json.optString("SourceCategoryCaption");
        this.SupplementCaption = json.optString("SupplementCaption");
        this.SupplementExplain = json.optString("SupplementExplain");
        this.CreatePersonName = json.optString("CreatePersonName");
        this.CreateTime = json.optString("CreateTime");
        // ImageItems is still null here, so setData creates a fresh list. A missing "ImageItems"
        // key gives null, and setData then leaves the list empty.
        setData(json.optJSONArray("ImageItems"));
    }

    /**
     * A null array leaves the list empty, and entries that are not JSON objects are skipped, since
     * a null entry would throw inside the OrderAddImgInfo constructor.
     */
    public void setData(JSONArray array) {
        // An existing list is cleared in place rather than replaced, so a list handed out earlier
        // by getImageItems or passed to setImageItems is emptied and refilled as well.
        if (ImageItems == null) {
            ImageItems = new ArrayList<>();
        } else {
            this.ImageItems.clear();
        }
        // Example: an array of three entries whose middle entry is a plain string adds two images,
        // keeping their original order.
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            JSONObject js = array.optJSONObject(i);
            if (js == null) {
                continue;
            }
            this.ImageItems.add(new OrderAddImgInfo(js));
        }
    }

    /**
     * ImageItems : [{"ImageCode":"","ImageUrl":"","SmallImageUrl":""}]
     * SortIndex:0 ,
     */


    public int getSortIndex() {
        return SortIndex;
    }

    public void setSortIndex(int SortIndex) {
        this.SortIndex = SortIndex;
    }

    public String getSourceCategory() {
        return SourceCategory;
    }

    public void setSourceCategory(String SourceCategory) {
        this.SourceCategory = SourceCategory;
    }

    public String getSourceCategoryCaption() {
        return SourceCategoryCaption;
    }

    public void setSourceCategoryCaption(String SourceCategoryCaption) {
        this.SourceCategoryCaption = SourceCategoryCaption;
    }

    public String getSupplementCaption() {
        return SupplementCaption;
    }

    public void setSupplementCaption(String SupplementCaption) {
        this.SupplementCaption = SupplementCaption;
    }

    public String getSupplementExplain() {
        return SupplementExplain;
    }

    public void setSupplementExplain(String SupplementExplain) {
        this.SupplementExplain = SupplementExplain;
    }

    public String getCreatePersonName() {
        return CreatePersonName;
    }

    public void setCreatePersonName(String CreatePersonName) {
        this.CreatePersonName = CreatePersonName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String CreateTime) {
        this.CreateTime = CreateTime;
    }

    public List<OrderAddImgInfo> getImageItems() {
        // Creating the list here means callers can add images straight away, even on an object
        // built with the no-argument constructor.
        if (ImageItems == null)
        {
            ImageItems = new ArrayList<>();
        }
        return ImageItems;
    }

    public void setImageItems(List<OrderAddImgInfo> ImageItems) {
        // Stores the given list by reference, so a later setData call clears and refills that same
        // list; passing null just makes getImageItems start a fresh one.
        this.ImageItems = ImageItems;
    }


}
