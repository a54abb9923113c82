/*
 * Builds a mall page section from a JSONObject: one title item, a list of banner items, a layout
 * flag and a list of goods items, with each item held as a MallMainItem. The JSON constructor
 * fills the title through MallMainItem.setTitleData and turns every element of the BannerItems and
 * GoodsItems arrays into a new MallMainItem. The no-argument constructor leaves both lists empty
 * and the title blank.
 */
package com.talvara.qcgp.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallMainBottom {
    /**
     * The title and both lists start initialised, so the getters of a default-constructed object
     * return non-null values unless a setter stores null.
     */
    private MallMainItem TitleItem = new MallMainItem();//标题
    private List<MallMainItem> BannerItems = new ArrayList<>();//线路
    private int GoodsLayout;  //列表布局方式：0-左右二等分、1-左二右一等分
    private List<MallMainItem> GoodsItems = new ArrayList<>();//货品

    public MallMainBottom() {
    }

    public MallMainBottom(JSONObject jsonObject) {
        TitleItem.setTitleData(jsonObject);
        // optInt yields 0 when GoodsLayout is absent or not numeric, which selects the first
        // layout named in the field comment.
        GoodsLayout = jsonObject.optInt("GoodsLayout");
        JSONArray bannerArray = jsonObject.optJSONArray("BannerItems");
        // A missing array leaves the list empty instead of failing.
        if (null != bannerArray) {
            int bannerArrayLength = bannerArray.length();
            for (int i = 0; i < bannerArrayLength; i++) {
                JSONObject bannerItemsObject = bannerArray.optJSONObject(i);
                BannerItems.add(new MallMainItem(bannerItemsObject));
            }
        }

        JSONArray GoodsItemsArray = jsonObject.optJSONArray("GoodsItems");
        if (null != GoodsItemsArray) {
            int GoodsItemsArrayLength = GoodsItemsArray.length();
            for (int i = 0; i < GoodsItemsArrayLength; i++) {
                JSONObject goodsItemsObject = GoodsItemsArray.optJSONObject(i);
                GoodsItems.add(new MallMainItem(goodsItemsObject));
            }
        }
    }

    public MallMainItem getTitleItem() {
        return TitleItem;
    }

    public void setTitleItem(MallMainItem titleItem) {
        TitleItem = titleItem;
    }

    public List<MallMainItem> getBannerItems() {
        return BannerItems;
    }

    public void setBannerItems(List<MallMainItem> bannerItems) {
        BannerItems = bannerItems;
    }

    public List<MallMainItem> getGoodsItems() {
        return GoodsItems;
    }

    public void setGoodsItems(List<MallMainItem> goodsItems) {
        GoodsItems = goodsItems;
    }

    public int getGoodsLayout() {
        return GoodsLayout;
    }

    public void setGoodsLayout(int goodsLayout) {
        GoodsLayout = goodsLayout;
    }
}
