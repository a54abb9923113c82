/*
 * Holds one page of at most five menu entries taken from a flat list of MallMainItem, so a longer
 * list is spread over several pages. The paging constructor fills each slot with a fresh
 * MallMainItem through setData. A slot whose index falls past the end of the list stays null.
 */
package com.talvara.qcgp.entity;

import java.util.List;

//保存商城首页的菜单项信息
public class MallMainMenu {
    private MallMainItem oneMallMainItem;
    private MallMainItem twoMallMainItem;
    private MallMainItem threeMallMainItem;
    private MallMainItem fourMallMainItem;
    private MallMainItem fiveMallMainItem;

    public MallMainMenu() {
    }

    public MallMainMenu(List<MallMainItem> list, int pageNumber) {
        int count = list.size();
        // Each page covers five positions. For example, pageNumber 1 with a list of 7 items gives
        // startIndex 5, so slots one and two get items 5 and 6 and slots three to five stay null.
        int startIndex = pageNumber * 5;
        // Each check compares the list size with the absolute index, which stops list.get from
        // running past the end on a short last page.
        if (count > startIndex + 0) {
            oneMallMainItem = new MallMainItem();
            oneMallMainItem.setData(list.get(startIndex + 0));
        }
        if (count > startIndex + 1) {
            twoMallMainItem = new MallMainItem();
            twoMallMainItem.setData(list.get(startIndex + 1));
        }
        if (count > startIndex + 2) {
            threeMallMainItem = new MallMainItem();
            threeMallMainItem.setData(list.get(startIndex + 2));
        }
        if (count > startIndex + 3) {
            fourMallMainItem = new MallMainItem();
            fourMallMainItem.setData(list.get(startIndex + 3));
        }
        if (count > startIndex + 4) {
            fiveMallMainItem = new MallMainItem();
            fiveMallMainItem.setData(list.get(startIndex + 4));
        }
    }

    public MallMainItem getOneMallMainItem() {
        return oneMallMainItem;
    }

    public void setOneMallMainItem(MallMainItem oneMallMainItem) {
        this.oneMallMainItem = oneMallMainItem;
    }

    public MallMainItem getTwoMallMainItem() {
        return twoMallMainItem;
    }

    public void setTwoMallMainItem(MallMainItem twoMallMainItem) {
        this.twoMallMainItem = twoMallMainItem;
    }

    public MallMainItem getThreeMallMainItem() {
        return threeMallMainItem;
    }

    public void setThreeMallMainItem(MallMainItem threeMallMainItem) {
        this.threeMallMainItem = threeMallMainItem;
    }

    public MallMainItem getFourMallMainItem() {
        return fourMallMainItem;
    }

    public void setFourMallMainItem(MallMainItem fourMallMainItem) {
        this.fourMallMainItem = fourMallMainItem;
    }

    public MallMainItem getFiveMallMainItem() {
        return fiveMallMainItem;
    }

    public void setFiveMallMainItem(MallMainItem fiveMallMainItem) {
        this.fiveMallMainItem = fiveMallMainItem;
    }
}
