/*
 * Represents one mall entry: a jump type with its caption and parameter, a name, an image code
 * and, for goods, a name and a description. It can be filled from JSON in two ways. The JSON
 * constructor reads ItemName together with the goods fields, while setTitleData takes the name
 * from CategoryName and leaves the goods fields untouched. setData copies the five shared fields
 * from another item but not the goods fields. The String fields start as empty strings and
 * optString returns an empty string for absent keys, so they stay non-null unless a setter stores
 * null.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class MallMainItem {
    private int JumpType;//跳转页面类型：0-搜索页面、1-货品列表、2-货品详情
    private String JumpTypeCaption = "";
    private String JumpParam = "";
    private String ItemName = ""; //标题名称
    private String ImageCode = "";//图片code
    private String GoodsName = ""; //货品名称（只有货品时才会用）
    private String GoodsDescr = ""; //描述（只有货品时才会用）

    public MallMainItem() {
    }

    public MallMainItem(JSONObject jsonObject) {
        // optInt gives 0 for an absent JumpType, which the field comment maps to the search page.
        this.JumpType = jsonObject.optInt("JumpType");
        this.JumpTypeCaption = jsonObject.optString("JumpTypeCaption");
        this.JumpParam = jsonObject.optString("JumpParam");
        this.ImageCode = jsonObject.optString("ImageCode");
        this.ItemName = jsonObject.optString("ItemName");

        this.GoodsName = jsonObject.optString("GoodsName");
        this.GoodsDescr = jsonObject.optString("GoodsDescr");
    }

    public int getJumpType() {
        return JumpType;
    }

    public void setJumpType(int jumpType) {
        JumpType = jumpType;
    }

    public String getJumpTypeCaption() {
        return JumpTypeCaption;
    }

    public void setJumpTypeCaption(String jumpTypeCaption) {
        JumpTypeCaption = jumpTypeCaption;
    }

    public String getJumpParam() {
        return JumpParam;
    }

    public void setJumpParam(String jumpParam) {
        JumpParam = jumpParam;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getImageCode() {
        return ImageCode;
    }

    public void setImageCode(String imageCode) {
        ImageCode = imageCode;
    }

    public String getGoodsName() {
        return GoodsName;
    }

    public void setGoodsName(String goodsName) {
        GoodsName = goodsName;
    }

    public String getGoodsDescr() {
        return GoodsDescr;
    }

    public void setGoodsDescr(String goodsDescr) {
        GoodsDescr = goodsDescr;
    }

    /**
     * GoodsName and GoodsDescr are not copied, so the target keeps its own values for them, which
     * are empty strings for a freshly constructed item.
     */
    public void setData(MallMainItem mallMainItem) {
        JumpType = mallMainItem.getJumpType();
        JumpTypeCaption = mallMainItem.getJumpTypeCaption();
        JumpParam = mallMainItem.getJumpParam();
        ItemName = mallMainItem.getItemName();
        ImageCode = mallMainItem.getImageCode();
    }

    //为标题赋值
    public void setTitleData(JSONObject jsonObject) {
        this.JumpType = jsonObject.optInt("JumpType");
        this.JumpTypeCaption = jsonObject.optString("JumpTypeCaption");
        this.JumpParam = jsonObject.optString("JumpParam");
        this.ItemName = jsonObject.optString("CategoryName");
        this.ImageCode = jsonObject.optString("ImageCode");
    }
}
